/*
 * Handles the result of the add-admin request. On success it logs the response and stops if the
 * fragment is detached. Otherwise it runs the shared success handling, shows the server message
 * and sets the held profile's admin flag to 1. On error it logs and passes the message to the
 * shared error handler.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity
import com.google.gson.Gson
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToastCenterText

class RequestAddGuanliyuanObserver(
    private val owner: AddGuanliyuanDismissListener,
    act: BaseActivity
) : HttpObserver<JPushBean>(act) {


    override fun next(t: BaseResponse<JPushBean>) {
        LogUtil.show("------>> net：添加管理员(仅房主可操作) data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
        // These checks return before the Activity cast and the profile update when the fragment
        // has no activity or is not added.
        if (owner.fragment.activity == null) return
        if(!owner.fragment.isAdded) return
        BaseRequestUtil.nextInfoCommon(mContext,owner.fragment, null, 1)
        (mContext as Activity).showToastCenterText(t.msg)
        // Only the locally held record changes here; no profile is reloaded in this method.
        owner.info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isAdmin = 1
    }

    override fun error(errorInfo: String) {
        LogUtil.show("------>> net：添加管理员(仅房主可操作) err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
        // No attachment check runs before this error handling, unlike in next.
        BaseRequestUtil.errorInfoCommon(mContext,owner.fragment,errorInfo, null, 1)
    }

}
