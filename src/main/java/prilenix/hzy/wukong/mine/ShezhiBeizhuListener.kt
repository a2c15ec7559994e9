/*
 * Takes the text from a confirmed dialog and sends it with the fragment's user id to
 * app/api/user/setUserRemark/v1_0_0. The plain-string response goes to ShezhiBeizhuObserver.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

// Confirming the dialog saves the entered text as the remark name for the shown user
class ShezhiBeizhuListener(var fragment: UserInfoFragment):MyBaseDialog2.OnDismissListener{
    override fun onConfirmClick(content: String) {
        fragment.mContext.showDialogLoading(true)

        var info=BaseRequestBody.BiaobaiInfo()
        info.toUserId= fragment.objectId.toString()
        // content is sent as given; empty or blank text is not rejected here.
        info.nickName=content

        MyLogUtils.requestUrl(fragment.mTAG,"设置备注","app/api/user/setUserRemark/v1_0_0")
        // requestApiString matches the observer's String response type, where friend removal uses
        // requestApiEntity.
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.shezhiBeizhu(info), fragment.mContext,fragment,
            ShezhiBeizhuObserver(this,"设置备注", fragment.mContext))
    }

}
