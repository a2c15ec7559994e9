/*
 * Receives the reply to the laheiPerson request sent by BlacklistDialogListener, and reaches the
 * activity only through that listener's chatActivity.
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

class BlacklistRequestObserver(val listener: BlacklistDialogListener,
                               mContext: BaseActivity
) : HttpObserver<JPushBean>(mContext) {

    override fun next(t: BaseResponse<JPushBean>) {
        MyLogUtils.requestScc(listener.chatActivity.mTAG, "拉黑用户", t)
        BaseRequestUtil.nextInfoCommon(mContext, listener.chatActivity, null, 1)
        (mContext as Activity).showToastCenterText(t.msg)

        // The activity's isShield flag becomes 1 only after a successful reply. The error branch
        // leaves it as it was, so a failed request keeps the earlier state.
        listener.chatActivity.isShield = 1
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(listener.chatActivity.mTAG, "拉黑用户", errorInfo)
        BaseRequestUtil.errorInfoCommon(mContext, listener.chatActivity, errorInfo, null, 1)
    }
}
