/*
 * Handles the reply after the room owner or an admin approves or rejects a user's request to go on
 * mic. Both paths hand off to BaseRequestUtil's shared handlers with the fragment and mode 1. On
 * success, the toast text depends on the decision passed in at construction.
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

/**
 * isAgree is fixed when the request is made. Any value other than 1 is treated as a rejection.
 */
class ShangmaiShenheObserver(private val chatRoomFragment: ChatRoomFragment, private val isAgree: Int, activity: BaseActivity) : HttpObserver<JPushBean>(activity) {
    override fun next(t: BaseResponse<JPushBean>) {
        LogUtil.show("------>> net：同意或拒绝用户上麦申请(房主或管理员操作) data = "  + Gson().toJson(t), chatRoomFragment::class.java.simpleName)
        BaseRequestUtil.nextInfoCommon(mContext, chatRoomFragment, null, 1)
        // An approval shows a fixed success text. A rejection shows whatever message the server
        // returned.
        if (isAgree == 1) {
            (mContext as Activity).showToastCenterText("上麦成功")
        } else {
            (mContext as Activity).showToastCenterText(t.msg)
        }
    }

    override fun error(errorInfo: String) {
        LogUtil.show("------>> net：同意或拒绝用户上麦申请(房主或管理员操作) err = " + errorInfo, chatRoomFragment::class.java.simpleName)
        // Unlike next(), no toast is shown here. Error display is left to the shared handler.
        BaseRequestUtil.errorInfoCommon(mContext, chatRoomFragment, errorInfo, null, 1)
    }
}
