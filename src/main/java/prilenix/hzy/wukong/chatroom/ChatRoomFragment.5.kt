package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import java.util.ArrayList
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.float_.FloatUtil
import prilenix.hzy.wukong.hongbao.giftrain.RedPacketViewHelper
import prilenix.hzy.wukong.mine.JiazuInfoDengjiActivity
import prilenix.hzy.wukong.websocket.WebSocketChatRoomUtil

/*
* 主聊天室
* */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    var mChatRoomId: Int = 0
    var isOwner: Int = 0//是不是房主
    var isAdmin: Int = 0//是不是管理员
    var ownerId: Int = 0//房主Id
    var entryType: Int = 0
    private var objectId: Int = 0//聊天室id  或家族id
    var isJiazu = false//是否是家族
    private var mCommentSize = 0//初始已有留言数量
    private var isAddWenxinTishi = false//是否已添加温馨提示
    var isLoadSvga = false
    var canAutoScroll = false//可以滑动到底部
    private val mRoomOnlineUserList = ArrayList<PersonInfoBean>()
    private lateinit var mRoomOnlineUserListAdapter: BaseRecyclerAdapter<PersonInfoBean>
    private lateinit var mAdapterComment: BaseRecyclerAdapter<JPushBean>
    val mListCommentTemp = ArrayList<JPushBean>()
    private var isKeepBot = false
    private var mMaxWidth: Int = 0
    var chatRoomInfo: DataInfoBean? = null
    var executorObjInstanceHongbaoTip: ExecutorObjInstance? = null
    var executorObjInstanceJinchangtexiao: ExecutorObjInstance? = null
    private var executorObjInstanceQianghongbao: ExecutorObjInstance? = null
    private var executorObjInstanceShenmaoContent: ExecutorObjInstance? = null
    private var executorObjInstanceWeiguan: ExecutorObjInstance? = null
    var firstVisiblePos: Int = 0
    var lastVisiblePos: Int = 0
    private var isTouch = false
    var mRedPacketViewHelper: RedPacketViewHelper? = null

    companion object {
        /**
         * The argument keys "entryType" and "objectId" must match the keys used when the arguments
         * are read back.
         */
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
            val fragment = ChatRoomFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * No action is taken on TRTC login results.
     */
    override fun isTRTCUserLoginListener(isTrue: Boolean) {

    }


    override fun initView(mView: View) {
        // mContext must be an Activity here, or the cast throws ClassCastException.
        mRedPacketViewHelper = RedPacketViewHelper(mContext as Activity)
        mMaxWidth = AppUtil.getDisplayW()
        isJiazu = isFromJiazuRoom()

        /*
        * 初始化房间信息
        * */
        var chatRoomInfoTemp = FloatUtil.getChatRoomInfo()
        // Cached room state is reused only if it belongs to this room, matched by familyId for
        // family rooms and chatRoomId otherwise. Any other case drops the cached info and clears
        // the shared comment list, so messages from another room never show here.
        if (chatRoomInfoTemp != null) {
            if (isJiazu) {
                if (chatRoomInfoTemp.chatRoomDetails.familyId != objectId) {
                    FloatUtil.setChatRoomInfo(null)
                    FloatUtil.getCommentList().clear()
                } else {
                    chatRoomInfo = chatRoomInfoTemp
                }
            } else {
                if (chatRoomInfoTemp.chatRoomDetails.chatRoomId != objectId) {
                    FloatUtil.setChatRoomInfo(null)
                    FloatUtil.getCommentList().clear()
                } else {
                    chatRoomInfo = chatRoomInfoTemp
                }
            }
        } else {
            FloatUtil.setChatRoomInfo(null)
            FloatUtil.getCommentList().clear()
        }
        mCommentSize = FloatUtil.getCommentList().size

        // The floating room, gift and red-packet windows are stopped and their chat info reset
        // while the full room screen is shown.
        FloatUtil.stopFloatView()
        FloatGiftMsgUtil.setChatInfo(null)//重置
        FloatGiftMsgUtil.stopFloatView()
        FloatHongbaoUtil.setChatInfo(null)//重置
        FloatHongbaoUtil.stopFloatView()

        view_temp_hongbaoyu.visibility = View.GONE
        id_jia_zu_deng_ji_icon.visibility = View.GONE

        // An empty listener makes this layer clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        view_temp_hongbaoyu.setOnClickListener { }
        if (isJiazu) {
            // The socket remembers the last room it joined, compared as a string. If it differs
            // from objectId, the old room is exited, the socket is closed, and a leave request is
            // sent for the previous room.
            if (WebSocketChatRoomUtil.getInstance()?.getLastFamilyId() != objectId.toString()) {

                // This is read before exitRoom and closeConnect, so the leave request gets the
                // previous room's id. Both branches read getLastZhiboId here.
                var lastZhiBoId = WebSocketChatRoomUtil.getInstance()?.getLastZhiboId()

                ChatRoomInstance.exitRoom(mContext)

                //断开webSocket连接
                setCloseWebSocketChatRoomFromMainAct(mContext, true)
                WebSocketChatRoomUtil.getInstance()?.closeConnect()

                FloatUtil.requestTuichuRoom(
                    mContext,
                    if (lastZhiBoId.isNullOrEmpty()) {
                        0
                    } else {
                        // A non-numeric id makes toInt throw NumberFormatException; a null or
                        // empty id sends 0 instead.
                        lastZhiBoId.toInt()
                    }
                )
            }
        } else {
            if (WebSocketChatRoomUtil.getInstance()?.getLastZhiboId() != objectId.toString()) {
                // This is read before the room is exited and the socket closed, so the leave
                // request still gets the previous room's id.
                var lastZhiBoId = WebSocketChatRoomUtil.getInstance()?.getLastZhiboId()

                ChatRoomInstance.exitRoom(mContext)

                //断开webSocket连接
                setCloseWebSocketChatRoomFromMainAct(mContext, true)
                WebSocketChatRoomUtil.getInstance()?.closeConnect()

                FloatUtil.requestTuichuRoom(
                    mContext,
                    if (lastZhiBoId.isNullOrEmpty()) {
                        0
                    } else {
                        lastZhiBoId.toInt()
                    }
                )
            }
        }

        initTimeFinishUtil()
        executorObjInstanceWeiguan = ExecutorObjInstance()
        executorObjInstanceShenmaoContent = ExecutorObjInstance()
        executorObjInstanceQianghongbao = ExecutorObjInstance()
        executorObjInstanceHongbaoTip = ExecutorObjInstance()

        executorObjInstanceJinchangtexiao = ExecutorObjInstance()
        mView.findViewById<FrameLayout>(R.id.jinchang_gif_img_layout).visibility = View.GONE
        shenmao_content_tip_layout.visibility = View.GONE
        weiguan_tip_layout.visibility = View.GONE
        qianghb_tip_layout.visibility = View.GONE
        shijieliaotian_layout.visibility = View.GONE
        shengyin_tip_img.visibility = View.GONE
        chongwu_tip_img.visibility = View.GONE
        id_btn_box_bg_1.visibility = View.GONE
        ChatRoomInstance.initTRTCCloud()

        // Both layers get a top margin equal to the status bar height, so content starts below the
        // status bar.
        viewSetLayoutParamsMarginLinear(
            view_temp_chatroom,
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )
        viewSetLayoutParamsMarginLinear(
            view_temp_chatroom_bot,
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )
        id_on_line_user_bg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ChatRoomPersonListDialogFragment.newInstance(
                    mChatRoomId, 0,
                    isOwner, isAdmin, ownerId, chatRoomInfo
                )
                    .show(mContext.supportFragmentManager, "dialog")
            }
        })

        mRoomOnlineUserListAdapter = initMainPersonRecyclerAdapter(
            recycler_view_person,
            mRoomOnlineUserList
        )


        //评论RecyclerView
        mAdapterComment = initMainCommentRecyclerAdapter(
            recycler_view_comment,
            FloatUtil.getCommentList()
        )
        recycler_view_comment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    LogUtils.msg(
                        mTAG,
                        "RecyclerView - addOnScrollListener - onScrolled",
                        "dy > 0 向下滚动"
                    )
                } else if (dy < 0) {
                    LogUtils.msg(
                        mTAG,
                        "RecyclerView - addOnScrollListener - onScrolled",
                        "dy < 0 向上滚动"
                    )
                }
                //获取目前屏幕最后可见的View索引
                val lastPosition =
                    (recycler_view_comment.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val layoutManager: LinearLayoutManager =
                    recycler_view_comment.layoutManager as LinearLayoutManager
                // A bottom check with an empty list still passes: findLastVisibleItemPosition
                // returns NO_POSITION (-1), which equals 0 - 1. An empty list is treated as being
                // at the bottom.
                val totalItemCount: Int = layoutManager.itemCount
                //如果触底了就不再显示
                if (lastPosition == totalItemCount - 1) {
                    // Reaching the last item turns auto-scroll back on and drops pending new
                    // messages, so the new-message tip is hidden.
                    canAutoScroll = true
                    xinxiao_num_tip_layout.visibility = View.GONE
                    mListCommentTemp.clear()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtils.msg(
                    mTAG,
                    "RecyclerView - addOnScrollListener - onScrollStateChanged",
                    "newState = $newState"
                )
                // While auto-scroll is on, every scroll state change keeps the new-message tip
                // hidden and the pending list empty.
                if (canAutoScroll) {
                    xinxiao_num_tip_layout.visibility = View.GONE
                    mListCommentTemp.clear()
                }

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE//静止状态
                    -> {
                        LogUtils.msg(
                            mTAG,
                            "RecyclerView - addOnScrollListener - onScrollStateChanged",
                            "静止状态"
                        )
                        // SVGA loading starts only if none is running. The visible range is
                        // recorded first so delayLoadSvga sees the current positions. The range is
                        // updated either way.
                        var isVisi = !isLoadSvga
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val firstVisibleItemPosition =
                                (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            val lastVisibleItemPosition =
                                (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                            if (isVisi) {
                                firstVisiblePos = firstVisibleItemPosition
                                lastVisiblePos = lastVisibleItemPosition
                                delayLoadSvga()
                            }
                            firstVisiblePos = firstVisibleItemPosition
                            lastVisiblePos = lastVisibleItemPosition
                        }
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING//拖动状态
                    -> {
                        LogUtils.msg(
                            mTAG,
                            "RecyclerView - addOnScrollListener - onScrollStateChanged",
                            "用户正在拖动"
                        )
                        // A user drag stops auto-scroll, so incoming messages don't pull the list
                        // away from what the user is reading.
                        isTouch = true
                        isKeepBot = false
                        canAutoScroll = false
                    }
                    RecyclerView.SCROLL_STATE_SETTLING//滑动状态
                    -> {
                        LogUtils.msg(
                            mTAG,
                            "RecyclerView - addOnScrollListener - onScrollStateChanged",
                            "正在滑动"
                        )
                        isTouch = true
                        isKeepBot = false
                        // A fling cancels any running SVGA load. Clearing isLoadSvga lets the next
                        // idle state start a fresh load for the new visible range.
                        isLoadSvga = false
                        executorObjInstanceSvga?.destroy()
                    }
                }
            }
        })
        recycler_view_comment.addOnItemTouchListener(object :
            RecyclerView.OnItemTouchListener {

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                LogUtils.msg(
                    mTAG,
                    "RecyclerView - addOnItemTouchListener - onInterceptTouchEvent",
                    "${e.action}"
                )
                LogUtils.msg(
                    mTAG,
                    "RecyclerView - addOnItemTouchListener - onInterceptTouchEvent",
                    "${MotionEvent.actionToString(e.action)}"
                )

                // Never intercepts. Touch events still reach the RecyclerView's own scrolling;
                // this listener only logs.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                LogUtils.msg(
                    mTAG,
                    "RecyclerView - addOnItemTouchListener - onTouchEvent",
                    "触摸监听器"
                )
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        LogUtils.msg(
                            mTAG,
                            "RecyclerView - addOnItemTouchListener - onTouchEvent",
                            "${e.action} 按下"
                        )
                    }
                    MotionEvent.ACTION_MOVE -> {
                        LogUtils.msg(
                            mTAG,
                            "RecyclerView - addOnItemTouchListener - onTouchEvent",
                            "${e.action} 移动"
                        )
                        isTouch = true
                    }
                    MotionEvent.ACTION_UP -> {
                        LogUtils.msg(
                            mTAG,
                            "RecyclerView - addOnItemTouchListener - onTouchEvent",
                            "${e.action} 抬起"
                        )
                        // Lets the parent intercept touches again once the finger lifts or the
                        // gesture is cancelled.
                        recycler_view_comment.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        LogUtils.msg(
                            mTAG,
                            "RecyclerView - addOnItemTouchListener - onTouchEvent",
                            "${e.action} 取消"
                        )
                        recycler_view_comment.parent.requestDisallowInterceptTouchEvent(false)
                        // isTouch is reset only on cancel, not on ACTION_UP.
                        isTouch = false
                    }
                }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                LogUtils.msg(
                    mTAG,
                    "RecyclerView - addOnItemTouchListener - onRequestDisallowInterceptTouchEvent",
                    "disallowIntercept = $disallowIntercept"
                )
            }
        })

        recycler_view_comment.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                event?.let {
                    LogUtils.msg(
                        mTAG,
                        "RecyclerView - setOnTouchListener - onTouch",
                        "event.action = ${it.action}"
                    )
                    LogUtils.msg(
                        mTAG,
                        "RecyclerView - setOnTouchListener - onTouch",
                        "event.action = ${MotionEvent.actionToString(it.action)}"
                    )

                }
                // Any touch on the list turns off auto-scroll. Returning false leaves the event to
                // the RecyclerView, so scrolling still works.
                canAutoScroll = false
                return false
            }
        })
        // The notice is added only when the shared list is empty. Re-entering the same room keeps
        // the cached list, so the notice is not added twice. pushType -1 marks it apart from
        // pushed messages.
        if (FloatUtil.getCommentList().isEmpty()) {
            isAddWenxinTishi = true
            var wenxinTishi = JPushBean()
            wenxinTishi.pushType = -1
            wenxinTishi.content =
                "温馨提示:\n内容凡涉及政黄暴赌毒恐等将被封号或封房处理，超管24小时在线巡查，请自觉遵守文明公约，文明聊天交友切勿发布传播违规违法内容共建绿色健康平台环境。"
            FloatUtil.getCommentList().add(wenxinTishi)
        }
        // Recounted after the notice may have been added, so the initial comment count includes
        // it.
        mCommentSize = FloatUtil.getCommentList().size
        mListCommentTemp.clear()
        xinxiao_num_tip_layout.visibility = View.GONE
        //点击新消息提示滑到底部
        xinxiao_num_tip_layout.setOnClickListener {
            canAutoScroll = true
            xinxiao_num_tip_layout.visibility = View.GONE
            mListCommentTemp.clear()
            // Jumps straight to the last comment and re-enables auto-scroll.
            recycler_view_comment.scrollToPosition(FloatUtil.getCommentList().size - 1)
        }
        comment_info_parent_layout_top.visibility = View.VISIBLE
        maiwei_info_layout_parent.visibility = View.GONE
        root_layout_parent.visibility = View.VISIBLE
        weiguan_info_root_layout.visibility = View.VISIBLE
        mView.findViewById<FrameLayout>(R.id.jinchang_info_root_layout).visibility = View.VISIBLE

        // Starts INVISIBLE so it keeps its layout space. A tap on it hides it as GONE.
        chatroom_more_info_layout.visibility = View.INVISIBLE
        chatroom_more_info_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                chatroom_more_info_layout.visibility = View.GONE
            }
        })

        // Family rooms hide the queue-background and mic-mode entries and show the family entries
        // and level icon. Other rooms do the reverse.
        if (isJiazu) {
            //家族聊天室
            paiduibeijing_more.visibility = View.GONE
            shangmaimoshi_more.visibility = View.GONE
            more_view_temp_jiazu1.visibility = View.VISIBLE
            more_view_temp_jiazu2.visibility = View.VISIBLE

            Glide.with(id_jia_zu_deng_ji_icon).load(R.mipmap.dao_ju_icon_jia_zu_deng_ji_0)
                .into(id_jia_zu_deng_ji_icon)
            id_jia_zu_deng_ji_icon.visibility = View.VISIBLE
            id_jia_zu_deng_ji_icon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Ignores rapid repeat taps so the level page is not opened twice.
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    JiazuInfoDengjiActivity.newInstance(mContext, objectId, 1)
                }
            })
            requestJiazuDengjiInfo()
        } else {
            paiduibeijing_more.visibility = View.VISIBLE
            shangmaimoshi_more.visibility = View.VISIBLE
            more_view_temp_jiazu1.visibility = View.GONE
            more_view_temp_jiazu2.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_main_fraglayout
    }



    override fun isAcceptEventBus(): Boolean {
        return true
    }

    override fun isEnableLazy(): Boolean {
        return false
    }

    override fun setOnFocusListener(mView: View?) {
    }
}
