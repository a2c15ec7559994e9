/*
 * Shows the messages tab: five entry rows that each open ViewPagerActivity with their own entry
 * type, unread badges for four of them, and a paged list of private-letter conversations. The root
 * layout is built lazily, either in onCreateView when the fragment is already visible or on its
 * first later visibility. requestData drives the tab: each call first re-fetches the unread
 * counts, then loads a page of 20 conversations into mList, the list the adapter reads from.
 * Pull-to-refresh, the app notice DataEvent, a new-message websocket push and a successful delete
 * all reload from page 1, while load-more appends the next page.
 */
package prilenix.hzy.wukong.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.websocket.event.WebSocketEvent

/**
 * 消息：系统消息、临时消息、邮件、看过我、新朋友入口和私信会话列表
 */
class ChatTabFragmentCustom : BaseFragment() {

    private var mAdapter: BaseRecyclerAdapter<ChatInfoBean>? = null
    /**
     * The same list instance is handed to the adapter, which reads rows by position, so every
     * change to it is followed by a notify call on mAdapter.
     */
    private val mList = ArrayList<ChatInfoBean>()

    companion object {
        fun newInstance(): ChatTabFragmentCustom {
            val fragment = ChatTabFragmentCustom()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.custom_fragment_chat_tab

    override fun getEmptyLayout(): View = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    /**
     * Builds the root only if the fragment is visible now; otherwise setUserVisibleHint builds it
     * the first time it becomes visible.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hints that arrive before the view is inflated are ignored, and the !isInitRoot check
        // keeps the root from being built twice.
        if (!isInitView) return
        if (isVisibleToUser && !isInitRoot) initRootLayout()
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Before the root layout is built the list views are not set up, so nothing happens;
        // afterwards it scrolls to the top and starts a refresh, whose listener calls
        // requestData(true).
        if (!isInitRoot) return
        mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
    }

    override fun initView(mView: View) {
        // The status bar height is applied as a top margin on the spacer view.
        mView.findViewById<View>(R.id.view_temp_xiaoxi).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).run {
            setTitle("消息")
            backImg.visibility = View.GONE
        }
        // Each entry row opens ViewPagerActivity with its entry type; quick repeat taps are
        // dropped in initEntry.
        initEntry(R.id.xitong_layout, ViewPagerActivity.ENTRY_TYPE_XITONGXIAOXI)
        initEntry(R.id.linshi_layout, ViewPagerActivity.ENTRY_TYPE_LINSHIXIAOXI)
        initEntry(R.id.youjian_layout, ViewPagerActivity.ENTRY_TYPE_EMILXIAOXI)
        initEntry(R.id.kanguowo_layout, ViewPagerActivity.ENTRY_TYPE_KANGUOWO)
        initEntry(R.id.xinpengyou_layout, ViewPagerActivity.ENTRY_TYPE_NEW_FRIEND)

        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        // Refresh reloads page 1, and load-more asks for the page held in pageNum and appends it.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
    }

    private fun initEntry(layoutId: Int, entryType: Int) {
        mView.findViewById<LinearLayout>(layoutId).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext, entryType)
        }
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    override fun onEventThread(event: DataEvent) {
        super.onEventThread(event)
        // Reloads only after the root layout exists, because the response handler uses views
        // inside mView.
        if (event.type == DataEvent.Type.APP_MSG_UPDATA_NOTICE && isInitRoot) {
            requestData(true)
        }
    }

    /**
     * 收到新私信刷新会话列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketEvent) {
        if (!isInitRoot) return
        // Messages that give no bean or no data are dropped; only the new-private-message push
        // type triggers a reload.
        val data = AppUtil.getWebSocketBean(event.message)?.data ?: return
        if (data.pushType == WebSocketEvent.WEB_SOCKET_TYPE_XINXIAOXI) {
            requestData(true)
        }
    }

    fun requestData(isFirst: Boolean = true) {
        // A refresh resets pageNum to 1, and each successful response advances it. Example: a
        // refresh requests page 1, success sets pageNum to 2, and the next load-more requests page
        // 2 and appends it.
        if (isFirst) pageNum = 1
        // Unread counts are fetched again on every list request, including load-more.
        requestUnreadNum()
        MyLogUtils.requestUrl(mTAG, "私信列表", "app/api/message/getPrivateLetterList/v1_0_0")
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.chatList(pageNum, 20), mContext, this,
            object : HttpObserver<ArrayList<ChatInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<ChatInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatTabFragmentCustom, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                    // A null data field counts as an empty page, and pageNum still advances.
                    val data = t.data ?: ArrayList()
                    pageNum++
                    if (isFirst) {
                        mList.clear()
                    }
                    // The start index is taken before the rows are added so that the insert notice
                    // covers only the new rows. Example: with 20 rows shown and 20 more arriving,
                    // rows 20 to 39 are reported as inserted.
                    val positionStart = mList.size
                    mList.addAll(data)
                    if (isFirst) {
                        mAdapter?.notifyDataSetChanged()
                    } else {
                        mAdapter?.notifyItemRangeInserted(positionStart, data.size)
                    }
                    // Load-more is turned off once the list is empty, reaches the server total or
                    // a page comes back empty. Example: with a total of 35, page 1 gives 20 and
                    // page 2 gives 15, and 35 >= 35 ends paging.
                    isLastPage = mList.isEmpty() || mList.size >= t.total || data.isEmpty()
                    mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
                    if (mList.isEmpty()) {
                        showEmptyNoDataView()
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatTabFragmentCustom, errorInfo, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                }
            })
    }

    /**
     * 各入口未读数，合计显示在底部消息角标
     */
    private fun requestUnreadNum() {
        // Errors are ignored, so the badges keep their previous values.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.xitongxiaoxiUnreadNum(), mContext, this,
            object : HttpObserver<NotifyListInfoBean>(mContext) {
                override fun next(t: BaseResponse<NotifyListInfoBean>) {
                    val info = t.data ?: return
                    setUnreadText(R.id.xitong_num_text, info.sysMsgNoReadCount)
                    setUnreadText(R.id.linshi_num_text, info.temporarilyPrivateLetterUnreadCount)
                    setUnreadText(R.id.kanguowo_num_text, info.toViewRecordsUnreadCount)
                    setUnreadText(R.id.xinpengyou_num_text, info.noHandleFriendApplyCount)
                    // The total also counts chatUnreadCount, which has no badge of its own here;
                    // it only reaches the bottom badge when the host is MainActivity.
                    val total = info.sysMsgNoReadCount + info.temporarilyPrivateLetterUnreadCount +
                            info.toViewRecordsUnreadCount + info.noHandleFriendApplyCount + info.chatUnreadCount
                    (mContext as? MainActivity)?.setUnreadNum(total)
                }

                override fun error(errorInfo: String) {
                }
            })
    }

    /**
     * The conversation is addressed by the row's receiveUserId. On success the list is reloaded
     * from page 1 instead of the row being removed locally.
     */
    private fun requestDeleteChat(bean: ChatInfoBean) {
        mContext.showDialogLoading(true)
        val bodyInfo = BaseRequestBody.DeleteChatInfo()
        bodyInfo.targetId = "${bean.receiveUserId}"
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.deleteChatByTargetId(bodyInfo), mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatTabFragmentCustom, null, 1)
                    requestData(true)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatTabFragmentCustom, errorInfo, null, 1)
                }
            })
    }

    /**
     * A count of zero or less hides the badge, and counts above 99 are capped. Example: 150 shows
     * "99+", 7 shows "7".
     */
    private fun setUnreadText(textId: Int, num: Int) {
        mView.findViewById<TextViewApp>(textId).run {
            visibility = if (num > 0) View.VISIBLE else View.GONE
            text = if (num > 99) "99+" else num.toString()
        }
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<ChatInfoBean>): BaseRecyclerAdapter<ChatInfoBean> {
        val adapter = object : BaseRecyclerAdapter<ChatInfoBean>(R.layout.custom_chat_item_chat_msg, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list[position]
                    // Swiping is off for these rows, so deletion goes through the long-press
                    // dialog, and both tag labels are always hidden.
                    itemView.findViewById<SwipeMenuLayout>(R.id.swipe_menu_layout_message).setSwipeEnable(false)
                    itemView.findViewById<TextViewApp>(R.id.guanxi_tip_message).visibility = View.GONE
                    itemView.findViewById<TextViewApp>(R.id.jiazu_tip_text).visibility = View.GONE
                    itemView.findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(bean.receiveUserHeadIcon)
                    // A null or empty nickname falls back to the app name, and the same text is
                    // passed to the chat screen on tap.
                    val nicknameStr = if (bean.receiveUserNickname.isNullOrEmpty()) itemView.resources.getString(R.string.app_name)
                    else bean.receiveUserNickname
                    itemView.findViewById<TextViewApp>(R.id.name_message).text = nicknameStr
                    itemView.findViewById<TextViewApp>(R.id.time_message).text = toSumTime(timToLong(bean.sendTimeNew))
                    // For type 5 the extension bean is parsed from contentNew once and cached on
                    // the bean, so later rebinds skip parsing.
                    if (bean.msgTypeNew == 5 && bean.chatInfoExtBean == null) {
                        bean.chatInfoExtBean = AppUtil.getChatExtBean(bean.contentNew)
                    }
                    // Branches are checked in order: media types 2, 3 and 4 first, then gift, then
                    // address. Rows without an extension bean, or whose extension content is
                    // empty, show the raw contentNew, or "" when that is null.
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
                    itemView.findViewById<TextViewApp>(R.id.circle_red_message).run {
                        // The row badge shows the exact count with no 99+ cap, and only when it is
                        // above zero.
                        visibility = if (bean.unreadCount > 0) View.VISIBLE else View.GONE
                        text = "${bean.unreadCount}"
                    }
                    itemView.findViewById<LinearLayout>(R.id.message_root_layout).setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                        // Tapping clears the unread count on the bean and hides the badge before
                        // the chat screen opens, so the row stays clear when it is rebound.
                        bean.unreadCount = 0
                        itemView.findViewById<TextViewApp>(R.id.circle_red_message).visibility = View.GONE
                        ChatActivityCustom.newInstance(mContext, nicknameStr, "${bean.receiveUserId}")
                    }
                    itemView.findViewById<LinearLayout>(R.id.message_root_layout).setOnLongClickListener {
                        // The dialog is anchored at the horizontal centre and top edge of the
                        // pressed row on screen. Returning true consumes the long press, so the
                        // tap handler does not also fire.
                        val location = IntArray(2)
                        it.getLocationOnScreen(location)
                        val fragment = ChatMoreDialogFragment.newInstance(location[0] + it.width / 2, location[1])
                        fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                            override fun onConfirmClick(type: Int) {
                                // Only the delete choice acts; any other type is ignored.
                                if (type == ChatMoreDialogFragment.TYPE_SHANCHU) requestDeleteChat(bean)
                            }
                        }
                        fragment.show(mContext.supportFragmentManager, ChatMoreDialogFragment::class.java.name)
                        true
                    }
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // A change duration of 0 turns off the change animation, so rebinding a row does not
        // cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter
        return adapter
    }
}
