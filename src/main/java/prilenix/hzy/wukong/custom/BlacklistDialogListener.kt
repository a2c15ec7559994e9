/*
 * Turns the confirm click of a MyBaseDialog2 into a laheiPerson request. It shows the loading
 * dialog, targets the open conversation's id and logs the URL and parameters. The reply goes to a
 * BlacklistRequestObserver, which reaches the activity back through this listener.
 */
package prilenix.hzy.wukong.custom

import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

class BlacklistDialogListener(val chatActivity: ChatActivityCustom) : MyBaseDialog2.OnDismissListener {

    override fun onConfirmClick() {
        chatActivity.mContext.showDialogLoading(true)
        val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
        chatRoomInfo.toUserId = chatActivity.conversationId
        MyLogUtils.requestUrl(chatActivity.mTAG, "拉黑用户", "app/api/message/shieldUser/v1_0_0")
        MyLogUtils.requestParams(chatActivity.mTAG, "拉黑用户", chatRoomInfo)
        val observable = BaseRequestUtil.httpApi.laheiPerson(chatRoomInfo)
        BaseRequestUtil.requestApiEntity(observable, chatActivity.mContext, chatActivity, BlacklistRequestObserver(this, chatActivity.mContext))
    }
}
