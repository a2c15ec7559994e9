/*
 * Runs when the user confirms the dialog asking to take a mic seat. It sends a request to occupy
 * that seat and reports the result. The confirm click shows a loading dialog, sends the room id
 * and seat number as strings, and hands the call to BaseRequestUtil with an inline observer. That
 * observer routes both success and failure through the shared handlers, then picks a toast from
 * the response.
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

import rx.Observable

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * wheatBit is the seat index chosen before the dialog opened. It is sent unchanged as a string.
 */
class ShenqingShangmaiListener(private val chatRoomFragment: ChatRoomFragment, private val wheatBit:Int) :
    MyBaseDialog2.OnDismissListener {
    override fun onConfirmClick() {
        // The loading dialog opens before the request is built. No code in this listener closes
        // it.
        chatRoomFragment.mContext.showDialogLoading(true)
        val requestBody = BaseRequestBody.ChatRoomInfo()
        requestBody.chatRoomId = chatRoomFragment.mChatRoomId.toString()
        requestBody.wheatBit = wheatBit.toString()
        LogUtil.show("------>> net：自己上麦 url = " + "app/api/chatRoom/oneselfWheatServing/v1_0_0", chatRoomFragment::class.java.simpleName)
        LogUtil.show("------>> net：自己上麦 params = " + Gson().toJson(requestBody), chatRoomFragment::class.java.simpleName)
        // The request is created here but only subscribed through requestApiEntity below.
        val observable: Observable<BaseResponse<JPushBean>> = BaseRequestUtil.httpApi.shenqingShangmai(requestBody)
        // The local copy lets the anonymous observer below use the fragment's context without
        // re-reading it inside the callbacks.
        val mContext = chatRoomFragment.mContext
        BaseRequestUtil.requestApiEntity(observable, mContext, chatRoomFragment, object : HttpObserver<JPushBean>(mContext) {
            override fun next(t: BaseResponse<JPushBean>) {
                LogUtil.show("------>> net：自己上麦 data = "  + Gson().toJson(t), chatRoomFragment::class.java.simpleName)
                BaseRequestUtil.nextInfoCommon(mContext, chatRoomFragment, null, 1)
                val bean: JPushBean? = t.data
                if (bean != null) {
                    // The fixed success text appears only when data is present and its type is 1.
                    // A null body or any other type shows the server's msg instead.
                    if (bean.type == 1) {
                        (mContext as Activity).showToastCenterText("上麦成功")
                    } else {
                        (mContext as Activity).showToastCenterText(t.msg)
                    }
                } else {
                    (mContext as Activity).showToastCenterText(t.msg)
                }
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：自己上麦 err = " + errorInfo, chatRoomFragment::class.java.simpleName)
                // Errors are passed to the shared handler with the same arguments as the success
                // path, so both branches end in the same common handling.
                BaseRequestUtil.errorInfoCommon(mContext, chatRoomFragment, errorInfo, null, 1)
            }
        })
    }
}
