/*
 * Shows a screen for exchanging one balance for another, either by picking a preset package from a
 * two-column grid or by typing an amount into an input field. A single config request fills the
 * package list, the exchange rate, the description and the balance. The selected package is stored
 * as the isSelectBase flag on the list items, and a typed amount is marked by the selected state
 * of the input field and its layout. The listeners keep only one of these two active at a time,
 * and the confirm button sends whichever one is active. A successful exchange or payment posts a
 * PaySuccessEvent, which this fragment also subscribes to so that it can reload the config. A
 * second flow submits an order and passes the returned payment info to the WeChat or Alipay SDK,
 * and it matches WeChat callbacks to this instance by its hash code.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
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
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlinx.android.synthetic.main.mine_fragment_zhanghu_duihuan.view.*
import kotlinx.android.synthetic.main.mine_item_zizuan_duihuan_list.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * The root layout is built lazily: either in onCreateView when the fragment is already visible, or
 * in setUserVisibleHint the first time it becomes visible. Handlers that touch views return early
 * until isInitRoot is set.
 */
class ZhanghuDuihuanFragment : BaseFragment() {
    companion object {
        /**
         * entryType is stored in the arguments Bundle rather than in a field, so onCreate can read
         * it back even when the system recreates the fragment.
         */
        fun newInstance(entryType: Int = 0): ZhanghuDuihuanFragment {
            val fragment = ZhanghuDuihuanFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    //类型
    private var entryType = 0
    private var isFirstResume = true

    /**
     * The adapter receives this same list instance, so clearing or refilling it and then calling
     * notifyDataSetChanged is enough to update the grid. Each item's isSelectBase flag is the
     * grid's selection state.
     */
    private val mListDuihuan = java.util.ArrayList<KindInfoBean>()

    /**
     * The rate used to convert the typed amount. It starts at 3.3 and is replaced by
     * oneZzExchangeMasonryNum from each successful config response.
     */
    private var oneZzExchangeMasonryNum = 3.3

    var mAdapterDuihuan: BaseRecyclerAdapter<KindInfoBean>? = null

    /**
     * Hands the refresh layout to the base fragment as the view used for its empty and loading
     * states.
     */
    override fun getEmptyLayout(): View = mView.srl
    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_zhanghu_duihuan
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, for example when the fragment is built with its constructor instead
        // of newInstance, entryType stays 0.
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
        // fling(0) stops any scroll that is still moving before the view jumps to the top. The
        // header drag rate is lowered to 1 only for the autoRefresh call and is then restored to
        // 2.5.
        if (mView.srl.isEnableRefresh) {
            mView.nest_scroll_view.fling(0)
            mView.nest_scroll_view.smoothScrollTo(0, 0)
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before initView has run there are no views to build on. Once the root exists, later
        // visibility changes do nothing here.
        if (!isInitView) {
            return
        }
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super call must create mView first, because initRootLayout and the return value both
        // depend on it.
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlNestScroll(mView.srl, mView.nest_scroll_view, true)
        mAdapterDuihuan = initMainDuihuanRecyclerAdapter(mView.recycler_view_duihuan, mListDuihuan)

        // Both pull-to-refresh and load-more go through requestData. Load-more passes false, which
        // only skips resetting pageNum; the config call itself takes no arguments.
        mView.srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData(true)
            }
        })
        mView.srl.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestData(false)
            }
        })

        AppUtil.setFloatPriceEdit(
            mContext as Activity,
            mView.input_price_edit,
            1.0,
            -1.0,
            3,
            8,
            true
        )


        mView.input_price_edit.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // A touch on an input that already holds text moves the selection from the grid to
                // the input. With empty text, the current package stays selected until the user
                // types. Returning false lets the EditText still handle the touch for focus and
                // cursor placement.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (mView.input_price_edit.text == null || mView.input_price_edit.text.isEmpty()) {
                    } else {
                        for (bean in mListDuihuan) {
                            bean.isSelectBase = false
                        }
                        mAdapterDuihuan?.notifyDataSetChanged()

                        mView.input_price_edit.isSelected = true
                        mView.input_price_edit_layout.isSelected = true
                    }
                }
                return false
            }
        })
        mView.input_price_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // When the field is cleared, the first package is selected again, so the screen
                // never sits with nothing chosen while the list has items. The converted amount is
                // shown as 0.
                if (s == null || s.isEmpty()) {
                    for (bean in mListDuihuan) {
                        bean.isSelectBase = false
                    }
                    if (mListDuihuan.isNotEmpty()) mListDuihuan[0].isSelectBase = true
                    mAdapterDuihuan?.notifyDataSetChanged()

                    mView.input_price_edit.isSelected = false
                    mView.input_price_edit_layout.isSelected = false

                    mView.input_zuanshi_text.text = "0"
                } else {
                    // Any non-empty text, including text set by the exchange-all button, clears
                    // every package selection and makes the input the active choice.
                    for (bean in mListDuihuan) {
                        bean.isSelectBase = false
                    }
                    mAdapterDuihuan?.notifyDataSetChanged()

                    mView.input_price_edit.isSelected = true
                    mView.input_price_edit_layout.isSelected = true

                    // Converted amount is the number typed times the current rate, e.g. 10
                    // at a rate of 3.3 gives 33.0 before formatting. Text that is not yet a number
                    // counts as 0.
                    mView.input_zuanshi_text.text =
                        AppUtil.formatPrice((mView.input_price_edit.text.toString()
                            .toDoubleOrNull() ?: 0.0) * oneZzExchangeMasonryNum)
                }
            }
        })

        // The fast-click guard prevents a double tap from sending two exchange requests.
        mView.confirm_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            var isSelectDuihuan: KindInfoBean? = null
            // The loop keeps the last flagged item. Because the listeners clear all flags before
            // setting one, at most one item is flagged here.
            for (bean in mListDuihuan) {
                if (bean.isSelectBase) {
                    isSelectDuihuan = bean
                }
            }
            // The request is refused only when neither a package nor the input field is selected.
            if (isSelectDuihuan == null &&
                !mView.input_price_edit_layout.isSelected
            ) {
                mContext.showToast("请选择兑换项或输入兑换数量")
                return@setOnClickListener
            }

            // A selected package wins over typed text, because the package branch is checked
            // first. Its zzPrice is formatted and sent as the amount.
            if (isSelectDuihuan != null) {
                requestDuihuan(isSelectDuihuan.goodsId, AppUtil.formatPrice(isSelectDuihuan.zzPrice))
            } else {
                // The typed text is checked with getContentIsNumber before sending. On failure, a
                // toast asks for a valid amount and no request is made.
                val result = AppUtil.getContentIsNumber(
                    mContext, mView.input_price_edit,
                    null, false
                )
                if (!result) {
                    mContext.showToast("请输入正确的钻石数量")
                    return@setOnClickListener
                }
                // Only the raw text of the field is sent as the amount. The 0 goodsId is not put
                // into the request body.
                requestDuihuan(0, mView.input_price_edit.text.toString())
            }
        }
    }

    override fun initData() {
        // The loading state is shown before the first request, so the empty view covers the screen
        // until next or error runs.
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    override fun retry() {
        // The config is reloaded only when isNoLoginToLogin on the context returns true.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }


    fun requestData(isFirst: Boolean = true) {
        // pageNum is reset only for a first-page load. Load-more leaves it unchanged.
        if (isFirst) {
            pageNum = 1
        }
        requestUserInfo()

        MyLogUtils.requestUrl(mTAG, "钻石兑换钻石配置", "app/api/buy/getZzExchangeMasonrySetMealConfig/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.zizuanDuihuanConfig(), mContext,
            this, object : HttpObserver<KindInfoBean>(mContext) {
                override fun next(t: BaseResponse<KindInfoBean>) {
                    MyLogUtils.requestScc(mTAG, "钻石兑换钻石配置", t)
                    // The common success handling runs before the null check, so it also runs when
                    // the response has no data.
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhanghuDuihuanFragment, mView.srl)
                    val data = t.data
                    if (data != null) {
                        // The list is replaced rather than appended to, so a refresh never
                        // duplicates packages. The first package becomes selected and the input
                        // loses its selected state. Typed text is left in the field.
                        mListDuihuan.clear()
                        mListDuihuan.addAll(data.setMealList)
                        if (mListDuihuan.isNotEmpty()) mListDuihuan[0].isSelectBase = true

                        mView.input_price_edit.isSelected = false
                        mView.input_price_edit_layout.isSelected = false
                        mAdapterDuihuan?.notifyDataSetChanged()

                        // Only text typed after this point uses the new rate. The converted amount
                        // already on screen stays as it was until the next edit.
                        oneZzExchangeMasonryNum = data.oneZzExchangeMasonryNum
                        mView.duihuan_bili_text.text = data.describe
                        mView.zuanshi_yue_text.text = AppUtil.formatPrice(data.goldBarBalance)
                        mView.zizuan_yue_text.text =
                            "剩余:" + AppUtil.formatPrice(data.goldBarBalance) + "钻石"

                        // This listener is set again on every successful load, so it always
                        // captures the latest balance.
                        mView.quanbu_duihuan_text.setOnClickListener {
                            if (AppUtil.isFastClick()) {
                                return@setOnClickListener
                            }

                            // A "0" pattern with RoundingMode.DOWN drops the fractional part, so a
                            // balance of 12.9 becomes "12" and is never rounded up past the
                            // balance. setText triggers the TextWatcher, which selects the input
                            // and computes the converted amount.
                            val decimalFormat = DecimalFormat("0")
                            decimalFormat.roundingMode = RoundingMode.DOWN
                            val content = decimalFormat.format(data.goldBarBalance)
                            mView.input_price_edit.setText(content)
                            mView.input_price_edit.setSelection(content.length)
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "钻石兑换钻石配置", errorInfo)
                    // The refresh layout is passed to the common error handling so that it can act
                    // on the refresh state of this screen.
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@ZhanghuDuihuanFragment, errorInfo, mView.srl
                    )
                }
            })
    }

    private fun initMainDuihuanRecyclerAdapter(
        recyclerView: RecyclerView,
        list: java.util.ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        // Nested scrolling is turned off because the grid sits inside nest_scroll_view, which does
        // the scrolling. clipToPadding set to false with 8dp side padding lets items draw into the
        // padding.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        recyclerView.setPadding(AppUtil.dp2px(8f), 0, AppUtil.dp2px(8f), 0)
        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(
            R.layout.mine_item_zizuan_duihuan_list,
            list
        ) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    // list is the same instance as mListDuihuan, so position indexes the data the
                    // fragment last loaded.
                    val bean = list[position]
                    itemView.zizuan_num_layout.isSelected = bean.isSelectBase
                    itemView.zizuan_num_text.text = AppUtil.formatPrice(bean.zzPrice)
                    itemView.lanzuan_num_text.text = AppUtil.formatPrice(bean.masonryNum)
                }
            }

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val bean = list[position]
                // Tapping the package that is already selected returns early and skips the rebind.
                if (bean.isSelectBase) {
                    return
                }
                // Single selection: every flag is cleared before the tapped item is set, and the
                // input loses its selected state. Typed text remains in the field, but confirm
                // uses the package because it checks packages first.
                for (bean2 in list) {
                    bean2.isSelectBase = false
                }
                bean.isSelectBase = true
                mView.input_price_edit.isSelected = false
                mView.input_price_edit_layout.isSelected = false
                mAdapter.notifyDataSetChanged()
            }
        })
        val gridLayoutManager = GridLayoutManager(mContext, 2)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        // A change duration of zero means the rebinds after each selection change show no
        // crossfade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }


    /**
     * Only num is put into the request body, as zzNum. The loading dialog is shown first and
     * closed by the common success or error handling.
     */
    fun requestDuihuan(
        goodsId: Int,
        num: String
    ) {
        mContext.showDialogLoading(true)
        val chongzhiVipInfo = BaseRequestBody.ChongzhiVipInfo()
        chongzhiVipInfo.zzNum = num

        MyLogUtils.requestUrl(mTAG, "钻石兑换钻石", "app/api/buy/toZzExchangeMasonry/v1_0_0")
        MyLogUtils.requestParams(mTAG, "钻石兑换钻石", chongzhiVipInfo)
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.httpApi.zizuanDuihuan(chongzhiVipInfo),
            mContext, this, object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    MyLogUtils.requestScc(mTAG, "钻石兑换钻石", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhanghuDuihuanFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    // Posting PaySuccessEvent reaches eventPay in this fragment, which reloads the
                    // config. That refreshes the balance and resets the selection to the first
                    // package.
                    EventBusUtil.post(PaySuccessEvent())
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "钻石兑换钻石", errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhanghuDuihuanFragment, errorInfo, null, 1)
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: PaySuccessEvent) {
        // Events that arrive before the root layout exists are ignored, because requestData writes
        // to views.
        if (!isInitRoot) {
            return
        }
        requestData()
    }

    /**
     * dealPay chooses which SDK to launch from this value, and requestPay also sends it as
     * payChannelType, so the order that is submitted matches the SDK that handles it.
     */
    private var paymentType = 2//1微信,2支付宝

    /**
     * Builds an order for one unit of goodsId with orderType "5" and the current payment channel.
     * On success, the returned PayInfoBean goes to dealPay.
     */
    private fun requestPay(goodsId: Int, money: String) {
        mContext.showDialogLoading(true)
        val chongzhiVipInfo = BaseRequestBody.ChongzhiVipInfo()
        chongzhiVipInfo.goodsId = goodsId.toString()
        chongzhiVipInfo.payChannelType = paymentType.toString()
        chongzhiVipInfo.buyNum = "1"
        chongzhiVipInfo.orderType = "5"
        MyLogUtils.requestUrl(mTAG, "提交订单 充值vip等", "app/api/buy/submitOrder/v1_0_0")
        MyLogUtils.requestParams(mTAG, "提交订单 充值vip等", chongzhiVipInfo)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.chongzhiVip(chongzhiVipInfo),
            mContext, this, object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    MyLogUtils.requestScc(mTAG, "提交订单 充值vip等", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhanghuDuihuanFragment, null, 1)
                    val data = t.data
                    dealPay(data)
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "提交订单 充值vip等", errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhanghuDuihuanFragment, errorInfo, null, 1)
                }
            })
    }

    private fun dealPay(payInfoBean: PayInfoBean?) {
        // When the response carries no payInfo, the order is treated as complete and paySuccess
        // runs at once without opening an SDK.
        if (payInfoBean?.payInfo == null) {
            paySuccess()
        } else {
            when (paymentType) {
                1 -> {//微信
                    val iwxapi = WXAPIFactory.createWXAPI(
                        mContext.applicationContext,
                        "WX_APP_ID_PLACEHOLDER",
                        true
                    )
                    if (iwxapi.isWXAppInstalled) {
                        // The request is built and sent on a background thread. Each field accepts
                        // both a lowercase key and a camel-case key; the camel-case key is checked
                        // second, so it wins when both are present.
                        Thread {
                            run {
                                iwxapi.registerApp("WX_APP_ID_PLACEHOLDER")
                                val payReq = PayReq()
                                val json: String =
                                    Gson().toJson(payInfoBean.payInfo)
                                val jsonObject = JSONObject(json)
                                payReq.appId = "WX_APP_ID_PLACEHOLDER"
                                if (jsonObject.has("partnerid")) {
                                    payReq.partnerId = jsonObject.getString("partnerid")
                                }
                                if (jsonObject.has("partnerId")) {
                                    payReq.partnerId = jsonObject.getString("partnerId")
                                }
                                if (jsonObject.has("prepayid")) {
                                    payReq.prepayId = jsonObject.getString("prepayid")
                                }
                                if (jsonObject.has("prepayId")) {
                                    payReq.prepayId = jsonObject.getString("prepayId")
                                }
                                if (jsonObject.has("noncestr")) {
                                    payReq.nonceStr = jsonObject.getString("noncestr")
                                }
                                if (jsonObject.has("nonceStr")) {
                                    payReq.nonceStr = jsonObject.getString("nonceStr")
                                }
                                if (jsonObject.has("timestamp")) {
                                    payReq.timeStamp = jsonObject.getString("timestamp")
                                }
                                if (jsonObject.has("timeStamp")) {
                                    payReq.timeStamp = jsonObject.getString("timeStamp")
                                }
                                if (jsonObject.has("package")) {
                                    payReq.packageValue = jsonObject.getString("package")
                                }
                                if (jsonObject.has("packageValue")) {
                                    payReq.packageValue = jsonObject.getString("packageValue")
                                }
                                if (jsonObject.has("sign")) {
                                    payReq.sign = jsonObject.getString("sign")
                                }
                                // Inside these lambdas, this refers to the fragment. The WeChat
                                // callback therefore carries the fragment's hash code, which
                                // eventPay(WxPayEvent) compares to ignore results meant for other
                                // instances.
                                payReq.extData = this.hashCode().toString()
                                LogUtil.show(
                                    "==req.extData:" + payReq.extData,
                                    "WxPayEvent"
                                )
                                iwxapi.sendReq(payReq)
                            }
                        }.start()
                    } else {
                        mContext.showToast("需要安装微信应用")
                    }
                }
                2 -> {//支付宝
                    if (AppUtilJava.checkAliPayInstalled(mContext)) {
                        Thread {
                            // payV2 blocks until the Alipay flow ends, which is why it runs on its
                            // own thread. Only a resultStatus equal to the string "9000" counts as
                            // success.
                            val result = PayTask(mContext).payV2(
                                payInfoBean.payInfo.key, true
                            )

                            val isSuccess = result["resultStatus"] == "9000"
                            //刷新ui需要放在主线程
                            mContext.runOnUiThread(Runnable {
                                run {
                                    if (isSuccess) {
                                        paySuccess()
                                    } else {
                                        mContext.showToast("支付失败")
                                    }
                                }
                            })
                        }.start()
                    } else {
                        mContext.showToast("需要安装支付宝应用")
                    }
                }
            }
        }
    }

    /**
     * Posting PaySuccessEvent makes this fragment, through eventPay, reload the config and balance
     * after a payment.
     */
    fun paySuccess() {
        mContext.showToast("支付成功")
        EventBusUtil.post(PaySuccessEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:" + eventBus.extData, "WxPayEvent")
        // A callback whose extData differs from this fragment's hash code came from a request sent
        // by some other instance, so it is dropped.
        if (eventBus.extData != this.hashCode().toString()) {
            return
        }
        // Only events with type 1 are handled here. Then errCode 0 counts as success, -2 shows a
        // cancel toast, and every other code shows a failure toast.
        if (eventBus.type != 1) {
            return
        }
        if (eventBus.errCode == 0) {
            paySuccess()
        } else if (eventBus.errCode == -2) {
            mContext.showToast("取消支付")
        } else {
            mContext.showToast("支付失败")
        }
    }

    private fun requestUserInfo() {

    }
}
