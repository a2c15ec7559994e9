/*
 * Function object that looks up the FrameLayout jingyin_tip_img_room_jiazu_xinren_layout in the
 * layout on every call, with a nullable result.
 */
package prilenix.hzy.wukong.chatroom

import android.widget.FrameLayout
import prilenix.hzy.wukong.R

internal class JingyinTipImgRoomJiazuXinrenLayoutFinder(private val layout: MaiweiViewLayout)  : () -> FrameLayout?{
    override fun invoke(): FrameLayout? {
        return layout.findViewById(R.id.jingyin_tip_img_room_jiazu_xinren_layout)
    }
}
