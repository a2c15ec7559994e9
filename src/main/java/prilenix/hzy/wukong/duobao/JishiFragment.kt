/*
 * Shows a paged three-column grid of market goods and lets the user buy one by submitting an order
 * and handing the returned payment data to the WeChat or Alipay SDK. Loading moves from
 * requestData, which asks for page pageNum with 15 items, to initViewData, which merges the page
 * into mList, advances pageNum and refreshes the adapter bound to that same list. Buying moves
 * from an item click to JishiBuyDialogFragment, then to requestPay, dealPay and paySuccess.
 * paySuccess posts a PaySuccessEvent, which eventInfo receives to reload from page one. WeChat
 * results come back as WxPayEvent and are matched to this fragment through its hashCode carried in
 * extData.
 */
package prilenix.hzy.wukong.duobao

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.WxPayEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.timToLong
import kotlinx.android.synthetic.main.duobao_fragment_jishi_list.view.*
import kotlinx.android.synthetic.main.duobao_item_jishi_list.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.isNoLoginToLogin
import kotlin.math.abs

/**
 * 多宝相关-集市
 *
 * 多宝阁-集市
 */
class JishiFragment : BaseFragment() {

    /**
     * Replaced from the arguments in onCreate; only ENTRY_TYPE_MAIN shows the rules tip layout in
     * initView.
     */
    private var entryType = ENTRY_TYPE_MAIN // 打开类型
    /**
     * Zero or a negative value means no filter, because requestData sends null instead of the id
     * in that case.
     */
    private var objectId = 0 // 对象id

    private fun isFromMain() = entryType == ENTRY_TYPE_MAIN

    override fun getLayoutId(): Int {
        return R.layout.duobao_fragment_jishi_list
    }

    companion object {
        /**
         * 打开类型 -- 主页面内显示
         */
        const val ENTRY_TYPE_MAIN = 0

        /**
         * 打开类型 -- 更多列表页面进来的
         */
        const val ENTRY_TYPE_MORE_LIST = 1

        /**
         * @param entryType 打开类型
         *  * 0 -- 主页面内显示
         *  * 1 -- 更多列表页面进来的
         * @param objectId 对象id
         */
        fun newInstance(
            entryType: Int = ENTRY_TYPE_MAIN,
            objectId: Int = 0
        ): JishiFragment {
            // The values go into the argument Bundle so that onCreate can read them back under the
            // same keys when the fragment is recreated.
            val fragment = JishiFragment()
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putInt("objectId", objectId)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the defaults stay; a missing key makes getInt return 0, which equals
        // ENTRY_TYPE_MAIN and the no-filter id.
        arguments?.apply {
            entryType = getInt("entryType")
            objectId = getInt("objectId")
        }
    }

    override fun getEmptyLayout(): View {
        return mView.srl
    }

    /**
     * Scrolls to the top and starts a refresh. The drag rate is lowered to 1 only while
     * autoRefresh runs and is then set back to 2.5 for manual pulls. It returns early until the
     * root layout exists, because mView's children are not yet set up.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }


    /**
     * Builds the root layout lazily the first time the fragment becomes visible, but only once the
     * view itself has been created.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is already visible when its view is created, it is built here; otherwise
        // setUserVisibleHint builds it later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {

        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)
        // The adapter keeps a reference to mList itself, so initViewData only has to change mList
        // and notify the adapter.
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)

        mView.guize_tip_layout.isVisible = isFromMain()

        // A pull to refresh restarts at page one, while load more appends the next page.
        mView.srl.setOnRefreshListener {
            requestData(true)
        }

        mView.srl.setOnLoadMoreListener {
            requestData(false)
        }

        mView.jishiguize_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            XieyiActivity.newInstance(mContext, 6, "集市规则")
        }

    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    // 是否是第一次 onResume
    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        isFirstResume = false
    }

    /**
     * Reloads the first page only when mContext.isNoLoginToLogin() returns true.
     */
    override fun retry() {
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * Every PaySuccessEvent reloads the first page, including the one this fragment posts from
     * paySuccess after a purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(eventBus: PaySuccessEvent) {
        if (!isInitRoot) {
            return
        }
        requestData(true)
    }

    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private val mList = ArrayList<DataInfoBean>()
    /**
     * Passing true resets pageNum to 1 before the request, so the next result replaces the list
     * instead of extending it.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        // 请求接口
        LogUtil.show(
            "------>> net：url      获取多宝阁集市列表 url = app/api/duobaoCourt/getDuobaoCourtMarketList/v1_0_0",
            JishiFragment::class.java.simpleName
        )
        LogUtil.show(
            "------>> net：params   获取多宝阁集市列表 params = objectId : ${objectId}",
            JishiFragment::class.java.simpleName
        )
        // The page size is fixed at 15, and an objectId of 0 is sent as null.
        val request = BaseRequestUtil.httpApi.jishiGoodList(
            objectId.takeIf { it > 0 },
            pageNum,
            15
        )

        BaseRequestUtil.requestApiList(request,
            mContext, this, object :
                HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    LogUtil.show(
                        "------>> net：data     获取多宝阁集市列表 data = ${Gson().toJson(t)}",
                        JishiFragment::class.java.simpleName
                    )
                    BaseRequestUtil.nextInfoCommon(
                        mContext, this@JishiFragment,
                        mView.srl
                    )
                    // If the response has no data, mList and pageNum stay as they were.
                    t.data?.apply {
                        initViewData(isFirst, t.total, this)
                    }
                }

                override fun error(errorInfo: String) {
                    LogUtil.show(
                        "------>> net：获取多宝阁集市列表 err = $errorInfo",
                        JishiFragment::class.java.simpleName
                    )
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@JishiFragment, errorInfo, mView.srl
                    )
                }
            })


    }

    /**
     * pageNum is advanced even on the first page. For example, with total 20 a first page of 15
     * items leaves pageNum at 2 and more to load, because 15 < 20. A second page of 5 items brings
     * the size to 20, which marks the last page and sets pageNum to 3.
     */
    fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        pageNum++ // 页码值+1
        if (isFirst) {
            mList.clear()
        }
        // The old size is taken before addAll so that notifyItemRangeInserted gets the start index
        // of the new items.
        val oldSize = mList.size
        mList.addAll(data)

        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(oldSize, data.size)
        }

        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // An empty page also ends paging, even if total says more items exist.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.srl.setEnableLoadMore(!isLastPage)
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // With clipToPadding off, the 8dp padding on the left, right and bottom lets items scroll
        // through the bottom padding instead of being cut off there.
        recyclerView.clipToPadding = false
        // 设置recyclerview内边距
        val p = AppUtil.dp2px(8F)
        recyclerView.setPadding(p, 0, p, p)

        // -----------------------------------
        val mAdapter = object :
            BaseRecyclerAdapter<DataInfoBean>(R.layout.duobao_item_jishi_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) {
                    return
                }
                val itemView = holder.itemView
                // list is mList, so position indexes the same data the fragment loads into.
                val bean = list[position]

                // 有效期，为空时不显示
                if (bean.expiredTime.isNullOrEmpty()) {
                    itemView.daoqishijian_tip_text.isVisible = false
                } else {
                    itemView.daoqishijian_tip_text.isVisible = true
                    // The day count uses the absolute gap between now and expiredTime. For
                    // example, an expiry 3 days ahead gives a gap of minus 3 days, which is shown
                    // as 3. An expiry that has already passed is shown as expired.
                    val currTime = System.currentTimeMillis()
                    val expTime = bean.expiredTime.timToLong()
                    val distanceTime = currTime - expTime
                    // A gap of exactly zero already counts as expired.
                    if (distanceTime >= 0) {
                        itemView.daoqishijian_tip_text.text = "已过期"
                    } else {
                        val days = FormatTimeUtil.getDaysByMs(abs(distanceTime))
                        itemView.daoqishijian_tip_text.text = "${days}天后过期"
                    }
                }

                itemView.liwu_image.setImageURL(bean.goodsImgUrl)
                itemView.price_text.text = AppUtil.formatPrice(bean.sellPrice)
                // The colour is set on every bind because holders are recycled between items.
                itemView.name_text.setTextColor(Color.parseColor("#000000"))
                // Names without "碎片" show the name alone. Names containing it add the count, so a
                // name "X碎片" with sumNum 3 shows "X碎片 x3". Both branches set the same diamond icon
                // on the price.
                if (bean.goodsName.isNullOrEmpty() || !bean.goodsName.contains("碎片")) {
                    itemView.name_text.text = bean.goodsName
                    itemView.price_text.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.dao_ju_icon_zuan_shi,
                        0,
                        0,
                        0
                    )
                } else {
                    itemView.name_text.text = "${bean.goodsName} x${bean.sumNum}"
                    itemView.price_text.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.dao_ju_icon_zuan_shi,
                        0,
                        0,
                        0
                    )
                }
            }

        }

        // 增加点击事件
        mAdapter.setOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(
                itemPosition: Int, holder: RecyclerView.ViewHolder
            ) {
                // Repeated quick taps are ignored, so only one buy dialog opens at a time.
                if (AppUtil.isFastClick()) {
                    return
                }
                val bean = list[itemPosition]
                val mDialog = JishiBuyDialogFragment.newInstance(bean, false)
                mDialog.mOnDismissListener = object :
                    MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick(info: BaseDataBean) {
                        // 购买
                        if (info is DataInfoBean) {
                            if (info.goodsName.isNullOrEmpty() || !info.goodsName.contains("碎片")) {
                                paymentType = 6
                            } else {
                                paymentType = 6
                            }
                            // paymentType is assigned before this call because requestPay and
                            // dealPay read the field rather than a parameter. The item's
                            // duobaoCourtId is used as the goods id.
                            requestPay(info.duobaoCourtId)
                        }

                    }

                }
                mDialog.show(
                    mContext.supportFragmentManager,
                    JishiBuyDialogFragment::class.java.getName()
                )
            }
        })
        // -----------------------------------

        val layoutManager = GridLayoutManager(mContext, 3)
        // Three columns that scroll vertically.
        layoutManager.orientation = GridLayoutManager.VERTICAL
        //避免刷新时 闪烁
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter

        return mAdapter
    }

    /**
     * 支付方式
     * 1 微信支付
     * 2 支付宝支付
     */
    var paymentType = 2

    /**
     * Shows a loading dialog, then submits an order for one unit of the given goods, with
     * orderType "4" and the current paymentType as the channel.
     */
    fun requestPay(goodsId: Int) {
        mContext.showDialogLoading(true)
        // 开始支付流程
        // 提交订单信息
        val mRequestBody = BaseRequestBody.ChongzhiVipInfo().apply {
            this.goodsId = goodsId.toString()
            this.payChannelType = paymentType.toString()
            this.buyNum = 1.toString()
            // 集市订单
            this.orderType = "4"
        }
        LogUtil.show(
            "------>> net：url      提交订单 url = app/api/buy/submitOrder/v1_0_0",
            JishiFragment::class.java.simpleName
        )
        LogUtil.show(
            "------>> net：提交订单 params = ${Gson().toJson(mRequestBody)}",
            JishiFragment::class.java.simpleName
        )
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.chongzhiVip(mRequestBody),
            mContext, this, object :
                HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    LogUtil.show(
                        "------>> net：提交订单 data = ${Gson().toJson(t)}",
                        JishiFragment::class.java.simpleName
                    )
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@JishiFragment, null, 1
                    )
                    // data may be null; dealPay handles that case.
                    val info = t.data
                    dealPay(info)
                }

                override fun error(errorInfo: String) {
                    LogUtil.show(
                        "------>> net：提交订单 err = $errorInfo",
                        JishiFragment::class.java.simpleName
                    )
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@JishiFragment, errorInfo, null, 1
                    )
                }
            })
    }

    /**
     * 处理订单
     */
    private fun dealPay(data: PayInfoBean?) {
        // When the server returns no payment data, or no payInfo, the order is treated as paid and
        // no payment SDK is launched.
        if (data == null) {
            paySuccess()
            return
        }
        if (data.payInfo == null) {
            paySuccess()
            return
        }
        // Values other than 1 and 2 match no branch here, so no SDK is launched and nothing else
        // happens.
        when (paymentType) {
            1 -> {
                // 微信支付
                // 创建微信api
                val api = WXAPIFactory.createWXAPI(
                    mContext.applicationContext,
                    "YOUR_WECHAT_APP_ID", true
                )
                // 判断微信客户端是否存在
                if (api.isWXAppInstalled) {
                    // Registering with WeChat and building the request run on a worker thread.
                    Thread(object : Runnable {
                        override fun run() {
                            // 将该appId注册到微信
                            api.registerApp("YOUR_WECHAT_APP_ID")
                            val afterSavedRequest: PayReq = PayReq()
                            // payInfo is turned into JSON and read back so each field can be found
                            // under either its lowercase or its camelCase key. When both keys
                            // exist, the camelCase value wins because it is read second.
                            val s: String = Gson().toJson(data.payInfo)
                            val json: JSONObject = JSONObject(s)
                            afterSavedRequest.appId = "YOUR_WECHAT_APP_ID"
                            if (json.has("partnerid")) {
                                afterSavedRequest.partnerId = json.getString("partnerid")
                            }
                            if (json.has("partnerId")) {
                                afterSavedRequest.partnerId = json.getString("partnerId")
                            }
                            if (json.has("prepayid")) {
                                afterSavedRequest.prepayId = json.getString("prepayid")
                            }
                            if (json.has("prepayId")) {
                                afterSavedRequest.prepayId = json.getString("prepayId")
                            }
                            if (json.has("noncestr")) {
                                afterSavedRequest.nonceStr = json.getString("noncestr")
                            }
                            if (json.has("nonceStr")) {
                                afterSavedRequest.nonceStr = json.getString("nonceStr")
                            }
                            if (json.has("timestamp")) {
                                afterSavedRequest.timeStamp = json.getString("timestamp")
                            }
                            if (json.has("timeStamp")) {
                                afterSavedRequest.timeStamp = json.getString("timeStamp")
                            }
                            if (json.has("package")) {
                                afterSavedRequest.packageValue = json.getString("package")
                            }
                            if (json.has("packageValue")) {
                                afterSavedRequest.packageValue = json.getString("packageValue")
                            }
                            if (json.has("sign")) {
                                afterSavedRequest.sign = json.getString("sign")
                            }

                            // 用于在回调中识别本页面发起的支付
                            afterSavedRequest.extData = this@JishiFragment.hashCode().toString()
                            LogUtil.show(
                                "==req.extData:${afterSavedRequest.extData}",
                                "WxPayEvent"
                            )
                            // Success or failure is not read here. WeChat reports the result
                            // later, and it arrives in eventPay as a WxPayEvent.
                            api.sendReq(afterSavedRequest) // 发送支付请求
                        }
                    })
                        .start()
                } else {
                    mContext.showToast("需要安装微信应用")
                }
            }
            2 -> {
                // 支付宝支付
                // 判断是否安装了支付宝
                if (AppUtilJava.checkAliPayInstalled(mContext)) {
                    // payV2 blocks until the Alipay flow ends, so it runs off the main thread. The
                    // outcome is posted back with runOnUiThread before any toast or event.
                    Thread(object : Runnable {
                        override fun run() {
                            val aliPay = PayTask(mContext)
                            val result =
                                aliPay.payV2(data.payInfo.key, true) // 支付宝结果
                            // Only a resultStatus of exactly "9000" counts as success. Any other
                            // status, including a missing one, shows the failure toast.
                            val success: Boolean =
                                result["resultStatus"] == "9000"
                            mContext.runOnUiThread {
                                if (success) {
                                    paySuccess()
                                } else {
                                    mContext.showToast("支付失败")
                                }
                            }
                        }
                    })
                        .start()
                } else {
                    mContext.showToast("需要安装支付宝应用")
                }
            }
        }
    }

    /**
     * 微信支付结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show(
            "==eventBus.extData:${eventBus.extData}",
            "WxPayEvent"
        )
        // Events whose extData differs from this fragment's hashCode are ignored, so a payment
        // started by another screen does not trigger paySuccess here.
        if (eventBus.extData != hashCode().toString()) {
            return
        }
        // Only type 1 events are handled. errCode 0 calls paySuccess, -2 shows the cancel toast,
        // and every other code shows the failure toast.
        if (eventBus.type == 1) {
            if (eventBus.errCode == 0) {
                paySuccess()
            } else {
                if (eventBus.errCode == -2) {
                    mContext.showToast("取消支付")
                } else {
                    mContext.showToast("支付失败")
                }
            }
            return
        }
    }

    /**
     * 支付成功后的处理
     */
    fun paySuccess() {
        // Alongside the toast, the PaySuccessEvent lets any subscriber react, and this fragment's
        // eventInfo reloads the list from page one.
        mContext.showToast("支付成功")
        EventBusUtil.post(PaySuccessEvent())
    }
}
