/*
 * Runs a screen that shows the current user's avatar and name, a partner slot, a two-column gift
 * list filtered by a three-way type selector, and a ranking list filtered by two radio groups.
 * initView wires the selectors and adapters and then issues the CP-info, gift-list and ranking
 * requests; each result goes to an observer that is handed this activity. The observers can reach
 * the internal views, lists and adapters, so they can refill the lists in place. The current
 * filters live in mHunliType, mQueryType and mCpType, and every reload reuses them. Buying goes
 * through buyHunli and dealPay into WeChat or Alipay, and paySuccess reloads all three data sets
 * and posts a PaySuccessEvent.
 */
package prilenix.hzy.wukong.ui.cp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import de.hdodenhof.circleimageview.CircleImageView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.CPqiangBangDanBean
import hzy.app.networklibrary.basbean.CPqiangHunliFenleiLibaoBean
import hzy.app.networklibrary.basbean.CpCateInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.WxPayEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.showToast

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Each view below is found once, on first access through its lazy delegate, so none may be touched
 * before the layout from getLayoutId has been set.
 */
class CPWallActivity : AppBaseActivity() {
    /***********************下列控件的注释对应XMl**************************/
    private val root_layout: RelativeLayout by lazy { findViewById(hzy.app.vodlibrary.R.id.root_layout) }
    private val iv_head_background: ImageView by lazy { findViewById(R.id.iv_head_background) }
    private val iv_left_qiqiu: ImageView by lazy { findViewById(R.id.iv_left_qiqiu) }
    private val iv_right_qiqiu: ImageView by lazy { findViewById(R.id.iv_right_qiqiu) }
    private val id_cp_wo_fang_avatar: CircleImageView by lazy {
        findViewById(R.id.id_cp_wo_fang_avatar)
    }
    private val tv_cp_wo_name: TextView by lazy { findViewById(R.id.tv_cp_wo_name) }
    /**
     * This view is internal rather than private, like the other internal views and fields here, so
     * classes in the same module, such as the observers given this activity, can update it.
     */
    internal val id_cp_partner_avatar: CircleImageView by lazy {
        findViewById(R.id.id_cp_partner_avatar)
    }
    internal val tv_cp_partner_name: TextView by lazy { findViewById(R.id.tv_cp_partner_name) }
    private val iv_cp_marry: ImageView by lazy { findViewById(R.id.iv_cp_marry) }
    private val iv_decleare: ImageView by lazy { findViewById(R.id.iv_decleare) }
    /** 婚礼部分 */
    private val id_rg_hunli_type: RadioGroup by lazy { findViewById(R.id.id_rg_hunli_type) }
    private val id_rb_hunli_type_1: RadioButton by lazy { findViewById(R.id.id_rb_hunli_type_1) }
    private val id_rb_hunli_type_2: RadioButton by lazy { findViewById(R.id.id_rb_hunli_type_2) }
    private val id_rb_hunli_type_3: RadioButton by lazy { findViewById(R.id.id_rb_hunli_type_3) }
    private val ll_wedding: LinearLayout by lazy { findViewById(R.id.ll_wedding) }
    internal val id_hun_li_dao_ju_icon: ImageView by lazy { findViewById(R.id.id_hun_li_dao_ju_icon) }
    internal val id_hun_li_dao_ju_price: TextView by lazy {
        findViewById(R.id.id_hun_li_dao_ju_price)
    }
    internal val id_refreshx_liwu: PullToRefreshLayout by lazy { findViewById(R.id.id_refreshx_liwu) }
    private val recycler_view_gift: RecyclerView by lazy {
        findViewById(R.id.recycler_view_gift)
    }
    internal val tv_cp_wall_buy_gift: TextView by lazy { findViewById(R.id.tv_cp_wall_buy_gift) }
    private val id_rg_bang_dan_type: RadioGroup by lazy { findViewById(R.id.id_rg_bang_dan_type) }
    private val id_rb_bang_dan_type_1: RadioButton by lazy { findViewById(R.id.id_rb_bang_dan_type_1) }
    private val id_rb_bang_dan_type_2: RadioButton by lazy { findViewById(R.id.id_rb_bang_dan_type_2) }
    private val id_rb_bang_dan_type_3: RadioButton by lazy { findViewById(R.id.id_rb_bang_dan_type_3) }
    private val ll_charis: LinearLayout by lazy { findViewById(R.id.ll_charis) }
    private val id_rg_bang_dan_sub_type: RadioGroup by lazy { findViewById(R.id.id_rg_bang_dan_sub_type) }
    private val id_rb_bang_dan_sub_type_1: RadioButton by lazy { findViewById(R.id.id_rb_bang_dan_sub_type_1) }
    private val id_rb_bang_dan_sub_type_2: RadioButton by lazy { findViewById(R.id.id_rb_bang_dan_sub_type_2) }
    private val id_rb_bang_dan_sub_type_3: RadioButton by lazy { findViewById(R.id.id_rb_bang_dan_sub_type_3) }
    private val id_qin_mi_zhi: TextView by lazy { findViewById(R.id.id_qin_mi_zhi) }
    internal val id_refreshx_bangdan: PullToRefreshLayout by lazy { findViewById(R.id.id_refreshx_bangdan) }
    private val recycler_view_charts: RecyclerView by lazy { findViewById(R.id.recycler_view_charts) }

    /** 标题栏 */
    private val id_system_bar_layout: View by lazy { findViewById(R.id.id_system_bar_layout) }
    private val ivBack: ImageView by lazy { findViewById(R.id.ivBack) }
    private val iv_title: ImageView by lazy { findViewById(R.id.iv_title) }
    private val iv_cp_rule: ImageView by lazy { findViewById(R.id.iv_cp_rule) }

    /**************************************** */
    internal var mAllcpAdapter: BaseRecyclerAdapter<CPqiangBangDanBean>? = null
    internal var mLiwuAdapter: BaseRecyclerAdapter<CPqiangHunliFenleiLibaoBean.HunliLibaoListBean>? = null
    /**
     * Holds 0, 1 or 2, set by the ranking-type group and sent as queryType on every ranking
     * request.
     */
    private var mQueryType: Int = 0 // 查询Type
    internal val mAllcpAdapterList: ArrayList<CPqiangBangDanBean> = ArrayList()
    internal val mLiwuAdapterList: ArrayList<CPqiangHunliFenleiLibaoBean.HunliLibaoListBean> = ArrayList()
    /**
     * A value of -1 means no bought type is known; any other value is compared with mHunliType to
     * decide whether the buy button shows.
     */
    internal var mBugedType: Int = -1 // 已购买的婚礼类型
    internal var mCpid: String = "0" // 所推荐的cp
    /**
     * Holds 1, 2 or 3, set by the gift-type group and reused by pull refresh and by paySuccess.
     */
    internal var mHunliType: Int = 1 // 婚礼Type
    /**
     * Holds 1, 2 or 3, set by the ranking sub-type group and sent as cpType next to mQueryType.
     */
    private var mCpType: Int = 1 //cp类型
    /**
     * The value 1 selects the WeChat branch in dealPay and 2 selects the Alipay branch; any other
     * value opens neither. It is also sent as payChannelType, so the order and the payment app
     * agree.
     */
    internal var paymentType = 2


    /** 将空数据页的试图对准当前根布局 */
    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun initView() {
        /** 设置状态栏 */
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            id_system_bar_layout,
            true,
            true
        )

        /** 标题 */
        ivBack.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            finish()
        }
        iv_cp_rule.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            XieyiActivity.newInstance(mContext, 23, "cp墙规则")
        }
        /** 个人信息 */
        //默认
        tv_cp_wo_name.text = getName(mContext)
        // The partner slot starts with fixed text, and the partner views are internal so it can be
        // filled once CP data arrives.
        tv_cp_partner_name.text = "暂无"
        // The same drawable is used as placeholder and as error image, so the default avatar shows
        // while loading and when the URL fails.
        val options = RequestOptions()
            .placeholder(R.drawable.avatar_default)
            .error(R.drawable.avatar_default)
        // Glide.with(view) ties this load to the avatar view's lifecycle.
        Glide.with(id_cp_wo_fang_avatar)
            .load(getUrl(mContext))
            .apply(options)
            .into(id_cp_wo_fang_avatar)


        /** 婚礼礼包 */
        //标题栏
        id_rb_hunli_type_1.isChecked = true
        // The listener is attached after the default button is checked, so that default check
        // sends no request; the first load is made at the end of initView. For example, picking
        // the second button sets mHunliType to 2 and requests type 2.
        id_rg_hunli_type.setOnCheckedChangeListener { radioGroup, i ->
            mContext.showDialogLoading(true)
            when (i) {
                R.id.id_rb_hunli_type_1 -> {
                    mHunliType = 1
                    getHunliLibaoList(mHunliType)
                }
                R.id.id_rb_hunli_type_2 -> {
                    mHunliType = 2
                    getHunliLibaoList(mHunliType)
                }
                R.id.id_rb_hunli_type_3 -> {
                    mHunliType = 3
                    getHunliLibaoList(mHunliType)
                }
            }
            //已购买当前选中的婚礼类型，无需显示购买按钮
            if (mBugedType != -1) {
                // This runs as soon as the request is sent, not when it returns. With mBugedType
                // 2, picking type 2 hides the buy button and picking type 3 shows it; with -1 the
                // button always shows.
                if (mBugedType == mHunliType) {
                    tv_cp_wall_buy_gift.visibility = View.GONE
                } else {
                    tv_cp_wall_buy_gift.visibility = View.VISIBLE
                }
            } else {
                tv_cp_wall_buy_gift.visibility = View.VISIBLE
            }
        }
        /** 榜单 */
        id_rb_bang_dan_type_1.isChecked = true
        // 0:亲密值  1恩爱值  2纪念日
        id_rg_bang_dan_type.setOnCheckedChangeListener { radioGroup, i ->
            mContext.showDialogLoading(true)
            //分类查询
            when (i) {
                // Each ranking button changes the column caption and mQueryType but keeps mCpType.
                // For example, the third button with sub-type 2 selected requests (2, 2).
                R.id.id_rb_bang_dan_type_1 -> {
                    id_qin_mi_zhi.text = "亲密值"
                    mQueryType = 0
                    getCpBangdanList(mQueryType, mCpType)

                }
                R.id.id_rb_bang_dan_type_2 -> {
                    id_qin_mi_zhi.text = "恩爱值"
                    mQueryType = 1
                    getCpBangdanList(mQueryType, mCpType)
                }
                R.id.id_rb_bang_dan_type_3 -> {
                    id_qin_mi_zhi.text = "纪念日"
                    mQueryType = 2
                    getCpBangdanList(mQueryType, mCpType)
                }
            }
        }
        // As with the other groups, the default is checked before the listener exists, so no
        // duplicate first request is sent.
        id_rb_bang_dan_sub_type_1.isChecked = true
        // The sub-type group changes only mCpType and keeps the current mQueryType.
        id_rg_bang_dan_sub_type.setOnCheckedChangeListener { radioGroup, i ->
            mContext.showDialogLoading(true)
            when (i) {
                R.id.id_rb_bang_dan_sub_type_1 -> {
                    mCpType = 1
                    getCpBangdanList(mQueryType, mCpType)
                }
                R.id.id_rb_bang_dan_sub_type_2 -> {
                    mCpType = 2
                    getCpBangdanList(mQueryType, mCpType)
                }
                R.id.id_rb_bang_dan_sub_type_3 -> {
                    mCpType = 3
                    getCpBangdanList(mQueryType, mCpType)
                }
            }
        }


        /** Adapter初始化 */
        mLiwuAdapter = initGiftRecyclerAdapter(recycler_view_gift, mLiwuAdapterList)
        // Both adapters are built over the field lists, so refilling mLiwuAdapterList or
        // mAllcpAdapterList and notifying the adapter updates the screen.
        mAllcpAdapter = initChartsRecyclerAdapter(recycler_view_charts, mAllcpAdapterList)


        /** 购买按钮初始化 */
        tv_cp_wall_buy_gift.setOnClickListener(CPWallPayOnClickListener(this))

        /** 下拉刷新状态初始化 */
        id_refreshx_liwu.canRefresh(false)
        // Pull refresh and load-more are turned off for both layouts. The onRefresh handlers
        // reload with the current filters, and onLoadMore stays empty because neither request
        // takes a page.
        id_refreshx_liwu.canLoadMore(false)
        id_refreshx_liwu.setOnRefreshListener(object : OnRefreshListener {
            override fun onLoadMore() {

            }

            override fun onRefresh() {
                getHunliLibaoList(mHunliType)
            }

        })
        // Both lists start in their empty state until a response fills them.
        id_refreshx_liwu.showEmptyView()
        id_refreshx_bangdan.canRefresh(false)
        id_refreshx_bangdan.canLoadMore(false)
        id_refreshx_bangdan.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                getCpBangdanList(mQueryType, mCpType)
            }

            override fun onLoadMore() {

            }
        })
        id_refreshx_bangdan.showEmptyView()

        /** 接口加载 */
        //首次刷新
        //CP数据
        getCpInfo()
        //婚礼礼包
        getHunliLibaoList(mHunliType)
        //榜单数据，默认0为亲密值
        getCpBangdanList(mQueryType, mCpType)
    }

    /**
     * 初始化
     */
    private fun initChartsRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<CPqiangBangDanBean>
    ):
            BaseRecyclerAdapter<CPqiangBangDanBean> {
        val recyclerAdapter = CPWallChartsAdapter(list, R.layout.cp_wall_charts_items, list)
        // Scrolling is turned off in both directions, so the ranking list never scrolls by itself.
        val layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // A change duration of zero removes the item-change cross-fade of RecyclerView's default
        // animator when rows are refreshed.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerAdapter
        return recyclerAdapter
    }


    /**
     * 初始化
     */
    private fun initGiftRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<CPqiangHunliFenleiLibaoBean.HunliLibaoListBean>
    ): BaseRecyclerAdapter<CPqiangHunliFenleiLibaoBean.HunliLibaoListBean> {
        val recyclerAdapter = CPWallGiftAdapter(list, R.layout.cp_qiang_li_bao_item, list)
        // Gifts are laid out two per row and cannot scroll by themselves.
        val layoutManager = object : GridLayoutManager(mContext, 2) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerAdapter
        return recyclerAdapter
    }

    /**
     * 查询cp
     */
    private fun getCpBangdanList(queryType: Int, cpType: Int) {
        // The endpoint and parameters are logged before the request. The list result goes to
        // CpBangdanObserver through requestApiList, whereas the other two requests use
        // requestApiEntity.
        MyLogUtils.requestUrl(mTAG, "cp墙榜单", "app/api/leaderboard/getCpBoardList/v1_0_0")
        MyLogUtils.requestParams(mTAG, "cp墙榜单", "queryType = " + queryType +"   cpType = "+ cpType)
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().getCpqiangBangdan(queryType, cpType),
            mContext, this,
            CpBangdanObserver(this, "cp墙榜单", mContext))
    }

    /**
     * cp详情
     */
    private fun getCpInfo() {
        MyLogUtils.requestUrl(mTAG, "cp详情", "app/api/cp/getUserCpInfoByWuKong/v1_0_0")
        // This request takes no parameters, and its single-object result is handled by
        // CpInfoObserver.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfoCp2(),
            mContext, this,
            CpInfoObserver(this, mContext))
    }

    /**
     * 请求婚礼礼包
     */
    private fun getHunliLibaoList(type: Int) {
        MyLogUtils.requestUrl(mTAG, "婚礼礼包", "app/api/cp/getCpCateInfoByWuKong/v1_0_0")
        MyLogUtils.requestParams(mTAG, "婚礼礼包", "type = " + type )
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().getHunliLibaoList(type),
            mContext, this,
            HunliLibaoObserver(this, "婚礼礼包", mContext))
    }

    /**
     * 购买礼包
     */
    internal fun buyHunli(type: Int) {
        // The loading dialog is shown here and is not closed in this method. The order carries
        // type as goodsId and paymentType as payChannelType, so with type 3 and Alipay it sends
        // goodsId "3" and payChannelType "2". The result goes to BuyHunliObserver.
        mContext.showDialogLoading(true)
        val chongzhiVipInfo = BaseRequestBody.ChongzhiVipInfo()
        chongzhiVipInfo.activityType = "0"
        chongzhiVipInfo.buyNum = "1"
        chongzhiVipInfo.goodsId = type.toString()
        chongzhiVipInfo.orderType = "9"
        chongzhiVipInfo.payChannelType = paymentType.toString()
        MyLogUtils.requestUrl(mTAG, "提交订单", "app/api/buy/submitOrder/v1_0_0")
        MyLogUtils.requestParams(mTAG, "提交订单", chongzhiVipInfo )
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().chongzhiVip(chongzhiVipInfo),
            mContext,
            this,
            BuyHunliObserver(this, "提交订单", mContext))
    }

    internal fun dealPay(data: PayInfoBean?) {
        // An order result with no payment info is treated as already paid: paySuccess runs and no
        // payment app is opened.
        if (data == null || data.getPayInfo() == null) {
            paySuccess()
            return
        }
        when (paymentType) {
            1/*WX*/ -> {
                // 初始化一个WXAPI实例
                val msgApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), "YOUR_WX_APP_ID", true)
                val isPaySupported = msgApi.isWXAppInstalled
                if (isPaySupported) {
                    // The request is built and sent on a new thread, away from the main thread.
                    Thread(object : Runnable {
                        override fun run() {
                            msgApi.registerApp("YOUR_WX_APP_ID")
                            val req = PayReq()
                            // The payment info is turned into JSON with Gson and read back as a
                            // JSONObject, so fields can be looked up by name. Each camelCase key
                            // is checked after its lowercase form and wins when both exist, so
                            // {"prepayid":"a","prepayId":"b"} gives prepayId "b".
                            val json = Gson().toJson(data.getPayInfo())
                            val reqJson = JSONObject(json)
                            req.appId = "YOUR_WX_APP_ID"
                            if (reqJson.has("partnerid")) {
                                req.partnerId = reqJson.getString("partnerid")
                            }
                            if (reqJson.has("partnerId")) {
                                req.partnerId = reqJson.getString("partnerId")
                            }
                            if (reqJson.has("prepayid")) {
                                req.prepayId = reqJson.getString("prepayid")
                            }
                            if (reqJson.has("prepayId")) {
                                req.prepayId = reqJson.getString("prepayId")
                            }
                            if (reqJson.has("noncestr")) {
                                req.nonceStr = reqJson.getString("noncestr")
                            }
                            if (reqJson.has("nonceStr")) {
                                req.nonceStr = reqJson.getString("nonceStr")
                            }
                            if (reqJson.has("timestamp")) {
                                req.timeStamp = reqJson.getString("timestamp")
                            }
                            if (reqJson.has("timeStamp")) {
                                req.timeStamp = reqJson.getString("timeStamp")
                            }
                            if (reqJson.has("package")) {
                                req.packageValue = reqJson.getString("package")
                            }
                            if (reqJson.has("packageValue")) {
                                req.packageValue = reqJson.getString("packageValue")
                            }
                            // Only the lowercase key is read for sign.
                            if (reqJson.has("sign")) {
                                req.sign = reqJson.getString("sign")
                            }
                            // The activity's hashCode is sent as extData, and eventPay compares it
                            // with the result event, so only this instance reacts to its own
                            // WeChat payment.
                            req.extData = this@CPWallActivity.hashCode().toString()
                            MyLogUtils.msg(mTAG, "req.extData:" + req.extData)
                            msgApi.sendReq(req)
                        }
                    }).start()
                } else {
                    mContext.showToast("需要安装微信应用")
                }
            }
            2/*Ali*/ -> {
                // payV2 runs on a background thread, and its result map is passed back through
                // runOnUiThread because paySuccess and the toasts touch the UI.
                if (AppUtilJava.checkAliPayInstalled(mContext)) {
                    Thread(Runnable {
                        // 构造PayTask 对象
                        val alipay = PayTask(this@CPWallActivity)
                        // 调用支付接口，获取支付结果
                        val result = alipay.payV2(data.getPayInfo().toString(), true)
                        MyLogUtils.msg(mTAG, result.toString())
                        runOnUiThread {
                            // Any resultStatus other than these three codes shows no message and
                            // does nothing.
                            when (result["resultStatus"]) {
                                "9000"/*成功*/ -> {
                                    paySuccess()
                                }
                                "6001"/*取消成功*/ -> {
                                    mContext.showToast("取消充值成功")
                                }
                                "4000"/*失败*/ -> {
                                    mContext.showToast("充值失败")
                                }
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
     * This reloads CP info, the gift list for the current mHunliType and the ranking for the
     * current mQueryType and mCpType. It then posts PaySuccessEvent so other subscribers can
     * react.
     */
    internal fun paySuccess() {
        mContext.showToast("支付成功")
        getCpInfo()
        getHunliLibaoList(mHunliType)
        getCpBangdanList(mQueryType, mCpType)
        EventBusUtil.post(PaySuccessEvent())
    }

    /**
     * This runs on the main thread and handles only events whose extData equals this instance's
     * hashCode and whose type is 1. errCode 0 counts as success, -2 shows the cancel toast and any
     * other code shows the failure toast, so a matching hash with another type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        if (eventBus.getExtData() == hashCode().toString() && eventBus.getType() == 1) {
            if (eventBus.getErrCode() == 0) {
                paySuccess()
            } else if (eventBus.getErrCode() == -2) {
                mContext.showToast("取消支付")
            } else {
                mContext.showToast("支付失败")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cp_wall
    }

    companion object {

        /**
         * The activity is started with no extras; all of its data comes from the requests made in
         * initView.
         */
        fun newInstance(
            act: Activity
        ) {
            act.startActivity(
                Intent(
                    act,
                    CPWallActivity::class.java
                )
            )
        }
    }
}
