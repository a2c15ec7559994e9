/*
 * Shows an activity screen with five tab buttons: the first two open
 * Active_01_PaihangbangActivity, and the other three pick a list of reward rows fetched from the
 * server. Pressing a tab sets mType and redraws the tab images in showType. showType then triggers
 * a silent refresh, which runs getList and rebinds mList into the outer RecyclerView. Each row's
 * button either claims an item through getActiveDaoju or starts a purchase, which goes
 * showZhifuDialog → requestPay → dealPay → paySuccess. The purchase path shares the paymentType
 * field between the dialog callback and the later asynchronous order response. Most actions that
 * change server state end by calling autoSilentRefresh so row statuses reload.
 */
package prilenix.hzy.wukong.active.active_01

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.OnSilentRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.alipay.sdk.app.PayTask

import de.hdodenhof.circleimageview.CircleImageView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ActiveGetDaojuStateBean
import hzy.app.networklibrary.basbean.ActiveNewYearDaojuListBean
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

import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.zhifu.ZhifuDialogFragment_v2
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Activity whose single mutable state (mType, activeId, paymentType, mList) is read by both the
 * click listeners and the network callbacks, all on the main thread except the two payment worker
 * threads in dealPay.
 */
class Active_01_Activity : AppBaseActivity() {

    /**
     * Views are resolved lazily, so they must not be touched before the content view is set by
     * AppBaseActivity.
     */
    private val id_root_layout: RelativeLayout by lazy { findViewById(R.id.id_root_layout) }
    private val id_refreshx: PullToRefreshLayout by lazy { findViewById(R.id.id_refreshx) }
    private val id_recycler_view: RecyclerView by lazy { findViewById(R.id.id_recycler_view) }
    /**
     * Assigned in initView before the first refresh can finish, so getList's notifyDataSetChanged
     * has an adapter to notify.
     */
    private var mAdapter: BaseRecyclerAdapter<ActiveNewYearDaojuListBean>? = null

    /**
     * Returns the root layout of this screen as the view the base class asks for through
     * getEmptyLayout.
     */
    override fun getEmptyLayout(): View {
        return id_root_layout
    }

    private val id_system_bar_layout: View by lazy { findViewById(R.id.id_system_bar_layout) }
    private val id_back: ImageView by lazy { findViewById(R.id.id_back) }
    private val id_rule: TextView by lazy { findViewById(R.id.id_rule) }
    private val id_type_1: ImageView by lazy { findViewById(R.id.id_type_1) }
    private val id_type_2: ImageView by lazy { findViewById(R.id.id_type_2) }
    private val id_type_3: ImageView by lazy { findViewById(R.id.id_type_3) }
    private val id_type_4: ImageView by lazy { findViewById(R.id.id_type_4) }
    private val id_type_5: ImageView by lazy { findViewById(R.id.id_type_5) }

    /**
     * Wires every click and refresh listener first and loads data last, because the final showType
     * call only reaches getList through the silent-refresh listener registered here.
     */
    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            id_system_bar_layout,
            true,
            false
        )
        // The string template turns a missing extra into the text "null" rather than an empty
        // string, and that text is then sent as mainId in every request.
        activeId = "${intent.getStringExtra("activeId")}"

        // Each click listener below returns early when AppUtil.isFastClick() reports true, so a
        // rapid double tap acts once.
        id_back.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            finish()
        }

        // Opens XieyiActivity with a fixed numeric argument and a title string for the rules page.
        id_rule.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            XieyiActivity.newInstance(mContext, 26, "520迎豪礼活动规则")
        }

        // 前往排行榜
        id_type_1.setOnClickListener {
            // The try/catch logs and swallows any exception from starting the screen, so a failed
            // launch leaves this activity running.
            try {
                if (AppUtil.isFastClick()) return@setOnClickListener
                Active_01_PaihangbangActivity.newInstance(mContext, activeId, 1)
            } catch (e: Exception) {
                MyLogUtils.err(mTAG, "发生异常", e.message)
                e.printStackTrace()
            }
        }
        // 前往排行榜
        id_type_2.setOnClickListener {
            try {
                if (AppUtil.isFastClick()) return@setOnClickListener
                Active_01_PaihangbangActivity.newInstance(mContext, activeId, 2)
            } catch (e: Exception) {
                MyLogUtils.err(mTAG, "发生异常", e.message)
                e.printStackTrace()
            }
        }
        // Tabs 3 to 5 set mType before calling showType, because showType and the later getList
        // read mType to choose the highlighted image and the request type; the loading dialog
        // opened here is closed in getList's next or error.
        id_type_3.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mType = 3;mContext.showDialogLoading(true);showType();
        }
        id_type_4.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mType = 4;mContext.showDialogLoading(true);showType();
        }
        id_type_5.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mType = 5;mContext.showDialogLoading(true);showType();
        }

        // The adapter is bound to mList by reference, so getList only has to refill mList and
        // notify the adapter.
        mAdapter = initMainRecyclerAdapter(id_recycler_view, mList)
        id_refreshx.canRefresh(true)
        // Load-more is disabled because getList always fetches the whole list; onLoadMore is left
        // empty.
        id_refreshx.canLoadMore(false)
        // A user pull and an automatic silent refresh both end in the same getList call.
        id_refreshx.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                getList()
            }

            override fun onLoadMore() {
            }
        })
        id_refreshx.setOnSilentRefreshListener(object : OnSilentRefreshListener {
            override fun onSilentRefresh() {
                getList()
            }
        })

        // Starts on tab 3; unlike a tab click, no loading dialog is opened, and getList's call to
        // hide it is then harmless.
        mType = 3
        showType()
    }

    /**
     * Builds the outer vertical list; each row shows one reward tier with its own nested grid of
     * items.
     */
    private fun initMainRecyclerAdapter(
        id_recycler_view: RecyclerView,
        list: ArrayList<ActiveNewYearDaojuListBean>,
    ): BaseRecyclerAdapter<ActiveNewYearDaojuListBean> {
        val mAdapter: BaseRecyclerAdapter<ActiveNewYearDaojuListBean> =
            object : BaseRecyclerAdapter<ActiveNewYearDaojuListBean>(
                R.layout.active_01_layout_list_item, list
            ) {
                // Binding reads the current mType, not the type that was active when the data
                // arrived. Example: mType 4, status 1, sonNumber 1060.0 shows the "领取" button,
                // hides des, and sets the today_50 tips image. Clicking that button then calls
                // getActiveDaoju with bean.id.
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    try {
                        // A fresh inner adapter and list are made on every bind, so a recycled row
                        // never keeps the previous row's grid contents.
                        var sAdapter: BaseRecyclerAdapter<ActiveNewYearDaojuListBean.DaojuBean>? = null
                        val sList: ArrayList<ActiveNewYearDaojuListBean.DaojuBean> = ArrayList()

                        val itemView = holder.itemView;
                        val bean = list[position]
                        val tips_bg: ImageView by lazy { itemView.findViewById(R.id.item_id_tips_bg) }
                        val item_id_recycler_view: RecyclerView by lazy {
                            itemView.findViewById(
                                R.id.item_id_recycler_view
                            )
                        }
                        val confirm: TextView by lazy { itemView.findViewById(R.id.item_id_confirm) }
                        val des: TextView by lazy { itemView.findViewById(R.id.item_id_des) }

                        // Logs mType and sonNumber for each bound row.
                        MyLogUtils.item(mTAG, "mType = ${mType}   sonNumber = ${bean.sonNumber}")
                        // mType values other than 3, 4 or 5 match no branch, leaving the row's
                        // texts, visibilities and image as they were.
                        when (mType) {
                            3 -> {
                                // In tab 3 only status 2 hides the button; status 1 and every
                                // other value show a button labelled with bean.sonName.
                                when (bean.status) {
                                    1 -> {
                                        confirm.text = bean.sonName
                                        confirm.visibility = View.VISIBLE
                                        des.visibility = View.GONE
                                    }

                                    2 -> {
                                        des.text = "今天已经购买过了, 一天只能购买一次"
                                        des.visibility = View.VISIBLE
                                        confirm.visibility = View.GONE
                                    }

                                    else -> {
                                        confirm.text = bean.sonName
                                        confirm.visibility = View.VISIBLE
                                        des.visibility = View.GONE
                                    }
                                }

                                // Tab 3 uses one tips image for every row, whatever its sonNumber.
                                tips_bg.setImageResource(R.mipmap.active_01_tips_chong_zhi_you_li)
                            }

                            // Tabs 4 and 5 share the status mapping: 0 and 2 show a message in
                            // des, while 1 and any other value show a "领取" button.
                            4 -> {
                                when (bean.status) {
                                    0 -> {
                                        des.text = "未达到领取条件"
                                        des.visibility = View.VISIBLE
                                        confirm.visibility = View.GONE
                                    }

                                    1 -> {
                                        confirm.text = "领取"
                                        confirm.visibility = View.VISIBLE
                                        des.visibility = View.GONE
                                    }

                                    2 -> {
                                        des.text = "已经领取过了, 只能领取一次"
                                        des.visibility = View.VISIBLE
                                        confirm.visibility = View.GONE
                                    }

                                    else -> {
                                        confirm.text = "领取"
                                        confirm.visibility = View.VISIBLE
                                        des.visibility = View.GONE
                                    }
                                }

                                // sonNumber is a Double compared for exact equality, so 660.0
                                // matches but 660.5 falls to else, which leaves tips_bg showing
                                // whatever image the recycled view last had.
                                when (bean.sonNumber) {
                                    660.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_today_30)
                                    }

                                    1060.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_today_50)
                                    }

                                    3000.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_today_100)
                                    }

                                    9000.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_today_300)
                                    }

                                    15000.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_today_500)
                                    }

                                    32500.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_today_1000)
                                    }

                                    65000.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_today_2000)
                                    }

                                    else -> {

                                    }
                                }
                            }

                            5 -> {
                                when (bean.status) {
                                    0 -> {
                                        des.text = "未达到领取条件"
                                        des.visibility = View.VISIBLE
                                        confirm.visibility = View.GONE
                                    }

                                    1 -> {
                                        confirm.text = "领取"
                                        confirm.visibility = View.VISIBLE
                                        des.visibility = View.GONE
                                    }

                                    2 -> {
                                        des.text = "已经领取过了, 只能领取一次"
                                        des.visibility = View.VISIBLE
                                        confirm.visibility = View.GONE
                                    }

                                    else -> {
                                        confirm.text = "领取"
                                        confirm.visibility = View.VISIBLE
                                        des.visibility = View.GONE
                                    }
                                }

                                // Tab 5 maps a different set of sonNumber values to its own tips
                                // images; 9000.0, 15000.0, 32500.0 and 65000.0 appear in both tabs
                                // but select different images here.
                                when (bean.sonNumber) {
                                    3660.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_leiji_130)
                                    }

                                    6000.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_leiji_200)
                                    }

                                    9000.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_leiji_300)
                                    }

                                    15000.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_leiji_500)
                                    }

                                    32500.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_leiji_1000)
                                    }

                                    65000.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_leiji_2000)
                                    }

                                    162500.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_leiji_5000)
                                    }

                                    325000.0 -> {
                                        tips_bg.setImageResource(R.mipmap.active_01_tips_leiji_10000)
                                    }

                                    else -> {

                                    }
                                }
                            }
                        }

                        // Tab 3 buttons open the payment dialog with the row's price and mainId;
                        // other tabs claim the row by its id. The fast-click guard used elsewhere
                        // is not applied here.
                        confirm.setOnClickListener {
                            if (mType == 3) {
                                showZhifuDialog(bean.sonNumber, "${bean.mainId}", activeId)
                            } else {
                                getActiveDaoju("${bean.id}")
                            }
                        }

                        // Creating the adapter before filling sList is fine, because
                        // notifyDataSetChanged below redraws the grid with the filled list.
                        sAdapter = initMainRecyclerGridAdapter(item_id_recycler_view, sList)
                        sList.clear()
                        // Copies typeDetailList into sList, so the inner adapter never holds the
                        // bean's own list.
                        sList.addAll(bean.typeDetailList)
                        sAdapter?.notifyDataSetChanged()

                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }
            }

        // The item click handler only runs the fast-click check and does nothing else.
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
            }
        })
        // The outer list scrolls vertically with one reward row per line.
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        id_recycler_view.layoutManager = manager
        id_recycler_view.adapter = mAdapter
        return mAdapter
    }

    /**
     * Binds one row's nested grid, showing each item's icon, name and count in three columns.
     */
    fun initMainRecyclerGridAdapter(
        id_recycler_view: RecyclerView,
        list: ArrayList<ActiveNewYearDaojuListBean.DaojuBean>
    ): BaseRecyclerAdapter<ActiveNewYearDaojuListBean.DaojuBean> {
        val mAdapter: BaseRecyclerAdapter<ActiveNewYearDaojuListBean.DaojuBean> =
            object : BaseRecyclerAdapter<ActiveNewYearDaojuListBean.DaojuBean>(
                R.layout.active_01_layout_list_item_grid, list
            ) {
                // The try/catch around binding logs a failure and leaves that grid cell partly
                // filled instead of crashing the list.
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    try {
                        val itemView = holder.itemView;
                        val bean = list[position]
                        val icon: CircleImageView by lazy { itemView.findViewById(R.id.item_id_icon) }
                        val count: TextView by lazy { itemView.findViewById(R.id.item_id_count) }
                        val name: TextView by lazy { itemView.findViewById(R.id.item_id_name) }
                        Glide.with(icon).load(bean.icon).into(icon)
                        name.text = bean.name
                        // A days value of -1 shows the count alone; any other value adds the day
                        // suffix. Example: count 3 with days -1 shows "x3", and count 3 with days
                        // 7 shows "x3天". The days value itself is never displayed.
                        if (bean.days == -1) {
                            count.text = "x${bean.count}"
                        } else {
                            count.text = "x${bean.count}天"
                        }
                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }
            }

        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
            }
        })
        // A GridLayoutManager is created and assigned on every row bind, matching the fresh
        // adapter made there.
        id_recycler_view.layoutManager = GridLayoutManager(mContext, 3)
        id_recycler_view.adapter = mAdapter
        return mAdapter
    }

    /**
     * Current tab, always 3, 4 or 5 after a tab click. showType, getList, row binding and the row
     * button all read it.
     */
    var mType = 3
    /**
     * Filled from the intent in initView and sent as mainId in every request, and as activityType
     * when placing an order.
     */
    var activeId = ""

    /**
     * Resets all three tab images to unselected, highlights the one matching mType, then reloads
     * the list.
     */
    private fun showType() {
        // Resetting every tab first guarantees that only one tab looks selected after a switch.
        id_type_3.setImageResource(R.mipmap.active_01_btn_03_unselected)
        id_type_4.setImageResource(R.mipmap.active_01_btn_04_unselected)
        id_type_5.setImageResource(R.mipmap.active_01_btn_05_unselected)
        when (mType) {
            3 -> {
                id_type_3.setImageResource(R.mipmap.active_01_btn_03_selected)
            }

            4 -> {
                id_type_4.setImageResource(R.mipmap.active_01_btn_04_selected)
            }

            5 -> {
                id_type_5.setImageResource(R.mipmap.active_01_btn_05_selected)
            }
        }
        // Triggers the silent-refresh listener set in initView, which calls getList for the newly
        // chosen tab.
        id_refreshx.autoSilentRefresh()
    }

    /**
     * Backing list shared with the outer adapter; only getList replaces its contents.
     */
    private val mList: java.util.ArrayList<ActiveNewYearDaojuListBean> = ArrayList()

    /**
     * Fetches the rows for the current tab and replaces mList with them.
     */
    private fun getList() {
        val params: BaseRequestBody.GetWeekActiveInfoUrlParams =
            BaseRequestBody.GetWeekActiveInfoUrlParams()
        params.mainId = activeId
        // Maps tab to request type: 3 sends TYPE_1, 4 sends TYPE_2, 5 sends TYPE_3, and any other
        // value falls back to TYPE_1.
        when (mType) {
            3 -> {
                params.type = TYPE_1
            }

            4 -> {
                params.type = TYPE_2
            }

            5 -> {
                params.type = TYPE_3
            }

            else -> {
                params.type = TYPE_1
            }
        }

        MyLogUtils.requestUrl(mTAG, "道具列表", "app/api/activity/common/getListByTypeAndMainId/v1_0_0")
        MyLogUtils.requestParams(mTAG, "道具列表", params)
        // Passes the activity as an extra argument to requestApiList alongside the context and the
        // observer that handles the reply.
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.getActiveNewYearDaojuList(params),
            mContext,
            this,
            object : HttpObserver<ArrayList<ActiveNewYearDaojuListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<ActiveNewYearDaojuListBean>>) {
                    MyLogUtils.requestScc(mTAG, "道具列表", t)
                    mContext.showDialogLoading(false)
                    // Clears before adding, so a reply whose data is null leaves the list empty
                    // rather than showing the previous tab's rows.
                    mList.clear()
                    t.data?.let { mList.addAll(it) }
                    mAdapter?.notifyDataSetChanged()
                    id_refreshx.showContentView()
                }

                // On failure mList is not cleared; the refresh layout switches to its empty view,
                // which shows the error text.
                override fun error(errMsg: String) {
                    MyLogUtils.requestErr(mTAG, "道具列表", errMsg)
                    mContext.showDialogLoading(false)
                    id_refreshx.showEmptyView(errMsg)
                }
            })
    }

    /**
     * Claims one row by its id for the current activity, then reloads the list so the row's status
     * updates.
     */
    fun getActiveDaoju(id: String) {
        mContext.showDialogLoading(true)
        val params: BaseRequestBody.GetWeekActiveInfoUrlParams =
            BaseRequestBody.GetWeekActiveInfoUrlParams()
        params.mainId = activeId
        params.id = id
        MyLogUtils.requestUrl(mTAG, "领取", "app/api/activity/common/todoGoodsById/v1_0_0")
        MyLogUtils.requestParams(mTAG, "领取", params)
        // Uses the same parameter class as getList, but sets id and leaves type unset.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.getWeekActiveDaojuUrl(params),
            mContext,
            this,
            object : HttpObserver<ActiveGetDaojuStateBean>(mContext) {
                // Shows the server's msg as a toast; a null msg would be shown as the text "null".
                override fun next(t: BaseResponse<ActiveGetDaojuStateBean>) {
                    MyLogUtils.requestScc(mTAG, "领取", t)
                    mContext.showDialogLoading(false)
                    Toast.makeText(mContext, "${t.msg}", Toast.LENGTH_SHORT).show()
                    // Refreshing on success and on error both reload statuses from the server, so
                    // the UI never assumes the claim worked.
                    id_refreshx.autoSilentRefresh()
                }

                override fun error(errMsg: String) {
                    MyLogUtils.requestErr(mTAG, "领取", errMsg)
                    mContext.showDialogLoading(false)
                    Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show()
                    id_refreshx.autoSilentRefresh()
                }
            })
    }




    /**
     * Despite the parameter names, the caller passes the row's mainId as activityId and this
     * activity's activeId as activityType. Both go unchanged into requestPay.
     */
    fun showZhifuDialog(price: Double, activityId: String, activityType: String) {
        val zhifuDialog: ZhifuDialogFragment_v2 =
            ZhifuDialogFragment_v2.newInstance(price, 0)
        // The dialog reports the chosen payment channel as an Int through onConfirmClick.
        zhifuDialog.mOnDismissListener = object :
            MyBaseBottomDialog2.OnDismissListener {
            override fun onConfirmClick(v: Int) {
                // paymentType is stored before the order request is sent, because dealPay reads it
                // once the asynchronous reply arrives.
                paymentType = v
                requestPay(v.toString(), activityId, "7", activityType);
            }
        }
        // Shows the dialog through supportFragmentManager with the tag "dialog".
        zhifuDialog.show(supportFragmentManager, "dialog");
    }

    /**
     * Payment channel used by dealPay. It keeps its last value across purchases and starts at 2
     * until the dialog first reports a choice.
     */
    private var paymentType = 2;

    /**
     * Submits an order with a quantity of 1 and passes the returned payment data to dealPay.
     */
    private fun requestPay(
        payChannelType: String,
        goodsId: String,
        orderType: String,
        activityType: String? = null
) {
        // The loading dialog opened here is not closed by this method; any closing happens inside
        // nextInfoCommon or errorInfoCommon.
        mContext.showDialogLoading(true)
        val chongzhiVipInfo: BaseRequestBody.ChongzhiVipInfo =
            BaseRequestBody.ChongzhiVipInfo()
        // 1:微信支付 2:支付宝支付
        chongzhiVipInfo.payChannelType = payChannelType
        chongzhiVipInfo.goodsId = goodsId
        // buyNum is always "1"; one order buys a single unit.
        chongzhiVipInfo.buyNum = "1"
        chongzhiVipInfo.orderType = orderType
        chongzhiVipInfo.activityType = activityType
        MyLogUtils.requestUrl(mTAG, "提交订单", "app/api/buy/submitOrder/v1_0_0")
        MyLogUtils.requestParams(mTAG, "提交订单", chongzhiVipInfo)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.chongzhiVip(chongzhiVipInfo),
            mContext,
            this,
            object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    MyLogUtils.requestScc(mTAG, "提交订单", t)
                    BaseRequestUtil.nextInfoCommon(mContext, mContext, null, 1)
                    // t.data may be null; dealPay treats a null bean the same as an empty payInfo.
                    dealPay(t.data);
                }

                override fun error(errorMsg: String) {
                    MyLogUtils.requestErr(mTAG, "提交订单", errorMsg)
                    BaseRequestUtil.errorInfoCommon(mContext, mContext, errorMsg, null, 1)
                }
            })
    }

    /**
     * Routes payment data to the Alipay or WeChat SDK according to paymentType. Any channel other
     * than 1 or 2 does nothing.
     */
    fun dealPay(bean: PayInfoBean?) {
        // A null bean or null payInfo skips the payment SDKs and goes straight to paySuccess.
        if (bean == null || bean.payInfo == null) {
            paySuccess()
            return
        }
        // Depends on paymentType having been set by the dialog callback before requestPay was
        // called.
        when (paymentType) {
            2 -> {
                if (AppUtilJava.checkAliPayInstalled(mContext)) {
                    // payV2 blocks until the payment flow finishes, so it runs on a worker thread.
                    // Its result is posted back through runOnUiThread, because toasts and
                    // refreshes touch views.
                    Thread {
                        val payTask = PayTask(mContext)
                        // 调用支付接口
                        val payResult = payTask.payV2(bean.payInfo.key, true) as MutableMap<String, String>
                        // The result map is cast to MutableMap<String, String>, and a missing
                        // resultStatus key reads as null.
                        val resultStatus = payResult["resultStatus"]
                        // Only the exact string "9000" counts as success; null and any other
                        // status show the failure toast.
                        val sScc: Boolean = resultStatus == "9000"
                        mContext.runOnUiThread(Runnable {
                            if (sScc) {
                                paySuccess()
                            } else {
                                mContext.showToast("支付失败")
                            }
                        })
                    }.start()
                } else {
                    mContext.showToast("需要安装支付宝应用")
                }
            }

            1 -> {
                // The WeChat API object is created on the calling thread; registration and sending
                // happen on the worker thread below.
                val msgApi: IWXAPI =
                    WXAPIFactory.createWXAPI(
                        mContext.applicationContext,
                        "YOUR_WX_APP_ID",
                        true
                    )
                // If WeChat is not installed, only a toast is shown and no order callback runs.
                if (msgApi.isWXAppInstalled()) {
                    Thread {
                        msgApi.registerApp("YOUR_WX_APP_ID")
                        val req: PayReq = PayReq()
                        // payInfo goes through Gson and then JSONObject, so its fields can be read
                        // by key name whatever the shape of the payInfo type.
                        val str: String = Gson().toJson(bean.payInfo)
                        val json: JSONObject = JSONObject(str)
                        req.appId = "YOUR_WX_APP_ID"
                        // Each field accepts both a lowercase and a camelCase key. The camelCase
                        // check runs second, so it wins when both are present. A field with
                        // neither key stays unset on the PayReq.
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
                        // sign is read from only one key name, unlike the fields above it.
                        if (json.has("sign")) {
                            req.sign = json.getString("sign")
                        }
                        // Inside this lambda hashCode() is the activity's, so extData carries this
                        // activity's hash code as text.
                        req.extData = hashCode().toString()
                        // sendReq hands the request to WeChat and returns; this path never calls
                        // paySuccess itself.
                        msgApi.sendReq(req)
                    }.start()
                } else {
                    mContext.showToast("需要安装微信应用")
                }
            }
        }
    }


    /**
     * Shows the success toast, posts a PaySuccessEvent for other listeners, and reloads the list.
     */
    fun paySuccess() {
        try {
            mContext.showToast("支付成功")

            EventBusUtil.post(PaySuccessEvent())

            id_refreshx.autoSilentRefresh()
        } catch (e: Exception) {
            MyLogUtils.err(mTAG, "发生异常", e.message)
            e.printStackTrace()
            id_refreshx.autoSilentRefresh()
        }
    }

    /**
     * TYPE_1 to TYPE_3 are the request type values getList sends for tabs 3, 4 and 5 respectively.
     */
    companion object {
        const val TYPE_1 = "9"
        const val TYPE_2 = "5"
        const val TYPE_3 = "2"

        /**
         * Puts activeId in the intent under the "activeId" key, which initView reads back.
         */
        fun newInstance(mContext: Context, activeId: String) {
            mContext.startActivity(Intent(mContext, Active_01_Activity::class.java).putExtra("activeId", activeId));
        }
    }

    /**
     * Layout used by AppBaseActivity to set the content view that the lazy findViewById fields
     * resolve against.
     */
    override fun getLayoutId(): Int {
        return R.layout.active_01_layout
    }

}
