/*
 * Loads and shows a gift ranking for one activity, with two tabs that select which ranking is
 * requested. initView reads the activity id and tab type from the intent, marks the selected tab,
 * builds the adapter over mList and calls loadData. loadData sends activeId and mType, refills
 * mList and the bottom row with the current user's name, count, avatar and rank, then calls
 * updataUI. updataUI moves up to three leading entries from mList onto the podium views and leaves
 * the rest in the list. mList is shared by the adapter, loadData and updataUI, and mType is shared
 * by the tab clicks and loadData.
 */
package prilenix.hzy.wukong.active.active_01

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.geaosu.refreshx.OnRefreshListener
import com.geaosu.refreshx.PullToRefreshLayout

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
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * description: 活动排行榜
 */
class Active_01_PaihangbangActivity : AppBaseActivity() {
    /**
     * newInstance puts activeId and type into the intent extras under the same keys initView
     * reads, and type defaults to SHOW_TYPE_1.
     */
    companion object {
        /**
         * These are the two tab values, and the selected one is sent unchanged as gifType in
         * loadData.
         */
        const val SHOW_TYPE_1=1
        const val SHOW_TYPE_2=2

        fun newInstance(mContext: Context, activeId:String,type:Int=SHOW_TYPE_1) {
            mContext.startActivity(Intent(mContext, Active_01_PaihangbangActivity::class.java).putExtra("activeId", activeId).putExtra("type", type))
        }
    }

    /**
     * This is kept so updataUI can call notifyDataSetChanged after taking entries off mList. It
     * stays null until initView builds it.
     */
    private var mAdapter: BaseRecyclerAdapter<Active01paihangbangBean.ListBean>? = null

    /**
     * The root layout is what getEmptyLayout hands to the base class.
     */
    private val id_root_layout by lazy { findViewById<RelativeLayout>(R.id.id_root_layout) }
    override fun getEmptyLayout(): View {
        return id_root_layout
    }

    private val id_system_bar_layout by lazy { findViewById<View>(R.id.id_system_bar_layout) }
    private val id_back by lazy { findViewById<ImageView>(R.id.id_back) }
    private val id_tips by lazy { findViewById<ImageView>(R.id.id_tips) }
    private val id_type_1 by lazy { findViewById<TextView>(R.id.id_type_1) }
    private val id_type_2 by lazy { findViewById<TextView>(R.id.id_type_2) }
    private val id_user_2_avatar by lazy { findViewById<CircleImageView>(R.id.id_user_2_avatar) }
    private val id_user_1_avatar by lazy { findViewById<CircleImageView>(R.id.id_user_1_avatar) }
    private val id_user_3_avatar by lazy { findViewById<CircleImageView>(R.id.id_user_3_avatar) }
    private val id_user_2_name by lazy { findViewById<TextView>(R.id.id_user_2_name) }
    private val id_user_2_liwu_box by lazy { findViewById<LinearLayout>(R.id.id_user_2_liwu_box) }
    private val id_user_2_liwu_count by lazy { findViewById<TextView>(R.id.id_user_2_liwu_count) }
    private val id_user_1_name by lazy { findViewById<TextView>(R.id.id_user_1_name) }
    private val id_user_1_liwu_box by lazy { findViewById<LinearLayout>(R.id.id_user_1_liwu_box) }
    private val id_user_1_liwu_count by lazy { findViewById<TextView>(R.id.id_user_1_liwu_count) }
    private val id_user_3_name by lazy { findViewById<TextView>(R.id.id_user_3_name) }
    private val id_user_3_liwu_box by lazy { findViewById<LinearLayout>(R.id.id_user_3_liwu_box) }
    private val id_user_3_liwu_count by lazy { findViewById<TextView>(R.id.id_user_3_liwu_count) }
    private val id_refreshx by lazy { findViewById<PullToRefreshLayout>(R.id.id_refreshx) }
    private val id_recycler_view by lazy { findViewById<RecyclerView>(R.id.id_recycler_view) }
    private val id_me_pai_ming by lazy { findViewById<TextView>(R.id.id_me_pai_ming) }
    private val id_me_avatar by lazy { findViewById<CircleImageView>(R.id.id_me_avatar) }
    private val id_me_name by lazy { findViewById<TextView>(R.id.id_me_name) }
    private val id_me_liwu_count by lazy { findViewById<TextView>(R.id.id_me_liwu_count) }

    /**
     * The adapter holds this same list. loadData refills it, and updataUI removes the podium
     * entries from its front, so the list rows start at the fourth-ranked entry.
     */
    private val mList = java.util.ArrayList<Active01paihangbangBean.ListBean>()

    /**
     * This is the selected tab. The tab clicks change it and loadData reads it for each request.
     */
    private var mType = SHOW_TYPE_1
    private var activeId = ""
    override fun getLayoutId(): Int {
        return R.layout.active_01_layout_pai_hang_bang
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, id_system_bar_layout, true, false)
        // A missing extra gives null here, and toString turns that into the text "null", which
        // loadData would then send as mainId.
        activeId = intent.getStringExtra("activeId").toString()
        mType = intent.getIntExtra("type", SHOW_TYPE_1)

        id_back.setOnClickListener {
            // Each click handler first checks isFastClick and drops the tap when it returns true.
            if (AppUtil.isFastClick()) return@setOnClickListener
            finish()
        }
        id_tips.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppTipDialogFragment.newInstance("排行榜礼包, 请查看活动规则", "提示", confirmStr = "确认", isHideCancel = true)
                    .show(supportFragmentManager, "dialog")
        }
        id_type_1.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // mType is set before autoRefresh so that a request made by the refresh uses the new
            // tab. The pink and transparent backgrounds mark which tab is active.
            mType = SHOW_TYPE_1
            id_type_1.setBackgroundResource(R.drawable.bg_pink_r_1000)
            id_type_2.setBackgroundResource(R.drawable.bg_transparent_r1000)
            id_refreshx.autoRefresh()
        }
        id_type_2.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mType = SHOW_TYPE_2
            id_type_1.setBackgroundResource(R.drawable.bg_transparent_r1000)
            id_type_2.setBackgroundResource(R.drawable.bg_pink_r_1000)
            id_refreshx.autoRefresh()
        }

        // Local values fill the user's row until a response from loadData replaces them.
        id_me_name.text = getName(mContext)
        id_me_liwu_count.text = "0礼物"
        Glide.with(id_me_avatar).load(getUrl(mContext))
                .into(id_me_avatar)

        // Any type other than SHOW_TYPE_1 falls into the else branch and is normalized. For
        // example, a type of 5 becomes SHOW_TYPE_2, and that is the value loadData sends.
        if (mType == SHOW_TYPE_1) {
            mType = SHOW_TYPE_1
            id_type_1.setBackgroundResource(R.drawable.bg_pink_r_1000)
            id_type_2.setBackgroundResource(R.drawable.bg_transparent_r1000)
        } else {
            mType = SHOW_TYPE_2
            id_type_1.setBackgroundResource(R.drawable.bg_transparent_r1000)
            id_type_2.setBackgroundResource(R.drawable.bg_pink_r_1000)
        }

        // The adapter is built before the first loadData, so it already wraps mList when updataUI
        // calls notifyDataSetChanged.
        mAdapter = initMainRecyclerAdapter(id_recycler_view, mList)
        id_refreshx.canRefresh(true)
        // Only pull-to-refresh is enabled, so each refresh reloads the whole board and onLoadMore
        // below does nothing.
        id_refreshx.canLoadMore(false)
        id_refreshx.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // 下拉刷新
                loadData()
            }

            override fun onLoadMore() {
                // 上拉加载更多, 本页面不需要使用
            }

        })
        // The loading view stays up until next or error switches the layout to the content view or
        // the empty view.
        id_refreshx.showLoadingView()
        loadData()
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: java.util.ArrayList<Active01paihangbangBean.ListBean>) : BaseRecyclerAdapter<Active01paihangbangBean.ListBean> {
        val adapter: BaseRecyclerAdapter<Active01paihangbangBean.ListBean> =
                object : BaseRecyclerAdapter<Active01paihangbangBean.ListBean>(R.layout.active_01_layout_pai_hang_bang_list_item, list) {

                    // Defaults are written first and then overwritten from the bean, so a reused
                    // row never keeps an earlier entry's text or avatar. A null bean leaves the
                    // defaults in place.
                    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                        try {
                            val itemView = holder.itemView
                            val bean = list[position]

                            // These lazy locals look up each view the first time it is used in
                            // this bind call.
                            val paiMingView by lazy { itemView.findViewById<TextView>(R.id.item_id_pai_ming) }
                            val avatarView by lazy { itemView.findViewById<CircleImageView>(R.id.item_id_avatar) }
                            val nameView by lazy { itemView.findViewById<TextView>(R.id.item_id_name) }
                            val liwuCountView by lazy { itemView.findViewById<TextView>(R.id.item_id_liwu_count) }

                            paiMingView.text = "0"
                            nameView.text = "暂无数据"
                            liwuCountView.text = "0礼物"
                            Glide.with(avatarView).load(R.drawable.avatar_default).into(avatarView)

                            bean?.apply{
                                paiMingView.text = paiMing.toString()
                                nameView.text = name.toString()
                                liwuCountView.text = "${liwuCount}礼物"
                                Glide.with(avatarView).load(icon).into(avatarView)
                            }
                        } catch (e: Exception) {
                            // Any exception while binding is logged, and the row keeps whatever
                            // was set before the exception.
                            MyLogUtils.err(mTAG, "发生异常", e.message)
                            e.printStackTrace()
                        }
                    }
                }
        // Clicks on rows only pass the fast-click check and start no action. Long clicks defer to
        // the base listener.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemLongClickListener(i: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(i, holder)
            }

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                // 道具列表中的道具不可点击
            }

        })
        // A vertical linear layout lists the entries top to bottom below the podium.
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * loadData sends one request for the board of activeId under the current mType. The observer's
     * next refills mList and the user's row and then calls updataUI. Both error and any exception
     * inside next show the empty view with the message.
     */
    private fun loadData() {
        val dong = BaseRequestBody.HuoDong()
        // The ranking shown depends on which tab is selected.
        dong.mainId = activeId
        dong.gifType = mType
        MyLogUtils.requestUrl(mTAG, "道具列表", "app/api/activity/common/getListByTypeAndMainId/v1_0_0")
        MyLogUtils.requestParams(mTAG, "道具列表", dong)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getActiveLiwuPaihangbangList(dong), mContext, this, object : HttpObserver<Active01paihangbangBean>(mContext) {
            override fun next(t: BaseResponse<Active01paihangbangBean>) {
                try {
                    MyLogUtils.requestScc(mTAG, "道具列表", t)
                    // mList is cleared before data is checked, so a response with null data still
                    // empties the board and sends updataUI into its empty branch.
                    mList.clear()
                    val data = t.data
                    data?.apply {
                        id_me_name.text = name
                        id_me_liwu_count.text = "${liwuCount}礼物"
                        Glide.with(id_me_avatar).load(icon)
                                .into(id_me_avatar)
                        // A paiMing of -1 marks a user who is not on the board and shows 未上榜. Any
                        // other value, such as 12, is shown as the number.
                        if (paiMing == -1) {
                            id_me_pai_ming.text = "未上榜"
                        } else {
                            id_me_pai_ming.text = paiMing.toString()
                        }

                        // Entries are appended only when the list is non-null and non-empty.
                        // Otherwise mList stays empty.
                        list?.apply {
                            if (this.isNotEmpty()) {
                                mList.addAll(data.list)
                            }
                        }
                    }

                    updataUI()
                } catch (e: Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                    // The exception's message is shown in the empty view in place of the board.
                    id_refreshx.showEmptyView(e.message)
                }
            }

            override fun error(errMsg: String) {
                MyLogUtils.requestErr(mTAG, "道具列表", errMsg)
                id_refreshx.showEmptyView(errMsg)
            }

        })
    }

    // 前三名显示在榜首区域, 其余留在列表中
    private fun updataUI() {
        // Entries are removed from the front in rank order. With 5 entries, the first three fill
        // slots 1, 2 and 3 and the adapter shows the remaining 2. With 2 entries, slots 1 and 2
        // fill, slot 3 is vacant and the list is empty.
        if (mList.isNotEmpty()) {
            if (mList.size>=3) {
                val bean = mList.removeAt(0)
                val bean2 = mList.removeAt(0)
                val bean3 = mList.removeAt(0)

                // Each slot is first reset to vacant and then filled from its entry, so a null
                // entry leaves the slot vacant.
                showVacantPodiumSlot(id_user_1_name, id_user_1_liwu_box, id_user_1_avatar)
                bean?.apply {
                    id_user_1_name.text = name.toString()
                    id_user_1_liwu_count.text = "${liwuCount}礼物"
                    id_user_1_liwu_box.visibility = View.VISIBLE
                    Glide.with(id_user_1_avatar).load(icon)
                            .into(id_user_1_avatar)
                }

                showVacantPodiumSlot(id_user_2_name, id_user_2_liwu_box, id_user_2_avatar)
                bean2?.apply {
                    id_user_2_name.text = name.toString()
                    id_user_2_liwu_count.text = "${liwuCount}礼物"
                    id_user_2_liwu_box.visibility = View.VISIBLE
                    Glide.with(id_user_2_avatar).load(icon)
                            .into(id_user_2_avatar)
                }

                showVacantPodiumSlot(id_user_3_name, id_user_3_liwu_box, id_user_3_avatar)
                bean3?.apply {
                    id_user_3_name.text = name.toString()
                    id_user_3_liwu_count.text = "${liwuCount}礼物"
                    id_user_3_liwu_box.visibility = View.VISIBLE
                    Glide.with(id_user_3_avatar).load(icon)
                            .into(id_user_3_avatar)
                }
            } else if (mList.size>=2) {
                val bean = mList.removeAt(0)
                val bean2 = mList.removeAt(0)

                showVacantPodiumSlot(id_user_1_name, id_user_1_liwu_box, id_user_1_avatar)
                bean?.apply {
                    id_user_1_name.text = name.toString()
                    id_user_1_liwu_count.text = "${liwuCount}礼物"
                    id_user_1_liwu_box.visibility = View.VISIBLE
                    Glide.with(id_user_1_avatar).load(icon)
                            .into(id_user_1_avatar)
                }

                showVacantPodiumSlot(id_user_2_name, id_user_2_liwu_box, id_user_2_avatar)
                bean2?.apply {
                    id_user_2_name.text = name.toString()
                    id_user_2_liwu_count.text = "${liwuCount}礼物"
                    id_user_2_liwu_box.visibility = View.VISIBLE
                    Glide.with(id_user_2_avatar).load(icon)
                            .into(id_user_2_avatar)
                }

                // With only two entries, slot 3 is reset to vacant so it does not keep a name from
                // an earlier load.
                showVacantPodiumSlot(id_user_3_name, id_user_3_liwu_box, id_user_3_avatar)
            } else if (mList.size>=1) {
                val bean = mList.removeAt(0)

                // With one entry, slots 2 and 3 are cleared and only slot 1 is filled.
                showVacantPodiumSlot(id_user_2_name, id_user_2_liwu_box, id_user_2_avatar)
                showVacantPodiumSlot(id_user_3_name, id_user_3_liwu_box, id_user_3_avatar)

                showVacantPodiumSlot(id_user_1_name, id_user_1_liwu_box, id_user_1_avatar)
                bean?.apply {
                    id_user_1_name.text = name.toString()
                    id_user_1_liwu_count.text = "${liwuCount}礼物"
                    id_user_1_liwu_box.visibility = View.VISIBLE
                    Glide.with(id_user_1_avatar).load(icon)
                            .into(id_user_1_avatar)
                }
            }

            // notifyDataSetChanged runs after the removals, so the list rows match the shortened
            // mList.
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

/**
 * Shows a podium slot as vacant: "虚位以待", no gift box and the default avatar.
 */
internal fun showVacantPodiumSlot(name: TextView, liwuBox: View, avatar: ImageView) {
    // All three parts are set here, so callers can reset a slot before filling it and nothing from
    // an earlier load stays visible.
    name.text = "虚位以待"
    liwuBox.visibility = View.GONE
    Glide.with(avatar).load(R.drawable.avatar_default).into(avatar)
}
