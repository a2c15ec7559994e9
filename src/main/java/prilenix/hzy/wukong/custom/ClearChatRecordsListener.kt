/*
 * Deletes the whole message history with the current conversation partner after the user confirms
 * a MyBaseDialog2, then empties the on-screen chat list. onConfirmClick builds a DeleteChatInfo
 * whose receiveUserId is custom.conversationId, logs the URL and parameters, and passes the call
 * to BaseRequestUtil.requestApiString with a ConfirmClickObserver. The observer reaches back
 * through the listener to the shared ChatActivityCustom, so the request and its result both act on
 * the same mList and mAdapter.
 */
package prilenix.hzy.wukong.custom

import android.app.Activity
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Deletes the private chat history with the chat partner once the dialog is confirmed.
 */
class ClearChatRecordsListener(private val custom: ChatActivityCustom) : MyBaseDialog2.OnDismissListener {
    override fun onConfirmClick() {
        custom.mContext.showDialogLoading(true)
        val info = BaseRequestBody.DeleteChatInfo()
        info.receiveUserId = custom.conversationId
        MyLogUtils.requestUrl(custom.mTAG, "删除私信聊天记录", "app/api/message/deleteChattingRecords/v1_0_0")
        MyLogUtils.requestParams(custom.mTAG, "删除私信聊天记录", info)

        // The string variant is used because the reply is read only as BaseResponse<String>, and
        // only its msg is used, for the toast.
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().shanchuJiluListSixin(info),
            custom.mContext, custom,
            ConfirmClickObserver(this, custom.mContext)
        )
    }

    internal class ConfirmClickObserver(
        private val listener: ClearChatRecordsListener,
        activity: BaseActivity
    ) :
        HttpObserver<String>(activity) {
        override fun next(t: BaseResponse<String>) {
            MyLogUtils.requestScc(listener.custom.mTAG, "删除私信聊天记录", t)
            BaseRequestUtil.nextInfoCommon(mContext, listener.custom, null, 1)
            (mContext as Activity).showToastCenterText(t.msg)
            // The local list is cleared only after the server reports success; on error it stays
            // untouched, so the screen keeps matching the server's history.
            listener.custom.mList.clear()
            listener.custom.mAdapter?.notifyDataSetChanged()
        }

        override fun error(errorInfo: String) {
            MyLogUtils.requestErr(listener.custom.mTAG, "删除私信聊天记录", errorInfo)
            BaseRequestUtil.errorInfoCommon(mContext, listener.custom, errorInfo, null, 1)
        }

    }


}
