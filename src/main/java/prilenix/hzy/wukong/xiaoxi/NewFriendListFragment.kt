/*
 * Shows a paged list of incoming friend requests inside a swipe-refresh layout. Each row offers
 * agree and reject buttons, or a result label once the request is handled. Refresh, load-more,
 * initData and retry all go through requestData, which fetches 20 items per page and passes them
 * to initViewData. initViewData appends them to mList, the same list the adapter reads, and
 * updates the load-more state. After data lands or scrolling stops, delayLoadSvga schedules a
 * one-second delayed partial rebind of the visible rows with the "refreshSVGAView" payload, and
 * any drag or fling cancels it. Agree and reject go through a confirm dialog and a server call,
 * then update the row's bean locally.
 */
package prilenix.hzy.wukong.xiaoxi

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import kotlinx.android.synthetic.main.xiaoxi_fragment_xitong_xiaoxi_list.view.*
import kotlinx.android.synthetic.main.xiaoxi_item_new_friend_list.view.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.isNoLoginToLogin

class NewFriendListFragment : BaseFragment() {

    /**
     * Set in onCreate from the "entryType" argument that newInstance stores, and stays 0 when no
     * arguments are present.
     */
    private var entryType = 0

    /**
     * Hands the refresh layout to the base class as the view used for its empty and loading
     * states.
     */
    override fun getEmptyLayout(): View? {
        return mView.srl
    }


    override fun getLayoutId(): Int {
        return R.layout.xiaoxi_fragment_xitong_xiaoxi_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            arguments?.run {
                entryType = getInt("entryType")
            }
        }
    }

    /**
     * Runs only once the root layout exists and refresh is enabled. It scrolls to the top and
     * starts a refresh with no delay. The max drag rate is lowered to 1.0 just for this
     * programmatic refresh, then set back to 2.5 for manual pulls.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) return
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            mView.srl.setHeaderMaxDragRate(1.0f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * Lets onResume skip the first resume, because the first page load already schedules
     * delayLoadSvga from initViewData.
     */
    private var isFirstResume = true

    /**
     * Lazy setup: the first time the fragment becomes visible after its view exists, the root
     * layout is built. Later visibility changes only reschedule the delayed row refresh.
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
     * The root layout is built here only if the fragment is already visible; otherwise
     * setUserVisibleHint builds it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Pushes the top spacer down by the status bar height. Pull-to-refresh reloads from page 1,
     * while load-more continues from the current pageNum.
     */
    override fun initView(mView: View) {
        viewSetLayoutParamsMarginLinear(
            mView.findViewById(R.id.view_temp_xiaoxi), 0, AppUtil.getStatusHeight(mContext),
            0, 0
        )

        mView.layout_header.setTitle("新的朋友")
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)
        mView.srl.setOnRefreshListener {
            requestData(true)
        }
        mView.srl.setOnLoadMoreListener {
            requestData(false)
        }

    }


    /**
     * requestQingkongXiaoxi is called only when the user confirms the dialog.
     */
    private fun deleteTipDialog() {
        val deleteDialog = AppTipDialogFragment.newInstance("确定清空消息吗？")
        deleteDialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                requestQingkongXiaoxi()
            }
        }
        deleteDialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * Shows the loading state and fetches the first page.
     */
    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }


    /**
     * Reschedules the delayed row refresh when returning to the fragment, but never on its first
     * resume.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }

    /**
     * Reloads page 1 only when mContext.isNoLoginToLogin() returns true.
     */
    override fun retry() {
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * This same list object is handed to the adapter in initViewData's caller, so every change to
     * it must be followed by a notify call.
     */
    private val mList: ArrayList<PersonInfoBean> = ArrayList()
    /**
     * isFirst resets pageNum to 1. isLoadSvga is cleared and the pending delayed task destroyed,
     * so no payload rebind runs against a list that is about to change. pageNum only advances in
     * initViewData on success, so a failed load-more retries the same page.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        isLoadSvga = false
        executorObjInstanceSvga?.destroy()
        val beanObservable = BaseRequestUtil.getHttpApi().newFriendList(pageNum, 20)
        BaseRequestUtil.requestApiList(beanObservable, mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@NewFriendListFragment, mView.srl)
                // A null data field skips initViewData, so the list and pageNum stay as they were.
                t.data?.run {
                    initViewData(isFirst, t.total, this)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@NewFriendListFragment, errorInfo, mView.srl)
            }
        })
    }

    /**
     * Example with total 45 and pages of 20: after page 1 the size is 20, so more can load. Page 2
     * brings it to 40. Page 3 returns 5, giving 45 >= 45, which sets isLastPage and disables
     * load-more. An empty page also ends paging.
     */
    internal fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        pageNum++
        //第一页，清空之前数据
        if (isFirst) {
            mList.clear()
        }
        // The start index is captured before addAll so only the appended rows are inserted. For
        // example, 20 existing rows plus 20 new ones inserts 20 rows at index 20.
        val startIndex = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(startIndex, data.size)
        }
        delayLoadSvga()
        // The no-data view appears only when the whole list is empty, never when a later page just
        // returns nothing.
        if (mList.isNullOrEmpty()) {
            showEmptyNoDataView()
        }


        isLastPage = mList.isNullOrEmpty() || mList.size >= total || data.isNullOrEmpty()
        mView.srl.setEnableLoadMore(!isLastPage)
    }

    /**
     * Last visible range recorded by the delayed task or by the scroll listener, and read by the
     * adapter to decide isFirstFrame. Both start at 0, which the adapter treats as no range
     * recorded yet.
     */
    internal var firstVisiblePos = 0
    internal var lastVisiblePos = 0
    /**
     * True once the delayed rebind has run for the current scroll position. requestData and the
     * start of a drag or fling clear it.
     */
    internal var isLoadSvga = false
    /**
     * Does nothing while refreshing, loading, or when the rebind has already run. A single
     * ExecutorObjInstance is created lazily and reused. Both branches of the delay expression give
     * 1000 ms. The callback checks isLoadSvga and visibility again, because either may have
     * changed during the wait.
     */
    private fun delayLoadSvga() {
        if (!isInitRoot) return
        if (!isLoadSvga && !mView.srl.isLoading && !mView.srl.isRefreshing) {
            if (executorObjInstanceSvga == null) {
                executorObjInstanceSvga = ExecutorObjInstance()
            }
            executorObjInstanceSvga?.delayInvoke(mContext as Activity, if (isFirstLoadSvga) 1000 else 1000, object : ExecutorObj.DelayCallBack {
                override fun callBack() {
                    if (!isLoadSvga && isUserVisible()) {
                        isLoadSvga = true
                        isFirstLoadSvga = false

                        val layoutManager = mView.recycler_view.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                            firstVisiblePos = firstVisiblePosition
                            lastVisiblePos = lastVisiblePosition
                        }
                        // Example: with visible rows 3 to 15, the count 13 is capped to 10, so
                        // rows 3 to 12 get the payload. If the layout manager is not linear, the
                        // stored positions are used as they are.
                        mAdapter?.notifyItemRangeChanged(
                            firstVisiblePos, Math.min(lastVisiblePos - firstVisiblePos + 1, 10), "refreshSVGAView"
                        )

                    }
                }
            })
        }
    }


    /**
     * Builds the adapter over personList and attaches the scroll listener, item click handler,
     * divider, animator setting and vertical layout manager to recyclerView.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        personList: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {

        recyclerView.clipToPadding = false

        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.xiaoxi_item_new_friend_list, personList) {
            override fun getViewHolder(view: View) = MainViewHolder(view)


            // An empty payload list falls back to a full bind. A payload bind updates only the
            // chenghao views and leaves the avatar, name and buttons untouched.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
                if (payloads.isNullOrEmpty()) {
                    onBindViewHolder(holder, position)
                } else {
                    val realPosition = getRealPosition(holder)
                    if (realPosition < 0 || realPosition > personList.size - 1) return
                    // Example: with both positions at 0, every row counts as first frame. With a
                    // range of 2 to 8, row 5 is true and row 9 is false.
                    val wasFirstHaveData = firstVisiblePos <= 0 && lastVisiblePos <= 0
                    val isFirstFrame: Boolean = wasFirstHaveData || (firstVisiblePos <= realPosition && lastVisiblePos >= realPosition)

                    val itemView = holder.itemView
                    val bean = personList[position]
                    for (pay in payloads) {
                        if (pay == "refreshSVGAView") {
                            //刷新
                            itemView.header_icon_img_txk_person.visibility = View.INVISIBLE
                            ModuleUtil.setChenghaoSvgaData(
                                mContext as Activity,
                                this@NewFriendListFragment,
                                bean,
                                itemView.chenghao_tip_img,
                                itemView.chenghao_tip_img_text,
                                isLoadSvga,
                                isFirstFrame
                            )
                        }
                    }
                    return
                }
            }

            // Rows that scroll into view get their chenghao views set from the current isLoadSvga.
            // During a drag that value is false. The bounds check also filters adapterPosition
            // values of -1.
            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                if (holder is MainViewHolder) {
                    val itemView: View = holder.itemView
                    val pos = holder.adapterPosition
                    if (pos >= 0 && pos < personList.size) {
                        val wasFirstHaveData = firstVisiblePos <= 0 && lastVisiblePos <= 0
                        val isFirstFrame: Boolean = wasFirstHaveData || (firstVisiblePos <= pos && lastVisiblePos >= pos)
                        val bean = personList[pos]
                        itemView.header_icon_img_txk_person.visibility = View.INVISIBLE
                        ModuleUtil.setChenghaoSvgaData(
                            mContext as Activity,
                            this@NewFriendListFragment,
                            bean,
                            itemView.chenghao_tip_img,
                            itemView.chenghao_tip_img_text,

                            isLoadSvga,
                            isFirstFrame
                        )
                    }
                }
            }

            // Full bind. Empty or null remarks fall back to a default greeting. Status 0 shows
            // both buttons and hides the result label. Any other status hides the buttons; 1 shows
            // "已同意" and every other nonzero value shows "已拒绝". Listeners are reset on each bind so
            // they capture this row's bean, and agree sends status 1 while reject sends 2.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView

                    val bean = personList[position]

                    itemView.header_icon.setCircleImageUrl(bean.headIcon)
                    val nameStr = bean.nickname ?: ""
                    itemView.name_message.text = nameStr

                    itemView.time_message.visibility = View.GONE
                    val messageStr = if (bean.remarks.isNullOrEmpty()) "Hi~加个好友认识一下吧" else bean.remarks
                    val messageView = itemView.content_message
                    messageView.text = messageStr
                    itemView.content_message_layout.visibility = if (messageStr.isEmpty()) View.GONE else View.VISIBLE
                    itemView.circle_red_message.visibility = View.GONE

                    itemView.tongyi_text.text = "同意"
                    itemView.tongyi_text.visibility = if (bean.status == 0) View.VISIBLE else View.GONE
                    itemView.jujue_text.text = "拒绝"
                    itemView.jujue_text.visibility = if (bean.status == 0) View.VISIBLE else View.GONE


                    itemView.jieguo_tip_text.visibility = if (bean.status == 0) View.GONE else View.VISIBLE
                    itemView.jieguo_tip_text.text = if (bean.status == 1) "已同意" else "已拒绝"

                    itemView.tongyi_text.setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                        requestTongyiJujueHaoyou("确定同意好友请求吗？", bean, 1)

                    }
                    itemView.jujue_text.setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                        requestTongyiJujueHaoyou("确定拒绝好友请求吗？", bean, 2)
                    }
                }


            }

        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }

            // On IDLE the visible range is stored, and a load is scheduled only if none has run
            // yet. On DRAGGING or SETTLING any pending load is cancelled and the flag reset, so the next IDLE
            // loads again.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.show("onScrollStateChanged newState:${newState} ", "onViewAttachedToWindow")
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {//滑动停止
                        // currentLoad is read before the new range is stored. The range is stored
                        // in both branches, so later attach and payload binds always see where
                        // scrolling stopped.
                        val currentLoad = !isLoadSvga
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                            //滚动停止时，未加载过才触发重新加载svga
                            if (currentLoad) {
                                firstVisiblePos = firstVisiblePosition
                                lastVisiblePos = lastVisiblePosition
                                delayLoadSvga()
                            }
                            firstVisiblePos = firstVisiblePosition
                            lastVisiblePos = lastVisiblePosition
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {//滑动中，有手指接触屏幕
                        //有手指在拖动
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {//飞速滑动，手指释放后持续滑动
                        //没有手指在拖动
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                }
            }

        })

        // Opens the tapped person's user info screen, with the fast-click guard blocking repeated
        // taps.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val bean = personList[position]
                UserInfoActivity.newInstance(mContext, bean.userId)
            }

        })

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL

        recyclerView.addItemDecoration(
            LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_16)
                .setRightPadding(R.dimen.dp_16)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build()
        )
        // With the change duration set to 0, payload rebinds and the notifyDataSetChanged after an
        // agree or reject apply without a change animation.
        val defaultAnimator = recyclerView.itemAnimator//刷新时，可以先取消默认动画
        if (defaultAnimator != null) {
            defaultAnimator.changeDuration = 0
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter


        return adapter
    }

    /**
     * Asks for confirmation using contentStr and a title. On confirm, it shows a loading dialog
     * and sends applyId with the chosen status. On success, the bean's status is set locally and
     * all rows are redrawn so the buttons turn into the result label, without refetching. On
     * error, the bean is left unchanged.
     */
    internal fun requestTongyiJujueHaoyou(contentStr: String, info: PersonInfoBean, status: Int) {
        val dialogUtils = AppTipDialogFragment.newInstance(contentStr, "好友请求")
        dialogUtils.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)

                val bodyParam = BaseRequestBody.ChatRoomInfo()
                bodyParam.applyId = info.applyId.toString()
                bodyParam.status = status.toString()


                val beanObservable = BaseRequestUtil.getHttpApi().shenheHaoyou(bodyParam)
                BaseRequestUtil.requestApiEntity(beanObservable, mContext, this@NewFriendListFragment,
                    object : HttpObserver<JPushBean>(mContext) {
                        override fun next(t: BaseResponse<JPushBean>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@NewFriendListFragment, null, 1)
                            (mContext as Activity).showToastCenterText(t.msg)
                            info.status = status
                            mAdapter?.notifyDataSetChanged()
                        }

                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(mContext, this@NewFriendListFragment, errorInfo, null, 1)
                        }
                    })
            }
        }
        dialogUtils.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun requestQingkongXiaoxi() {

    }


    companion object {

        /**
         * Puts entryType in the arguments bundle, where onCreate reads it back; the arguments
         * persist if the fragment is recreated.
         */
        fun newInstance(entryType: Int = 0): NewFriendListFragment {
            val fragment = NewFriendListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }


}
