/*
 * Shows a paged list of people asking to be taken on as apprentices, with accept and reject
 * buttons on each pending row. Data goes from the refresh layout's listeners (or initData and
 * retry) into requestData, which fetches a page of 20 and hands it to initViewData to fill mList,
 * which is the same list the adapter shows. After each page, resume or idle scroll, delayLoadSvga
 * waits one second and then sends a "refreshSVGAView" payload to the visible rows so that only
 * their title SVGA views are rebuilt. The scroll listener, requestData and the delayed callback
 * share isLoadSvga, firstVisiblePos, lastVisiblePos and executorObjInstanceSvga. Dragging,
 * settling or a new request clears isLoadSvga and destroys the pending pass.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration
import rx.Observable
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.isNoLoginToLogin

class NewShoutuListFragment : BaseFragment() {
    //进入入口
    private var entryType = 0
    /**
     * Stays null until initView runs, so every use goes through ?. and a notify that arrives
     * earlier is skipped.
     */
    internal var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    //是否是首次Resume
    private var isFirstResume = true

    /**
     * The adapter gets this same instance as personList, so clear and addAll here are what it
     * shows; reassigning the field would break that link.
     */
    private val mList = ArrayList<PersonInfoBean>()

    override fun getEmptyLayout(): View? {
        return mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    /**
     * Reads the key that newInstance writes; with no arguments or no key, entryType stays 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType", 0)
        }
    }

    /**
     * Runs only once the root layout is built. It scrolls to the top and fires autoRefresh, whose
     * refresh listener from initView calls requestData(true). The drag rate is set to 1 only for
     * the auto refresh and then put back to 2.5.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
        val refreshLayout = mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        if (refreshLayout!!.isEnableRefresh) {
            mView?.findViewById<RecyclerView>(R.id.recycler_view)?.smoothScrollToPosition(0)
            refreshLayout.setHeaderMaxDragRate(1f)
            refreshLayout.autoRefresh(0)
            refreshLayout.setHeaderMaxDragRate(2.5f)
        }
    }
    /**
     * Nothing happens before the view is initialised. The first time the page becomes visible it
     * builds the root layout; on later visible hints it only schedules an SVGA pass for the rows
     * already shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            } else {
                delayLoadSvga()
            }
        }
    }

    /**
     * Builds the root right away only if the page is already visible when created; otherwise
     * setUserVisibleHint builds it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun getLayoutId(): Int {
        return R.layout.xiaoxi_fragment_xitong_xiaoxi_list
    }

    /**
     * Adds the status bar height as a top margin on view_temp_xiaoxi so the header sits below the
     * status bar.
     */
    override fun initView(mView: View) {
        val viewById = mView.findViewById<View>(R.id.view_temp_xiaoxi)
        viewSetLayoutParamsMarginLinear(viewById, 0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("收我为徒")
        val smartRefreshLayout = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(smartRefreshLayout, recyclerView, true)
        // The adapter gets mList itself, not a copy.
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)

        // Pull to refresh restarts at page 1, while load more goes on from the current pageNum.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
    }


    /**
     * Asks for confirmation and calls requestQingkongXiaoxi only on confirm.
     */
    private fun deleteTipDialog() {
        val tipDialog = AppTipDialogFragment.newInstance(
            "确定清空消息吗？"
        )
        tipDialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                requestQingkongXiaoxi()
            }
        }
        tipDialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * Shows the loading state, then loads page 1.
     */
    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }


    /**
     * This is true once a delayed SVGA pass has run for the current list and scroll position. It
     * is cleared by a new request and by a drag or settling scroll.
     */
    internal var isLoadSvga = false


    /**
     * Skips the first resume after the root is built, because the first page load schedules its
     * own SVGA pass from initViewData. Every later resume, such as coming back from another
     * screen, schedules one. If the root is not built yet, the method returns before isFirstResume
     * is cleared.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        //打开这个页面是首次不加载数据 onResume都会执行
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }

    /**
     * Reloads page 1 only when isNoLoginToLogin returns true.
     */
    override fun retry() {
        if (isNoLoginToLogin(mContext)) {
            showEmptyLoading()
            requestData(true)
        }
    }


    /**
     * Last known visible row range, used by both bind paths to set isShowSVGA. When both are 0 or
     * less, every row counts as shown; otherwise a row outside the range, e.g. row 10 with range
     * 3..8, gets isShowSVGA false.
     */
    internal var firstVisiblePos = 0
    internal var lastVisiblePos = 0

    /**
     * pageNum is only reset here and only advanced in initViewData after a success, so a failed
     * load more asks for the same page again. isLoadSvga is cleared and the pending delayed pass
     * destroyed so that a pass planned for the old list cannot run against the new one.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }

        isLoadSvga = false

        //SVGA释放
        executorObjInstanceSvga?.destroy()
        // Page size is 20, and pageNum is 1-based.
        val observable: Observable<BaseResponse<ArrayList<PersonInfoBean>>> = BaseRequestUtil.getHttpApi().newShoutuList(pageNum, 20)
        BaseRequestUtil.requestApiList(
            observable,
            mContext,
            this@NewShoutuListFragment,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    // If data is null, initViewData is not called, so pageNum, the list and
                    // load-more state stay as they were.
                    BaseRequestUtil.nextInfoCommon(mContext, this@NewShoutuListFragment, mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl))

                    val data = t.data
                    if (data != null) {
                        initViewData(isFirst, t.total, data)
                    }
                }

                override fun error(errorInfo: String) {
                    // On failure the list and pageNum are left untouched, so the next refresh or
                    // load more repeats the same page.
                    BaseRequestUtil.errorInfoCommon(mContext, this@NewShoutuListFragment, errorInfo, mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                }

            }
        )
    }

    /**
     * Applies one successful page. Example: mList holds 20, total is 45 and 20 more arrive, so
     * they are inserted at 20..39 and 40 < 45 keeps load more on. The next page brings 5, giving
     * 45 >= 45, so isLastPage becomes true and load more is turned off.
     */
    internal fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        //请求成功 才能 增加页码
        this@NewShoutuListFragment.pageNum++
        if (isFirst) {
            this@NewShoutuListFragment.mList.clear()
        }
        // Read after a possible clear, so on a first page it is 0; on later pages it is the old
        // size, where the new rows start.
        val insertPos = mList.size

        // Appended in server order, with no check for rows that are already in the list.
        this@NewShoutuListFragment.mList.addAll(data)
        // A first page replaces the whole content and needs a full notify; later pages only insert
        // a range.
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(insertPos, data.size)
        }

        //延迟加载SVGA
        delayLoadSvga()

        //空布局
        if (this@NewShoutuListFragment.mList.isEmpty()) {
            // An empty first page, or an empty list after any page, switches to the no-data view;
            // isLastPage then also becomes true below.
            showEmptyNoDataView()
        }


        //判断是否是最后一页
        isLastPage = (mList.isEmpty() || mList.size >= total || data.isEmpty())

        //判断是否能加载更多
        mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)?.setEnableLoadMore(!isLastPage)
    }

    /**
     * Schedules a single SVGA pass for the visible rows. It does nothing before the root is built,
     * after a pass has already run for the current state, or while loading or refreshing, since
     * the list is about to change and requestData will reschedule. The executor is created lazily
     * and reused; requestData and drag or settle destroy its pending call.
     */
    private fun delayLoadSvga() {
        if (!isInitRoot) {
            return
        }
        if (isLoadSvga) {
            return
        }
        val refreshLayout = mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        if (refreshLayout!!.isLoading) {
            return
        }
        if (refreshLayout.isRefreshing) {
            return
        }
        if (executorObjInstanceSvga == null) {
            executorObjInstanceSvga = ExecutorObjInstance()
        }
        // Runs after a 1000 ms delay on the host Activity, so a quick scroll or request in between
        // can cancel it.
        executorObjInstanceSvga?.delayInvoke(mContext as Activity,
            1000L, object : ExecutorObj.DelayCallBack {
                override fun callBack() {
                    //当前用户不可见 不执行
                    if (isLoadSvga) {
                        return
                    }
                    if (!isUserVisible()) {
                        return
                    }
                    // Set before the notify so that binds triggered by it, and any later
                    // delayLoadSvga call, see the pass as done.
                    isLoadSvga = true
                    isFirstLoadSvga = false
                    //获取当前第一个和最后一个显示的item的位置firstVisiblePos和lastVisiblePos
                    val recyclerView = mView?.findViewById<RecyclerView>(R.id.recycler_view)
                    val layoutManager = recyclerView!!.layoutManager
                    // With any other layout manager the last stored range is kept.
                    if (layoutManager is LinearLayoutManager) {
                        val llm = layoutManager
                        val newFirstVisiblePos = llm.findFirstVisibleItemPosition()
                        val newLastVisiblePos = llm.findLastVisibleItemPosition()
                        firstVisiblePos = newFirstVisiblePos
                        lastVisiblePos = newLastVisiblePos
                    }
                    // Limits the payload update to 10 rows from the first visible row. Example:
                    // rows 2..15 are visible, so min(14, 10) = 10 and rows 2..11 get the payload.
                    mAdapter?.notifyItemRangeChanged(
                        firstVisiblePos,
                        Math.min(lastVisiblePos - firstVisiblePos + 1, 10),
                        "refreshSVGAView"
                    )
                }
            })
    }

    /**
     * Wires up the adapter, the scroll listener that drives SVGA passes, item clicks, dividers and
     * the layout manager; personList is mList. clipToPadding false lets rows draw into the list's
     * padding.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        personList: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        recyclerView.clipToPadding = false
        val baseRecyclerAdapter: BaseRecyclerAdapter<PersonInfoBean> =
            object :
                BaseRecyclerAdapter<PersonInfoBean>(
                    R.layout.xiaoxi_item_new_friend_list,
                    personList
                ) {

                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun onBindViewHolder(
                    holder: RecyclerView.ViewHolder,
                    position: Int,
                    payloads: MutableList<Any>
                ) {
                    // An empty payload means a full bind through the two-argument
                    // onBindViewHolder. Any payload means only the title SVGA views are rebuilt
                    // and the rest of the row is left as it is.
                    if (payloads.isEmpty()) {
                        onBindViewHolder(holder, position)
                    } else {
                        //防止 payloads 与列表不一致闪退
                        val realPosition = getRealPosition(holder)
                        if (realPosition < 0) {
                            return
                        }
                        if (realPosition > personList.size - 1) {
                            return
                        }
                        //只在可见范围内显示SVGA
                        var isShowSVGA = true
                        // A stored range of 0..0 or below is read as unknown, so the row is shown;
                        // this also covers a list where only row 0 is visible.
                        if (firstVisiblePos <= 0 && lastVisiblePos <= 0) {
                            isShowSVGA = true
                        } else {
                            if (firstVisiblePos > realPosition || lastVisiblePos < realPosition) {
                                isShowSVGA = false
                            }
                        }
                        val itemView: View =
                            holder.itemView
                        val info: PersonInfoBean =
                            personList[position]


                        // Only the "refreshSVGAView" payload is acted on; other payload values are
                        // ignored.
                        for (stringObjectEntry in payloads) {
                            if (stringObjectEntry == "refreshSVGAView") {
                                val headerImg =
                                    itemView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person)
                                // The header SVGA view is hidden on every pass. The title views go
                                // to ModuleUtil with the current isLoadSvga and isShowSVGA flags.
                                headerImg.visibility = View.INVISIBLE

                                val chenghaoTipImg =
                                    itemView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img)
                                val chenghaoTipText =
                                    itemView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text)
                                ModuleUtil.setChenghaoSvgaData(
                                    mContext as Activity,
                                    this@NewShoutuListFragment,
                                    info,
                                    chenghaoTipImg,
                                    chenghaoTipText,
                                    isLoadSvga,
                                    isShowSVGA
                                )
                            }
                        }


                    }
                }

                // Runs each time a row scrolls onto the screen and applies the title SVGA with the
                // current flags. While a scroll is active isLoadSvga is false, so the flag passed
                // is false until the next idle pass.
                override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                    if (holder is MainViewHolder) {
                        val holder1 = holder
                        val itemView: View = holder1.itemView
                        val position: Int = holder1.adapterPosition
                        // adapterPosition is negative when the holder has no position, and can go
                        // past the list after a refresh, so both cases return early.
                        if (position < 0 || position >= personList.size) {
                            return
                        }
                        var isShowSVGA = true
                        if (firstVisiblePos <= 0 && lastVisiblePos <= 0) {
                            isShowSVGA = true
                        } else {
                            if (firstVisiblePos > position || lastVisiblePos < position) {
                                isShowSVGA = false
                            }
                        }
                        val info: PersonInfoBean =
                            personList[position]
                        val headerImg = itemView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person)
                        headerImg.visibility = View.INVISIBLE

                        val chenghaoTipImg =
                            itemView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img)
                        val chenghaoTipText =
                            itemView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text)
                        ModuleUtil.setChenghaoSvgaData(
                            mContext as Activity,
                            this@NewShoutuListFragment,
                            info,
                            chenghaoTipImg,
                            chenghaoTipText,
                            isLoadSvga,
                            isShowSVGA
                        )
                    }
                }


                // Full bind of a row. A null nickname shows as empty text, and the time label is
                // always hidden.
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val mainViewHolder = holder
                        val itemView = mainViewHolder.itemView
                        val info = personList[position]

                        val headerIcon = itemView.findViewById<CircleImageView>(R.id.header_icon)
                        headerIcon.setCircleImageUrl(info.headIcon)
                        val nickname = info.nickname ?: ""

                        val nameMessage = itemView.findViewById<TextViewApp>(R.id.name_message)
                        nameMessage.text = nickname
                        //时间
                        val timeMessage = itemView.findViewById<TextViewApp>(R.id.time_message)
                        timeMessage.visibility = View.GONE


                        val content = info.remarks
                        // Empty or null remarks fall back to a default greeting, so contentStr is
                        // never empty and the layout below always ends up VISIBLE.
                        val contentStr =
                            if (content.isNullOrEmpty()) "Hi~我们成为师徒吧" else content

                        val contentMessage =
                            itemView.findViewById<TextViewApp>(R.id.content_message)
                        contentMessage.text = contentStr

                        val contentMessageLayout = itemView.findViewById<LinearLayout>(R.id.content_message_layout)
                        contentMessageLayout.visibility = if (contentStr.isNotEmpty()) View.VISIBLE else View.GONE


                        itemView.findViewById<TextViewApp>(R.id.circle_red_message).visibility = View.GONE


                        //0待处理，1已同意，2已拒绝
                        val tongyi = itemView.findViewById<TextViewApp>(R.id.tongyi_text)
                        tongyi.text = "同意"
                        // Both action buttons show only for status 0 (pending); any other status
                        // hides them.
                        tongyi.visibility = if (info.status == 0) View.VISIBLE else View.GONE

                        val jujue = itemView.findViewById<TextViewApp>(R.id.jujue_text)
                        jujue.text = "拒绝"
                        jujue.setTextColor(itemView.resources.getColor(R.color.white))
                        jujue.setBackgroundResource(R.drawable.corner_big_bg_jujue_gradient)
                        jujue.visibility = if (info.status == 0) View.VISIBLE else View.GONE

                        val jieguoTxt = itemView.findViewById<TextViewApp>(R.id.jieguo_tip_text)
                        jieguoTxt.visibility = if (info.status == 0) View.GONE else View.VISIBLE
                        // Any status other than 1 reads as rejected, but the text is only visible
                        // when the status is not 0.
                        jieguoTxt.text = if (info.status == 1) "已同意" else "已拒绝"


                        //拒绝同意
                        tongyi.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (AppUtil.isFastClick()) {
                                    return
                                }
                                requestTongyiJujueHaoyou("确定同意拜Ta为师吗？", info, 1)
                            }
                        })
                        jujue.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (AppUtil.isFastClick()) {
                                    return
                                }
                                requestTongyiJujueHaoyou("确定拒绝拜Ta为师吗？", info, 2)
                            }
                        })
                    }
                }
            }
        //添加滚动事件监听器
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            // Dragging and settling clear isLoadSvga and cancel the pending pass, so rows attached
            // during the scroll get isLoadSvga false. When scrolling stops, a new pass is
            // scheduled for the stopped range only if none has run; the stored range is updated
            // either way.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.show(
                    "onScrollStateChanged newState:" + newState + " ",
                    "onViewAttachedToWindow"
                )
                // RecyclerView滚动状态改变时处理逻辑
                when (newState) {
                    // Dragging and settling cancel a pending SVGA pass.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // True only when no pass has run since the last reset, so an idle state
                        // that follows an already finished pass schedules nothing.
                        var isLoad = false
                        if (!isLoadSvga) {
                            isLoad = true
                        }
                        val layoutManager: RecyclerView.LayoutManager? =
                            recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val llm = layoutManager
                            val newFirstVisiblePos = llm.findFirstVisibleItemPosition()
                            val newLastVisiblePos = llm.findLastVisibleItemPosition()
                            if (isLoad) {
                                //获取当前第一个和最后一个显示的item的位置firstVisiblePos和lastVisiblePos
                                firstVisiblePos = newFirstVisiblePos
                                lastVisiblePos = newLastVisiblePos
                                delayLoadSvga()
                            }
                            // Also updated when no pass is scheduled, so later attaches test
                            // against the current screen.
                            firstVisiblePos = newFirstVisiblePos
                            lastVisiblePos = newLastVisiblePos
                        }
                    }
                    else -> {
                        //滑动动画被执行时回调
                        isLoadSvga = false
                        //SVGA释放
                        executorObjInstanceSvga?.destroy()
                    }
                }
            }
        })

        //设置item的点击监听器
        baseRecyclerAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            // Ignores fast repeat clicks and opens the profile of that row's userId.
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val info = personList.get(position)
                prilenix.hzy.wukong.mine.UserInfoActivity.newInstance(mContext, info.userId)
            }
        })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // Thin divider lines inset on the left and right, with no line after the last row.
        recyclerView.addItemDecoration(
            LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_16)
                .setRightPadding(R.dimen.dp_16)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build()
        )
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null) {
            // With zero change duration, payload and full notifies redraw rows without a visible
            // change animation.
            itemAnimator.changeDuration = 0
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = baseRecyclerAdapter
        return baseRecyclerAdapter
    }


    /**
     * Asks for confirmation, then sends applyId and the new status as strings; a null prompt shows
     * as empty text. On success it shows the server message, sets info.status locally and redraws
     * everything, so the row swaps its buttons for the result text without a reload. On error the
     * row's status is left unchanged.
     */
    internal fun requestTongyiJujueHaoyou(contentStr: String?, info: PersonInfoBean, status: Int) {
        val tipDialog = AppTipDialogFragment.newInstance(
            contentStr ?: "", "拜Ta为师"
        )
        tipDialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                // The loading dialog is shown before the request is sent.
                mContext.showDialogLoading(true)

                val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
                chatRoomInfo.applyId = info.applyId.toString()
                chatRoomInfo.status = status.toString()
                val observable = BaseRequestUtil.getHttpApi().shenheShoutu(chatRoomInfo)
                BaseRequestUtil.requestApiEntity(
                    observable,
                    mContext,
                    this@NewShoutuListFragment,
                    object : HttpObserver<JPushBean>(mContext) {
                        override fun next(t: BaseResponse<JPushBean>) {
                            BaseRequestUtil.nextInfoCommon(
                                mContext,
                                this@NewShoutuListFragment,
                                null,
                                1
                            )
                            showToastCenterText(mContext as Activity, t.msg)
                            info.status = status
                            mAdapter?.notifyDataSetChanged()
                        }

                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(
                                mContext,
                                this@NewShoutuListFragment,
                                errorInfo,
                                null,
                                1
                            )
                        }

                    }
                )
            }
        }
        tipDialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun requestQingkongXiaoxi() {
    }

    companion object {
        /**
         * Stores entryType under the same key that onCreate reads; the default is 0.
         */
        fun newInstance(entryType: Int= 0): NewShoutuListFragment {
            val fragment = NewShoutuListFragment()
            val args = Bundle()
            args.putInt("entryType", entryType)
            fragment.arguments = args
            return fragment
        }
    }
}
