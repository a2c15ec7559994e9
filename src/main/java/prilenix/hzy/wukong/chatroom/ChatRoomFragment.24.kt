package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.opensource.svgaplayer.SVGAImageView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.adapter.BaseRecyclerHolder
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.view.TryCatchLinearLayoutManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDef
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.websocket.event.WebSocketEvent

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    //事件订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketEvent) {
        // A message with no data is dropped. Push types other than 10, 11 and 12 are ignored.
        val baseBean = AppUtil.getWebSocketBean(event.message)
        val cc = baseBean?.data
        if (cc != null) {
            when (cc.getPushType()) {
                10 -> {
                    requestWeiguanData(cc)
                }
                11 -> {
                    updateShiJieMessageUI(cc, true)
                }
                12 -> {
                    requestHongbaoList()
                }
            }
        }
    }

    var isJiazu = false
    private var houseUserInfo: PersonInfoBean? = null
    private var isHuodongfang = false
    private var activityChatRoomType = 0

    /**
     * Stays false until the first delayed comment-list load runs while the fragment is visible.
     */
    var isLoadSvga = false//主评论列表
    /**
     * Stays false until the first delayed room-list load runs while the fragment is visible.
     */
    private var isLoadSvgaRoom = false//房间列表
    /**
     * Chooses the delay in delayLoadSvgaRoom, but both branches use 1000 ms.
     */
    private var isFirstLoadSvgaRoom = true
    private var executorObjInstanceSvgaRoom: ExecutorObjInstance? = null


    private fun isSlideTop(recyclerView: RecyclerView): Boolean {
        // -1 checks upward scrolling, so false means the list is already at its top.
        return !recyclerView.canScrollVertically(-1)
    }

    var firstVisiblePos = 0//第一个可见的ITEM
    var lastVisiblePos = 0  //最后一个可见的ITEM
    private var firstVisiblePosRoom = 0
    private var lastVisiblePosRoom = 0

    /**
     * 延迟加载
     * 适用于头像的动画加载
     */
    private fun delayLoadSvga(isRefreshPos: Boolean = false) {
        // Nothing is scheduled before the root view exists or while the fragment is paused.
        if (!isInitRoot()) {
            return
        }
        if (isPauseBase()) {
            return
        }
        // Schedules only on a forced refresh or before the first successful load; otherwise the
        // call is a no-op.
        if (isRefreshPos || !isLoadSvga) {
            // Created once and reused for every later delayed call.
            if (executorObjInstanceSvga == null) {
                executorObjInstanceSvga = ExecutorObjInstance()
            }
            //首次加载与之后加载的延迟相同
            executorObjInstanceSvga?.delayInvoke(mContext as Activity, if (isFirstLoadSvga) 1000L else 1000L, object :
                    ExecutorObj.DelayCallBack {
                override fun callBack() {
                    // Checked again because the flag can change during the one second wait. A
                    // callback that is not a forced refresh does nothing once another run has
                    // already set isLoadSvga.
                    if (isRefreshPos || !isLoadSvga) {
                        // If the fragment is not visible, both flags stay as they were, so the
                        // next call schedules another attempt.
                        if (isUserVisible()) {
                            isFirstLoadSvga = false
                            // Must be set before the notify below, because binding passes
                            // !isPauseBase() && isLoadSvga to ModuleUtil, so rows rebound earlier
                            // get that value as false.
                            isLoadSvga = true
                            mAdapterComment?.notifyDataSetChanged()

                            var lLayoutManager = recycler_view_comment.getLayoutManager()
                            if (lLayoutManager is LinearLayoutManager) {
                                var layoutManager = lLayoutManager as LinearLayoutManager
                                //获取第一个可见view的位置
                                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                                //获取最后一个可见view的位置
                                val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                                firstVisiblePos = firstItemPosition
                                lastVisiblePos = lastItemPosition

                            }
                            try {
                                // Only a partial refresh with the "refreshSVGAView" payload,
                                // capped at 10 rows. Example: first 3, last 20 gives min(18, 10) =
                                // 10, so rows 3 to 12. Any exception from the range call is logged
                                // here so it cannot escape the delayed callback.
                                mAdapterComment?.notifyItemRangeChanged(firstVisiblePos, Math.min((lastVisiblePos - firstVisiblePos) + 1, 10), "refreshSVGAView")
                            } catch (e: Exception) {
                                LogUtils.exception(mTAG, "发生异常", e.message)
                                e.printStackTrace()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 延迟加载
     * 适用于头像的动画加载
     */
    private fun delayLoadSvgaRoom(isRefreshPos: Boolean = false) {
        if (!isInitRoot()) {
            return
        }
        if (isPauseBase()) {
            return
        }
        if (isRefreshPos || !isLoadSvgaRoom) {
            if (executorObjInstanceSvgaRoom == null) {
                executorObjInstanceSvgaRoom = ExecutorObjInstance()
            }
            //首次加载与之后加载的延迟相同
            executorObjInstanceSvgaRoom?.delayInvoke(mContext as Activity, if (isFirstLoadSvgaRoom) 1000L else 1000L, object :
                    ExecutorObj.DelayCallBack {
                override fun callBack() {
                    // Same re-check as the comment list: the state may change during the delay.
                    if (isRefreshPos || !isLoadSvgaRoom) {
                        if (isUserVisible()) {
                            isFirstLoadSvgaRoom = false
                            isLoadSvgaRoom = true
                            var lLayoutManager = recycler_view_room.getLayoutManager()
                            if (lLayoutManager is LinearLayoutManager) {
                                var layoutManager = lLayoutManager as LinearLayoutManager
                                //获取第一个可见view的位置
                                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                                //获取最后一个可见view的位置
                                val lastItemPosition = layoutManager.findLastVisibleItemPosition()

                                firstVisiblePosRoom = firstItemPosition
                                lastVisiblePosRoom = lastItemPosition


                            }
                            // Family rooms get no refresh here, yet the flags above are still set,
                            // so later non-forced calls skip them.
                            if (!isJiazu) {
                                if (isHuodongfang) {//活动房
                                    // Type 0 refreshes the adapter and rebuilds the owner view.
                                    // Type 1 rebuilds every seat through initMaiweiData instead of
                                    // notifying the adapter. Any other type only notifies the
                                    // adapter.
                                    if (activityChatRoomType == 0) {
                                        // The count is the full list size, not the number of
                                        // visible rows.
                                        mAdapterRoom?.notifyItemRangeChanged(firstVisiblePosRoom, mListRoom.size, "refreshSVGAView")
                                        if (houseUserInfo != null) {
                                            initFangzhuView(houseUserInfo!!, false, false, false, true)
                                        }
                                    } else if (activityChatRoomType == 1) {
                                        // On an empty list the range is 0..-1, so the loop does
                                        // not run.
                                        for (i in 0..(mListRoom.size - 1)) {
                                            initMaiweiData(mListRoom.get(i), false, false, false, true, true)
                                        }
                                    } else {
                                        mAdapterRoom?.notifyItemRangeChanged(firstVisiblePosRoom, mListRoom.size, "refreshSVGAView")
                                    }
                                } else {//普通房
                                    mAdapterRoom?.notifyItemRangeChanged(firstVisiblePosRoom, mListRoom.size, "refreshSVGAView")
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 初始化评论列表称号
     */
    fun initCommentListDataChenghao(view: View, info: JPushBean, isViewAttachLoad: Boolean) {
        // Lazy, so the views are looked up only when the title branch runs.
        val lChenghaoTipImgPtxx: SVGAImageView by lazy<SVGAImageView> { view.findViewById<SVGAImageView>(R.id.chenghao_tip_img_ptxx_comment) }
        val lChenghaoTipTextPtxx: TextView by lazy<TextView> { view.findViewById<TextView>(R.id.chenghao_tip_img_ptxx_comment_text) }

        when (info.getPushType()) {
            // Pushes of these types leave the title views untouched.
            2, -1, 1, 15 -> {//这些消息类型不显示称号

            }
            else -> {
                val details = info.getDetails()

                // A title is set only for a sender with a positive id. The !! below throws if that
                // sender has no user info.
                if (details.getSendUserId() > 0) {
                    val details = info.getDetails()
                    val sendUserInfo = details.getSendUserInfo()
                    if (sendUserInfo!!.getUserId() > 0) {
                        ModuleUtil.setChenghaoSvgaData(
                                mContext as Activity,
                                this as BaseView,
                                info,
                                lChenghaoTipImgPtxx,
                                lChenghaoTipTextPtxx,
                                !isPauseBase() && isLoadSvga,
                                isViewAttachLoad
                        )
                    }

                }

            }
        }
    }

    /**
     * 初始化 评论列表
     */
    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null


    private fun initMainCommentRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<JPushBean>): BaseRecyclerAdapter<JPushBean> {
        val adapterLayout = object : BaseRecyclerAdapter<JPushBean>(R.layout.chatroom_item_room_comment_list, list) {
            override fun initView(holder: BaseRecyclerHolder, position: Int) {
                val info = list[position]
                // Binding passes false for isViewAttachLoad.
                initCommentListDataChenghao(holder.itemView, info, false)
            }
        }
        val linearLayoutManager = TryCatchLinearLayoutManager(mContext as Context)
        linearLayoutManager.setAdapter(adapterLayout as BaseRecyclerAdapter<*>)
        // Rows fill from the bottom, so a short list sits against the bottom edge.
        linearLayoutManager.setStackFromEnd(true)
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        val animator = recyclerView.getItemAnimator()
        if (animator != null) {
            // A zero change duration stops rows flashing when the SVGA payload refresh rebinds
            // them.
            animator.setChangeDuration(0)//取消item刷新时的闪动
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapterLayout
        return adapterLayout
    }

    ///////////////////////////////////////////////////腾讯语聊房回调////////////////////////////////
    override fun onError(code: Int, message: String?) {
        LogUtil.show("onError code:" + code + "  message:" + message, "请求腾讯云")
    }

    override fun onWarning(code: Int, message: String?) {
        LogUtil.show("onWarning code:" + code + "  message:" + message, "请求腾讯云")
    }

    override fun onDebugLog(message: String?) {
        LogUtil.show("onDebugLog  message:" + message, "请求腾讯云")
    }

    override fun onRoomDestroy(roomId: String?) {
        LogUtil.show("onRoomDestroy  roomId:" + roomId, "请求腾讯云")

    }

    override fun onRoomInfoChange(roomInfo: TRTCVoiceRoomDef.RoomInfo?) {
        LogUtil.show("onRoomInfoChange  roomInfo:" + roomInfo, "请求腾讯云")

    }

    override fun onSeatListChange(seatInfoList: MutableList<TRTCVoiceRoomDef.SeatInfo>?) {
        LogUtil.show("onSeatListChange  seatInfoList:" + seatInfoList, "请求腾讯云")

    }

    override fun onAnchorEnterSeat(index: Int, user: TRTCVoiceRoomDef.UserInfo?) {
        LogUtil.show("onAnchorEnterSeat  index:" + index + "  user:" + user, "请求腾讯云")

    }

    override fun onAnchorLeaveSeat(index: Int, user: TRTCVoiceRoomDef.UserInfo?) {
        LogUtil.show("onAnchorLeaveSeat  index:" + index + "  user:" + user, "请求腾讯云")

    }

    override fun onSeatMute(index: Int, isMute: Boolean) {
        LogUtil.show("onSeatMute  index:" + index + "  isMute:" + isMute, "请求腾讯云")

    }

    override fun onUserMicrophoneMute(userId: String?, mute: Boolean) {
        LogUtil.show("onUserMicrophoneMute  userId:" + userId + "  mute:" + mute, "请求腾讯云")

    }

    override fun onSeatClose(index: Int, isClose: Boolean) {
        LogUtil.show("onSeatClose  index:" + index + "  isClose:" + isClose, "请求腾讯云")

    }

    override fun onAudienceEnter(userInfo: TRTCVoiceRoomDef.UserInfo?) {
        LogUtil.show("onAudienceEnter  userInfo:" + userInfo, "请求腾讯云")

    }

    override fun onAudienceExit(userInfo: TRTCVoiceRoomDef.UserInfo?) {
        LogUtil.show("onAudienceExit  userInfo:" + userInfo, "请求腾讯云")

    }

    override fun onRecvRoomTextMsg(message: String?, userInfo: TRTCVoiceRoomDef.UserInfo?) {
        LogUtil.show("onRecvRoomTextMsg  message:" + message + "  userInfo:" + userInfo, "请求腾讯云")

    }

    override fun onRecvRoomCustomMsg(cmd: String?, message: String?, userInfo: TRTCVoiceRoomDef.UserInfo?) {
        LogUtil.show("onRecvRoomCustomMsg  cmd:" + cmd + "  message:" + message + "  userInfo:" + userInfo, "请求腾讯云")

    }

    override fun onReceiveNewInvitation(id: String?, inviter: String?, cmd: String?, content: String?) {
        // isAttach() is logged so an invitation that arrives while the fragment is detached shows
        // up in the log.
        LogUtil.show("onReceiveNewInvitation  id:" + id + "  inviter:" + inviter + "  cmd:" + cmd + "  content:" + content + " isAttach:" + isAttach(), "请求腾讯云")
    }

    override fun onInviteeAccepted(id: String?, invitee: String?) {
        LogUtil.show("onInviteeAccepted  id:" + id + "  invitee:" + invitee + " ", "请求腾讯云")
    }

    override fun onInviteeRejected(id: String?, invitee: String?) {
        LogUtil.show("onInviteeRejected  id:" + id + "  invitee:" + invitee + " ", "请求腾讯云")
    }

    override fun onInvitationCancelled(id: String?, inviter: String?) {
        LogUtil.show("onInvitationCancelled  id:" + id + "  inviter:" + inviter + " ", "请求腾讯云")
    }

    /**
     * 申请加入家族
     */
    fun requestJiarujiazu(familyId: Int) {
        val title = "加入家族"
        val info = BaseRequestBody.JiazuInfo()
        // The request body carries the id as a string.
        info.familyId = familyId.toString()
        MyLogUtils.requestUrl(mTAG, title, "app/api/family/applyJoinFamily/v1_0_0")
        MyLogUtils.requestParams(mTAG, title, info)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jiaruJiazu(info), mContext, this as BaseView,
                object : HttpObserver<String>(mContext) {
                    // The reply is only logged. No UI or state changes on success.
                    override fun next(t: BaseResponse<String>) {
                        LogUtil.show(title + ": " + t, mTAG)
                    }
                })
    }

    private val mListRoom: ArrayList<PersonInfoBean> = ArrayList<PersonInfoBean>()

    private var mAdapterRoom: BaseRecyclerAdapter<PersonInfoBean>? = null
}
