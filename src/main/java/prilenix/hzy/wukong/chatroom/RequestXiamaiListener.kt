/*
 * Runs when a dialog's confirm button is clicked. It shows a loading dialog, builds a ChatRoomInfo
 * body from the fragment's chatRoomId and objectId, and sends it through httpApi.xiamai. A
 * RequestXiamaiConfirmObserver handles the reply and keeps this listener so it can reach the
 * fragment again.
 */
package prilenix.hzy.wukong.chatroom

import com.google.gson.Gson

import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.LogUtil

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class RequestXiamaiListener(val fragment: UserInfoDialogFragment):MyBaseDialog2.OnDismissListener {

    override fun onConfirmClick() {
        fragment.mContext.showDialogLoading(true)

        val params = BaseRequestBody.ChatRoomInfo()
        params.chatRoomId = fragment.chatRoomId.toString()
        params.toUserId = fragment.objectId.toString()

        // This value is used only in the log lines; the request itself goes through
        // httpApi.xiamai.
        val api = "app/api/chatRoom/oneselfThreshing/v1_0_0"
        LogUtil.show("------>> net：url      下麦(主播不能自己下自己) url = $api", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   下麦(主播不能自己下自己) params = " +  Gson().toJson(params), UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.xiamai(params),fragment.mContext,fragment,
                RequestXiamaiConfirmObserver(this,fragment.mContext))
    }
}
