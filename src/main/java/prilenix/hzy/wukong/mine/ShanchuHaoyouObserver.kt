/*
 * Handles the response to the request that ShanchuHaoyouListener sends, reaching the fragment
 * through that listener. On success it logs, runs the shared success handling with the fragment
 * and shows the server message as a centered toast. On failure it logs and runs the shared error
 * handling.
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

class ShanchuHaoyouObserver(var listener: ShanchuHaoyouListener,var title:String,activity: BaseActivity):HttpObserver<JPushBean>(activity) {
    override fun next(t: BaseResponse<JPushBean>) {
        MyLogUtils.requestScc(listener.fragment.mTAG,title,t)
        BaseRequestUtil.nextInfoCommon(mContext, listener.fragment,null,1)
        (mContext as Activity).showToastCenterText(t.msg)

        // isFriend is cleared only here, after a successful response, so a failed request leaves
        // it unchanged.
        listener.fragment.isFriend=0

    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(listener.fragment.mTAG,title,errorInfo)
        BaseRequestUtil.errorInfoCommon(mContext, listener.fragment,errorInfo,null,1)

    }
}
