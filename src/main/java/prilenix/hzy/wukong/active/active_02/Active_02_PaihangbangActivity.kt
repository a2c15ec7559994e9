/*
 * Shows a gift leaderboard for one activity, with a two-tab control that switches between a
 * received-gifts board and a sent-gifts board. initView wires the views, picks the starting board
 * from the launch intent and calls loadData. On success, loadData fills the current user's row and
 * refills mList. updataUI then moves the first one to three entries out of mList onto the podium
 * views and leaves the rest to the RecyclerView, so the list always starts below the podium.
 * Selecting a tab or pulling to refresh runs loadData again for the board chosen by mType.
 */
package prilenix.hzy.wukong.active.active_02

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
import de.hdodenhof.circleimageview.CircleImageView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.Active01paihangbangBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getUrl
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.active.active_01.showVacantPodiumSlot
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

@Suppress("SENSELESS_COMPARISON", "PrivatePropertyName", "NestedLambdaShadowedImplicitParameter")
class Active_02_PaihangbangActivity : AppBaseActivity() {
    /**
     * Tab positions accepted through the "type" extra. Only CURRENT_POSITION_0 is compared in
     * initView; every other value falls through to the sent board.
     */
    companion object {
        const val CURRENT_POSITION_0 = 0
        const val CURRENT_POSITION_1 = 1

        /**
         * Opens the leaderboard for activeId. type is read back as the starting tab: 0 opens the
         * received board and any other value opens the sent board.
         */
        fun newInstance(mContext: Context, activeId: String, type: Int = 0) {
            mContext.startActivity(
                Intent(mContext, Active_02_PaihangbangActivity::class.java)
                    .putExtra("activeId", activeId)
                    .putExtra("type", type)
            )
        }
    }

    /**
     * Each view is found by id on first access and then reused for the rest of the activity's
     * life.
     */
    private val id_root_layout: LinearLayout by lazy { findViewById(R.id.id_root_layout) }
    private val id_system_bar_layout: View by lazy { findViewById(R.id.id_system_bar_layout) }
    private val id_back: ShapeImageView by lazy { findViewById(R.id.id_back) }
    private val id_rule: ShapeTextView by lazy { findViewById(R.id.id_rule) }
    private val id_SegmentTabLayout: SegmentTabLayout by lazy { findViewById(R.id.id_SegmentTabLayout) }
    private val id_user_2_avatar: CircleImageView by lazy { findViewById(R.id.id_user_2_avatar) }
    private val id_user_1_avatar: CircleImageView by lazy { findViewById(R.id.id_user_1_avatar) }
    private val id_user_3_avatar: CircleImageView by lazy { findViewById(R.id.id_user_3_avatar) }

    private val id_user_2_name: TextView by lazy { findViewById(R.id.id_user_2_name) }
    private val id_user_2_liwu_box: LinearLayout by lazy { findViewById(R.id.id_user_2_liwu_box) }
    private val id_user_2_liwu_count: TextView by lazy { findViewById(R.id.id_user_2_liwu_count) }

    private val id_user_1_name: TextView by lazy { findViewById(R.id.id_user_1_name) }
    private val id_user_1_liwu_box: LinearLayout by lazy { findViewById(R.id.id_user_1_liwu_box) }
    private val id_user_1_liwu_count: TextView by lazy { findViewById(R.id.id_user_1_liwu_count) }

    private val id_user_3_name: TextView by lazy { findViewById(R.id.id_user_3_name) }
    private val id_user_3_liwu_box: LinearLayout by lazy { findViewById(R.id.id_user_3_liwu_box) }
    private val id_user_3_liwu_count: TextView by lazy { findViewById(R.id.id_user_3_liwu_count) }

    private val id_refreshx: PullToRefreshLayout by lazy { findViewById(R.id.id_refreshx) }
    private val id_recycler_view: RecyclerView by lazy { findViewById(R.id.id_recycler_view) }

    private val id_me_pai_ming: TextView by lazy { findViewById(R.id.id_me_pai_ming) }
    private val id_me_avatar: CircleImageView by lazy { findViewById(R.id.id_me_avatar) }
    private val id_me_name: TextView by lazy { findViewById(R.id.id_me_name) }
    private val id_me_liwu_count: TextView by lazy { findViewById(R.id.id_me_liwu_count) }
    /**
     * Created once in initView and shared with updataUI, which calls notifyDataSetChanged after
     * reshaping mList.
     */
    private var mAdapter: BaseRecyclerAdapter<Active01paihangbangBean.ListBean>? = null
    /**
     * Backing list for mAdapter. After updataUI it holds only the entries below the podium,
     * because the top entries are removed from it.
     */
    private val mList = ArrayList<Active01paihangbangBean.ListBean>()

    /**
     * Filled from the "activeId" extra and sent as mainId on every request.
     */
    private var mActiveId = ""
    /**
     * Gift type codes sent as gifType: 1 for the received board, 2 for the sent board.
     */
    private var mTypeShouLi: Int = 1
    private var mTypeSongLi: Int = 2
    /**
     * Starts on the received board; the tab listener and the start-up switch in initView both
     * overwrite it.
     */
    private var mType: Int = mTypeShouLi
    /**
     * Label for the current board, used only to tag the request logs in loadData.
     */
    private var title = "收礼榜"
    /**
     * Starting tab taken from the "type" extra. It is not updated when the user switches tabs
     * later.
     */
    private var mCurrentPosition = 0
    override fun getEmptyLayout(): View {
        return id_root_layout
    }

    override fun getLayoutId(): Int {
        return R.layout.active_02_layout_pai_hang_bang
    }

    override fun initView() {
        //全屏模式下，设置状态栏高度的margin值
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, id_system_bar_layout, true, false)
        mActiveId = intent.getStringExtra("activeId").toString()
        // Defaults to tab 0, the received board, when no "type" extra was passed.
        mCurrentPosition = intent.getIntExtra("type", 0)

        // Both click handlers return early when AppUtil.isFastClick() is true.
        id_back.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            this.finish()
        }
        // Opens an AppTipDialogFragment with a confirm label and isHideCancel set, added to the
        // support fragment manager under the tag "dialog".
        id_rule.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppTipDialogFragment.newInstance(
                "排行榜礼包, 请查看活动规则", "提示", confirmStr = "确认", isHideCancel = true
            ).show(
                this.supportFragmentManager,
                "dialog"
            )
        }
        // Position 0 must stay the received board and position 1 the sent board, because
        // onTabSelect and the start-up switch both map positions to mType in that order.
        val ss = arrayOf("收礼榜", "送礼榜")
        id_SegmentTabLayout.setTabData(ss)
        // Switching tabs only changes mType and title, then asks the refresh layout to refresh.
        // Its onRefresh listener below calls loadData with the new type.
        id_SegmentTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                when (position) {
                    0 -> {
                        mType = mTypeShouLi
                        title = "收礼榜"
                    }
                    else -> {
                        mType = mTypeSongLi
                        title = "送礼榜"
                    }
                }
                id_refreshx.autoRefresh()
            }

            // Reselecting the current tab does nothing, so it does not trigger a reload.
            override fun onTabReselect(position: Int) {
            }
        })
        // The user's own row is first filled from local values with a zero count. The server
        // values in loadData's success path replace them.
        id_me_name.text = getName(mContext)
        id_me_liwu_count.text = "0礼物"
        Glide.with(id_me_avatar)
            .load(getUrl(mContext))
            .into(id_me_avatar)

        // Pull-to-refresh is on and load-more is off: the whole board comes from one request, and
        // onLoadMore is left empty.
        mAdapter = initMainRecyclerAdapter(id_recycler_view, mList)
        id_refreshx.canRefresh(true)
        id_refreshx.canLoadMore(false)
        id_refreshx.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                loadData()
            }

            override fun onLoadMore() {
            }
        })
        // Applies the same position-to-type mapping as onTabSelect to the starting tab. For
        // example, type 1 from newInstance gives mType 2 and title 送礼榜.
        when (mCurrentPosition) {
            CURRENT_POSITION_0 -> {
                mType = mTypeShouLi
                title = "收礼榜"
            }
            else -> {
                mType = mTypeSongLi
                title = "送礼榜"
            }
        }
        // Aligns the tab highlight with the type chosen above before the first request goes out.
        id_SegmentTabLayout.currentTab = mCurrentPosition
        // The first load shows the loading view and calls loadData directly rather than through
        // autoRefresh.
        id_refreshx.showLoadingView()
        loadData()
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<Active01paihangbangBean.ListBean>
    ): BaseRecyclerAdapter<Active01paihangbangBean.ListBean> {
        // Items are bound by position straight from list, which is the same ArrayList as mList.
        // Changes that updataUI makes to mList therefore appear after notifyDataSetChanged.
        val mAdapter = object :
            BaseRecyclerAdapter<Active01paihangbangBean.ListBean>(
                R.layout.active_02_layout_pai_hang_bang_list_item,
                list
            ) {
            // Each field gets a placeholder first and is then overwritten from the bean, so a
            // reused row does not keep text or an avatar from an earlier position. An exception
            // during binding is logged, and the row keeps whatever was already set.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                try {
                    val itemView = holder.itemView
                    val bean = list[position]
                    val item_id_pai_ming: TextView by lazy { itemView.findViewById(R.id.item_id_pai_ming) }
                    val item_id_avatar: CircleImageView by lazy { itemView.findViewById(R.id.item_id_avatar) }
                    val item_id_name: TextView by lazy { itemView.findViewById(R.id.item_id_name) }
                    val item_id_liwu_count: TextView by lazy { itemView.findViewById(R.id.item_id_liwu_count) }
                    item_id_pai_ming.text = "0"
                    item_id_name.text = "暂无数据"
                    item_id_liwu_count.text = "0礼物"
                    Glide.with(item_id_avatar)
                        .load(R.drawable.avatar_default)
                        .into(item_id_avatar)
                    bean?.let {
                        item_id_pai_ming.text = it.paiMing.toString()
                        item_id_name.text = it.name.toString()
                        item_id_liwu_count.text = "${it.liwuCount}礼物"
                        Glide.with(item_id_avatar)
                            .load(it.icon)
                            .into(item_id_avatar)
                    }

                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }

        }
        // Item clicks and long clicks are wired, but they do nothing beyond the fast-click check
        // and the base long-click handling.
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return

            }

            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)

            }

        })
        // Uses a vertical linear layout with one entry per row, starting with the fourth entry of
        // the response when it has more than three.
        val mRecyclerLayoutManager = LinearLayoutManager(mContext)
        mRecyclerLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = mRecyclerLayoutManager
        recyclerView.adapter = mAdapter

        return mAdapter
    }

    /**
     * 请求网络获取数据
     */
    private fun loadData() {
        // Builds the request from mActiveId and mType as they stand at call time, so it fetches
        // the tab that was selected last.
        val dong = BaseRequestBody.HuoDong()
        dong.mainId = mActiveId
        dong.gifType = mType
        MyLogUtils.requestUrl(
            mTAG,
            title,
            "app/api/activity/common/getGiftRankingList/v1_0_0"
        )
        MyLogUtils.requestParams(mTAG, title, dong)
        // Results arrive through HttpObserver. next runs on success; error runs with a message on
        // failure and replaces the content with the empty view showing that message.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.getActiveLiwuPaihangbangList(dong), mContext, this,
            object : HttpObserver<Active01paihangbangBean>(mContext) {
                override fun next(t: BaseResponse<Active01paihangbangBean>) {
                    try {
                        MyLogUtils.requestScc(mTAG, title, t)
                        // mList is cleared first so a refresh never appends to the previous board.
                        // If data is null, the list stays empty and updataUI shows the empty
                        // state.
                        mList.clear()
                        t.data?.let {
                            id_me_name.text = it.name
                            id_me_liwu_count.text = it.liwuCount.toString()
                            Glide.with(id_me_avatar)
                                .load(it.icon)
                                .into(id_me_avatar)
                            // A paiMing of -1 marks the user as not on the board and shows 未上榜
                            // instead of a number. Any other value is shown as it is.
                            if (it.paiMing == -1) {
                                id_me_pai_ming.text = "未上榜"
                            } else {
                                id_me_pai_ming.text = it.paiMing.toString()
                            }
                            // A null or empty list shows the empty view here. updataUI then sees
                            // an empty mList and shows it again after resetting the podium.
                            it.list?.let {
                                if (!it.isEmpty()) {
                                    mList.addAll(it)
                                } else {
                                    id_refreshx.showEmptyView()
                                }
                            } ?: id_refreshx.showEmptyView()
                        }
                        // Runs even when data was null, so the podium and list are always redrawn
                        // from the new mList.
                        updataUI()
                    } catch (e: Exception) {
                        // An exception while filling the views is logged, and the empty view shows
                        // its message instead of the board.
                        MyLogUtils.err(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                        id_refreshx.showEmptyView(e.message)
                    }
                }

                override fun error(errMsg: String) {
                    MyLogUtils.requestErr(mTAG, title, errMsg)
                    id_refreshx.showEmptyView(errMsg)
                }

            })
    }

    /**
     * 刷新UI
     */
    private fun updataUI() {
        // Splits mList between the podium and the list. The first three entries, in server order,
        // go to slots 1, 2 and 3 and are removed from mList. For example, 5 entries leave 2 rows
        // in the RecyclerView, while 2 entries fill slots 1 and 2 and leave slot 3 vacant.
        if (!mList.isEmpty()) {
            if (mList.size >= 3) {
                val paiMing_1 = mList.removeAt(0)
                val paiMing_2 = mList.removeAt(0)
                val paiMing_3 = mList.removeAt(0)
                // Each slot is passed to showVacantPodiumSlot before it is filled, so a slot whose
                // entry is null keeps that state rather than the previous board's values.
                showVacantPodiumSlot(id_user_1_name, id_user_1_liwu_box, id_user_1_avatar)
                paiMing_1?.let {
                    id_user_1_name.text = it.name.toString()
                    id_user_1_liwu_count.text = "${it.liwuCount}礼物"
                    id_user_1_liwu_box.visibility = View.VISIBLE
                    Glide.with(id_user_1_avatar)
                        .load(it.icon)
                        .into(id_user_1_avatar)
                }
                showVacantPodiumSlot(id_user_2_name, id_user_2_liwu_box, id_user_2_avatar)
                paiMing_2?.let {
                    id_user_2_name.text = it.name.toString()
                    id_user_2_liwu_count.text = "${it.liwuCount}礼物"
                    id_user_2_liwu_box.visibility = View.VISIBLE
                    Glide.with(id_user_2_avatar)
                        .load(it.icon)
                        .into(id_user_2_avatar)
                }
                showVacantPodiumSlot(id_user_3_name, id_user_3_liwu_box, id_user_3_avatar)
                paiMing_3?.let {
                    id_user_3_name.text = it.name.toString()
                    id_user_3_liwu_count.text = "${it.liwuCount}礼物"
                    id_user_3_liwu_box.visibility = View.VISIBLE
                    Glide.with(id_user_3_avatar)
                        .load(it.icon)
                        .into(id_user_3_avatar)
                }
            } else if (mList.size >= 2) {
                val paiMing_1 = mList.removeAt(0)
                val paiMing_2 = mList.removeAt(0)
                showVacantPodiumSlot(id_user_1_name, id_user_1_liwu_box, id_user_1_avatar)
                paiMing_1?.let {
                    id_user_1_name.text = it.name.toString()
                    id_user_1_liwu_count.text = "${it.liwuCount}礼物"
                    id_user_1_liwu_box.visibility = View.VISIBLE
                    Glide.with(id_user_1_avatar)
                        .load(it.icon)
                        .into(id_user_1_avatar)
                }
                showVacantPodiumSlot(id_user_2_name, id_user_2_liwu_box, id_user_2_avatar)
                paiMing_2?.let {
                    id_user_2_name.text = it.name.toString()
                    id_user_2_liwu_count.text = "${it.liwuCount}礼物"
                    id_user_2_liwu_box.visibility = View.VISIBLE
                    Glide.with(id_user_2_avatar)
                        .load(it.icon)
                        .into(id_user_2_avatar)
                }
                // With only two entries, slot 3 gets the vacant treatment and no entry fills it.
                showVacantPodiumSlot(id_user_3_name, id_user_3_liwu_box, id_user_3_avatar)
            } else if (mList.size >= 1) {
                val paiMing_1 = mList.removeAt(0)
                // With one entry, slots 2 and 3 stay vacant and only slot 1 is filled. mList is
                // then empty, so the RecyclerView shows no rows.
                showVacantPodiumSlot(id_user_2_name, id_user_2_liwu_box, id_user_2_avatar)
                showVacantPodiumSlot(id_user_3_name, id_user_3_liwu_box, id_user_3_avatar)
                showVacantPodiumSlot(id_user_1_name, id_user_1_liwu_box, id_user_1_avatar)
                paiMing_1?.let {
                    id_user_1_name.text = it.name.toString()
                    id_user_1_liwu_count.text = "${it.liwuCount}礼物"
                    id_user_1_liwu_box.visibility = View.VISIBLE
                    Glide.with(id_user_1_avatar)
                        .load(it.icon)
                        .into(id_user_1_avatar)
                }
            }
            // Runs after every removal branch so the adapter matches the shortened mList.
            mAdapter?.notifyDataSetChanged()
            // The board has entries, so the content shows even when 1 to 3 entries all went to
            // the podium.
            id_refreshx.showContentView()
        } else {
            // A response with no entries resets the podium to vacant slots and shows the empty
            // view.
            showVacantPodiumSlot(id_user_1_name, id_user_1_liwu_box, id_user_1_avatar)
            showVacantPodiumSlot(id_user_2_name, id_user_2_liwu_box, id_user_2_avatar)
            showVacantPodiumSlot(id_user_3_name, id_user_3_liwu_box, id_user_3_avatar)
            id_refreshx.showEmptyView()
        }
    }

}
