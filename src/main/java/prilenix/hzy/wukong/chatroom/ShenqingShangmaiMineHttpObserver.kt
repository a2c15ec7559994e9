/*
 * Handles the server reply to the go-on-mic request sent by ShenqingShangmaiMineDismissListener. A
 * reply runs the shared success handling, shows a toast and closes the fragment. A failure only
 * logs and runs the shared error handling, leaving the fragment open.
 */
package prilenix.hzy.wukong.chatroom

import com.google.gson.Gson

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToastCenterText

class ShenqingShangmaiMineHttpObserver(private val listener: ShenqingShangmaiMineDismissListener, activity: BaseActivity) : HttpObserver<JPushBean>(activity) {

    override fun next(t: BaseResponse<JPushBean>) {
        LogUtil.show("------>> net：data     自己上麦 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)
        // A reply that arrives after the fragment has lost its activity or been detached is
        // ignored entirely.
        if (listener.fragment.activity == null || !listener.fragment.isAdded) {
            return
        }
        BaseRequestUtil.nextInfoCommon(mContext, listener.fragment as BaseView?, null, 1)

        val data = t.data
        if (data != null) {
            // Only a type of 1 shows the fixed success text. Any other type, or no data at all,
            // shows the server's msg instead.
            if (data.type == 1) {
                mContext.showToastCenterText("上麦成功")
            } else {
                mContext.showToastCenterText(t.msg)
            }
        } else {
            mContext.showToastCenterText(t.msg)
        }

        listener.fragment.dismiss()
    }

    override fun error(errorInfo: String) {
        LogUtil.show("------>> net：err      自己上麦 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.errorInfoCommon(mContext, listener.fragment as BaseView?, errorInfo, null, 1)
    }
}
