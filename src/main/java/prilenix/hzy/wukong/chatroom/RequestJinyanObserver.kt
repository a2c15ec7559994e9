/*
 * Handles the reply to a mute request from RequestJinyanListener. It follows the same steps as the
 * unmute observer, with different log text. A success is logged, skipped if the fragment is
 * detached, and otherwise passed through nextInfoCommon. Then it toasts the server message and
 * dismisses the fragment. Errors are logged and passed to errorInfoCommon.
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

class RequestJinyanObserver(private val listener: RequestJinyanListener, context: BaseActivity) :HttpObserver<JPushBean>(context){
    override fun next(t: BaseResponse<JPushBean>) {
        LogUtil.show("------>> net：禁言用户(仅房主和管理员操作) data = " + Gson().toJson(t), UserInfoDialogFragment::class.java.simpleName)
        if(listener.fragment.activity == null || !listener.fragment.isAdded){return}
        BaseRequestUtil.nextInfoCommon(mContext,listener.fragment, null,1)
        mContext.showToastCenterText(t.msg)
        // Dismissal comes last, after the toast, which is shown through mContext rather than the
        // fragment.
        listener.fragment.dismiss()
    }

    override fun error(errorInfo: String) {
        LogUtil.show("------>> net：禁言用户(仅房主和管理员操作) err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.errorInfoCommon(mContext,listener.fragment, errorInfo, null,1)
    }

}
