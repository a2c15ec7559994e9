/*
 * Shows a paged list of temporary chat conversations fetched from the server, with each row
 * opening either a family chat room or a one-to-one chat. Setup is lazy: the root layout is built
 * in onCreateView only when the fragment is already visible, and otherwise in setUserVisibleHint
 * when it first becomes visible. Once built, initView wires the header and the refresh and
 * load-more listeners, and initData starts the first page request. requestData fills mList in
 * place and then notifies the adapter. The adapter reads that same list by position, so the
 * fragment owns the list and the adapter only reads it.
 */
package prilenix.hzy.wukong.xiaoxi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mcxtzhang.swipemenulib.SwipeMenuLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.custom.ChatActivityCustom
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 临时信息
 */
class LinshixiaoxiListFragment : BaseFragment() {

    /**
     * Created in initView and null before then, so every use goes through a safe call.
     */
    private var mAdapter: BaseRecyclerAdapter<ChatInfoBean>? = null
    /**
     * This instance is handed to the adapter, which indexes it directly. Rows must only be cleared
     * or appended here, followed by a notify call; the list must not be reassigned.
     */
    private val mList = ArrayList<ChatInfoBean>()
    /**
     * The first onResume after root setup only clears this flag. Every later resume calls
     * delayLoadSvga.
     */
    private var isFirstResume: Boolean = true
    private var firstVisiblePos = 0
    private var lastVisiblePos = 0
    private var isLoadSvga: Boolean = false
    /**
     * Read back from the arguments in onCreate and left at 0 when no arguments were set.
     */
    private var entryType: Int = 0


    override fun getLayoutId(): Int {
        return R.layout.xiaoxi_fragment_xitong_xiaoxi_list
    }

    companion object {

        /**
         * Stores the value under "entryType", the same key onCreate reads, so it survives fragment
         * recreation along with the arguments.
         */
        fun newInstance(entryType: Int = 0): LinshixiaoxiListFragment {
            val fragment = LinshixiaoxiListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun getEmptyLayout(): View {
        // Hands the refresh layout to the base class as the view used for the empty and loading
        // states.
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    /**
     * 点击底部导航刷新
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Before the lazy root setup, the adapter and refresh listeners are not wired, so a
        // bottom-tab tap is ignored.
        if (!isInitRoot) return
        if (mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            // Scrolls to the top so the refresh header is in view when the automatic refresh
            // starts.
            mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            // The drag rate is lowered to 1 while autoRefresh(0) starts immediately, then restored
            // to 2.5 so manual pulls keep the larger overscroll.
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * fragment可见性变化
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isInitView is false until onCreateView has run, so a visibility change before that does
        // nothing.
        if (!isInitView) return
        if (isVisibleToUser) {
            // The first time the fragment becomes visible, the root is built. Any later time it
            // becomes visible, delayLoadSvga is called instead.
            if (!isInitRoot) {
                initRootLayout()
            } else {
                delayLoadSvga()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is not visible yet, setUserVisibleHint builds the root later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        //状态栏高度
        val viewTemp = mView.findViewById<View>(R.id.view_temp_xiaoxi)
        // Adds a top margin equal to the status-bar height so the content sits below the status
        // bar.
        viewTemp.viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)

        mView.findViewById<LayoutHeader>(R.id.layout_header).also {
            it.setTitle("临时消息")
            it.moreImg.visibility = View.GONE
            it.moreImg.setImageResource(R.drawable.delete_msg)
            // The icon is hidden, but its click still ignores rapid repeat taps before opening the
            // confirmation dialog.
            it.moreImg.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                deleteTipDialog()
            }
        }

        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)

        // Pull-to-refresh reloads from page 1, while load-more appends the next page.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
    }

    /**
     * Opens a confirmation dialog. Only its confirm callback calls requestQingkongXiaoxi;
     * dismissing the dialog any other way does nothing here.
     */
    private fun deleteTipDialog() {
        AppTipDialogFragment.newInstance(
            "删除后不可恢复",
            "确认删除全部消息？"
        ).also {
            it.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick() {
                    requestQingkongXiaoxi()
                }
            }
        }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
    }

    override fun initData() {
        // Shows the loading state before the first-page request, so the refresh layout does not
        // appear empty while waiting.
        showEmptyLoading()
        requestData(true)
    }

    /**
     * 恢复展示
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        if (!isFirstResume) {
            delayLoadSvga()
        }
        isFirstResume = false
    }

    override fun retry() {
        // Reloads only when isNoLoginToLogin on the host returns true; otherwise the current state
        // is left unchanged.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * 请求消息列表
     */
    fun requestData(isFirst: Boolean = true) {
        // A refresh resets paging to page 1, and every request asks for 20 items.
        if (isFirst) pageNum = 1
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.chatListLinshi(pageNum, 20),
            mContext, this,
            object : HttpObserver<ArrayList<ChatInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<ChatInfoBean>>) {
                    // The common handling runs before the data check, so the refresh layout is
                    // settled even when the response carries no data.
                    BaseRequestUtil.nextInfoCommon(
                        mContext, this@LinshixiaoxiListFragment,
                        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                    )
                    // Null data leaves the list and pageNum unchanged, so the next load-more
                    // repeats the same page.
                    t.data?.let {
                        // Advanced after every non-null response. For example, a refresh requests
                        // page 1 and leaves pageNum at 2 for the next load-more.
                        pageNum++
                        if (isFirst) {
                            mList.clear()
                        }
                        // Captured before addAll so the inserted range is correct. For example,
                        // with 20 rows and 20 new items, rows 20 to 39 are reported as inserted.
                        val positionStart = mList.size
                        mList.addAll(it)
                        if (isFirst) {
                            mAdapter?.notifyDataSetChanged()
                        } else {
                            mAdapter?.notifyItemRangeInserted(positionStart, it.size)
                        }

                        delayLoadSvga()

                        // For example, with total 45 and pages of 20, 20 and 5, the list reaches
                        // 45, which is at least 45, so paging stops. An empty page also stops
                        // paging even if the total reports more items.
                        isLastPage = (mList.isEmpty() || mList.size >= t.total || it.isEmpty())

                        //是否加载更多
                        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
                        // Switches to the no-data view only when nothing was loaded at all.
                        if (mList.isEmpty()) {
                            showEmptyNoDataView()
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    // Failures go to the common error handler, which is also given the refresh
                    // layout.
                    BaseRequestUtil.errorInfoCommon(
                        mContext, this@LinshixiaoxiListFragment, errorInfo,
                        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                    )
                }
            })
    }


    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<ChatInfoBean>
    ): BaseRecyclerAdapter<ChatInfoBean> {
        // Lets rows draw into the RecyclerView's padding instead of being clipped at its edge.
        recyclerView.clipToPadding = false

        // The adapter binds rows straight from the fragment's list, so the list and the adapter's
        // item count stay in step only through the notify calls in requestData.
        val adapter = object : BaseRecyclerAdapter<ChatInfoBean>(R.layout.custom_chat_item_chat_msg, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    // adapterPosition can be -1 or stale while a holder is detached, so the range
                    // check below keeps the list lookup in bounds before the avatar frame is
                    // hidden.
                    val position = holder.adapterPosition
                    if (position in list.indices) {
                        if (firstVisiblePos > 0 || lastVisiblePos > 0) {
                            val first = firstVisiblePos
                            val last = lastVisiblePos
                        }
                        val dataItem = list[position]
                        //头像框
                        itemView.findViewById<View>(R.id.header_icon_img_txk_chat).visibility = View.INVISIBLE
                    }
                }
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list[position]

                    // Swiping is turned off and the relationship tip is hidden for every row in
                    // this list.
                    itemView.findViewById<SwipeMenuLayout>(R.id.swipe_menu_layout_message).setSwipeEnable(false)
                    itemView.findViewById<TextViewApp>(R.id.guanxi_tip_message).visibility = View.GONE

                    itemView.findViewById<TextViewApp>(R.id.jiazu_tip_text).text = "家族"
                    // A row counts as a family chat only when both isFamily and familyId are
                    // non-zero. The same test picks the avatar, the name and the screen opened on
                    // click.
                    itemView.findViewById<TextViewApp>(R.id.jiazu_tip_text).visibility = if (bean.isFamily == 0 || bean.familyId == 0) View.GONE else View.VISIBLE

                    if (bean.isFamily != 0 && bean.familyId != 0) {
                        itemView.findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(bean.familyHeadIcon)
                    } else {
                        itemView.findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(bean.receiveUserHeadIcon)
                    }

                    //爵位
                    if (bean.titleNobilityIcoInfo == null || bean.titleNobilityIcoInfo.currentIcoUrl.isNullOrEmpty()) {
                        itemView.findViewById<ImageView>(R.id.juewei_tip_img).visibility = View.GONE
                    } else {
                        itemView.findViewById<ImageView>(R.id.juewei_tip_img).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.juewei_tip_img).setImageURL(bean.titleNobilityIcoInfo.currentIcoUrl)
                    }

                    //会员
                    if (bean.vipInfo == null || bean.vipInfo.icoUrl.isNullOrEmpty()) {
                        itemView.findViewById<ImageView>(R.id.huiyuan_tip_img).visibility = View.GONE
                    } else {
                        itemView.findViewById<ImageView>(R.id.huiyuan_tip_img).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.huiyuan_tip_img).setImageURL(bean.vipInfo.icoUrl)
                    }
                    //靓号
                    if (bean.isGoodNumber == 0) {
                        itemView.findViewById<ImageView>(R.id.lianghao_tip_img).visibility = View.GONE
                    } else {
                        itemView.findViewById<ImageView>(R.id.lianghao_tip_img).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.lianghao_tip_img).setImageURL(R.mipmap.dao_ju_icon_liang_hao_1)
                    }

                    // A family row shows its family name, or an empty string when that is null.
                    // Any other row shows the receiver's nickname, falling back to the app name
                    // when the nickname is null or empty.
                    val nicknameStr = if (bean.isFamily != 0 && bean.familyId != 0) {
                        bean.familyName ?: ""
                    } else {
                        if (bean.receiveUserNickname.isNullOrEmpty())
                            itemView.resources.getString(R.string.app_name)
                        else bean.receiveUserNickname
                    }
                    itemView.findViewById<TextViewApp>(R.id.name_message).text = nicknameStr
                    // The same timestamp is converted twice. When timToLong gives 0L, the time
                    // view is hidden.
                    itemView.findViewById<TextViewApp>(R.id.time_message).text =
                        toSumTime(timToLong(bean.sendTimeNew))
                    itemView.findViewById<TextViewApp>(R.id.time_message).visibility =
                        if (timToLong(bean.sendTimeNew) == 0L) View.GONE else View.VISIBLE

                    // For type 5, the extension data is parsed from contentNew once and cached on
                    // the bean, so later rebinds reuse it.
                    if (bean.msgTypeNew == 5
                        && bean.chatInfoExtBean == null
                    ) {
                        bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.contentNew)
                    }
                    // Order matters: types 2, 3 and 4 get fixed labels first, then gift info, then
                    // address info, then the extension text, falling back to raw contentNew when
                    // that text is null or empty. For example, a type 5 message with gift info
                    // shows the gift label even if it also has text.
                    val showContent = when {
                        bean.msgTypeNew == 2 -> "[图片消息]"
                        bean.msgTypeNew == 3 -> "[视频消息]"
                        bean.msgTypeNew == 4 -> "[语音消息]"
                        bean.chatInfoExtBean?.giftInfo != null -> "[送你一份礼物希望你能喜欢]"
                        bean.chatInfoExtBean?.addressInfo != null -> "[位置消息]"
                        bean.chatInfoExtBean?.content.isNullOrEmpty() -> bean.contentNew ?: ""
                        else -> bean.chatInfoExtBean?.content ?: ""
                    }

                    itemView.findViewById<TextViewApp>(R.id.content_message).text = showContent
                    // The whole content row is hidden when the chosen text is empty.
                    itemView.findViewById<LinearLayout>(R.id.content_message_layout).visibility =
                        if (showContent.isEmpty()) View.GONE else View.VISIBLE
                    // The badge shows the exact unread count and only appears when the count is
                    // above zero.
                    if (bean.unreadCount > 0) {
                        itemView.findViewById<TextViewApp>(R.id.circle_red_message).visibility = View.VISIBLE
                        itemView.findViewById<TextViewApp>(R.id.circle_red_message).text = "${bean.unreadCount}"
                    } else {
                        itemView.findViewById<TextViewApp>(R.id.circle_red_message).visibility = View.GONE
                    }

                    // On click, the unread count is cleared on the bean and the badge is hidden
                    // directly, without notifying the adapter. Family rows open ChatRoomActivity
                    // with familyId and 4, and other rows open ChatActivityCustom with the
                    // displayed name and the receiver id as a string.
                    itemView.findViewById<LinearLayout>(R.id.message_root_layout).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            if (AppUtil.isFastClick()) return
                            //未读红点
                            bean.unreadCount = 0
                            itemView.findViewById<TextViewApp>(R.id.circle_red_message).visibility = View.GONE
                            if (bean.isFamily != 0 && bean.familyId != 0) {
                                ChatRoomActivity.newInstance(mContext, bean.familyId, 4)
                            } else {
                                ChatActivityCustom.newInstance(mContext, nicknameStr, "${bean.receiveUserId}")
                            }
                        }
                    })
                }
            }
        }

        val linearLayoutManager2 = LinearLayoutManager(mContext)
        linearLayoutManager2.orientation = RecyclerView.VERTICAL
        // Dividers are inset on both sides by dimension resources and are not drawn after the last
        // row.
        recyclerView.addItemDecoration(
            LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_16)
                .setRightPadding(R.dimen.dp_16)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build()
        )
        // A zero change duration stops item change notifications from cross-fading rows.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager2
        recyclerView.adapter = adapter
        return adapter
    }

    private fun delayLoadSvga(){

    }


    private fun requestQingkongXiaoxi() {

    }

}
