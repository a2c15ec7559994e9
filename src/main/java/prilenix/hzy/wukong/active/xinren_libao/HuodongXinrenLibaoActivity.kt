/*
 * Shows the new-user gift packs returned by the server as a vertical list, and lets the user buy
 * each pack that is not yet bought. Every resume runs a silent refresh, so getList refills the
 * shared mList and redraws the rows. Each row builds its own three-column item grid from a fixed
 * table keyed by the pack's activity id. Pressing buy stores the row in mPosition and opens the
 * payment dialog. Confirming it sets paymentType and calls requestPay, which submits the order;
 * dealPay then launches WeChat or Alipay, and paySuccess marks the stored row as bought.
 */
package prilenix.hzy.wukong.active.xinren_libao

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.OnSilentRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DaojuInfoBean
import hzy.app.networklibrary.basbean.HuodongXinrenLibaoListBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.LayoutHeader

import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.zhifu.ZhifuDialogFragment_v2
import prilenix.hzy.wukong.util.MyLogUtils

class HuodongXinrenLibaoActivity : AppBaseActivity() {

    companion object {
        // 跳转该页面的方法
        fun newInstance(act: Activity) {
            // Passes no extras or flags, so the page always loads its own data through getList.
            act.startActivity(Intent(act, HuodongXinrenLibaoActivity::class.java))
        }
    }

    /**
     * Returned by getEmptyLayout, so the base activity places its empty-state view under this
     * root.
     */
    private val id_root_layout by lazy { findViewById<LinearLayout>(R.id.id_root_layout) }     // 该Activity的根布局，数据为空时显示空布局
    private val id_system_bar_layout by lazy { findViewById<View>(R.id.id_system_bar_layout) }  // 状态栏
    private val id_layout_header by lazy { findViewById<LayoutHeader>(R.id.id_layout_header) } // 标题栏布局 返回按钮加标题
    /*下拉刷新*/
    private val id_refreshx by lazy { findViewById<PullToRefreshLayout>(R.id.id_refreshx) }
    private val id_recycler_view by lazy { findViewById<RecyclerView>(R.id.id_recycler_view) }
    /**
     * Stays null until initView runs; every later use goes through ?. so calls made before that do
     * nothing.
     */
    private var mAdapter: BaseRecyclerAdapter<HuodongXinrenLibaoListBean>? = null
    /**
     * The same instance is handed to the list adapter, so getList must change this list in place
     * (clear, then addAll) and then notify; replacing the reference would leave the adapter
     * showing the old rows.
     */
    private val mList: ArrayList<HuodongXinrenLibaoListBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.huodong_xinren_libao
    }

    // 显示空布局的根布局
    override fun getEmptyLayout(): View {
        return id_root_layout
    }

    /**
     * Adapter position of the pack whose buy button was pressed last; set before the payment
     * dialog opens and read by paySuccess to find the row to mark as bought.
     */
    private var mPosition = -1

    override fun initView() {
        // 设置状态栏沉浸
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(), mContext, id_system_bar_layout, true,
            false
        )
        // 标题
        id_layout_header.setTitle("新人礼包")
        // The header's publish-text view is reused as a pink "Rules" button that opens a
        // one-button tip dialog.
        id_layout_header.getFaBuTextBg().text = "规则"
        id_layout_header.getFaBuTextBg().setBackgroundResource(R.drawable.bg_pink_r_1000)
        id_layout_header.getFaBuTextBg().visibility = View.VISIBLE
        id_layout_header.getFaBuTextBg().setOnClickListener {
            AppTipDialogFragment.newInstance(
                "新人礼包不可代充充值只能后台直充，每个礼包只能购买一次，新人礼包不参与其他充值活动",
                "新人礼包规则", confirmStr = "我知道了", isHideCancel = true
            )
                .show(supportFragmentManager, "dialog")
        }
        // Adapter
        mAdapter = initMainRecyclerAdapter(id_recycler_view, mList)
        // 刷新
        id_refreshx.canLoadMore(false)
        // A pull gesture reloads the whole list; load-more is switched off just above, so
        // onLoadMore has nothing to do.
        id_refreshx.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                getList()
            }

            override fun onLoadMore() {

            }
        })
        // The silent refresh runs the same getList without showing the pull animation; onResume
        // triggers it.
        id_refreshx.setOnSilentRefreshListener(object : OnSilentRefreshListener {
            override fun onSilentRefresh() {
                getList()
            }
        })
        // 设置页面加载中
        id_refreshx.showLoadingView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the page, including after coming back from a payment app, so the
        // bought/unbought state is reloaded from the server.
        id_refreshx.autoSilentRefresh()
    }

    private fun initMainRecyclerAdapter(
        recyclerView: androidx.recyclerview.widget.RecyclerView,
        list: ArrayList<HuodongXinrenLibaoListBean>
    ): BaseRecyclerAdapter<HuodongXinrenLibaoListBean> {
        val adapter = object :
            BaseRecyclerAdapter<HuodongXinrenLibaoListBean>(
                R.layout.huodong_xinren_libao_list_item,
                list
            ) {
            // Runs for each bound row; views are looked up from the row's itemView each time,
            // since the base adapter keeps no holder fields here.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                try {
                    val itemView = holder.itemView
                    // bean
                    val bean = list[position]
                    // view
                    val recyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.id_recycler_view) }
                    val itemGouMai by lazy { itemView.findViewById<TextView>(R.id.item_id_gou_mai) }
                    val itemTips by lazy { itemView.findViewById<TextView>(R.id.item_id_tips) }
                    val itemPrice by lazy { itemView.findViewById<TextView>(R.id.item_id_price) }
                    // 渲染
                    if (bean != null) {
                        // isDrawDown marks a pack that is already bought: the tip text replaces
                        // the buy button, so a bought pack cannot be bought again from this row.
                        // paySuccess sets this flag locally.
                        if (bean.isDrawDown()) {
                            itemTips.visibility = View.VISIBLE
                            itemGouMai.visibility = View.GONE
                        } else {
                            itemTips.visibility = View.GONE
                            itemGouMai.visibility = View.VISIBLE
                        }
                        // Kotlin prints Double values with a decimal part, so a price of 6.0 shows
                        // as "￥6.0".
                        itemPrice.text = "￥${bean.getPrice()}"
                        /*道具列表*/
                        val daojuList = arrayListOf<DaojuInfoBean>()
                        itemGouMai.setOnClickListener {
                            // isFastClick filters repeated taps so that a double tap does not open
                            // two payment dialogs.
                            if (AppUtil.isFastClick()) return@setOnClickListener
                            // Must be stored before the dialog opens, because the payment
                            // callbacks only know mPosition and not the bean.
                            mPosition = position
                            // The activity id doubles as the goodsId of the order in requestPay.
                            showZhifuDialog(bean.getPrice(), bean.getActivityId(), bean.getActivityType())
                        }
                        /*recyclerView*/
                        val adapter = initRecyclerAdapterGrid(recyclerView, daojuList)
                        daojuList.clear()
                        // 数据
                        bean.getActivityId()?.let {
                            // Pack contents are hard-coded per activity id and are not read from
                            // the server. For example, "3" gives 666 diamonds, 400k yuanbao and
                            // 400 skill stones. Ids "1" to "5" give three items and "6" gives
                            // four; any other id, or a null id, leaves the grid empty.
                            when (it) {
                                "1" -> {
                                    daojuList.add(DaojuInfoBean("钻石", "100", R.mipmap.dao_ju_icon_zuan_shi))
                                    daojuList.add(DaojuInfoBean("元宝", "10万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    daojuList.add(DaojuInfoBean("技能石", "100", R.mipmap.dao_ju_icon_ji_neng_shi))
                                }
                                "2" -> {
                                    daojuList.add(DaojuInfoBean("钻石", "200", R.mipmap.dao_ju_icon_zuan_shi))
                                    daojuList.add(DaojuInfoBean("元宝", "20万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    daojuList.add(DaojuInfoBean("技能石", "200", R.mipmap.dao_ju_icon_ji_neng_shi))
                                }
                                "3" -> {
                                    daojuList.add(DaojuInfoBean("钻石", "666", R.mipmap.dao_ju_icon_zuan_shi))
                                    daojuList.add(DaojuInfoBean("元宝", "40万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    daojuList.add(DaojuInfoBean("技能石", "400", R.mipmap.dao_ju_icon_ji_neng_shi))
                                }
                                "4" -> {
                                    daojuList.add(DaojuInfoBean("钻石", "2000", R.mipmap.dao_ju_icon_zuan_shi))
                                    daojuList.add(DaojuInfoBean("元宝", "60万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    daojuList.add(DaojuInfoBean("技能石", "600", R.mipmap.dao_ju_icon_ji_neng_shi))
                                }
                                "5" -> {
                                    daojuList.add(DaojuInfoBean("钻石", "8000", R.mipmap.dao_ju_icon_zuan_shi))
                                    daojuList.add(DaojuInfoBean("元宝", "120万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    daojuList.add(DaojuInfoBean("技能石", "1200", R.mipmap.dao_ju_icon_ji_neng_shi))
                                }
                                "6" -> {
                                    daojuList.add(DaojuInfoBean("钻石", "20000", R.mipmap.dao_ju_icon_zuan_shi))
                                    daojuList.add(DaojuInfoBean("元宝", "300万", R.mipmap.dao_ju_icon_yuan_bao_1))
                                    daojuList.add(DaojuInfoBean("技能石", "3000", R.mipmap.dao_ju_icon_ji_neng_shi))
                                    // Unlike the other items, this title item has a network icon
                                    // instead of a local drawable; the grid adapter loads the URL
                                    // because it is not empty.
                                    daojuList.add(
                                        DaojuInfoBean(
                                            "古灵精怪（称号）",
                                            "1 永久",
                                            "http://cdn.example/webStorage/web_17149165926136384.png"
                                        )
                                    )
                                }
                                else -> {}
                            }
                        }
                        // 通知适配器更新
                        adapter?.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    // An exception here is only logged, so the row may stay partly bound.
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        }
        // 设置布局管理器
        recyclerView.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = RecyclerView.VERTICAL
        }
        // A zero change duration makes notifyItemChanged from paySuccess swap the row at once
        // instead of cross-fading it.
        recyclerView.itemAnimator?.changeDuration = 0
        // With nested scrolling off, this list does not pass scroll events to a nested-scrolling
        // parent.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Binds one item cell (icon, count and name) of a pack; called from the list adapter for each
     * pack row.
     */
    internal fun initRecyclerAdapterGrid(
        recyclerView: androidx.recyclerview.widget.RecyclerView,
        list: ArrayList<DaojuInfoBean>
    ): BaseRecyclerAdapter<DaojuInfoBean> {
        val adapter = object :
            BaseRecyclerAdapter<DaojuInfoBean>(
                R.layout.huodong_xinren_libao_list_item_grid_item,
                list
            ) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                try {
                    val itemView = holder.itemView
                    // bean
                    val bean = list[position]
                    // view
                    val itemIcon by lazy { itemView.findViewById<ImageView>(R.id.item_id_icon) }
                    val itemCount by lazy { itemView.findViewById<TextView>(R.id.item_id_count) }
                    val itemName by lazy { itemView.findViewById<TextView>(R.id.item_id_name) }
                    // 渲染
                    if (bean != null) {
                        // The count string is shown as given with an X prefix, so "10万" becomes
                        // "X10万".
                        itemCount.text = "X${bean.getCount()}"
                        itemName.text = bean.getName()
                        // 没有网络图标时使用本地图标
                        if (bean.getIcon().isNullOrEmpty()) {
                            Glide.with(itemIcon)
                                .load(bean.getIconRes())
                                .into(itemIcon)
                        } else {
                            Glide.with(itemIcon)
                                .load(bean.getIcon())
                                .into(itemIcon)
                        }
                    }
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        }
        // 设置布局管理器
        recyclerView.layoutManager =
            object : androidx.recyclerview.widget.GridLayoutManager(mContext, 3) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        return adapter
    }

    // 获取数据
    private fun getList() {
        MyLogUtils.requestUrl(mTAG, "新人礼包", "app/api/activity/secondPhase/getNewUserPackList/v1_0_0")
        // Requests the whole list at once; there is no paging, which matches load-more being off.
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.xinrenlibaoList_v2(),
            mContext,
            this,
            object : HttpObserver<ArrayList<HuodongXinrenLibaoListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<HuodongXinrenLibaoListBean>>) {
                    try {
                        MyLogUtils.requestScc(mTAG, "新人礼包", t)
                        // 清空旧数据
                        mList.clear()
                        val data = t.data
                        // A null or empty response leaves mList empty, which leads to the empty
                        // view below.
                        if (data != null && data.isNotEmpty()) {
                            // 添加新数据
                            mList.addAll(data)
                        }
                        // 通知适配器刷新数据
                        mAdapter?.notifyDataSetChanged()
                        // 逻辑处理
                        if (mList.isEmpty()) {
                            id_refreshx.showEmptyView()
                        } else {
                            id_refreshx.showContentView()
                        }
                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                        // If anything fails while applying the response, the page shows the empty
                        // view with the exception message.
                        id_refreshx.showEmptyView(e.message)
                    }
                }

                // On a request error mList is not cleared, so it keeps the rows from the last
                // successful load while the empty view shows errMsg.
                override fun error(errMsg: String) {
                    try {
                        // 刷新失败
                        MyLogUtils.requestErr(mTAG, "新人礼包", errMsg)
                        // 逻辑处理
                        id_refreshx.showEmptyView(errMsg)
                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                        id_refreshx.showEmptyView(e.message)
                    }
                }
            })
    }

    /**
     * Defaults to 2 and is overwritten by the dialog's confirm callback before requestPay runs.
     * dealPay reads it to pick the payment branch, so it must be set before the order is sent.
     */
    private var paymentType = 2 // 付款方式   1 = 微信     2 = 支付宝
    internal fun showZhifuDialog(price: Double, activityId: String, activityType: String?) {
        // 支付dialog
        val dialog = ZhifuDialogFragment_v2.newInstance(price, 0)
        dialog.apply {
            mOnDismissListener =
                object : MyBaseBottomDialog2.OnDismissListener {
                    // data is the payment type code chosen in the dialog; it is stored and also
                    // sent as a string, so 1 goes out as "1".
                    override fun onConfirmClick(data: Int) {
                        paymentType = data
                        // 发起支付
                        requestPay(data.toString(), activityId, "6", activityType)
                    }
                }
        }
        dialog.show(supportFragmentManager, "dialog")
    }

    // 发起支付
    private fun requestPay(payType: String, goodsId: String, orderType: String, activityType: String? = null) {
        // 展示全屏加载动画
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChongzhiVipInfo()
        info.payChannelType = payType
        info.goodsId = goodsId
        // buyNum is always "1", since each pack can be bought once.
        info.buyNum = "1"
        info.orderType = orderType
        info.activityType = activityType

        MyLogUtils.requestUrl(mTAG, "提交订单", "app/api/buy/submitOrder/v1_0_0")
        MyLogUtils.requestParams(mTAG, "提交订单", info)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.chongzhiVip(info),
            mContext,
            this,
            object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    MyLogUtils.requestScc(mTAG, "提交订单", t)
                    // Runs the shared success handling before the payment app is launched.
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        mContext,
                        null,
                        1
                    )
                    val payInfoBean = t.data
                    // 调起支付
                    dealPay(payInfoBean)
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "提交订单", errorInfo)
                    // On failure the shared error handling takes errorInfo; no payment is launched
                    // and mPosition keeps its value.
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        mContext,
                        errorInfo,
                        null,
                        1
                    )
                }
            }
        )
    }

    // 处理支付参数 调起支付
    internal fun dealPay(data: PayInfoBean?) {
        // 没有支付参数时直接按支付成功处理
        if (data == null || data.getPayInfo() == null) {
            // With no payment parameters, the order is treated as already paid: the row is marked
            // bought and no payment app opens.
            paySuccess()
            return
        }
        // 按付款方式调起支付
        when (paymentType) {
            1 -> {
                // 微信
                val api = WXAPIFactory.createWXAPI(
                    mContext.applicationContext,
                    "YOUR_WX_APP_ID",
                    true
                )
                // Without WeChat installed the method returns after a toast, and the row stays
                // buyable.
                if (!api.isWXAppInstalled) {
                    // 手机没有安装微信 无法唤起支付
                    (mContext as Activity).showToast("需要安装微信应用")
                    return
                }
                // The request is built on a background thread. The payInfo object is written to
                // JSON with Gson and read back as a JSONObject, so each field can be looked up
                // under both key spellings.
                val thread = Thread {
                    api.registerApp("YOUR_WX_APP_ID")
                    val request = PayReq()
                    val info = Gson().toJson(data.getPayInfo())
                    val mData = JSONObject(info)
                    request.appId = "YOUR_WX_APP_ID"
                    // 商户号
                    if (mData.has("partnerid")) request.partnerId = mData.getString("partnerid")
                    // The camelCase key is checked second, so it wins when both spellings are
                    // present; for example {"prepayid":"a","prepayId":"b"} sets prepayId to "b".
                    if (mData.has("partnerId")) request.partnerId = mData.getString("partnerId")
                    // 预支付订单
                    if (mData.has("prepayid")) request.prepayId = mData.getString("prepayid")
                    if (mData.has("prepayId")) request.prepayId = mData.getString("prepayId")
                    // 随机字符串
                    if (mData.has("noncestr")) request.nonceStr = mData.getString("noncestr")
                    if (mData.has("nonceStr")) request.nonceStr = mData.getString("nonceStr")
                    // 时间戳
                    if (mData.has("timestamp")) request.timeStamp = mData.getString("timestamp")
                    if (mData.has("timeStamp")) request.timeStamp = mData.getString("timeStamp")
                    // 扩展字段 package
                    if (mData.has("package")) request.packageValue = mData.getString("package")
                    if (mData.has("packageValue")) request.packageValue =
                        mData.getString("packageValue")
                    // 签名
                    if (mData.has("sign")) request.sign = mData.getString("sign")
                    // extData carries this activity's hashCode as a string. The WeChat branch
                    // calls nothing here after sendReq; the row's state is reloaded by the silent
                    // refresh on the next onResume.
                    request.extData = this@HuodongXinrenLibaoActivity.hashCode().toString()
                    api.sendReq(request)
                }
                thread.start()
            }
            2 -> {
                // 支付宝
                // 检查是否安装了支付宝
                if (AppUtilJava.checkAliPayInstalled(mContext)) {
                    val thread = Thread {
                        // 启动支付宝
                        val alipay = PayTask(mContext as Activity?)
                        // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                        // thread. The order string is taken from payInfo's key, and payInfo is
                        // known to be non-null from the check at the top.
                        val result = alipay.payV2(data.getPayInfo()!!.getKey(), true)
                        val resultStatus = result["resultStatus"] as String?
                        val meets = resultStatus == "9000"
                        // The outcome is handed back to the UI thread, because paySuccess updates
                        // the adapter and shows a toast.
                        mContext.runOnUiThread(object : Runnable {
                            override fun run() {
                                if (meets) {
                                    // 支付成功
                                    paySuccess()
                                } else {
                                    // 支付失败
                                    (mContext as Activity?)!!.showToast("支付失败")
                                }
                            }
                        })
                    }
                    // 开始执行该线程
                    thread.start()
                } else {
                    (mContext as Activity?)!!.showToast("需要安装支付宝应用")
                }
            }
        }
    }

    // 支付成功 刷新数据
    internal fun paySuccess() {
        try {
            (mContext as Activity).showToast("支付成功")
            // A PaySuccessEvent is posted on the event bus so that other subscribers learn of the
            // purchase; this page itself updates only its own row.
            EventBusUtil.post(PaySuccessEvent())
            // 修改item状态
            mList[mPosition].setDrawDown(true)

            // 通知适配器只刷新该item
            mAdapter?.notifyItemChanged(mPosition)
        } catch (e: Exception) {
            // Any exception here, such as an mPosition outside mList, is logged and the list stays
            // as it was until the next refresh.
            MyLogUtils.err(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }
}
