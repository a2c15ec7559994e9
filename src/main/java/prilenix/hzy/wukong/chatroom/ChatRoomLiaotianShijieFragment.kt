/*
 * Shows a paged world-chat message list from the server and lets a signed-in user post a new
 * message, optionally mentioning the sender of a tapped row. Refresh and load-more both go through
 * requestData, which pages through chatListShijie twenty rows at a time. It appends to mList, the
 * list the adapter also renders, recomputes the unread total for MainActivity and then calls
 * delayLoadSvga. delayLoadSvga waits one second, records the visible range and sends a
 * "refreshSVGAView" payload to at most ten visible rows; a fling cancels this and the next idle
 * state schedules it again. EventBus feeds the fragment: websocket push type 11 reloads the first
 * page, and a sticky ChatRoomInfoShijieEvent supplies the room name that is appended to sent
 * messages.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.app.Notification
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import hzy.app.chatlibrary.chat.NotifyClassEvent
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect

import java.util.ArrayList

import kotlinx.android.synthetic.main.chatroom_fragment_chat_liaotian_shijie.view.*
import kotlinx.android.synthetic.main.chatroom_item_liaotian_shijie_list.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.video.comment.PinglunDialogFragment
import prilenix.hzy.wukong.websocket.event.WebSocketEvent

/**
 * Lazily built fragment: its root layout is created on first visibility, and several flags from
 * BaseFragment (isInitRoot, isPauseBase, isLoadSvga) gate every list and animation step below.
 */
class ChatRoomLiaotianShijieFragment :
    BaseFragment() {
    /**
     * Filled from the "type" argument in onCreate; stays 0 when no arguments were set.
     */
    private var type=0
    override fun getEmptyLayout(): View = mView.root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment was created without newInstance, and type then keeps
        // its default 0.
        arguments?.apply {
            type = getInt("type")
        }
    }

    companion object {
        /**
         * Fragment arguments are restored by Android when the fragment is recreated, so type
         * survives configuration changes this way.
         */
        fun newInstance(type:Int=0): ChatRoomLiaotianShijieFragment {
            val fragment = ChatRoomLiaotianShijieFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Scrolls back to the top and triggers a refresh, which reaches requestData() through the
     * OnRefreshListener set in initView. The header drag rate is lowered to 1.0 only around
     * autoRefresh and restored to 2.5 afterwards, so manual pulls keep the 2.5 rate. Does nothing
     * before the root layout exists or while refresh is disabled.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
            return
        }
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            mView.srl.setHeaderMaxDragRate(1.0f)
            mView.srl.autoRefresh(0)//三方加载框
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // When the page is not yet visible, the root is built later, from setUserVisibleHint, on
        // the first call with isVisibleToUser true.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        mView.apply {
            // Pull-to-refresh reloads page one through requestData(), and load-more fetches the
            // next page through requestData(false).
            ViewUtil.initSrlRecycler(srl, recycler_view,true)
            mAdapter = initMainRecyclerAdapter(recycler_view, mList)
            srl.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    requestData()
                }
            })
            srl.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    requestData(false)
                }
            })
            // The search bar is hidden, but its listeners still route any keyword through
            // insertHistory.
            search_parent_layout.isVisible=false
            search_edit.setHint("搜索用户ID")
            // Blocks emoji input and caps the keyword at 1000 characters.
            search_edit.setFilters(arrayOf<InputFilter>(AppUtil.getInputFilterEmoji(), InputFilter.LengthFilter(1000)))
            search_imgbtn.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                AppUtil.hideInput(mContext)
                insertHistory(search_edit.text.toString())
            }

            search_edit.setOnTouchListener { v, event ->
                (mContext as Activity).setRect(search_edit, event)
                // Returning false leaves the touch unconsumed, so the EditText still handles focus
                // and cursor placement after setRect.
                false
            }
            search_edit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Re-applies the delete icon after every edit; clearing the field runs
                // insertHistory("") so the search falls back to an empty keyword.
                override fun afterTextChanged(s: Editable?) {
                    (mContext as Activity).setDrawable(mContext, search_edit, R.drawable.ic_delete_gray)
                    if (search_edit.text.isNullOrEmpty()) {
                        insertHistory("")
                    }
                }
            })
            search_edit.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtil.hideInput(mContext)
                    insertHistory(search_edit.text.toString())
                }
                // Returning false lets the keyboard's default handling of the action continue
                // after the search has started.
                false
            }
            comment_tip_text.text="每次喊话消耗"+Constant.SHIJIE_XIAOXI_PRICE+"钻石"
            // Opens the post dialog with default arguments: no mention target and the price hint.
            comment_text_layout.setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                initPinglunDialog()
            }
        }
    }
    /**
     * Passed as the dialog's starting text and reset to empty by the single-argument confirm
     * callback.
     */
    private var pinglunContent=""



    /**
     * Opens PinglunDialogFragment for posting. When mContext.isNoLoginToLogin() returns false no
     * dialog is shown. The bottom bar passes no ateUserInfo; a row click passes the row's sender
     * so the dialog starts with a mention target. Only the full confirm callback sends anything,
     * through requestSendChatRoomMsgShijie.
     */
    private fun initPinglunDialog(
            replyId: Int = 0,
            contentHint:String="每次喊话消耗"+Constant.SHIJIE_XIAOXI_PRICE+"钻石",
            ateUserInfo: PersonInfoBean?=null
    ) {
        if (!mContext.isNoLoginToLogin()) {
            return
        }
        PinglunDialogFragment.newInstance(
                0,
                0,
				replyId = replyId,
                content = pinglunContent,
                contentHint = contentHint,
                ateUserInfo = ateUserInfo
        ).apply {
            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    pinglunContent=""
                }
                // Only content and ateUserInfo are used; objectId, replyId, ateId and objectType
                // from the dialog are ignored.
                override fun onConfirmClick(
                        objectId: Int,
						replyId: Int,
                        content: String,
                        ateId: String,
						objectType: Int,
                        ateUserInfo: PersonInfoBean?,
                ) {
                    requestSendChatRoomMsgShijie(content,ateUserInfo)
                }

            }
        }.show(mContext.supportFragmentManager, PinglunDialogFragment::class.java.name)
    }
    private fun requestSendChatRoomMsgShijie(content: String,ateUserInfo: PersonInfoBean?){
        val bean= BaseRequestBody.ChatRoomInfo()
        bean.content= if(ateUserInfo!=null){
            val item=JPushBean()
            // If chatRoomInfo or its chatRoomDetails is null, the string template inserts the
            // literal text "null" as the room name.
            item.content="$content(来自${chatRoomInfo?.chatRoomDetails?.name})"
            item.ateUserInfo=ateUserInfo
            AppUtil.toJsonCustom(item)
        }else{
            "$content(来自${chatRoomInfo?.chatRoomDetails?.name})"
        }
        LogUtil.show("移除艾特前："+content,"消息输入")
        var realContent=content
        ateUserInfo?.apply {
            // replace removes every occurrence of "@nickname", and the space that followed it
            // stays in place.
            realContent=content.replace("@${ateUserInfo.nickname}","")
            LogUtil.show("移除艾特后："+realContent,"消息输入")
        }
        bean.text= realContent
        MyLogUtils.requestUrl(mTAG, "发送世界消息", "app/api/worldChat/sendWorldMsg/v1_0_0")
        MyLogUtils.requestParams(mTAG, "发送世界消息", bean)
        // A successful send only reports through nextInfoCommon with no refresh layout; the list
        // itself is not changed here.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContentShijie(bean), mContext, this, object :
                HttpObserver<ChatInfoBean>(mContext) {
            override fun next(t: BaseResponse<ChatInfoBean>) {
                MyLogUtils.requestScc(mTAG, "发送世界消息", t)
                // The response arrives asynchronously, so the fragment must still be attached
                // before mContext and the fragment are used.
                if (activity != null && isAdded) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomLiaotianShijieFragment, null, 1)
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "发送世界消息", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomLiaotianShijieFragment, errorInfo, null, 1)
            }
        })
    }
    /**
     * Stores the keyword with setKeyWord and then starts requestSearchData(true); nothing is kept
     * in a local history.
     */
    private fun insertHistory(keyword: String) {
        setKeyWord(keyword)
        requestSearchData(true)
    }

    /**
     * Set only by the sticky ChatRoomInfoShijieEvent; read when building the suffix of a sent
     * message.
     */
    private var chatRoomInfo: DataInfoBean? = null
    override fun initData() {
        // Shows the loading state first so the empty layout is covered until page one answers.
        showEmptyLoading()
        requestData()
    }

    /**
     * The first resume is skipped; on the first page load, a successful requestData already calls
     * delayLoadSvga.
     */
    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        if (!isFirstResume) {
            // Restarts the title animations after the page was paused, because delayLoadSvga does
            // nothing while isPauseBase is true.
            delayLoadSvga()
        }
        isFirstResume = false
    }

    override fun retry() {
        // Reloads only when the login check passes; otherwise the empty or error view stays.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData()
        }
    }

    /**
     * 收到推送类型11时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketEvent) {
        if (!isInitRoot) {
            return
        }
        // getWebSocketBean may return null for an unparseable message, and the safe calls then
        // make the push-type check false.
        val data = AppUtil.getWebSocketBean(event.message)?.data
        if (data?.pushType == 11) {
            LogUtil.show("WebSocketEvent ChatFragmentCustom  " +
                    "推送data.type:${data.pushType}   " +
                    "data.content:${data.content}   " +
                    "data.title:${data.title}", "WebSocketUtil")
            // pageNum becomes 2 after the first page loads and 3 after the second. The list is
            // reloaded only while the user has not paged past page one, so a deeper scroll
            // position is not reset by a push.
            if (pageNum <= 2) {
                requestData()
            }
        }
    }

    /**
     * 获取chatroominfo
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomInfoShijieEvent) {
        // Because the subscription is sticky, an event posted before this fragment registered is
        // still delivered to it.
        chatRoomInfo = event.chatRoomInfo
    }

    override fun onStart() {
        super.onStart()
        // Clears sticky events on every start; chatRoomInfo keeps whatever value it had already
        // received.
        EventBusUtil.removeAllSticky()
    }

    /**
     * 消息列表
     */
    var mAdapter: BaseRecyclerAdapter<ChatInfoBean>? = null
    /**
     * The same instance is handed to the adapter as chatList, so every change to it must be
     * followed by a notify call.
     */
    val mList = ArrayList<ChatInfoBean>()
    /**
     * Loads one page. When not logged in, it empties the list, zeroes the MainActivity badge,
     * reports "请先登录" through errorInfoCommon and stops. isFirst true restarts at page one and
     * replaces the list; false appends. Any pending SVGA job is cancelled and isLoadSvga cleared,
     * so no stale visible range is refreshed while the list changes.
     */
    fun requestData(isFirst: Boolean = true) {
        if(!mContext.isLoginOnly()){
            mList.clear()
            mAdapter?.notifyDataSetChanged()
            unReadMessageNum=0
            if(mContext is MainActivity) {
                (mContext as MainActivity).setUnreadNum(unReadMessageNum)
            }
            BaseRequestUtil.errorInfoCommon(mContext, this,"请先登录" ,mView.srl )
			return
		}
        if (isFirst) {
            pageNum = 1
        }
        isLoadSvga=false
         executorObjInstanceSvga?.destroy()
        MyLogUtils.requestUrl(mTAG, "世界列表", "app/api/worldChat/getWorldChatRecordList/v1_0_0")
        // Page size is 20; pageNum is the page asked for.
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().chatListShijie(pageNum, 20),
                mContext, this, object : HttpObserver<ArrayList<ChatInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<ChatInfoBean>>) {
                MyLogUtils.requestScc(mTAG, "世界列表", t)
                if (activity != null && isAdded) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomLiaotianShijieFragment, mView.srl)
                    t.data?.apply {
                        // pageNum only advances when data arrived, so a failed or empty response
                        // asks for the same page again next time.
                        pageNum++
                        if (isFirst) {
                            mList.clear()
                        }
                        // curSize is taken before addAll so the inserted range starts at the old
                        // end: 20 rows plus a page of 20 gives notifyItemRangeInserted(20, 20).
                        val curSize = mList.size
                        mList.addAll(this)
                        if (isFirst) {
                            mAdapter?.notifyDataSetChanged()
                        } else {
                            mAdapter?.notifyItemRangeInserted(curSize, size)
                        }
                        delayLoadSvga()

                        // Last page when the list is empty, the server total is reached, or this
                        // page was empty. With total 45, after pages of 20 and 20 the list holds
                        // 40 < 45 and more can load; a third page of 5 gives 45 >= 45 and
                        // load-more turns off.
                        isLastPage = mList.isEmpty() || mList.size >= t.total || isEmpty()
                        mView.srl.setEnableLoadMore(!isLastPage)
                        requestSimpleNotify(isFirst)
                        // Shows the empty view only after a successful response leaves no rows.
                        if (mList.isEmpty()) {
                            showEmptyNoDataView()
                        }
                    }
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "世界列表", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomLiaotianShijieFragment, errorInfo, mView.srl)
            }
        })
    }
    /**
     * True once the delayed callback has refreshed the current visible range; reset by reloads and
     * flings so the next idle state schedules again.
     */
    var isLoadSvga=false
    /**
     * While both positions are 0 they count as unmeasured, and the binding code then treats every
     * row as playing.
     */
    var firstVisiblePos = 0//当前屏幕第一条可见的数据位置
    var lastVisiblePos = 0//当前屏幕最后一条可见的数据位置
    /**
     * Returns before doing anything when the root is missing, the page is paused, the range is
     * already loaded, or a refresh or load-more is running. Otherwise it schedules a callback
     * after 1000 ms on the lazily created executorObjInstanceSvga. The callback checks isLoadSvga
     * and visibility again, because state may change during the delay.
     */
    fun delayLoadSvga(){
        if (!isInitRoot) {
            return
        }
        if (isPauseBase) {
            return
        }
        if (!isLoadSvga && !mView.srl.isLoading && !mView.srl.isRefreshing) {
            if (executorObjInstanceSvga == null) {
                executorObjInstanceSvga = ExecutorObjInstance()
            }
            executorObjInstanceSvga?.delayInvoke((mContext as Activity), 1000L, object : ExecutorObj.DelayCallBack {
                override fun callBack() {
                    if (isLoadSvga || !isUserVisible()) {
                        return
                    }
                    isFirstLoadSvga = false
                    isLoadSvga = true
                    val layoutManager = mView.recycler_view.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val firstItemPo = layoutManager.findFirstVisibleItemPosition()
                        val lastItemPo = layoutManager.findLastVisibleItemPosition()
                        firstVisiblePos = firstItemPo//当前屏幕第一条可见的数据位置
                        lastVisiblePos = lastItemPo//当前屏幕最后一条可见的数据位置
                    }
                    mAdapter?.apply {
                        // At most ten rows are refreshed, starting at the first visible one:
                        // visible 3..16 gives count min(14, 10) = 10, so rows 3..12 get the
                        // payload. The payload sends them to the partial-bind branch of
                        // onBindViewHolder.
                        notifyItemRangeChanged(firstVisiblePos, Math.min((lastVisiblePos - firstVisiblePos) + 1,10), "refreshSVGAView")
                    }
                }
            })
        }
    }
    private fun initMainRecyclerAdapter(
            recyclerView: RecyclerView,
            chatList: ArrayList<ChatInfoBean>
    ): BaseRecyclerAdapter<ChatInfoBean> {
        // With clipToPadding off, rows scroll through the 8dp top gap instead of being cut at it.
        recyclerView.apply {
            clipToPadding = false
            setPadding(0, AppUtil.dp2px(8f), 0, 0)
        }
        val adapter = object : BaseRecyclerAdapter<ChatInfoBean>(
                R.layout.chatroom_item_liaotian_shijie_list,
                chatList
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
            // Without payloads this is a full bind. With payloads, only the title animation is set
            // up again for "refreshSVGAView", leaving text and images untouched.
            override fun onBindViewHolder(
                    holder: RecyclerView.ViewHolder,
                    position: Int,
                    payloads: MutableList<Any>
            ) {
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position)
                } else {
                    val itemPosition = getRealPosition(holder)
                    // Drops payload binds for holders whose position is outside the current list,
                    // as happens after the list shrinks.
                    if (itemPosition < 0 || itemPosition > chatList.size - 1) {
                        return
                    }
                    var inPlayining = true
                    // A row plays only inside the recorded visible range once one is known. With
                    // range 5..12, row 3 gets false and row 7 gets true; with both positions 0,
                    // every row gets true.
                    if ((firstVisiblePos > 0 || lastVisiblePos > 0) && (firstVisiblePos > itemPosition || lastVisiblePos < itemPosition)) {
                        inPlayining = false
                    }
                    val itemView = holder.itemView
                    val itemData = chatList[position]

                    for (payload in payloads) {
                        when (payload) {
                            "refreshSVGAView" -> {
                                itemView.header_icon_img_txk_ptxx_comment.visibility = View.INVISIBLE
                                // The play flag is true only when the page is not paused and the
                                // delayed load has run, so rows bound before the delay show the
                                // title without starting it.
                                ModuleUtil.setChenghaoSvgaData(
                                    mContext as Activity, this@ChatRoomLiaotianShijieFragment,
                                    itemData,
                                    itemView.chenghao_tip_img, itemView.chenghao_tip_img_text,
                                    !isPauseBase&&isLoadSvga,
                                    inPlayining
                                )
                            }
                        }
                    }

                }

            }

            // Sets up the title animation each time a row scrolls onto the screen, using the same
            // play rules as the payload bind. adapterPosition is -1 for a holder with no position,
            // so the bounds check rejects it.
            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val position = holder.adapterPosition
                    if (position < 0 || position >= chatList.size) {
                        return
                    }
                    var inPlayining = true
                    if ((firstVisiblePos > 0 || lastVisiblePos > 0) && (firstVisiblePos > position || lastVisiblePos < position)) {
                        inPlayining = false
                    }
                    val itemData = chatList[position]
                    itemView.header_icon_img_txk_ptxx_comment.visibility = View.INVISIBLE
                    ModuleUtil.setChenghaoSvgaData(
                        mContext as Activity, this@ChatRoomLiaotianShijieFragment,
                        itemData,
                        itemView.chenghao_tip_img, itemView.chenghao_tip_img_text,
                        !isPauseBase&&isLoadSvga,
                        inPlayining
                    )
                }
            }

            // Full bind of one row. The avatar opens UserInfoActivity for sendUserId. The nobility
            // and VIP badges show only when an icon URL is present. The good-number badge shows
            // for any non-zero isGoodNumber.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    LogUtil.show("====initView执行======", "recyclerview")
                    val itemView = holder.itemView
                    val bean = chatList[position]
                    itemView.header_icon_img_ptxx_comment.apply {
                        setCircleImageUrl(bean.sendUserHeadIcon)
                    }
                    itemView.header_icon_img_ptxx_comment.setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        UserInfoActivity.newInstance(mContext, bean.sendUserId)
                    }
                    if (bean.titleNobilityIcoInfo != null && !bean.titleNobilityIcoInfo.currentIcoUrl.isNullOrEmpty()) {
                        itemView.juewei_tip_img_shijie.visibility = View.VISIBLE
                        itemView.juewei_tip_img_shijie.setImageURL(bean.titleNobilityIcoInfo.currentIcoUrl)
                    } else {
                        itemView.juewei_tip_img_shijie.visibility = View.GONE
                    }
                    if (bean.vipInfo != null && !bean.vipInfo.icoUrl.isNullOrEmpty()) {
                        itemView.huiyuan_tip_img_shijie.visibility = View.VISIBLE
                        itemView.huiyuan_tip_img_shijie.setImageURL(bean.vipInfo.icoUrl)
                    } else {
                        itemView.huiyuan_tip_img_shijie.visibility = View.GONE
                    }
                    if (bean.isGoodNumber != 0) {
                        itemView.lianghao_tip_img_shijie.visibility = View.VISIBLE
                        itemView.lianghao_tip_img_shijie.setImageURL(R.mipmap.dao_ju_icon_liang_hao_1)
                    } else {
                        itemView.lianghao_tip_img_shijie.visibility = View.GONE
                    }
                    itemView.name_text_ptxx_comment.text = bean.sendUserNickname
                    //文字内容 JPushBean
                    val jpushBean = AppUtil.getJpushBean(bean.content)
                    // A non-null result means the content is the JPushBean JSON built when a
                    // message with a mention is sent. The "@nickname" text inside it is then
                    // coloured with ate_tip_color by putStrSearch. Plain content is shown as it
                    // is.
                    if (jpushBean != null) {
                        jpushBean.ateUserInfo?.apply {
                            val ateName = "@${nickname}"
                            val realContent = (jpushBean.content ?: "")
                            itemView.content_text_ptxx_comment.text = AppUtil.putStrSearch(
                                mContext, ateName, realContent, R.color.ate_tip_color
                            )
                        } ?: run {//未找到艾特人
                            // A JPushBean without ateUserInfo shows its inner content, or an empty
                            // string when that is null.
                            itemView.content_text_ptxx_comment.text = "${jpushBean.content ?: ""}"
                        }
                    } else {
                        itemView.content_text_ptxx_comment.text = bean.content
                    }
                }
            }
        }
        // A fling (SETTLING) cancels the pending job and clears isLoadSvga. At IDLE, the range is
        // recorded and a new load scheduled only if nothing is loaded. A slow drag that never
        // settles keeps isLoadSvga true, so only the range is updated, and rows that come into
        // view are handled by onViewAttachedToWindow.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.show("onScrollStateChanged newState:${newState} ", "onViewAttachedToWindow")
                when (newState) {
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        isLoadSvga = false
                         executorObjInstanceSvga?.destroy()
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val isInit = !isLoadSvga
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val firstItemPo = layoutManager.findFirstVisibleItemPosition()
                            val lastItemPo = layoutManager.findLastVisibleItemPosition()
                            if (isInit) {
                                firstVisiblePos = firstItemPo//当前屏幕第一条可见的数据位置
                                // The range is stored before delayLoadSvga so rows bound in the
                                // meantime use the new range for their play flag.
                                lastVisiblePos = lastItemPo//当前屏幕最后一条可见的数据位置
                                delayLoadSvga()
                            }
                            firstVisiblePos = firstItemPo//当前屏幕第一条可见的数据位置
                            lastVisiblePos = lastItemPo//当前屏幕最后一条可见的数据位置
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Tapping a row opens the post dialog with that row's sender as the mention
                // target, built from nickname and userId only.
                val item = chatList[position]
                val ateUserInfo = PersonInfoBean().apply {
                    nickname=item.sendUserNickname
                    userId=item.sendUserId
                }
                initPinglunDialog(0,"每次喊话消耗"+Constant.SHIJIE_XIAOXI_PRICE+"钻石",ateUserInfo)
            }
        })
        recyclerView.apply {
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            // Keeps the per-row payload refreshes from delayLoadSvga from running a change
            // animation.
            itemAnimator?.changeDuration = 0  //通知adapter数据更新时，不闪烁
            this.layoutManager = layoutManager
            this.adapter = adapter
        }
        return adapter
    }

    /**
     * 更新未读数量
     */
    private var unReadMessageNum = 0//所有的未读
    /**
     * Sums unreadCount across every loaded row and passes the total to MainActivity. Example:
     * counts 2, 0 and 5 give 7. Does nothing when not logged in, so the last value stays.
     */
    private fun requestSimpleNotify(isFirst: Boolean = false) {
		if(!mContext.isLoginOnly()){
			return
		}
        unReadMessageNum = 0
        mList.forEach {
            unReadMessageNum += it.unreadCount
        }
        if(mContext is MainActivity) {
            (mContext as MainActivity).setUnreadNum(unReadMessageNum)
        }
    }

    /**
     * Set together with notifyId and notification from NotifyClassEvent.
     */
    private var isNotifyBadge = false//收到推送通知时为true
    private var notification: Notification? = null
    private var notifyId: Int = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: NotifyClassEvent) {
        if (!isInitRoot) {
            return
        }
        // Only events that carry a notification are stored; others leave the previous values in
        // place.
        if (event.notification != null) {
            isNotifyBadge = true
            notifyId = event.notifyId
            notification = event.notification
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_chat_liaotian_shijie
    }

    /**
     * Ignored until the view has been created. The first time the page becomes visible it builds
     * the root layout; later it restarts the delayed title animation.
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
     * Sticky event type that hands the current room's DataInfoBean to this fragment; chatRoomInfo
     * may be null.
     */
    class ChatRoomInfoShijieEvent {
        var chatRoomInfo: DataInfoBean? = null
    }
}
