/*
 * Handles the reply to the unblock request made through RequestJiechuheimingdanListener. It
 * mirrors JiaruHeimingdanObserver: on success it logs, stops if the fragment has no activity or is
 * not added, then runs the shared success handling with flag 1 and shows the server message. It
 * then clears isShield to 0. On error it logs the message and passes it to the shared error
 * handling.
 */
package prilenix.hzy.wukong.chatroom

import com.google.gson.Gson
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToastCenterText

/**
 * 描述：解除拉黑此人
 *
 */
class JiechuHeimingdanObserver(
    private val listener: RequestJiechuheimingdanListener,
    activity: BaseActivity,
) :
    HttpObserver<JPushBean>(activity) {

    //成功
    override fun next(t: BaseResponse<JPushBean>) {
        LogUtil.show(
            "------>> net：解除拉黑用户 data = ${Gson().toJson(t)}",
            UserInfoDialogFragment::class.java.simpleName
        )

        if (listener.fragment.activity == null) {
            return
        }

        if (!listener.fragment.isAdded) {
            return
        }

        //取消弹框
        BaseRequestUtil.nextInfoCommon(
            mContext, listener.fragment, null, 1
        )

        mContext.showToastCenterText(t.msg)

        // 0 marks the user as not blocked, the reverse of the 1 set by JiaruHeimingdanObserver.
        listener.fragment.isShield = 0
    }

    //错误信息
    override fun error(errorInfo: String) {
        LogUtil.show(
            "------>> net：解除拉黑用户 err = ${errorInfo}",
            UserInfoDialogFragment::class.java.simpleName
        )

        BaseRequestUtil.errorInfoCommon(mContext, listener.fragment, errorInfo, null, 1)
    }
}
