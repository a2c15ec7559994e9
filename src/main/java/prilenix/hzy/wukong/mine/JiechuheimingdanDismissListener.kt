/*
 * Sends the request that lifts a block on the user a UserInfoFragment shows, once the confirmation
 * dialog reports its confirm click. It matches JiaruheimingdanDismissListener except for the
 * endpoint and title, and JiechuheimingdanObserver applies the reply to the fragment.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

class JiechuheimingdanDismissListener(val fragment: UserInfoFragment) :
        MyBaseDialog2.OnDismissListener {

    override fun onConfirmClick() {
        val title = "解除拉黑用户"
        fragment.mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        info.toUserId = fragment.objectId.toString()
        MyLogUtils.requestUrl(fragment.mTAG, title, "app/api/message/relieveShield/v1_0_0")
        BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.httpApi.jiechuLahei(info),
                fragment.mContext, fragment,
                JiechuheimingdanObserver(this, title, fragment.mContext))
    }

}
