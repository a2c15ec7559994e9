/*
 * Shows a pull-to-refresh, paged list of PersonInfoBean entries loaded through
 * jiazuDaishenhePersonList for the objectId given to newInstance, and lets the user accept or
 * reject each entry after a confirmation dialog. Building the layout waits until the page is
 * visible: onCreateView or setUserVisibleHint calls initRootLayout, and initData shows a loading
 * state and asks for page 1. requestData passes each successful page to initViewData, which
 * replaces or extends mList, notifies the adapter and decides whether load-more stays enabled.
 * Separately, delayLoadSvga schedules a one-second task that records the visible row range and
 * sends a "refreshSVGAView" payload, so only visible rows set up their title animations.
 * Scrolling, refreshing and loading cancel or reschedule that task through the shared isLoadSvga
 * flag and the firstVisiblePos/lastVisiblePos fields.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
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
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.isNoLoginToLogin

class NewJiazuPersonListFragment : BaseFragment() {

    companion object {
        /**
         * Puts objectId into the fragment arguments so it is still there when the fragment is
         * recreated; onCreate reads it back and leaves it at 0 when there are no arguments.
         */
        fun newInstance(objectId: Int): NewJiazuPersonListFragment {
            val fragment = NewJiazuPersonListFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The first onResume is skipped for the animation replay, because the first page's
     * initViewData already calls delayLoadSvga; later resumes, such as returning from
     * UserInfoActivity, reschedule it.
     */
    private var isFirstResume = true
    private var objectId = 0
    /**
     * The adapter is built over this same list instance, so every change here must be followed by
     * a matching notify call or the RecyclerView falls out of sync.
     */
    private val mList: ArrayList<PersonInfoBean> = ArrayList()
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            objectId = bundle.getInt("objectId")
        }
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.srl) as CustomSmartRefreshLayout
    }

    /**
     * Does nothing until the root layout exists. When refresh is enabled, it scrolls back to the
     * top and starts a refresh with no delay, which fires the listener set in initView and so
     * reloads page 1.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<SmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Nothing happens before the views exist. The first time the page becomes visible, the layout
     * is built; on later visibility only the delayed animation task is scheduled again.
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

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the page is not visible yet, building the layout is left to setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun getLayoutId(): Int {
        return R.layout.xiaoxi_fragment_xitong_xiaoxi_list
    }

    override fun initView(mView: View) {
        // Gives the placeholder view a top margin equal to the status bar height, so the header
        // sits below the status bar.
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp_xiaoxi), 0, AppUtil.getStatusHeight(mContext), 0, 0)

        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("申请加入")

        val mSrl: SmartRefreshLayout = mView.findViewById(R.id.srl)
        val mRecyclerView: RecyclerView = mView.findViewById(R.id.recycler_view)
        ViewUtil.initSrlRecycler(mSrl, mRecyclerView, true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        // Pull-down resets to page 1 and pull-up keeps the current pageNum; both go through
        // requestData, so the same rules for the list and animations apply.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
    }

    /**
     * After confirmation it calls requestQingkongXiaoxi.
     */
    private fun deleteTipDialog() {
        val dialog = AppTipDialogFragment.newInstance("确定清空消息吗？")
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                requestQingkongXiaoxi()
            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        if (!isFirstResume) {
            // 延时播放svga动画
            delayLoadSvga()
        }
        isFirstResume = false
    }

    /**
     * Reloads from page 1 behind the loading view, but only when isNoLoginToLogin on mContext
     * returns true.
     */
    override fun retry() {
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * Becomes true once the delayed task has pushed the animation payload for the current rows. It
     * is cleared on every request and on a fling, so that the next delayLoadSvga can schedule
     * again; it is also passed to setChenghaoSvgaData for each row.
     */
    var isLoadSvga = false
    /**
     * pageNum is reset only for a first load and advanced only in initViewData on success. A
     * failed load-more therefore asks for the same page again. Pages hold 20 entries.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        isLoadSvga = false
        // 重新加载数据时取消尚未执行的svga延时任务
        executorObjInstanceSvga?.destroy()

        BaseRequestUtil.requestApiList(
                BaseRequestUtil.httpApi.jiazuDaishenhePersonList(
                objectId,
                pageNum,
                20
        ),
                mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
            // When entity.data is null, initViewData is skipped, so pageNum, the list and the
            // load-more state stay as they were.
            override fun next(entity: BaseResponse<ArrayList<PersonInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@NewJiazuPersonListFragment, mView.findViewById(R.id.srl))
                entity.data?.let {
                    initViewData(isFirst, entity.total, it)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@NewJiazuPersonListFragment, errorInfo, mView.findViewById(R.id.srl))
            }
        }
        )
    }

    /**
     * Example with total 45: page 1 returns 20 (pageNum becomes 2, size 20, more pages remain),
     * page 2 returns 20 (size 40), and page 3 returns 5 (size 45 reaches 45), so isLastPage is
     * true and load-more is disabled. An empty first page shows the empty view and also counts as
     * the last page.
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val beforeSize = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            // Only the appended range is announced on load-more, so rows already on screen are not
            // rebound.
            mAdapter?.notifyItemRangeInserted(beforeSize, data.size)
        }
        // If the refresh layout still reports refreshing or loading at this point, delayLoadSvga
        // returns without scheduling, and a later idle scroll or resume has to start it.
        delayLoadSvga()
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /**
     * The early returns keep a single pending task: it is not scheduled before the layout exists,
     * after the payload has already been sent, or while a refresh or load is running.
     */
    private fun delayLoadSvga() {
        if (!isInitRoot) {
            return
        }
        if (isLoadSvga || mView.findViewById<SmartRefreshLayout>(R.id.srl).isLoading || mView.findViewById<SmartRefreshLayout>(R.id.srl).isRefreshing) {
            return
        }
        // One ExecutorObjInstance is created when first needed and then reused; requestData and a
        // fling call destroy on it to drop pending callbacks.
        if (executorObjInstanceSvga == null) {
            executorObjInstanceSvga = ExecutorObjInstance()
        }
        executorObjInstanceSvga?.delayInvoke(
                mContext as Activity,
                1000L, object : ExecutorObj.DelayCallBack {
            override fun callBack() {
                // The flag and visibility are checked again when the callback fires, because a
                // scroll, reload or page switch may have happened during the one-second delay.
                if (!isLoadSvga && isUserVisible()) {
                    isLoadSvga = true
                    isFirstLoadSvga = false
                    val mLayoutManager = mView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager
                    if (mLayoutManager is LinearLayoutManager) {
                        firstVisiblePos = mLayoutManager.findFirstVisibleItemPosition()
                        //获取最后一个可见view的位置
                        lastVisiblePos = mLayoutManager.findLastVisibleItemPosition()
                    }
                    //调用手动刷新方法 去刷新展示svga
                    mAdapter?.notifyItemRangeChanged(firstVisiblePos, Math.min(lastVisiblePos - firstVisiblePos + 1, 10), "refreshSVGAView")

                }
            }
        }
        )
    }

    /**
     * Both at 0 means no range has been recorded yet, and the canPlaySvga checks then let every
     * row play.
     */
    private var firstVisiblePos = 0
    private var lastVisiblePos = 0

    private fun initMainRecyclerAdapter(
            recyclerView: RecyclerView,
            list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        // Rows may draw into the RecyclerView's padding instead of being clipped at it.
        recyclerView.clipToPadding = false

        val mAdapter: BaseRecyclerAdapter<PersonInfoBean> = object :
                BaseRecyclerAdapter<PersonInfoBean>(
                        R.layout.xiaoxi_item_new_friend_list, list
                ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun onBindViewHolder(
                    holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
            ) {
                // An empty payload list means a full bind through the adapter's normal path. A
                // non-empty one only redoes the animation views, after the holder's real position
                // is checked against the list bounds.
                if (payloads.isEmpty()) {
                    this.onBindViewHolder(holder, position)
                } else {
                    val truePosition = getRealPosition(holder)

                    if (truePosition < 0 || truePosition > list.size - 1) {
                        return
                    }
                    val itemView = holder.itemView
                    val bean = list[position]
                    // 未记录可见范围时默认可播放
                    val canPlaySvga =
                        (firstVisiblePos <= 0 && lastVisiblePos <= 0) || (firstVisiblePos <= truePosition && lastVisiblePos >= truePosition)
                    for (payload in payloads) {
                        if (payload == "refreshSVGAView") {
                            // 设置svga
                            itemView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person).visibility =
                                View.INVISIBLE
                            ModuleUtil.setChenghaoSvgaData(
                                (mContext as Activity),
                                this@NewJiazuPersonListFragment,
                                bean,
                                itemView.findViewById(R.id.chenghao_tip_img),
                                itemView.findViewById(R.id.chenghao_tip_img_text),
                                isLoadSvga,
                                canPlaySvga
                            )
                        }
                    }
                }
            }

            // Rows that scroll into view set up their title animation straight away, using the
            // current isLoadSvga and visible range, instead of waiting for the next payload.
            // Positions outside the list, such as a holder being removed, are ignored.
            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val position = holder.getAdapterPosition()
                    if (position < 0 || position >= list.size) {
                        return
                    }
                    val canPlaySvga =
                        (firstVisiblePos <= 0 && lastVisiblePos <= 0) || (firstVisiblePos <= position && lastVisiblePos >= position)
                    val bean = list[position]

                    // 设置svga
                    itemView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person).visibility =
                        View.INVISIBLE
                    ModuleUtil.setChenghaoSvgaData(
                        (mContext as Activity),
                        this@NewJiazuPersonListFragment,
                        bean,
                        itemView.findViewById(R.id.chenghao_tip_img),
                        itemView.findViewById(R.id.chenghao_tip_img_text),
                        isLoadSvga,
                        canPlaySvga
                    )
                }
            }

            // Full bind of a row. A status of 0 shows the accept and reject buttons and hides the
            // result text; any other status hides the buttons and shows the result text, using the
            // accepted text only for status 1.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list[position]
                    itemView.findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(bean.headIcon)
                    val nickname = bean.nickname ?: ""
                    itemView.findViewById<TextViewApp>(R.id.name_message).text = nickname
                    val tvTime = itemView.findViewById<TextViewApp>(R.id.time_message)
                    tvTime.visibility = View.GONE

                    // Empty or null remarks are replaced with a default greeting before the text
                    // is set.
                    var description = bean.remarks
                    if (description.isNullOrEmpty()) {
                        description = "Hi~一起加入家族吧"
                    }
                    itemView.findViewById<TextViewApp>(R.id.content_message).text = description
                    itemView.findViewById<LinearLayout>(R.id.content_message_layout).visibility =
                        if (description.isEmpty())
                            View.GONE
                        else
                            View.VISIBLE

                    val redCircleMessageView = itemView.findViewById<TextViewApp>(R.id.circle_red_message)
                    redCircleMessageView.visibility = View.GONE

                    itemView.findViewById<TextViewApp>(R.id.tongyi_text).text = "同意"
                    itemView.findViewById<TextViewApp>(R.id.tongyi_text).visibility =
                        if (bean.status == 0)
                            View.VISIBLE
                        else
                            View.GONE

                    itemView.findViewById<TextViewApp>(R.id.jujue_text).text = "拒绝"
                    itemView.findViewById<TextViewApp>(R.id.jujue_text).visibility =
                        if (bean.status == 0)
                            View.VISIBLE
                        else
                            View.GONE

                    itemView.findViewById<TextViewApp>(R.id.jieguo_tip_text).visibility =
                        if (bean.status == 0)
                            View.GONE
                        else
                            View.VISIBLE
                    itemView.findViewById<TextViewApp>(R.id.jieguo_tip_text).text =
                        if (bean.status == 1)
                            "已同意"
                        else
                            "已拒绝"
                    // The listeners capture this row's bean, so the confirmation and request act
                    // on that applicant; a fast-click guard drops repeated taps.
                    itemView.findViewById<TextViewApp>(R.id.tongyi_text).setOnClickListener(object :
                            View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (AppUtil.isFastClick()) {
                                return
                            }
                            requestTongyiJujueHaoyou("确定同意加入家族吗？", bean, 1)
                        }
                    })
                    itemView.findViewById<TextViewApp>(R.id.jujue_text).setOnClickListener(object :
                            View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (AppUtil.isFastClick()) {
                                return
                            }
                            requestTongyiJujueHaoyou("确定拒绝加入家族吗？", bean, 2)
                        }
                    })
                }
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // On idle, the visible range is always recorded. While isLoadSvga is still false
            // (isFling), the range is recorded first and a new delayed task is scheduled. A fling
            // (settling) clears the flag and cancels the pending task, so animations wait until
            // scrolling stops. Dragging changes nothing.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.show("onScrollStateChanged newState:$newState ", "onViewAttachedToWindow")
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val isFling = !isLoadSvga
                        val mLayoutManager = recyclerView.layoutManager
                        if (mLayoutManager is LinearLayoutManager) {
                            //获取第一个可见view的位置
                            val firstP = mLayoutManager.findFirstVisibleItemPosition()
                            //获取最后一个可见view的位置
                            val endP = mLayoutManager.findLastVisibleItemPosition()
                            if (isFling) {
                                // svga尚未加载时，记录可见范围后重新延时加载
                                firstVisiblePos = firstP
                                lastVisiblePos = endP
                                delayLoadSvga()
                            }
                            firstVisiblePos = firstP
                            lastVisiblePos = endP
                        }
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        isLoadSvga = false
                        // 惯性滑动时取消svga延时任务
                        executorObjInstanceSvga?.destroy()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })
        // Opens UserInfoActivity for the tapped row's userId, ignoring rapid repeat taps.
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val bean = list[position]
                UserInfoActivity.newInstance(mContext, bean.userId)
            }
        })
        val mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // Draws divider lines with side padding between rows, with no line after the last row.
        recyclerView.addItemDecoration(
            LinearItemDecoration
                .Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_16)
                .setRightPadding(R.dimen.dp_16)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1).build()
        )
        // Turns off the change animation, so payload updates and notifyDataSetChanged do not make
        // rows flash.
        recyclerView.itemAnimator?.run { changeDuration = 0 }
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    /**
     * 同意 或 拒绝
     * @param status  1同意  2拒绝
     */
    private fun requestTongyiJujueHaoyou(contentStr: String, info: PersonInfoBean, status: Int) {
        // After confirmation, applyId and status are sent as strings. On success the bean's status
        // is updated in place and the whole list is notified, so the row replaces its buttons with
        // the result text without a reload. On failure the status is left unchanged.
        val dialog = AppTipDialogFragment.newInstance(contentStr, "加入请求")
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val jiazuInfo = BaseRequestBody.JiazuInfo()
                jiazuInfo.applyId = info.applyId.toString()
                jiazuInfo.status = status.toString()  //同意或拒绝
                val observable = BaseRequestUtil.httpApi.shenheJiarujiazu(jiazuInfo)
                BaseRequestUtil.requestApiEntity(
                    observable, mContext, this@NewJiazuPersonListFragment,
                    object : HttpObserver<JPushBean>(mContext) {
                        override fun next(entity: BaseResponse<JPushBean>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@NewJiazuPersonListFragment, null, 1)
                            (mContext as Activity).showToastCenterText(entity.msg)
                            info.status = status
                            mAdapter?.notifyDataSetChanged()
                        }

                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(mContext, this@NewJiazuPersonListFragment, errorInfo, null, 1)
                        }
                    }
                )
            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun requestQingkongXiaoxi() {

    }
}
