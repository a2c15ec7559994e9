/*
 * Shows a PersonInfoBean reply in XindongTabFragment_v2 through initViewDataTarget. It follows the
 * same steps as RequestUserInfoObserver: detached check, shared success handling, then the view
 * update only when data is present. Errors go to errorInfoCommon, and any Exception is caught and
 * logged.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

class RequestUserInfoTargetObserver(
    private val xindongFragment: XindongTabFragment_v2,
    private val title: String,
    activity: BaseActivity,
) : HttpObserver<PersonInfoBean>(activity) {

    override fun next(t: BaseResponse<PersonInfoBean>) {
        try {
            MyLogUtils.requestScc(xindongFragment.mTAG, title, t)
            if (xindongFragment.activity == null || !xindongFragment.isAdded) {
                return
            }
            // This runs before the data check, so a reply without data still gets the shared
            // success handling.
            BaseRequestUtil.nextInfoCommon(mContext, xindongFragment, null, 1)
            val data = t.data
            if (data != null) {
                xindongFragment.initViewDataTarget(data)
            }
        } catch (e: Exception) {
            MyLogUtils.err(xindongFragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    /**
     * There is no detached check here, unlike next, and no retry is attempted.
     */
    override fun error(errorInfo: String) {
        try {
            MyLogUtils.requestErr(xindongFragment.mTAG, title, errorInfo)
            BaseRequestUtil.errorInfoCommon(mContext, xindongFragment, errorInfo, null, 1)
        } catch (e: Exception) {
            MyLogUtils.err(xindongFragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }
}
