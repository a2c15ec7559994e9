/*
 * Kicks the user shown in a UserInfoDialogFragment out of its chat room once a MyBaseDialog2's
 * confirm button is clicked. The room id and user id are taken from the fragment.
 */
package prilenix.hzy.wukong.chatroom

import com.google.gson.Gson

import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.util.LogUtil

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class TichuFangjianDismissListener(val fragment: UserInfoDialogFragment) : MyBaseDialog2.OnDismissListener {

    override fun onConfirmClick() {
        fragment.apply {
            mContext.showDialogLoading(true)

            val body = BaseRequestBody.ChatRoomInfo()
            body.chatRoomId = chatRoomId.toString()
            body.toUserId = objectId.toString()
            // The kick length is always the fixed string 20.
            body.kickOutMinutes = "20"
            LogUtil.show("------>> net：url      将用户踢出聊天室(仅房主和管理员操作) url = ${"app/api/chatRoom/kickOutChatRoom/v1_0_0"}", UserInfoDialogFragment::class.java.simpleName)
            LogUtil.show("------>> net：将用户踢出聊天室(仅房主和管理员操作) params = ${Gson().toJson(body)}", UserInfoDialogFragment::class.java.simpleName)
            // Inside apply, this is the fragment, and the labelled this passes the listener to the
            // observer.
            BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().tichuFangjian(body), mContext, this as BaseView?, TichuFangjianHttpObserver(this@TichuFangjianDismissListener, mContext))
        }
    }
}
