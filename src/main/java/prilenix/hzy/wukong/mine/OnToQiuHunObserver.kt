/*
 * Logs the String response under title with the fragment's tag, then hands success or failure to
 * BaseRequestUtil's common handlers with no refresh layout and a trailing 1; on success the
 * server's msg is shown as a centered toast.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText
import prilenix.hzy.wukong.util.MyLogUtils

class OnToQiuHunObserver(
    private val fragment: UserInfoGuanxiFragment,
    private val title: String,
    activity: BaseActivity
) : HttpObserver<String>(activity) {
    override fun next(t: BaseResponse<String>) {
        MyLogUtils.requestScc(fragment.mTAG, title, t)
        BaseRequestUtil.nextInfoCommon(mContext, fragment, null, 1)
        mContext.showToastCenterText(t.msg)
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
    }
}
