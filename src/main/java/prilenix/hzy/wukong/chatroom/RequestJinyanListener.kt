/*
 * Handles the confirm button of a dialog that asks the server to mute a chat-room member, building
 * the request from the fragment's chatRoomId and objectId. It shows a loading dialog and logs the
 * request before sending it. Response handling is passed to RequestJinyanObserver, which receives
 * this listener and the fragment's context.
 */
package prilenix.hzy.wukong.chatroom

import com.google.gson.Gson

import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.LogUtil

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class RequestJinyanListener(val fragment: UserInfoDialogFragment) : MyBaseDialog2.OnDismissListener {
    /**
     * Mutes the target user in the chat room (owner and admins only).
     */
    override fun onConfirmClick() {
        fragment.mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo().apply {
            chatRoomId = fragment.chatRoomId.toString()
            toUserId = fragment.objectId.toString()
        }
        LogUtil.show("------>> net：url      禁言用户(仅房主和管理员操作) url = app/api/chatRoom/bannedToPostUser/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：禁言用户(仅房主和管理员操作) params = ${Gson().toJson(info)}", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jinyanYonghu(info), fragment.mContext, fragment,RequestJinyanObserver(this,fragment.mContext))
    }
}
