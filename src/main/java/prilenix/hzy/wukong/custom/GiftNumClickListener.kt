/*
 * Opens the gift-count picker from the count label, marking the label selected and handing the
 * picker's choice to a GiftNumDismissListener.
 */
package prilenix.hzy.wukong.custom

import android.view.View

import hzy.app.networklibrary.util.AppUtil

internal class GiftNumClickListener(val light: SendGiftDialogFragmentLight) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }

        light.num_text.isSelected = true

        // The x offset is 100dp when the host is in a chat room with room info, otherwise 20dp; y
        // is always 108dp.
        val size = SendGiftNumDialogFragment.newInstance(if (light.isFromChatRoom() && light.chatRoomInfo != null) {
            AppUtil.dp2px(100f)
        } else {
            AppUtil.dp2px(20f)
        }, AppUtil.dp2px(108f))
        size.mOnDismissListener = GiftNumDismissListener(this)
        size.show(light.childFragmentManager, "dialog")
    }
}
