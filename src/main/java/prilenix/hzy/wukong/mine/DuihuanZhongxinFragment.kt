/*
 * Lists the user's exchangeable goods in a three-column grid and lets the user redeem one through
 * a confirmation dialog. The fragment initializes lazily: onCreateView or setUserVisibleHint
 * starts the root setup once it is visible. initView wires the refresh layout to requestData,
 * which replaces mList with the server list and refreshes mAdapter. A tap opens
 * DuihuanTishiDialogFragment, whose confirm callback calls requestDuihuan, which shows a success
 * dialog and reloads quietly. The payment path runs requestPay, then dealPay, then WeChat or
 * Alipay, and ends in paySuccess posting a PaySuccessEvent that eventPay answers by reloading.
 */
package prilenix.hzy.wukong.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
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
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import kotlin.concurrent.thread

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
[app/api/mall/getExchangeCentreList/v1_0_0]
兑换中心列表
 */
class DuihuanZhongxinFragment : BaseFragment() {

    companion object {

        /**
         * Stores entryType in the arguments Bundle rather than a field, so the value is restored
         * with the fragment and read back in onCreate.
         */
        fun newInstance(entryType: Int = 0): DuihuanZhongxinFragment {
            val fragment = DuihuanZhongxinFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays 0 when the fragment was created without arguments or without the key, because getInt
     * falls back to 0.
     */
    private var entryType = 0

    override fun getEmptyLayout(): View {
        // The refresh layout is handed to the base class as the view that its empty and loading
        // states are tied to.
        return srl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Does nothing until the root layout has been set up, because the lazily bound views below
        // need mView and would fail on null.
        if (!isInitRoot) {
            return
        }
        // Stops any running fling, scrolls to the top, then triggers a refresh with no delay. The
        // header drag rate is 1 only for the autoRefresh call and is put back to 2.5 afterwards,
        // so the user's own pull still stretches to 2.5.
        if (srl.isEnableRefresh) {
            nestScrollView.fling(0)
            nestScrollView.smoothScrollTo(0, 0)
            srl.setHeaderMaxDragRate(1f)
            srl.autoRefresh(0)
            srl.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_zhanghu_suipian
    }

    private val rootLayout by lazy {
        mView!!.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility can change before the view exists. Until the view is initialized this returns
        // early, and onCreateView then performs the same check instead.
        if (!isInitView) {
            return
        }
        if (isVisibleToUser) {
            // isInitRoot keeps repeated visibility changes from rebuilding the list and
            // re-requesting data.
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Covers the case where the fragment is already visible when its view is created, so
        // setUserVisibleHint will not fire again to start setup.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView!!
    }

    /**
     * Each lazy lookup runs once against the first mView and is cached. Touching one before the
     * view is created throws on mView!!.
     */
    private val srl by lazy {
        mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }
    private val nestScrollView by lazy {
        mView!!.findViewById<NestedScrollView>(R.id.nest_scroll_view)
    }
    private val recyclerView by lazy {
        mView!!.findViewById<RecyclerView>(R.id.recycler_view)

    }

    override fun initView(mView: View) {
        // Both listeners load the same endpoint. Load-more passes isFirst = false, which only
        // skips resetting pageNum, and the response still replaces the whole list.
        ViewUtil.initSrlNestScroll(srl, nestScrollView, true)
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)
        srl.setOnRefreshListener {
            requestData(true)
        }
        srl.setOnLoadMoreListener {
            requestData(false)
        }
    }

    override fun initData() {
        // First load: shows the loading state, then fetches page 1.
        showEmptyLoading()
        requestData(true)
    }

    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        // isFirstResume turns false only after the root layout exists, so resumes before setup
        // leave it true.
        isFirstResume = false
    }

    override fun retry() {
        // Reloads only when mContext.isNoLoginToLogin() returns true. Otherwise the retry does
        // nothing here.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * Shared with the adapter by reference. The adapter reads items from this same list, so it
     * must be changed in place and followed by notifyDataSetChanged.
     */
    val mList = ArrayList<DataInfoBean>()

    /**
     * isFromAutoRefresh is true only for the reload after a successful exchange. It suppresses the
     * "nothing to exchange" message so the success dialog is not followed by an empty-state
     * screen.
     */
    fun requestData(isFirst: Boolean = true, isFromAutoRefresh: Boolean = false) {
        if (isFirst) {
            pageNum = 1
        }
        MyLogUtils.requestUrl(mTAG, "兑换中心", "app/api/mall/getExchangeCentreList/v1_0_0")
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().duihuanzhongxinList(),
            mContext,
            this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    MyLogUtils.requestScc(mTAG, "兑换中心", t)
                    // Runs the shared success handling with srl, which is expected to end the
                    // refresh or load-more state, before the data is applied.
                    BaseRequestUtil.nextInfoCommon(mContext, this@DuihuanZhongxinFragment, srl)
                    // A null data field leaves the current list and adapter untouched.
                    t.data?.let {
                        mList.clear()
                        var isCanDuihuan = false
                        it.forEach {
                            // An item counts as exchangeable when the owned count reaches the
                            // required count. With haveNum 100 and exchangeRequiresNum 100 it
                            // qualifies; with 40 and 100 it does not. One qualifying item is
                            // enough to skip the message.
                            if (it.haveNum >= it.exchangeRequiresNum) {
                                isCanDuihuan = true
                            }
                        }
                        mList.addAll(it)
                        mAdapter?.notifyDataSetChanged()
                        // The list is filled and the adapter notified before this check. The
                        // no-data view with its explanatory text is therefore shown on top of a
                        // populated list whenever no item qualifies, and an empty response also
                        // shows it.
                        if (!isFromAutoRefresh && !isCanDuihuan) {
                            showEmptyNoDataView("很抱歉，碎片需要集齐100个才可以合成\n暂时无法合成，快去攻击大魔王收集碎片吧")
                        }
                    }

                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "兑换中心", errorInfo)
                    // Shared error handling with srl so the pull or load-more indicator is
                    // released on failure.
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@DuihuanZhongxinFragment,
                        errorInfo,
                        srl
                    )
                }
            })
    }


    var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // The grid sits inside a NestedScrollView, so its own nested scrolling is turned off and
        // the outer view scrolls everything.
        recyclerView.isNestedScrollingEnabled = false
        // With clipToPadding off, items scroll through the 12dp side padding instead of being cut
        // at its edge.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(
            AppUtil.dp2px(12f),
            0,
            AppUtil.dp2px(12f),
            0
        )
        val adapter = object :
            BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_shangcheng_item_list, list) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            @SuppressLint("SetTextI18n")
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                // Binding only happens for MainViewHolder, which getViewHolder always creates, so
                // no other holder type reaches this code.
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list[position]
                    MyLogUtils.image(
                        mTAG,
                        bean.goodsName + "    icon = " + bean.goodsImgUrl
                    )
                    val liwuImage = itemView.findViewById<ImageView>(R.id.liwu_image)
                    val shiyongzhongTipText =
                        itemView.findViewById<TextViewApp>(R.id.shiyongzhong_tip_text)
                    val daoqishijianTipText =
                        itemView.findViewById<TextViewApp>(R.id.daoqishijian_tip_text)
                    val nameText =
                        itemView.findViewById<TextViewApp>(R.id.name_text)
                    val priceText =
                        itemView.findViewById<TextViewApp>(R.id.price_text)
                    val priceTextJinbi =
                        itemView.findViewById<TextViewApp>(R.id.price_text_jinbi)
                    val huiyuanzhuanshuTipText =
                        itemView.findViewById<ImageView>(R.id.huiyuanzhuanshu_tip_text)
                    val yihuodeTipText =
                        itemView.findViewById<TextViewApp>(R.id.yihuode_tip_text)
                    val lijiduihuanTipText =
                        itemView.findViewById<TextViewApp>(R.id.lijiduihuan_tip_text)
                    val kaitongVipTipText =
                        itemView.findViewById<TextViewApp>(R.id.kaitong_vip_tip_text)
                    // Every view is set explicitly on each bind because holders are recycled.
                    // Leaving one unset would carry over state from a previously bound item.
                    daoqishijianTipText.visibility = View.GONE
                    liwuImage.setImageURL(bean.goodsImgUrl)
                    nameText.text = bean.goodsName
                    kaitongVipTipText.text = "开通会员领取"
                    kaitongVipTipText.visibility = View.GONE
                    priceText.visibility = View.GONE
                    priceTextJinbi.visibility = View.GONE
                    huiyuanzhuanshuTipText.visibility = View.GONE
                    shiyongzhongTipText.visibility = View.GONE
                    yihuodeTipText.visibility = View.VISIBLE
                    // For example, haveNum 8 displays "已获得 x8". The required count is not shown on
                    // the card and only reaches the confirmation dialog.
                    yihuodeTipText.text = "已获得 x" + bean.haveNum
                    lijiduihuanTipText.visibility = View.VISIBLE
                    lijiduihuanTipText.text = "立即兑换"
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Skips the tap when AppUtil.isFastClick() is true, so no second dialog is opened
                // for that tap.
                if (AppUtil.isFastClick()) {
                    return
                }
                // bean is captured here, so the confirm callbacks exchange the goods that was
                // tapped even if mList is replaced while the dialog is open.
                val bean = list[position]
                val duihuanTishiDialogFragment =
                    DuihuanTishiDialogFragment.newInstance(
                        bean.exchangeRequiresNum,
                        !bean.isVirtual()
                    )
                duihuanTishiDialogFragment.mOnDismissListener =
                    object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick() {
                            // Without contact details, requestDuihuan gets isPhone = false, so the
                            // empty strings are never copied into the request.
                            requestDuihuan(bean.goodsId, false, "", "", "")
                        }

                        override fun onConfirmClick(name: String, phone: String, content: String) {
                            // With isPhone = true, the three strings are sent as taskName,
                            // taskPhone and taskAddress.
                            requestDuihuan(bean.goodsId, true, name, phone, content)
                        }

                    }
                duihuanTishiDialogFragment.show(
                    mContext.supportFragmentManager,
                    DuihuanTishiDialogFragment::class.java.name
                )
            }
        })

        // Three columns, laid out vertically.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val itemAnimator = recyclerView.itemAnimator
        // A zero change duration removes the cross-fade that notifyDataSetChanged would otherwise
        // play on every rebound cell.
        itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }


    private fun initMainDuihuanRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        recyclerView.setPadding(
            AppUtil.dp2px(12f),
            0,
            AppUtil.dp2px(12f),
            0
        )
        val adapter = object :
            BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_jintiao_duihuan_list_suipian, list) {

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list[position]
                    val zuanshiTipImg =
                        itemView.findViewById<ImageView>(R.id.zuanshi_tip_img_duihuan)
                    val zuanshiTipTextListDuihuan =
                        itemView.findViewById<TextViewApp>(R.id.zuanshi_tip_text_list_duihuan)
                    val suipianTipLayout =
                        itemView.findViewById<LinearLayout>(R.id.suipian_tip_layout)
                    val suipianTipImg =
                        itemView.findViewById<ImageView>(R.id.suipian_tip_img)
                    val suipianTipText =
                        itemView.findViewById<TextViewApp>(R.id.suipian_tip_text)
                    val priceTipTextListDuihuan =
                        itemView.findViewById<TextViewApp>(R.id.price_tip_text_list_duihuan)
                    zuanshiTipImg.setImageResource(R.mipmap.dao_ju_icon_zuan_shi)
                    zuanshiTipTextListDuihuan.text = bean.goldBar.toString()
                    priceTipTextListDuihuan.text = AppUtil.formatPrice(bean.price) + "碎片"
                    suipianTipLayout.visibility = View.VISIBLE
                    suipianTipImg.setImageResource(R.drawable.damowang_suipian)
                    suipianTipText.text = AppUtil.putStrSearch(
                        mContext,
                        "8",
                        "8/100",
                        R.color.gray_3
                    )
                }
            }
        }

        val gridLayoutManager = GridLayoutManager(mContext, 3)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val itemAnimator = recyclerView.itemAnimator
        itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    private fun openChenggongDialog(content: String?) {
        // A null or empty server message gives the bare success text. Otherwise the message is
        // appended on a new line.
        DuihuanChenggongDialogFragment.newInstance(
            if (content.isNullOrEmpty()) {
                "已成功兑换"
            } else {
                "已成功兑换\n" + content
            }
        ).show(mContext.supportFragmentManager, DuihuanChenggongDialogFragment::class.java.name)
    }

    /**
     * 兑换
     */
    private fun requestDuihuan(goodsId: Int, isPhone: Boolean, name: String?, phone: String?, content: String?) {
        // The blocking loading dialog is expected to be closed by the shared success or error
        // handlers below, which receive no refresh layout and the extra argument 1.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChongzhiVipInfo()
        // goodsId travels as a string in the request body.
        info.goodsId = goodsId.toString()
        // Contact fields are set only on the isPhone path. Otherwise they keep whatever
        // ChongzhiVipInfo's constructor gives them.
        if (isPhone) {
            info.taskName = name
            info.taskPhone = phone
            info.taskAddress = content
        }
        MyLogUtils.requestUrl(
            mTAG,
            "兑换",
            "app/api/mall/toExchangeShard/v1_0_0"
        )
        MyLogUtils.requestParams(mTAG, "兑换", info)


        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().suipianDuihuan(
                info
            ),
            mContext,
            this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    MyLogUtils.requestScc(mTAG, "兑换", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@DuihuanZhongxinFragment, null, 1)
                    val data = t.data
                    // The success dialog opens before the list reload starts. requestData(true,
                    // true) then refreshes the counts without showing the empty-state message.
                    openChenggongDialog(data)
                    requestData(true, true)
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "兑换", errorInfo)
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@DuihuanZhongxinFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: PaySuccessEvent) {
        // The event can arrive before the view exists. Reloading then would touch srl and mAdapter
        // too early, so it is ignored.
        if (!isInitRoot) {
            return
        }
        // Uses the defaults, so unlike the reload after an exchange this one can show the no-data
        // message.
        requestData()
    }

    /**
     * 1为微信，2为支付宝
     */
    private var paymentType = 2
    /**
     * 提交订单
     */
    private fun requestPay(goodsId: Int) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChongzhiVipInfo()
        info.goodsId = goodsId.toString()
        // paymentType becomes the payment channel sent with the order, and dealPay later branches
        // on the same value.
        info.payChannelType = paymentType.toString()
        info.buyNum = "1"
        info.orderType = "5"
        MyLogUtils.requestUrl(
            mTAG,
            "提交订单",
            "app/api/buy/submitOrder/v1_0_0"
        )
        MyLogUtils.requestParams(mTAG, "提交订单", info)


        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().chongzhiVip(
                info
            ),
            mContext,
            this,
            object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    MyLogUtils.requestScc(mTAG, "提交订单", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@DuihuanZhongxinFragment, null, 1)
                    val data = t.data
                    // data may be null here. dealPay treats a missing payInfo as an already
                    // completed payment.
                    dealPay(data)
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "提交订单", errorInfo)
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@DuihuanZhongxinFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    private fun dealPay(data: PayInfoBean?) {
        // When there is no payInfo, no client SDK step is needed and success is reported at once.
        // This covers both a null response body and a null payInfo.
        if (data?.payInfo == null) {
            paySuccess()
        } else {
            // Only 1 and 2 have branches. Any other paymentType with a non-null payInfo does
            // nothing.
            when (paymentType) {
                1 -> {
                    //微信支付
                    val msgApi = WXAPIFactory.createWXAPI(
                        mContext.applicationContext,
                        "YOUR_WX_APP_ID",
                        true
                    )
                    // Without WeChat installed, only a toast is shown and no request is sent.
                    if (msgApi.isWXAppInstalled) {
                        thread {
                            msgApi.registerApp("YOUR_WX_APP_ID")
                            val req = PayReq()
                            // payInfo is converted to JSON and reparsed, so its fields can be read
                            // by key regardless of their Kotlin type.
                            val json: String = Gson().toJson(data.payInfo)
                            val jsonObject = JSONObject(json)
                            req.appId = "YOUR_WX_APP_ID"
                            // Each field accepts a lowercase key and a camel-case key. When both
                            // are present, the camel-case one is checked second and wins.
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
                            // Inside the thread lambda, hashCode() is this fragment's hash. It is
                            // sent as extData so the WxPayEvent handler can match the result to
                            // this instance.
                            req.extData = hashCode().toString()
                            LogUtil.show("==req.extData:" + req.extData, "WxPayEvent")
                            msgApi.sendReq(req)
                        }
                    } else {
                        mContext.showToast("需要安装微信应用")
                    }
                }
                2 -> {
                    //支付宝
                    if (AppUtilJava.checkAliPayInstalled(mContext)) {
                        // payV2 blocks until the Alipay flow ends, so it runs on a background
                        // thread. The outcome is then posted back with runOnUiThread before
                        // touching UI.
                        thread {
                            run {
                                val alipay = PayTask(mContext)
                                val result = alipay.payV2(data.payInfo.key, true)
                                // Only resultStatus "9000" counts as paid. Every other status,
                                // including a missing one, shows the failure toast.
                                val payResult = result["resultStatus"] == "9000"
                                mContext.runOnUiThread {
                                    if (payResult) {
                                        paySuccess()
                                    } else {
                                        mContext.showToast("支付失败")
                                    }
                                }

                            }
                        }
                    } else {
                        mContext.showToast("需要安装支付宝应用")
                    }
                }
            }
        }
    }

    fun paySuccess() {
        mContext.showToast("支付成功")
        // The PaySuccessEvent also reaches this fragment's own eventPay(PaySuccessEvent) when it
        // is registered, and that handler reloads the list.
        EventBusUtil.post(PaySuccessEvent())
    }

    /**
     * 微信支付回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:" + eventBus.extData, "WxPayEvent")
        // Reacts only to events whose extData equals this fragment's hash and whose type is 1.
        // Results for other instances or other request types are ignored.
        if (eventBus.extData == hashCode().toString() && eventBus.type == 1) {
            // errCode 0 is handled as success and -2 as a user cancel. Every other code shows the
            // failure toast.
            when (eventBus.errCode) {
                0 -> {
                    paySuccess()
                }
                -2 -> {
                    mContext.showToast("取消支付")
                }
                else -> {
                    mContext.showToast("支付失败")
                }
            }
        }
    }
}
