/*
 * Handles the reply to the unmute request started by RequestJiechujinyanListener. On success it
 * logs the response and returns early if the fragment is detached. Otherwise it runs the shared
 * success handling, shows the server message as a centered toast and dismisses the dialog
 * fragment. On error it logs and passes the message to the shared error handling.
 */
package prilenix.hzy.wukong.chatroom

import com.google.gson.Gson

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.LogUtil

class RequestJiechujinyanObserver(private val listener: RequestJiechujinyanListener, context: BaseActivity) :HttpObserver<JPushBean>(context){
    override fun next(t: BaseResponse<JPushBean>) {
        LogUtil.show("------>> net：解除禁言用户(仅房主和管理员操作) data = " + Gson().toJson(t), UserInfoDialogFragment::class.java.simpleName)
        // The fragment may have gone while the request ran, and the steps below touch and dismiss
        // it, so they are skipped then.
        if(listener.fragment.activity == null || !listener.fragment.isAdded){return}
        BaseRequestUtil.nextInfoCommon(mContext, listener.fragment, null, 1)
        mContext.showToastCenterText(t.msg)
        listener.fragment.dismiss()
    }

    override fun error(errorInfo: String) {
        LogUtil.show("------>> net：解除禁言用户(仅房主和管理员操作) err = " + errorInfo, UserInfoDialogFragment::class.java.simpleName)
        // Uses the same trailing null and 1 arguments as nextInfoCommon in next().
        BaseRequestUtil.errorInfoCommon(mContext, listener.fragment, errorInfo, null, 1)
    }

}
