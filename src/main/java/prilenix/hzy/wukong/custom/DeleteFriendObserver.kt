/*
 * Handles the reply to a delete-friend request made from owner.chatActivity: both paths log and
 * pass the result to the shared BaseRequestUtil handlers, and only success changes any state.
 */
package prilenix.hzy.wukong.custom

import android.app.Activity

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

import prilenix.hzy.wukong.util.MyLogUtils

class DeleteFriendObserver(private var owner: ShanchuHaoyouDismissListener, activity: BaseActivity) : HttpObserver<JPushBean>(activity) {

    override fun next(t: BaseResponse<JPushBean>) {
        MyLogUtils.requestScc(owner.chatActivity.mTAG, "删除好友", t)
        BaseRequestUtil.nextInfoCommon(mContext,owner.chatActivity, null, 1)
        (mContext as Activity).showToastCenterText(t.msg)
        // Cleared only after success; the error path leaves isFriend unchanged.
        owner.chatActivity.isFriend = 0
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(owner.chatActivity.mTAG, "删除好友", errorInfo)
        BaseRequestUtil.errorInfoCommon(mContext,owner.chatActivity,errorInfo, null, 1)
    }
}
