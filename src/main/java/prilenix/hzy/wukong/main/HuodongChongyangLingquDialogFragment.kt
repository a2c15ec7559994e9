/*
 * Shows a reward dialog that lists the items a player has been granted in a grid, with a button to
 * close it. The reward data does not travel in the fragment arguments: newInstance posts it as a
 * sticky EventBus event, and eventInfo stores it in info when that event is delivered. initView
 * then reads the cancel flag from the arguments and turns each reward that is present into a
 * DataInfoBean row in mList. initMainRecyclerAdapter binds those rows, so info must already be set
 * when initView runs, or nothing is listed.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * describe：领取奖励弹窗
 */

class HuodongChongyangLingquDialogFragment : MyBaseDialog2() {

    companion object {

        /**
         * Matches the value getInt returns when the "entryType" key is missing.
         */
        const val ENTRY_TYPE_LIBAO = 0

        /**
         * The sticky event is posted only when info is non-null. With null, any JueweiInfoEvent
         * posted earlier stays the current sticky event for this type. isCancel defaults to true,
         * so the dialog can be dismissed unless the caller says otherwise.
         */
        fun newInstance(entryType: Int, info: DataInfoBean?, isCancel: Boolean = true): HuodongChongyangLingquDialogFragment {
            if (info != null) EventBusUtil.postSticky(JueweiInfoEvent().apply {
                this.info = info
            })
            return HuodongChongyangLingquDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                    putBoolean("isCancel", isCancel)
                }
            }
        }

    }

    /**
     * Carries the reward bean from newInstance to the dialog through EventBus.
     */
    class JueweiInfoEvent {
        var info: DataInfoBean? = null
    }

    private var info: DataInfoBean? = null

    /**
     * Being sticky, this also receives the last posted JueweiInfoEvent at registration, on the
     * main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: JueweiInfoEvent) {
        this.info = event.info
    }

    private var entryType = ENTRY_TYPE_LIBAO

    private var isCancel = true

    override fun getLayoutId(): Int = R.layout.mine_fragment_dialog_huodong_lingqu_chongyang

    override fun initView(mView: View) {

        // Both keys are always put by newInstance. If a bundle lacks "isCancel", getBoolean yields
        // false and the dialog becomes non-cancelable.
        arguments?.run {
            isCancel = getBoolean("isCancel")
            entryType = getInt("entryType")
        }

        this.dialog?.setCanceledOnTouchOutside(isCancel)

        // Returning true consumes the key, so Back is swallowed only while isCancel is false.
        // Otherwise the default handling dismisses the dialog.
        this.dialog?.setOnKeyListener { _, keyCode, _ -> return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK && !isCancel }

        // Without reward data the method stops here. No rows, adapter or confirm click handler are
        // set up.
        val mInfo = info ?: return

        // Clearing first keeps rows from doubling if initView runs again on the same instance.
        mList.clear()

        //头像框
        if (mInfo.avatarFrameInfo != null) {
            // Timed rewards show validDays as a suffix. For example, 7 gives "(7天)", while 0 or
            // any negative value gives the permanent label.
            mList.add(
                    DataInfoBean().apply {
                        this.photo = mInfo.avatarFrameInfo.url ?: ""
                        this.title = "头像框" + (mInfo.avatarFrameInfo.name
                                ?: "")
                        this.content = if (mInfo.avatarFrameInfo.validDays <= 0) "(永久)" else "(${mInfo.avatarFrameInfo.validDays}天)"
                    }
            )
        }

        //坐骑
        if (mInfo.mountInfo != null) {
            mList.add(
                    DataInfoBean().apply {
                        this.photo = mInfo.mountInfo.url ?: ""
                        this.title = "坐骑" + (mInfo.mountInfo.name
                                ?: "")
                        this.content = if (mInfo.mountInfo.validDays <= 0) "(永久)" else "(${mInfo.mountInfo.validDays}天)"
                    }
            )
        }

        //称号
        if (mInfo.titleNameInfo != null) {
            mList.add(
                    DataInfoBean().apply {
                        // This flag makes the adapter show the second image layout for the title
                        // row instead of the first.
                        this.isSelectBase = true
                        this.photo = mInfo.titleNameInfo.icoUrl ?: ""
                        this.title = "称号" + (mInfo.titleNameInfo.name
                                ?: "")
                        this.content = if (mInfo.titleNameInfo.validDays <= 0) "(永久)" else "(${mInfo.titleNameInfo.validDays}天)"
                    }
            )
        }

        //易容丸
        if (mInfo.yrwNum > 0 && !mInfo.yrwIcoUrl.isNullOrEmpty()) {
            // Countable rewards are listed only when the count is positive and an icon URL is
            // present. A count with no icon is dropped.
            val yrwNum = mInfo.yrwNum
            val imgUrl = mInfo.yrwIcoUrl ?: ""
            mList.add(
                    DataInfoBean().apply {
                        this.photo = imgUrl
                        this.title = "易容丸 ${AppUtil.formatPrice(yrwNum)}个"
                    }
            )
        }

        //观星仪
        if (mInfo.stargazerNum > 0 && !mInfo.stargazerIcoUrl.isNullOrEmpty()) {
            mList.add(
                    DataInfoBean().apply {
                        this.photo = mInfo.stargazerIcoUrl ?: ""
                        this.title = "观星仪 ${AppUtil.formatPrice(mInfo.stargazerNum)}个"
                    }
            )
        }

        //技能石
        if (mInfo.rockNum > 0 && !mInfo.rockIcoUrl.isNullOrEmpty()) {
            mList.add(
                    DataInfoBean().apply {
                        this.photo = mInfo.rockIcoUrl ?: ""
                        this.title = "技能石 ${AppUtil.formatPrice(mInfo.rockNum)}个"
                    }
            )
        }

        //钻石
        if (mInfo.masonryNum > 0 && !mInfo.masonryIcoUrl.isNullOrEmpty()) {
            mList.add(
                    DataInfoBean().apply {
                        this.photo = mInfo.masonryIcoUrl ?: ""
                        this.title = "钻石 ${AppUtil.formatPrice(mInfo.masonryNum)}个"
                    }
            )
        }

        //金锭
        if (mInfo.goldBar > 0 && !mInfo.goldBarIcoUrl.isNullOrEmpty()) {
            mList.add(
                    DataInfoBean().apply {
                        this.photo = mInfo.goldBarIcoUrl ?: ""
                        this.title = "钻石 ${AppUtil.formatPrice(mInfo.goldBar)}个"
                    }
            )
        }

        //元宝
        if (mInfo.goldNum > 0 && !mInfo.goldIcoUrl.isNullOrEmpty()) {
            mList.add(
                    DataInfoBean().apply {
                        this.photo = mInfo.goldIcoUrl ?: ""
                        // Amounts that are whole multiples of ten, such as 100, use
                        // getFormatNumberZhongwen. Others, such as 15, use formatPrice.
                        if (mInfo.goldNum % 10f == 0.0) {
                            this.title = "元宝 ${AppUtil.getFormatNumberZhongwen(mInfo.goldNum)}"
                        } else {
                            this.title = "元宝 ${AppUtil.formatPrice(mInfo.goldNum)}"
                        }
                    }
            )
        }

        //铲子
        if (mInfo.shovelNum > 0 && !mInfo.shovelIcoUrl.isNullOrEmpty()) {
            mList.add(
                    DataInfoBean().apply {
                        this.photo = mInfo.shovelIcoUrl ?: ""
                        this.title = "铲子 ${AppUtil.formatPrice(mInfo.shovelNum)}个"
                    }
            )
        }

        //药丸
        if (mInfo.pillNum > 0 && !mInfo.pillIcoUrl.isNullOrEmpty()) {
            mList.add(
                    DataInfoBean().apply {
                        this.photo = mInfo.pillIcoUrl ?: ""
                        this.title = "拳打脚踢药丸 ${AppUtil.formatPrice(mInfo.pillNum)}个"
                    }
            )
        }

        // The adapter is built after the list is filled because the grid's span count depends on
        // its final size.
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)

        //确定按钮
        mView.findViewById<TextViewApp>(R.id.confirm_text).text = "我知道了"
        // isFastClick drops rapid repeat taps so dismiss is not triggered twice.
        mView.findViewById<LinearLayout>(R.id.confirm_text_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            this@HuodongChongyangLingquDialogFragment.dismiss()
        }

    }

    /**
     * The same list instance is passed to the adapter, so the adapter reads whatever initView has
     * added.
     */
    private val mList = arrayListOf<DataInfoBean>()

    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * Binds the rows into a vertical grid layout and returns the adapter that initView stores in
     * mAdapter.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {

        // Lets items draw into the RecyclerView's padding area instead of being clipped at it.
        recyclerView.clipToPadding = false
        AppUtil.dp2px(6f)

        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_huodong_lingqu_list_chongyang, list) {

            override fun getViewHolder(view: View) = MainViewHolder(view)

            // Runs for each visible row. It picks the image layout from isSelectBase, then fills
            // the images and the label.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val info = list[position]

                    //充值赠送标签内容
                    itemView.findViewById<FrameLayout>(R.id.liwu_image_chongzhi_tip_layout).visibility = if (info.isSelectBase) View.GONE else View.VISIBLE
                    // Exactly one of the two tip layouts is visible. Title rows use the second
                    // one, and all other rows use the first.
                    itemView.findViewById<FrameLayout>(R.id.liwu_image_chongzhi_tip_layout2).visibility = if (info.isSelectBase) View.VISIBLE else View.GONE

                    //图片地址
                    if (info.imgResources != 0) {
                        // A non-zero drawable resource id takes precedence over the photo URL.
                        itemView.findViewById<ImageView>(R.id.liwu_image_chongzhi).setImageURL(info.imgResources)//图片路径
                    } else {
                        itemView.findViewById<ImageView>(R.id.liwu_image_chongzhi).setImageURL(info.photo)//图片路径
                    }
                    //图片地址
                    if (info.imgResources != 0) {
                        itemView.findViewById<ImageView>(R.id.liwu_image_chongzhi2).setImageURL(info.imgResources)//图片路径
                    } else {
                        itemView.findViewById<ImageView>(R.id.liwu_image_chongzhi2).setImageURL(info.photo)//图片路径
                    }
                    //标题数据
                    itemView.findViewById<TextViewApp>(R.id.liwu_text).text = if (info.content.isNullOrEmpty()) info.title else (info.title + info.content)
                    //数量数据
                    itemView.findViewById<TextViewApp>(R.id.liwu_text_bot).text = info.content
                    itemView.findViewById<TextViewApp>(R.id.liwu_text_bot).visibility = View.GONE
                }
            }
        }

        // Zero or one reward gets a single column. Two or more get two columns, so three rewards
        // fill two rows.
        val manager = androidx.recyclerview.widget.GridLayoutManager(mContext, if (list.size <= 1) 1 else 2)
        manager.orientation = androidx.recyclerview.widget.RecyclerView.VERTICAL
        (recyclerView.itemAnimator)?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter

        return adapter
    }

}
