package prilenix.hzy.wukong.chatroom

import android.view.View
import android.view.animation.LinearInterpolator
import com.github.florent37.viewanimator.ViewAnimator
import com.google.gson.Gson
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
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
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.showToastCenterText
import rx.Observable
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    private var isEnterRoom = false

    var isJiazu = false
    private var isLoadSvgaRoom = false

    var chatRoomInfo: DataInfoBean? = null

    private var backgroundUrl: String? = null

    private var isHasShangmai = 0

    private lateinit var mListAnimator: ArrayList<ViewAnimator>
    private var objectId = 0
    var mChatRoomId = 0
    var ownerId = 0

    private var executorObjInstanceSvgaRoom: ExecutorObjInstance? = null

    private fun requestSendChatRoomMsgShijie(content: String, ateUserInfo: PersonInfoBean?, msgType: Int) {
        // This local shadows the chatRoomInfo property, so the property is reached through
        // this.chatRoomInfo.
        val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
        // There are three payload shapes. With a mentioned user, the JSON JPushBean carries
        // ateUserInfo. For msgType 1 with room info, it carries the room's id, name and avatar.
        // Otherwise it is plain text. Each appends "(来自name)", and with no room info the name
        // renders as "null".
        chatRoomInfo.content = if (ateUserInfo != null) {
            val jpushBean = JPushBean()
            jpushBean.content = "$content(来自${this.chatRoomInfo?.chatRoomDetails?.name})"
            jpushBean.ateUserInfo = ateUserInfo
            AppUtil.toJsonCustom(jpushBean)
        } else {
            if (msgType == 1 && this.chatRoomInfo != null) {
                val jpushBean = JPushBean()
                jpushBean.content = "$content(来自${this.chatRoomInfo?.chatRoomDetails?.name})"
                jpushBean.msgType = msgType
                val chatInfoExtBean = ChatInfoExtBean()
                // Non-null was checked in the condition above.
                chatInfoExtBean.chatRoomId = this.chatRoomInfo!!.chatRoomDetails.chatRoomId
                chatInfoExtBean.name = this.chatRoomInfo!!.chatRoomDetails.name
                chatInfoExtBean.avatarUrl = this.chatRoomInfo!!.chatRoomDetails.avatarUrl
                jpushBean.chatInfoExtBean = chatInfoExtBean
                AppUtil.toJsonCustom(jpushBean)
            } else
                "$content(来自${this.chatRoomInfo?.chatRoomDetails?.name})"
        }
        LogUtil.show("移除艾特前：" + content, "消息输入")
        // text keeps the message without the mention, while content keeps it. For example, "@Tom
        // hi" gives " hi", and the leading space remains.
        var text = content
        if (ateUserInfo != null) {
            text = text.replace("@${ateUserInfo.nickname}", "")
            LogUtil.show("移除艾特后：" + text, "消息输入")
        }
        chatRoomInfo.text = text
        LogUtil.show("------>> net：url      发送世界聊天内容 url = app/api/worldChat/sendWorldMsg/v1_0_0", javaClass.simpleName)
        LogUtil.show("------>> net：params   发送世界聊天内容 params = ${Gson().toJson(chatRoomInfo)}", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi()
                .sendChatContentShijie(chatRoomInfo),
            mContext, this,
            object : HttpObserver<ChatInfoBean>(
                mContext
            ) {
                override fun next(t: BaseResponse<ChatInfoBean>) {
                    LogUtil.show("------>> net：data     发送世界聊天内容 data = ${Gson().toJson(t)}", this@ChatRoomFragment.javaClass.simpleName)
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                }

                override fun error(errorInfo: String?) {
                    LogUtil.show("------>> net：err      发送世界聊天内容 err = $errorInfo", this@ChatRoomFragment.javaClass.simpleName)
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }
            })
    }

    private fun requestUpdateRoom(backgroundUrl: String) {
        mContext.showDialogLoading(true)
        val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
        chatRoomInfo.backgroundUrl = backgroundUrl
        // Family rooms use their own update endpoint. Both send only backgroundUrl.
        val observable: Observable<BaseResponse<String>> = if (isJiazu) {
            LogUtil.show("------>> net：url      更换房间背景 -> url = app/api/chatRoom/updateFamilyChatRoomInfo/v1_0_0", ChatRoomFragment::class.java.simpleName)
            LogUtil.show("------>> net：params   更换房间背景 -> params = ${Gson().toJson(chatRoomInfo)}", ChatRoomFragment::class.java.simpleName)
            BaseRequestUtil.getHttpApi().updateRoomJiazu(chatRoomInfo)
        } else {
            LogUtil.show("------>> net：url      更换房间背景 -> url = app/api/chatRoom/updateChatRoomInfo/v1_0_0", ChatRoomFragment::class.java.simpleName)
            LogUtil.show("------>> net：params   更换房间背景 -> params = ${Gson().toJson(chatRoomInfo)}", ChatRoomFragment::class.java.simpleName)
            BaseRequestUtil.getHttpApi().updateRoom(chatRoomInfo)
        }
        BaseRequestUtil.requestApiString(
            observable, mContext, this@ChatRoomFragment,
            object : HttpObserver<String>(
                mContext
            ) {
                override fun next(t: BaseResponse<String>) {
                    LogUtil.show("------>> net：data     更换房间背景 -> data = ${Gson().toJson(t)}", ChatRoomFragment::class.java.simpleName)
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String?) {
                    LogUtil.show("------>> nnet：err      更换房间背景 -> err = $errorInfo", ChatRoomFragment::class.java.simpleName)
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }
            })
    }

    private fun requestEnterRoom() {
        // enterRoom runs at most once per fragment, because isEnterRoom is never reset here.
        if (!isEnterRoom) {
            isEnterRoom = true
            ChatRoomInstance.enterRoom(mContext, mChatRoomId, ownerId, isHasShangmai)
        }
    }

    internal fun requestExitRoom() {
        ChatRoomInstance.exitRoom(mContext)
    }

    internal fun requestUnreadNumChat() {
        // Guests get no badge and no request.
        if (!mContext.isLoginOnly()) {
            unread_tip_text_chat.visibility = View.GONE
            return
        }
        LogUtils.requestUrl(mTAG, "未读消息", "app/api/message/getSysMsgNoReadCount/v1_0_0")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().xitongxiaoxiUnreadNum(),
            mContext, this,
            ChatRoomFragmentUnreadNumChatObserver(this, "未读消息", mContext)
        )
    }


    /**
     * pushType is passed through to the observer and defaults to 0.
     */
    private fun requestData(pushType: Int = 0) {
        // Clears the SVGA flag and destroys the previous ExecutorObjInstance before reloading
        // details, so work tied to the old room data is dropped.
        isLoadSvgaRoom = false
        executorObjInstanceSvgaRoom?.destroy()
        LogUtils.requestUrl(mTAG, "房间详情", "app/api/chatRoom/getChatRoomDetails/v1_0_0")
        LogUtils.requestParams(mTAG, "房间详情", "chatRoomId = $objectId  isFamily = $isJiazu")
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().roomInfo(objectId, isJiazu),
            mContext,
            this,
            ChatRoomFragmentRequestDataObserver(this, "房间详情", pushType, mContext)
        )
    }


    private fun initFangzhuRoomDataVoiceing(info: PersonInfoBean?) {
        if (info == null) {
            return
        }
        // Skip indicator updates while the seat panel or the host block is not shown.
        if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
            return
        }
        if (fangzhu_info_layout.visibility != View.VISIBLE) {
            return
        }
        // A non-zero isEmpty means no one holds the host seat, so the animation and the pending
        // reset are both torn down.
        if (info.isEmpty != 0) {
            voice_tip_view_fangzhu.visibility = View.INVISIBLE
            if (voice_tip_view_fangzhu.tag != null && voice_tip_view_fangzhu.tag is ViewAnimator) {
                (voice_tip_view_fangzhu.tag as ViewAnimator).cancel()
            }
            voice_tip_view_fangzhu.tag = null
            info.executorObjInstanceVoiceFangzhu?.destroy()
        } else {
            // Shown only while speaking and not blanked. When blanked, the animator below still
            // starts but the view stays invisible.
            voice_tip_view_fangzhu.visibility =
                if (info.isVoiceing != 0 && info.isBlanking == 0) View.VISIBLE else View.INVISIBLE
            if (info.isVoiceing != 0) {
                // The view tag holds the running animator, so a repeated speaking update reuses it
                // instead of starting a second endless animation.
                if (voice_tip_view_fangzhu.tag == null) {
                    val animator = ViewAnimator
                        .animate(voice_tip_view_fangzhu)
                        .alpha(1f, 0.2f)
                        .scale(0.8f, 1.0f)
                        .interpolator(LinearInterpolator())
                        .repeatCount(-1)
                        .duration(1000)
                        .start()
                    mListAnimator.add(animator)
                    voice_tip_view_fangzhu.tag = animator
                }
                if (info.executorObjInstanceVoiceFangzhu == null) {
                    info.executorObjInstanceVoiceFangzhu = ExecutorObjInstance()
                }
                // After 1000 ms this callback clears isVoiceing and hides the indicator. The views
                // are read with ?. because the fragment's views may already be gone when it fires.
                info.executorObjInstanceVoiceFangzhu?.delayInvoke(mContext, 1000, object : ExecutorObj.DelayCallBack {
                    override fun callBack() {
                        if (voice_tip_view_fangzhu?.tag != null && voice_tip_view_fangzhu?.tag is ViewAnimator) {
                            (voice_tip_view_fangzhu?.tag as? ViewAnimator)?.cancel()
                        }
                        voice_tip_view_fangzhu?.tag = null
                        info.executorObjInstanceVoiceFangzhu = null
                        info.isVoiceing = 0
                        voice_tip_view_fangzhu?.visibility =
                            if (info.isVoiceing != 0 && info.isBlanking == 0) View.VISIBLE else View.INVISIBLE
                    }
                })

            } else {
                info.executorObjInstanceVoiceFangzhu?.destroy()
                if (voice_tip_view_fangzhu.tag != null && voice_tip_view_fangzhu.tag is ViewAnimator) {
                    (voice_tip_view_fangzhu.tag as ViewAnimator).cancel()
                }
                voice_tip_view_fangzhu.tag = null
            }
        }
    }

}
