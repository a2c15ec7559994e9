/*
 * Shows server-side items in a paged three-column grid and lets the user buy one through WeChat or
 * Alipay. Loading waits until the fragment is visible. requestData fetches pages of 20, and
 * initViewData merges them into mList and updates the adapter and the load-more switch. Tapping an
 * item that is on sale opens LianghaoBuyDialogFragment; its confirm callback calls requestPay, and
 * the order response goes to dealPay. Successful payments end in paySuccess, which broadcasts
 * PaySuccessEvent and reloads page one, while WeChat results arrive later through eventPay.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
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
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class LianghaoListFragment : BaseFragment() {
    /**
     * Read from the arguments bundle in onCreate; Bundle.getInt yields 0 when newInstance was
     * bypassed and the key is absent.
     */
    private var entryType: Int = 0
    private var objectId: Int = 0

    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    override fun getEmptyLayout(): View {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            entryType = it.getInt("entryType")
            objectId = it.getInt("objectId")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Does nothing until the root layout is set up, because the refresh layout and list below
        // may not exist yet.
        if (!isInitRoot) return

        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).apply {
                // The drag rate is held at 1 only while autoRefresh(0) starts, then set back to
                // 2.5, so later manual pulls keep the larger rate.
                setHeaderMaxDragRate(1f)
                autoRefresh(0)
                setHeaderMaxDragRate(2.5f)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // This hint can arrive before onCreateView; it is ignored then, and onCreateView covers
        // the already-visible case instead.
        if (!isInitView) return

        // The isInitRoot check keeps repeated visibility changes from initializing the root layout
        // twice.
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl), mView.findViewById<RecyclerView>(R.id.recycler_view),
            false
        )
        // The adapter holds mList itself, so every change to mList in initViewData must be
        // followed by a notify call on mAdapter.
        mAdapter = initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view), mList)
        // Pull-to-refresh restarts from page 1, while load-more asks for the current pageNum and
        // appends the result.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData(true) }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener { requestData(false) }
    }


    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return

        if (isFirstResume) {
            isFirstResume = false
        }
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    private val mList = ArrayList<DataInfoBean>()

    /**
     * pageNum is reset only for a first-page request; otherwise it reuses the value that the
     * previous initViewData advanced. A response with null data skips initViewData, so pageNum
     * stays unchanged and the same page is requested again.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().getLianghaoList(pageNum, 20),
            mContext,
            this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@LianghaoListFragment,
                        mView.findViewById<CustomSmartRefreshLayout>(
                            R.id.srl
                        )
                    )
                    t.data?.apply {
                        initViewData(isFirst, t.total, this)
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@LianghaoListFragment,
                        errorInfo,
                        mView.findViewById<CustomSmartRefreshLayout>(
                            R.id.srl
                        )
                    )
                }
            })
    }

    internal fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // pageNum moves forward on every delivered page. Example: a first request uses page 1 and
        // leaves pageNum at 2, so the next load-more asks for page 2.
        pageNum = pageNum + 1

        if (isFirst) {
            mList.clear()
        }
        // Remembered before addAll so that only the new rows are announced. Example: 20 rows
        // already shown plus 20 more gives notifyItemRangeInserted(20, 20).
        val start = mList.size;
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(start, data.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }

        // Load-more stays on only while rows keep arriving and fewer than total are held. Example:
        // total 45 with pages of 20, 20 and 5 ends at 45 rows, so the third page disables
        // load-more.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()

        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(
            !isLastPage
        )
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView, list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // clipToPadding is false with 8dp side padding, so cells scroll into the padding instead
        // of being cut at its edge.
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(8f)
        recyclerView.setPadding(padding, 0, padding, 0)

        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_lianghao_item_list_s2, list) {
            override fun getViewHolder(view: View): MainViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean: DataInfoBean = list[position] as DataInfoBean

                    with (itemView) {

                        findViewById<TextViewApp>(R.id.name_text).text = bean.goodNumber
                        findViewById<TextViewApp>(R.id.time_text).text = "永久"
                        // Status 0 hides the price and shows the fixed not-on-sale tip; any other
                        // status shows the formatted masonryPrice and hides the tip. Exactly one
                        // of the two is visible, and both branches set visibility because recycled
                        // holders keep their old state.
                        if (bean.status != 0) {
                            findViewById<TextViewApp>(R.id.price_text).apply {
                                text = "${AppUtil.formatPrice(bean.masonryPrice)}"
                                visibility = View.VISIBLE
                            }
                        } else {
                            findViewById<TextViewApp>(R.id.price_text).visibility = View.GONE
                        }
                        findViewById<TextViewApp>(R.id.weikaishou_tip_text).apply {
                            text = "暂未开售"
                        }
                        if (bean.status != 0) {
                            findViewById<TextViewApp>(R.id.weikaishou_tip_text).visibility = View.GONE
                        } else {
                            findViewById<TextViewApp>(R.id.weikaishou_tip_text).visibility = View.VISIBLE
                        }

                    }
                }
            }
        }
        /**
         * item点击事件 弹出购买弹窗
         */
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(m: Int, holder: RecyclerView.ViewHolder) {
                // Rapid repeat taps are dropped so only one purchase dialog opens.
                if (AppUtil.isFastClick()) return

                val bean: DataInfoBean = list[m] as DataInfoBean
                // Items with status 0 only get a centered toast; only other statuses reach the
                // purchase dialog.
                if (bean.status == 0) {
                    showToastCenterText(mContext as Activity, "暂未开售")
                    return
                }

                val fragment = LianghaoBuyDialogFragment.newInstance(bean)
                fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick(info: BaseDataBean) {
                        if (info is DataInfoBean) {
                            // The payment type is set before requestPay because dealPay branches
                            // on it once the order response arrives.
                            paymentType = 6
                            requestPay(info.goodsId)
                        }
                    }
                }
                fragment.show(mContext.supportFragmentManager, LianghaoBuyDialogFragment::class.java.name)

            }
        })
        /**
         * 设置Recycler布局 适配器等
         */
        val manager = GridLayoutManager(
            mContext, 3
        )
        // GridLayoutManager with three columns; the vertical orientation makes rows stack
        // downward.
        manager.orientation = LinearLayoutManager.VERTICAL
        val itemAnimator = recyclerView.itemAnimator
        // Setting changeDuration to 0 makes changed rows redraw at once instead of cross-fading.
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter

        return adapter
    }

    companion object {
        private const val WX_APP_ID = "YOUR_WX_APP_ID"

        /**
         * Both values go into the arguments bundle, which onCreate reads back.
         */
        fun newInstance(entryType: Int = 0, objectId: Int = 0) =
            LianghaoListFragment()
                .apply {
                    arguments = Bundle().apply {
                        putInt("entryType", entryType)
                        putInt("objectId", objectId)
                    }
                }
    }


    /**
     * Selects the branch in dealPay: 1 sends a WeChat PayReq, 2 runs an Alipay PayTask.
     */
    internal var paymentType = 6

    internal fun requestPay(goodsId: Int) {
        mContext.showDialogLoading(true)
        // The server expects every field as a string, so goodsId and paymentType are converted,
        // and the quantity is fixed at one.
        val body = BaseRequestBody.ChongzhiVipInfo().apply {
            this.goodsId = goodsId.toString()
            payChannelType = paymentType.toString()
            buyNum = "1"
            orderType = "8"
        }
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().chongzhiVip(body),
            mContext, this, object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@LianghaoListFragment, null, 1)

                    dealPay(t.data)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@LianghaoListFragment, errorInfo, null, 1)
                }

            })
    }

    private fun dealPay(data: PayInfoBean?) {
        // A response without payment data skips the payment apps entirely and goes straight to
        // paySuccess.
        if (data == null || data.payInfo == null) {
            paySuccess()
            return
        }
        when (paymentType) {
            1 -> {
                //微信支付
                val api = WXAPIFactory.createWXAPI(mContext.applicationContext, WX_APP_ID, true)
                if (api.isWXAppInstalled) {
                    // The request is built and sent on a new thread; the result does not return
                    // here but reaches eventPay as a WxPayEvent.
                    Thread(Runnable {
                        api.registerApp(WX_APP_ID)
                        val req = PayReq()
                        // payInfo is turned into JSON text so its fields can be read by key
                        // whatever its Kotlin type is.
                        val dataStr = Gson().toJson(data.payInfo)
                        val obj = JSONObject(dataStr)
                        req.appId = WX_APP_ID
                        // Each field is looked up in both lowercase and camelCase spellings; if
                        // both are present, the camelCase check runs second and wins.
                        if (obj.has("partnerid")) req.partnerId = obj.getString("partnerid")
                        if (obj.has("partnerId")) req.partnerId = obj.getString("partnerId")
                        if (obj.has("prepayid")) req.prepayId = obj.getString("prepayid")
                        if (obj.has("prepayId")) req.prepayId = obj.getString("prepayId")
                        if (obj.has("noncestr")) req.nonceStr = obj.getString("noncestr")
                        if (obj.has("nonceStr")) req.nonceStr = obj.getString("nonceStr")
                        if (obj.has("timestamp")) req.timeStamp = obj.getString("timestamp")
                        if (obj.has("timeStamp")) req.timeStamp = obj.getString("timeStamp")
                        if (obj.has("package")) req.packageValue = obj.getString("package")
                        if (obj.has("packageValue")) req.packageValue = obj.getString("packageValue")
                        if (obj.has("sign")) req.sign = obj.getString("sign")
                        // hashCode() here is the fragment's own hash, because a Runnable lambda
                        // has no receiver of its own. eventPay compares against the same value to
                        // pick out this instance's payment.
                        req.extData = hashCode().toString()
                        LogUtil.show("==req.extData:${req.extData}", "WxPayEvent")
                        //发起支付
                        api.sendReq(req)
                    }).start()
                } else showToast((mContext as Activity), "需要安装微信应用")
            }
            2 -> {
                //支付宝支付 检测是否安装支付宝程序
                if (AppUtilJava.checkAliPayInstalled(mContext))
                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs off the main
                    // thread.
                    Thread(Runnable {
                        val alipay = PayTask(mContext as Activity)
                        //调用支付接口，获取支付结果
                        val result = alipay.payV2(data.payInfo!!.key, true)
                        val resultStatus = result["resultStatus"]
                        // Only the resultStatus "9000" counts as success; any other value,
                        // including a missing one, shows the failure toast.
                        val tip = if (TextUtils.equals(resultStatus, "9000")) true else false
                        // The outcome is handled on the UI thread because paySuccess shows a toast
                        // and reloads the list.
                        mContext.runOnUiThread {
                            if (tip) paySuccess() else showToast((mContext as Activity), "支付失败")
                        }
                    }).start()
                else showToast((mContext as Activity), "需要安装支付宝应用")
            }
        }
    }

    /**
     * 充值成功
     */
    internal fun paySuccess() {
        // Reached from a payment without pay data, from an Alipay "9000" result, or from a WeChat
        // errCode of 0.
        showToast((mContext as Activity), "支付成功")
        EventBusUtil.post(PaySuccessEvent())
        // With the default isFirst=true, the list reloads from page 1 so it shows the items after
        // the purchase.
        requestData()
    }

    /**
     * 获取到微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:${eventBus.extData}", "WxPayEvent")
        // Events for other instances or other types are ignored, so several open fragments do not
        // all react to one payment.
        if (eventBus.extData == hashCode().toString() && eventBus.type == 1) {
            when {
                eventBus.errCode == 0 -> {
                    paySuccess()
                }
                eventBus.errCode == -2 -> //用户取消
                    showToast((mContext as Activity), "取消支付")
                else -> showToast((mContext as Activity), "支付失败")
            }
        }
    }
}
