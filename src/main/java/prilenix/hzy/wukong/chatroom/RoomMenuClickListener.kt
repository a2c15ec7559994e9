/*
 * Handles a tap on the room menu button. It picks a menu variant from the owning fragment's
 * entryType and the current user's role flags, then shows RoomMenuDialogFragment with a
 * RoomMenuItemClickListener that reaches the fragment and room data through this listener's owner
 * and info.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.dialog.RoomMenuDialogFragment

internal class RoomMenuClickListener(internal val owner: ChatRoomFragment, internal val info: DataInfoBean) : View.OnClickListener {
    override fun onClick(view: View) {
        // Repeated taps in quick succession are dropped, so the dialog is not opened twice.
        if (AppUtil.isFastClick()) {
            return
        }
        // Variant 2 is used for any unlisted entryType and for 104 when mIsFangzhu is false; for
        // example, entryType 102 with mIsFangzhu true gives 5.
        var menuType = 2
        when (owner.entryType) {
            101 -> menuType = if (owner.mIsFangzhu) 7 else 8
            102 -> menuType = if (owner.mIsFangzhu) 5 else 6
            103 -> menuType = if (owner.mIsZuzhang) 3 else 4
            104 -> {
                if (owner.mIsFangzhu) {
                    menuType = 1
                }
            }
        }

        val dialog = RoomMenuDialogFragment.newInstance(menuType)
        dialog.setOnItemClickListener(RoomMenuItemClickListener(this))
        dialog.show(owner.childFragmentManager, "dialog")
    }

}
