/*
 * Click handler that turns auto-scroll back on, hides the new-message tip and empties the buffered
 * comments. When the shared comment list has entries, it jumps to the last one and posts an SVGA
 * reload.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import prilenix.hzy.wukong.float_.FloatUtil

internal class ScrollToLatestClickListener(val fragment: ChatRoomFragment) : View.OnClickListener {
    public override fun onClick(v: View?) {
        fragment.canAutoScroll = true
        fragment.xinxiao_num_tip_layout.visibility = View.GONE
        fragment.mListCommentTemp.clear()
        if (!FloatUtil.getCommentList().isEmpty()) {
            // Here size - 1 is the last index; the isEmpty check above keeps it from ever being
            // -1.
            fragment.recycler_view_comment.scrollToPosition(FloatUtil.getCommentList().size - 1)
            fragment.recycler_view_comment.post(SvgaReloadRunnable(this))
        }
    }
}
