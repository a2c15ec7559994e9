/*
 * Shows one activity screen: a header image and rule text fetched by activity id, four tabs that
 * each load a list of reward rows from the server, and rows whose button either buys a gift pack
 * or claims a reward. The id comes from the launching intent and is sent with every request. The
 * selected tab is kept in mType, which getList turns into a type code and which the row binder
 * reads to pick labels and the button's action. Buying goes from the payment dialog through
 * requestPay to dealPay, which hands the order to the WeChat or Alipay SDK according to
 * paymentType. A finished claim and a successful payment both trigger a silent refresh, so row
 * statuses reload.
 */
package prilenix.hzy.wukong.active.active_02

import android.app.Activity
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

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.OnSilentRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout
import com.google.gson.Gson
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ActiveGetDaojuStateBean
import hzy.app.networklibrary.basbean.ActiveInfoBean
import hzy.app.networklibrary.basbean.ActiveNewYearDaojuListBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToast

import org.json.JSONObject

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.bean.TabEntity
import prilenix.hzy.wukong.dialog.ActiveDesDialog
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.zhifu.ZhifuDialogFragment_v2
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Views are looked up lazily, fields hold the loaded activity info, and mType ties the selected
 * tab to both the list request and the way rows are drawn.
 */
class Active_02_Activity : AppBaseActivity() {

    /**
     * Each view below is found on first access by lazy, so none may be read before the layout from
     * getLayoutId is in place; after that the same instance is reused.
     */
    private val id_root_layout: RelativeLayout by lazy {
        findViewById(R.id.id_root_layout)
    }
    /**
     * Receives the header image in getActiveInfo, but only when the server returns a non-empty
     * URL.
     */
    internal val id_active_info_bg: ImageView by lazy {
        findViewById(R.id.id_active_info_bg)
    }
    private val id_refreshx: PullToRefreshLayout by lazy {
        findViewById(R.id.id_refreshx)
    }
    private val id_type_1: ShapeTextView by lazy {
        findViewById(R.id.id_type_1)
    }
    private val id_type_2: ShapeTextView by lazy {
        findViewById(R.id.id_type_2)
    }
    private val id_CommonTabLayout: CommonTabLayout by lazy {
        findViewById(R.id.id_CommonTabLayout)
    }
    private val id_recycler_view: RecyclerView by lazy {
        findViewById(R.id.id_recycler_view)
    }
    private val id_system_bar_layout: View by lazy {
        findViewById(R.id.id_system_bar_layout)
    }
    private val id_back: ShapeImageView by lazy {
        findViewById(R.id.id_back)
    }
    private val id_rule: ShapeTextView by lazy {
        findViewById(R.id.id_rule)
    }
    /**
     * 获取 EmptyLayout 的 ViewGroup
     */
    override fun getEmptyLayout(): View {
        return id_root_layout
    }


    /**
     * 初始化 布局控件
     */
    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            id_system_bar_layout,
            true,
            false
        )

        // Read before getActiveInfo so the first request carries the id passed in by newInstance;
        // every later request, the ranking screen and payment reuse this value.
        activeId = this.intent.getStringExtra("activeId").toString()

        // Loaded once here; pull-down refresh asks for it again only while no background URL has
        // been stored.
        getActiveInfo()

        id_back.setOnClickListener {
            // A click that AppUtil.isFastClick reports as too quick is dropped, so a double tap
            // does not act twice.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            finish()
        }

        id_rule.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            val title = "活动规则说明"
            // Shows whatever getActiveInfo stored last, or the default text if the info request
            // has not succeeded or returned no rule.
            val confirm = mActiveRule

            ActiveDesDialog.newInstance(title, confirm).show(supportFragmentManager, "dialog")
        }

        // 排行榜
        id_type_1.solidColor
        id_type_1.setOnClickListener {
            try {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Both ranking buttons open the same screen with the same activity id; only the
                // last argument differs, 0 here and 1 for id_type_2.
                Active_02_PaihangbangActivity.newInstance(mContext, activeId, 0)
            } catch (e: Exception) {
                MyLogUtils.err(mTAG, "发生异常", e.message)
                e.printStackTrace()
            }
        }

        // 排行榜
        id_type_2.setOnClickListener {
            try {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                Active_02_PaihangbangActivity.newInstance(mContext, activeId, 1)
            } catch (e: Exception) {
                MyLogUtils.err(mTAG, "发生异常", e.message)
                e.printStackTrace()
            }
        }

        // Recycler init
        mAdapter = initMainRecyclerAdapter(id_recycler_view, mList)

        // 刷新控件
        id_refreshx.canRefresh(true)
        // Each request fetches the whole list at once, so load-more stays off and onLoadMore is
        // left empty.
        id_refreshx.canLoadMore(false)

        // 下拉刷新
        id_refreshx.setOnRefreshListener(object : OnRefreshListener {

            // 刷新
            override fun onRefresh() {
                // An empty background means the info request has not yet stored one, so it is
                // retried here before the list reload.
                if (mActiveInfoBg.isEmpty()) {
                    getActiveInfo()
                }

                getList()
            }

            // 加载更多
            override fun onLoadMore() {

            }
        })
        // Reloads only the list and leaves the header info alone; the autoSilentRefresh calls made
        // after a tab change, a claim or a payment rely on this listener.
        id_refreshx.setOnSilentRefreshListener(object : OnSilentRefreshListener {
            override fun onSilentRefresh() {
                getList()
            }
        })

        // Tab order matters: positions 0 to 3 become mType and so pick both the type code sent in
        // getList and the row layout in the list adapter.
        val mTabEntities = arrayListOf<CustomTabEntity>(
            TabEntity("钜惠礼包"),
            TabEntity("每日充值"),
            TabEntity("累计充值"),
            TabEntity("消耗有礼"),
        )
        id_CommonTabLayout.setTabData(mTabEntities)
        id_CommonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // mType is set before the refresh so getList sends the code for the new tab; each
                // of the four positions then does the same thing, opening the loading dialog that
                // getList closes on success or error.
                mType = position

                if (position == 0) {
                    mContext.showDialogLoading(true)
                    id_refreshx.autoSilentRefresh()
                }

                if (position == 1) {
                    mContext.showDialogLoading(true)
                    id_refreshx.autoSilentRefresh()
                }
                if (position == 2) {
                    mContext.showDialogLoading(true)
                    id_refreshx.autoSilentRefresh()
                }
                if (position == 3) {
                    mContext.showDialogLoading(true)
                    id_refreshx.autoSilentRefresh()
                }
            }

            // Tapping the tab that is already selected does nothing, so it does not reload.
            override fun onTabReselect(position: Int) {

            }
        })
        // Start on the first tab and load its list; the header info was already requested above.
        mType = 0
        id_CommonTabLayout.currentTab = mType
        id_refreshx.autoSilentRefresh()
    }


    /**
     * Created once in initView over mList; getList refills mList in place and notifies through
     * this reference.
     */
    private var mAdapter: BaseRecyclerAdapter<ActiveNewYearDaojuListBean>? = null
    /**
     * Backing list shared with the outer adapter; it is cleared and refilled but never replaced,
     * because the adapter holds this same instance.
     */
    private val mList = arrayListOf<ActiveNewYearDaojuListBean>()
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView, list: ArrayList<ActiveNewYearDaojuListBean>
    ): BaseRecyclerAdapter<ActiveNewYearDaojuListBean> {

        val adapter =
            object : BaseRecyclerAdapter<ActiveNewYearDaojuListBean>(R.layout.active_02_layout_list_item,
                list as List<ActiveNewYearDaojuListBean>) {
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {

                    try {
                        val itemView = holder.itemView
                        // Rows are read from the list passed in, which is mList, so a bind sees
                        // whatever getList last loaded.
                        val bean = list[position]

                        val tipsContent by lazy {
                            itemView.findViewById<TextView>(R.id.item_id_tips_content)
                        }
                        val recyclerView by lazy {
                            itemView.findViewById<RecyclerView>(R.id.item_id_recycler_view)
                        }
                        val confirmView by lazy {
                            itemView.findViewById<ShapeTextView>(R.id.item_id_confirm)
                        }
                        val desView by lazy {
                            itemView.findViewById<TextView>(R.id.item_id_des)
                        }

                        MyLogUtils.item(mTAG, "mType = $mType   sonNumber = ${bean.sonNumber}")

                        // The row layout depends on the current tab, not on the bean. On tab 0 the
                        // button shows the bean's sonName and hides only once status is 2. On tabs
                        // 1 to 3, status 0 means not yet eligible, 2 means already claimed, and
                        // any other value shows a claim button. For example, status 1 on the
                        // second tab shows sonName as the tip and a 领取 button, with the
                        // description hidden.
                        when (mType) {
                            0 -> {
                                // 钜惠礼包
                                tipsContent.text = ""
                                tipsContent.visibility = View.GONE
                                desView.text = "每日只能购买一次"
                                desView.visibility = View.VISIBLE

                                // Any status other than 2 counts as still purchasable here,
                                // including 0, which the other tabs treat as not eligible.
                                if (bean.status != 2) {
                                    // 未领取
                                    confirmView.text = bean.sonName
                                    confirmView.visibility = View.VISIBLE
                                } else {
                                    // 已领取
                                    desView.text = "今天已经购买过了, 一天只能购买一次"
                                    confirmView.visibility = View.GONE
                                }
                            }
                            1 -> {
                                // 每日充值
                                tipsContent.text = bean.sonName
                                tipsContent.visibility = View.VISIBLE
                                desView.text = "已经领取过了, 只能领取一次"
                                desView.visibility = View.VISIBLE

                                when (bean.status) {
                                    0 -> {
                                        // 未达到领取条件
                                        desView.text = "未达到领取条件"
                                        desView.visibility = View.VISIBLE
                                        confirmView.visibility = View.GONE
                                    }
                                    2-> {
                                        // 已领取
                                        desView.text = "已经领取过了, 只能领取一次"
                                        desView.visibility = View.VISIBLE
                                        confirmView.visibility = View.GONE
                                    }
                                    else-> {
                                        // 未领取
                                        confirmView.text = "领取"
                                        confirmView.visibility = View.VISIBLE
                                        desView.visibility = View.GONE
                                    }
                                }
                            }
                            2 -> {
                                // 累计充值
                                tipsContent.text = bean.sonName
                                tipsContent.visibility = View.VISIBLE
                                desView.text = "已经领取过了, 只能领取一次"
                                desView.visibility = View.VISIBLE

                                when (bean.status) {
                                    0 -> {
                                        // 未达到领取条件
                                        desView.text = "未达到领取条件"
                                        desView.visibility = View.VISIBLE
                                        confirmView.visibility = View.GONE
                                    }
                                    2-> {
                                        // 已领取
                                        desView.text = "已经领取过了, 只能领取一次"
                                        desView.visibility = View.VISIBLE
                                        confirmView.visibility = View.GONE
                                    }
                                    else-> {
                                        // 未领取
                                        confirmView.text = "领取"
                                        confirmView.visibility = View.VISIBLE
                                        desView.visibility = View.GONE
                                    }
                                }
                            }
                            3 -> {
                                // 消耗有礼
                                tipsContent.text = bean.sonName
                                tipsContent.visibility = View.VISIBLE
                                desView.text = "已经领取过了, 只能领取一次"
                                desView.visibility = View.VISIBLE

                                when (bean.status) {
                                    0 -> {
                                        // 未达到领取条件
                                        desView.text = "未达到领取条件"
                                        desView.visibility = View.VISIBLE
                                        confirmView.visibility = View.GONE
                                    }
                                    2-> {
                                        // 已领取
                                        desView.text = "已经领取过了, 只能领取一次"
                                        desView.visibility = View.VISIBLE
                                        confirmView.visibility = View.GONE
                                    }
                                    else-> {
                                        // 未领取
                                        confirmView.text = "领取"
                                        confirmView.visibility = View.VISIBLE
                                        desView.visibility = View.GONE
                                    }
                                }
                            }
                            else -> {
                                // Only reached if mType is outside 0 to 3; the other views keep
                                // whatever an earlier bind set on this reused row view.
                                tipsContent.visibility = View.GONE
                            }
                        }

                        // mType is read when the button is pressed, not when the row was bound. On
                        // the gift tab it opens the payment dialog with sonNumber as the price and
                        // the bean's mainId as the goods id; on the other tabs it sends a claim by
                        // the bean's id.
                        confirmView.setOnClickListener {
                            if (mType == 0) {
                                showZhifuDialog(bean.sonNumber, bean.mainId.toString(), activeId)
                            } else {
                                getActiveDaoju(bean.id.toString())
                            }
                        }

                        // data list item
                        val sList = arrayListOf<ActiveNewYearDaojuListBean.DaojuBean>()
                        // Each bind builds a new grid adapter for the row's inner list and fills
                        // it from the bean's typeDetailList.
                        val sAdapter =
                            initMainRecyclerGridAdapter(recyclerView, sList)
                        sList.clear()
                        sList.addAll(bean.typeDetailList)
                        sAdapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        // A failure on one row is logged and leaves that row partly bound, instead
                        // of stopping the whole list.
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }
            }


        // The listener only swallows fast repeats; tapping a row does nothing, and actions come
        // from confirmView alone.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = RecyclerView.VERTICAL
        }
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Builds the three-column grid that lists the rewards inside one row; each cell shows an icon,
     * a name and either a count or a number of days.
     */
    private fun initMainRecyclerGridAdapter(
        recyclerView: RecyclerView, list: ArrayList<ActiveNewYearDaojuListBean.DaojuBean>
    ): BaseRecyclerAdapter<ActiveNewYearDaojuListBean.DaojuBean> {

        val adapter = object : BaseRecyclerAdapter<ActiveNewYearDaojuListBean.DaojuBean>(
            R.layout.active_02_layout_list_item_grid, list as List<ActiveNewYearDaojuListBean.DaojuBean>
        ) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {

                try {
                    val itemView = holder.itemView
                    val bean = list[position]

                    val iconView by lazy {
                        itemView.findViewById<ImageView>(R.id.item_id_icon)
                    }
                    val countView by lazy {
                        itemView.findViewById<TextView>(R.id.item_id_count)
                    }
                    val nameView by lazy {
                        itemView.findViewById<TextView>(R.id.item_id_name)
                    }

                    Glide.with(iconView).load(bean.icon).into(iconView)

                    nameView.text = bean.name
                    // A days value of -1 selects a count; any other value shows the reward as a
                    // number of days. A count of "10.00" loses its trailing .00 and the cell reads
                    // x10, "2.50" stays as x2.50, and days 7 reads x7天.
                    if (bean.days == -1) {
                        if (bean.count.endsWith(".00")) {
                            // The bean itself is changed, so later binds of the same bean see the
                            // count already trimmed.
                            bean.count = bean.count.replace(".00", "")
                        }
                        countView.text = "x${bean.count}"
                    } else {
                        countView.text = "x${bean.days}天"
                    }
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        }


        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
            }
        })
        // With three columns, five rewards lay out as one row of three followed by a row of two.
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = adapter
        return adapter
    }


    /**
     * Filled from the intent in initView and sent as mainId by every request.
     */
    private var activeId = ""
    /**
     * This default is what the rule dialog shows until getActiveInfo finds a non-empty rule, and
     * it is restored if the server later returns an empty one.
     */
    private var mActiveRule = "暂无规则信息"
    /**
     * Non-empty only after a background URL has arrived; onRefresh uses emptiness as the signal to
     * request the info again.
     */
    private var mActiveInfoBg = ""
    /**
     * Fetches the activity info by activeId and only updates the header image and the rule text;
     * it does not touch the list.
     */
    private fun getActiveInfo() {
        val params = BaseRequestBody.GetWeekActiveInfoUrlParams().apply {
            mainId = activeId
        }

        MyLogUtils.requestUrl(mTAG, "活动详情", "app/api/activity/common/getListById/v1_0_0")
        MyLogUtils.requestParams(mTAG, "活动详情", params)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getActiveInfoUrl(params),
            mContext,
            this,
            object : HttpObserver<ActiveInfoBean>(mContext) {
                override fun next(t: BaseResponse<ActiveInfoBean>) {
                    try {
                        MyLogUtils.requestScc(mTAG, "活动详情", t)

                        val data = t.data
                        // Null data or a null main block leaves both the background and the rule
                        // as they were.
                        if (data != null) {
                            val main = data.main
                            if (main != null) {
                                // 设置活动详情背景
                                val bg = main.activeInfoBg
                                if (bg.isNullOrEmpty()) {
                                    mActiveInfoBg = ""
                                } else {
                                    mActiveInfoBg = bg
                                    Glide.with(id_active_info_bg).load(main.activeInfoBg)
                                        .into(id_active_info_bg)
                                }

                                // 设置规则详情
                                val rule = main.activeRule
                                if (rule.isNullOrEmpty()) {
                                    mActiveRule = "暂无规则信息"
                                } else {
                                    mActiveRule = rule
                                }
                            }
                        }
                    } catch (e: Exception) {
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                }

                // A failure is only logged. The header stays blank and mActiveInfoBg stays empty,
                // so the next pull-down refresh tries again.
                override fun error(errMsg: String) {
                    MyLogUtils.requestErr(mTAG, "活动详情", errMsg)
                }
            })

    }


    /**
     * Reloads the rows for the current tab. Tab changes, claims and payments all end up here
     * through a silent refresh.
     */
    private fun getList() {
        val params = BaseRequestBody.GetWeekActiveInfoUrlParams().apply {
            mainId = activeId
            // mType picks the type code: tab 0 sends "9", tab 1 sends "5", tab 2 sends "2", tab 3
            // sends "10", and any other value falls back to "9".
            type = when (mType) {
                0 -> "9"
                1 -> "5"
                2 -> "2"
                3 -> "10"
                else -> "9"
            }
        }

        MyLogUtils.requestUrl(mTAG, "道具列表", "app/api/activity/common/getListByTypeAndMainId/v1_0_0")
        MyLogUtils.requestParams(mTAG, "道具列表", params)
        MyLogUtils.requestParams(mTAG, "道具列表", "数据类型: 9钜惠礼包, 5每日充值, 2累计充值, 0收拾收拾")

        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getActiveNewYearDaojuList(params),
            mContext,
            this,
            object :
                HttpObserver<ArrayList<ActiveNewYearDaojuListBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<ActiveNewYearDaojuListBean>>) {
                    MyLogUtils.requestScc(mTAG, "道具列表", t)

                    mContext.showDialogLoading(false)
                    // The list is cleared before data is checked, so a success with null data
                    // shows an empty list instead of the previous tab's rows.
                    mList.clear()
                    val data = t.data
                    if (data != null) {
                        mList.addAll(data)
                    }
                    mAdapter?.notifyDataSetChanged()

                    id_refreshx.showContentView()
                }

                override fun error(errMsg: String) {
                    MyLogUtils.requestErr(mTAG, "道具列表", errMsg)
                    mContext.showDialogLoading(false)

                    // On error the rows in mList are kept, but the refresh layout switches to its
                    // empty view carrying the server message.
                    id_refreshx.showEmptyView(errMsg)
                }
            })
    }


    /**
     * Claims one reward row by its id under the current activity. It then reloads the list whether
     * or not the claim succeeded, so the button state follows the server.
     */
    private fun getActiveDaoju(id: String) {
        mContext.showDialogLoading(true)

        val params = BaseRequestBody.GetWeekActiveInfoUrlParams().apply {
            mainId = activeId
            this.id = id
        }

        MyLogUtils.requestUrl(mTAG, "领取", "app/api/activity/common/todoGoodsById/v1_0_0")
        MyLogUtils.requestParams(mTAG, "领取", params)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getWeekActiveDaojuUrl(params),
            mContext,
            this,
            object : HttpObserver<ActiveGetDaojuStateBean>(mContext) {
                override fun next(t: BaseResponse<ActiveGetDaojuStateBean>) {
                    MyLogUtils.requestScc(mTAG, "领取", t)
                    mContext.showDialogLoading(false)

                    // Shows the server's message; toString turns a null msg into the text "null"
                    // instead of throwing.
                    Toast.makeText(mContext, t.msg.toString(), Toast.LENGTH_SHORT).show()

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
     * Holds the channel the user picked in the payment dialog, so that dealPay, which runs only
     * after the order response, knows which SDK to call. The value is 2 until the user makes a
     * choice.
     */
    private var paymentType = 2
    /**
     * The row binder passes sonNumber as price, the bean's mainId as activityId and activeId as
     * activityType. The pay type the dialog returns is stored first, then forwarded to requestPay
     * together with order type "7".
     */
    private fun showZhifuDialog(price: Double, activityId: String, activityType: String) {

        val dialogFragment = ZhifuDialogFragment_v2.newInstance(price, 0)
        dialogFragment.mOnDismissListener = object : MyBaseBottomDialog2.OnDismissListener {
            override fun onConfirmClick(payType: Int) {
                paymentType = payType
                requestPay(payType.toString(), activityId,"7", activityType)
            }
        }
        dialogFragment.show(supportFragmentManager, "dialog")
    }
    /**
     * 提交充值
     */
    private fun requestPay(
        payType: String, goodsId: String, orderType: String, activityType: String? = null
    ) {

        mContext.showDialogLoading(true)

        // The order body asks for one unit of goodsId and carries the chosen channel as a string;
        // for example, pay type 2 becomes "2".
        val info = BaseRequestBody.ChongzhiVipInfo().apply {
            payChannelType = payType
            this.goodsId = goodsId
            buyNum = "1"
            this.orderType = orderType
            this.activityType = activityType
        }

        MyLogUtils.requestUrl(mTAG, "提交订单", "app/api/buy/submitOrder/v1_0_0")
        MyLogUtils.requestParams(mTAG, "提交订单", info)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.chongzhiVip(info),
            mContext,
            this,
            object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    MyLogUtils.requestScc(mTAG, "提交订单", t)
                    BaseRequestUtil.nextInfoCommon(mContext, mContext as BaseView, null, 1)


                    val data = t.data
                    // dealPay runs even when data is null, and it treats that case as already
                    // paid.
                    dealPay(data)
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "提交订单", errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, mContext as BaseView, errorInfo, null, 1)
                }

            })
    }

    /**
     * 支付操作
     */
    private fun dealPay(data: PayInfoBean?) {
        // A response with a payInfo is needed; without one the order counts as complete and no SDK
        // is called. paymentType 1 goes to WeChat, 2 goes to Alipay, and any other value does
        // nothing.
        if (data != null && data.payInfo != null) {
            when (paymentType) {
                1 -> {
                    val wxapi = WXAPIFactory.createWXAPI(
                        mContext.applicationContext,
                        "YOUR_WECHAT_APP_ID",
                        true
                    )
                    // 检测微信是否安装
                    if (wxapi.isWXAppInstalled) {
                        // Registration, building the request and sending it all run on a new
                        // thread. This branch only sends the request and never calls paySuccess
                        // itself.
                        val thread = Thread {
                            // 注册微信APPID
                            wxapi.registerApp("YOUR_WECHAT_APP_ID")

                            val req = PayReq()

                            // payInfo is turned into JSON with Gson and read back as a JSONObject,
                            // so its fields can be looked up by key without knowing its type.
                            val json = Gson().toJson(data.payInfo)
                            val params = JSONObject(json)

                            req.appId = "YOUR_WECHAT_APP_ID"
                            // Each field is accepted under two spellings. When both are present
                            // the camelCase line runs second and wins, so partnerid A and
                            // partnerId B give B.
                            if (params.has("partnerid")) req.partnerId = params.getString("partnerid")
                            if (params.has("partnerId")) req.partnerId = params.getString("partnerId")
                            if (params.has("prepayid")) req.prepayId = params.getString("prepayid")
                            if (params.has("prepayId")) req.prepayId = params.getString("prepayId")
                            if (params.has("noncestr")) req.nonceStr = params.getString("noncestr")
                            if (params.has("nonceStr")) req.nonceStr = params.getString("nonceStr")
                            if (params.has("timestamp")) req.timeStamp = params.getString("timestamp")
                            if (params.has("timeStamp")) req.timeStamp = params.getString("timeStamp")
                            if (params.has("package")) req.packageValue = params.getString("package")
                            if (params.has("packageValue")) req.packageValue = params.getString("packageValue")
                            if (params.has("sign")) req.sign = params.getString("sign")

                            // hashCode here is this activity's own, because the lambda has no
                            // receiver of its own.
                            req.extData = "${hashCode()}"

                            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                            wxapi.sendReq(req)
                        }
                        thread.start()
                    } else (mContext as Activity).showToast("需要安装微信应用")
                }
                2 -> {
                    // Checks that the app is installed before starting the SDK; if it is missing,
                    // only a toast is shown.
                    val boolean = AppUtilJava.checkAliPayInstalled(mContext)
                    if (boolean) {
                        // payV2 waits until the user finishes paying, so it runs on a worker
                        // thread instead of the UI thread.
                        val thread: Thread = Thread {
                            // 唤起支付宝
                            val pmd = PayTask(mContext)
                            val result = pmd.payV2(data.payInfo.key, true)

                            val successinfo = result["resultStatus"]
                            // Only resultStatus "9000" counts as success; any other status, or a
                            // missing one, leads to the failure toast.
                            val sign = if (successinfo == "9000") true else false

                            // Handling the result moves back to the UI thread, because paySuccess
                            // touches views and shows toasts.
                            mContext.runOnUiThread {
                                if (sign) {
                                    paySuccess()
                                } else {
                                    (mContext as Activity).showToast("支付失败")
                                }
                            }
                        }
                        thread.start()
                    } else (mContext as Activity).showToast("需要安装支付宝应用")
                }
            }
        } else {
            // 无支付信息时直接按支付成功处理
            paySuccess()
        }
    }

    /**
     * Shows the success toast, posts a PaySuccessEvent on the event bus for any listeners, and
     * reloads the list.
     */
    internal fun paySuccess() {
        try {
            (mContext as Activity).showToast("支付成功")
            EventBusUtil.post(PaySuccessEvent())

            id_refreshx.autoSilentRefresh()
        } catch (e: Exception) {
            MyLogUtils.err(mTAG, "发生异常", e.message)
            e.printStackTrace()

            // The refresh is repeated in the catch, so the list still reloads if the toast or the
            // event post throws.
            id_refreshx.autoSilentRefresh()
        }
    }



    companion object {
        /**
         * Starts the screen directly instead of returning an instance; activeId goes into the same
         * extra key that initView reads.
         */
        fun newInstance(mContext: Context, activeId: String) {
            val intent = Intent(mContext, Active_02_Activity::class.java)
            intent.putExtra("activeId", activeId)
            mContext.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.active_02_layout
    }




    /**
     * Index of the selected tab, 0 to 3. The tab listener sets it; getList, row binding and the
     * confirm button read it, the button at the moment it is pressed.
     */
    internal var mType = 0








}
