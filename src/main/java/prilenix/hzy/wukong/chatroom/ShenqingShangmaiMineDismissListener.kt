/*
 * Asks the server to put the current user on a mic slot in the chat room when the confirm button
 * of a MyBaseDialog2 is clicked. The request carries only the chat room id taken from the
 * UserInfoDialogFragment.
 */
package prilenix.hzy.wukong.chatroom

import com.google.gson.Gson

import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.util.LogUtil

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class ShenqingShangmaiMineDismissListener(val fragment: UserInfoDialogFragment) : MyBaseDialog2.OnDismissListener {

    override fun onConfirmClick() {
        fragment.mContext.showDialogLoading(true)

        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId = fragment.chatRoomId.toString()
        LogUtil.show("------>> net：url      自己上麦 url = ${"app/api/chatRoom/oneselfWheatServing/v1_0_0"}", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   自己上麦 params = ${Gson().toJson(body)}", UserInfoDialogFragment::class.java.simpleName)
        // The observer gets this listener rather than the fragment itself, and reaches the
        // fragment through it.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().shenqingShangmai(body), fragment.mContext, fragment as BaseView?, ShenqingShangmaiMineHttpObserver(this, fragment.mContext))
    }
}
