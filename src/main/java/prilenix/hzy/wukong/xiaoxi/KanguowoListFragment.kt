/*
 * Shows a paged list of users who viewed the current user's profile, with pull-to-refresh,
 * load-more, a confirm-and-clear action and an item click that opens the viewer's profile.
 * Building is lazy: the root layout is set up from onCreateView or setUserVisibleHint, whichever
 * first finds the fragment visible. Each request fills mList, and the adapter reads that same
 * list. Once the list settles, a one-second delayed pass sends a "refreshSVGAView" payload to the
 * visible rows. The fields isLoadSvga, firstVisiblePos and lastVisiblePos are shared by the
 * requests, the scroll listener, the delayed callback and row binding, and they keep that pass
 * from running twice or running mid-scroll.
 */
package prilenix.hzy.wukong.xiaoxi

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration
import java.util.ArrayList
import kotlin.math.min
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.custom.ChatMoreDialogFragment
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.util.ModuleUtil

class KanguowoListFragment : BaseFragment() {

    /**
     * Hands the base class the refresh layout as the view used for its empty and loading states,
     * so the whole list area is the one swapped out.
     */
    override fun getEmptyLayout(): View? {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    /**
     * Read from the arguments in onCreate; defaults to 0 when newInstance is called without a
     * value.
     */
    private var entryType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.also {
            entryType = it.getInt("entryType")
        }
    }

    /**
     * Scrolls to the top and starts a refresh, but only once the root layout exists and refresh is
     * enabled.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }

        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)

            // The drag rate is lowered to 1 only around autoRefresh(0) and then set back to 2.5,
            // so the refresh started by code uses the lower rate while manual pulls keep the
            // higher one.
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)

            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)

            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /*
       Fragment对用户可见改变时调用（切换），区别于onResume和onPause
       可见和不可见都会回调，根据isVisibleToUser参数来区别
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hint changes can arrive before the views exist, so they are ignored until isInitView is
        // set.
        if (!isInitView) {
            return
        }

        // 切换可见
        if (isVisibleToUser) {
            // The first time the page becomes visible it is built. Later it only replays the
            // delayed SVGA pass, because the data is already loaded.
            if (!isInitRoot) {
                // 刷新页面
                initRootLayout()
            } else {
                // 播放SVGA
                delayLoadSvga()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A fragment that is visible at creation is built at once. Otherwise building waits for
        // setUserVisibleHint.
        if (isUserVisible()) {
            // 切换进来加载页面
            initRootLayout()
        }

        return mView
    }

    override fun initView(mView: View) {
        // Adds top margin equal to the status bar height so the header sits below the status bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById<View>(R.id.view_temp_xiaoxi),
                0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("谁看过我")
        // The more icon is hidden here, but it still gets its image and listener. Making it
        // visible is enough to enable the clear action.
        mView.findViewById<LayoutHeader>(R.id.layout_header).moreImg.visibility = View.GONE
        mView.findViewById<LayoutHeader>(R.id.layout_header).moreImg.setImageResource(R.drawable.xiaoxi_dian)
        mView.findViewById<LayoutHeader>(R.id.layout_header).moreImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val intArray = IntArray(2)
                mView.findViewById<LayoutHeader>(R.id.layout_header).moreImg.getLocationOnScreen(intArray)
                val dp8 = AppUtil.dp2px(8f)
                // Places the popup's left edge about 120dp (its assumed width) left of the icon's
                // right edge, less 16dp. For example, an icon at x=900 with width 96 and dp=3
                // gives 900-360+96-48 = 588.
                val beginNum =
                        intArray[0] - AppUtil.dp2px(120f) + mView.findViewById<LayoutHeader>(R.id.layout_header).moreImg.width - dp8 * 2
                // Vertical offset is the icon's bottom edge minus the real status bar height and
                // 8dp, so the popup opens just under the icon in window coordinates.
                val endNum =
                        intArray[1] - AppUtil.getStatusBarReal(mContext) + mView.findViewById<LayoutHeader>(R.id.layout_header).moreImg.height - dp8
                val fragment = ChatMoreDialogFragment.newInstance(beginNum, endNum, 1)
                fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick(type: Int) {
                        when (type) {
                            // Only result type 3 from the popup is handled; it leads to the clear
                            // confirmation rather than clearing at once.
                            3 -> {
                                deleteTipDialog()
                            }
                        }
                    }
                }
                fragment.show(mContext.supportFragmentManager, ChatMoreDialogFragment::class.java.name)
            }
        })

        val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl) as SmartRefreshLayout
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        // Wires the refresh layout to the recycler before the adapter is attached. Both listeners
        // below drive the same requestData with different paging.
        ViewUtil.initSrlRecycler(srl, recyclerView, true)

        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)

        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener(object :
                OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData(true)
            }
        })
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener(object :
                OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestData(false)
            }
        })
    }

    /**
     * Asks for confirmation first. Only the confirm callback sends the clear request, so
     * dismissing the dialog changes nothing.
     */
    fun deleteTipDialog() {
        val fragment = AppTipDialogFragment.newInstance("确定清空消息吗？")
        fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                requestQingkongXiaoxi()
            }
        }
        fragment.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * Shows a blocking loader, calls the clear endpoint and, on success, reloads from page 1 so
     * the list matches the now-empty server data.
     */
    private fun requestQingkongXiaoxi() {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.clearKanguowoList(), mContext, this, object :
                HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                // Passes null for the refresh layout because this call came from a dialog, not
                // from a pull or load-more gesture.
                BaseRequestUtil.nextInfoCommon(mContext, this@KanguowoListFragment, null, 1)

                requestData()
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@KanguowoListFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * Nullable until initView assigns it. Notifications use ?. so earlier data callbacks update
     * only mList.
     */
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    /**
     * The first load shows the loading state and always starts from page 1.
     */
    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * Lets onResume skip the first resume after setup, since the first page load already schedules
     * the SVGA pass.
     */
    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }

        // Later resumes, such as returning from UserInfoActivity, replay the SVGA pass on the
        // visible rows.
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * isFirst=true restarts at page 1. false asks for the current pageNum, which initViewData has
     * already moved past the last page loaded.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        // Clears the done flag and cancels any pending delayed pass before the list changes, so a
        // stale callback cannot notify positions of old data.
        isLoadSvga = false
        executorObjInstanceSvga?.destroy()
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.shuikanguowoList(pageNum, 20), mContext, this,
                object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@KanguowoListFragment,
                                mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))

                        // A response with null data updates only the refresh state. The list,
                        // paging and last-page flag stay as they were.
                        t.data?.also {
                            initViewData(isFirst, t.total, it)
                        }
                    }

                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@KanguowoListFragment, errorInfo,
                                mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                    }
                })
    }

    fun initViewData(
            isFirst: Boolean,
            total: Int,
            mList: ArrayList<PersonInfoBean>
    ) {
        // Moves the page counter after every successful response. A refresh sets it to 1, success
        // makes it 2, and the next load-more then asks for page 2 with size 20.
        pageNum++

        if (isFirst) {
            // A first-page load replaces the list. Because the adapter holds this same ArrayList,
            // the full notify below is required.
            this.mList.clear()
        }
        val list = this.mList
        val startPos = list.size
        this.mList.addAll(mList)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            // Inserts only the new rows after the old end. With 20 rows shown and 20 received, the
            // range is positions 20 to 39.
            mAdapter?.notifyItemRangeInserted(startPos, mList.size)
        }

        // 能播放SVGA时延迟播放
        delayLoadSvga()

        if (this.mList.isEmpty()) {
            // 显示没有数据布局
            showEmptyNoDataView()
        }

        // Load-more stops when the list is empty, the total is reached or the page came back
        // empty. For example, with total 45, pages of 20, 20 and 5 bring the size to 45, which is
        // at least 45, so it stops.
        isLastPage = this.mList.isEmpty() || this.mList.size >= total || mList.isEmpty()
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /**
     * The data backing the adapter. It is filled only by initViewData and read by position in the
     * bind, attach and click code.
     */
    private val mList = ArrayList<PersonInfoBean>()

    /**
     * Schedules one SVGA pass for the visible rows. It returns early until the root exists, when a
     * pass has already run, or while a load or refresh is in progress.
     */
    private fun delayLoadSvga() {
        if (!isInitRoot) {
            return
        }

        if (isLoadSvga) {
            return
        }
        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isLoading || mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                        .isRefreshing) {
            return
        }

        // The executor is created on demand because requestData and the settling scroll state
        // destroy its pending work.
        if (executorObjInstanceSvga == null) {
            executorObjInstanceSvga = ExecutorObjInstance()
        }
        // 延迟1秒加载SVGA
        val delay = if (isFirstLoadSvga) 1000L else 1000L
        executorObjInstanceSvga?.delayInvoke(mContext as Activity, delay, object
            : ExecutorObj.DelayCallBack {
            override fun callBack() {
                // The state is checked again when the delay ends, since a scroll, a new request or
                // hiding the page may have happened during the second.
                if (!isLoadSvga) {
                    if (isUserVisible()) {
                        // The flag is set before the notify so the payload bind passes true to
                        // ModuleUtil and later triggers are ignored.
                        isLoadSvga = true
                        isFirstLoadSvga = false

                        val mLayoutManager = mView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager
                        if (mLayoutManager is LinearLayoutManager) {
                            val firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()
                            val lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition()
                            this@KanguowoListFragment.firstVisiblePos = firstVisibleItemPosition
                            this@KanguowoListFragment.lastVisiblePos = lastVisibleItemPosition
                        }

                        // Refreshes at most 10 rows starting at the first visible one. For
                        // example, rows 3 to 9 give min(7, 10) = 7, and rows 0 to 14 give min(15,
                        // 10) = 10.
                        mAdapter?.notifyItemRangeChanged(
                                this@KanguowoListFragment.firstVisiblePos,
                                min(this@KanguowoListFragment.lastVisiblePos - this@KanguowoListFragment.firstVisiblePos + 1, 10),
                                "refreshSVGAView"
                        )
                    }
                }
            }
        })
    }

    private fun initMainRecyclerAdapter(
            mRecyclerView: RecyclerView,
            mList: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        mRecyclerView.clipToPadding = false

        val mAdapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.xiaoxi_item_kanguowo_list, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
                // With no payload the row is fully rebound. With a payload only the SVGA views are
                // updated.
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position)
                } else {
                    val realPosition = getRealPosition(holder)
                    // Drops payloads for rows whose position no longer fits mList, such as right
                    // after the list was cleared.
                    if (realPosition < 0 || realPosition > mList.size - 1) {
                        return
                    }
                    var firstVisibleItemPosition = -1
                    var lastVisibleItemPosition = -1
                    // If both stored positions are still 0 or less, meaning none are recorded yet
                    // or only row 0 is visible, every row counts as inside the viewport. Otherwise
                    // only rows between them do.
                    val isScrollViewPort = if (this@KanguowoListFragment.firstVisiblePos <= 0 && this@KanguowoListFragment.lastVisiblePos <= 0) {
                        true
                    } else {
                        firstVisibleItemPosition = this@KanguowoListFragment.firstVisiblePos
                        lastVisibleItemPosition = this@KanguowoListFragment.lastVisiblePos
                        firstVisibleItemPosition <= realPosition && lastVisibleItemPosition >= realPosition
                    }
                    val mHolder = holder.itemView
                    val mModel = mList.get(position)
                    payloads.forEach { p ->
                        when (p) {
                            "refreshSVGAView" -> {
                                // The avatar frame animation is always hidden before the title
                                // SVGA is set up.
                                mHolder.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_chat).visibility = View.INVISIBLE
                                ModuleUtil.setChenghaoSvgaData(
                                        this@KanguowoListFragment.mContext as Activity,
                                        this@KanguowoListFragment,
                                        mModel as BaseDataBean,
                                        mHolder.findViewById<MySVGAImageView>(R.id.chenghao_tip_img),
                                        mHolder.findViewById<TextViewApp>(R.id.chenghao_tip_img_text),
                                        this@KanguowoListFragment.isLoadSvga,
                                        isScrollViewPort
                                )
                            }
                        }
                    }
                }
            }

            // Rows that scroll into view get the same SVGA setup with the current flag, so rows
            // outside the first 10 refreshed still get the update.
            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                if (holder is MainViewHolder) {
                    val mHolder = holder.itemView
                    val position = holder.adapterPosition
                    // adapterPosition can be -1 while changes are pending, so out-of-range
                    // positions are skipped.
                    if (position < 0 || position >= mList.size) {
                        return
                    }
                    val isScrollViewPort = if (this@KanguowoListFragment.firstVisiblePos <= 0 && this@KanguowoListFragment.lastVisiblePos <= 0) {
                        true
                    } else {
                        this@KanguowoListFragment.firstVisiblePos <= position && this@KanguowoListFragment.lastVisiblePos >= position
                    }
                    val mModel = mList.get(position)
                    mHolder.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_chat).visibility = View.INVISIBLE
                    ModuleUtil.setChenghaoSvgaData(
                            this@KanguowoListFragment.mContext as Activity,
                            this@KanguowoListFragment,
                            mModel as BaseDataBean,
                            mHolder.findViewById<MySVGAImageView>(R.id.chenghao_tip_img),
                            mHolder.findViewById<TextViewApp>(R.id.chenghao_tip_img_text),
                            this@KanguowoListFragment.isLoadSvga,
                            isScrollViewPort
                    )
                }
            }

            // The full bind fills avatar, name, relative view time and a fixed content line. The
            // unread badge is always hidden.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val mHolder = holder.itemView
                    val mModel = mList.get(position)

                    mHolder.findViewById<CircleImageView>(R.id.header_icon)
                            .setCircleImageUrl(mModel.headIcon)

                    // 名称
                    val nickName = mModel.nickname
                    mHolder.findViewById<TextViewApp>(R.id.name_message).text = nickName

                    // 时间
                    val messageTime = toSumTime(timToLong(mModel.viewTime))
                    mHolder.findViewById<TextViewApp>(R.id.time_message).text = messageTime
                    mHolder.findViewById<TextViewApp>(R.id.time_message).visibility = View.VISIBLE

                    // 消息内容
                    val messageContent = "查看了你的个人信息"
                    mHolder.findViewById<TextViewApp>(R.id.content_message).text = messageContent
                    // The content text is a fixed non-empty string, so this layout always ends up
                    // visible.
                    mHolder.findViewById<LinearLayout>(R.id.content_message_layout).visibility = if (messageContent.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    // 消息数
                    mHolder.findViewById<TextViewApp>(R.id.circle_red_message).visibility = View.GONE
                }
            }
        }

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.show("onScrollStateChanged newState:$newState ", "onViewAttachedToWindow")
                // Idle state: if no pass has run yet, it records the visible range and schedules
                // one. In both cases it stores the range for later binds.
                if (newState == 0) {
                    val isRefresh = !isLoadSvga

                    val mLayoutManager = recyclerView.layoutManager
                    if (mLayoutManager is LinearLayoutManager) {
                        val firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()
                        val lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition()
                        if (isRefresh) {
                            this@KanguowoListFragment.firstVisiblePos = firstVisibleItemPosition
                            this@KanguowoListFragment.lastVisiblePos = lastVisibleItemPosition
                            delayLoadSvga()
                        }

                        this@KanguowoListFragment.firstVisiblePos = firstVisibleItemPosition
                        this@KanguowoListFragment.lastVisiblePos = lastVisibleItemPosition
                    }
                } else if (newState == 1) {

                } else {
                    // Settling after a fling cancels the pending pass and clears the flag, so the
                    // next idle state schedules a fresh one.
                    isLoadSvga = false
                    executorObjInstanceSvga?.destroy()
                }
            }
        })

        mAdapter.setOnItemClickListener(object :
                BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }

                // Reads mList directly, since the click position indexes the same list the adapter
                // shows.
                val mModel = mList[position]

                UserInfoActivity.newInstance(mContext, mModel.userId)
            }
        })

        val mLayoutManager = LinearLayoutManager(mContext)

        mLayoutManager.orientation = LinearLayoutManager.VERTICAL

        mRecyclerView.addItemDecoration(
                LinearItemDecoration.Builder(mContext)
                        .setSpan(R.dimen.dp_05)
                        .setLeftPadding(R.dimen.dp_16)
                        .setRightPadding(R.dimen.dp_16)
                        .setShowLastLine(false)
                        .setColorResource(R.color.gray_e1)
                        .build()
        )

        val animator: RecyclerView.ItemAnimator? = mRecyclerView.itemAnimator
        if (animator != null) {
            // A change duration of 0 lets payload updates redraw rows at once, without the item
            // animator's change animation.
            animator.changeDuration = 0
        }

        mRecyclerView.layoutManager = mLayoutManager

        // 设置适配器
        mRecyclerView.adapter = mAdapter

        return mAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.xiaoxi_fragment_xitong_xiaoxi_list
    }

    companion object {

        /**
         * Puts entryType in the arguments so it is restored in onCreate when the system recreates
         * the fragment.
         */
        fun newInstance(entryType: Int = 0): KanguowoListFragment {
            val fragment = KanguowoListFragment()
            val args = Bundle()
            args.putInt("entryType", entryType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Positions start at 0. Until a scroll or a delayed pass records real values, the viewport
     * check treats all rows as visible.
     */
    var lastVisiblePos = 0
    var firstVisiblePos = 0

    /**
     * True once a pass has run for the current data and scroll position. requestData and the
     * settling scroll state reset it.
     */
    var isLoadSvga = false

}
