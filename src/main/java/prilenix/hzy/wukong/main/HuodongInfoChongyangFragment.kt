/*
 * Shows two activity sections: a "qixing" list of items the user can activate, and a "chongyang"
 * list of items bought through WeChat or Alipay. Both lists are fetched from the server. Each
 * item's reward fields are turned into small entries in its commentList, which feed the horizontal
 * child lists. Loading waits until the fragment is visible. onCreateView or setUserVisibleHint
 * calls initRootLayout, and initData or retry then calls requestData. An activation or a
 * successful payment refreshes the count text and posts a PaySuccessEvent. It then opens a claim
 * dialog for the item held in QixingSelectInfo or chongyangSelectInfo, and clears that field when
 * the dialog is destroyed.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.bean.SHARE_MEDIA

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.WxPayEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.shareImage
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.layoutmanage.ScrollLinearLayoutManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.video.TxVideoPlayFragment

/**
 * 两个重阳活动
 */
class HuodongInfoChongyangFragment : BaseFragment() {

    /**
     * paySuccessQixing reads this item after a successful activation, marks it drawn and shows it
     * in the claim dialog. The dialog's onDestroy resets it to null, so a later activation never
     * reuses an old selection.
     */
    var QixingSelectInfo: DataInfoBean? = null
    /**
     * paySuccess reads this item after a successful payment, adds one to its toDayBuyCount and
     * shows it in the claim dialog. The dialog's onDestroy resets it to null.
     */
    var chongyangSelectInfo: DataInfoBean? = null

    /**
     * Both values are read from the arguments in onCreate. They stay at 0 and false when the
     * fragment was created without arguments.
     */
    private var objectId: Int = 0
    private var isFromHuodongChongyang: Boolean = false

    companion object {
        /**
         * The values go into the arguments Bundle rather than constructor parameters. Android
         * rebuilds fragments through the no-argument constructor and restores only the arguments,
         * and onCreate reads them back from there.
         */
        fun newInstance(isFromHuodongChongyang: Boolean, objectId: Int = 0)
                : HuodongInfoChongyangFragment {
            val fragment = HuodongInfoChongyangFragment()
            val args = Bundle()
            args.putInt("objectId", objectId)
            args.putBoolean("isFromHuodongChongyang", isFromHuodongChongyang)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getEmptyLayout(): View? {
        // Hands the root LinearLayout to the base class as the view it asks for through
        // getEmptyLayout.
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // With no arguments, objectId stays 0 and isFromHuodongChongyang stays false.
        if (args != null) {
            objectId = args.getInt("objectId")
            isFromHuodongChongyang = args.getBoolean("isFromHuodongChongyang")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Builds the root only when the fragment is already visible. Otherwise setUserVisibleHint
        // does it on the first visible hint, so hidden pages make no requests.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint can arrive before the view exists. Returning early here keeps
        // initRootLayout from running without a view, and onCreateView covers that case later.
        if (!isInitView) {
            return
        }
        if (isUserVisible()) {
            // The isInitRoot check stops repeated visibility changes from building the root and
            // reloading the data again.
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun initView(mView: View) {
        // Sets the top margin of view_temp_tuig to the status bar height, which pushes the content
        // below the status bar.
        viewSetLayoutParamsMarginLinear(
            mView.findViewById(R.id.view_temp_tuig),
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )
        // Each adapter is bound to the same ArrayList that its request callback later clears and
        // refills, so notifyDataSetChanged alone is enough to show new data.
        mAdapterQixing = initMainQixingRecyclerAdapter(
            mView.findViewById(R.id.recycler_view_qixing), mListQixing
        )
        mAdapterChongyang = initMainChongyangRecyclerAdapter(
            mView.findViewById(R.id.recycler_view_chongyang), mListChongyang
        )


        // Both empty tips start hidden. Each list callback shows its tip only when the server
        // returns an empty list.
        mView.findViewById<TextViewApp>(R.id.no_data_tip_text_qixing).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.no_data_tip_text_chongyang).visibility = View.GONE


        mView.findViewById<ImageView>(R.id.weixin_img).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // isFastClick turns away rapid repeat taps, so one tap starts at most one share
                // request or share.
                if (AppUtil.isFastClick()) {
                    return
                }
                // isFromClick=true shows the loading dialog while the config loads. The observer
                // receives the media, so it can presumably share once the config arrives.
                requestShareConfig(true, SHARE_MEDIA.WEIXIN)
            }
        })
        mView.findViewById<ImageView>(R.id.pengyouquan_img).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                requestShareConfig(true, SHARE_MEDIA.WEIXIN_CIRCLE)
            }
        })
    }


    /**
     * Cached share config, null until loaded. While it is null, every call to requestShareConfig
     * sends a new request. It is internal so that the observer, which receives this fragment, can
     * fill it.
     */
    internal var shareConfigInfo: KindInfoBean? = null

    private fun requestShareConfig(
        isFromClick: Boolean = false,
        shareMedia: SHARE_MEDIA = SHARE_MEDIA.WEIXIN
    ) {
        // When nothing is cached, the config is fetched. The requestData prefetch uses the
        // defaults (false, WEIXIN), which means no loading dialog. When the config is cached, only
        // a click shares at once, and a call that is not a click does nothing.
        if (shareConfigInfo == null) {
            if (isFromClick) {
                mContext.showDialogLoading(true)
            }
            BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.getHttpApi().shareConfigInfoHuodongFour(), mContext, this,
                HuodongInfoChongyangFragmentRequestShareConfigObserver(this, isFromClick, shareMedia, mContext)
            )
        } else if (isFromClick) {
            if (shareConfigInfo != null) {
                // When the cached config has a null or empty shareImgUrl, the click does nothing
                // and shows no message.
                if (!shareConfigInfo!!.shareImgUrl.isNullOrEmpty()) {
                    mContext.shareImage(shareMedia, shareConfigInfo!!.shareImgUrl)
                }
            }
        }
    }


    /**
     * A FenxiangNumEvent refreshes the count text. Before initRootLayout has run, the event is
     * ignored, because requestData will fetch the count anyway.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: TxVideoPlayFragment.FenxiangNumEvent) {
        if (!isInitRoot) {
            return
        }
        requestGuanxingyiNum()
    }

    private fun requestGuanxingyiNum() {
        // Writes the returned Int into yaoshi_num_text, or 0 when data is null. Callers are
        // requestData, every onResume after the first, eventInfo, paySuccess and paySuccessQixing.
        BaseRequestUtil.requestApiInt(
            BaseRequestUtil.getHttpApi().getGuanxingyiNum(), mContext, this,
            object : HttpObserver<Int>(mContext) {
                override fun next(t: BaseResponse<Int>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@HuodongInfoChongyangFragment, null,1)
                    mView.findViewById<TextViewApp>(R.id.yaoshi_num_text).text =
                        (t.data ?: 0).toString()
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@HuodongInfoChongyangFragment,
                        errorInfo,
                        null,1
                    )
                }
            })
    }

    /**
     * Cached rules text. An empty string means it is not loaded yet, so requestGuize requests it
     * again each time.
     */
    var guizeStr: String = ""

    /**
     * Uses the same cache pattern as requestShareConfig. A call that is not a click only
     * prefetches. A click opens GuizeTipHuodongDialogFragment with the cached text, or fetches the
     * text first with a loading dialog, handing isFromClick to the observer.
     */
    private fun requestGuize(isFromClick: Boolean = false) {
        if (guizeStr.isEmpty()) {
            if (isFromClick) {
                mContext.showDialogLoading(true)
            }
            BaseRequestUtil.requestApiString(
                BaseRequestUtil.getHttpApi().getXieyi(16),
                mContext, this,
                HuodongInfoChongyangFragmentRequestGuizeObserver(this, isFromClick, mContext)
            )
        } else {
            if (isFromClick) {
                GuizeTipHuodongDialogFragment.newInstance(guizeStr).show(
                    mContext.supportFragmentManager,
                    GuizeTipHuodongDialogFragment::class.java.name
                )
            }
        }
    }


    override fun initData() {
        // initData and retry take the same path: show the loading state, then fire every request
        // again.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Skips the count refresh on the first onResume, because requestData already fetches the
     * count. The flag flips only after isInitRoot is true, so the skipped resume is the first one
     * after the root is built.
     */
    private var isFirstResume: Boolean = true
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        if (!isFirstResume) {
            requestGuanxingyiNum()
        }
        isFirstResume = false
    }


    private fun requestData() {
        // The five requests run at the same time and in no set order. Each callback updates only
        // its own views, so the order in which they finish does not matter. The share and rules
        // calls here are silent prefetches.
        requestShareConfig()
        requestGuanxingyiNum()
        requestGuize()

        requestQixingConfigList()
        requestChongyangHuodongList()
    }

    /**
     * The adapter is created in initView and stays null until then, which is why the callbacks use
     * ?. when notifying it.
     */
    private var mAdapterQixing: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * This is the adapter's backing list. requestQixingConfigList clears it and refills it with
     * the response items on each success.
     */
    private val mListQixing = ArrayList<DataInfoBean>()
    private fun requestQixingConfigList() {
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().qixingConfigList(), mContext, this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@HuodongInfoChongyangFragment, null,1)
                    val data = t.data
                    // A null data field leaves the old list, the tip text and the image as they
                    // were.
                    if (data != null) {
                        mListQixing.clear()
                        // 最后一个已领取项的序号（从 1 开始），决定提示图片
                        var isDrawDownIndex = 0
                        // isDrawDownIndex records the position of the last drawn item, not how
                        // many are drawn. Example: drawn flags [true, true, false, true] give 4,
                        // and [false, true, false] give 2.
                        for ((index, it) in data.withIndex()) {
                            // Emptying commentList first means it ends up holding only the reward
                            // entries built below.
                            it.commentList.clear()
                            if (it.isDrawDown) {
                                isDrawDownIndex = index + 1
                            }
                            // Each reward that is present becomes its own DataInfoBean in
                            // commentList, in a fixed order: avatar frame, mount, title, rock-type
                            // counts, gold bar, gold, pill. Each entry carries one reward only.
                            if (it.avatarFrameInfo != null) {
                                val c = DataInfoBean()
                                c.avatarFrameInfo = it.avatarFrameInfo
                                it.commentList.add(c)
                            }
                            if (it.mountInfo != null) {
                                val c = DataInfoBean()
                                c.mountInfo = it.mountInfo
                                it.commentList.add(c)
                            }
                            if (it.titleNameInfo != null) {
                                val c = DataInfoBean()
                                c.titleNameInfo = it.titleNameInfo
                                // Only the title entry also gets isSelectBase=true and the
                                // parent's titleId.
                                c.isSelectBase = true
                                c.titleId = it.titleId
                                it.commentList.add(c)
                            }
                            // A counted reward is added only when its count is positive and its
                            // icon URL is not empty. For example, yrwNum=3 with a null yrwIcoUrl
                            // adds nothing.
                            if (it.yrwNum > 0) {
                                if (!it.yrwIcoUrl.isNullOrEmpty()) {
                                    val c = DataInfoBean()
                                    c.yrwNum = it.yrwNum
                                    c.yrwIcoUrl = it.yrwIcoUrl
                                    it.commentList.add(c)
                                }
                            }
                            if (it.rockNum > 0) {
                                if (!it.rockIcoUrl.isNullOrEmpty()) {
                                    val c = DataInfoBean()
                                    c.rockNum = it.rockNum
                                    c.rockIcoUrl = it.rockIcoUrl
                                    it.commentList.add(c)
                                }
                            }
                            if (it.shovelNum > 0) {
                                if (!it.shovelIcoUrl.isNullOrEmpty()) {
                                    val c = DataInfoBean()
                                    c.shovelNum = it.shovelNum
                                    c.shovelIcoUrl = it.shovelIcoUrl
                                    it.commentList.add(c)
                                }
                            }
                            if (it.masonryNum > 0) {
                                if (!it.masonryIcoUrl.isNullOrEmpty()) {
                                    val c = DataInfoBean()
                                    c.masonryNum = it.masonryNum
                                    c.masonryIcoUrl = it.masonryIcoUrl
                                    it.commentList.add(c)
                                }
                            }
                            if (it.goldBar > 0) {
                                if (!it.goldBarIcoUrl.isNullOrEmpty()) {
                                    val c = DataInfoBean()
                                    c.goldBar = it.goldBar
                                    c.goldBarIcoUrl = it.goldBarIcoUrl
                                    it.commentList.add(c)
                                }
                            }
                            if (it.goldNum > 0) {
                                if (!it.goldIcoUrl.isNullOrEmpty()) {
                                    val c = DataInfoBean()
                                    c.goldNum = it.goldNum
                                    c.goldIcoUrl = it.goldIcoUrl
                                    it.commentList.add(c)
                                }
                            }
                            if (it.pillNum > 0) {
                                if (!it.pillIcoUrl.isNullOrEmpty()) {
                                    val c = DataInfoBean()
                                    c.pillNum = it.pillNum
                                    c.pillIcoUrl = it.pillIcoUrl
                                    it.commentList.add(c)
                                }
                            }
                        }
                        // The response objects themselves, with the commentList entries just
                        // built, are put into the adapter's list.
                        mListQixing.addAll(data)
                        mAdapterQixing?.notifyDataSetChanged()
                        mView.findViewById<TextViewApp>(R.id.no_data_tip_text_qixing).visibility =
                            if (mListQixing.isNotEmpty()) View.GONE else View.VISIBLE

                        // Picks the tip image by position: 0 through 7 each map to their own
                        // drawable, and any higher value falls to else and reuses image 7. For
                        // example, 9 shows chongyang_qixing_7.
                        when (isDrawDownIndex) {
                            0 -> {
                                mView.findViewById<ImageView>(R.id.qixing_tip_img)
                                    .setImageResource(R.drawable.chongyang_qixing_0)
                            }
                            1 -> {
                                mView.findViewById<ImageView>(R.id.qixing_tip_img)
                                    .setImageResource(R.drawable.chongyang_qixing_1)
                            }
                            2 -> {
                                mView.findViewById<ImageView>(R.id.qixing_tip_img)
                                    .setImageResource(R.drawable.chongyang_qixing_2)
                            }
                            3 -> {
                                mView.findViewById<ImageView>(R.id.qixing_tip_img)
                                    .setImageResource(R.drawable.chongyang_qixing_3)
                            }
                            4 -> {
                                mView.findViewById<ImageView>(R.id.qixing_tip_img)
                                    .setImageResource(R.drawable.chongyang_qixing_4)
                            }
                            5 -> {
                                mView.findViewById<ImageView>(R.id.qixing_tip_img)
                                    .setImageResource(R.drawable.chongyang_qixing_5)
                            }
                            6 -> {
                                mView.findViewById<ImageView>(R.id.qixing_tip_img)
                                    .setImageResource(R.drawable.chongyang_qixing_6)
                            }
                            7 -> {
                                mView.findViewById<ImageView>(R.id.qixing_tip_img)
                                    .setImageResource(R.drawable.chongyang_qixing_7)
                            }
                            else -> {
                                mView.findViewById<ImageView>(R.id.qixing_tip_img)
                                    .setImageResource(R.drawable.chongyang_qixing_7)
                            }
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    // On error, the list, the tip text and the image keep their previous state.
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@HuodongInfoChongyangFragment,
                        errorInfo,
                        null,1
                    )
                }
            })
    }

    private fun initMainQixingRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // clipToPadding=false lets rows draw into the padding. With nested scrolling turned off,
        // the list moves with the outer scrolling container instead of scrolling on its own.
        mRecyclerView.clipToPadding = false
        mRecyclerView.isNestedScrollingEnabled = false
        val leftRight = 6f
        val leftRightValue: Int = AppUtil.dp2px(leftRight)
        // 12dp is converted to pixels and passed to QixingRecyclerAdapter. The backing list is
        // passed twice, once for each of the two list parameters.
        val topBottomValue: Int = AppUtil.dp2px(12f)

        val mAdapter: BaseRecyclerAdapter<DataInfoBean> =
            QixingRecyclerAdapter(
                this,
                list, topBottomValue,
                R.layout.main_item_huodong_info_list_qixing_parent, list
            )

        val mLayoutManager = ScrollLinearLayoutManager(mContext)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        val mItemAnimator: RecyclerView.ItemAnimator? = mRecyclerView.itemAnimator
        if (mItemAnimator != null) {
            // A change duration of 0 makes items redraw at once on a change, with no cross-fade
            // animation.
            mItemAnimator.changeDuration = 0
        }
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = mAdapter
        return mAdapter
    }


    /**
     * Builds a horizontal list over the given entries, for example an item's commentList built in
     * requestQixingConfigList. It is public, unlike the parent builder, so other holders of this
     * fragment can call it.
     */
    fun initMainQixingItemRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        mRecyclerView.clipToPadding = false
        mRecyclerView.isNestedScrollingEnabled = false
        val leftRight = 6f
        val leftRightValue: Int = AppUtil.dp2px(leftRight)

        val mAdapter: BaseRecyclerAdapter<DataInfoBean> =
            QixingItemRecyclerAdapter(
                list,
                R.layout.main_item_huodong_info_list_qixing, list
            )

        val mLayoutManager = ScrollLinearLayoutManager(mContext)
        mLayoutManager.orientation = RecyclerView.HORIZONTAL
        val mItemAnimator: RecyclerView.ItemAnimator? = mRecyclerView.itemAnimator
        if (mItemAnimator != null) {
            mItemAnimator.changeDuration = 0
        }
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * 激活
     */
    fun requestPayQixing(goodsId: Int, orderType: String, activityType: String? = null) {
        // Sends the activation with goodsId as a string in activityId, so 12 becomes "12", plus
        // the optional activityType. On success it goes to paySuccessQixing. The loading dialog is
        // shown before the request starts.
        mContext.showDialogLoading(true)
        val chongzhiVipInfo = BaseRequestBody.UpdateUserInfo()
        chongzhiVipInfo.activityId = goodsId.toString()
        chongzhiVipInfo.activityType = activityType
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().jihuoQixing(chongzhiVipInfo), mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@HuodongInfoChongyangFragment,
                        null,
                        1
                    )
                    paySuccessQixing()
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@HuodongInfoChongyangFragment,
                        errorInfo,
                        null,1
                    )
                }
            })
    }

    /**
     * Reloads the count and the qixing list, shows a toast and posts PaySuccessEvent. It then
     * opens the claim dialog only when an item was selected. If no item was selected, only the
     * refreshes and the toast happen.
     */
    private fun paySuccessQixing() {
        requestGuanxingyiNum()
        requestQixingConfigList()
        mContext.showToast("激活成功")
        EventBusUtil.post(PaySuccessEvent())

        if (QixingSelectInfo != null) {
            // The list reload is still in flight here, so the selected item is marked drawn
            // locally and the adapter redraws to show it at once. Once the reload succeeds, the
            // list holds new objects from the server.
            QixingSelectInfo!!.isDrawDown = true
            mAdapterQixing?.notifyDataSetChanged()
            val dialog =
                HuodongChongyangLingquDialogFragment.newInstance(
                    0,
                    QixingSelectInfo
                )
            // Clearing the selection in onDestroy means the next activation needs a new selection
            // before a dialog appears.
            dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onDestroy() {
                    QixingSelectInfo = null
                }
            }
            dialog.show(
                mContext.supportFragmentManager, HuodongChongyangLingquDialogFragment::class.java.name
            )
        }
    }

    /**
     * 重阳活动
     */
    private var mAdapterChongyang: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * This is the chongyang adapter's backing list. It is cleared and refilled on each successful
     * requestChongyangHuodongList response.
     */
    private val mListChongyang = ArrayList<DataInfoBean>()
    private fun requestChongyangHuodongList() {
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().getHuodongListChongyang(), mContext, this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@HuodongInfoChongyangFragment, null)
                    val data = t.data
                    // A null data field keeps the previous list and tip text.
                    if (data != null) {
                        mListChongyang.clear()
                        // Rebuilds each item's commentList from the stargazer, rock, masonry, gold
                        // bar and gold fields. An entry is added only when its count is positive
                        // and its icon URL is not empty, using the same rule as the qixing list.
                        // No drawn position is tracked here.
                        for (it in data) {
                            it.commentList.clear()
                            if (it.stargazerNum > 0) {
                                if (!it.stargazerIcoUrl.isNullOrEmpty()) {
                                    val c = DataInfoBean()
                                    c.stargazerNum = it.stargazerNum
                                    c.stargazerIcoUrl = it.stargazerIcoUrl
                                    it.commentList.add(c)
                                }
                            }
                            if (it.rockNum > 0) {
                                if (!it.rockIcoUrl.isNullOrEmpty()) {
                                    val c = DataInfoBean()
                                    c.rockNum = it.rockNum
                                    c.rockIcoUrl = it.rockIcoUrl
                                    it.commentList.add(c)
                                }
                            }
                            if (it.masonryNum > 0) {
                                if (!it.masonryIcoUrl.isNullOrEmpty()) {
                                    val c = DataInfoBean()
                                    c.masonryNum = it.masonryNum
                                    c.masonryIcoUrl = it.masonryIcoUrl
                                    it.commentList.add(c)
                                }
                            }
                            if (it.goldBar > 0) {
                                if (!it.goldBarIcoUrl.isNullOrEmpty()) {
                                    val c = DataInfoBean()
                                    c.goldBar = it.goldBar
                                    c.goldBarIcoUrl = it.goldBarIcoUrl
                                    it.commentList.add(c)
                                }
                            }
                            if (it.goldNum > 0) {
                                if (!it.goldIcoUrl.isNullOrEmpty()) {
                                    val c = DataInfoBean()
                                    c.goldNum = it.goldNum
                                    c.goldIcoUrl = it.goldIcoUrl
                                    it.commentList.add(c)
                                }
                            }
                        }
                        mListChongyang.addAll(data)
                        mAdapterChongyang?.notifyDataSetChanged()
                        // The tip text becomes visible only when the server returned an empty
                        // list.
                        mView.findViewById<TextViewApp>(R.id.no_data_tip_text_chongyang).visibility =
                            if (mListChongyang.isNotEmpty()) View.GONE else View.VISIBLE
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@HuodongInfoChongyangFragment,
                        errorInfo,
                        null
                    )
                }
            })
    }


    /**
     * Uses the same setup as the qixing parent list, but ChongyangRecyclerAdapter is given no
     * padding value.
     */
    private fun initMainChongyangRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        mRecyclerView.clipToPadding = false
        mRecyclerView.isNestedScrollingEnabled = false
        val leftRight = 6f
        val leftRightValue: Int = AppUtil.dp2px(leftRight)

        val mAdapter: BaseRecyclerAdapter<DataInfoBean> =
            ChongyangRecyclerAdapter(
                this,
                list,
                R.layout.main_item_huodong_info_list_chongyang_parent, list
            )

        val mLayoutManager = ScrollLinearLayoutManager(mContext)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        val mItemAnimator: RecyclerView.ItemAnimator? = mRecyclerView.itemAnimator
        if (mItemAnimator != null) {
            mItemAnimator.changeDuration = 0
        }
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = mAdapter
        return mAdapter
    }


    /**
     * Builds the horizontal child list for one chongyang row, with change animations turned off.
     * It is public so holders of this fragment can call it.
     */
    fun initMainChongyangItemRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        mRecyclerView.clipToPadding = false
        mRecyclerView.isNestedScrollingEnabled = false
        val leftRight = 6f
        val leftRightValue: Int = AppUtil.dp2px(leftRight)

        val mAdapter: BaseRecyclerAdapter<DataInfoBean> =
            ChongyangItemAdapter(
                list,
                R.layout.main_item_huodong_info_list_chongyang, list
            )

        val mLayoutManager = ScrollLinearLayoutManager(mContext)
        mLayoutManager.orientation = RecyclerView.HORIZONTAL
        val mItemAnimator: RecyclerView.ItemAnimator? = mRecyclerView.itemAnimator
        if (mItemAnimator != null) {
            mItemAnimator.changeDuration = 0
        }
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * 支付
     */
    var paymentType = 2
    /**
     * paymentType picks the channel in dealPay: 1 is WeChat and 2, the default, is Alipay. This
     * method sends goodsId and paymentType as strings, with buyNum always "1", plus orderType and
     * activityType. The returned PayInfoBean goes to dealPay.
     */
    fun requestPay(goodsId: Int, orderType: String, activityType: String? = null) {
        mContext.showDialogLoading(true)
        val chongzhiVipInfo = BaseRequestBody.ChongzhiVipInfo()
        chongzhiVipInfo.goodsId = goodsId.toString()
        chongzhiVipInfo.payChannelType = paymentType.toString()
        chongzhiVipInfo.buyNum = "1"
        chongzhiVipInfo.orderType = orderType
        chongzhiVipInfo.activityType = activityType
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().chongzhiVip(chongzhiVipInfo), mContext, this,
            object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@HuodongInfoChongyangFragment,
                        null,
                        1
                    )
                    // t.data can be null. dealPay then skips the payment apps and calls paySuccess
                    // straight away.
                    dealPay(t.data)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@HuodongInfoChongyangFragment,
                        errorInfo,
                        null,1
                    )
                }
            })
    }

    /**
     * 处理支付，无支付信息时直接视为支付成功
     */
    private fun dealPay(payInfoBean: PayInfoBean?) {
        if (payInfoBean != null && payInfoBean.payInfo != null) {
            // Only channels 1 and 2 are handled. With payment info present and any other
            // paymentType, nothing happens and no message is shown.
            when (paymentType) {
                1 -> {
                    val WXAPPID = "YOUR_WX_APP_ID"
                    // The application context is used, so the API object does not hold on to the
                    // activity. The third argument turns on the SDK's signature check.
                    val wxapi = WXAPIFactory.createWXAPI(mContext.applicationContext, WXAPPID, true)
                    if (wxapi.isWXAppInstalled) {
                        // The request is built and sent on a new thread. Its result does not come
                        // back here; it arrives later as a WxPayEvent, which eventPay handles.
                        class PayRunable : Runnable {
                            override fun run() {
                                // 将该app注册到微信
                                wxapi.registerApp(WXAPPID)
                                val req = PayReq()
                                // payInfo is turned into JSON with Gson and parsed again, so its
                                // keys can be read whatever type it has. Both spellings of each
                                // key are accepted. When both are present, the camelCase one is
                                // read second and wins: {"prepayid":"a","prepayId":"b"} gives
                                // prepayId "b".
                                val str = Gson().toJson(payInfoBean.payInfo)
                                val jsonObject = JSONObject(str)
                                req.appId = WXAPPID
                                if (jsonObject.has("partnerid")) {
                                    req.partnerId = jsonObject.getString("partnerid")
                                }
                                if (jsonObject.has("partnerId")) {
                                    req.partnerId = jsonObject.getString("partnerId")
                                }
                                if (jsonObject.has("prepayid")) {
                                    req.prepayId = jsonObject.getString("prepayid")
                                }
                                if (jsonObject.has("prepayId")) {
                                    req.prepayId = jsonObject.getString("prepayId")
                                }
                                if (jsonObject.has("noncestr")) {
                                    req.nonceStr = jsonObject.getString("noncestr")
                                }
                                if (jsonObject.has("nonceStr")) {
                                    req.nonceStr = jsonObject.getString("nonceStr")
                                }
                                if (jsonObject.has("timestamp")) {
                                    req.timeStamp = jsonObject.getString("timestamp")
                                }
                                if (jsonObject.has("timeStamp")) {
                                    req.timeStamp = jsonObject.getString("timeStamp")
                                }
                                if (jsonObject.has("package")) {
                                    req.packageValue = jsonObject.getString("package")
                                }
                                if (jsonObject.has("packageValue")) {
                                    req.packageValue = jsonObject.getString("packageValue")
                                }
                                if (jsonObject.has("sign")) {
                                    req.sign = jsonObject.getString("sign")
                                }
                                // The fragment's hashCode goes into extData and comes back in
                                // WxPayEvent. eventPay compares the two, so only the instance that
                                // started the payment reacts.
                                req.extData = (this@HuodongInfoChongyangFragment).hashCode().toString()
                                LogUtil.show("==req.extData:" + req.extData, "WxPayEvent")
                                wxapi.sendReq(req)
                            }
                        }
                        Thread(PayRunable()).start()
                    } else {
                        mContext.showToast("需要安装微信应用")
                    }
                }
                2 -> {
                    //支付宝客户端支付
                    if (AppUtilJava.checkAliPayInstalled(mContext)) {
                        val payRunnable = Runnable {
                            // 构造PayTask 对象
                            val payTask = PayTask(mContext)
                            // payV2 blocks until the user leaves the Alipay flow, which is why it
                            // runs on the worker thread. The second argument shows the SDK's
                            // loading view. payInfo was checked for null at the start of dealPay.
                            val result = payTask.payV2(payInfoBean.payInfo!!.key, true)
                            // The result map is handled on the main looper because the outcomes
                            // show toasts and update the adapter. When isInitRoot is false, the
                            // result is dropped without any message.
                            Handler(Looper.getMainLooper()).post {
                                if (!isInitRoot) {
                                    return@post
                                }
                                // Only the "resultStatus" key is used. "9000" leads to paySuccess,
                                // "6001" shows the cancel toast and any other value shows the
                                // failure toast. A map without that key shows nothing.
                                for (key in result.keys) {
                                    LogUtil.show("==map key:$key")
                                    if (key == "resultStatus") {
                                        LogUtil.show("==map value:" + result[key])
                                        val resultStatus = result[key]
                                        if (resultStatus == "9000") {
                                            //支付成功
                                            paySuccess()
                                        } else if (resultStatus == "6001") {
                                            //支付取消
                                            mContext.showToast("取消支付")
                                        } else {
                                            mContext.showToast("支付失败")
                                        }
                                    }
                                }
                            }
                        }
                        val payThread = Thread(payRunnable)
                        payThread.start()
                    } else {
                        mContext.showToast("需要安装支付宝应用")
                    }
                }
            }
        } else {
            // Null payment data or null payInfo counts as paid without opening any payment app, as
            // the note above says. This covers orders that need no app payment.
            paySuccess()
        }
    }

    /**
     * 支付成功
     */
    internal fun paySuccess() {
        // This runs after an Alipay or WeChat success, or directly for orders with no payment
        // info. The chongyang list is not fetched again, so the local update below is the only
        // change the row sees.
        mContext.showToast("支付成功")
        requestGuanxingyiNum()
        EventBusUtil.post(PaySuccessEvent())

        if (chongyangSelectInfo != null) {
            // The day's purchase count goes up by one locally, for example from 2 to 3, and the
            // adapter redraws so the row shows the new count.
            chongyangSelectInfo!!.toDayBuyCount = chongyangSelectInfo!!.toDayBuyCount + 1
            mAdapterChongyang?.notifyDataSetChanged()

            val dialog =
                HuodongChongyangLingquDialogFragment.newInstance(
                    0,
                    chongyangSelectInfo
                )
            // The selection is cleared when the dialog is destroyed, so each later success needs a
            // new selected item before a dialog opens.
            dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onDestroy() {
                    chongyangSelectInfo = null
                }
            }
            dialog.show(
                mContext.supportFragmentManager, HuodongChongyangLingquDialogFragment::class.java.name
            )
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:" + eventBus.extData, "WxPayEvent")
        // The event is acted on only when extData matches this instance's hashCode and type is 1.
        // errCode 0 leads to paySuccess, -2 shows the cancel toast and any other code shows the
        // failure toast. Events from other instances are ignored.
        if (eventBus.extData == this.hashCode().toString() && eventBus.type == 1) {
            if (eventBus.errCode == 0) {
                paySuccess()
            } else if (eventBus.errCode == -2) {
                mContext.showToast("取消支付")
            } else {
                mContext.showToast("支付失败")
            }
        }
    }

    override fun getLayoutId(): Int {
        // Supplies the layout that contains root_layout, the two recycler views, the tip views and
        // the share buttons that initView looks up.
        return R.layout.main_fragment_main_huodong_info_qixing
    }
}
