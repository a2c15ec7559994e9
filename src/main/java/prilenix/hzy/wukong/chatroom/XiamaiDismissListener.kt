/*
 * Acts when the confirm dialog reports a confirm click, sending the xiamai request for one user in
 * the fragment's current room. It shows a loading dialog, builds a ChatRoomInfo body from
 * mChatRoomId and userId as strings, logs the URL and params, then posts through BaseRequestUtil
 * with the fragment as owner. Success goes to the shared success handling and toasts the server's
 * msg. Failure goes to the shared error handling.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity

import com.google.gson.Gson

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToastCenterText

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 下麦确认回调
 */
class XiamaiDismissListener(private val chatRoomFragment: ChatRoomFragment, private val userId: Int) :
    MyBaseDialog2.OnDismissListener {
    override fun onConfirmClick() {
        chatRoomFragment.mContext.showDialogLoading(true)
        val requestBody = BaseRequestBody.ChatRoomInfo()
        // Both ids travel as text, e.g. room 15 and user 42 become "15" and "42" in the body.
        requestBody.chatRoomId = chatRoomFragment.mChatRoomId.toString()
        requestBody.toUserId = userId.toString()
        LogUtil.show("------>> net：下麦 url = " + "app/api/chatRoom/oneselfThreshing/v1_0_0", chatRoomFragment::class.java.simpleName)
        LogUtil.show("------>> net：下麦 params = " + Gson().toJson(requestBody), chatRoomFragment::class.java.simpleName)
        // The context is read once, so the request and its observer use the same context even if
        // the callback runs later.
        val mContext = chatRoomFragment.mContext
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.xiamai(requestBody), mContext, chatRoomFragment, object : HttpObserver<JPushBean>(mContext) {
            // The toast step casts mContext to Activity, so this path throws ClassCastException if
            // the fragment's mContext is not an Activity.
            override fun next(t: BaseResponse<JPushBean>) {
                LogUtil.show("------>> net：下麦 data = " + Gson().toJson(t), chatRoomFragment::class.java.simpleName)
                BaseRequestUtil.nextInfoCommon(mContext, chatRoomFragment, null, 1)
                (mContext as Activity).showToastCenterText(t.msg)
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：下麦 err = " + errorInfo, chatRoomFragment::class.java.simpleName)
                // The trailing 1 matches the one passed on the success path, so both outcomes
                // reach the shared handlers with the same extra argument.
                BaseRequestUtil.errorInfoCommon(mContext, chatRoomFragment, errorInfo, null, 1)
            }
        })
    }
}
