/*
 * Handles the reply to a request made for a ChatActivityCustom, logging it under the same label in
 * both branches. On success it hides the loading dialog, runs the shared success handling and
 * shows the server message as a toast. Only when data is present does it pass userId, text and
 * that data back to requestSendBiaobaiMsg and post a PaySuccessEvent. On error it hides the dialog
 * and hands the error to errorInfoCommon.
 */
package prilenix.hzy.wukong.custom

import android.app.Activity
import hzy.app.networklibrary.basbean.BiaobaiInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToastCenterText
import prilenix.hzy.wukong.util.MyLogUtils

class BiaobaiObserver(val chatActivity: ChatActivityCustom, val userId: Int, val text: String,
                      mContext: BaseActivity
) : HttpObserver<BiaobaiInfoBean>(mContext) {

    override fun next(t: BaseResponse<BiaobaiInfoBean>) {
        MyLogUtils.requestScc(chatActivity.mTAG, "表白", t)
        chatActivity.showDialogLoading(false)
        BaseRequestUtil.nextInfoCommon(mContext, chatActivity, null, 1)
        (mContext as Activity).showToastCenterText(t.msg)
        // With null data nothing is sent and no event is posted, though the toast above has
        // already been shown.
        t.data?.let {
            chatActivity.requestSendBiaobaiMsg(userId, text, it)
            EventBusUtil.post(PaySuccessEvent())
        }
    }

    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(chatActivity.mTAG, "表白", errorInfo)
        chatActivity.showDialogLoading(false)
        BaseRequestUtil.errorInfoCommon(mContext, chatActivity, errorInfo, null, 1)
    }
}
