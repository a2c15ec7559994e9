/*
 * Function object whose invoke searches the held view for a LinearLayout by numeric id each call.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.LinearLayout

internal class `ChatRoomFragment$updataGongPinMsgListUserMsgUI$1$gif_image_layout$2`(private val view: View) : () -> LinearLayout {
  override fun invoke(): LinearLayout = view.findViewById<LinearLayout>(2131362506)
}
