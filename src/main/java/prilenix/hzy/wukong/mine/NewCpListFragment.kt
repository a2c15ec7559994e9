/*
 * Shows a paged list of incoming proposal requests, 20 per page, and lets the user accept or
 * reject each one, with SVGA title animations started only once the list is at rest. initView
 * wires pull-to-refresh and load-more to requestData; each successful response goes through
 * initViewData, which appends to mList, notifies the adapter and calls delayLoadSvga.
 * delayLoadSvga schedules a one-second callback that records the visible range and sends a
 * "refreshSVGAView" payload to at most 10 rows; scrolling cancels it, and a new one is scheduled
 * when scrolling stops. The shared isLoadSvga flag and the recorded firstVisiblePos/lastVisiblePos
 * tie the scheduler, the scroll listener and the adapter's bind paths together. Accept and reject
 * either fetch a proposal config first, when cpConfigId is non-zero, or go straight to a confirm
 * dialog. They then post the new status and update the bean in place.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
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

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.isNoLoginToLogin

class NewCpListFragment : BaseFragment() {
    /**
     * Read back from the fragment arguments in onCreate, and stays 0 when no arguments were set;
     * nothing else in this class reads it.
     */
    private var entryType: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.xiaoxi_fragment_xitong_xiaoxi_list
    }

    /**
     * The refresh layout is handed to the base class as the empty-state view; the non-null
     * assertion throws if the inflated layout has no srl view.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.srl)!!
    }

    companion object {

        /**
         * The value is stored in the arguments bundle under "entryType" rather than in a field, so
         * Android restores it when it recreates the fragment and onCreate can read it back.
         */
        fun newInstance(entryType:Int = 0): NewCpListFragment {
            val fragment = NewCpListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }

    }

    /**
     * Acts only after the root layout is built and only while pull-to-refresh is enabled. It
     * scrolls to the top and starts a refresh with no delay, with the header's max drag rate at
     * 1.0 for that automatic refresh and set back to 2.5 afterwards for manual pulls.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) return
        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)!!.isEnableRefresh) {
            mView.findViewById<RecyclerView>(R.id.recycler_view)!!.smoothScrollToPosition(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1.0f)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }



    /**
     * Lazy setup: once the view exists and the page becomes visible, the first time builds the
     * root layout, and every later time reschedules the SVGA refresh for the rows now on screen.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) return
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            } else {
                delayLoadSvga()

            }
        }
    }
    /**
     * Builds the root layout right away only when the page is already visible; otherwise
     * setUserVisibleHint builds it on first visibility.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView

    }

    /**
     * The placeholder view gets the status-bar height as its top margin. A refresh calls
     * requestData(true), which restarts at page 1, and a load-more calls requestData(false), which
     * continues from the current pageNum.
     */
    override fun initView(mView: View) {
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp_xiaoxi),0,AppUtil.getStatusHeight(mContext),0,0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("向我求婚")
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl),mView.findViewById(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData(true) }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener { requestData(false) }
    }


    /**
     * Asks for confirmation and calls requestQingkongXiaoxi only when the user confirms.
     */
    private fun deleteTipDialog(){
        val dialog = AppTipDialogFragment.newInstance("确定清空消息吗？")
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {

            override fun onConfirmClick() {
                requestQingkongXiaoxi()
            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * Shows the loading state, then requests the first page.
     */
    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * The first onResume after the root is built does not reschedule, because initViewData
     * schedules after the first load; later resumes, such as returning from another screen,
     * reschedule for the rows on screen.
     */
    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }


    /**
     * Reloads the first page only when mContext.isNoLoginToLogin() returns true.
     */
    override fun retry() {
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }


    /**
     * Shared by the scheduler, the scroll listener and the adapter. It is set once the delayed
     * callback has run for the current resting position and is cleared by requestData and by drag
     * or settle. While it is true, delayLoadSvga returns at once, and its value is passed to
     * setChenghaoSvgaData on every SVGA bind.
     */
    var isLoadSvga = false
    class RefreshCpInfoEvent {
        var info: PersonInfoBean? = null
    }

    /**
     * Runs on the main thread and sets status 1 on the event's bean object itself, so a row
     * changes only if that same instance is held in mList. After the rebind, that row hides its
     * buttons and shows the "已同意" label. Nothing happens when info is null or the root is not
     * built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshCpInfoEvent) {
        if (!isInitRoot) return
        event.info?.let {bean->
            bean.status = 1
            mAdapter?.notifyDataSetChanged()
        }
    }

    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * Owned by the fragment and handed to the adapter by reference, so the adapter reads this same
     * list; all adds and clears happen here.
     */
    private val mList = ArrayList<PersonInfoBean>()
    /**
     * A first-page request resets pageNum to 1. Pending SVGA work is cancelled and the flag
     * cleared, so the rows from this response get a fresh schedule. On success the common handler
     * runs with the refresh layout, and initViewData runs only when data is non-null; on failure
     * only the common error handler runs.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst)
            pageNum = 1

        isLoadSvga = false
        executorObjInstanceSvga?.destroy()
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().newCpList(pageNum, 20),
            mContext,
            this,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@NewCpListFragment,
                        mView.findViewById(R.id.srl)
                    )
                    t.data?.let { data ->
                        initViewData(isFirst, t.total, data)
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@NewCpListFragment,
                        errorInfo,
                        mView.findViewById(R.id.srl)
                    )
                }
            })

    }

    /**
     * pageNum is incremented on each success, so the next load-more asks for the following page.
     * Example with total 45: page 1 returns 20 (list 20, more allowed), page 2 returns 20 (list
     * 40), and page 3 returns 5 (list 45, which reaches 45), so load-more is turned off. An empty
     * page also ends paging.
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        LogUtil.show(Gson().toJson(data),"求婚")
        pageNum++

        if (isFirst) {
            mList.clear()
        }
        // Inserted rows start at the old size; for example, with 20 rows held and 20 new ones,
        // notifyItemRangeInserted(20, 20) is called.
        val beforeLastSize = mList.size
        mList.addAll(data)
        if (isFirst)
            mAdapter?.notifyDataSetChanged()
        else
            mAdapter?.notifyItemRangeInserted(beforeLastSize, data.size)
        delayLoadSvga()


        // Checked after the append, so the empty view appears only when the first page itself is
        // empty.
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        isLastPage = data.isEmpty() || (mList.isNotEmpty() && (mList.size >= total))

        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /**
     * Last recorded visible range, written by the delayed callback and by the scroll listener on
     * IDLE and read by both adapter SVGA paths. Both start at 0, which the adapter treats as no
     * range recorded, so every row counts as in range.
     */
    private var firstVisiblePos = 0
    private var lastVisiblePos = 0

    /**
     * Returns without scheduling when the root is not built, when the flag is already set, or
     * while the refresh layout is loading or refreshing. The executor is created lazily and
     * reused; the delay is 1000 ms in both branches.
     */
    private fun delayLoadSvga() {
        if (!isInitRoot) return
        if (isLoadSvga) {
            return
        }
        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isLoading()) {
            return
        }
        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isRefreshing()) {
            return
        }
        if (executorObjInstanceSvga == null) {
            executorObjInstanceSvga = ExecutorObjInstance()
        }
        executorObjInstanceSvga?.delayInvoke(mContext,
            when (isFirstLoadSvga) {
                true -> 1000
                else -> 1000
            },
            object : ExecutorObj.DelayCallBack {
                // The flag and visibility are checked again because a scroll or page switch during
                // the delay can change them. Example: rows 3..8 visible gives a count of 6, so
                // rows 3..8 get the payload; rows 0..14 gives 15, capped at 10, so only rows 0..9
                // get it.
                override fun callBack() {
                    if (isLoadSvga) return
                    if (!isUserVisible()) {
                        return
                    }
                    isLoadSvga = true
                    isFirstLoadSvga = false
                    val layoutManager =
                        mView.findViewById<RecyclerView>(R.id.recycler_view)!!.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val linearManager: LinearLayoutManager = layoutManager
                        val firstPosition = linearManager.findFirstVisibleItemPosition()
                        val lastPosition = linearManager.findLastVisibleItemPosition()
                        firstVisiblePos = firstPosition
                        lastVisiblePos = lastPosition
                    }
                    // 刷新可见条目的SVGA，最多10条
                    mAdapter?.notifyItemRangeChanged(
                        firstVisiblePos,
                        (lastVisiblePos - firstVisiblePos + 1).coerceAtMost(10),
                        "refreshSVGAView"
                    )
                }
            })
    }

    /**
     * Builds the adapter over the shared list and attaches the scroll listener, item click,
     * divider and layout manager; it returns the adapter so the fragment can notify it.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        recyclerView.clipToPadding = false
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.xiaoxi_item_new_friend_list, list) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            // With no payload this falls through to a full bind. With the "refreshSVGAView"
            // payload only the SVGA views are rebound, leaving text and buttons untouched.
            override fun onBindViewHolder(
                holder: RecyclerView.ViewHolder,
                position: Int,
                payloads: MutableList<Any>
            ) {
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position)
                    return
                }
                val realPosition = getRealPosition(holder)
                if (realPosition < 0 || realPosition > list.size - 1) {
                    return
                }
                // 判断当前位置是否在可见范围内
                var isLastItem =
                    (this@NewCpListFragment.firstVisiblePos <= 0 && this@NewCpListFragment.lastVisiblePos <= 0)
                // Reached only when a range has been recorded; with 4..9, position 2 gives false
                // and position 6 gives true.
                if (!isLastItem) {
                    isLastItem =
                        this@NewCpListFragment.firstVisiblePos <= realPosition && this@NewCpListFragment.lastVisiblePos >= realPosition
                }
                val itemView = holder.itemView
                val itemData = list[position]
                payloads.forEach {
                    if (it == "refreshSVGAView") {
                        val userIcon = itemView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person)
                        // INVISIBLE rather than GONE keeps the icon's space in the row layout.
                        userIcon.visibility = View.INVISIBLE
                        val rightSvga = itemView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img)
                        val rightSvgaFigure = itemView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text)
                        ModuleUtil.setChenghaoSvgaData(mContext,   this@NewCpListFragment,itemData, rightSvga, rightSvgaFigure,isLoadSvga, isLastItem)
                    }
                }
            }

            // Repeats the SVGA setup each time a row is attached, using the adapter position; rows
            // with no position (-1) or past the list end are skipped.
            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                if (holder !is MainViewHolder) {
                    return
                }
                val itemView = holder.itemView
                val position = holder.adapterPosition
                if (position < 0 || position >= list.size) {
                    return
                }
                // 判断当前位置是否在可见范围内
                var isLastItem =
                    (this@NewCpListFragment.firstVisiblePos <= 0 && this@NewCpListFragment.lastVisiblePos <= 0)
                if (!isLastItem) {
                    isLastItem =
                        this@NewCpListFragment.firstVisiblePos <= position && this@NewCpListFragment.lastVisiblePos >= position
                }
                val itemData = list[position]
                val userIcon = itemView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person)
                userIcon.visibility = View.INVISIBLE
                val rightSvga = itemView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img)
                val rightSvgaFigure = itemView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text)
                ModuleUtil.setChenghaoSvgaData(mContext,   this@NewCpListFragment,itemData, rightSvga, rightSvgaFigure,isLoadSvga, isLastItem)

            }

            // Full bind. Status 0 (pending) shows the action buttons and hides the result label.
            // Otherwise the label shows, reading "已同意" for status 1 and "已拒绝" for any other value.
            // A non-zero cpConfigId shows one "处理" button; zero shows separate agree and reject
            // buttons.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) {
                    return
                }
                val itemView = holder.itemView
                val bean = list[position]

                val headerIcon = itemView.findViewById<CircleImageView>(R.id.header_icon)
                headerIcon.setCircleImageUrl(bean.headIcon)

                val nickName = bean.nickname ?: ""
                itemView.findViewById<TextViewApp>(R.id.name_message).text = nickName

                val timeTextView = itemView.findViewById<TextViewApp>(R.id.time_message)
                timeTextView.visibility = View.GONE
                val content: CharSequence? = bean.remarks
                // A null or empty remarks value falls back to a fixed greeting text.
                val contentStr: String = if (content.isNullOrEmpty()) {
                    "Hi~我们成为CP吧"
                } else {
                    content.toString()
                }
                itemView.findViewById<TextViewApp>(R.id.content_message).text = contentStr
                val circleRedTextView = itemView.findViewById<TextViewApp>(R.id.circle_red_message)
                itemView.findViewById<LinearLayout>(R.id.content_message_layout).visibility =
                    if (contentStr.isEmpty())View.GONE else View.VISIBLE
                circleRedTextView.visibility = View.GONE
                if (bean.cpConfigId!=0){
                    itemView.findViewById<TextViewApp>(R.id.tongyi_text).text = "处理"
                    itemView.findViewById<TextViewApp>(R.id.tongyi_text).visibility = if (bean.status==0) View.VISIBLE else View.GONE
                    itemView.findViewById<TextViewApp>(R.id.jujue_text).visibility =View.GONE

                }else{
                    itemView.findViewById<TextViewApp>(R.id.tongyi_text).text = "同意"
                    itemView.findViewById<TextViewApp>(R.id.tongyi_text).visibility =if (bean.status==0) View.VISIBLE else View.GONE

                    itemView.findViewById<TextViewApp>(R.id.jujue_text).text = "拒绝"
                    itemView.findViewById<TextViewApp>(R.id.jujue_text).setTextColor(itemView.resources.getColor(R.color.white))
                    itemView.findViewById<TextViewApp>(R.id.jujue_text).setBackgroundResource(R.drawable.corner_big_bg_jujue_gradient)
                    itemView.findViewById<TextViewApp>(R.id.jujue_text).visibility = if (bean.status==0) View.VISIBLE else View.GONE
                }



                itemView.findViewById<TextViewApp>(R.id.jieguo_tip_text).visibility = if (bean.status==0) View.GONE else View.VISIBLE
                itemView.findViewById<TextViewApp>(R.id.jieguo_tip_text).text = if (bean.status==1) "已同意" else "已拒绝"
                // A non-zero cpConfigId fetches the proposal config with status 2; otherwise a
                // confirm dialog leads to posting status 1. Fast repeat taps are ignored.
                itemView.findViewById<TextViewApp>(R.id.tongyi_text).setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    if (bean.cpConfigId!=0){
                        requestCpConfigInfoById(bean.cpConfigId,"确定拒绝求婚请求吗？",bean,2)
                    }else{
                        requestTongyiJujueHaoyou("确定同意求婚请求吗？",bean,1)
                    }
                }


                // A non-zero cpConfigId takes the config path; otherwise a confirm dialog leads to
                // posting status 2.
                itemView.findViewById<TextViewApp>(R.id.jujue_text).setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    if (bean.cpConfigId!=0){
                        requestCpConfigInfoById(bean.cpConfigId,"确定拒绝求婚请求吗？",bean,2)
                    }else{
                        requestTongyiJujueHaoyou("确定拒绝求婚请求吗？",bean,2)
                    }
                }

            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            // DRAGGING or SETTLING cancels pending SVGA work and clears the flag. On IDLE, a new load is
            // scheduled only if the flag is still clear. The visible range is recorded on every
            // IDLE either way.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                LogUtil.show("onScrollStateChanged newState:$newState ",
                    "onViewAttachedToWindow")
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {

                        val isFirstChange = !isLoadSvga
                        val layoutManager = recyclerView.layoutManager

                        if (layoutManager is LinearLayoutManager) {
                            val linearManager: LinearLayoutManager = layoutManager
                            val firstPosition =
                                linearManager.findFirstVisibleItemPosition()
                            val lastPosition =
                                linearManager.findLastVisibleItemPosition()
                            // Writing the range before scheduling means rows attached during the
                            // one-second wait already check against the new range.
                            if (isFirstChange) {
                                this@NewCpListFragment.firstVisiblePos = firstPosition
                                this@NewCpListFragment.lastVisiblePos = lastPosition
                                this@NewCpListFragment.delayLoadSvga()
                            }
                            firstVisiblePos = firstPosition
                            lastVisiblePos = lastPosition
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {

                        // 滚动到停止后才进行 SVGA 动画调度
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                }
            }
        })

        // Opens the tapped row's user profile by userId; fast repeat taps are ignored.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val bean = list[position]
                UserInfoActivity.newInstance(mContext, bean.userId)
            }
        })
        // Must stay a LinearLayoutManager: the delayed callback and the scroll listener read the
        // visible range only from that type.
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.addItemDecoration(LinearItemDecoration.Builder(mContext).setSpan(R.dimen.dp_05).setLeftPadding(R.dimen.dp_16).setRightPadding(R.dimen.dp_16).setShowLastLine(false).setColorResource(R.color.gray_e1).build())
        val itemAnimator: RecyclerView.ItemAnimator? = recyclerView.itemAnimator
        if (itemAnimator != null) {
            // A zero change duration means the payload-driven notifyItemRangeChanged calls rebind
            // without a change animation.
            itemAnimator.changeDuration = 0
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 获取求婚配置信息
     */
    private fun requestCpConfigInfoById(cpConfigId:Int,contentStr:String,info:PersonInfoBean,status: Int){
        mContext.showDialogLoading(true)
        MyLogUtils.requestUrl(mTAG, "获取求婚配置信息  通过配置ID", "app/api/cp/getCpConfigInfoDetails/v1_0_0")
        MyLogUtils.requestParams(mTAG, "获取求婚配置信息  通过配置ID", "cpConfigId = ${cpConfigId}")
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().cpConfigInfoById(cpConfigId), mContext,this, object : HttpObserver<KindInfoBean>(mContext) {
            override fun next(t: BaseResponse<KindInfoBean>) {
                try {
                    BaseRequestUtil.nextInfoCommon(mContext, this@NewCpListFragment, null, 1);

                    MyLogUtils.requestScc(mTAG, "获取求婚配置信息  通过配置ID", t)
                    val data = t.data
                    data?.let {
                        val dialog = QiuhunChuliDialogFragment.newInstance(data)
                        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener{
                            override fun onConfirmClick(type: Int) {
                                if (type==1){
                                    QiuhunChenghaoShezhiActivity.newInstance(mContext,data,info, true)
                                }else{
                                    requestTongyiJujueHaoyou(contentStr,info,status)
                                }
                            }

                        }
                        dialog.show(mContext.supportFragmentManager,QiuhunChuliDialogFragment::class.java.name)

                    }

                } catch (e: java.lang.Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }

            override fun error(errorInfo: String) {
                try {
                    MyLogUtils.requestErr(mTAG, "获取求婚配置信息  通过配置ID", errorInfo)
                    BaseRequestUtil.errorInfoCommon(mContext, this@NewCpListFragment, errorInfo, null, 1)
                } catch (e: java.lang.Exception) {
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * Posts only after the user confirms. On success it shows the server message as a toast, sets
     * the bean's status locally and rebinds, so the row switches to the result label without a
     * refetch. On error the status stays as it was.
     */
    private fun requestTongyiJujueHaoyou(contentStr:String,info:PersonInfoBean,status: Int){
        val dialog = AppTipDialogFragment.newInstance(contentStr,"向我求婚")
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                // Both fields are sent as strings; for example, applyId 57 with status 2 becomes
                // "57" and "2".
                val info0 = BaseRequestBody.ChatRoomInfo()
                info0.applyId = "${info.applyId}"
                info0.status = "${status}"
                MyLogUtils.requestScc(mTAG, "处理求婚", "app/api/cp/handleMakeProposal/v1_0_0")
                MyLogUtils.requestParams(mTAG, "处理求婚", info0)
                val observable: Observable<BaseResponse<JPushBean>> = BaseRequestUtil.getHttpApi().shenheCp(info0)
                BaseRequestUtil.requestApiEntity(observable, mContext, this@NewCpListFragment, object : HttpObserver<JPushBean>(mContext) {
                    override fun next(t: BaseResponse<JPushBean>) {
                        MyLogUtils.requestScc(mTAG, "处理求婚", t)
                        BaseRequestUtil.nextInfoCommon(mContext, this@NewCpListFragment, null, 1);
                        mContext.showToastCenterText(t.msg)
                        info.status = status
                        mAdapter?.notifyDataSetChanged()
                    }


                    override fun error(errorInfo: String) {
                        MyLogUtils.requestErr(mTAG, "处理求婚", errorInfo)
                        BaseRequestUtil.errorInfoCommon(mContext, this@NewCpListFragment, errorInfo, null, 1)
                    }
                })

            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun requestQingkongXiaoxi() {
    }

}
