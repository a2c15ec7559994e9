/*
 * Handles the reply to the block request sent by JiaruheimingdanDismissListener, reaching the
 * fragment through that listener. On success it logs, runs the shared completion handling, shows
 * the server message as a centred toast and sets the fragment's isShield to 1. On failure it logs
 * and runs the shared error handling.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

import prilenix.hzy.wukong.util.MyLogUtils

class JiaruheimingdanObserver(
    private val listener: JiaruheimingdanDismissListener,
    private val title: String, activity: BaseActivity
) : HttpObserver<JPushBean>(activity) {

    override fun next(t: BaseResponse<JPushBean>) {
        MyLogUtils.requestScc(listener.fragment.mTAG, title, t)
        BaseRequestUtil.nextInfoCommon(mContext, listener.fragment, null, 1)
        mContext.showToastCenterText(t.msg)
        // the user is now blocked
        listener.fragment.isShield = 1
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(listener.fragment.mTAG, title, errorInfo)
        // No flag changes on failure, so isShield keeps its earlier value.
        BaseRequestUtil.errorInfoCommon(mContext, listener.fragment, errorInfo, null, 1)
    }
}
