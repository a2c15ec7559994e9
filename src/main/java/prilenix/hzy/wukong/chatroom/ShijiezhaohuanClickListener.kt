/*
 * Handles a short tap on the world-summon control. It opens a dialog filled in advance with a
 * default invitation text. The text the dialog reports on confirm is sent through the fragment's
 * world-summon message request.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

// 短按时的监听事件
internal class ShijiezhaohuanClickListener(private val chatRoomFragment: ChatRoomFragment) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        // Fast repeated taps are ignored, so only one dialog opens.
        if (AppUtil.isFastClick()) return
        ShijiezhaohuanDialogFragment.newInstance("本房帅哥美女多多，各个都是人才，" +
                " 欢迎大家来玩。").apply {
            mOnDismissListener = object :
                    MyBaseDialog2.OnDismissListener {
                // Sends exactly the confirmed text, which may differ from the default shown when
                // the dialog opened.
                override fun onConfirmClick(content: String) {
                    // 世界召唤
                    chatRoomFragment.requestSendChatRoomMsgShijie(content, null)
                }

            }
        }.show(chatRoomFragment.mContext.supportFragmentManager, ShijiezhaohuanDialogFragment::class.java.name)
    }
}
