/*
 * Handles the String reply to the remark request that ShezhiBeizhuDismissListener sends, reaching
 * the chat screen through that listener's chatActivity.
 */
package prilenix.hzy.wukong.custom

import android.app.Activity

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

import prilenix.hzy.wukong.util.MyLogUtils

//设置备注
class ShezhiBeizhuObserver(private val listener: ShezhiBeizhuDismissListener, activity: BaseActivity) : HttpObserver<String>(activity) {

    override fun next(t: BaseResponse<String>) {
        MyLogUtils.requestScc(listener.chatActivity.mTAG, "添加备注", t)
        // Success and failure both pass chatActivity and code 1 to the shared common handlers.
        BaseRequestUtil.nextInfoCommon(mContext, listener.chatActivity, null, 1)
        (mContext as Activity).showToastCenterText(t.msg)
        // After the toast, the conversation info is fetched again so the screen reloads.
        listener.chatActivity.requestConversationInfo()
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(listener.chatActivity.mTAG, "添加备注", errorInfo)
        // On failure, only the shared error handling runs and the conversation info is not
        // reloaded.
        BaseRequestUtil.errorInfoCommon(mContext, listener.chatActivity, errorInfo, null, 1)
    }

}
