/*
 * Function object that finds guanliyuan_tip_text_room_jiazu_xinren in the layout each time it is
 * called, as a nullable TextViewApp.
 */
package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

internal class GuanliyuanTipTextRoomJiazuXinrenFinder(private val layout: MaiweiViewLayout)  : () -> TextViewApp?{
    override fun invoke(): TextViewApp? {
        return layout.findViewById(R.id.guanliyuan_tip_text_room_jiazu_xinren)
    }
}
