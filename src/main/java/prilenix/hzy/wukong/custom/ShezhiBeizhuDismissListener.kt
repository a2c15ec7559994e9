/*
 * Turns the text confirmed in a MyBaseDialog2 into a remark request. The text and the chat's
 * conversationId go into a BiaobaiInfo, which is logged and sent as shezhiBeizhu through
 * requestApiString. ShezhiBeizhuObserver then handles the String reply.
 */
package prilenix.hzy.wukong.custom

import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

class ShezhiBeizhuDismissListener(val chatActivity: ChatActivityCustom) : MyBaseDialog2.OnDismissListener {

    override fun onConfirmClick(content: String) {
        chatActivity.mContext.showDialogLoading(true)
        val info = BaseRequestBody. BiaobaiInfo()
        info.toUserId = chatActivity.conversationId
        // The entered text is sent unchanged as nickName, because nothing here checks whether it
        // is empty.
        info.nickName = content
        MyLogUtils.requestUrl(chatActivity.mTAG, "添加备注", "app/api/user/setUserRemark/v1_0_0")
        MyLogUtils.requestParams(chatActivity.mTAG, "添加备注", info)
        val bookKeeping = BaseRequestUtil.getHttpApi().shezhiBeizhu(info)
        BaseRequestUtil.requestApiString(
            bookKeeping,
            chatActivity.mContext,
            chatActivity,
            ShezhiBeizhuObserver(this, chatActivity.mContext)
        )
    }
}
