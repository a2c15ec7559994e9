/*
 * Works like RequestXiamaiListener, except the target user is the userId given at construction
 * rather than the fragment's objectId. It shows a loading dialog, sends the fragment's chatRoomId
 * together with that id through httpApi.xiamai, and lets RequestXiamaiMineConfirmObserver handle
 * the reply.
 */
package prilenix.hzy.wukong.chatroom

import com.google.gson.Gson

import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.LogUtil

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class RequestXiamaiMineListener(val fragment: UserInfoDialogFragment, private val userId:Int):MyBaseDialog2.OnDismissListener {

    override fun onConfirmClick() {
        fragment.mContext.showDialogLoading(true)

        val params = BaseRequestBody.ChatRoomInfo()
        params.chatRoomId = fragment.chatRoomId.toString()
        params.toUserId = userId.toString()

        // This value is only logged; the endpoint actually called is set by httpApi.xiamai.
        val api = "app/api/chatRoom/oneselfThreshing/v1_0_0"
        LogUtil.show("------>> net：url      下麦(主播不能自己下自己) url = $api", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   下麦(主播不能自己下自己) params = " +  Gson().toJson(params), UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.xiamai(params),fragment.mContext,fragment,
                RequestXiamaiMineConfirmObserver(this,fragment.mContext))
    }
}
