/*
 * Handles the result of a request made for a ChatRoomFragment. Success is logged, passed to
 * BaseRequestUtil.nextInfoCommon, and the response msg is shown as a centered toast. Failure is
 * logged and passed to errorInfoCommon. Each callback wraps its steps in try/catch, so an
 * exception is logged under the fragment's mTAG and printed rather than escaping the callback.
 */
package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.showToastCenterText
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 加入家族
 *
 */
class JiarujiazuObserver(
    private val fragment: ChatRoomFragment,
    private val title: String,
    activity: BaseActivity
) : HttpObserver<DataInfoBean>(activity) {

    override fun next(t: BaseResponse<DataInfoBean>) {
        try {
            MyLogUtils.requestScc(
                fragment.mTAG,
                title,
                t
            )
            BaseRequestUtil.nextInfoCommon(
                mContext,
                fragment,
                null,
                1
            )
            // Runs only after the common handler returns normally; if that handler throws, no
            // toast appears.
            mContext.showToastCenterText(
                t.msg
            )
        } catch (e: Exception) {
            // A thrown exception skips the callback's remaining steps and is not rethrown.
            LogUtils.exception(
                fragment.mTAG,
                "发生异常",
                e.message
            )
            e.printStackTrace()
        }

    }

    override fun error(errorInfo: String) {
        try {
            MyLogUtils.requestErr(
                fragment.mTAG,
                title,
                errorInfo
            )
            BaseRequestUtil.errorInfoCommon(
                mContext,
                fragment,
                errorInfo,
                null,
                1
            )
        } catch (e: Exception) {
            LogUtils.exception(
                fragment.mTAG,
                "发生异常",
                e.message
            )
            e.printStackTrace()
        }
    }

}
