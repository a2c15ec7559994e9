/*
 * Handles taps on the gift dialog's recipient field: it marks the field selected, then opens a
 * recipient list for the chat room when its currentMaiweiPersonList has entries. If room info is
 * missing, or that list is null or empty, it clears the selected state and shows a short toast
 * instead of the dialog.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import android.widget.Toast
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import java.util.ArrayList
import prilenix.hzy.wukong.util.MyLogUtils

class SelectNameClickListener(private val fragment: SendGiftDialogFragmentDark) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) return
        fragment.select_name_text_layout.isSelected = true
        // Each failure branch below clears the selection, so the field is not left highlighted
        // when no dialog opens.
        fragment.chatRoomInfo?.apply {
            MyLogUtils.msg(fragment.mTAG, "chatRoomInfo = ", this)
            val currentMaiweiPersonList: ArrayList<PersonInfoBean>? = this.currentMaiweiPersonList
            currentMaiweiPersonList?.apply {
                MyLogUtils.msg(fragment.mTAG, "currentMaiweiPersonList = ", this)
                // A null list and an empty list end the same way, with the same toast.
                if (isEmpty()) {
                    fragment.select_name_text_layout.isSelected = false
                    Toast.makeText(fragment.mContext, "暂无数据", Toast.LENGTH_SHORT).show()
                } else {
                    // The whole chatRoomInfo is passed, not just the list checked above.
                    SendGiftPersonListDialogFragmentDark.newInstance(
                        AppUtil.dp2px(20f), AppUtil.dp2px(108f),
                        fragment.chatRoomInfo
                    ).apply {
                        // Sets the picked recipient and clears the selected state set above on close.
                        mOnDismissListener = SendGiftDialogFragmentDarkDismissListener(fragment)
                        show(fragment.childFragmentManager, "dialog")
                    }
                }
            } ?: run {
                fragment.select_name_text_layout.isSelected = false
                Toast.makeText(fragment.mContext, "暂无数据", Toast.LENGTH_SHORT).show()
            }
        } ?: run {
            fragment.select_name_text_layout.isSelected = false
            Toast.makeText(fragment.mContext, "房间信息错误", Toast.LENGTH_SHORT).show()
        }
    }
}
