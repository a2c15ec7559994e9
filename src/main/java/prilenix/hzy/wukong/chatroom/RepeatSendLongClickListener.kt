/*
 * Debug-only long-press toggle that starts or stops repeat sending of one fixed chat message. The
 * fragment's stopSendMsg flag, despite its name, means sending is on. Each press flips the flag
 * and starts a new worker thread, which sends every 2 seconds while the flag stays true.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.util.LogUtils

internal class RepeatSendLongClickListener(private val chatRoomFragment: ChatRoomFragment) :
        View.OnLongClickListener {
    /**
     * Holds the newest worker. Older workers see that they are no longer current and leave their
     * loop at the next check.
     */
    @Volatile
    private var sendThread: Thread? = null

    override fun onLongClick(v: View?): Boolean {
        if (LogUtils.isDebug) {
            if (chatRoomFragment.stopSendMsg) {
                chatRoomFragment.stopSendMsg = false
            } else {
                // 开始就给所有人发送消息
                chatRoomFragment.stopSendMsg = true
            }
            val thread = Thread {
                try {
                    val sendContent = "君不见黄河之水天上来，奔流到海不复回。"
                    // If this press turned sending off, the flag is already false, so the new
                    // thread ends without sending anything.
                    while (chatRoomFragment.stopSendMsg && sendThread === Thread.currentThread()) {
                        chatRoomFragment.requestSendChatRoomMsg(sendContent, null)
                        Thread.sleep(2000)
                    }
                } catch (e: Exception) {
                    LogUtils.exception(chatRoomFragment.mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
            sendThread = thread
            thread.start()
        }
        // Returning true consumes the long press even when debug mode is off.
        return true
    }
}
