/*
 * Function object that, on each invoke, searches the held view for the id_user_msg_icon_dai_chong
 * ImageView and returns it.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView

import prilenix.hzy.wukong.R

internal class
    `ChatRoomFragment$updataGongPinMsgListUserMsgUI$1$id_user_msg_icon_dai_chong$2`(private
    val view: View) : () -> ImageView {
  override fun invoke(): ImageView = view.findViewById<ImageView>(R.id.id_user_msg_icon_dai_chong)
}
