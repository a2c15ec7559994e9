/*
 * Shows a grid of top-up options loaded from the server, lets the user pick one, and carries the
 * purchase through order submission and an Alipay or WeChat payment. requestData fills mList and
 * marks its first entry selected; item clicks move that single selection and update price_text.
 * The pay button checks the agreement box and opens ZhifuDialogFragment_v2, whose confirm callback
 * stores paymentType and then calls requestPay. requestPay submits the order and hands the reply
 * to dealPay, which reads paymentType to choose the payment route. An Alipay result comes back on
 * a worker thread and is posted to the UI thread, while a WeChat result arrives later as a
 * WxPayEvent matched to this fragment by its hashCode; success on either route ends in paySuccess.
 */
package prilenix.hzy.wukong.mine

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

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
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.zhifu.ZhifuDialogFragment_v2
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

class ZhanghuZuanshiFragment : BaseFragment() {
    private val root_layout by lazy { mView.findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout) }

    companion object {
        fun newInstance(): ZhanghuZuanshiFragment {
            val fragment = ZhanghuZuanshiFragment()

            return fragment
        }
    }

    /**
     * Built in initView and kept so that both the list response and item clicks can refresh the
     * grid; it is null until initView has run, which is why requestData checks it before
     * notifying.
     */
    var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
    val srl by lazy { mView.findViewById<CustomSmartRefreshLayout>(R.id.srl) }
    private val recycler_view by lazy { mView.findViewById<RecyclerView>(R.id.recycler_view) }
    /**
     * Shows the formatted price of the currently selected option and is set in two places: when
     * the list loads and when an item is clicked.
     */
    val price_text by lazy { mView.findViewById<TextViewApp>(R.id.price_text) }
    private val text_pay by lazy { mView.findViewById<TextViewApp>(R.id.text_pay) }

    private val xieyi_content_layout by lazy { mView.findViewById<LinearLayout>(R.id.xieyi_content_layout) }
    private val agree_layout by lazy { mView.findViewById<FrameLayout>(R.id.agree_layout) }
    private val agree_img by lazy { mView.findViewById<ImageView>(R.id.agree_img) }
    private val yonghuxieyi by lazy { mView.findViewById<TextViewApp>(R.id.yonghuxieyi) }

    override fun getLayoutId() = R.layout.mine_fragment_zhanghu_zuanshi
    override fun getEmptyLayout() = srl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // initRootLayout runs only after the base call has produced mView, and mView is then
        // returned as the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // mList is passed by reference, so clearing and refilling it in requestData reaches the
        // adapter once notifyDataSetChanged is called.
        mAdapter = initMainRecyclerAdapter(recycler_view, mList)
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh reloads with isFirst true, which resets pageNum to 1.
                requestData()
            }
        })
        srl.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more passes false so pageNum is left unchanged, but the response handler
                // still replaces the whole contents of mList.
                requestData(false)
            }
        })

        yonghuxieyi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) return
                XieyiActivity.newInstance(mContext, 9, "充值服务协议")
            }
        })

        agree_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //防止快速点击
                if (AppUtil.isFastClick()) return
                // The image's selected state is the only record of agreement; isAgreeXieyi reads
                // it back when the user pays.
                agree_img.isSelected = !agree_img.isSelected

            }
        })

        text_pay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //防止快速点击
                if (AppUtil.isFastClick()) return
                // Payment cannot start until isAgreeXieyi passes, and it returns false before the
                // root layout is initialised.
                if (!isAgreeXieyi()) {
                    mContext.showToast("请阅读并同意充值协议")
                    return
                }
                // Item clicks keep exactly one entry selected, so this loop finds that entry. If
                // several were selected the last one would win; if none is, selected stays null
                // and control falls through to the toast below.
                var selected: KindInfoBean? = null
                mList.forEach {
                    if (it.isSelected) selected = it
                }
                selected?.let { it ->
                    val fragment = ZhifuDialogFragment_v2.newInstance(it.price, 0,it.goldBarNum.toString())
                    fragment.mOnDismissListener = object : MyBaseBottomDialog2.OnDismissListener {
                        override fun onConfirmClick(type: Int) {
                            // The chosen type is stored before requestPay because dealPay reads
                            // paymentType, not an argument, to decide between Alipay and WeChat.
                            paymentType = type
                            requestPay(it.goodsId)
                        }
                    }
                    fragment.show(mContext.supportFragmentManager, "dialog")

                    // Returning here skips the no-selection toast below.
                    return

                }
                mContext.showToast("请先选择需要购买的选项")

            }
        })
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>,
    ): BaseRecyclerAdapter<KindInfoBean> {


        val adapter = object :
            BaseRecyclerAdapter<KindInfoBean>(R.layout.mine_item_zuanshi_chongzhi_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                try {
                    if (holder is MainViewHolder) {
                        val itemView = holder.itemView

                        val item = list[position]

                        MyLogUtils.itemAny(mTAG, item)
                        MyLogUtils.itemAny(mTAG, "price = ", item.price)
                        // Each bind does its own lazy findViewById lookups, so a view is looked up
                        // only when this call first touches it.
                        val bgView by lazy { itemView.findViewById<LinearLayout>(R.id.item_id_bg) }
                        val priceView by lazy { itemView.findViewById<TextView>(R.id.item_id_price) }
                        val iconView by lazy { itemView.findViewById<ImageView>(R.id.icon_img) }
                        val countView by lazy { itemView.findViewById<TextView>(R.id.item_id_count) }
                        val tipsView by lazy { itemView.findViewById<TextView>(R.id.item_id_tips) }
                        item?.let { bean ->

                            countView.text = (bean.goldBarNum / 2).toString()
                            priceView.text = AppUtil.formatPriceWithRmb(bean.price)

                            // Both branches set the background, both text colours and the icon, so
                            // a recycled holder never keeps the previous item's styling.
                            if (bean.isSelected) {//选中时候
                                bgView.setBackgroundResource(R.drawable.bg_item_zuanshi_h)
                                priceView.setTextColor(Color.parseColor("#B67400"))
                                countView.setTextColor(Color.parseColor("#B67400"))
                                iconView.setImageResource(R.mipmap.dao_ju_icon_zuan_shi)
                            } else {//未选中时候
                                bgView.setBackgroundResource(R.drawable.bg_item_zuanshi)
                                priceView.setTextColor(Color.parseColor("#333333"))
                                countView.setTextColor(Color.parseColor("#333333"))
                                iconView.setImageResource(R.mipmap.dao_ju_icon_zuan_shi_gray)
                            }
                            tipsView.visibility = View.VISIBLE
                        }

                    }
                } catch (e: Exception) {
                    // An exception while binding is logged and swallowed rather than passed up to
                    // the RecyclerView.
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                try {

                    val bean = mList[position]
                    // Clicking the option that is already selected changes nothing and skips the
                    // full refresh.
                    if (bean.isSelected) return

                    // Clearing every flag before setting one keeps the invariant that exactly one
                    // option is selected.
                    mList.forEach { it.isSelected = false }
                    bean.isSelected = true
                    price_text.text = "${AppUtil.formatPriceWithRmb(bean.price)}"
                    // A full refresh is used because the previously selected item, wherever it is
                    // in the grid, must also be restyled.
                    mAdapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        })

        // Lays the options out in three columns that scroll vertically.
        val manager = GridLayoutManager(mContext, 3)

        manager.orientation = GridLayoutManager.VERTICAL
        // Setting the change-animation duration to zero makes item updates apply at once.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter


        return adapter
    }


    /**
     * 是否同意协议
     */
    fun isAgreeXieyi(): Boolean {
        if (!isInitRoot) return false
        // The checkbox only counts while both the agreement content and the agree row are visible;
        // if either is hidden, agreement is not required and true is returned.
        if (xieyi_content_layout.visibility == View.VISIBLE && agree_layout.visibility == View.VISIBLE) {
            return agree_img.isSelected
        }
        return true
    }

    /**
     * Holds the options shared by the adapter, item clicks, the pay button and requestData, and
     * replaced on every successful load.
     */
    val mList = ArrayList<KindInfoBean>()
    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        // Reloads only when isNoLoginToLogin(mContext) returns true; otherwise nothing is
        // requested.
        if (isNoLoginToLogin(mContext)) {
            showEmptyLoading()
            requestData()
        }
    }

    /**
     * isFirst defaults to true, so plain calls from refresh and retry reset pageNum to 1.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }


        MyLogUtils.requestUrl(mTAG, "钻石充值配置 - 当前项目 -> 钻石", "app/api/buy/getGoldBarTopupConfigList/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().jintiaoList(), mContext, this, object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                MyLogUtils.requestScc(mTAG, "钻石充值配置 - 当前项目 -> 钻石", t)
                // Common success handling runs first, with srl passed in, before the list is
                // replaced.
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhanghuZuanshiFragment, srl)
                val data = t.data
                // A null or empty response leaves mList empty, which also skips the preselection
                // below. For example, three returned entries leave the first one selected, with
                // its price shown in price_text.
                mList.clear()
                if (data != null && (!data.isEmpty())) {
                    mList.addAll(data)
                }
                if (!mList.isNullOrEmpty()) {
                    // Preselecting the first entry means the pay button works without a click;
                    // flags on the old objects do not matter because the list has just been
                    // replaced.
                    mList[0].isSelected = true
                    price_text.text = "${AppUtil.formatPriceWithRmb(mList[0].price)}"
                }

                if (mAdapter != null) {
                    mAdapter!!.notifyDataSetChanged()
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "钻石充值配置 - 当前项目 -> 钻石", errorInfo)
                // On failure mList is left as it was, and the common error handler receives srl.
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhanghuZuanshiFragment, errorInfo, srl)
            }
        })
    }


    // 1：微信支付，2：支付宝支付
    var paymentType = 2

    /**
     * 购买钻石等vip等
     */
    fun requestPay(goodsId: Int) {
        // A loading dialog is shown for the duration of the order request.
        mContext.showDialogLoading(true)

        // The order body sends goodsId and the current paymentType as strings, along with a fixed
        // buyNum of "1" and a fixed orderType of "5".
        val obj = BaseRequestBody.ChongzhiVipInfo()
        obj.goodsId = goodsId.toString()
        obj.payChannelType = paymentType.toString()
        obj.buyNum = "1"
        obj.orderType = "5"
        MyLogUtils.requestUrl(mTAG, "提交订单 充值vip等", "app/api/buy/submitOrder/v1_0_0")
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().chongzhiVip(obj), mContext, this, object : HttpObserver<PayInfoBean>(mContext) {
            override fun next(t: BaseResponse<PayInfoBean>) {
                MyLogUtils.requestScc(mTAG, "提交订单 充值vip等", t)
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhanghuZuanshiFragment, null, 1)
                val data = t.data
                dealPay(data)
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "提交订单 充值vip等", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhanghuZuanshiFragment, errorInfo,
                    null, 1)

            }
        })
    }

    fun dealPay(data: PayInfoBean?) {


        // A null reply or a null payInfo is treated as an immediate success, and no payment app is
        // opened.
        if (data == null || data.payInfo == null) {
            paySuccess()
        } else {
            // Only 1 and 2 are handled; any other paymentType value does nothing.
            when (paymentType) {
                2 -> {
                    if (AppUtilJava.checkAliPayInstalled(mContext)) {
                        // payV2 blocks until the Alipay flow finishes, so it runs on a new thread.
                        // The outcome is posted back with runOnUiThread so the toast and
                        // paySuccess run on the UI thread.
                        Thread(Runnable {
                            val payTask = PayTask(mContext)
                            val result = payTask.payV2(data.payInfo!!.key, true)
                            // Success only when resultStatus equals the string "9000" exactly; any
                            // other status, or a missing one, shows the failure toast.
                            val isSuccess = "9000" == result["resultStatus"]
                            mContext.runOnUiThread {
                                if (isSuccess) {
                                    paySuccess()
                                } else {
                                    mContext.showToast("支付失败")
                                }
                            }
                        }).start()
                    } else {
                        mContext.showToast("需要安装支付宝应用")
                    }

                }
                1 -> {
                    val WXAppId = "YOUR_WX_APP_ID"
                    val api = WXAPIFactory.createWXAPI(mContext.applicationContext, WXAppId, true)
                    if (api.isWXAppInstalled) {
                        // Registration and sending happen on a new thread; the payment result does
                        // not come back here but later as a WxPayEvent.
                        Thread(Runnable {
                            api.registerApp(WXAppId)
                            val req = PayReq()
                            // payInfo is serialised to JSON so its fields can be read by key name.
                            // Each field is accepted in a lowercase or camel-case spelling; the
                            // camel-case key is checked second and wins if both are present, and a
                            // missing key leaves that request field unset.
                            val objStr = Gson().toJson(data.payInfo)
                            val obj = JSONObject(objStr)
                            req.appId = WXAppId
                            if (obj.has("partnerid")) {
                                req.partnerId = obj.getString("partnerid")
                            }
                            if (obj.has("partnerId")) {
                                req.partnerId = obj.getString("partnerId")
                            }
                            if (obj.has("prepayid")) {
                                req.prepayId = obj.getString("prepayid")
                            }
                            if (obj.has("prepayId")) {
                                req.prepayId = obj.getString("prepayId")
                            }
                            if (obj.has("noncestr")) {
                                req.nonceStr = obj.getString("noncestr")
                            }
                            if (obj.has("nonceStr")) {
                                req.nonceStr = obj.getString("nonceStr")
                            }
                            if (obj.has("timestamp")) {
                                req.timeStamp = obj.getString("timestamp")
                            }
                            if (obj.has("timeStamp")) {
                                req.timeStamp = obj.getString("timeStamp")
                            }
                            if (obj.has("package")) {
                                req.packageValue = obj.getString("package")
                            }
                            if (obj.has("packageValue")) {
                                req.packageValue = obj.getString("packageValue")
                            }
                            if (obj.has("sign")) {
                                req.sign = obj.getString("sign")
                            }
                            // Inside this Kotlin lambda, hashCode() is the fragment's own, because
                            // a lambda has no this of its own. The value travels with the request
                            // and is compared against WxPayEvent.extData in eventPay.
                            req.extData = hashCode().toString()
                            LogUtil.show("==req.extData:" + req.extData, "WxPayEvent")
                            api.sendReq(req)
                        }).start()
                    } else {
                        mContext.showToast("需要安装微信应用")
                    }
                }
            }
        }
    }


    /**
     * Shows the success toast and posts PaySuccessEvent so that other subscribers can react to the
     * completed top-up.
     */
    private fun paySuccess() {

        mContext.showToast("支付成功")
        EventBusUtil.post(PaySuccessEvent())
    }


    /**
     * EventBus delivers this on the main thread, so showing toasts here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:" + eventBus.extData, "WxPayEvent")
        // Events are ignored unless extData matches this fragment's hashCode and type is 1, so a
        // result meant for another instance is skipped.
        if (eventBus.extData == this.hashCode().toString() && eventBus.type == 1) {
            // errCode 0 counts as success, -2 shows the cancel toast, and any other value shows
            // the failure toast.
            if (eventBus.errCode == 0) {
                paySuccess()
            } else if (eventBus.errCode == -2) {
                mContext.showToast("取消支付")
            } else {
                mContext.showToast("支付失败")
            }
        }
    }


}
