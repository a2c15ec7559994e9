/*
 * Handles the server reply to the kick-out request sent by TichuFangjianDismissListener. A reply
 * to a still-attached fragment runs the shared success handling, toasts the server's msg and
 * closes the dialog fragment. A failure logs, runs the shared error handling and leaves the
 * fragment open.
 */
package prilenix.hzy.wukong.chatroom

import com.google.gson.Gson

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToastCenterText

class TichuFangjianHttpObserver(private val listener: TichuFangjianDismissListener, activity: BaseActivity) : HttpObserver<JPushBean>(activity) {

    override fun next(t: BaseResponse<JPushBean>) {
        LogUtil.show("------>> net：将用户踢出聊天室(仅房主和管理员操作) data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
        // The check comes before any handling, so a late reply to a closed dialog is dropped
        // without a toast or dismiss.
        if (listener.fragment.activity == null || !listener.fragment.isAdded) {
            return
        }
        BaseRequestUtil.nextInfoCommon(mContext, listener.fragment as BaseView?, null, 1)

        mContext.showToastCenterText(t.msg)

        listener.fragment.dismiss()
    }

    override fun error(errorInfo: String) {
        LogUtil.show("------>> net：将用户踢出聊天室(仅房主和管理员操作) err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.errorInfoCommon(mContext, listener.fragment as BaseView?, errorInfo, null, 1)
    }
}
