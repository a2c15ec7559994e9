/*
 * Fills XindongTabFragment_v2 through initViewData from a PersonInfoBean reply. On success it runs
 * BaseRequestUtil.nextInfoCommon first, and on failure errorInfoCommon; both take the same null
 * and 1 arguments as the other observers here. Any Exception is caught and logged.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

class RequestUserInfoObserver(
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
            // The shared success handling runs before the data check, so it also runs for a reply
            // whose data is null.
            BaseRequestUtil.nextInfoCommon(mContext, xindongFragment, null, 1)
            val data = t.data
            if (data != null) {
                xindongFragment.initViewData(data)
            }
        } catch (e: Exception) {
            MyLogUtils.err(xindongFragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    /**
     * error has no detached check; errorInfoCommon is called even if the fragment has left its
     * activity.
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
