/*
 * Shows a paged grid of mall goods, or a fixed grid of placeholder title cards, and runs the
 * purchase flow when an item is confirmed in the buy dialog. entryType chooses the mode once in
 * onCreate and is then checked while loading, rendering and confirming. Data flows from
 * requestKindList to requestData, then to initViewData, which fills mList for the grid adapter. A
 * purchase goes from the dialog callback, which sets paymentType, to requestPay, then dealPay, and
 * ends in paySuccess or a failure toast; a WeChat result returns later through eventPay.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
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
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.showToast
import java.util.ArrayList
import kotlinx.android.synthetic.main.mine_fragment_shangcheng_more_list.view.*
import kotlinx.android.synthetic.main.mine_item_chenghao_type_list.view.*
import kotlinx.android.synthetic.main.mine_item_shangcheng_item_list.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Loads lazily: the layout is built from onCreateView only when the fragment is already visible,
 * otherwise from setUserVisibleHint once it becomes visible. isInitRoot guards the methods that
 * touch views.
 */
class ShangchengMoreListFragment : BaseFragment() {
    companion object {
        /**
         * Both values travel in the arguments Bundle and are read back in onCreate. A missing key
         * reads as 0, which selects ENTRY_TYPE_SHANGCHENG_MORE_LIST.
         */
        fun newInstance(entryType: Int, objectId: Int): ShangchengMoreListFragment {
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putInt("objectId", objectId)
            val fragment = ShangchengMoreListFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Only ENTRY_TYPE_CHENGHAO_ALL_LIST is compared anywhere, through isFromChenghaoAllList.
         * Any other value behaves as the mall mode.
         */
        const val ENTRY_TYPE_SHANGCHENG_MORE_LIST = 0//商城更多列表
        const val ENTRY_TYPE_CHENGHAO_ALL_LIST = 1//称号全部列表

    }

    /**
     * objectId is sent as the category id in the mall-mode list request. The title mode never
     * reads it.
     */
    private var entryType = 0
    private var objectId = 0

    override fun getLayoutId(): Int = R.layout.mine_fragment_shangcheng_more_list

    override fun getEmptyLayout(): View? {
        return mView.srl
    }

    private var isFirstResume = true


    /**
     * Backs the main grid adapter. requestData and initViewData replace or append to this same
     * list in place, so the adapter must not be handed a copy.
     */
    private val mList = arrayListOf<DataInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            entryType = getInt("entryType")
            objectId = getInt("objectId")
        }
    }

    /**
     * 是否从称号全部列表进入，商城更多列表隐藏分类列表布局
     */
    private fun isFromChenghaoAllList(): Boolean {
        // True only for ENTRY_TYPE_CHENGHAO_ALL_LIST. The kind row is shown and fake items are
        // loaded only in that mode.
        return entryType == ENTRY_TYPE_CHENGHAO_ALL_LIST
    }

    /**
     * Returns early until the root layout exists, because the calls below touch mView.srl and
     * recycler_view.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }

        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            // The header drag rate is lowered to 1.0 only for the programmatic autoRefresh call,
            // then set back to 2.5 so that manual pulls keep the larger drag range.
            mView.srl.setHeaderMaxDragRate(1.0f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        // Covers a fragment that becomes visible after onCreateView; isInitView blocks this path
        // before the view exists, and isInitRoot stops a second initialisation.
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Only a fragment that is visible at creation builds its layout here; the others wait for
        // setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)
        // mListKind and mAdapterKind are declared further down, but property initialisers run at
        // construction, so the list already exists when this runs.
        mAdapterKind = initMainKindRecyclerAdapter(mView.recycler_view_kind, mListKind)
        // The kind row is shown only in the title mode and stays hidden in the mall mode.
        mView.recycler_view_kind.isVisible = isFromChenghaoAllList()
        // A pull to refresh reloads page 1. A load-more request appends the next page, using the
        // pageNum that initViewData advanced.
        mView.srl.setOnRefreshListener { requestData() }
        mView.srl.setOnLoadMoreListener { requestData(false) }
    }

    /**
     * The first load and retry() share one path: show the loading state, rebuild the kinds, then
     * requestData().
     */
    override fun initData() {
        showEmptyLoading()
        requestKindList()
    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        if (isFirstResume) {
            isFirstResume = false
            return
        }

    }


    override fun retry() {
        showEmptyLoading()
        requestKindList()
    }


    /**
     * Shared between the buy-dialog callbacks and the payment code. It is set just before
     * requestPay, sent as payChannelType, and read again by dealPay's when. The next confirmation
     * overwrites it.
     */
    private var paymentType = 6

    /**
     * Builds three local kinds instead of fetching them. Selecting index 0 ensures exactly one
     * kind is highlighted before the first list load.
     */
    private fun requestKindList() {
        mListKind.clear()
        val cKind = arrayOf("稀有", "限定", "至尊")
        cKind.indices.toList().forEach {
            mListKind.add(KindInfoBean().apply {
                name = cKind[it]
            })
        }
        if (mListKind.isNotEmpty()) {
            mListKind[0].isSelectBase = true
        }
        mAdapterKind?.notifyDataSetChanged()

        // The item list is loaded only after the kinds are in place, so both rows refresh together
        // on first load and on retry.
        requestData()
    }

    private var mListKind = arrayListOf<KindInfoBean>()
    private var mAdapterKind: BaseRecyclerAdapter<KindInfoBean>? = null

    /**
     * isFirst = true resets pageNum to 1 and, through initViewData, replaces the list. false
     * appends the page whose number is already stored in pageNum.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        // The title mode makes no request. It fills 13 blank beans (0..12 inclusive), which the
        // adapter draws from fixed resources by position. It then passes srl to nextInfoCommon, as
        // the network success path does, so pageNum and isLastPage stay unchanged.
        if (isFromChenghaoAllList()) {
            mList.clear()
            (0..12).toList().forEach {
                mList.add(DataInfoBean().apply {
                })
            }
            mAdapter?.notifyDataSetChanged()
            BaseRequestUtil.nextInfoCommon(mContext, this, mView.srl)
        } else {

            MyLogUtils.requestUrl(mTAG, "根据分类id获取商城商品列表", "app/api/mall/getMallGoodsByCategoryId/v1_0_0")
            // Requests 15 items per page for the category objectId at page pageNum.
            BaseRequestUtil.requestApiList(
                BaseRequestUtil.httpApi.getGoodListByCategoryId(objectId, pageNum, 15),
                mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                        MyLogUtils.requestScc(mTAG, "根据分类id获取商城商品列表", t)
                        BaseRequestUtil.nextInfoCommon(mContext, this@ShangchengMoreListFragment, mView.srl)
                        // A response whose data is null skips initViewData, so pageNum does not
                        // advance and the empty view is not shown from here.
                        t.data?.apply {
                            initViewData(isFirst, t.total, this)
                        }
                    }

                    override fun error(errorInfo: String) {
                        MyLogUtils.requestErr(mTAG, "根据分类id获取商城商品列表", errorInfo)
                        BaseRequestUtil.errorInfoCommon(mContext, this@ShangchengMoreListFragment, errorInfo, mView.srl)
                    }
                })
        }
    }

    /**
     * Runs only on a successful page. pageNum is incremented first so that the next load-more
     * request asks for the following page.
     */
    internal fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // Records the old size before the append, so that only the new rows are reported as
        // inserted. For example, 15 rows plus a page of 5 gives notifyItemRangeInserted(15, 5).
        val mOldSize = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(mOldSize, data.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Paging stops when the list is empty, when the total is reached, or when a page comes
        // back empty. With total 20: the first page gives 15 < 20, so more can load; the second
        // page adds 5, giving 20 >= 20, so load-more is disabled.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.srl.setEnableLoadMore(!isLastPage)
    }


    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {

        // With clipToPadding off, the 8dp side padding is only an inset, and items can scroll
        // through it.
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(8f)
        recyclerView.setPadding(padding, 0, padding, 0)
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_shangcheng_item_list, list) {

            override fun getViewHolder(view: View) = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    holder.itemView.apply {
                        val bean = list[position]
                        // Title mode: the beans are empty, so the image, price and texts are
                        // fixed. Position 0 shows the member tags instead of a price.
                        if (isFromChenghaoAllList()) {
                            daoqishijian_tip_text.isVisible = false
                            liwu_img_layout.setBackgroundResource(R.drawable.corner_white_dp8)
                            liwu_image.setImageResource(when (position) {
                                0 -> R.drawable.touxiang_1
                                1 -> R.drawable.liwu_1
                                else -> R.drawable.qipao
                            })
                            price_text.text = "2298"
                            name_text.text = "商品名称"
                            kaitong_vip_tip_text.text = "开通会员领取"
                            kaitong_vip_tip_text.isVisible = position == 0
                            price_text.isGone = position == 0
                            price_text_jinbi.isVisible = false
                            huiyuanzhuanshu_tip_text.isVisible = position == 0
                            shiyongzhong_tip_text.isVisible = false
                            yihuode_tip_text.isVisible = false
                        } else {
                            daoqishijian_tip_text.isVisible = false
                            liwu_img_layout.setBackgroundResource(R.drawable.corner_white_dp8)
                            MyLogUtils.image(mTAG, "position = $position    ${bean.goodsImgUrl}")
                            liwu_image.setImageURL(bean.goodsImgUrl)
                            // A duration suffix is added only when validDays is positive and the
                            // category is not 10. For example, validDays 30 gives "<price>/30天".
                            if (bean.validDays > 0 && bean.categoryId != 10) {
                                price_text.text = "${AppUtil.formatPrice(bean.masonryPrice)}/${bean.validDays}天"
                            } else {
                                price_text.text = "${AppUtil.formatPrice(bean.masonryPrice)}"
                            }

                            price_text_jinbi.isVisible = bean.categoryId == 10
                            price_text_jinbi.text = "${AppUtil.formatPrice(bean.goldPrice)}"

                            // Category 10 items also show goldPrice, and their name is prefixed
                            // with num. For example, num 100 and goodsName "X" give "100X".
                            if (bean.categoryId == 10) {
                                name_text.text = "${bean.num}${bean.goodsName}"
                            } else {
                                name_text.text = bean.goodsName
                            }
                            kaitong_vip_tip_text.text = "开通会员领取"
                            kaitong_vip_tip_text.isVisible = false
                            price_text.isVisible = true
                            huiyuanzhuanshu_tip_text.isVisible = false
                            shiyongzhong_tip_text.isVisible = false
                            yihuode_tip_text.isVisible = false
                            lijiduihuan_tip_text.isVisible = false
                        }
                    }
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Ignores rapid repeat taps, so that one tap cannot open two buy dialogs.
                if (AppUtil.isFastClick()) return
                val bean = list[position]

                ShangchengBuyDialogFragment.newInstance(bean).apply {
                    mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick(info: BaseDataBean) {
                            // The single-argument confirm does nothing in the title mode. In the
                            // mall mode it sets paymentType to 6 before ordering. The two-argument
                            // confirm below sets 4 and is not mode-checked.
                            if (isFromChenghaoAllList()) {
                                return
                            }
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
                }.show(mContext.supportFragmentManager, ShangchengBuyDialogFragment::class.java.name)
            }
        })

        val manager = GridLayoutManager(mContext, 3).apply {
            orientation = RecyclerView.VERTICAL
        }
        // A change duration of 0 stops the default change animation on items that are rebound by
        // notify calls, for example when the selection moves.
        recyclerView.itemAnimator?.apply {
            changeDuration = 0
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    private fun initMainKindRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {

        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(8f)
        recyclerView.setPadding(padding, 0, padding, 0)
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.mine_item_chenghao_type_list, list) {

            override fun getViewHolder(view: View) = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val bean = list[position]
                    holder.itemView.apply {
                        text_item_gift_kind.setBoldBySelected(true)
                        text_item_gift_kind.isSelected = bean.isSelectBase
                        // Passing 0 clears the background, so that unselected kinds have no
                        // highlight.
                        text_item_gift_kind.setBackgroundResource(
                            if (bean.isSelectBase) R.drawable.corner_big_bg_maincolor else 0
                        )
                        text_item_gift_kind.text = bean.name
                    }
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                val bean = list[position]
                // Tapping the kind that is already selected neither re-renders nor reloads.
                if (bean.isSelectBase) {
                    return
                }
                // Clears every flag and then sets the tapped one, so exactly one kind stays
                // selected.
                list.forEach {
                    it.isSelectBase = false
                }
                bean.isSelectBase = true
                adapter.notifyDataSetChanged()

                // Reloads from page 1. The list request itself uses objectId and not the selected
                // kind.
                requestData()
            }
        })

        val manager = LinearLayoutManager(mContext).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        recyclerView.layoutManager = manager
        recyclerView.itemAnimator?.apply {
            changeDuration = 0
        }
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 提交购买订单
     */
    private fun requestPay(goodsId: Int) {
        // The loading dialog opened here is closed by the shared next or error handler, which is
        // passed null for srl.
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChongzhiVipInfo().also {
            it.goodsId = goodsId.toString()
            // paymentType must already hold the value set by the dialog callback that triggered
            // this order. goodsId, buyNum and orderType are sent as strings.
            it.payChannelType = "$paymentType"
            it.buyNum = "1"
            it.orderType = "3"
        }
        MyLogUtils.requestUrl(mTAG, "购买商品", "app/api/buy/submitOrder/v1_0_0")
        MyLogUtils.requestParams(mTAG, "购买商品", info)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.chongzhiVip(info),
            mContext, this, object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    MyLogUtils.requestScc(mTAG, "购买商品", t)
                    BaseRequestUtil.nextInfoCommon(mContext, this@ShangchengMoreListFragment, null, 1)
                    val payInfo = t.data
                    dealPay(payInfo)
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "购买商品", errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@ShangchengMoreListFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * 处理支付
     */
    internal fun dealPay(data: PayInfoBean?) {
        // A null response or a null payInfo is treated as already paid and goes straight to
        // paySuccess without calling any payment app.
        if (null == data || data.payInfo == null) {
            paySuccess()
            return
        }
        // Only channel 2 (Alipay) and channel 1 (WeChat) start an external payment here; for any
        // other paymentType this when matches no branch and dealPay does nothing more.
        when (paymentType) {
            2 -> {//支付宝
                if (AppUtilJava.checkAliPayInstalled(mContext)) {
                    // payV2 blocks until the user finishes in Alipay, so it runs on a new thread.
                    // The result is posted back with runOnUiThread before the toast or paySuccess
                    // runs.
                    Thread {
                        // 构造PayTask 对象
                        val alipay = PayTask(mContext)
                        // 调用支付接口，获取支付结果
                        val result = alipay.payV2(data.payInfo.key, true)
                        // Only the status string "9000" counts as success. Any other status,
                        // including a missing one, shows the failure toast.
                        val resultStatus = result["resultStatus"]
                        val isSuccess = resultStatus == "9000"
                        mContext.runOnUiThread {
                            if (isSuccess) {
                                paySuccess()
                            } else {
                                mContext.showToast("支付失败")
                            }
                        }
                    }.start()
                } else {
                    mContext.showToast("需要安装支付宝应用")
                }
            }
            1 -> {//微信
                // The API object is created on the application context. The payment is then sent
                // from a background thread only when WeChat is installed.
                val api = WXAPIFactory.createWXAPI(mContext.applicationContext, "WX_APP_ID_PLACEHOLDER", true)
                if (api.isWXAppInstalled) {
                    Thread {
                        api.registerApp("WX_APP_ID_PLACEHOLDER")
                        val info = data.payInfo
                        val req = PayReq()
                        // payInfo is serialised with Gson and read back as JSON, so that the
                        // fields can be looked up by name whatever its class.
                        val json = Gson().toJson(info)
                        val localObject = JSONObject(json)
                        req.appId = "WX_APP_ID_PLACEHOLDER"
                        if (localObject.has("partnerid")) {
                            req.partnerId = localObject.getString("partnerid")
                        }
                        // Each field is accepted in lowercase or in camelCase form. The camelCase
                        // key is checked second, so it wins when both are present. sign is read
                        // only in lowercase.
                        if (localObject.has("partnerId")) {
                            req.partnerId = localObject.getString("partnerId")
                        }
                        if (localObject.has("prepayid")) {
                            req.prepayId = localObject.getString("prepayid")
                        }
                        if (localObject.has("prepayId")) {
                            req.prepayId = localObject.getString("prepayId")
                        }
                        if (localObject.has("noncestr")) {
                            req.nonceStr = localObject.getString("noncestr")
                        }
                        if (localObject.has("nonceStr")) {
                            req.nonceStr = localObject.getString("nonceStr")
                        }
                        if (localObject.has("timestamp")) {
                            req.timeStamp = localObject.getString("timestamp")
                        }
                        if (localObject.has("timeStamp")) {
                            req.timeStamp = localObject.getString("timeStamp")
                        }
                        if (localObject.has("package")) {
                            req.packageValue = localObject.getString("package")
                        }
                        if (localObject.has("packageValue")) {
                            req.packageValue = localObject.getString("packageValue")
                        }
                        if (localObject.has("sign")) {
                            req.sign = localObject.getString("sign")
                        }
                        // Inside the lambda, this is the fragment, so extData carries the
                        // fragment's hashCode. eventPay compares it to handle only results for the
                        // order sent from this instance.
                        req.extData = this.hashCode().toString()
                        LogUtil.show("==req.extData:" + req.extData, "WxPayEvent")
                        api.sendReq(req)
                    }.start()
                } else {
                    mContext.showToast("需要安装微信应用")
                }
            }
        }
    }
    /**
     * Shared end point for every successful path. Posting PaySuccessEvent lets other subscribers
     * react to the purchase.
     */
    internal fun paySuccess() {
        mContext.showToast("支付成功")
        EventBusUtil.post(PaySuccessEvent())
    }

    /**
     * Runs on the main thread, so the toasts below are safe to show. An event is ignored unless
     * its extData matches this fragment's hashCode and its type is 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:" + eventBus.extData, "WxPayEvent")
        if (eventBus.extData == this.hashCode().toString() && eventBus.type == 1) {
            // ERR_OK completes the purchase, and a user cancel shows "取消支付". Every other error
            // code shows the generic failure toast.
            when (eventBus.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    paySuccess()
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    mContext.showToast("取消支付")
                }
                else -> {
                    mContext.showToast("支付失败")
                }
            }
        }
    }

}
