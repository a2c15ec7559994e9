/*
 * Request callback that sums five unread counters and shows the total on the fragment's chat
 * badge; title serves only as the log label.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View

import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 未读消息数，显示在房间的消息按钮上
 */
class ChatRoomFragmentUnreadNumChatObserver(
    private val fragment: ChatRoomFragment,
    private val title: String,
    activity: BaseActivity
) : HttpObserver<NotifyListInfoBean>(activity) {

    override fun next(t: BaseResponse<NotifyListInfoBean>) {
        MyLogUtils.requestScc(fragment.mTAG, title, t)
        // A response without data returns early and leaves the badge as it was.
        val info = t.data ?: return
        val total = info.sysMsgNoReadCount +
                info.temporarilyPrivateLetterUnreadCount +
                info.toViewRecordsUnreadCount +
                info.noHandleFriendApplyCount +
                info.chatUnreadCount
        if (total > 0) {
            fragment.unread_tip_text_chat.visibility = View.VISIBLE
            // Totals above 99 show 99+, e.g. 60 + 50 = 110.
            fragment.unread_tip_text_chat.text = if (total > 99) "99+" else total.toString()
        } else {
            fragment.unread_tip_text_chat.visibility = View.GONE
        }
    }

    /**
     * Errors are only logged, and the badge keeps its last state.
     */
    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, title, errorInfo)
    }
}
