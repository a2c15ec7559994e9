/*
 * Shows a paged, pull-to-refresh list of community posts: either the general feed or one user's
 * posts, depending on the entry type given to newInstance. Each page load goes through
 * requestData, whose success callback passes the rows to initViewData, which replaces or extends
 * mList and notifies the adapter. After loads, resumes and idle scrolls, delayLoadSvga waits one
 * second and then sends the "refreshSVGAView" payload to at most ten visible rows. The isLoadSvga
 * flag and executorObjInstanceSvga keep this to one pending refresh, and new requests or fling
 * scrolls cancel it. Post rows and photo grids get this fragment through their adapters and call
 * back into it for photo layout and deletion.
 */
package prilenix.hzy.wukong.shequ

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.AdapterRefreshEvent
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

// 社区动态列表界面
class ShequListFragment : BaseFragment() {
    companion object {
        const val REFRESH_COMMENT_NUM = "refreshCommentNum" // 刷新评论数量
        const val ENTRY_TYPE_MAIN = 0 // 社区主入口进入
        const val ENTRY_TYPE_FROM_USER_INFO = 1 // 用户信息详情主入口
        const val ENTRY_TYPE_FROM_MINE = 2 // 我的主入口
        /**
         * Stores the three options in the arguments under the keys that onCreate reads back. The
         * defaults give the main feed with delayed loading and user 0.
         */
        fun newInstance(
            entryType: Int = ENTRY_TYPE_MAIN,
            userId: Int = 0,// 用户id
            isDelayLoad: Boolean = true
        ): ShequListFragment {
            val fragment = ShequListFragment()
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putInt("userId", userId)
            args.putBoolean("isDelayLoad", isDelayLoad)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * When true, the view tree is built only once the fragment is visible to the user. When false,
     * onCreateView builds it at once.
     */
    private var isDelayLoad = true // 是否延迟加载
    /**
     * Lets onResume skip the first resume and reschedule the SVGA refresh only on later returns.
     */
    private var isFirstResume = true //是否是第一次调用resume
    /**
     * Returns the refresh layout to the base class as the view area for its empty and loading
     * states.
     */
    override fun getEmptyLayout(): View? {
        return (mView as View).findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    private fun isFromMainList() = entryType == ENTRY_TYPE_MAIN
    internal fun isFromUserInfo() =
        entryType == ENTRY_TYPE_FROM_USER_INFO // 是否从用户信息详情界面跳入
    internal fun isFromMine() =
        entryType == ENTRY_TYPE_FROM_MINE // 是否从我的界面跳入

    /**
     * Holds one of the ENTRY_TYPE_ constants. It decides the header, the background, the row
     * dividers, the photo width and which endpoint requestData calls.
     */
    private var entryType = 0
    /**
     * Gives the owner of the posts for the mine and user-info entries. From the user-info entry, a
     * value of 0 falls back to the general feed in requestData.
     */
    internal var userId = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the field defaults stay in place: delayed loading, main entry and
        // user 0.
        arguments?.let {
            this.isDelayLoad = it.getBoolean("isDelayLoad")
            entryType = it.getInt("entryType")
            userId = it.getInt("userId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With delayed loading, an invisible fragment returns its view without building the root,
        // and setUserVisibleHint builds it later.
        if (isDelayLoad) {
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hints that arrive before the view exists are ignored, because onCreateView handles that
        // case itself.
        if (!isInitView) return
        // 可见状态下才进行加载
        if (isUserVisible()) {
            if (!isInitRoot) {
                initRootLayout()
            } else {
                // 不是第一次加载就需要延迟加载Svga数据
                delayLoadSvga()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.shequ_fragment_shequ_list
    }

    override fun initView(mView: View) {
        // Only the main feed shows the title tip and the publish button and passes true to
        // initSrlRecycler. Embedded lists hide both.
        if (isFromMainList()) {
            // 为状态栏留出顶部间距
            mView.findViewById<View>(R.id.view_temp_shequ_list)
                .viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
            mView.findViewById<TextViewApp>(R.id.shequ_title_tip_text).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.fabu_img).visibility = View.VISIBLE
            ViewUtil.initSrlRecycler(
                mView.findViewById<CustomSmartRefreshLayout>(R.id.srl),
                mView.findViewById<RecyclerView>(R.id.recycler_view), true
            )
        } else {
            mView.findViewById<TextViewApp>(R.id.shequ_title_tip_text).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.fabu_img).visibility = View.GONE
            ViewUtil.initSrlRecycler(
                mView.findViewById<CustomSmartRefreshLayout>(R.id.srl),
                mView.findViewById<RecyclerView>(R.id.recycler_view), false
            )
        }
        // Embedded lists get a fully transparent background (alpha 00), so the host screen shows
        // through.
        if (isFromMine() || isFromUserInfo()) {
            mView.findViewById<FrameLayout>(R.id.flBg)
                .setBackgroundColor(Color.parseColor("#00FFFFFF"))
        }
        mAdapter = initMainRecyclerAdapter(
            mView.findViewById(R.id.recycler_view), mList
        )
        // Pull-to-refresh restarts from page 1, while load-more asks for the next page.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
        mView.findViewById<ImageView>(R.id.fabu_img).setOnClickListener {
            // Repeated fast taps are ignored, so a burst of taps opens only one publish screen.
            if (AppUtil.isFastClick()) return@setOnClickListener
            FabuPhotoVodActivity.newInstance(mContext)
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing is scheduled until the root is built. The first resume is skipped, and later
        // resumes reschedule the SVGA refresh for the rows now on screen.
        if (!isInitRoot) return
        // 不是第一次进入就延迟加载Svga
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }

    override fun initData() {
        // Shows the loading state and fetches page 1. retry does the same after a failed load.
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FabuPhotoVodActivity.PublishSucessEvent) {
        // 发布成功，刷新列表
        if (!isInitRoot) return
        // A newly published post appears after a full reload from page 1.
        requestData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdapterRefreshEvent) {
        if (!isInitRoot) return
        // Only events tagged with this fragment's hashCode are handled, so several instances of
        // this list can coexist without reacting to each other. operateType 3 carries a post's new
        // comment count.
        if (event.eventType == hashCode().toString()) {
            if (event.operateType == 3) {
                // The update is handed to EventInfoTask on a new executor instead of running here
                // on the main thread.
                ExecutorObj.newExecutorService().execute(EventInfoTask(this, event))
            }
        }
    }

    internal var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * The same list instance goes to ShequMainAdapter, so it must be changed in place and each
     * change followed by a notify call.
     */
    val mList = ArrayList<DataInfoBean>()
    private fun requestData(isFirst: Boolean, pageSize: Int = 20) {
        // A first load resets paging to page 1. Otherwise pageNum already points at the next page,
        // because initViewData increments it after each success.
        if (isFirst) {
            pageNum = 1
        }
        // Any pending SVGA refresh is cancelled and the flag cleared, so the rows that arrive get
        // a freshly scheduled refresh from initViewData.
        isLoadSvga = false
        val executorObjInstanceSvga = this.executorObjInstanceSvga
        executorObjInstanceSvga?.destroy()
        BaseRequestUtil.requestApiList(
            if (isFromMine() || (isFromUserInfo() && userId != 0)) {
                BaseRequestUtil.httpApi.shequListByUserId(userId, pageNum, pageSize)
            } else {
                BaseRequestUtil.httpApi.shequList(pageNum, pageSize)
            }, mContext, this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ShequListFragment, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                    // A missing data array counts as an empty page, which ends paging in
                    // initViewData.
                    initViewData(isFirst, t.total, t.data ?: ArrayList())
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ShequListFragment, errorInfo, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                }
            }
        )
    }

    internal fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // pageNum advances after every successful response, including a refresh, so a refresh
        // leaves it at 2.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // lastSize is taken after any clear, so appended rows are reported from the old end. For
        // example, 20 rows plus a page of 20 inserts positions 20 to 39.
        val lastSize = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(lastSize, data.size)
        }
        delayLoadSvga()
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Paging stops when the list is empty, the server total is reached, or a page comes back
        // empty. With a total of 45 and pages of 20, the third load brings the list to 45 rows and
        // turns load-more off.
        isLastPage = mList.isEmpty() || (mList.size >= total) || (data.isEmpty())
        mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    )
            : BaseRecyclerAdapter<DataInfoBean> {
        // The fragment's hashCode goes to the adapter as its request code, and it matches the
        // eventType that eventInfo accepts.
        val requestCode = hashCode().toString()
        val dp16 = AppUtil.dp2px(16f)
        val adapter = ShequMainAdapter(this, list, dp16, requestCode, R.layout.main_item_shequ_list, list)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.show("onScrollStateChanged newState:$newState ", "onViewAttachedToWindow")
                // When scrolling stops, the visible range is recorded. Unless a refresh has
                // already run, a new delayed refresh is scheduled. Dragging changes nothing, and
                // the settling phase after a fling cancels the pending refresh so rows passed over
                // are not loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滚动后加载可见条目的Svga
                    val needLoad = !isLoadSvga
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
                        val lastVisiblePos = layoutManager.findLastVisibleItemPosition()
                        if (needLoad) {
                            this@ShequListFragment.firstVisiblePos = firstVisiblePos
                            this@ShequListFragment.lastVisiblePos = lastVisiblePos
                            delayLoadSvga()
                        }
                        this@ShequListFragment.firstVisiblePos = firstVisiblePos
                        this@ShequListFragment.lastVisiblePos = lastVisiblePos
                    }
                } else if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 惯性滑动时取消Svga加载
                    isLoadSvga = false
                    executorObjInstanceSvga?.destroy()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })
        val linearLayoutManager = LinearLayoutManager(
            mContext
        )
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // Only the user-info entry draws dividers between rows.
        if (isFromUserInfo()) {
            recyclerView.addItemDecoration(
                LinearItemDecoration.Builder(mContext)
                    .setSpan(R.dimen.dp_05)
                    .setLeftPadding(R.dimen.dp_12)
                    .setRightPadding(R.dimen.dp_12)
                    .setShowLastLine(false)
                    .setColorResource(R.color.gray_e1)
                    .build()
            )
        }
        // A zero change duration keeps payload updates, such as the SVGA refresh, from playing the
        // change animation.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    internal fun deleteTipDialog(info: DataInfoBean, position: Int) {
        val dialog = AppTipDialogFragment.newInstance("确定删除动态吗？")
        // Only onConfirmClick is overridden, and it sends the delete request for the post's id.
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                requestDeleteData(info.postId, position)
            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun requestDeleteData(objectId: Int, pos: Int) {
        // The loading dialog covers the delete. The common handlers get no refresh layout here,
        // because the list itself is not reloading.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.httpApi.deleteShequ(BaseRequestBody.FabuShequInfo().apply {
                this.postId = objectId.toString()
            }),
            mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ShequListFragment, errorInfo, null, 1)
                }

                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ShequListFragment, null, 1)
                    // The list may have changed between the long press and the server reply, so
                    // the post is looked up again by its id.
                    val index = mList.indexOfFirst { it.postId == objectId }
                    if (index >= 0) {
                        mList.removeAt(index)
                        mAdapter?.notifyItemRemoved(index)
                    }
                    // Deleting the last post switches to the empty state.
                    if (mList.isEmpty()) {
                        showEmptyNoDataView()
                    }
                }
            }
        )
    }

    internal fun initMainPhotoRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<String>, info: DataInfoBean
    )
            : BaseRecyclerAdapter<String> {
        recyclerView.isNestedScrollingEnabled = false
        val defaultMargin = AppUtil.dp2px(16f) //默认margin
        // From user info the photos use the full screen width. Elsewhere a 16dp margin is taken
        // from each side: for example, 1080px at 3x density gives 1080 − 96 = 984px and cells of
        // 328px.
        val maxItemW = if (isFromUserInfo()) AppUtil.getDisplayW() else AppUtil.getDisplayW() - defaultMargin * 2
        // Width, height and the adapter are held in Ref objects, so the same mutable holders reach
        // both PhotoRecyclerAdapter and PhotoGifTask.
        val itemWidth = Ref.IntRef()
        val itemHeight = Ref.IntRef()
        var spanCount = 3
        when (list.size) {
            1 -> {
                // A single photo is half as tall as the available width; its width follows the
                // image once PhotoGifTask has measured it (0 until then).
                itemHeight.element = (maxItemW * 0.5f).toInt()
                itemWidth.element = info.imgWidth
                spanCount = 1
            }
            // Two and four photos form a 1x2 or 2x2 grid of cells a third of the width wide.
            2, 4 -> {
                itemWidth.element = maxItemW / 3
                itemHeight.element = itemWidth.element
                spanCount = 2
            }
            else -> {
                // Three photos, five or more, or an empty list fall here. They get third-width
                // square cells, and spanCount stays at 3.
                itemWidth.element = maxItemW / 3
                itemHeight.element = itemWidth.element
            }
        }
        val adapter = Ref.ObjectRef<BaseRecyclerAdapter<String>>()
        adapter.element = PhotoRecyclerAdapter(this, list, itemWidth, maxItemW, itemHeight, AppUtil.dp2px(2f), AppUtil.dp2px(4f),
            info, R.layout.main_item_shequ_photo, list)
        if (list.size == 1 && info.imgWidth == 0) {
            // 宽度未知时按图片实际比例计算显示尺寸
            ExecutorObj.newExecutorService().execute(PhotoGifTask(this, list, info, itemWidth, maxItemW, itemHeight, adapter))
        }
        // spanCount, set to 1, 2 or 3 above, becomes the grid's column count.
        val manager = GridLayoutManager(mContext, spanCount)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter.element
        return adapter.element
    }

    /**
     * Holds the visible range, written by the scroll listener and the delayed callback. It bounds
     * the rows that the payload refresh touches.
     */
    var lastVisiblePos = 0
    var firstVisiblePos = 0
    /**
     * Becomes true once the delayed refresh has run for the current rows. requestData and fling
     * scrolls reset it, so another refresh can be scheduled.
     */
    var isLoadSvga = false
    /**
     * Nothing is scheduled before the root exists, after a refresh has already run, or while the
     * layout is refreshing or loading more. The load that finishes schedules its own refresh
     * through initViewData.
     */
    private fun delayLoadSvga() {
        if (!isInitRoot) return
        if (isLoadSvga ||
            mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).isLoading ||
            mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).isRefreshing
        ) return
        // The executor holder is created once and reused, so requestData and the scroll listener
        // can cancel it through destroy.
        if (executorObjInstanceSvga == null) {
            executorObjInstanceSvga = ExecutorObjInstance()
        }
        val executorObjInstanceSvga = this.executorObjInstanceSvga
        if (executorObjInstanceSvga != null) {
            val activity = mContext as Activity
            isFirstLoadSvga
            // After one second the callback checks the flag and visibility again, so it does
            // nothing if the fragment is hidden or a refresh has already run.
            executorObjInstanceSvga.delayInvoke(
                activity, 1000L, object :
                    ExecutorObj.DelayCallBack {
                    override fun callBack() {
                        if (isLoadSvga || !isUserVisible()) return
                        isLoadSvga = true
                        isFirstLoadSvga = false
                        val layoutManager =
                            mView!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
                            val lastVisiblePos = layoutManager.findLastVisibleItemPosition()
                            this@ShequListFragment.firstVisiblePos = firstVisiblePos
                            this@ShequListFragment.lastVisiblePos = lastVisiblePos
                        }
                        // At most ten rows get the payload. A visible range of 3 to 8 gives 6
                        // rows, while 0 to 15 is cut to rows 0 to 9.
                        mAdapter?.notifyItemRangeChanged(
                            firstVisiblePos,
                            Math.min(lastVisiblePos - firstVisiblePos + 1, 10),
                            "refreshSVGAView"
                        )
                    }

                })
        }
    }
}
