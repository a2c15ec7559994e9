/*
 * Shows a dialog that lists reward items built from one DataInfoBean and offers confirm, cancel
 * and close buttons. newInstance hands the data over as a sticky MangheInfoEvent, or removes any
 * earlier sticky event, and puts the isCancel flag in the arguments. onCreate reads the flag back.
 * eventInfo stores the event's bean in info once the sticky event is delivered. initView turns
 * info into rows of mList for a horizontal RecyclerView, so info must be set before initView runs,
 * or the list stays empty. Button clicks go to mOnDismissListener and then close the dialog.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class YaoqinghanTipDialogFragment : MyBaseDialog2() {
    /**
     * Holds the bean in transit between newInstance and eventInfo; info may be null.
     */
    class MangheInfoEvent {
        var info: DataInfoBean? = null
    }

    companion object {
        /**
         * With data, this posts a fresh sticky event. With null, it clears the old one so this
         * dialog cannot show data left by an earlier dialog. isCancel defaults to true.
         */
        fun newInstance(
            info: DataInfoBean?,
            isCancel: Boolean = true
        ): YaoqinghanTipDialogFragment {
            // The data reaches the fragment as a sticky event, picked up in eventInfo
            if (info != null) {
                val giftInfo = MangheInfoEvent()
                giftInfo.info = info
                EventBusUtil.postSticky(giftInfo)
            } else {
                EventBus.getDefault().removeStickyEvent(MangheInfoEvent::class.java)
            }
            val fragment = YaoqinghanTipDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Set only by eventInfo; if it stays null, initView builds no rows.
     */
    private var info: DataInfoBean? = null


    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_yaoqinghan_tip
    }

    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * Defaults to true. newInstance always writes the key, so onCreate reads the value the caller
     * chose.
     */
    private var isCancel = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arr = arguments
        if (arr != null) {
            isCancel = arr.getBoolean("isCancel")
        }
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * when registration happens, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MangheInfoEvent) {
        this.info = event.info
    }

    override fun initView(mView: View) {
        // With isCancel false, touches outside the dialog do not close it, and the key listener
        // below also consumes the back key.
        this.dialog?.setCanceledOnTouchOutside(isCancel)
        // Swallow the back key when the dialog is not cancelable
        this.dialog?.setOnKeyListener { di, i, event ->
            if (i == KeyEvent.KEYCODE_BACK) {
                if (!isCancel)
                    return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        val contentTipText = mView.findViewById<TextViewApp>(R.id.content_tip_text)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)

        // Caps the text width at the screen width minus 12dp on each side. For example, on a 1080
        // px screen at density 3 the cap is 1080 - 72 = 1008 px.
        contentTipText.maxWidth = AppUtil.getDisplayW() - AppUtil.dp2px(12f) * 2
        // The adapter keeps the same mList instance, so rows added below show up after the single
        // notifyDataSetChanged call.
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)

        val data = this.info
        if (data != null) {
            // Clearing first keeps rows from doubling if initView runs again on this fragment.
            mList.clear()
            // Row order is fixed by this chain of checks: image-based items first, then counted
            // items, then the wedding pack entries. Each item adds a row only when its sub-object
            // is non-null.
            if (data.avatarFrameInfo != null) {
                val bean = DataInfoBean()
                bean.photo = data.avatarFrameInfo.url
                bean.title = "头像框" + data.avatarFrameInfo.name
                mList.add(bean)
            }
            if (data.bubbleInfo != null) {
                val bean = DataInfoBean()
                bean.photo = data.bubbleInfo.url
                bean.title = "气泡" + data.bubbleInfo.name
                mList.add(bean)
            }
            if (data.vfxInfo != null) {
                val bean = DataInfoBean()
                bean.photo = data.vfxInfo.url
                bean.title = "进场特效" + data.vfxInfo.name
                mList.add(bean)
            }
            if (data.mountInfo != null) {
                val bean = DataInfoBean()
                bean.photo = data.mountInfo.url
                bean.title = "坐骑" + data.mountInfo.name
                mList.add(bean)
            }
            if (data.titleNameInfo!=null) {
                val bean = DataInfoBean()
                bean.photo = data.titleNameInfo.icoUrl
                bean.title =data.titleNameInfo.name+"称号"
                mList.add(bean)
                val content = data.titleNameInfo.name
            }


            // Counted items add a row only when the count is above zero. Their title is a label
            // plus "x" plus AppUtil.formatPrice of the count, and the image is a bundled resource,
            // not a URL.
            if (data.masonryNum > 0) {
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_zuan_shi
                bean.title = "钻石x"+ AppUtil.formatPrice(data.masonryNum)
                mList.add(bean)
                val content = AppUtil.formatPrice(data.masonryNum)
            }
            if (data.goldNum > 0) {
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_yuan_bao_1
                bean.title ="元宝x"+ AppUtil.formatPrice(data.goldNum)
                mList.add(bean)
                val content = AppUtil.formatPrice(data.goldNum)
            }
            if (data.yrwNum > 0) {
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_yi_rong_wan
                bean.title ="易容丸x"+ AppUtil.formatPrice(data.yrwNum)
                mList.add(bean)
            }
            if (data.pillNum > 0) {
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_yao_wan
                bean.title = "药丸x"+ AppUtil.formatPrice(data.pillNum)
                mList.add(bean)
            }
            if (data.rockNum > 0) {
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_ji_neng_shi
                bean.title = "技能石x"+ AppUtil.formatPrice(data.rockNum)
                mList.add(bean)
            }
            if (data.chewingGumNum > 0) {
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_kou_xiang_tang
                bean.title = "口香糖x"+ AppUtil.formatPrice(data.chewingGumNum)
                mList.add(bean)
            }
            if (data.shovelNum > 0) {
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_chan_zi
                bean.title = "铲子x"+ AppUtil.formatPrice(data.shovelNum)
                mList.add(bean)
            }
            // Each pack entry adds one row. objectType picks the icon and the title text. Types 1
            // to 3 map to a membership drawable and a days title. Type 0 and any other value fall
            // back to the count-plus-label title with the same icon. For example, objectType 2
            // with objectNum 30 gives the second membership drawable and a title ending in "30天".
            if (data.weddingPackList.isNotEmpty()) {
                for (bean in data.weddingPackList) {
                    val bean1 = DataInfoBean()
                    bean1.imgResources =
                        if (bean.objectType == 0) R.mipmap.dao_ju_icon_zuan_shi else if (bean.objectType == 1) R.drawable.huiyuan_vip_baiyin else if (bean.objectType == 2) R.drawable.huiyuan_vip_huangjin else if(bean.objectType==3) R.drawable.huiyuan_vip_heika else R.mipmap.dao_ju_icon_zuan_shi


                    bean1.title = if(bean.objectType==0)"${bean.objectNum}钻石" else if(bean.objectType==1)"白银会员${bean.objectNum}天" else if(bean.objectType==2)"黄金会员${bean.objectNum}天" else if(bean.objectType==3)"黑钻会员${bean.objectNum}天" else "${bean.objectNum}钻石"

                    mList.add(bean1)
                }
            }


            // A single refresh covers every row added above.
            mAdapter?.notifyDataSetChanged()

        }
        val confirmText = mView.findViewById<TextViewApp>(R.id.confirm_text)
        confirmText.text = "我要举办婚礼"
        // A fast repeat click is ignored. A normal click calls onConfirmClick before dismiss, so
        // the listener runs while the dialog is still showing.
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
        // Cancel calls onDismissClick and then dismisses, the same way confirm does.
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mOnDismissListener?.onDismissClick()
            dismiss()
        }

        // The close icon dismisses without calling mOnDismissListener.
        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            dismiss()
        }


    }

    /**
     * Although it is declared below initView, this list is built when the fragment is constructed,
     * so it is ready before initView uses it.
     */
    private val mList = ArrayList<DataInfoBean>()
    /**
     * Builds the item adapter over list and attaches it with a horizontal layout manager. It
     * returns the adapter so the caller can refresh it.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>,
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.clipToPadding = false
        val adapter: BaseRecyclerAdapter<DataInfoBean> = object : BaseRecyclerAdapter<DataInfoBean>(
            R.layout.mine_item_yaoqinghan_list,
            list
        ) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val data = list[position]
                    // A row shows its URL in photo when that is non-empty. Otherwise it shows
                    // imgResources, which is how the counted and pack rows get their bundled
                    // icons.
                    if (data.photo == null || data.photo.isEmpty()) {
                        itemView.findViewById<ImageView>(R.id.liwu_image)
                            .setImageURL(data.imgResources)
                    } else {
                        itemView.findViewById<ImageView>(R.id.liwu_image)
                            .setImageURL(data.photo)
                    }
                    itemView.findViewById<TextViewApp>(R.id.liwu_content_text).text = data.title

                    // The text view is hidden when title is null or empty, so a row without a
                    // title keeps only its image.
                    itemView.findViewById<TextViewApp>(R.id.liwu_content_text).visibility =
                        if (data.title == null || !data.title.isNotEmpty()) View.GONE else View.VISIBLE

                }

            }
        }

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        // A change duration of 0 makes item change updates apply at once, without an animated
        // change.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }
}
