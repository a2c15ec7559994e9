/*
 * Shows a shop screen: a horizontal strip of goods categories over a vertical list with one row
 * per category, each row holding a three-column grid of that category's goods. requestData fills
 * two parallel lists from one category response, mList for the strip and mListGoodList for the
 * rows, index for index. Tapping a good opens a buy dialog, whose confirm callbacks set
 * paymentType and call requestPay. requestPay submits an order and passes the reply to dealPay,
 * which starts a WeChat or Alipay payment. Results reach paySuccess either directly from the
 * Alipay thread or through the WxPayEvent that eventPay matches by this fragment's hashCode.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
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
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl

import kotlinx.android.synthetic.main.mine_fragment_shangcheng_list.view.*
import kotlinx.android.synthetic.main.mine_item_shangcheng_item_list.view.*
import kotlinx.android.synthetic.main.mine_item_shangcheng_leixing_list.view.*
import kotlinx.android.synthetic.main.mine_item_shangcheng_list_list.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.duobao.RecyclerViewHorizontalScrollBarDecorationShangCheng
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Content loads lazily: the root layout is built in onCreateView when already visible, otherwise
 * in setUserVisibleHint once it becomes visible.
 */
class ShangchengListFragment : BaseFragment() {

    private var entryType = 0
    /**
     * Adapter for the horizontal category strip; backed by mList, so it must be notified after
     * mList changes.
     */
    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
    /**
     * Adapter for the vertical category rows; backed by mListGoodList, whose entry i is built from
     * mList[i].
     */
    private var mAdapterGoodList: BaseRecyclerAdapter<DataInfoBean>? = null
    private var isFirstResume = true
    private val mList = arrayListOf<KindInfoBean>()
    private val mListGoodList = arrayListOf<DataInfoBean>()
    //支付方式: 1微信支付 2支付宝支付
    private var paymentType = 6

    /**
     * The entryType argument defaults to 0 when newInstance is called without one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_shangcheng_list
    }

    /**
     * The root layout is the view the base class swaps for its empty or loading states.
     */
    override fun getEmptyLayout(): View {
        return mView!!.root_layout
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
    }

    /**
     * When the fragment is already visible at creation the root is built here; otherwise
     * setUserVisibleHint builds it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Both header copies get a top margin equal to the status bar height so the title sits below
     * it.
     */
    override fun initView(mView: View) {
        mView.view_temp_xiaoxi.viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.layout_header.setTitle("商城")
        mView.view_temp_xiaoxi_bot.viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.layout_header_bot.setTitle("商城")
        // The adapters keep references to mList and mListGoodList, so requestData refreshes them
        // by mutating those lists in place rather than replacing them.
        mAdapter = initMainLeixingRecyclerAdapter(mView.recycler_view_shangcheng_leixing, mList)
        mAdapterGoodList = initMainGoodListRecyclerAdapter(mView.recycler_view_shangcheng_list, mListGoodList)
    }

    /**
     * Shows the loading state first so the empty layout covers the screen until the request
     * succeeds or fails.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Skips everything until the view exists; after that, the first time the page becomes visible
     * builds the root layout, and later visibility changes do nothing because isInitRoot is
     * already set.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        isFirstResume = false
    }

    /**
     * Reloads only when isNoLoginToLogin returns true for this context; otherwise nothing is
     * requested.
     */
    override fun retry() {
        if (isNoLoginToLogin(mContext)) {
            showEmptyLoading()
            requestData()
        }
    }

    companion object {
        fun newInstance(entryType: Int = 0) = ShangchengListFragment().apply {
            arguments = Bundle().apply {
                putInt("entryType", entryType)
            }
        }
    }

    /**
     * Passing isFirst as true, the default, resets pageNum to 1 before the request; the category
     * call itself takes no page number.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getCategoryListGood(true), mContext, this, object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ShangchengListFragment, null)
                // A null data field leaves both lists and adapters untouched.
                t.data?.let {
                    // Both lists are cleared before refilling so a repeated request replaces the
                    // categories instead of appending duplicates.
                    mList.clear()
                    mListGoodList.clear()
                    mList.addAll(it)
                    // The strip's local fallback icons; the when below picks one by matching text
                    // in the category name.
                    val imgs = intArrayOf(R.drawable.shangcheng_daoju, R.drawable.shangcheng_qipao, R.drawable.shangcheng_touxiang,
                            R.drawable.shangcheng_4, R.drawable.shangcheng_jinchangtexiao, R.drawable.shangcheng_6, R.drawable.shangcheng_zuojia, R.drawable.shangcheng_vip)
                    for (i in 0..mList.size - 1) {
                        val leixing = mList[i]
                        // Branches are tested top to bottom, so a name containing two keywords
                        // takes the first match; for example a name containing "称号" gets imgs[3]
                        // (shangcheng_4), and a name matching no keyword falls back to imgs[7]
                        // like "会员专属".
                        val imagesResources = when {
                            leixing.categoryName.contains("气泡") -> {
                                imgs[1]
                            }
                            leixing.categoryName.contains("道具") -> {
                                imgs[0]
                            }
                            leixing.categoryName.contains("头像框") -> {
                                imgs[2]
                            }
                            leixing.categoryName.contains("进场特效") -> {
                                imgs[4]
                            }
                            leixing.categoryName.contains("称号") -> {
                                imgs[3]
                            }
                            leixing.categoryName.contains("坐骑") -> {
                                imgs[6]
                            }
                            leixing.categoryName.contains("主页挂件") -> {
                                imgs[5]
                            }
                            leixing.categoryName.contains("会员专属") -> {
                                imgs[7]
                            }
                            else -> {
                                imgs[7]
                            }
                        }
                        // The chosen drawable is stored on the category so the strip adapter can
                        // use it when the category has no icoUrl.
                        leixing.imgResources = imagesResources
                        // Each category becomes one row bean whose commentList carries that
                        // category's goods, keeping mListGoodList aligned with mList.
                        val datas = DataInfoBean().apply {
                            categoryId = leixing.categoryId
                            categoryName = leixing.categoryName
                            commentList.addAll(leixing.goodsList)
                        }
                        mListGoodList.add(datas)
                    }
                    mAdapter?.notifyDataSetChanged()
                    mAdapterGoodList?.notifyDataSetChanged()
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ShangchengListFragment, errorInfo, null)
            }
        })
    }

    /**
     * Both RecyclerViews disable nested scrolling and clip-to-padding so the padding scrolls with
     * the content.
     */
    private fun initMainLeixingRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.clipToPadding = false
        recyclerView.isNestedScrollingEnabled = false
        val padding = AppUtil.dp2px(8f)
        recyclerView.setPadding(0, padding, 0, padding)
        val mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.mine_item_shangcheng_leixing_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val itemView = holder.itemView
                val data = list[position]
                // A remote icoUrl takes precedence; the local drawable chosen in requestData is
                // used only when icoUrl is null or empty.
                if (data.icoUrl.isNullOrEmpty()) {
                    MyLogUtils.image(mTAG, "imgResources = ${data.imgResources}")
                    itemView.leixing_image.setCircleImageUrl(data.imgResources)
                } else {
                    MyLogUtils.image(mTAG, "icoUrl = ${data.icoUrl}")
                    itemView.leixing_image.setCircleImageUrl(data.icoUrl)
                }
                itemView.leixing_name_text.text = data.categoryName
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Fast repeated taps are dropped so the list activity is not opened twice.
                if (AppUtil.isFastClick()) {
                    return
                }
                val data = list[position]
                // Opens the category's own list page; a null categoryName is passed as an empty
                // string.
                ViewPagerListActivity.newInstance(mContext as Activity, 12, data.categoryName ?: "", 0, data.categoryId)
            }
        })
        val mLayoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        recyclerView.addItemDecoration(RecyclerViewHorizontalScrollBarDecorationShangCheng())
        // A zero change duration stops item refreshes from cross-fading.
        recyclerView.itemAnimator?.changeDuration = 0L
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Builds the vertical list where each row shows a category title and its goods grid.
     */
    private fun initMainGoodListRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.clipToPadding = false
        recyclerView.isNestedScrollingEnabled = false
        val padding = AppUtil.dp2px(8f)
        recyclerView.setPadding(0, padding, 0, 0)
        val mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_shangcheng_list_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val data = list[position]
                    holder.itemView.qipao_title_text.text = data.categoryName
                    // Every bind attaches a new grid adapter to the row's nested RecyclerView, so
                    // a recycled row always shows the goods of the category now bound.
                    initMainGoodListItemRecyclerAdapter(holder.itemView.recycler_view_qibao, data.commentList)
                    // A category with no goods keeps its title row but hides the empty grid.
                    holder.itemView.recycler_view_qibao.visibility = if (data.commentList.isEmpty()) View.GONE else View.VISIBLE
                    // Tapping the row header opens the same category list page as the strip does.
                    holder.itemView.qipao_info_layout.setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        ViewPagerListActivity.newInstance(mContext as Activity, 12, data.categoryName ?: "", 0, data.categoryId)
                    }
                }
            }
        }

        val mLayoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.itemAnimator?.changeDuration = 0L
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * Builds the three-column goods grid for one category; taps open the buy dialog and lead to
     * requestPay.
     */
    private fun initMainGoodListItemRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.clipToPadding = false
        recyclerView.isNestedScrollingEnabled = false
        val padding = AppUtil.dp2px(8f)
        recyclerView.setPadding(padding, 0, padding, 0)
        val mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_shangcheng_item_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val data = list[position]
                    val itemView = holder.itemView
                    // Every tip and badge view is set explicitly on each bind so a recycled cell
                    // never keeps state from a previous good.
                    itemView.daoqishijian_tip_text.visibility = View.GONE
                    itemView.liwu_img_layout.setBackgroundResource(R.drawable.corner_small_bg_liwu_list)
                    MyLogUtils.image(mTAG, data.goodsName + "   " + data.goodsImgUrl)
                    // Glide is bound to the image view, so the load is tied to that view and
                    // replaced when the cell is rebound.
                    Glide.with(itemView.liwu_image).load(data.goodsImgUrl).into(itemView.liwu_image)
                    // Timed goods outside category 10 show the price with a day count; for example
                    // a price of 30 with validDays 7 shows the formatted 30 followed by "/7天",
                    // while validDays 0 shows the price alone.
                    if (data.validDays > 0 && data.categoryId != 10) {
                        itemView.price_text.text = "${AppUtil.formatPrice(data.masonryPrice)}/${data.validDays}天"
                    } else {
                        itemView.price_text.text = AppUtil.formatPrice(data.masonryPrice).toString()
                    }
                    // Category 10 alone shows the gold price, and its name is prefixed with the
                    // quantity, so num 100 with goodsName "X" shows "100X".
                    itemView.price_text_jinbi.visibility = if (data.categoryId == 10) View.VISIBLE else View.GONE
                    itemView.price_text_jinbi.text = AppUtil.formatPrice(data.goldPrice)
                    if (data.categoryId == 10) {
                        itemView.name_text.text = "${data.num}${data.goodsName}"
                    } else {
                        itemView.name_text.text = data.goodsName
                    }
                    itemView.kaitong_vip_tip_text.text = "开通会员领取"
                    itemView.kaitong_vip_tip_text.visibility = View.GONE
                    itemView.price_text.visibility = View.VISIBLE
                    itemView.huiyuanzhuanshu_tip_text.visibility = View.GONE
                    itemView.shiyongzhong_tip_text.visibility = View.GONE
                    itemView.yihuode_tip_text.visibility = View.GONE
                    itemView.lijiduihuan_tip_text.visibility = View.GONE
                }
            }

            // The grid's bind code only fills cells whose holder is a MainViewHolder, so this
            // factory is what makes initView take effect.
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val data = list[position]
                val dialog = ShangchengBuyDialogFragment.newInstance(data)
                // The two confirm callbacks differ only in the paymentType they set before calling
                // requestPay; the type argument of the second is not read.
                dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick(info: BaseDataBean) {
                        if (info is DataInfoBean) {
                            paymentType = 6
                            requestPay(info.goodsId)
                        }
                    }

                    override fun onConfirmClick(type: Int, info: BaseDataBean) {
                        if (info is DataInfoBean) {
                            paymentType = 4
                            requestPay(info.goodsId)
                        }
                    }
                }
                // The dialog is shown with the hosting activity's fragment manager, tagged with
                // the dialog's class name.
                dialog.show(mContext.supportFragmentManager, ShangchengBuyDialogFragment::class.java.name)
            }
        })

        // Three columns; the grid scrolls vertically, though nested scrolling is off so the outer
        // list does the scrolling.
        val mLayoutManager = GridLayoutManager(mContext, 3).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.itemAnimator?.changeDuration = 0L
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * paymentType must already be set, because it is read here when the request body is built, and
     * dealPay branches on the same field when the reply arrives.
     */
    private fun requestPay(goodsId: Int) {
        // The loading dialog is expected to be dismissed by the common next and error handlers.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChongzhiVipInfo()
        info.apply {
            // All body fields are sent as strings; the quantity is fixed at 1 and orderType at
            // "3".
            this.goodsId = "$goodsId"
            payChannelType = "$paymentType"
            buyNum = "1"
            orderType = "3"
        }
        MyLogUtils.requestUrl(mTAG, "提交订单", "app/api/buy/submitOrder/v1_0_0")
        MyLogUtils.requestParams(mTAG, "提交订单", info)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.chongzhiVip(info), mContext, this, object : HttpObserver<PayInfoBean>(mContext) {
            override fun next(t: BaseResponse<PayInfoBean>) {
                MyLogUtils.requestScc(mTAG, "提交订单", t)
                // The extra argument 1 is passed to both common handlers of this order request,
                // unlike the category request.
                BaseRequestUtil.nextInfoCommon(mContext, this@ShangchengListFragment, null, 1)
                val data = t.data
                dealPay(data)
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "提交订单", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@ShangchengListFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * Chooses the payment SDK from paymentType; only values 1 and 2 have branches, and any other
     * value takes no action here.
     */
    private fun dealPay(data: PayInfoBean?) {
        // A reply without payInfo is reported as a successful purchase straight away, without
        // calling any payment SDK.
        if (null == data || null == data.payInfo) {
            paySuccess()
            return
        }
        when (paymentType) {
            1 -> {
                val msgApi: IWXAPI = WXAPIFactory.createWXAPI(mContext.applicationContext, "YOUR_WECHAT_APP_ID", true)
                // 判断是否安装微信
                if (msgApi.isWXAppInstalled) {
                    // The WeChat request is prepared and sent off the main thread; its result
                    // comes back later as a WxPayEvent, not here.
                    Thread(Runnable {
                        msgApi.registerApp("YOUR_WECHAT_APP_ID")
                        val req = PayReq()//        转JSONObject
                        // payInfo is serialized with Gson and reparsed as JSON so its fields can
                        // be read by key name.
                        val param = Gson().toJson(data.payInfo)
                        val json = JSONObject(param)
                        req.appId = "YOUR_WECHAT_APP_ID"
                        // Each field is accepted under either a lower-case or a camel-case key;
                        // the camel-case check runs second, so it wins when both are present.
                        if (json.has("partnerid")) {
                            req.partnerId = json.getString("partnerid")
                        }
                        if (json.has("partnerId")) {
                            req.partnerId = json.getString("partnerId")
                        }
                        if (json.has("prepayid")) {
                            req.prepayId = json.getString("prepayid")
                        }
                        if (json.has("prepayId")) {
                            req.prepayId = json.getString("prepayId")
                        }
                        if (json.has("noncestr")) {
                            req.nonceStr = json.getString("noncestr")
                        }
                        if (json.has("nonceStr")) {
                            req.nonceStr = json.getString("nonceStr")
                        }
                        if (json.has("timestamp")) {
                            req.timeStamp = json.getString("timestamp")
                        }
                        if (json.has("timeStamp")) {
                            req.timeStamp = json.getString("timeStamp")
                        }
                        if (json.has("package")) {
                            req.packageValue = json.getString("package")
                        }
                        if (json.has("packageValue")) {
                            req.packageValue = json.getString("packageValue")
                        }
                        if (json.has("sign")) {
                            req.sign = json.getString("sign")
                        }
                        // The fragment's hashCode is sent as extData so eventPay can ignore WeChat
                        // results meant for another screen.
                        req.extData = "" + hashCode()
                        LogUtil.show("==req.extData:" + req.extData,"WxPayEvent")
                        msgApi.sendReq(req)
                    }).start()
                } else {
                    mContext.showToast("需要安装微信应用")
                }
            }
            2 -> {
                // 支付宝支付
                //        判断是否安装支付宝应用
                if (AppUtilJava.checkAliPayInstalled(mContext)) {
                    // payV2 blocks until the Alipay flow ends, so it runs on its own thread and
                    // the outcome is posted back to the UI thread.
                    Thread(Runnable {//        新建任务
                        val alipay = PayTask(mContext)//        获取支付宝支付结果
                        // The order string is payInfo.key; payInfo was checked non-null at the top
                        // of dealPay.
                        val result = alipay.payV2(data.payInfo!!.key, true)
                        // Only a resultStatus of exactly "9000" counts as success; any other or
                        // missing status shows the failure toast.
                        val isPaySuccess = "9000" == result["resultStatus"]
                        mContext.runOnUiThread {
                            if (isPaySuccess) {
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
        }
    }

    /**
     * Besides the toast, a PaySuccessEvent is posted on the event bus for whatever screens
     * subscribe to it.
     */
    private fun paySuccess() {
        mContext.showToast("支付成功")
        EventBusUtil.post(PaySuccessEvent())
    }

    /**
     * Runs on the main thread, so toasts and paySuccess can touch the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:" + eventBus.extData, "WxPayEvent")
        // Events whose extData differs from this fragment's hashCode came from another payment and
        // are ignored.
        if (eventBus.extData == "" + hashCode()) {
            // Only events with type 1 are handled; within them errCode 0 is success, -2 shows the
            // cancel toast, and any other code shows the failure toast.
            if (eventBus.type == 1) {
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
}
