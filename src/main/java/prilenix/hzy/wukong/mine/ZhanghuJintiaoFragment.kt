/*
 * Shows the user's gold-bar balance, a three-column grid of top-up packages and a second grid of
 * exchange items, and drives buying a package through Alipay or WeChat. initView wires the refresh
 * layout and both adapters, and initData/requestData load the balance and the package list into
 * mList. A package tap checks the agreement toggle, opens ZhifuDialogFragment_v2, stores the
 * chosen channel in paymentType and calls requestPay, whose order response goes to dealPay and the
 * payment SDK. A successful payment calls paySuccess, which posts PaySuccessEvent;
 * eventPay(PaySuccessEvent) then reloads the data. A WeChat result arrives later as a WxPayEvent
 * and is matched to this instance by hashCode.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.PersonInfoBean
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
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.dialog.zhifu.ZhifuDialogFragment_v2
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 *  个人金条充值和兑换
 */
class ZhanghuJintiaoFragment : BaseFragment() {

    /**
     * Adapter for the top-up grid, bound to mList. It stays null until initView runs, so every use
     * goes through a safe call.
     */
    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
    private var mAdapterDuihuan: BaseRecyclerAdapter<KindInfoBean>? = null
    private var isFirstResume = true
    /**
     * Read from the "entryType" argument in onCreate. It stays 0 when no arguments are set.
     */
    private var entryType = 0
    /**
     * The same list object is given to the top-up adapter, so it is changed in place with
     * clear/addAll followed by a notify call rather than replaced.
     */
    private val mList = arrayListOf<KindInfoBean>()
    private val mListDuihuan = arrayListOf<KindInfoBean>()

    companion object {
        // Puts entryType into the arguments Bundle instead of a field, so Android restores it when
        // it recreates the fragment.
        fun newInstance(entryType: Int = 0): ZhanghuJintiaoFragment {
            val args = Bundle()
            val fragment = ZhanghuJintiaoFragment()
            args.putInt("entryType", entryType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Gives the base class the refresh layout srl as this fragment's empty-layout view.
     */
    override fun getEmptyLayout(): View? {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    /**
     * Scrolls to the top and starts a refresh, but only once the root is initialised and refresh
     * is enabled. fling(0) stops any running fling so that smoothScrollTo is not overridden.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) return

        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh()) {
            mView.findViewById<NestedScrollView>(R.id.nest_scroll_view).fling(0)
            mView.findViewById<NestedScrollView>(R.id.nest_scroll_view).smoothScrollTo(0, 0)

            // The header drag rate is 1 only for the autoRefresh call and is set back to 2.5 right
            // after it.
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Lazy setup: the first time the fragment becomes visible after its views exist,
     * initRootLayout runs. The isInitView guard stops it from running before onCreateView.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (!isInitView) return
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_zhanghu_jintiao
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // If the fragment is already visible when created, the root is set up now; otherwise
        // setUserVisibleHint does it later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        val srlLayout = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        ViewUtil.initSrlNestScroll(
            srlLayout,
            mView.findViewById(R.id.nest_scroll_view),
            true
        )
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        mAdapterDuihuan = initMainDuihuanRecyclerAdapter(mView.findViewById(R.id.recycler_view_duihuan), mListDuihuan)
        // Pull-to-refresh asks for the first page, which resets pageNum. Load-more passes false,
        // but the list response still replaces mList completely.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
        mView.findViewById<TextViewApp>(R.id.duihuan_text).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // isFastClick drops repeated taps so the exchange screen is not opened twice.
                if (AppUtil.isFastClick()) return
                ViewPagerListActivity.newInstance(mContext as Activity, 31, "兑换")
            }
        })
        mView.findViewById<TextViewApp>(R.id.yonghuxieyi).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) return
                XieyiActivity.newInstance(mContext, 9, "充值服务协议")
            }
        })

        // agree_img's selected state is the agreement flag; each tap flips it, and isAgreeXieyi
        // reads it.
        mView.findViewById<FrameLayout>(R.id.agree_layout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                mView.findViewById<ImageView>(R.id.agree_img).isSelected = !(mView.findViewById<ImageView>(R.id.agree_img).isSelected)
            }

        })

    }

    /**
     * Returns false before the root is set up. When the agreement content or the toggle is hidden
     * it returns true, so the check applies only when both are visible; in that case the result is
     * agree_img.isSelected.
     */
    fun isAgreeXieyi(): Boolean {
        if (!isInitRoot) return false
        if (mView.findViewById<LinearLayout>(R.id.xieyi_content_layout).visibility == View.VISIBLE) {
            if (mView.findViewById<FrameLayout>(R.id.agree_layout).visibility == View.VISIBLE) {
                return mView.findViewById<ImageView>(R.id.agree_img).isSelected
            }
        }
        return true
    }

    /**
     * First load: the empty layout shows loading while requestData fetches the first page.
     */
    override fun initData() {
        showEmptyLoading()
        requestData(true)

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return

        isFirstResume = false
    }


    /**
     * Reloads only when isNoLoginToLogin(mContext) returns true; otherwise the current empty/error
     * view stays.
     */
    override fun retry() {
        if (isNoLoginToLogin(mContext)) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     *  服务器获取数据
     */
    fun requestData(isFirst: Boolean = true) {

        // Each call sends two separate requests, one for the user info (balance) and one for the
        // package list. Both report to nextInfoCommon or errorInfoCommon with srl, in whatever
        // order they come back.
        if (isFirst) {
            pageNum = 1
        }
        // 获取用户信息
        requestUserInfo()
        LogUtil.show("------>> net：钻石充值配置 url = app/api/buy/getGoldBarTopupConfigList/v1_0_0", javaClass.simpleName)
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.jintiaoList(), mContext, this, object :
            HttpObserver<ArrayList<KindInfoBean>>(
                mContext
            ) {
            override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                LogUtil.show("------>> net：钻石充值配置 data = ${Gson().toJson(t)}", ZhanghuJintiaoFragment::class.java.simpleName)

                BaseRequestUtil.nextInfoCommon(
                    mContext, this@ZhanghuJintiaoFragment, mView.findViewById(
                        R.id.srl
                    )
                )

                // A null data field returns after the common handling and leaves mList and the
                // grid as they were.
                val data = t.data ?: return

                // The whole list is replaced and redrawn; pageNum is not advanced here.
                mList.clear()
                mList.addAll(data)
                mAdapter?.notifyDataSetChanged()


            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：钻石充值配置 err = $errorInfo", ZhanghuJintiaoFragment::class.java.simpleName)

                BaseRequestUtil.errorInfoCommon(
                    mContext,
                    this@ZhanghuJintiaoFragment,
                    errorInfo,
                    mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                )
            }
        })
    }


    /**
     * Fetches the current user and writes goldBarBalance, formatted by AppUtil.formatPrice, into
     * the balance text.
     */
    private fun requestUserInfo() {
        LogUtil.show("------>> net：当前用户信息 url = app/api/user/getPresentUserInfo/v1_0_0", javaClass.simpleName)

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.userInfoMine(), mContext, this, object : HttpObserver<PersonInfoBean>(mContext) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                LogUtil.show("------>> net：当前用户信息 data = ${Gson().toJson(t)}", ZhanghuJintiaoFragment::class.java.simpleName)

                BaseRequestUtil.nextInfoCommon(
                    mContext, this@ZhanghuJintiaoFragment, mView.findViewById(
                        R.id.srl
                    )
                )

                val data = t.data ?: return
                mView.findViewById<TextViewApp>(R.id.zuanshi_yue_text).text = AppUtil.formatPrice(data.goldBarBalance)
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：当前用户信息 err = $errorInfo", ZhanghuJintiaoFragment::class.java.simpleName)

                BaseRequestUtil.errorInfoCommon(mContext, this@ZhanghuJintiaoFragment, errorInfo, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
            }
        })
    }

    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<KindInfoBean>) {
        pageNum++

        if (isFirst) {
            mList.clear()
        }

        val last = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(last, data.size)
        }

        // 无数据
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }

        // 设置是否上拉加载更多
        // 1.总数据为空
        // 2.分页的当前数据已经大于等于总数条数
        // 3.即使分页还小于总数，但是如果返回数据为空，也退出
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }


    /**
     * 钻石，充值
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        // The grid sits inside a NestedScrollView, so its own nested scrolling is off and the
        // outer view does the scrolling. The 12dp side padding with clipToPadding false lets items
        // draw into the padding.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        recyclerView.setPadding(AppUtil.dp2px(12f), 0, AppUtil.dp2px(12f), 0)
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.mine_item_jintiao_chongzhi_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val item = holder.itemView
                    // Reads from the captured list, which is mList, so the position indexes the
                    // same data the adapter counts.
                    val itemBean = list[position]
                    item.findViewById<TextViewApp>(R.id.zuanshi_tip_text_list).text = itemBean.goldBarNum.toString()
                    item.findViewById<TextViewApp>(R.id.price_tip_text_list).text = AppUtil.formatPriceWithRmb(itemBean.price)
                    // Colour and background are set again on every bind, so recycled views never
                    // keep another item's style.
                    item.findViewById<TextViewApp>(R.id.price_tip_text_list).setTextColor(Color.parseColor("#7937C3"))
                    item.findViewById<TextViewApp>(R.id.price_tip_text_list).setBackgroundResource(R.drawable.wo_de_zhang_hu_zi_zuan_list_item_bottom_bg)

                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                // The agreement check comes before any dialog, so no order can start while the
                // agreement toggle is visible and unselected.
                if (!isAgreeXieyi()) {
                    showToast(mContext as Activity, "请阅读并同意充值协议")
                    return
                }
                val itemBean = list[position]

                //充值
                val dialogFragment = ZhifuDialogFragment_v2.newInstance(itemBean.price, 0,  "${itemBean.goldBarNum}",true, true)
                dialogFragment.mOnDismissListener = object : MyBaseBottomDialog2.OnDismissListener {
                    // The channel type must be stored before requestPay because dealPay branches
                    // on paymentType: 2 takes the Alipay path, 1 the WeChat path, and any other
                    // value does nothing there.
                    override fun onConfirmClick(type: Int) {
                        paymentType = type
                        requestPay(itemBean.goodsId)
                    }
                }

                dialogFragment.show(mContext.supportFragmentManager, "dialog")
            }
        })
        // Three columns; for example, seven packages fill rows of 3, 3 and 1.
        val layoutManager = GridLayoutManager(mContext, 3)
        layoutManager.orientation = GridLayoutManager.VERTICAL

        // A zero change duration makes change animations instant, so a full notifyDataSetChanged
        // does not cross-fade the items.
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Builds the exchange grid with the same padding, columns and animation settings as the top-up
     * grid. Each item shows a fixed icon, its goldBarNum and its price followed by "钻石".
     */
    private fun initMainDuihuanRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<KindInfoBean>
    ): BaseRecyclerAdapter<KindInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        recyclerView.setPadding(AppUtil.dp2px(12f), 0, AppUtil.dp2px(12f), 0)
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.mine_item_jintiao_duihuan_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val item = holder.itemView
                    val itemBean = list[position]
                    item.findViewById<ImageView>(R.id.zuanshi_tip_img_duihuan).setImageResource(R.mipmap.dao_ju_icon_zuan_shi)
                    item.findViewById<TextViewApp>(R.id.zuanshi_tip_text_list_duihuan).text = itemBean.goldBarNum.toString()
                    item.findViewById<TextViewApp>(R.id.price_tip_text_list_duihuan).text = "${AppUtil.formatPrice(itemBean.price)}钻石"

                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Exchange taps skip the agreement check and ask for confirmation in
                // AppTipDialogFragment; confirming calls requestDuihuan with the goodsId and
                // quantity "1".
                if (AppUtil.isFastClick()) return
                val itemBean = list[position]

                //兑换
                val dialogFragmentFeedback = AppTipDialogFragment.newInstance("确定兑换吗？", "兑换")
                dialogFragmentFeedback.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick() {
                        requestDuihuan(itemBean.goodsId, "1")
                    }
                }
                dialogFragmentFeedback.show(mContext.supportFragmentManager, DuihuanTipDialogFragment::class.java.name)

            }
        })
        val layoutManager = GridLayoutManager(mContext, 3)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 兑换
     */
    fun requestDuihuan(goodsId: Int, num: String) {

        showToastCenterText(mContext as Activity, "提交兑换")

    }
    /**
     * Runs on the main thread for any PaySuccessEvent, including the one this fragment posts in
     * paySuccess, and reloads the first page so the balance updates. It is ignored before the root
     * is set up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: PaySuccessEvent) {
        if (!isInitRoot) return

        requestData()
    }

    /**
     * http：提交订单 充值vip等
     */
    var paymentType = 2
    /**
     * Submits an order for one unit of goodsId with order type "5", using the current paymentType
     * (default 2) as the channel. A loading dialog is shown first.
     */
    fun requestPay(goodsId: Int) {

        mContext.showDialogLoading(true)
        val params = BaseRequestBody.ChongzhiVipInfo()

        params.goodsId = goodsId.toString()
        params.payChannelType = paymentType.toString()
        params.buyNum = "1"
        params.orderType = "5"

        LogUtil.show("------>> net：提交订单 充值vip等 url = app/api/buy/submitOrder/v1_0_0", javaClass.simpleName)
        LogUtil.show("------>> net：提交订单 充值vip等 params = ${Gson().toJson(params)}", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.chongzhiVip(params), mContext, this, object : HttpObserver<PayInfoBean>(mContext) {
            override fun next(t: BaseResponse<PayInfoBean>) {
                LogUtil.show("------>> net：提交订单 充值vip等 data = ${Gson().toJson(t)}", ZhanghuJintiaoFragment::class.java.simpleName)

                // No refresh view is passed here (null, 1), unlike the list requests, because this
                // call is not tied to srl.
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhanghuJintiaoFragment, null, 1)

                // data may be null; dealPay handles that case.
                val data = t.data
                dealPay(data)
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：提交订单 充值vip等 err = $errorInfo", ZhanghuJintiaoFragment::class.java.simpleName)

                BaseRequestUtil.errorInfoCommon(mContext, this@ZhanghuJintiaoFragment, errorInfo, null, 1)
            }
        })
    }

    private fun dealPay(data: PayInfoBean?) {
        // When there is no data or no payInfo, the order is treated as paid at once and nothing is
        // sent to a payment SDK.
        if (data == null || data.payInfo == null) {
            paySuccess()
            return
        }

        when (paymentType) {
            2 -> {
                // payV2 blocks, so it runs on a new Thread. Its result map's "resultStatus" is
                // compared with "9000", and only that value counts as success. The toast or
                // paySuccess call goes back through runOnUiThread because both touch the UI.
                if (AppUtilJava.checkAliPayInstalled(mContext)) {
                    Thread {
                        val alipay = PayTask(mContext as Activity)
                        val result = alipay.payV2(data.payInfo.key, true)
                        val resultStatus: String? = result.get("resultStatus") as String?
                        val isSuccess = resultStatus == "9000"

                        mContext.runOnUiThread {

                            if (isSuccess) {
                                paySuccess()
                            } else {
                                showToast(mContext as Activity, "支付失败")
                            }
                        }
                    }.start()
                } else {
                    showToast(mContext as Activity, "需要安装支付宝应用")
                }
            }
            1 -> {
                // The WeChat API object is created with the app id, and nothing else runs unless
                // the WeChat app is installed.
                val iwxDataApi = WXAPIFactory.createWXAPI(mContext.applicationContext, "YOUR_WECHAT_APP_ID", true)
                if (iwxDataApi.isWXAppInstalled) {
                    Thread {
                        iwxDataApi.registerApp("YOUR_WECHAT_APP_ID")
                        val req = PayReq()
                        // payInfo is converted to JSON with Gson so its fields can be read by key.
                        // Each field is accepted in both lowercase and camelCase spelling, and the
                        // camelCase check comes second, so it wins. For example,
                        // {"prepayid":"a","prepayId":"b"} gives prepayId "b".
                        val jsonObject = JSONObject(Gson().toJson(data.payInfo))

                        req.appId = "YOUR_WECHAT_APP_ID"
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
                        // extData carries this fragment's hashCode. The result does not come back
                        // from sendReq but later as a WxPayEvent, and eventPay uses this value to
                        // accept only results for this instance.
                        req.extData = "${hashCode()}"
                        LogUtil.show("==req.extData:${req.extData}", "WxPayEvent")
                        iwxDataApi.sendReq(req)
                    }.start()
                } else {
                    showToast(mContext as Activity, "需要安装微信应用")
                }
            }
        }
    }

    /**
     * Shows the success toast and posts PaySuccessEvent, which eventPay(PaySuccessEvent) receives
     * to reload the balance and packages.
     */
    fun paySuccess() {
        showToast(mContext as Activity, "支付成功")
        EventBusUtil.post(hzy.app.networklibrary.basbean.PaySuccessEvent())
    }

    /**
     * Ignores WeChat events whose extData is not this instance's hashCode or whose type is not 1.
     * errCode 0 calls paySuccess, -2 shows a cancel toast, and any other value shows a failure
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {

        LogUtil.show("==eventBus.extData:${eventBus.extData}", "WxPayEvent")
        if (eventBus.extData == "${hashCode()}") {
            if (eventBus.type == 1) {
                if (eventBus.errCode == 0) { //==0ok  ==-2取消  其他 失败
                    paySuccess()
                } else if (eventBus.errCode == -2) {
                    showToast(mContext as Activity, "取消支付")
                } else {
                    showToast(mContext as Activity, "支付失败")
                }
            }
        }

    }
}
