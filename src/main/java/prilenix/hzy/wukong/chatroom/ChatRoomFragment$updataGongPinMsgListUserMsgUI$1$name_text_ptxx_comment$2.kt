/*
 * Function object whose invoke searches the held view for a TextViewApp by numeric id each call.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View

import hzy.app.networklibrary.view.TextViewApp

internal class `ChatRoomFragment$updataGongPinMsgListUserMsgUI$1$name_text_ptxx_comment$2`(private
    val view: View) : () -> TextViewApp {
  override fun invoke(): TextViewApp = view.findViewById<TextViewApp>(2131363538)
}
