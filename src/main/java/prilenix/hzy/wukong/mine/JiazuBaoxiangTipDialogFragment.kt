/*
 * Shows a non-interactive list of the rewards held in one DataInfoBean, with a single confirm
 * button that closes the dialog. newInstance stores the bean on the fragment, posts it as a sticky
 * MangheInfoEvent and packs the isCancel flag into the arguments. onCreate reads that flag back.
 * initView then applies it to outside taps and the back key, turns each present reward field into
 * an icon-and-label row in mList, and refreshes the horizontal adapter that
 * initMainRecyclerAdapter bound to that same list.
 */
package prilenix.hzy.wukong.mine

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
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
 * @description 家族宝箱奖励提示弹窗   mine_fragment_dialog_jiazu_baoxiang_tip
 */
class JiazuBaoxiangTipDialogFragment : MyBaseDialog2() {

    /**
     * Source of the rows. newInstance assigns it directly rather than through arguments, so a
     * fragment recreated by the system starts with it null and relies on eventInfo to refill it.
     */
    private var info: DataInfoBean? = null

    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * Shared with the adapter, which reads rows by position; initView clears and refills this same
     * instance, so it must never be replaced.
     */
    private val mList = ArrayList<DataInfoBean>()

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_jiazu_baoxiang_tip
    }

    /**
     * Defaults to true until onCreate reads the arguments; it controls both outside-touch
     * cancelling and the back key.
     */
    private var isCancel = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // getBoolean yields false when the key is absent, but newInstance always writes it.
            isCancel = bundle.getBoolean("isCancel")
        }
    }

    companion object {
        /**
         * @param isCancel 是否可以取消弹窗
         */
        fun newInstance(
            info: DataInfoBean?,
            isCancel: Boolean = true
        ): JiazuBaoxiangTipDialogFragment {
            // A null info is posted too, so a subscriber never receives an earlier box's rewards.
            run {
                // Sticky, so the event is kept and delivered to a subscriber that registers after
                // the post.
                EventBusUtil.postSticky(MangheInfoEvent().apply {
                    this.info = info
                })
            }
            val fragment = JiazuBaoxiangTipDialogFragment()
            // Also kept on the instance, so eventInfo's null check leaves this value in place.
            fragment.info = info
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Delivered on the main thread, so info is never written concurrently with initView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MangheInfoEvent) {
        // info is set by newInstance; this sticky event fills it only when it is still empty, and
        // must arrive before initView for the list to be built.
        if (info == null) {
            info = event.info
        }
    }

    override fun initView(mView: View) {
        // With isCancel false, taps outside the dialog do nothing.
        dialog?.setCanceledOnTouchOutside(isCancel)

        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(
                dialogInterface: DialogInterface?,
                keyCode: Int,
                event: KeyEvent?
            ): Boolean {
                // Returning true consumes the key. For example, with isCancel false a back press
                // returns true and the dialog stays open; with isCancel true it returns false and
                // default handling cancels the dialog. Other keys always return false.
                return if (keyCode == KeyEvent.KEYCODE_BACK    // 拦截返回按钮事件
                ) {
                    if (isCancel) {
                        false
                    } else {
                        // 不可取消
                        true
                    }
                } else false
            }
        })


        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter is attached to mList before filling, so the notify after the loop below is
        // enough to show the rows.
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)

        // When info is null, no rows are added and the list stays empty.
        info?.let {
            // Clearing first keeps rows from doubling if initView runs again on the same instance.
            mList.clear()

            // Cosmetic rewards carry a URL in photo and a title prefixed with the reward type.
            // Rows appear in the order of these checks: avatar frame, bubble, entry effect, mount,
            // then title name.
            if (it.avatarFrameInfo != null) {
                val bean = DataInfoBean()
                bean.photo = it.avatarFrameInfo.url
                bean.title = "头像框" + it.avatarFrameInfo.name
                mList.add(bean)
            }

            if (it.bubbleInfo != null) {
                val bean = DataInfoBean()
                bean.photo = it.bubbleInfo.url
                bean.title = "气泡" + it.bubbleInfo.name
                mList.add(bean)
            }

            if (it.vfxInfo != null) {
                val bean = DataInfoBean()
                bean.photo = it.vfxInfo.url
                bean.title = "进场特效" + it.vfxInfo.name
                mList.add(bean)
            }

            if (it.mountInfo != null) {
                val bean = DataInfoBean()
                bean.photo = it.mountInfo.url
                bean.title = "坐骑" + it.mountInfo.name
                mList.add(bean)
            }

            if (it.titleNameInfo != null) {
                val bean = DataInfoBean()
                // The title-name reward takes its image from icoUrl and puts the type word after
                // the name, not before it.
                bean.photo = it.titleNameInfo.icoUrl

                bean.title = it.titleNameInfo.name + "称号"
                mList.add(bean)

                val title = it.titleNameInfo.name
            }

            // Counted rewards use a local drawable in imgResources and leave photo unset, so the
            // adapter takes its resource branch. A count of zero or less adds no row; a count of 3
            // gives "钻石x" followed by AppUtil.formatPrice(3).
            if (it.masonryNum > 0) {
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_zuan_shi
                bean.title = "钻石x" + AppUtil.formatPrice(it.masonryNum)
                mList.add(bean)

                val price = AppUtil.formatPrice(it.masonryNum)
            }

            if (it.goldNum > 0) {
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_yuan_bao_1
                bean.title = "元宝x" + AppUtil.formatPrice(it.goldNum)
                mList.add(bean)

                val price = AppUtil.formatPrice(it.goldNum)
            }

            if (it.yrwNum > 0) {
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_yi_rong_wan
                bean.title = "易容丸x" + AppUtil.formatPrice(it.yrwNum)

                mList.add(bean)
            }

            if (it.pillNum > 0) {
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_yao_wan
                bean.title = "药丸x" + AppUtil.formatPrice(it.pillNum)
                mList.add(bean)
            }

            if (it.rockNum > 0) {
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_ji_neng_shi
                bean.title = "技能石x" + AppUtil.formatPrice(it.rockNum)
                mList.add(bean)
            }

            if (it.chewingGumNum > 0) {
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_kou_xiang_tang
                bean.title = "口香糖x" + AppUtil.formatPrice(it.chewingGumNum)
                mList.add(bean)
            }

            if (it.shovelNum > 0) {
                val bean = DataInfoBean()
                bean.imgResources = R.mipmap.dao_ju_icon_chan_zi
                bean.title = "铲子x" + AppUtil.formatPrice(it.shovelNum)
                mList.add(bean)
            }

            // This is the single refresh after all rows are added.
            mAdapter?.notifyDataSetChanged()
        }


        val confirmTextView = mView.findViewById<TextViewApp>(R.id.confirm_text)
        confirmTextView.text = "我知道了"
        val confirmTextLayout = mView.findViewById<LinearLayout>(R.id.confirm_text_layout)
        confirmTextLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Repeated taps within the fast-click window are ignored, so the listener is not
                // fired twice.
                if (AppUtil.isFastClick()) {
                    return
                }
                // The listener is called before dismiss, while the dialog is still attached.
                mOnDismissListener?.onConfirmClick()
                dismiss()
            }
        })
    }


    /**
     * Binds a horizontal list whose rows show either a drawable resource or a remote image, plus a
     * label.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Lets items draw and scroll into the RecyclerView's padding instead of being clipped at
        // it.
        recyclerView.clipToPadding = false

        val mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(
            R.layout.mine_item_manghe_kaiqi_list,
            list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val holderView: View = holder.itemView
                    val bean: DataInfoBean = list[position]

                    // An empty or null photo means a counted reward, so the resource id is loaded;
                    // otherwise the URL is loaded.
                    if (bean.photo.isNullOrEmpty()) {
                        val image = holderView.findViewById<ImageView>(R.id.liwu_image)
                        image.setImageURL(bean.imgResources)
                    } else {
                        val image = holderView.findViewById<ImageView>(R.id.liwu_image)
                        image.setImageURL(bean.photo)
                    }

                    val content = holderView.findViewById<TextViewApp>(R.id.liwu_content_text)
                    content.text = bean.title

                    val contentYue = holderView.findViewById<TextViewApp>(R.id.liwu_content_text)
                    // A row with an empty title shows only its icon.
                    contentYue.visibility = if (bean.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        }

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // A zero change duration makes rebound items update in place without a cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }


    /**
     * Carries the reward bean through the sticky post in newInstance to eventInfo; info may be
     * null.
     */
    class MangheInfoEvent {

        var info: DataInfoBean? = null
    }
}
