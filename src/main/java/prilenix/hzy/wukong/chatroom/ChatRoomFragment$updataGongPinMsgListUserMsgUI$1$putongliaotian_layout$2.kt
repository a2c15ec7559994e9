/*
 * Function object that, on each invoke, searches the held view for the putongliaotian_layout
 * FrameLayout and returns it.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.FrameLayout

import prilenix.hzy.wukong.R

internal class `ChatRoomFragment$updataGongPinMsgListUserMsgUI$1$putongliaotian_layout$2`(private
    val view: View) : () -> FrameLayout {
  override fun invoke(): FrameLayout = view.findViewById<FrameLayout>(R.id.putongliaotian_layout)
}
