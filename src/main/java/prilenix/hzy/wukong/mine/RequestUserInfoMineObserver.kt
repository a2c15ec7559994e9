/*
 * Stores the signed-in user's refreshed PersonInfoBean through setUserInfo on the activity
 * context, then has XindongTabFragment_v2 redraw its text with setZuanshiJinbiText. Unlike the
 * other observers in this package, it calls neither nextInfoCommon nor errorInfoCommon.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.setUserInfo
import prilenix.hzy.wukong.util.MyLogUtils

class RequestUserInfoMineObserver(
    private val xindongFragment: XindongTabFragment_v2,
    private val title: String,
    activity: BaseActivity,
) : HttpObserver<PersonInfoBean>(activity) {
    override fun next(t: BaseResponse<PersonInfoBean>) {
        try {
            MyLogUtils.requestScc(xindongFragment.mTAG, title, t)
            // If the fragment is detached, the stored user info is not updated either.
            if (xindongFragment.activity == null || !xindongFragment.isAdded) {
                return
            }
            val data = t.data
            if (data != null) {
                mContext.setUserInfo(data)
                xindongFragment.setZuanshiJinbiText()
            }
        } catch (e: Exception) {
            MyLogUtils.err(xindongFragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    /**
     * Failure is only logged, twice: once under the caller's title and once under a fixed label.
     * There is no UI change and no retry.
     */
    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(xindongFragment.mTAG, title, errorInfo)
        MyLogUtils.requestErr(xindongFragment.mTAG, "用户信息", errorInfo)
    }
}
