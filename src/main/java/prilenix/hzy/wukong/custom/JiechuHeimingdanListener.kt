/*
 * Removes the current conversation partner from the blacklist after the user confirms a
 * MyBaseDialog2. It sends a ChatRoomInfo whose toUserId is custom.conversationId through
 * requestApiEntity. The nested ConfirmClickObserver reports back through the shared
 * ChatActivityCustom: it logs the result, runs the common success or error handling, shows the
 * server message, and on success resets custom.isShield.
 */
package prilenix.hzy.wukong.custom

import android.app.Activity
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.showToastCenterText
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Removes the chat partner from the blacklist once the dialog is confirmed.
 */
class JiechuHeimingdanListener(private val custom: ChatActivityCustom) : MyBaseDialog2.OnDismissListener {
    override fun onConfirmClick() {
        custom.mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.toUserId = custom.conversationId
        MyLogUtils.requestUrl(custom.mTAG, "解除拉黑用户", "app/api/message/relieveShield/v1_0_0")
        MyLogUtils.requestParams(custom.mTAG, "解除拉黑用户", info)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().jiechuLahei(info),
            custom.mContext, custom,
            ConfirmClickObserver(this, custom.mContext)
        )
    }

    internal class ConfirmClickObserver(
        private val listener: JiechuHeimingdanListener,
        activity: BaseActivity
    ) :
        HttpObserver<JPushBean>(activity) {
        override fun next(t: BaseResponse<JPushBean>) {
            MyLogUtils.requestScc(listener.custom.mTAG, "解除拉黑用户", t)
            BaseRequestUtil.nextInfoCommon(mContext, listener.custom, null, 1)
            (mContext as Activity).showToastCenterText(t.msg)
            // The flag is reset only on success, so a failed request leaves the block state as it
            // was; the returned JPushBean itself is never read.
            listener.custom.isShield = 0
        }

        override fun error(errorInfo: String) {
            MyLogUtils.requestErr(listener.custom.mTAG, "解除拉黑用户", errorInfo)
            BaseRequestUtil.errorInfoCommon(mContext, listener.custom, errorInfo, null, 1)
        }

    }


}
