/*
 * Shows a paged, pull-to-refresh list of PersonInfoBean users whose data source depends on the
 * entryType passed in the arguments: a keyword user search, a follower list, a friend list, or a
 * filler list for any other value. The fragment builds its root layout lazily, only once it is
 * visible, then initView wires the refresh layout and adapter and initData starts the first load
 * unless it is in search mode. Every load goes through requestData, and the response comes back to
 * initViewData, which appends the rows, advances pageNum and decides whether more pages remain.
 * After loads and scroll stops, delayLoadSvga waits one second and then asks the adapter to redraw
 * the visible rows with the "refreshSVGAView" payload. The rest of the class sends one-off
 * requests for the rows' action buttons (friend, proposal, baishi/shoutu and chat invite) and
 * shows a toast with the result.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import kotlin.math.min

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

class FensiBangListFragment : BaseFragment() {
    /**
     * Target user from the arguments; the follower request sends it only when it is above zero, so
     * the default 0 from newInstance sends null instead.
     */
    private var userId: Int = 0
    /**
     * Lets onResume skip the first resume, because the first load already schedules the animation
     * pass through initViewData.
     */
    private var isFirstResume: Boolean = true
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * True only for ENTRY_TYPE_SEARCH_PERSON_LIST until requestSearchData clears it; while it is
     * set, initData does not start a load.
     */
    private var isSearch: Boolean = false
    /**
     * The scroll listener and the delayed animation callback both write this visible range, and
     * the adapter refresh in delayLoadSvga reads it.
     */
    public var firstVisiblePos: Int = 0
    public var lastVisiblePos: Int = 0
    /**
     * Marks that a refresh pass has run for the current visible rows. Drag, settling and
     * requestData set it back to false, so that the next idle state or load schedules a new pass.
     */
    internal var isLoadSvga:Boolean = false

    /**
     * The empty, loading and no-data states are shown over the refresh layout rather than the
     * whole view.
     */
    override fun getEmptyLayout(): View? = mView.findViewById(R.id.srl)

    companion object {
        const val ENTRY_TYPE_FENSIBANG = 0 //粉丝榜
        const val ENTRY_TYPE_FENSI_LIST = 1 //粉丝列表
        const val ENTRY_TYPE_BAISHI_LIST = 2 //拜师列表
        const val ENTRY_TYPE_SHOUTU_LIST = 3 //收徒列表
        const val ENTRY_TYPE_SEARCH_PERSON_ADD_FRIEND = 4 //添加好友搜索好友
        const val ENTRY_TYPE_SEARCH_PERSON_LIST = 5 //搜索用户列表
        const val ENTRY_TYPE_FRIEND_LIST_YAOQINGLIAOTIAN = 6 //好友列表->邀请聊天
        const val ENTRY_TYPE_QIUHUN_LIST = 7 //求婚列表
        const val ENTRY_TYPE_FRIEND_LIST_FENXIANG = 8 //好友列表->分享聊天室

        // Both values go into the arguments Bundle, so onCreate reads them back after the system
        // recreates the fragment. userId defaults to 0 for lists that don't need it.
        fun newInstance(entryType: Int, userId: Int = 0): FensiBangListFragment {
            val args = FensiBangListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("userId", userId)
            args.arguments = bundle
            return args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
            userId = it.getInt("userId")
            // Only the search-list entry waits for an explicit search. The add-friend search entry
            // (4) loads at once through initData.
            isSearch = entryType == ENTRY_TYPE_SEARCH_PERSON_LIST
        }
    }

    /**
     * Declared after onCreate but initialised at construction, so it holds ENTRY_TYPE_FENSIBANG
     * until onCreate reads the arguments.
     */
    private var entryType = ENTRY_TYPE_FENSIBANG

    internal fun isFromFensiBang() = entryType == ENTRY_TYPE_FENSIBANG

    internal fun isFromFensiList() = entryType == ENTRY_TYPE_FENSI_LIST

    internal fun isFromBaishiList() = entryType == ENTRY_TYPE_BAISHI_LIST

    internal fun isFromQiuhunList() = entryType == ENTRY_TYPE_QIUHUN_LIST

    internal fun isFromShoutuList() = entryType == ENTRY_TYPE_SHOUTU_LIST

    internal fun isFromAddFriendList() = entryType == ENTRY_TYPE_SEARCH_PERSON_ADD_FRIEND

    internal fun isFromFriendListYaoqinglt() = entryType == ENTRY_TYPE_FRIEND_LIST_YAOQINGLIAOTIAN

    internal fun isFromFriendListFenxiangRoom() = entryType == ENTRY_TYPE_FRIEND_LIST_FENXIANG

    private fun isFromSearchPersonList() = entryType == ENTRY_TYPE_SEARCH_PERSON_LIST

    /**
     * Does nothing until the root layout exists, and only acts when pull-to-refresh is enabled on
     * the layout.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot)
            return
        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            // The drag rate is lowered to 1.0 just for the programmatic autoRefresh(0) and then
            // restored to 2.5, so the automatic header pull stays shorter than a manual one.
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1.0f)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Builds the root layout lazily on the first time the page becomes visible. Later visits only
     * reschedule the animation pass, because the data is already loaded.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView)
            return
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            } else {
                delayLoadSvga()//加载svga动画
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is not visible yet, it returns the bare view, and initRootLayout runs
        // later from setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }


    private var chatRoomInfo: DataInfoBean? = null

    /**
     * Sticky MAIN-thread subscriber: it receives the last posted ChatRoomInfoYaoqingEvent and
     * keeps its room so requestSendYaoqingLiaotian can embed it in invite messages.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomInfoYaoqingEvent) {
        chatRoomInfo = event.chatRoomInfo
    }

    class ChatRoomInfoYaoqingEvent {
        var chatRoomInfo: DataInfoBean? = null
    }

    override fun onStart() {
        super.onStart()
        // Runs EventBusUtil.removeAllSticky on every start, after the sticky chat room event may
        // already have been delivered to eventInfo.
        EventBusUtil.removeAllSticky()
    }

    override fun initView(mView: View) {
        MyLogUtils.msg(mTAG, "entryType = $entryType")
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        // A pull-down reloads from page one, and the load-more gesture asks for the next page with
        // isFirst = false.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData()
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
    }

    override fun initData() {
        // Search mode leaves the list empty until requestSearchData runs, so no request is sent
        // without a keyword.
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot)
            return
        // The first resume only flips the flag. Later resumes, such as after returning from
        // UserInfoActivity, schedule a new animation pass on the rows already shown.
        if (!isFirstResume) {
            delayLoadSvga()//加载svga动画
        }
        isFirstResume = false
    }

    override fun retry() {
        // Reloads only when mContext.isNoLoginToLogin() returns true; otherwise retry does
        // nothing.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun requestSearchData(isFirst: Boolean) {
        // Clears search mode first, so later refreshes and page loads behave like a normal list.
        isSearch = false
        if (!isInitRoot)
            return
        // An empty list shows the full-page loading view. A filled list keeps its rows and shows a
        // dialog spinner instead, but only while the page is visible.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else if (isUserVisible()) {
            mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }


    private val mList = arrayListOf<PersonInfoBean>()

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        // The adapter receives this fragment and shares mList, so rows added to mList become
        // visible after the notify calls in initViewData.
        val adapter = FensiBangMainAdapter(this, list, R.layout.mine_item_fensibang_list, list)
        recyclerView.setClipToPadding(false)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.show("onScrollStateChanged newState:$newState ","onViewAttachedToWindow")
                when (newState) {
                    // When scrolling stops, the visible range is stored. A new delayed pass is
                    // scheduled only if no pass has run since the last drag or settle. For
                    // example, after a fling ends with rows 5 to 12 on screen, the range becomes
                    // 5..12 and delayLoadSvga is called.
                    RecyclerView.SCROLL_STATE_IDLE -> { //停止滑动
                        // isLoadSvga is reset to false by the DRAGGING and SETTLING branches, so a
                        // pass is normally rescheduled after any real scroll.
                        var isUpdate = !isLoadSvga
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                            if (isUpdate) {
                                firstVisiblePos = firstVisiblePosition
                                lastVisiblePos = lastVisiblePosition
                                //这里处理动画
                                delayLoadSvga()//滑动停止 加载动画
                            }
                            firstVisiblePos = firstVisiblePosition
                            lastVisiblePos = lastVisiblePosition
                        }
                    }
                    // Starting a drag cancels a pending delayed refresh and marks the pass as not
                    // loaded, so the next idle state schedules a fresh one.
                    RecyclerView.SCROLL_STATE_DRAGGING -> { //正在被外部拖拽,一般为用户正在用手指滚动
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> { //自动滚动开始


                        //这里处理动画
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                }

            }
        })
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // isFastClick filters rapid repeat taps, so a double tap opens UserInfoActivity
                // only once.
                if (AppUtil.isFastClick())
                    return
                val bean = list[position]
                UserInfoActivity.newInstance(mContext, bean.userId)
            }
        })

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.addItemDecoration(
            LinearItemDecoration.Builder(mContext).setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_12).setRightPadding(R.dimen.dp_12).setShowLastLine(false)
                .setColorResource(R.color.gray_e1).build()
        )

        //屏蔽item刷新效果闪烁问题
        val animator = recyclerView.itemAnimator;
        // A zero change duration makes notifyItemRangeChanged updates, including the delayed SVGA
        // payload refresh, apply without the default cross-fade.
        if (animator != null) {
            //设置动画刷新时间为0.
            animator.changeDuration = 0
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Schedules one redraw of the visible rows one second from now. It needs the root layout to
     * exist, and it is skipped while a pass is already marked loaded or while the refresh layout
     * is loading or refreshing.
     */
    private fun delayLoadSvga() {
        if (!isInitRoot)
            return
        // Checking isLoading and isRefreshing keeps the pass from running while rows are still
        // being replaced; initViewData calls this method again once the new data is in.
        if (!isLoadSvga&& !mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isLoading &&
            !mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isRefreshing
        ){
            if(executorObjInstanceSvga==null)
                executorObjInstanceSvga= ExecutorObjInstance()
            // The ExecutorObjInstance is created lazily and reused. Drag or settling scrolls and
            // requestData destroy it to drop a pending callback.
            executorObjInstanceSvga?.delayInvoke(mContext,1000,object:ExecutorObj.DelayCallBack{
                // Runs after the one-second delay, unless destroy was called on the executor first
                // by a scroll or by requestData.
                override fun callBack() {
                    // Checks again, because the page may have become hidden or another callback
                    // may already have run during the delay. Setting isLoadSvga here makes later
                    // calls wait for the next reset.
                    if (isLoadSvga||!isUserVisible())
                        return
                    isFirstLoadSvga=false
                    isLoadSvga=true
                    val layoutManager = mView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                        firstVisiblePos = firstVisiblePosition
                        lastVisiblePos = lastVisiblePosition
                    }
                    // The row count is capped at 10. For example, if rows 3 to 8 are visible the
                    // count is min(6, 10) = 6; if rows 0 to 14 are visible, min(15, 10) = 10 and
                    // only rows 0 to 9 get the "refreshSVGAView" payload.
                    mAdapter?.notifyItemRangeChanged(firstVisiblePos, min(lastVisiblePos-firstVisiblePos+1,10), "refreshSVGAView")
                }
            })

        }
    }

    /**
     * Picks the endpoint by entryType. All three network branches send their results to
     * initViewData. isFirst resets pageNum to 1 and makes initViewData replace the list instead of
     * appending to it.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst)
            pageNum = 1
        // Any pending animation pass is dropped before new data arrives, and a new one is
        // scheduled from initViewData once the rows change.
        isLoadSvga = false
        executorObjInstanceSvga?.destroy()
        // The proposal list also prefetches the proposal config without opening a dialog, so a
        // later tap on a row can use the cached cpConfigInfo.
        if (isFromQiuhunList()) {
            requestCpConfigInfo(false, 0)
        }
        if (isFromAddFriendList() || isFromSearchPersonList()
            || isFromBaishiList() || isFromShoutuList() || isFromQiuhunList()
        ){
            //搜索用户
            MyLogUtils.requestUrl(mTAG, "搜索", "app/api/user/getUserListByKeyword/v1_0_0")
            // An empty keyword is sent as null, just like a missing one. The third argument is 1
            // only for the proposal list and null otherwise, and every page asks for 20 rows.
            BaseRequestUtil.requestApiList(
                BaseRequestUtil.getHttpApi().searchPersonList(getKeyWord()?.isEmpty()?.
                let {if(it)null else getKeyWord()}, pageNum,
                    if (isFromQiuhunList()) 1 else null,20),
                mContext,
                this,
                object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                        // total and data default to 0 and an empty list, so a bare response still
                        // ends paging, because initViewData sees data.isEmpty().
                        initViewData(isFirst, t.total ?: 0, t.data ?: arrayListOf())
                    }

                    override fun error(errorInfo: String) {
                        // Error handling is delegated to BaseRequestUtil.errorInfoCommon. The
                        // refresh layout is passed to it only when pageNum equals 2, and null
                        // otherwise.
                        BaseRequestUtil.errorInfoCommon(
                            mContext,
                            this@FensiBangListFragment,
                            errorInfo,
                            if (pageNum == 2) mView.findViewById(R.id.srl) else null
                        )
                    }
                })
        } else if (isFromFensiBang()
            ||isFromFensiList()
        ){
            MyLogUtils.requestUrl(mTAG, "粉丝列表", "app/api/user/getUserVermicelliList/v1_0_0")
            // Fan list, 20 rows per page; the user id is sent only when it is positive, and
            // otherwise the argument is null.
            BaseRequestUtil.requestApiList(
                BaseRequestUtil.getHttpApi().fensiList(
                    if(userId>0)userId else null,
                    pageNum, 20),
                mContext,
                this,
                object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                        initViewData(isFirst, t.total ?: 0, t.data ?: arrayListOf())
                    }

                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(
                            mContext,
                            this@FensiBangListFragment,
                            errorInfo,
                            if (pageNum == 2) mView.findViewById(R.id.srl) else null
                        )
                    }
                })
        }  else if (isFromFriendListYaoqinglt() || isFromFriendListFenxiangRoom()
        ) {
            MyLogUtils.requestUrl(mTAG, "好友列表", "app/api/message/getMyFriendList/v1_0_0")
            // The friend-list call takes no page or size arguments. Each response still goes
            // through initViewData, and paging stops once the rows reach total or a page comes
            // back empty.
            BaseRequestUtil.requestApiList(
                BaseRequestUtil.getHttpApi().friendList(),
                mContext,
                this,
                object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                        initViewData(isFirst, t.total ?: 0, t.data ?: arrayListOf())
                    }

                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(
                            mContext,
                            this@FensiBangListFragment,
                            errorInfo,
                            if (pageNum == 2) mView.findViewById(R.id.srl) else null
                        )
                    }
                })
        } else {
            // Any entryType outside the listed constants fills the list with twelve empty
            // PersonInfoBean rows (0..11) and finishes the refresh state without a network call.
            mList.clear()
            for (i in 0..11) {
                val info = PersonInfoBean()
                mList.add(info)
            }
            mAdapter?.notifyDataSetChanged()
            BaseRequestUtil.nextInfoCommon(mContext, this@FensiBangListFragment, mView.findViewById(R.id.srl))
        }
    }

    /**
     * Fetches the proposal config list once and caches its first item in cpConfigInfo. Later calls
     * reuse the cache. Only when isFromClick is true does it show a loading dialog and open the
     * purchase dialog with the given userId.
     */
    private fun requestCpConfigInfo(isFromClick: Boolean, userId: Int) {
        if (cpConfigInfo == null) {
            if (isFromClick)
                mContext.showDialogLoading(true)
            MyLogUtils.requestUrl(mTAG, "获取求婚配置信息", "app/api/cp/getCpConfigInfoList/v1_0_0")
            BaseRequestUtil.requestApiList(
                BaseRequestUtil.getHttpApi().cpConfigInfoList(),
                mContext,
                this,
                object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@FensiBangListFragment, null, 1)
                        val data = t.data
                        if (!data.isNullOrEmpty()) {
                            // An empty or null list leaves the cache null, so the next call asks
                            // the server again.
                            cpConfigInfo = data[0]
                            if (isFromClick) {
                                openCpDialog(data[0], userId)
                            }
                        }
                    }

                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@FensiBangListFragment, errorInfo, null, 1)
                    }
                }
            )
        } else {
            // With a cached config, a click opens the dialog at once without a request, and the
            // prefetch call with isFromClick = false does nothing.
            if (isFromClick) {
                openCpDialog(cpConfigInfo!!, userId)
            }
        }
    }

    /**
     * Filled by requestCpConfigInfo; it stays null until a response with at least one item
     * arrives.
     */
    var cpConfigInfo: KindInfoBean? = null

    /**
     * Opens QiuhunBuyListDialogFragment for the given config. Only confirming with a KindInfoBean
     * moves on to QiuhunChenghaoShezhiActivity.
     */
    internal fun openCpDialog(cp: KindInfoBean, userId: Int) {
        val dialog = QiuhunBuyListDialogFragment.newInstance(cp)
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick(info: BaseDataBean) {
                if (info is KindInfoBean) {
                    // The next screen only needs the target user, so a new PersonInfoBean carries
                    // just userId and every other field keeps its default.
                    val personInfo = PersonInfoBean()
                    personInfo.userId = userId
                    QiuhunChenghaoShezhiActivity.newInstance(mContext, info, personInfo, false)
                }
            }

            // The no-argument confirm is left empty, so this dialog only reacts to the overload
            // that receives a selected item.
            override fun onConfirmClick() {

            }
        }
        dialog.show(mContext.supportFragmentManager, QiuhunBuyListDialogFragment::class.java.name)
    }

    /**
     * Sends an addCp request with the target id and type 2 as strings, then shows the server
     * message as a centred toast.
     */
    private fun requestQiuhun(userId: Int) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.toUserId = userId.toString()
        info.type = 2.toString()
        MyLogUtils.requestUrl(mTAG, "求婚", "app/api/cp/applyAddFriend/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().addCp(info),
            mContext,
            this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@FensiBangListFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@FensiBangListFragment, errorInfo, null, 1)
                }
            })
    }


    /**
     * Opens the purchase dialog for the row at position. The dialog's confirm type chooses the
     * request: 0 sends requestBaishi, and any other value sends requestShoutu.
     */
    internal fun openBaishiShoutuDialog(userInfo: PersonInfoBean, userId: Int, position: Int) {
        val dialog = BaishiShoutuBuyDialogFragment.newInstance(userInfo, userId, position)
        dialog.mOnDismissListener = object : MyBaseBottomDialog2.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                if (type == 0) {
                    requestBaishi(userId)
                } else {
                    requestShoutu(userId)
                }
            }
        }
        dialog.show(mContext.supportFragmentManager, BaishiShoutuBuyDialogFragment::class.java.name)
    }
    /**
     * Shows a loading dialog, posts the target user id, and on success shows the server's msg as a
     * toast. Failures go to errorInfoCommon without a refresh layout.
     */
    private fun requestBaishi(userId: Int) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.toUserId = userId.toString()
        MyLogUtils.requestUrl(mTAG, "拜师", "app/api/cp/toBaiShi/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().addBaishi(info),
            mContext,
            this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@FensiBangListFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@FensiBangListFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * Same flow as requestBaishi, but it calls addShoutu on its own endpoint.
     */
    private fun requestShoutu(userId: Int) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.toUserId = userId.toString()
        MyLogUtils.requestUrl(mTAG, "收徒", "app/api/cp/toAcceptStudents/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().addShoutu(info),
            mContext,
            this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@FensiBangListFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@FensiBangListFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * Shared by all network branches. It finishes the refresh state, advances pageNum, and then
     * either replaces mList (first page) or appends the page and notifies only the inserted range.
     */
    internal fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        BaseRequestUtil.nextInfoCommon(mContext, this, mView.findViewById(R.id.srl))
        // pageNum only moves forward on success, so a failed load-more asks for the same page
        // again next time.
        pageNum++
        if (isFirst)
            mList.clear()
        // start is the size before appending. If 20 rows are shown and 20 arrive,
        // notifyItemRangeInserted(20, 20) covers positions 20 to 39.
        val start = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(start, data.size)
        }
        delayLoadSvga()//加载svga动画
        if (mList.isEmpty())
            showEmptyNoDataView()
        //数量大于等于总数时加载完成
        isLastPage = mList.isEmpty() ||
                mList.size >= total || data.isEmpty()
        // Example with total 45 and pages of 20: the lists holds 20, then 40, then 45; 45 >= 45
        // sets isLastPage and load-more is turned off. An empty page or an empty list also ends
        // paging, even if total is larger.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /**
     * Sends a friend request for the given user with the loading dialog shown, then shows the
     * server's reply message as a toast.
     */
    internal fun requestTianjiaHaoyou(userId: Int) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.toUserId = userId.toString()
        MyLogUtils.requestUrl(mTAG, "添加好友", "app/api/message/applyAddFriend/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().addHaoyou(info),
            mContext,
            this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@FensiBangListFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@FensiBangListFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * Asks the user to confirm a proposal to info.nickname; only the confirm callback sends the
     * request, through onToQiuHun.
     */
    internal fun openQiuHunDialog(info: PersonInfoBean, userId: Int) {
        val dialog = AppTipDialogFragment.newInstance(
            "确定向${info.nickname}求婚？", "浪漫求婚", R.color.gray_3,
            true, true, "确定求婚", "取消"
        )
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                onToQiuHun(userId);
            }
        }
        dialog.show(mContext.supportFragmentManager, "dialog")
    }

    /**
     * Posts the target user id, logging the request body first, and reads back a String response
     * whose msg is shown as a toast.
     */
    private fun onToQiuHun(userId: Int) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.toUserId = userId.toString()
        MyLogUtils.requestUrl(mTAG, "求婚", "app/api/cp/wuKongToVindicate/v1_0_0")
        MyLogUtils.requestParams(mTAG, "求婚", info)
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().toQiuhun(info),
            mContext, this, object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@FensiBangListFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@FensiBangListFragment, errorInfo, null, 1)
                }
            }
        )
    }

     /**
      * Sends a chat-room invite message to userId. The default text and tip can be replaced, for
      * example by the share-room entry. On success it shows tipStr instead of the server message.
      */
     fun requestSendYaoqingLiaotian(
        userId: Int,
        str: String = "[邀请聊天]",
        tipStr: String = "已邀请"
    ) {
        mContext.showDialogLoading(true)
        // The outer message carries the receiver and a msgType string. Its content is a JSON
        // object with its own msgType and text, plus a nested room description.
        val info = BaseRequestBody.DeleteChatInfo()
        info.receiveUserId = userId.toString()
        info.msgType = 5.toString()
        val contentExtBean = ChatInfoExtBean()
        contentExtBean.msgType = 3
        contentExtBean.content = str
        val chatRoomExtBean = ChatInfoExtBean()
        // Without a received ChatRoomInfoYaoqingEvent, the numeric room fields become 0 and name
        // and avatarUrl stay null, and the message is still sent.
        chatRoomExtBean.chatRoomId = chatRoomInfo?.chatRoomDetails?.chatRoomId?:0
        chatRoomExtBean.chatRoomType = chatRoomInfo?.chatRoomDetails?.chatRoomType?:0
        chatRoomExtBean.familyId = chatRoomInfo?.chatRoomDetails?.familyId?:0
        chatRoomExtBean.name = chatRoomInfo?.chatRoomDetails?.name
        chatRoomExtBean.avatarUrl=chatRoomInfo?.chatRoomDetails?.avatarUrl
        contentExtBean.chatRoomInfo = chatRoomExtBean
        // AppUtil.toJsonCustom serialises the whole nested ChatInfoExtBean into the content
        // string, so the room details travel inside that JSON.
        info.content = AppUtil.toJsonCustom(contentExtBean)
        MyLogUtils.requestUrl(mTAG, "发送聊天内容", "app/api/message/sendMsg/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().sendChatContent(info),
            mContext,
            this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@FensiBangListFragment, null, 1)
                    mContext.showToastCenterText(tipStr)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@FensiBangListFragment, errorInfo, null, 1)
                }
            }
        )
    }
}
