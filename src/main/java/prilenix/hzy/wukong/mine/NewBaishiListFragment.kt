/*
 * Shows a paged list of people with pull-to-refresh and load-more, 20 rows per request from
 * newBaishiList, and lets the user accept or reject each pending row through a confirm dialog that
 * posts to shenheBaishi. The root layout is built lazily, only once the fragment is visible. After
 * each load, resume or scroll stop, a one-second delayed task records the visible row range and
 * sends a "refreshSVGAView" partial-change payload to at most 10 visible rows, which redraws each
 * row's decoration through ModuleUtil.setChenghaoSvgaData. isLoadSvga,
 * firstVisiblePos/lastVisiblePos and executorObjInstanceSvga are shared by requestData,
 * delayLoadSvga, the bind methods and the scroll listener, so they must be reset together.
 */
package prilenix.hzy.wukong.mine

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
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import kotlinx.android.synthetic.main.xiaoxi_fragment_xitong_xiaoxi_list.view.*
import kotlinx.android.synthetic.main.xiaoxi_item_new_friend_list.view.*

import kotlin.math.min

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.isNoLoginToLogin

class NewBaishiListFragment : BaseFragment() {
    /**
     * Set from the "entryType" argument in onCreate, 0 when the argument is missing.
     */
    private var entryType = 0
    /**
     * Lets onResume skip the delayed decoration pass on the first resume, when initViewData
     * schedules it after the first load. Later resumes, such as returning from another screen, run
     * it again.
     */
    private var isFirstResume = true
    /**
     * The same instance is passed to the adapter as dataList, so changing it here changes what the
     * adapter shows and must be followed by a notify call.
     */
    private val mList = ArrayList<PersonInfoBean>()
    var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    override fun getLayoutId(): Int {
        return R.layout.xiaoxi_fragment_xitong_xiaoxi_list
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    companion object {
        /**
         * Stores entryType under the key "entryType", which onCreate reads back.
         */
        fun newInstance(entryType: Int = 0): NewBaishiListFragment {
            val args = Bundle()
            args.putInt("entryType", entryType)
            val fragment = NewBaishiListFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            entryType = arguments?.getInt("entryType")?: 0
        }
    }

    /**
     * Does nothing until the root layout exists. Otherwise it scrolls to the top and triggers a
     * refresh, with the header drag rate lowered to 1 around the autoRefresh call and set back to
     * 2.5 afterwards.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * True once the delayed callback has sent the payload for the current visible range.
     * requestData and any scroll start set it back to false, so each new load or scroll stop
     * allows one more pass. It also keeps delayLoadSvga from scheduling twice.
     */
    var isLoadSvga = false
    /**
     * Ignored until the view has been inflated. The first time the fragment becomes visible, this
     * builds the root layout. Later times only schedule the decoration pass.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // When the fragment is not yet visible, building the layout is left to setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        // Pushes the placeholder view down by the status bar height so the header sits below it.
        viewSetLayoutParamsMarginLinear(mView.view_temp_xiaoxi, 0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.layout_header.setTitle("拜我为师")
        mView.layout_header.getFabiaoText().visibility = View.VISIBLE
        mView.layout_header.getFabiaoText().setTextColor(mView.resources.getColor(R.color.main_color))
        mView.layout_header.getFabiaoText().text = "收我为徒"
        mView.layout_header.getFabiaoText().paint.isFakeBoldText = true
        mView.layout_header.getFabiaoText().setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            ViewPagerActivity.newInstance(mContext,16)
        }
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)

        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)

        // A refresh always restarts from page 1, and load-more continues from the current pageNum.
        mView.srl.setOnRefreshListener { requestData(true) }
        mView.srl.setOnLoadMoreListener { requestData(false) }
    }

    private fun deleteTipDialog() {
        val deleteMessageDialog = AppTipDialogFragment.newInstance("确定清空消息吗？")
        deleteMessageDialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                requestQingkongXiaoxi()
            }

        }
        deleteMessageDialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    private fun requestQingkongXiaoxi() {
    }

    override fun initData() {
        // Shows the loading state first; the response then replaces it with the list or with the
        // no-data view.
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }

    override fun retry() {
        // Reloads from page 1 only when isNoLoginToLogin returns true.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * isFirst resets pageNum to 1, while load-more uses the pageNum that initViewData already
     * advanced. Example: the first load asks for page 1 and leaves pageNum at 2, so the next
     * load-more asks for page 2. Any pending decoration task is cancelled and isLoadSvga is
     * cleared, so the new rows get a fresh pass.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        isLoadSvga = false
        executorObjInstanceSvga?.destroy()

        val observeNext = BaseRequestUtil.getHttpApi().newBaishiList(pageNum, 20)
        BaseRequestUtil.requestApiList(observeNext, mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@NewBaishiListFragment, mView.srl)
                // With null data, initViewData is skipped, so pageNum stays the same and the list
                // is unchanged.
                t.data?.let { initViewData(isFirst, t.total,it) }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@NewBaishiListFragment, errorInfo, mView.srl)
            }

        })
    }

    /**
     * Advances pageNum, merges the page into mList and decides whether more pages exist.
     */
    fun initViewData(isFirst: Boolean, total: Int, dataList: ArrayList<PersonInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // Taken before addAll so the insert notification starts at the old end. Example: 20 rows
        // plus 20 new rows gives an insert at position 20 with a count of 20.
        val itemCount = mList.size
        mList.addAll(dataList)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(itemCount, dataList.size)
        }
        // Returns early if the refresh layout still reports loading or refreshing. In that case
        // the pass waits for a later resume or scroll stop.
        delayLoadSvga()
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Example with total 45: pages of 20, 20 and 5 give sizes 20, 40 and 45. Only the third
        // satisfies 45 >= 45, so load-more is turned off after it. An empty page also stops
        // paging.
        isLastPage = mList.isEmpty() || mList.size >= total || dataList.isEmpty()
        mView.srl.setEnableLoadMore(!isLastPage)
    }

    /**
     * Schedules at most one pass at a time. It does nothing before the root layout exists, after a
     * pass is already done, or while a refresh or load is running. The executor is created lazily
     * and reused, and requestData and the scroll listener cancel it through destroy.
     */
    private fun delayLoadSvga() {
        if (!isInitRoot) {
            return
        }
        if (isLoadSvga) {
            return
        }
        if (mView.srl.isLoading || mView.srl.isRefreshing) {
            return
        }
        if (executorObjInstanceSvga == null) {
            executorObjInstanceSvga = ExecutorObjInstance()
        }
        executorObjInstanceSvga?.delayInvoke(mContext, 1000L, object : ExecutorObj.DelayCallBack {
            override fun callBack() {
                // Checked again when the task fires, because the user may have switched away
                // during the one-second delay.
                if (!isLoadSvga && isUserVisible()) {
                    isLoadSvga = true
                    isFirstLoadSvga = false
                    // The recorded range limits the notification to min(last - first + 1, 10)
                    // rows. Example: first 3 and last 15 give min(13, 10) = 10 rows, positions 3
                    // to 12. With another kind of layout manager, the previously recorded range is
                    // kept.
                    val layoutManager = mView.recycler_view.layoutManager
                    when (layoutManager) {
                        is LinearLayoutManager -> {
                            val manager = layoutManager as? LinearLayoutManager
                            val firstVisiblePosition = manager?.findFirstVisibleItemPosition() ?: 0
                            val lastVisiblePosition = manager?.findLastVisibleItemPosition() ?: 0
                            firstVisiblePos = firstVisiblePosition
                            lastVisiblePos = lastVisiblePosition
                        }
                        else -> {

                        }
                    }
                    //可视范围数据就刷10个
                    mAdapter?.notifyItemRangeChanged(firstVisiblePos, min(lastVisiblePos - firstVisiblePos + 1, 10), "refreshSVGAView")
                }
            }
        })
    }

    /**
     * The last visible range, written by the delayed callback and by the idle scroll state. While
     * both are still 0 or below, the bind methods treat every row as inside the range.
     */
    var firstVisiblePos = 0
    var lastVisiblePos = 0
    /**
     * Builds the row adapter over dataList and attaches the scroll listener, the item click
     * handler, a vertical LinearLayoutManager and a divider decoration, in that order.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, dataList: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        // Lets rows draw into the RecyclerView's padding instead of being clipped at it.
        recyclerView.clipToPadding = false

        val adapter: BaseRecyclerAdapter<PersonInfoBean> = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.xiaoxi_item_new_friend_list, dataList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
                // A bind with no payloads is a full bind. A bind with payloads only redraws the
                // decoration for the "refreshSVGAView" payload.
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position)
                } else {
                    val adapterPosition = getRealPosition(holder)
                    if (adapterPosition >= 0 && adapterPosition <= dataList.size - 1) {
                        val itemView = holder.itemView
                        val svgaItemBean = dataList[position]

                        val refreshSVGAView = when {
                            // Example: with range 3 to 12, row 5 gets true and row 14 gets false.
                            // Before any range is recorded, both values are 0 and every row gets
                            // true.
                            firstVisiblePos <= 0 && lastVisiblePos <= 0 -> true
                            firstVisiblePos <= adapterPosition && lastVisiblePos >= adapterPosition -> true
                            else -> false
                        }
                        payloads.forEach {
                            if (it == "refreshSVGAView") {
                                // The avatar frame view is hidden before the decoration helper is
                                // called, and this happens on every payload pass.
                                itemView.header_icon_img_txk_person.visibility = View.INVISIBLE
                                ModuleUtil.setChenghaoSvgaData(mContext, this@NewBaishiListFragment, svgaItemBean,
                                        itemView.chenghao_tip_img,
                                        itemView.chenghao_tip_img_text,isLoadSvga, refreshSVGAView)
                            }
                        }
                    }
                }
            }

            // Redraws the decoration each time a row scrolls into view. adapterPosition can be -1
            // while the row is not bound to a data position, so the range check guards the list
            // access.
            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val adapterPosition = holder.adapterPosition
                    val isPosition = adapterPosition >= 0 && adapterPosition < dataList.size
                    if (isPosition) {
                        val refreshSVGAView = when {
                            firstVisiblePos <= 0 && lastVisiblePos <= 0 -> true
                            firstVisiblePos <= adapterPosition && lastVisiblePos >= adapterPosition -> true
                            else -> false
                        }
                        val svgaItemBean = dataList[adapterPosition]
                        itemView.header_icon_img_txk_person.visibility = View.INVISIBLE
                        ModuleUtil.setChenghaoSvgaData(mContext, this@NewBaishiListFragment, svgaItemBean,
                                itemView.chenghao_tip_img,
                                itemView.chenghao_tip_img_text,isLoadSvga,refreshSVGAView)
                    }
                }
            }

            // Full bind: avatar, name, remark and the accept/reject controls that depend on
            // status.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val svgaItemBean = dataList[position]

                    holder.itemView.header_icon.setCircleImageUrl(svgaItemBean.headIcon)
                    val nickName = svgaItemBean.nickname?: ""
                    holder.itemView.name_message.text = nickName

                    holder.itemView.time_message.visibility = View.GONE

                    // When remarks is null or empty, a fixed fallback text is used. Because that
                    // text is not empty, the content layout is visible for every row.
                    val contentStr = if (svgaItemBean.remarks.isNullOrEmpty()) "Hi~我们成为师徒吧" else svgaItemBean.remarks
                    holder.itemView.content_message.text = contentStr
                    holder.itemView.content_message_layout.visibility = if (contentStr.isEmpty()) View.GONE else View.VISIBLE
                    holder.itemView.circle_red_message.visibility = View.GONE
                    //0未处理 1同意 2拒绝
                    holder.itemView.tongyi_text.text = "同意"
                    // Status 0 shows both buttons and hides the result label. Any other status
                    // hides the buttons, and the label text is chosen by whether status equals 1.
                    holder.itemView.tongyi_text.visibility = if (svgaItemBean.status == 0) View.VISIBLE else View.GONE
                    holder.itemView.jujue_text.text = "拒绝"
                    holder.itemView.jujue_text.setTextColor(holder.itemView.resources.getColor(R.color.white))
                    holder.itemView.jujue_text.setBackgroundResource(R.drawable.corner_big_bg_jujue_gradient)
                    holder.itemView.jujue_text.visibility = if (svgaItemBean.status == 0) View.VISIBLE else View.GONE
                    holder.itemView.jieguo_tip_text.visibility = if (svgaItemBean.status == 0) View.GONE else View.VISIBLE
                    holder.itemView.jieguo_tip_text.text = if (svgaItemBean.status == 1) "已同意" else "已拒绝"

                    // Listeners are set again on each bind, so they capture the bean currently
                    // bound to this row. Accept sends status 1 and reject sends status 2.
                    holder.itemView.tongyi_text.setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        requestTongyiJujueHaoyou("确定同意收Ta为徒吗？",svgaItemBean,1)
                    }
                    holder.itemView.jujue_text.setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        requestTongyiJujueHaoyou("确定拒绝收Ta为徒吗？",svgaItemBean,2)
                    }
                }
            }

        }

        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The log tag reuses the name of the attach callback.
                LogUtil.show("onScrollStateChanged newState:$newState ", "onViewAttachedToWindow")
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Read before the range is updated, so a new pass is scheduled only if
                        // none has run since the last reset.
                        val isOnce = !isLoadSvga
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val manager = layoutManager as? LinearLayoutManager
                            val firstVisiblePosition = manager?.findFirstVisibleItemPosition() ?: 0
                            val lastVisiblePosition = manager?.findLastVisibleItemPosition() ?: 0
                            firstVisiblePos = firstVisiblePosition
                            lastVisiblePos = lastVisiblePosition
                            if (isOnce) {
                                delayLoadSvga()
                            }
                        }
                    }
                    // Dragging cancels any pending delayed load, as settling does.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                    else -> {
                        // Covers the settling state.
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                }
            }
        })

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(realPosition: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // realPosition indexes dataList directly, and the row's userId opens the profile
                // screen.
                val itemBean = dataList[realPosition]
                UserInfoActivity.newInstance(mContext, itemBean.userId)
            }
        })

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.addItemDecoration(LinearItemDecoration.Builder(mContext)
            .setSpan(R.dimen.dp_05).setLeftPadding(R.dimen.dp_16)
            .setRightPadding(R.dimen.dp_16).setShowLastLine(false).setColorResource(R.color.gray_e1).build())
        // Setting this to 0 stops partial-change notifications from cross-fading rows.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * On confirm, this shows a loading dialog and posts applyId and status as strings. On success
     * it shows the server's message, writes the new status into the bean and redraws every row, so
     * the buttons are replaced by the result label. On error the local status is left as it was.
     */
    fun requestTongyiJujueHaoyou(contentStr: String,info: PersonInfoBean, status: Int) {
        val tipDialog = AppTipDialogFragment.newInstance(contentStr,"收Ta为徒")
        tipDialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                val requestBody = BaseRequestBody.ChatRoomInfo()
                requestBody.applyId = "${info.applyId}"
                requestBody.status = "$status"
                val observeNext = BaseRequestUtil.getHttpApi().shenheBaishi(requestBody)
                BaseRequestUtil.requestApiEntity(observeNext, mContext, this@NewBaishiListFragment, object : HttpObserver<JPushBean>(mContext) {
                    override fun next(t: BaseResponse<JPushBean>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@NewBaishiListFragment, null, 1)
                        mContext.showToastCenterText(t.msg)
                        info.status = status
                        mAdapter?.notifyDataSetChanged()
                    }

                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@NewBaishiListFragment, errorInfo, null, 1)
                    }

                })
            }

        }
        tipDialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

}
