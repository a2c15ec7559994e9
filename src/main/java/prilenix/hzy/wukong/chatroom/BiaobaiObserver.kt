/*
 * Handles the server reply to the request whose result is a BiaobaiInfoBean, started from
 * UserInfoDialogFragment. On success, while the fragment is still attached, it hides loading, runs
 * the shared success handling and shows the server message. When data is present it then sends the
 * follow-up message and posts PaySuccessEvent. On error it hides loading and runs the shared error
 * handling.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity
import com.google.gson.Gson
import hzy.app.networklibrary.basbean.BiaobaiInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToastCenterText

/**
 *   1. 表白 回调
 **/
class BiaobaiObserver(private val fragment: UserInfoDialogFragment, private val userId: Int, private val str: String, activity: BaseActivity): HttpObserver<BiaobaiInfoBean>(activity)  {
    override fun next(t: BaseResponse<BiaobaiInfoBean>) {
        LogUtil.show("------>> net：data     表白 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
        // The attach check skips all UI work when the fragment is already gone before the reply
        // arrives.
        if (fragment!!.activity != null && fragment!!.isAdded()) {
            fragment!!.showDialogLoading(false)
            BaseRequestUtil.nextInfoCommon(mContext, fragment!!,null,1)
            showToastCenterText(mContext as Activity, t.msg)
            val data = t.data
            if (data != null) {
                fragment!!.requestSendBiaobaiMsg(userId,str,data)
                EventBusUtil.post(PaySuccessEvent())
            }
        }
    }

    /**
     * Unlike next, this path hides loading without first checking whether the fragment is still
     * attached.
     */
    override fun error(errorInfo: String) {
        LogUtil.show("------>> net：err      表白 err = ${errorInfo}", UserInfoDialogFragment::class.java.simpleName)
        fragment!!.showDialogLoading(false)
        BaseRequestUtil.errorInfoCommon(mContext, fragment!!,errorInfo,null,1)
    }
}
