/*
 * Function object whose invoke searches the held view for a CircleImageView by numeric id each
 * call.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View

import hzy.app.networklibrary.view.CircleImageView

internal class
    `ChatRoomFragment$updataGongPinMsgListUserMsgUI$1$header_icon_img_ptxx_comment$2`(private
    val view: View) : () -> CircleImageView {
  override fun invoke(): CircleImageView = view.findViewById<CircleImageView>(2131362601)
}
