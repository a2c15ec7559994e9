/*
 * Finds the FrameLayout R.id.room_info_layout_list_jiazu under thisWith; it is declared non-null,
 * so an absent view is not reported as null.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.FrameLayout
import prilenix.hzy.wukong.R

internal class RoomInfoLayoutListJiazuViewFinder(val thisWith: View) : Function0<FrameLayout> {
    override fun invoke(): FrameLayout {
        return thisWith.findViewById(R.id.room_info_layout_list_jiazu)
    }
}
