/*
 * Sends the block request for the user a UserInfoFragment shows, once the confirmation dialog
 * reports its confirm click. The request body carries the fragment's objectId as the target, and
 * JiaruheimingdanObserver receives the reply and updates the fragment.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

class JiaruheimingdanDismissListener(val fragment: UserInfoFragment) :
        MyBaseDialog2.OnDismissListener {

    override fun onConfirmClick() {
        val title = "拉黑用户"
        fragment.mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        // objectId is sent as text, so the body always holds its toString form.
        info.toUserId = fragment.objectId.toString()
        MyLogUtils.requestUrl(fragment.mTAG, title, "app/api/message/shieldUser/v1_0_0")
        BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.httpApi.laheiPerson(info),
                fragment.mContext, fragment,
                JiaruheimingdanObserver(this, title, fragment.mContext))
    }

}
