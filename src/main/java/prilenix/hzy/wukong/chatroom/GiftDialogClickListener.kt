/*
 * Opens a new dark gift dialog each time its view is clicked. The recipient id and recipient info
 * come from the room details in info. A confirmed GiftListBean is passed to the fragment's
 * requestSendGiftInfo.
 */
package prilenix.hzy.wukong.chatroom

import android.content.Context
import android.view.View
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import prilenix.hzy.wukong.custom.SendGiftDialogFragmentDark
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

internal class GiftDialogClickListener(
    private val fragment: ChatRoomFragment,
    private val info: DataInfoBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A click flagged as fast returns before any dialog is built.
        if (AppUtil.isFastClick()) {
            return
        }
        // Family rooms target the shaikh, other rooms the owner and house user
        val dialog = SendGiftDialogFragmentDark.newInstance(
            1,
            fragment.mChatRoomId,
            if (fragment.isJiazu) info.chatRoomDetails.shaikhInfo.userId else fragment.ownerId,
            info,
            if (fragment.isJiazu) info.chatRoomDetails.shaikhInfo else info.chatRoomDetails.houseUserInfo
        )

        //送礼物
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            // This parameter shadows the constructor's info, so here info is the confirmed bean,
            // not the room data.
            override fun onConfirmClick(info: BaseDataBean) {
                if (info is GiftListInfoBean.GiftListBean) {

                    // Skip when no recipient is set or the recipient is the current user
                    if (info.toUserId != 0 && info.toUserId != (fragment.mContext as Context).getUserId()) {
                        // The recipient id is passed as text, so 1024 becomes "1024".
                        fragment.requestSendGiftInfo(info.toUserId.toString(), info)
                    }


                }
            }
        }
        dialog.show(fragment.mContext.supportFragmentManager, "dialog")
    }
}
