/*
 * Handles a short tap on the announcement view. Members who are neither owner nor admin get a
 * read-only tip dialog showing the notice text. Owners and admins get an editing dialog, and the
 * text they confirm is passed back to the fragment as an announcement update request.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

// 短按时的监听事件
internal class GonggaoClickListener(private val chatRoomFragment: ChatRoomFragment, private val info: DataInfoBean) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        // Taps inside the fast-click window are dropped, so repeated taps do not stack several
        // dialogs.
        if (AppUtil.isFastClick()) return

        // Both flags zero means a plain member. A nonzero value in either flag leads to the
        // editable dialog.
        if (chatRoomFragment.isOwner == 0 && chatRoomFragment.isAdmin == 0) {
            // A null notice is shown as an empty string instead of failing.
            GonggaoTipDialogFragment.newInstance(
                info.chatRoomDetails.noticeText ?: ""
            ).show(chatRoomFragment.mContext.supportFragmentManager, GonggaoTipDialogFragment::class.java.name)
        } else {
            GonggaoDialogFragment.newInstance(info.chatRoomDetails.noticeText ?:"").apply {
                mOnDismissListener = object :
                    MyBaseDialog2.OnDismissListener {
                    // Receives the text reported when the edit is confirmed and hands it unchanged
                    // to the fragment's update request.
                    override fun onConfirmClick(content: String) {
                        // 公告
                        chatRoomFragment.requestUpdateGonggao(content)
                    }
                }
            }.show(chatRoomFragment.mContext.supportFragmentManager, GonggaoDialogFragment::class.java.name)
        }
    }
}
