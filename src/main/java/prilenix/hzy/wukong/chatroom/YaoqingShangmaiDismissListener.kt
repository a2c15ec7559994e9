/*
 * Asks the server to invite the user identified by the fragment's objectId onto a mic in the
 * fragment's chat room once the dialog is confirmed. A loading indicator is shown before the
 * request, and request, response and error are logged. On success it runs shared success handling,
 * shows the server message and dismisses the fragment; on failure it hands off to shared error
 * handling.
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

//邀请用户上麦弹窗回调
class YaoqingShangmaiDismissListener(private val fragment:UserInfoDialogFragment) : MyBaseDialog2.OnDismissListener {

    override fun onConfirmClick() {
        fragment.mContext.showDialogLoading(true)

        val info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = fragment.chatRoomId.toString()
        info.toUserId = fragment.objectId.toString()

        LogUtil.show("------>> net：url      邀请用户上麦 url = app/api/chatRoom/inviteWheatServing/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   邀请用户上麦 params = ${Gson().toJson(info)}", UserInfoDialogFragment::class.java.simpleName)

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.yaoqingShangmai(info),
                fragment.mContext,
                fragment,
                object : HttpObserver<JPushBean>(fragment.mContext) {
                    override fun next(t: BaseResponse<JPushBean>) {
                        LogUtil.show("------>> net：data     邀请用户上麦 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)

                        // The reply can arrive after the fragment has been detached; returning
                        // here skips the toast and dismiss, which would otherwise run against a
                        // fragment with no activity.
                        if (fragment.activity == null || !fragment.isAdded) {
                            return
                        }

                        BaseRequestUtil.nextInfoCommon(mContext, fragment,null,1)
                        (mContext as Activity).showToastCenterText(t.msg)
                        fragment.dismiss()
                    }

                    override fun error(errorInfo: String) {
                        LogUtil.show("------>> net：err      邀请用户上麦 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)

                       // Unlike the success path, this path has no detached-fragment check before
                       // calling the shared error handler.
                       BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo,null,1)
                    }
                })

    }
}
