/*
 * Shows a loading dialog, then sends a request to app/api/message/delFriend/v1_0_0 for the
 * fragment's user. The response goes to ShanchuHaoyouObserver, which is given this listener so it
 * can reach the fragment again.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

// Confirming the dialog removes the shown user from the friend list
class ShanchuHaoyouListener(var fragment: UserInfoFragment):MyBaseDialog2.OnDismissListener{
    override fun onConfirmClick() {
        fragment.mContext.showDialogLoading(true)

        var info=BaseRequestBody.ChatRoomInfo()
        // Only toUserId is set on the ChatRoomInfo body, taken from the fragment's objectId.
        info.toUserId= fragment.objectId.toString()

        MyLogUtils.requestUrl(fragment.mTAG,"删除好友","app/api/message/delFriend/v1_0_0")
        // requestApiEntity fits the observer's JPushBean response type.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.deleteHaoyou(info), fragment.mContext,fragment,
            ShanchuHaoyouObserver(this,"删除好友", fragment.mContext))
    }

}
