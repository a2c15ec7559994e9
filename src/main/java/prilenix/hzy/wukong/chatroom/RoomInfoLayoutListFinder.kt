/*
 * Each invoke searches the layout for room_info_layout_list and returns it as a nullable
 * FrameLayout.
 */
package prilenix.hzy.wukong.chatroom

import android.widget.FrameLayout
import prilenix.hzy.wukong.R

internal class RoomInfoLayoutListFinder(private val layout: MaiweiViewLayout)  : () -> FrameLayout?{
    override fun invoke(): FrameLayout? {
        return layout.findViewById(R.id.room_info_layout_list)
    }
}
