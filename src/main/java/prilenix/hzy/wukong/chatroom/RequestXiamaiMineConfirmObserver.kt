/*
 * Handles replies to RequestXiamaiMineListener's request in the same way
 * RequestXiamaiConfirmObserver handles RequestXiamaiListener's. A success is logged. While the
 * fragment still has an activity and is added, the success then goes to the common success
 * handling, the server message is shown as a centered toast, and the dialog is dismissed. An error
 * goes to the common error handling and the dialog stays open.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity

import com.google.gson.Gson

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToastCenterText

class RequestXiamaiMineConfirmObserver(private val listener: RequestXiamaiMineListener,activity: BaseActivity) : HttpObserver<JPushBean>(activity) {

    override fun next(t: BaseResponse<JPushBean>) {
        LogUtil.show("------>> net：data     下麦(主播不能自己下自己) data = " +  Gson().toJson(t), UserInfoDialogFragment::class.java.simpleName)
        if (listener.fragment.activity != null && listener.fragment.isAdded) {
            BaseRequestUtil.nextInfoCommon(mContext,listener.fragment, null, 1)
            (mContext as Activity).showToastCenterText(t.msg)
            listener.fragment.dismiss()
        }
    }

    override fun error(errorInfo: String) {
        LogUtil.show("------>> net：err      下麦(主播不能自己下自己) err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.errorInfoCommon(mContext,listener.fragment,errorInfo, null, 1)
    }
}
