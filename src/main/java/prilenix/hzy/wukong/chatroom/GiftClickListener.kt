/*
 * Opens the gift-sending dialog for the viewed user in the current chat room and routes its
 * confirmation to GiftDismissListener, then closes the user info dialog.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.custom.SendGiftDialogFragmentLight

//礼物
class GiftClickListener(val fragment: UserInfoDialogFragment, private val info: PersonInfoBean) :
    View.OnClickListener{
    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) return
        var dialog = SendGiftDialogFragmentLight.newInstance(1,fragment.chatRoomId,fragment.objectId ,fragment.chatRoomInfo,info)
        dialog.mOnDismissListener = GiftDismissListener(this)
        dialog.show(fragment.mContext.supportFragmentManager,"dialog")
        // The gift dialog is shown before this fragment is dismissed.
        fragment.dismiss()
    }
}
