/*
 * Handles a JPushBean response for UserInfoFragment, holding the fragment directly instead of
 * through a listener. Success logs the response, runs the shared success handling and shows the
 * server message as a toast. Errors are logged and passed to the shared error handler.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.showToastCenterText
import prilenix.hzy.wukong.util.MyLogUtils

class TianjiaHaoyouObserver(private var fragment: UserInfoFragment, var title:String, activity: BaseActivity):HttpObserver<JPushBean>(activity) {
    override fun next(t: BaseResponse<JPushBean>) {
        MyLogUtils.requestScc(fragment.mTAG,title,t)
        // Unlike the other observers, success here neither changes fragment state such as isFriend
        // nor reloads data.
        BaseRequestUtil.nextInfoCommon(mContext, fragment,null,1)
        (mContext as Activity).showToastCenterText(t.msg)
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG,title,errorInfo)
        BaseRequestUtil.errorInfoCommon(mContext, fragment,errorInfo,null,1)
    }
}
