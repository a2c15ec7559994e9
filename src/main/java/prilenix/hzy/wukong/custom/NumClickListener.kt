/*
 * Handles taps on the gift dialog's count field: it marks the field selected and opens a count
 * picker whose NumDismissListener writes the choice back.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import hzy.app.networklibrary.util.AppUtil

class NumClickListener(val fragment: SendGiftDialogFragmentDark) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) return
        fragment.num_text.isSelected = true
        (if (fragment.isFromChatRoom() && fragment.chatRoomInfo != null) {
            SendGiftNumDialogFragmentDark.newInstance(AppUtil.dp2px(100f), AppUtil.dp2px(108f))
        } else {
            SendGiftNumDialogFragmentDark.newInstance(AppUtil.dp2px(20f), AppUtil.dp2px(108f))
        }).apply {
            mOnDismissListener = NumDismissListener(this@NumClickListener)
            show(fragment.childFragmentManager, "dialog")
        }
    }
}
