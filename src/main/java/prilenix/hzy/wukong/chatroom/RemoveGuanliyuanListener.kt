/*
 * Handles the confirm button of a dialog that asks the server to remove a chat-room member's admin
 * role, using the room and target ids held by UserInfoDialogFragment. It shows a loading dialog,
 * logs the request, then sends it with an inline observer. On success, and only while the fragment
 * is attached, it runs the shared success handling, shows the server message and sets isAdmin to 0
 * on the held person record; errors go to the shared error handling.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity

import com.google.gson.Gson

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToastCenterText

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class RemoveGuanliyuanListener(val fragment: UserInfoDialogFragment, val info: PersonInfoBean) : MyBaseDialog2.OnDismissListener {
    /**
     * Removes the target user's admin role in the chat room (owner only).
     */
    override fun onConfirmClick() {
        fragment.mContext.showDialogLoading(true)
        // This local info shadows the constructor property info, so the success callback must use
        // the qualified this@RemoveGuanliyuanListener to reach the person record.
        val info = BaseRequestBody.ChatRoomInfo().apply {
            chatRoomId = fragment.chatRoomId.toString()
            toUserId = fragment.objectId.toString()
        }
        LogUtil.show("------>> net：url      移除管理员(仅房主可操作) url = app/api/chatRoom/delAdmin/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：移除管理员(仅房主可操作) params = ${Gson().toJson(info)}", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().removeGuanliyuan(info), fragment.mContext, fragment, object : HttpObserver<JPushBean>(fragment.mContext) {
            override fun next(t: BaseResponse<JPushBean>) {
                LogUtil.show("------>> net：移除管理员(仅房主可操作) data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
                // If the fragment has been detached by the time the reply arrives, none of the
                // three success steps run, so isAdmin stays unchanged.
                if (fragment.activity != null && fragment.isAdded) {
                    BaseRequestUtil.nextInfoCommon(mContext, fragment, null, 1)
                    (mContext as Activity).showToastCenterText(t.msg)
                    this@RemoveGuanliyuanListener.info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isAdmin = 0
                }
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：移除管理员(仅房主可操作) err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
                // Unlike the success path, this runs whether or not the fragment is still
                // attached.
                BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
            }
        })
    }
}
