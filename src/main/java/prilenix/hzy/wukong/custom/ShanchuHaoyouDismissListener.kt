/*
 * Sends a request when the MyBaseDialog2 confirm button is pressed. It builds a ChatRoomInfo whose
 * toUserId is the chat's conversationId, logs the URL and params, and sends deleteHaoyou through
 * requestApiEntity.
 */
package prilenix.hzy.wukong.custom

import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

class ShanchuHaoyouDismissListener(val chatActivity: ChatActivityCustom) : MyBaseDialog2.OnDismissListener {

    override fun onConfirmClick() {
        chatActivity.mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.toUserId = chatActivity.conversationId
        MyLogUtils.requestUrl(chatActivity.mTAG, "删除好友", "app/api/message/delFriend/v1_0_0")
        MyLogUtils.requestParams(chatActivity.mTAG, "删除好友", info)
        val bookKeeping = BaseRequestUtil.getHttpApi().deleteHaoyou(info)
        // DeleteFriendObserver gets this listener and the activity context, so it can handle the
        // reply.
        BaseRequestUtil.requestApiEntity(
            bookKeeping,
            chatActivity.mContext,
            chatActivity,
            DeleteFriendObserver(this, chatActivity.mContext)
        )
    }
}
