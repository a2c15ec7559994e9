/*
 * Shows an activity's purchasable gift packs, fetched from the server, and runs each purchase
 * through WeChat Pay or Alipay. initData and retry call requestData, which prefetches the rules
 * text into guizeStr and loads the pack list. Each pack's reward counts are split into one-reward
 * child beans in its commentList, and the outer adapter draws those as one or two horizontal
 * nested lists. A price tap stores the pack in xinRenSelectInfo, lets a dialog set paymentType,
 * and submits the order; dealPay then hands payInfo to the chosen SDK on a worker thread. Every
 * success path ends in paySuccess, which marks the pack, opens a claim dialog and reloads the
 * list.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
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
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.layoutmanage.ScrollLinearLayoutManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.dialog.zhifu.HuodongZhifuDialogFragment_v2
import prilenix.hzy.wukong.util.MyLogUtils

class HuodongInfoLibaoFragment : BaseFragment() {
    private var objectId = 0
    /**
     * Decides what the collection button does: when true it finishes the host activity, otherwise
     * it opens ViewPagerActivity.
     */
    private var isFromHuodongYaoshi = false // 是否从活动页进来

    override fun getEmptyLayout(): View? {
        return mView.findViewById(R.id.root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_main_huodong_info_libao
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both fields keep their defaults of 0 and false; the keys must match
        // the ones written in newInstance.
        arguments?.let {
            objectId = it.getInt("objectId", 0)
            isFromHuodongYaoshi = it.getBoolean("isFromHuodongYaoshi", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Root setup runs here only if the page is already visible; a page that starts hidden
        // waits for setUserVisibleHint to trigger it.
        if (isUserVisible()) initRootLayout()
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A visibility hint can arrive before the view exists; in that case onCreateView handles
        // setup, and isInitRoot stops it from running twice.
        if (!isInitView) return
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        // Gives the placeholder view a top margin equal to the status bar height, so the content
        // below starts under the status bar.
        mView!!.findViewById<View>(R.id.view_temp_tuig).viewSetLayoutParamsMarginLinear(
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )

        // The outer adapter wraps mListXinren itself, so a later clear and addAll on that list
        // plus notifyDataSetChanged refresh the screen without building a new adapter.
        mAdapterXinren = initMainRecyclerAdapter(
            mView.findViewById(R.id.recycler_view_xinren),
            mListXinren
        )
        // The no-data tip stays hidden until a non-null list response sets its visibility.
        mView.findViewById<TextViewApp>(R.id.no_data_tip_text).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.huodongguize_tip_text)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Rapid repeat taps return early, so a double tap sends one request and opens
                    // one dialog.
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    requestGuize(true) // 活动规则
                }
            })

        mView.findViewById<View>(R.id.yaoshi_shoucang_view_temp)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    if (isFromHuodongYaoshi) {
                        mContext.finish()
                    } else ViewPagerActivity.newInstance(mContext, 20, 0) // 跳 我的收藏
                }
            })
    }

    /**
     * Fetches the rules text at most once while the result is non-empty, and keeps it in guizeStr.
     * requestData calls this with isFromClick false as a silent prefetch with no spinner and no
     * dialog. The rules button calls it with true, which shows the loading dialog and then either
     * the rules dialog or a toast. When guizeStr is already filled, no request is sent.
     */
    private fun requestGuize(isFromClick: Boolean = false) {
        if (guizeStr.isEmpty()) {
            if (isFromClick) mContext.showDialogLoading(true)
            MyLogUtils.requestUrl(mTAG, "活动规则", "app/api/common/getHtmlContentByType/v1_0_0")
            BaseRequestUtil.requestApiString(
                BaseRequestUtil.httpApi.getXieyi(12),
                mContext,
                this@HuodongInfoLibaoFragment,
                object : HttpObserver<String>(mContext) {
                    override fun next(t: BaseResponse<String>) {
                        MyLogUtils.requestScc(mTAG, "活动规则", t)
                        mContext.showDialogLoading(false)
                        // A null body is stored as an empty string, so the next click sends the
                        // request again instead of opening an empty dialog.
                        guizeStr = t.data ?: ""
                        if (isFromClick) { // 点击事件
                            if (guizeStr.isEmpty()) {
                                mContext.showToast("暂无活动规则")
                            } else GuizeTipHuodongDialogFragment.newInstance(guizeStr).show(
                                mContext.supportFragmentManager,
                                GuizeTipHuodongDialogFragment::class.java.name
                            )
                        }
                    }

                    override fun error(errorInfo: String) {
                        MyLogUtils.requestErr(mTAG, "活动规则", errorInfo)
                        mContext.showDialogLoading(false)
                        // Resetting the cache on failure makes the next click retry the request.
                        guizeStr = ""
                        if (isFromClick) { // 点击事件
                            if (guizeStr.isEmpty()) {
                                mContext.showToast("暂无活动规则")
                            }
                        }
                    }
                })
        } else { // 有内容
            if (isFromClick) { // 点击事件
                GuizeTipHuodongDialogFragment.newInstance(guizeStr).show(
                    mContext.supportFragmentManager,
                    GuizeTipHuodongDialogFragment::class.java.name
                )
            }
        }
    }

    override fun initData() {
        // The loading placeholder stays until requestXinrenHuodongList reports through
        // nextInfoCommon or errorInfoCommon; the rules request does not touch it.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
        }
    }

    /*区域 业务代码*******************************************************************************/
    var guizeStr = "" // 活动规则
    /**
     * Both requests start together. The page's empty and loading state follows only the list
     * request, so a failed rules request does not block the page.
     */
    private fun requestData() {
        requestGuize()
        requestXinrenHuodongList()
    }

    /*热销礼包 列表*/
    private var mAdapterXinren: BaseRecyclerAdapter<DataInfoBean>? = null

    // 填充列表 ********
    private val mListXinren = ArrayList<DataInfoBean>()
    /**
     * Loads the hot gift packs and derives each pack's child list. For each reward type whose
     * count is above 0 and whose icon URL is non-empty, it adds a child bean carrying only that
     * type's count and icon. The order is always rock, masonry, gold, goldBar, yrw, key. For
     * example, rockNum 100, goldNum 5000 and keyNum 0 give commentList [rock child, gold child].
     */
    private fun requestXinrenHuodongList() {
        MyLogUtils.requestUrl(
            mTAG,
            "热销礼包",
            "app/api/activity/threePhase/getActivityThreeHotGiftPackList/v1_0_0"
        )
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.rexiaolibaoList(),
            mContext,
            this@HuodongInfoLibaoFragment,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "热销礼包", errorInfo)
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@HuodongInfoLibaoFragment,
                        errorInfo,
                        null
                    )
                }

                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    MyLogUtils.requestScc(mTAG, "热销礼包", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@HuodongInfoLibaoFragment, null)
                    // A null data field leaves the previous list and the no-data tip as they were.
                    val data = t.data
                    if (data != null) {
                        // The list is cleared before it is refilled, so the reload after
                        // paySuccess replaces the rows instead of appending to them.
                        mListXinren.clear()
                        for (i in data.indices) {
                            val listItem: DataInfoBean = data[i]
                            // Any commentList contents from the response are dropped, so the list
                            // holds only the child beans built below.
                            listItem.getCommentList().clear()

                            if (listItem.rockNum > 0 &&
                                !listItem.rockIcoUrl.isNullOrEmpty()
                            ) {
                                val newBean = DataInfoBean()
                                newBean.rockNum = listItem.rockNum
                                newBean.rockIcoUrl = listItem.rockIcoUrl
                                // Only the rock child carries payDetail; the outer row reads
                                // payDetail from the parent bean, not from this child.
                                newBean.payDetail = listItem.payDetail // 充值说明
                                listItem.getCommentList().add(newBean)
                            }
                            if (listItem.masonryNum > 0 &&
                                !listItem.masonryIcoUrl.isNullOrEmpty()
                            ) {
                                val newBean = DataInfoBean()
                                newBean.masonryNum = listItem.masonryNum
                                newBean.masonryIcoUrl = listItem.masonryIcoUrl
                                listItem.getCommentList().add(newBean)
                            }
                            if (listItem.goldNum > 0 &&
                                !listItem.goldIcoUrl.isNullOrEmpty()
                            ) {
                                val newBean = DataInfoBean()
                                newBean.goldNum = listItem.goldNum
                                newBean.goldIcoUrl = listItem.goldIcoUrl
                                listItem.getCommentList().add(newBean)
                            }
                            if (listItem.goldBar > 0 &&
                                !listItem.goldBarIcoUrl.isNullOrEmpty()
                            ) {
                                val newBean = DataInfoBean()
                                newBean.goldBar = listItem.goldBar
                                newBean.goldBarIcoUrl = listItem.goldBarIcoUrl
                                listItem.getCommentList().add(newBean)
                            }
                            if (listItem.yrwNum > 0 &&
                                !listItem.yrwIcoUrl.isNullOrEmpty()
                            ) {
                                val newBean = DataInfoBean()
                                newBean.yrwNum = listItem.yrwNum
                                newBean.yrwName = listItem.yrwName
                                newBean.yrwIcoUrl = listItem.yrwIcoUrl
                                // The yrw child also gets yrwName as its title, which no other
                                // child type receives.
                                newBean.title = listItem.yrwName
                                listItem.getCommentList().add(newBean)
                            }
                            if (listItem.keyNum > 0 &&
                                !listItem.keyIcoUrl.isNullOrEmpty()
                            ) {
                                val newBean = DataInfoBean()
                                newBean.keyNum = listItem.keyNum
                                newBean.keyIcoUrl = listItem.keyIcoUrl
                                listItem.getCommentList().add(newBean)
                            }
                        }
                        // The parent beans, now carrying their child lists, become the rows; the
                        // child beans are never rows of the outer list.
                        mListXinren.addAll(data)

                        if (mAdapterXinren != null) {
                            mAdapterXinren!!.notifyDataSetChanged()
                        }
                        // The tip shows only when a non-null response holds zero packs.
                        mView.findViewById<TextViewApp>(R.id.no_data_tip_text).visibility =
                            if (mListXinren.isNotEmpty()) View.GONE else View.VISIBLE
                    }
                }
            }
        )
    }

    /**
     * Builds the vertical outer list, one row per pack. Each bind builds new adapters for that
     * row's nested reward lists through initMainXinrenRecyclerAdapter.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView?,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView!!.clipToPadding = false
        recyclerView.isNestedScrollingEnabled = false
        AppUtil.dp2px(6f)
        val adapter: BaseRecyclerAdapter<DataInfoBean> =
            object : BaseRecyclerAdapter<DataInfoBean>(
                R.layout.main_item_huodong_info_list_libao_parent,
                list
            ) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder !is MainViewHolder) return

                    val itemView = holder.itemView

                    val listItem = list[position]

                    itemView.findViewById<TextViewApp>(R.id.xingou_tip_text).setText(listItem.payDetail) // 购买提示
                    // With up to four rewards the row uses a single frame and shows all of
                    // commentList in the top list. With more than four it uses the double frame:
                    // the first three go in the top list and the rest in the bottom list. For
                    // example, six rewards give a top list of indices 0 to 2 and a bottom list of
                    // 3 to 5.
                    if (listItem.commentList.size <= 4) { // 一个框
                        itemView.findViewById<LinearLayout>(R.id.huodong_libao_layout)
                            .setBackgroundResource(R.drawable.libao_kuang)
                        itemView.findViewById<RecyclerView>(R.id.recycler_view_top).visibility =
                            View.VISIBLE
                        itemView.findViewById<RecyclerView>(R.id.recycler_view_bottom).visibility =
                            View.GONE
                        // 第一个
                        initMainXinrenRecyclerAdapter(
                            itemView.findViewById<RecyclerView>(R.id.recycler_view_top),
                            listItem.commentList
                        )
                    } else { // 大于4 两个框
                        itemView.findViewById<LinearLayout>(R.id.huodong_libao_layout)
                            .setBackgroundResource(R.drawable.libao_kuang_2)
                        itemView.findViewById<RecyclerView>(R.id.recycler_view_top).visibility =
                            View.VISIBLE
                        itemView.findViewById<RecyclerView>(R.id.recycler_view_bottom).visibility =
                            View.VISIBLE
                        // The split lists are filled only while both are empty, so binding the
                        // same row again does not append the rewards a second time.
                        if (listItem.huodongListTop.isEmpty() && listItem.huodongListBottom.isEmpty()) {
                            for (m in 0..2) {
                                if (m >= 0 && m <= listItem.commentList.size - 1) {
                                    listItem.huodongListTop.add(listItem.commentList[m])
                                }
                            }
                            for (m in 3 until listItem.commentList.size) {
                                if (m >= 0 && m <= listItem.commentList.size - 1) {
                                    listItem.huodongListBottom.add(listItem.commentList[m])
                                }
                            }
                        }
                        // 第一个
                        initMainXinrenRecyclerAdapter(
                            itemView.findViewById<RecyclerView>(R.id.recycler_view_top),
                            listItem.huodongListTop
                        )
                        // 第二个
                        initMainXinrenRecyclerAdapter(
                            itemView.findViewById<RecyclerView>(R.id.recycler_view_bottom),
                            listItem.huodongListBottom
                        )
                    }

                    // The price label is the currency text, a space, and the price as formatted by
                    // AppUtil.formatPrice.
                    itemView.findViewById<TextViewApp>(R.id.goumai_price_text).text = AppUtil.getRMBTip() + " " +
                            AppUtil.formatPrice(listItem.price)
                    itemView.findViewById<TextViewApp>(R.id.goumai_price_text).setTextColor(
                        itemView.resources.getColor(
                            R.color.white
                        )
                    )
                    itemView.findViewById<TextViewApp>(R.id.goumai_price_text)
                        .setBackgroundResource(R.drawable.libao_jiage_kuang)

                    itemView.findViewById<TextViewApp>(R.id.goumai_price_text)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                if (AppUtil.isFastClick()) {
                                    return
                                }

                                // The pack is remembered here because payment completes
                                // asynchronously; paySuccess reads it later, after the SDK result
                                // or event arrives.
                                xinRenSelectInfo = listItem
                                // 选择支付方式后提交订单
                                val mDialogFragment =
                                    HuodongZhifuDialogFragment_v2.newInstance(listItem.getPrice())
                                // The dialog's confirm callback must set paymentType before
                                // requestPay runs, because dealPay uses it to pick the SDK. The
                                // pack's activityId is sent as the goods id, with order type "7"
                                // and the pack's activityType.
                                mDialogFragment.mOnDismissListener = object :
                                    MyBaseBottomDialog2.OnDismissListener {
                                    override fun onConfirmClick(payType: Int) {
                                        paymentType = payType
                                        requestPay(listItem.activityId, "7", listItem.activityType.toString())
                                    }
                                }
                                mDialogFragment.show(
                                    mContext.supportFragmentManager,
                                    "dialog"
                                )
                            }
                        })
                }
            }

        // Removing the change animation lets notifyDataSetChanged, after a reload or after
        // paySuccess, redraw the rows without a cross-fade.
        val manager = ScrollLinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        if (recyclerView.itemAnimator != null) {
            recyclerView.itemAnimator!!.changeDuration = 0
            // 取消默认动画
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter

        return adapter
    }

    /**
     * Set on a price tap and read by paySuccess. It is cleared only when the claim dialog is
     * destroyed; a new tap overwrites it.
     */
    var xinRenSelectInfo // 热销礼包 - 已选的
            : DataInfoBean? = null

    // 子项 列表
    fun initMainXinrenRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Builds a horizontal row of reward icons and amounts for one pack. The outer adapter
        // calls this on every bind, so each rebind replaces this RecyclerView's adapter and layout
        // manager.
        recyclerView.clipToPadding = false
        recyclerView.isNestedScrollingEnabled = false
        AppUtil.dp2px(6f)
        val adapter: BaseRecyclerAdapter<DataInfoBean> =
            object : BaseRecyclerAdapter<DataInfoBean>(
                R.layout.main_item_huodong_info_list_libao,
                list
            ) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder !is MainViewHolder) return

                    val itemView = holder.itemView

                    val listItem = list[position]

                    // The display value comes from the last matching type in the order rock,
                    // masonry, gold, goldBar, yrw, key. Child beans built by
                    // requestXinrenHuodongList carry exactly one type, so one branch matches. If
                    // no branch matches, the icon URL stays empty and the count stays 0.
                    var mNum = 0.0
                    var mNumUrl = ""
                    if (listItem.rockNum > 0 &&
                        !listItem.rockIcoUrl.isNullOrEmpty()
                    ) {
                        mNum = listItem.rockNum
                        mNumUrl = listItem.rockIcoUrl ?: ""
                    }
                    if (listItem.masonryNum > 0 &&
                        !listItem.masonryIcoUrl.isNullOrEmpty()
                    ) {
                        mNum = listItem.masonryNum
                        mNumUrl = listItem.masonryIcoUrl ?: ""
                    }
                    var needFormat = false // 是否格式化金币数量
                    if (listItem.goldNum > 0 &&
                        !listItem.goldIcoUrl.isNullOrEmpty()
                    ) {
                        mNum = listItem.goldNum
                        mNumUrl = listItem.goldIcoUrl ?: ""
                        // Only gold amounts use getFormatNumberZhongwen, and they get no suffix.
                        // The "个" suffix binds only to the else branch, so keyNum 3 shows
                        // formatPrice(3.0) followed by "个", while goldNum 5000 shows
                        // getFormatNumberZhongwen(5000.0) alone.
                        needFormat = true
                    }
                    if (listItem.goldBar > 0 &&
                        !listItem.goldBarIcoUrl.isNullOrEmpty()
                    ) {
                        mNum = listItem.goldBar
                        mNumUrl = listItem.goldBarIcoUrl ?: ""
                    }
                    if (listItem.yrwNum > 0 &&
                        !listItem.yrwIcoUrl.isNullOrEmpty()
                    ) {
                        mNum = listItem.yrwNum
                        mNumUrl = listItem.yrwIcoUrl ?: ""
                    }
                    if (listItem.keyNum > 0 &&
                        !listItem.keyIcoUrl.isNullOrEmpty()
                    ) {
                        mNum = listItem.keyNum
                        mNumUrl = listItem.keyIcoUrl ?: ""
                    }

                    itemView.findViewById<ImageView>(R.id.image_view_chongzhi_tip)
                        .setImageURL(mNumUrl)
                    itemView.findViewById<TextViewApp>(R.id.name_text_chongzhi).text =
                        if (needFormat) AppUtil.getFormatNumberZhongwen(mNum) else AppUtil.formatPrice(
                            mNum
                        ) + "个"
                }
            }

        val manager = ScrollLinearLayoutManager(mContext)
        manager.orientation = RecyclerView.HORIZONTAL
        if (recyclerView.itemAnimator != null) {
            recyclerView.itemAnimator!!.changeDuration = 0
            // 取消默认动画
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter

        return adapter
    }

    /**
     * Builds a one-unit order for the given goods. payChannelType is copied from paymentType, so
     * the caller must set paymentType first.
     */
    private fun requestPay(goodsId: Int, orderType: String, activityType: String? = null) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChongzhiVipInfo()
        info.goodsId = goodsId.toString()
        info.payChannelType = paymentType.toString()
        info.buyNum = "1"
        info.orderType = orderType
        info.activityType = activityType
        MyLogUtils.requestUrl(mTAG, "提交订单", "app/api/buy/submitOrder/v1_0_0")
        MyLogUtils.requestParams(mTAG, "提交订单", info)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.chongzhiVip(info),
            mContext,
            this@HuodongInfoLibaoFragment,
            object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    MyLogUtils.requestScc(mTAG, "提交订单", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@HuodongInfoLibaoFragment, null, 1)

                    val data = t.data
                    // A null body reaches dealPay's else branch and is handled as an immediate
                    // success.
                    dealPay(data)
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "提交订单", errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@HuodongInfoLibaoFragment, errorInfo, null, 1)
                }
            })
    }

    private fun dealPay(data: PayInfoBean?) {
        // An order that comes back without payInfo needs no external payment and goes straight to
        // paySuccess.
        if (data != null && data.payInfo != null) {
            if (paymentType == 1) { //微信
                // A paymentType other than 1 or 2 falls through both branches, so nothing happens
                // and no toast is shown.
                val msgApi: IWXAPI = WXAPIFactory.createWXAPI(mContext.applicationContext, WX_APP_ID, true)
                if (msgApi.isWXAppInstalled) {
                    // Registration, JSON conversion and sendReq run on a worker thread. The
                    // payment result does not come back here; it arrives later as a WxPayEvent
                    // handled by eventPay.
                    val thread = Thread {
                        msgApi.registerApp(WX_APP_ID)
                        val req = PayReq()
                        val gson = Gson()
                        // payInfo is serialized with Gson and parsed again as a JSONObject, so its
                        // fields can be read by key name whatever its declared type.
                        val json = gson.toJson(data.payInfo)
                        val jsonObject = JSONObject(json)
                        req.appId = WX_APP_ID
                        // Each field is accepted under either a lowercase or a camelCase key. The
                        // camelCase key is checked second, so it wins when both are present.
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
                        // eventPay compares this value against its own hashCode, so only the
                        // fragment instance that started this payment reacts to the event.
                        req.extData = hashCode().toString() // 防止被其他页面监听到而导致回调
                        LogUtil.show("==req.extData:" + req.extData, "WxPayEvent")
                        msgApi.sendReq(req)
                    }
                    thread.start()
                } else {
                    mContext.showToast("需要安装微信应用")
                }
            } else if (paymentType == 2) { // 支付宝
                // payV2 blocks until the Alipay flow ends, so it runs on a plain thread. The
                // outcome is moved back with runOnUiThread because paySuccess shows dialogs and
                // touches adapters.
                if (AppUtilJava.checkAliPayInstalled(mContext)) {
                    val payRunnable = Runnable {
                        // 构造PayTask 对象
                        val alipay = PayTask(mContext)
                        // 调用支付接口，获取支付结果
                        val result = alipay.payV2(data.payInfo.key, true)
                        // Only a resultStatus of "9000" counts as success; every other status, a
                        // cancel included, shows the failure toast.
                        val isSuccess = result["resultStatus"] == "9000"
                        mContext.runOnUiThread {
                            if (isSuccess) {
                                paySuccess()
                            } else {
                                mContext.showToast("支付失败")
                            }
                        }
                    }
                    val thread = Thread(payRunnable)
                    thread.start()
                } else {
                    mContext.showToast("需要安装支付宝应用")
                }
            }
        } else { // 直接成功
            paySuccess()
        }
    }

    /**
     * Runs on the main thread from all success paths. It shows a toast, posts PaySuccessEvent,
     * marks the selected pack as drawn down, refreshes the outer list, opens the claim dialog for
     * that pack, and then reloads the list. If no pack is selected, only the toast, the event and
     * the reload happen. The reload replaces the beans, so the drawDown mark lives only on the old
     * object.
     */
    fun paySuccess() {
        mContext.showToast("支付成功")
        EventBusUtil.post(PaySuccessEvent()) // 通知支付成功
        // 领取对话框
        if (xinRenSelectInfo != null) {
            xinRenSelectInfo!!.drawDown = true // 标记已领取
            if (mAdapterXinren != null) {
                mAdapterXinren!!.notifyDataSetChanged()
            }
            val fragment = HuodongLibaoLingquDialogFragment.newInstance(0, xinRenSelectInfo)
            fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onDestroy() {
                    // Clearing the selection when the claim dialog is destroyed means a later
                    // paySuccess with no new price tap skips the claim dialog.
                    xinRenSelectInfo = null
                }
            }
            fragment.show(
                mContext.supportFragmentManager,
                HuodongLibaoLingquDialogFragment::class.java.name
            )
        }
        requestXinrenHuodongList()
    }

    /*监听* 微信支付**************************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        // Events whose extData is not this fragment's hashCode, or whose type is not 1, are
        // ignored; other fragments' payments and other event types pass through untouched.
        LogUtil.show("==eventBus.extData:" + eventBus.extData, "WxPayEvent")
        if (eventBus.extData != hashCode().toString() || // 用于防止回调执行到不应该执行的Fragment
            eventBus.type != 1
        ) { // 微信支付
            return
        }

        if (eventBus.errCode == 0) { // 成功
            paySuccess()
        } else if (eventBus.errCode == -2) { // 取消
            mContext.showToast("取消支付")
        } else {
            mContext.showToast("支付失败")
        }
    }

    /**
     * Defaults to 2. The payment dialog's confirm callback overwrites it before each requestPay.
     */
    private var paymentType = 2 // 支付方式1微信2支付宝

    companion object {
        /**
         * The same id is used to create the API, to register it, and as the request's appId in
         * dealPay.
         */
        private const val WX_APP_ID = "YOUR_WX_APP_ID"

        /**
         * Writes the two argument keys that onCreate reads back; objectId defaults to 0 when
         * omitted.
         */
        fun newInstance(
            isFromHuodongYaoshi: Boolean,
            objectId: Int = 0
        ): HuodongInfoLibaoFragment {
            val fragment =
                HuodongInfoLibaoFragment()
            val args = Bundle()
            args.putInt("objectId", objectId)
            args.putBoolean("isFromHuodongYaoshi", isFromHuodongYaoshi)
            fragment.arguments = args
            return fragment
        }
    }
}
