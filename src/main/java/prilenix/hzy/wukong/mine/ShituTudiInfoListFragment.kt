/*
 * Loads one user's masterUserInfo and apprenticeUserList through userInfoShitu and shows them as
 * one RecyclerView list inside a pull-to-refresh layout, and a tap on a row opens UserInfoActivity
 * for that row's userId. Root setup runs only once the fragment is visible, either from
 * onCreateView or from setUserVisibleHint, and most entry points return early until isInitRoot is
 * set. After a load, or when scrolling comes to rest, delayLoadSvga waits and then sends a
 * "refreshSVGAView" payload to at most 10 visible rows. The request, the scroll listener and that
 * delayed callback share isLoadSvga and executorObjInstanceSvga, so a new request or a drag
 * cancels any pending refresh.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 师父和徒弟信息列表
 */
class ShituTudiInfoListFragment : BaseFragment() {
    /**
     * Set from the "entryType" argument in onCreate. It stays 0, the same as
     * ENTRY_TYPE_SHITU_LIST, when the argument is absent.
     */
    private var entryType = 0

    /**
     * mView!! throws if this is read before the root view is inflated, so these lookups must stay
     * behind isInitRoot or initView.
     */
    private val root_layout: LinearLayout by lazy { mView!!.findViewById(hzy.app.vodlibrary.R.id.root_layout) }
    private val srl: CustomSmartRefreshLayout by lazy { mView!!.findViewById(R.id.srl) }
    private val recycler_view: RecyclerView by lazy { mView!!.findViewById(R.id.recycler_view) }
    /**
     * Hands the refresh layout to BaseFragment as the view used for the empty layout.
     */
    override fun getEmptyLayout(): View? {
        return srl
    }
    /**
     * Starts false, so initData loads at once, and requestSearchData sets it back to false.
     */
    private var isSearch:Boolean = false
    /**
     * Read from the "userId" argument, or 0 if the argument is absent, and sent with every
     * userInfoShitu request.
     */
    private var userId = 0 //用户id
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, entryType and userId both stay 0.
        arguments?.apply {
            entryType = getInt("entryType")
            userId = getInt("userId")
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Skips the refresh on the first onResume, because the success path of the first request
     * already schedules one.
     */
    private var isFirstResume = true
    /**
     * The same instance is passed to the adapter, so it must be cleared and refilled in place
     * rather than replaced.
     */
    private val mList = ArrayList<PersonInfoBean>()

    /**
     * Scrolls to the top and starts an immediate refresh. The header drag rate is held at 1 for
     * the autoRefresh call and then set back to 2.5 for manual pulls.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if(!isInitRoot){
            return
        }
        if (srl?.isEnableRefresh == true) {
            recycler_view?.smoothScrollToPosition(0)
            srl?.setHeaderMaxDragRate(1F)
            srl?.autoRefresh(0)
            srl?.setHeaderMaxDragRate(2.5F)
        }
    }
    /**
     * Ignored until isInitView is set. The first visible call builds the root, and later visible
     * calls only schedule the delayed row refresh.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) return
        if (isVisibleToUser) {
            if (!isInitRoot){
                initRootLayout()
            }else{
                delayLoadSvga()
            }
        }
    }

    /**
     * Root setup runs here only when the fragment is already visible. Otherwise setUserVisibleHint
     * runs it when the fragment first becomes visible, and mView is returned in either case.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * 初始化列表
     */
    override fun initView(mView: View) {
        // Pull-to-refresh calls requestData(true) and load-more calls requestData(false), both
        // through the same userId request.
        ViewUtil.initSrlRecycler(srl, recycler_view, true)
        mAdapter = initMainRecyclerAdapter(recycler_view, mList)
        srl?.setOnRefreshListener { requestData(true) }
        srl?.setOnLoadMoreListener { requestData(false) }
    }

    /**
     * Runs the first load behind the empty-state loading view unless isSearch is set.
     */
    override fun initData() {
        if (!isSearch) {
            showEmptyLoading()
            requestData()
        }
    }

    /**
     * On resumes after the first one, the visible rows are refreshed again once the root exists.
     */
    override fun onResume() {
        super.onResume()
        if(!isInitRoot){
            return
        }
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }

    /**
     * Reloads only when mContext.isNoLoginToLogin() returns true.
     */
    override fun retry() {
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData()
        }
    }
    /**
     * With an empty list the full empty-state loading view is shown. With a non-empty list a
     * loading dialog appears only if the fragment is visible, and then the request runs either
     * way.
     */
    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if(!isInitRoot){
            return
        }
        if (mList.isEmpty()){
            showEmptyLoading()
        }else if(isUserVisible()){
            mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }

    /**
     * 请求网络
     * @param isFirst:Boolean true:首次请求，下拉刷新时
     */
    fun requestData(isFirst: Boolean = true) {
        // pageNum is reset for a first load, but userInfoShitu takes only userId, so a load-more
        // repeats the same request and the success path rebuilds the whole list.
        if (isFirst) {
            pageNum = 1
        }
        var api = BaseRequestUtil.getHttpApi().userInfoShitu(userId)
        // Cancels any pending row refresh before the request, so it cannot run against rows that
        // are about to be replaced.
        isLoadSvga = false
        executorObjInstanceSvga?.destroy()
        BaseRequestUtil.requestApiEntity(api,
            mContext, this, object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(httpResp: BaseResponse<PersonInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ShituTudiInfoListFragment, srl)
                    // If data is null, the common handling still runs but the current list is kept
                    // unchanged.
                    val resData = httpResp.data ?: return
                    mList.clear()
                    // Example: a master with 2 apprentices gives 3 rows, with the master at
                    // position 0 marked isVoiceing = 1. With no master, only the apprentices are
                    // listed.
                    if(resData.masterUserInfo!=null){
                        resData.masterUserInfo?.isVoiceing = 1
                        mList.add(resData.masterUserInfo!!)
                        if(resData.apprenticeUserList.isNotEmpty()){
                            mList.addAll(resData.apprenticeUserList)
                        }
                    }else{
                        if(resData.apprenticeUserList.isNotEmpty()){
                            mList.addAll(resData.apprenticeUserList)
                        }
                    }
                    // After the full rebind, a refresh is scheduled, and an empty result switches
                    // to the no-data view.
                    mAdapter?.notifyDataSetChanged()
                    delayLoadSvga()
                    if (mList.isEmpty()) {
                        showEmptyNoDataView()
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ShituTudiInfoListFragment, errorInfo, srl)
                }
            })
    }

    /**
     * Adds one page of results. Example: mList holds 10, 10 more arrive, and total is 20, so rows
     * 10 to 19 are inserted, isLastPage becomes true and load-more is disabled. An empty page also
     * ends paging.
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val positionStart: Int = mList.size
        mList.addAll(data)
        if(isFirst){mAdapter?.notifyDataSetChanged()}else{
            mAdapter?.notifyItemRangeInserted(positionStart, data.size)
        }
        if(mList.isEmpty()){
            showEmptyNoDataView()
        }
        isLastPage = (mList.isEmpty() || mList.size >= total || data.isEmpty())
        srl?.setEnableLoadMore(!isLastPage)
    }


    /**
     * True once the delayed refresh has run for the current visible range. A new request or a
     * drag or settling scroll resets it.
     */
    internal var isLoadSvga = false

    /**
     * Does nothing before root setup, after a refresh has already run, or while a load or refresh
     * is in progress. Otherwise it reuses or creates the executor and schedules the callback after
     * a delay of 1000.
     */
    private fun delayLoadSvga() {
        if(!isInitRoot){
            return
        }
        if (isLoadSvga || srl?.isLoading == true || srl?.isRefreshing == true) return
        if (executorObjInstanceSvga == null) {
            executorObjInstanceSvga = ExecutorObjInstance()
        }
        executorObjInstanceSvga?.delayInvoke(mContext, 1000, object : ExecutorObj.DelayCallBack {
            override fun callBack() {
                // Checks again after the delay, since a scroll may have set isLoadSvga or the
                // fragment may have been hidden meanwhile.
                if (isLoadSvga || !isUserVisible()) return
                isFirstLoadSvga = false
                isLoadSvga = true
                // Takes fresh visible positions when a LinearLayoutManager is present, and
                // otherwise falls back to the positions the scroll listener last stored.
                if (recycler_view?.getLayoutManager() is LinearLayoutManager) {
                    val linearManager: LinearLayoutManager =
                        recycler_view?.getLayoutManager() as LinearLayoutManager
                    val firstVisiblePos: Int = linearManager.findFirstVisibleItemPosition()
                    val lastVisiblePos: Int = linearManager.findLastVisibleItemPosition()
                    this@ShituTudiInfoListFragment.firstVisiblePos = firstVisiblePos
                    this@ShituTudiInfoListFragment.lastVisiblePos = lastVisiblePos
                }
                // Example: if positions 3 to 20 are visible, min(18, 10) gives 10 rows, 3 to 12,
                // which receive the "refreshSVGAView" payload.
                mAdapter?.notifyItemRangeChanged(
                    firstVisiblePos,
                    Math.min(lastVisiblePos - firstVisiblePos + 1, 10),
                    "refreshSVGAView"
                )
            }
        })
    }


    /**
     * Written by both the scroll listener and the delayed callback, whose same-named locals shadow
     * these fields, which is why they use the this@ qualifier.
     */
    internal var firstVisiblePos = 0
    internal var lastVisiblePos = 0
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        recyclerView.clipToPadding = false
        // The adapter receives the fragment and the shared list, passed in two argument positions.
        val adapter = ShituTudiInfoMainAdapter(
            this, list, R.layout.mine_item_fensibang_list, list
        )
        // When scrolling stops, the listener records the visible range and schedules a refresh if
        // none has run yet. Dragging and settling clear isLoadSvga and cancel the pending
        // callback.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.show("onScrollStateChanged newState:${newState}" + " ", "onViewAttachedToWindow")
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // True when no refresh has run yet for the current range.
                        val isScrollIdle: Boolean = !isLoadSvga
                        var firstVisiblePos = 0
                        var lastVisiblePos = 0
                        if (recyclerView.getLayoutManager() is LinearLayoutManager) {
                            val linearManager: LinearLayoutManager =
                                recyclerView.getLayoutManager() as LinearLayoutManager
                            firstVisiblePos = linearManager.findFirstVisibleItemPosition()
                            lastVisiblePos = linearManager.findLastVisibleItemPosition()
                            if (isScrollIdle) {
                                this@ShituTudiInfoListFragment.firstVisiblePos = firstVisiblePos
                                this@ShituTudiInfoListFragment.lastVisiblePos = lastVisiblePos
                                delayLoadSvga()
                            }
                            // The range is stored again whether or not a refresh was scheduled, so
                            // the callback's fallback stays current.
                            this@ShituTudiInfoListFragment.firstVisiblePos = firstVisiblePos
                            this@ShituTudiInfoListFragment.lastVisiblePos = lastVisiblePos
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                    else -> {
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }
        })
        // isFastClick drops repeated taps, and the row's userId is read from the same list the
        // adapter shows.
        adapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val personInfoBean = list.get(position)
                UserInfoActivity.newInstance(mContext, personInfoBean.userId)
            }

            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }
        }
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        // Adds a divider of dp_05 with 12dp padding on each side and no line after the last row.
        recyclerView.addItemDecoration(
            LinearItemDecoration.Builder(mContext).setSpan(R.dimen.dp_05).setLeftPadding(R.dimen.dp_12).setRightPadding(R.dimen.dp_12).setShowLastLine(false)
                .setColorResource(R.color.gray_e1).build()
        )
        recyclerView.itemAnimator?.changeDuration = 0
        //防止刷新闪烁
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }
    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    /**
     * Stays null until initView creates the adapter, which is why the callers use safe calls.
     */
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    companion object {
        /**
         * Equals the default entryType that onCreate keeps when the argument is absent.
         */
        const val ENTRY_TYPE_SHITU_LIST = 0

        /**
         *
         * @param entryType 入口类型
         * @param userId:用户id
         */
        fun newInstance(
                entryType: Int,userId:Int
        ): ShituTudiInfoListFragment {
            // The bundle keys "entryType" and "userId" must match the keys that onCreate reads.
            val userGameRecordFragment =
                ShituTudiInfoListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("userId", userId)
            userGameRecordFragment.arguments = bundle
            return userGameRecordFragment
        }
    }
}
