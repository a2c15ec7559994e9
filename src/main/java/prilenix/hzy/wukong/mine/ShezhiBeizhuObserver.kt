/*
 * Handles the response to the request that ShezhiBeizhuListener sends. Success logs it, runs the
 * shared success handling, toasts the server message and reloads the fragment's data. Errors are
 * logged and passed to the shared error handler with the fragment.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText
import prilenix.hzy.wukong.util.MyLogUtils

class ShezhiBeizhuObserver(var listener: ShezhiBeizhuListener,var title:String,activity: BaseActivity):HttpObserver<String>(activity) {
    override fun next(t: BaseResponse<String>) {
        MyLogUtils.requestScc(listener.fragment.mTAG,title,t)
        BaseRequestUtil.nextInfoCommon(mContext, listener.fragment,null,1)
        (mContext as Activity).showToastCenterText(t.msg)

        // The fragment is reloaded rather than patched, so the remark it shows comes from the
        // server after saving.
        listener.fragment.requestData()
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(listener.fragment.mTAG,title,errorInfo)
        BaseRequestUtil.errorInfoCommon(mContext, listener.fragment,errorInfo,null,1)
    }
}
