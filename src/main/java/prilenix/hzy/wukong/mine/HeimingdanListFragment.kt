/*
 * Shows a paged list of people in a swipe-to-refresh list, where each row has a button that asks
 * for confirmation, sends a removal request and then drops that person from the list. Loading is
 * lazy: the root layout is built only when the page is both created and visible, and initData
 * starts the first page request. Each successful page goes through initViewData, which fills the
 * shared mList, updates paging state and schedules delayLoadSvga. That delayed task, the scroll
 * listener and the adapter share isLoadSvga and the recorded visible range to decide which rows
 * get their animated title views reloaded and whether each row counts as on screen.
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
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import kotlinx.android.synthetic.main.common_fragment_recycler_srl.view.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.isNoLoginToLogin

import kotlin.math.min

/**
 * 描述：黑名单列表fragment
 */
class HeimingdanListFragment : BaseFragment() {


    /**
     * Builds the fragment with entryType stored in its arguments bundle; onCreate reads it back,
     * with 0 when the key is absent.
     */
    companion object {
        fun newInstance(
            entryType: Int = 0,
        ): HeimingdanListFragment {
            val fragment = HeimingdanListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = 0
    /**
     * Hands the refresh layout to the base class as the view used for empty and loading states.
     */
    override fun getEmptyLayout(): View? = mView.srl

    override fun getLayoutId(): Int = R.layout.common_fragment_recycler_srl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType", 0)
        }
    }

    /**
     * Scrolls back to the top and starts a refresh, but only after the root layout exists and only
     * while pull-to-refresh is enabled.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) return
        if (mView.srl.isEnableRefresh) {
            mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            // The drag rate is lowered only for this programmatic refresh and set back to 2.5
            // right after it.
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * True once the delayed reload has run for the current visible range; a new request or any
     * drag or fling resets it, so the next idle state can schedule another reload.
     */
    var isLoadSvga = false
    /**
     * Last visible range recorded by the delayed task or the scroll listener; rows inside it are
     * flagged as on screen when their title views are reloaded.
     */
    var firstVisiblePos = 0
    var lastVisiblePos = 0
    var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * The first resume is skipped because the first load already schedules the reload when its
     * data arrives.
     */
    private var isFirstResume = true //是否第一次加载页面
    /**
     * Lazy loading: the root layout is built on the first visible hint after the view exists, and
     * later hints only schedule the delayed reload again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //view还没有初始化完成时不处理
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
        // Covers the case where the page is already visible when its view is created, so the
        // visibility hint path would not build it.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        // The adapter is bound to mList itself, so initViewData and requestDeleteData change the
        // rows by changing that list and then notifying.
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        // Pull-down restarts from the first page, and pull-up asks for the next page.
        mView.srl.setOnRefreshListener { requestData(true) }
        mView.srl.setOnLoadMoreListener { requestData(false) }
    }


    override fun initData() {
        //加载动画
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        if (isFirstResume) {
            isFirstResume = false
        } else {
            delayLoadSvga()
        }
    }

    /**
     * The retry only reloads when isNoLoginToLogin returns true, which the call name suggests
     * means a login is present; otherwise nothing is reloaded here.
     */
    override fun retry() {
        //重新加载按钮
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * Requests 20 items of page pageNum. Setting isLoadSvga to false and destroying the pending
     * delayed task first stops a reload that was scheduled for the old rows from running while the
     * list is being replaced.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) pageNum = 1
        isLoadSvga = false
        executorObjInstanceSvga?.destroy()
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApi.heimingdanList(pageNum, 20),
            mContext,
            this,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@HeimingdanListFragment, this@HeimingdanListFragment.mView.srl)
                    // An empty data field leaves the list and paging state unchanged; only the
                    // shared success handling runs.
                    t.data?.let { initViewData(isFirst, t.total, it) }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@HeimingdanListFragment,
                        errorInfo,
                        this@HeimingdanListFragment.mView.srl
                    )
                }
            })
    }

    val mList = ArrayList<PersonInfoBean>()
    /**
     * pageNum only advances here, after a successful response, so a failed load-more asks for the
     * same page again next time.
     */
    internal fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val mPosition = mList.size
        mList.addAll(data)

        // A first page replaces everything. A later page is announced as an insert, for example 20
        // existing rows plus 20 new ones gives an insert at 20 with count 20.
        if (isFirst) mAdapter?.notifyDataSetChanged() else mAdapter?.notifyItemRangeInserted(
            mPosition,
            data.size
        )

        delayLoadSvga()

        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Paging stops on an empty list, an empty page, or once the count reaches total. For
        // example, with total 45 the pages bring 20, 40 and then 45 rows, and only the third load
        // disables load-more.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.srl.setEnableLoadMore(!isLastPage)
    }

    /**
     * Schedules one delayed reload of the visible rows, but not while a refresh or a load-more is
     * running and not if a reload already ran for the current state.
     */
    private fun delayLoadSvga() {
        if (!isInitRoot) {
            return
        }

        //多次刷新
        if (!isLoadSvga && !mView.srl.isLoading && !mView.srl.isRefreshing) {
            if (executorObjInstanceSvga == null) {
                executorObjInstanceSvga = ExecutorObjInstance()
            }
            executorObjInstanceSvga?.delayInvoke(mContext, if (isFirstLoadSvga) 1000 else 1000,
                object : ExecutorObj.DelayCallBack {
                    override fun callBack() {
                        // State can change during the delay, so the task checks again that no
                        // reload has run and that the page is still visible.
                        if (isLoadSvga || !isUserVisible()) {
                            return
                        }
                        isFirstLoadSvga = false
                        isLoadSvga = true
                        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
                        val layoutManager = recyclerView.layoutManager
                        // The range is updated only for a LinearLayoutManager; with any other
                        // manager the last recorded range is used.
                        if (layoutManager is LinearLayoutManager) {
                            val firstPos = layoutManager.findFirstVisibleItemPosition()
                            val lastPos = layoutManager.findLastVisibleItemPosition()
                            firstVisiblePos = firstPos
                            lastVisiblePos = lastPos
                        }

                        //需要重新加载svga的区域（只刷新屏幕显示的个数）
                        mAdapter?.notifyItemRangeChanged(
                            firstVisiblePos,
                            min(lastVisiblePos - firstVisiblePos + 1, 10),
                            "refreshSVGAView"
                        )
                    }
                })

        }
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean>? {
        val context = mContext
        recyclerView.clipToPadding = false
        //数据啊加载
        val mAdapter =
            object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.mine_item_heimingdan_list, list) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun onBindViewHolder(
                    holder: RecyclerView.ViewHolder,
                    position: Int,
                    payloads: List<Any>
                ) {
                    // An empty payload means a normal full bind. A payload bind only updates the
                    // title views and leaves the rest of the row as it is.
                    if (payloads.isEmpty()) {
                        onBindViewHolder(holder, position)
                    } else {
                        val realPosition = getRealPosition(holder)
                        // Drops payload updates for holders whose adapter position is missing or
                        // past the end of the list.
                        if (realPosition < 0 || realPosition > list.size - 1) {
                            return
                        }

                        //重新加载svga
                        val itemView = holder.itemView

                        val itemObj = list[position]
                        // When both recorded positions are 0 or below, as before any range is
                        // recorded, every row counts as on screen. Otherwise, with a range of 2 to
                        // 6, row 4 gives true and row 8 gives false.
                        val movePosition =
                            if (firstVisiblePos <= 0 && lastVisiblePos <= 0) true else firstVisiblePos <= realPosition && lastVisiblePos >= realPosition

                        // Only the refreshSVGAView payload posted by delayLoadSvga has an effect;
                        // any other payload is ignored.
                        payloads.forEach {
                            when (it) {
                                "refreshSVGAView" -> {
                                    itemView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person).visibility =
                                        View.INVISIBLE
                                    ModuleUtil.setChenghaoSvgaData(
                                        this@HeimingdanListFragment.mContext as Activity,
                                        this@HeimingdanListFragment,
                                        itemObj,
                                        itemView.findViewById(R.id.chenghao_tip_img),
                                        itemView.findViewById(R.id.chenghao_tip_img_text),
                                        isLoadSvga,
                                        movePosition
                                    )
                                }
                                else -> {

                                }
                            }
                        }
                        return
                    }
                }

                // Does the same title reload as the payload path whenever a row comes on screen,
                // using the holder's current adapter position.
                override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                    if (holder is MainViewHolder) {
                        //重新加载svga
                        val itemView = holder.itemView

                        val movePosition = holder.adapterPosition
                        // This also rejects RecyclerView.NO_POSITION (-1), which a holder can
                        // report while its adapter position is not set.
                        if (movePosition < 0 || movePosition >= list.size) {
                            return
                        }
                        val movePositionObj = list[movePosition]
                        val mPositionList =
                            if (firstVisiblePos <= 0 && lastVisiblePos <= 0) true else firstVisiblePos <= movePosition && lastVisiblePos >= movePosition

                        itemView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person).visibility =
                            View.INVISIBLE

                        ModuleUtil.setChenghaoSvgaData(
                            this@HeimingdanListFragment.mContext as Activity,
                            this@HeimingdanListFragment,
                            movePositionObj,
                            itemView.findViewById(R.id.chenghao_tip_img),
                            itemView.findViewById(R.id.chenghao_tip_img_text),
                            isLoadSvga,
                            mPositionList
                        )

                    }
                }

                // Full bind of one row: the avatar, the nickname, age and sex on the sex/age view,
                // an ID line that is set but hidden, and the visible remove button.
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val itemView = holder.itemView
                        val itemObj = list[position]
                        //头像
                        itemView.findViewById<CircleImageView>(R.id.image_view).setCircleImageUrl(itemObj.headIcon)
                        //昵称
                        itemView.findViewById<TextViewApp>(R.id.name_text).text = itemObj.nickname
                        //男女设置
                        itemView.findViewById<TextViewApp>(R.id.sex_age_text).visibility =
                            if (itemObj.isUseYrw == 0) View.GONE else View.GONE
                        itemView.findViewById<LinearLayout>(R.id.content_tip_text_layout).visibility =
                            if (itemObj.isUseYrw == 0) View.GONE else View.GONE

                        //年龄
                        itemView.findViewById<TextViewApp>(R.id.sex_age_text).text =
                            itemObj.age.toString()

                        // Sex 1 puts the sex/age view in its selected state; every other value
                        // leaves it unselected.
                        itemView.findViewById<TextViewApp>(R.id.sex_age_text).isSelected =
                            itemObj.sex == 1


                        itemView.findViewById<TextViewApp>(R.id.content_tip_text).text =
                            "ID：${itemObj.recodeCode}"

                        itemView.findViewById<TextViewApp>(R.id.content_tip_text).visibility =
                            View.GONE
                        itemView.findViewById<TextViewApp>(R.id.baishi_shoutu_text).visibility =
                            View.VISIBLE
                        itemView.findViewById<TextViewApp>(R.id.baishi_shoutu_text).text = "解除"
                        itemView.findViewById<TextViewApp>(R.id.baishi_shoutu_text)
                            .setOnClickListener(
                                object : View.OnClickListener {
                                    override fun onClick(v: View) {
                                        if (AppUtil.isFastClick()) {
                                            return
                                        }
                                        // The position is captured at bind time; requestDeleteData
                                        // checks it again by userId before it removes anything.
                                        deleteTipDialog(itemObj, position)
                                    }

                                })

                    }
                }
            }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //newState 目前滚动状态：
                //SCROLL_STATE_IDLE = 0 静止；SCROLL_STATE_DRAGGING = 1 拖动中；SCROLL_STATE_SETTLING = 2 惯性滑动中
                LogUtil.show("onScrollStateChanged newState:" + newState + " ", "onViewAttachedToWindow")
                // Scroll states drive the reload. Dragging and settling cancel any pending reload
                // and clear isLoadSvga, and coming to rest records the visible range again.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //滑动结束时记录目前可见的第一个和最后一个item的索引
                        val flag = isLoadSvga == false
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val firstPos = layoutManager.findFirstVisibleItemPosition()
                            val lastPos = layoutManager.findLastVisibleItemPosition()
                            if (flag) {
                                firstVisiblePos = firstPos
                                lastVisiblePos = lastPos
                                delayLoadSvga()
                            }
                            firstVisiblePos = firstPos
                            lastVisiblePos = lastPos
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
                //onScrolled  当它滚动时回调。dy	-> Y 轴上的滚动量 dx	-> X 轴上的滚动量
            }
        })

        // Tapping a row, outside of rapid repeat taps, opens the user info screen for that row's
        // userId.
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {//防止快速点击
                    return
                }
                val itemObj = list[position]
                UserInfoActivity.newInstance(this@HeimingdanListFragment.mContext, itemObj.userId)
            }
        })

        //纵向排列
        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.VERTICAL

        //添加分割线
        val decoration =
            LinearItemDecoration.Builder(context).setSpan(R.dimen.dp_05).setLeftPadding(R.dimen.dp_12)
                .setRightPadding(R.dimen.dp_12).setShowLastLine(false)
                .setColorResource(R.color.gray_e1).build()
        recyclerView.addItemDecoration(decoration)

        //消除刷新item闪现问题
        val ie = recyclerView.itemAnimator
        if (ie != null) {
            // A change duration of 0 makes the payload updates from delayLoadSvga redraw rows in
            // place, without a change animation.
            ie.changeDuration = 0
        }

        // The layout manager is set after the listeners and decoration, just before the adapter is
        // attached.
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAdapter
        return mAdapter
    }


    //弹窗询问
    fun deleteTipDialog(info: PersonInfoBean, position: Int) {
        // Only the confirm callback sends the request; dismissing the dialog in any other way
        // leaves the list unchanged.
        val dialog = AppTipDialogFragment.newInstance("确定解除黑名单吗？", "解除黑名单")
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                requestDeleteData(info.userId, position)
            }
        }
        dialog.show(this.mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    /**
     * Sends the removal for one user with a loading dialog shown, and on success removes that user
     * locally without reloading the page.
     */
    private fun requestDeleteData(
        objectId: Int,
        pos: Int
    ) {
        // The loading dialog is shown before the request starts.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.jiechuLahei(BaseRequestBody.ChatRoomInfo().apply {
                toUserId = objectId.toString()
            }),
            mContext,
            this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@HeimingdanListFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    // The captured position is trusted only if it still holds the same userId.
                    // Otherwise the list is searched, so with rows [A, C] and a stale position 2
                    // the search finds C at 1. If nothing matches, nothing is removed and the list
                    // is only redrawn.
                    val index = if (pos in mList.indices && mList[pos].userId == objectId) pos else mList.indexOfFirst { it.userId == objectId }
                    if (index >= 0) mList.removeAt(index)
                    mAdapter?.notifyDataSetChanged()
                    // Removing the last row switches to the no-data view; pageNum and the
                    // load-more state are not changed here.
                    if (mList.isEmpty()) {
                        showEmptyNoDataView()
                    }
                }

                override fun error(errorInfo: String) {
                    // On failure the list is not changed, and only the shared error handling runs.
                    BaseRequestUtil.errorInfoCommon(mContext, this@HeimingdanListFragment, errorInfo, null, 1)
                }
            })
    }
}
