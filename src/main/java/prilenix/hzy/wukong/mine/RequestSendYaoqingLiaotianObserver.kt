/*
 * Handles the ChatInfoBean reply from FensiBangListFragment's request: success goes through
 * BaseRequestUtil's common handler with no refresh layout and a trailing 1, then toasts the
 * caller's tipStr instead of the server message; failure reaches only the common error handler.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

class RequestSendYaoqingLiaotianObserver(
    private val fragment: FensiBangListFragment,
    private val tipStr: String,
    activity: BaseActivity
) : HttpObserver<ChatInfoBean>(activity) {
    override fun next(t: BaseResponse<ChatInfoBean>) {
        BaseRequestUtil.nextInfoCommon(mContext, fragment, null, 1)
        mContext.showToastCenterText(tipStr)
    }

    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
    }
}
