/*
 * Shows a paged, sorted task list in a RecyclerView inside a pull-to-refresh layout, loading data
 * only once the fragment is visible. Refresh, load-more, retry and every resume after the first
 * call requestData, which fetches the list and hands each successful page to initViewData.
 * initViewData merges the page into mList, sorts it, tells the adapter what changed, and decides
 * whether load-more stays enabled. Each row's action label depends on the task's completion flag
 * and type; tapping it opens a screen chosen by type, or posts an event and finishes the host
 * activity.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.RenwuListBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import org.greenrobot.eventbus.EventBus

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.mine.MineZhangHuInfoActivity
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

class RenwuListFragment : BaseFragment() {

    /**
     * Backing list shared with the adapter; initViewData mutates it in place, so the adapter must
     * be told about every change.
     */
    private val mList = ArrayList<RenwuListBean>()
    private var mAdapter: BaseRecyclerAdapter<RenwuListBean>? = null

    /**
     * Lets onResume skip its reload on the first resume after the root layout is initialised.
     */
    private var isFirstResume = true

    override fun getEmptyLayout(): View {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_renwu_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    private fun isFromJiazuRenwu(): Boolean {
        return entryType == ENTRY_TYPE_JIAZURENWU
    }

    /**
     * Only acts after the root layout exists and while pull-to-refresh is enabled. The drag rate
     * is lowered to 1 around autoRefresh(0) and then set back to 2.5, so later manual pulls use
     * the larger rate again.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()

        if (!isInitRoot) return
        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Lazy initialisation: when the fragment becomes visible after its view was created and the
     * root is not yet initialised, initRootLayout runs here instead of in onCreateView.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) return
        if (isVisibleToUser && !isInitRoot) {
            mView.let { initRootLayout() }
        }
    }

    /**
     * Initialises the root immediately only if the fragment is already visible at view creation;
     * otherwise setUserVisibleHint does it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            mView.let { initRootLayout() }
        }
        return mView
    }

    /**
     * Pull-to-refresh restarts from page one, while load-more appends the next page through the
     * same request path.
     */
    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById<CustomSmartRefreshLayout>(R.id.srl), mView.findViewById<RecyclerView>(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view), mList)

        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * Reloads only when mContext.isNoLoginToLogin() returns true; otherwise the empty view is left
     * as it is.
     */
    override fun retry() {
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * Ignored until the root layout is initialised. After that, every resume except the first
     * reloads page one, so the list reflects tasks completed on other screens.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        if (!isFirstResume) {
            requestData(true)
        }
        isFirstResume = false
    }

    /**
     * isFirst resets pageNum to 1 before the call; the success path increments it again. Results
     * reach initViewData only when the response has non-null data.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        MyLogUtils.requestUrl(mTAG, "任务列表", "app/api/user/getTaskCentreList/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().renwuList(), mContext, this, object : HttpObserver<ArrayList<RenwuListBean>>(mContext) {
            override fun next(it: BaseResponse<ArrayList<RenwuListBean>>) {
                MyLogUtils.requestScc(mTAG, "任务列表", it)
                BaseRequestUtil.nextInfoCommon(mContext, this@RenwuListFragment, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                it.data?.let { data ->
                    initViewData(isFirst, it.total, data)
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "任务列表", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@RenwuListFragment, errorInfo, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
            }
        })
    }

    /**
     * pageNum advances on every successful page. For a first page the list is replaced; for a
     * later page the data is appended.
     */
    internal fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<RenwuListBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val listSize = mList.size
        mList.addAll(data)
        // Sorting uses RenwuListBean's own ordering, so appended items can move ahead of rows that
        // are already shown.
        mList.sort()

        // After a non-first page, sorting may have reordered the old rows, so positions 0 to
        // listSize-1 are refreshed and the new rows are inserted after them. For example, with 20
        // old rows and 10 new ones, rows 0–19 change and 20–29 are inserted.
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeChanged(0, listSize)
            mAdapter?.notifyItemRangeInserted(listSize, data.size)
        }

        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Last page when nothing is loaded, when the loaded count reaches total, or when a page
        // comes back empty. For example, with total = 25, a first page of 20 keeps load-more on;
        // adding 10 more gives 30 >= 25, which turns it off.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()

        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /**
     * Builds the row adapter over the same list object as mList and configures the RecyclerView's
     * layout, dividers and animator.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<RenwuListBean>): BaseRecyclerAdapter<RenwuListBean> {
        recyclerView.clipToPadding = false
        val adapter = object : BaseRecyclerAdapter<RenwuListBean>(R.layout.main_item_renwu_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                when (holder) {
                    is MainViewHolder -> {
                        val itemView = holder.itemView

                        // Reads the row from the captured list, which is mList, so it always
                        // matches the adapter's current contents.
                        val bean = list[position]
                        LogUtil.show("------>> item：type = ${bean.type}   title = ${bean.name}", RenwuListFragment::class.java.simpleName)

                        Glide.with(itemView.findViewById<CircleImageView>(R.id.image_view)).load(R.drawable.rcrw_lw).into(itemView.findViewById<CircleImageView>(R.id.image_view))
                        // 标题
                        itemView.findViewById<TextViewApp>(R.id.title_text).text = bean.name

                        // Both status views are reset before the branch below, because recycled
                        // holders keep the visibility set by their previous row.
                        itemView.findViewById<ImageView>(R.id.id_state_finish).visibility = View.INVISIBLE
                        itemView.findViewById<TextViewApp>(R.id.wancheng_text).visibility = View.INVISIBLE
                        Glide.with(itemView.findViewById<ImageView>(R.id.item_id_icon)).load(bean.icon).into(itemView.findViewById<ImageView>(R.id.item_id_icon))
                        // 内容
                        itemView.findViewById<TextViewApp>(R.id.content_text).text = bean.des
                        // 经验
                        itemView.findViewById<TextViewApp>(R.id.content_jingyan_text).text = bean.familyWageAmount

                        // isComplete == 0 shows the action label; any other value shows the
                        // finished image instead.
                        if (bean.isComplete == 0) {
                            itemView.findViewById<TextViewApp>(R.id.wancheng_text).visibility = View.VISIBLE
                            itemView.findViewById<ImageView>(R.id.id_state_finish).visibility = View.INVISIBLE

                            // Types 1, 7, 10, 11, 12 and 13 get the "去完成" label; all other types
                            // get "待完成".
                            if (bean.type == 1 || bean.type == 10 || bean.type == 11 || bean.type == 12 || bean.type == 13 || bean.type == 7) {
                                itemView.findViewById<TextViewApp>(R.id.wancheng_text).text = "去完成"
                            } else {
                                itemView.findViewById<TextViewApp>(R.id.wancheng_text).text = "待完成"
                            }
                        } else {
                            itemView.findViewById<TextViewApp>(R.id.wancheng_text).visibility = View.INVISIBLE
                            itemView.findViewById<ImageView>(R.id.id_state_finish).visibility = View.VISIBLE
                        }

                        // The listener captures this row's bean, and AppUtil.isFastClick() drops
                        // rapid repeat taps.
                        itemView.findViewById<TextViewApp>(R.id.wancheng_text).setOnClickListener { _ ->
                            if (AppUtil.isFastClick()) return@setOnClickListener
                            // Types 12 and 13 have no branch of their own, so they fall into else
                            // together with all unlisted types.
                            when (bean.type) {
                                1 -> {

                                    ViewPagerActivity.newInstance(mContext, 12)
                                }
                                10 -> {

                                    // 加好友界面
                                    ViewPagerListActivity.newInstance(mContext, 16, "添加好友", 0, 0, 0,
                                            "输入用户昵称/ID进行搜索")
                                }
                                11 -> {

                                    ViewPagerActivity.newInstance(mContext, 11)
                                }
                                7 -> {

                                    // 完善个人资料
                                    try {
                                        MineZhangHuInfoActivity.newInstance(mContext)
                                    } catch (e: Exception) {
                                        MyLogUtils.err(mTAG, "发生异常", e.message)
                                        e.printStackTrace()
                                        Toast.makeText(mContext, "发生异常", Toast.LENGTH_SHORT).show()
                                    }

                                }
                                else -> {

                                    // 娱乐房
                                    EventBus.getDefault().post(DataEvent(DataEvent.Type.TO_ENTERTAINMENT_ROOM_LIST))
                                    // Posts the event first, then finishes the host activity, so
                                    // the receiver handles it while this screen closes.
                                    mContext.finish()
                                }
                            }
                        }
                    }
                }
            }
        }

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // A divider decoration is added on each call, spaced dp_05 with 12dp side padding and no
        // line after the last row.
        recyclerView.addItemDecoration(
                LinearItemDecoration.Builder(mContext)
                        .setSpan(R.dimen.dp_05)
                        .setLeftPadding(R.dimen.dp_12).setRightPadding(R.dimen.dp_12)
                        .setShowLastLine(false)
                        .setColorResource(R.color.gray_e1)
                        .build())

        val defaultItemAnimator = recyclerView.itemAnimator
        // A zero change duration makes notifyItemRangeChanged rebind rows without the default
        // change animation.
        defaultItemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Set from the "entryType" argument in onCreate; it stays ENTRY_TYPE_RICHANGRENWU when no
     * arguments are given, and Bundle.getInt also returns 0 for a missing key.
     */
    private var entryType = ENTRY_TYPE_RICHANGRENWU

    companion object {

        const val ENTRY_TYPE_RICHANGRENWU = 0 // 日常任务
        const val ENTRY_TYPE_JIAZURENWU = 1 // 家族任务

        /**
         * Stores entryType in the arguments bundle so that onCreate can read it back, including
         * after the fragment is recreated.
         */
        fun newInstance(entryType: Int): RenwuListFragment {
            val fragment = RenwuListFragment()
            val args = Bundle()
            args.putInt("entryType", entryType)
            fragment.arguments = args
            return fragment
        }
    }
}
