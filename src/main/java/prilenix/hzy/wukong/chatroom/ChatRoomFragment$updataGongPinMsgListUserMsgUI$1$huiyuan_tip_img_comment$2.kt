/*
 * Function object that, on each invoke, searches the held view for the huiyuan_tip_img_comment
 * ImageView and returns it.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView

import prilenix.hzy.wukong.R

internal class
    `ChatRoomFragment$updataGongPinMsgListUserMsgUI$1$huiyuan_tip_img_comment$2`(private
    val view: View) : () -> ImageView {
  override fun invoke(): ImageView = view.findViewById<ImageView>(R.id.huiyuan_tip_img_comment)
}
