/*
 * Shows a dialog listing the items a user has received, with one icon per item in a horizontal
 * list and a single text line summarising them. newInstance posts the item data as a sticky event
 * and stores the entry type and cancel flag in the arguments. onCreate reads those arguments, and
 * eventInfo stores the data in info. initView then branches on the entry type to fill mList and
 * build the summary text, and initMainRecyclerAdapter binds each list entry's image.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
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
 * 领取物品弹窗页
 */

class HuodongLingquDialogFragment : MyBaseDialog2() {

    /**
     * The entry type sets which fields of the received DataInfoBean are read in initView. Values 0
     * and 3 share one branch, 1 has its own, and 2 or any other value falls to the last branch.
     */
    companion object {

        const val ENTRY_TYPE_CHONGZHI = 0; //充值来源
        const val ENTRY_TYPE_XIAOFEI = 1; //消费来源
        const val ENTRY_TYPE_XINREN = 2; //新人来源
        const val ENTRY_TYPE_HUANQING = 3; //欢庆来源


        /**
         * The data travels as a sticky JueweiInfoEvent, not in the Bundle, so it is not written
         * into the fragment's arguments. A null info posts nothing, so the dialog shows only what
         * an earlier sticky JueweiInfoEvent may still hold, or no items at all.
         */
        fun newInstance(
            entryType: Int,
            info: DataInfoBean?,
            isCancel: Boolean = true
        ): HuodongLingquDialogFragment {
            if (null != info) {
                val event = JueweiInfoEvent()
                event.info = info
                EventBusUtil.postSticky(event)
            }
            val dialog = HuodongLingquDialogFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isCancel", isCancel)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Kept so initView can call notifyDataSetChanged after mList has been filled.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * Set from arguments in onCreate. It controls both closing on an outside touch and closing
     * with the back key.
     */
    private var isCancel = true
    private var entryType = 0
    /**
     * Filled only through eventInfo. initView reads it, so the sticky event must have been
     * delivered before initView runs, or the list and text stay empty.
     */
    private var info: DataInfoBean? = null
    /**
     * This same list instance is handed to the adapter, so initView fills it in place rather than
     * replacing it.
     */
    private val mList = ArrayList<DataInfoBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the defaults stay: cancelable, and entry type 0, which is the
        // recharge branch.
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType")
        }
    }

    /**
     * 充值
     */
    fun isFromChongzhi() = entryType == ENTRY_TYPE_CHONGZHI

    /**
     * 消费
     */
    private fun isFromXiaofei() = entryType == ENTRY_TYPE_XIAOFEI

    /**
     * 欢庆
     */
    private fun isFromHuanqing() = entryType == ENTRY_TYPE_HUANQING

    /**
     * 新人
     */
    private fun isFromXinren() = entryType == ENTRY_TYPE_XINREN


    /**
     * Plain carrier for the sticky EventBus post made in newInstance.
     */
    class JueweiInfoEvent {
        var info: DataInfoBean? = null
    }

    /**
     * Being sticky, the last posted event is delivered whenever this object subscribes, even if it
     * was posted before the dialog existed. Delivery happens on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: JueweiInfoEvent) {
        info = event.info
    }

    //页面布局
    override fun getLayoutId(): Int = R.layout.mine_fragment_dialog_huodong_lingqu

    //初始化控件
    override fun initView(mView: View) {

        dialog?.setCanceledOnTouchOutside(isCancel)
        // For the back key, the listener returns !isCancel. A non-cancelable dialog therefore
        // consumes the key and stays open, while a cancelable one lets the default dismissal
        // happen. Other keys return false and are not consumed.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                false
            } else {
                !isCancel
            }
        }

        // Caps the summary width at the display width minus two dp2px(24f) and two dp2px(16f). For
        // example, with a width of 1080 and those calls returning 72 and 48, maxWidth is 1080 -
        // 144 - 96 = 840.
        mView.findViewById<TextViewApp>(R.id.name_text).run {
            maxWidth = AppUtil.getDisplayW()
                .minus(AppUtil.dp2px(24f) * 2)
                .minus(AppUtil.dp2px(16f) * 2)
        }

        val mRecyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter is built before the data check, so the list is set up even when info is
        // null.
        mAdapter = initMainRecyclerAdapter(mRecyclerView, mList)

        info?.let {
            // Cleared so that running initView again does not add the icons a second time.
            mList.clear()
            var desc = ""

            // Each part appends one icon to mList and one text piece that ends in "+". A validDays
            // above 0 shows a day count, and otherwise a form without days is used. The icon order
            // matches the text order: title, mount, frame, bubble, effect, diamonds, skill stones.
            if (isFromChongzhi() || isFromHuanqing()) {

                //称号
                var tChenghao = ""
                it.titleNameInfo?.let { data ->
                    val bean = DataInfoBean()
                    bean.photo = data.icoUrl
                    mList.add(bean)
                    tChenghao = if (data.validDays > 0) {
                        data.name + "称号(" + data.validDays.toString() + "天)+"
                    } else {
                        data.name + "(永久称号)+";
                    }
                }
                //座驾
                var tZuoJia = ""
                it.mountInfo?.let { data ->
                    val bean = DataInfoBean()
                    bean.photo = data.url
                    mList.add(bean)
                    tZuoJia = if (data.validDays > 0) {
                        data.name + "坐骑(" + data.validDays.toString() + "天)+"
                    } else {
                        data.name + "坐骑+"
                    }
                }

                //头像框
                var tAvatarFrame = ""
                it.avatarFrameInfo?.let { data ->
                    val bean = DataInfoBean()
                    bean.photo = data.url
                    mList.add(bean)
                    tAvatarFrame = if (data.validDays > 0) {
                        "头像框(" + data.validDays.toString() + "天)+"
                    } else {
                        "头像框+"
                    }
                }
                //气泡
                var tBubble = ""
                it.bubbleInfo?.let { data ->
                    val bean = DataInfoBean()
                    bean.photo = data.url
                    mList.add(bean)
                    tBubble = if (data.validDays > 0) {
                        "气泡(" + data.validDays.toString() + "天)+"
                    } else {
                        "气泡+"
                    }
                }
                //进场特效
                var tVFX = ""
                it.vfxInfo?.let { data ->
                    val bean = DataInfoBean()
                    bean.photo = data.url
                    mList.add(bean)
                    tVFX = if (data.validDays > 0) {
                        "进场特效(" + data.validDays.toString() + "天)+"
                    } else {
                        "进场特效+"
                    }
                }

                var tZuanshi = ""
                // The inner it shadows the outer info. Zero or negative amounts add neither an
                // icon nor a text piece.
                it.giveMasonryNum?.let {
                    if (it > 0) {
                        val bean = DataInfoBean()
                        bean.imgResources = R.mipmap.dao_ju_icon_zuan_shi
                        mList.add(bean)
                        tZuanshi = AppUtil.formatPrice(it) + "钻石+"
                    }
                }
                var tJnshi = ""
                it.rockNum?.let {
                    if (it > 0) {
                        val bean = DataInfoBean()
                        bean.imgResources = R.mipmap.dao_ju_icon_ji_neng_shi
                        mList.add(bean)
                        tJnshi = AppUtil.formatPrice(it) + "技能石+"
                    }
                }

                // Absent parts leave empty strings, so only the items present are joined. For
                // example, "A称号(7天)+" plus "B坐骑+" gives "A称号(7天)+B坐骑+". The trim below then
                // removes the last "+".
                desc = tChenghao + tZuoJia + tAvatarFrame + tBubble + tVFX + tZuanshi + tJnshi
                // Skipped when desc is empty, so the text is set to an empty string if no reward
                // field is present.
                if (desc.endsWith("+")) {
                    val length  = desc.length-1
                    desc =  desc.substring(0, length);
                }

                mView.findViewById<TextViewApp>(R.id.name_text).text = desc

            } else if (isFromXiaofei()) {
                // In this branch the gold icon is always added, whatever the value of giveGoldNum.
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_yuan_bao_1
                mList.add(bean)

                desc = AppUtil.getFormatNumberZhongwen(it.giveGoldNum) + "元宝"
                mView.findViewById<TextViewApp>(R.id.name_text).text = desc
            } else {

                // In the last branch, masonryNum, rockNum and goldBar each add an icon and text
                // only when above 0. vipInfo is added after them.
                var re1 = ""
                it.masonryNum?.let {
                    if (it > 0) {
                        val bean = DataInfoBean()
                        bean.imgResources = R.mipmap.dao_ju_icon_zuan_shi
                        mList.add(bean)
                        re1 = AppUtil.formatPrice(it.toDouble()) + "钻石+"
                    }

                }
                var re2 = ""
                it.rockNum?.let {
                    if (it > 0) {
                        val bean = DataInfoBean()
                        bean.imgResources = R.mipmap.dao_ju_icon_ji_neng_shi
                        mList.add(bean)
                        re2 = AppUtil.formatPrice(it) + "技能石+"
                    }

                }

                var re3 = ""
                it.goldBar?.let {
                    if (it > 0) {
                        val bean = DataInfoBean()
                        bean.imgResources = R.mipmap.dao_ju_icon_zuan_shi
                        mList.add(bean)
                        re3 = AppUtil.formatPrice(it) + "钻石+"
                    }
                }
                info?.vipInfo?.let {
                    val bean = DataInfoBean()
                    // vipType 1 and 2 pick the first two tiers, and any other value, including 0,
                    // falls to the third tier's icon and name.
                    val tempHy = when {
                        it.vipType == 1 -> {
                            bean.imgResources = R.mipmap.dao_ju_icon_vip_1
                            "白银会员"
                        }
                        it.vipType == 2 -> {
                            bean.imgResources = R.mipmap.dao_ju_icon_vip_2
                            "黄金会员"
                        }
                        else -> {
                            bean.imgResources = R.mipmap.dao_ju_icon_vip_3
                            "黑钻会员"
                        }
                    }
                    mList.add(bean)
                    // desc is still empty when this runs, so the VIP text ends up as the last
                    // piece once the amounts are put in front of it below.
                    desc = "" + it.validDays.toString() + "天" + tempHy + "+"
                }
                // The amounts come first in the text, even though the VIP icon was appended last
                // in mList, so text order and icon order match.
                desc = re1 + re2 + re3 + desc
                if (desc.endsWith("+")) {
                    val length  = desc.length-1
                    desc =  desc.substring(0, length);
                }
                mView.findViewById<TextViewApp>(R.id.name_text).text = desc
            }

            // One refresh after the whole list is built, since items were added to mList directly
            // and not through the adapter.
            mAdapter?.notifyDataSetChanged()

            mView.findViewById<TextViewApp>(R.id.confirm_text).text = "我知道了"

            // The close button is wired up only when info is present. With no data, the dialog can
            // only be closed by an outside touch or the back key, and only if isCancel allows it.
            mView.findViewById<LinearLayout>(R.id.confirm_text_layout)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Returns early when AppUtil.isFastClick reports a click too soon after
                        // the last one, so repeated taps do not call dismiss again.
                        if (AppUtil.isFastClick()) {
                            return
                        }
                        dismiss()
                    }
                })

        }

    }

    /**
     * Binds each entry to one image in a horizontal list and returns the adapter so initView can
     * refresh it.
     */
    private fun initMainRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {

        // With clipToPadding false, items scroll into the RecyclerView's padding area instead of
        // being clipped at it.
        mRecyclerView.clipToPadding = false

        val adapter =
            object : BaseRecyclerAdapter<DataInfoBean>(
                R.layout.mine_item_huodong_lingqu_list,
                list
            ) {
                // Both branches do the same thing: a non-empty photo URL is loaded, and otherwise
                // the local imgResources drawable is shown. Entries built in initView set either
                // photo or imgResources, never both.
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val mView = holder.itemView;
                        val data = list[position];

                        if (isFromChongzhi()) {
                            if (data.photo.isNullOrEmpty()) {
                                mView.findViewById<ImageView>(R.id.liwu_image_chongzhi).setImageURL(
                                    data.imgResources
                                )
                            } else {
                                mView.findViewById<ImageView>(R.id.liwu_image_chongzhi).setImageURL(
                                    data.photo
                                )
                            }
                        } else {
                            if (data.photo.isNullOrEmpty()) {
                                mView.findViewById<ImageView>(R.id.liwu_image_chongzhi).setImageURL(
                                    data.imgResources
                                )
                            } else {
                                mView.findViewById<ImageView>(R.id.liwu_image_chongzhi).setImageURL(
                                    data.photo
                                )
                            }
                        }
                    }

                }
            }


        val linearLayoutManager = LinearLayoutManager(mContext)
        // A horizontal layout lets the icons sit in one row that can scroll sideways.
        linearLayoutManager.orientation = OrientationHelper.HORIZONTAL
        // A change duration of 0 makes item change animations run without delay.
        mRecyclerView.itemAnimator?.changeDuration = 0
        mRecyclerView.layoutManager = linearLayoutManager

        mRecyclerView.adapter = adapter
        return adapter
    }

}
