/*
 * Looks up view_temp_empty_room in the layout per call as a plain, nullable View.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import prilenix.hzy.wukong.R

internal class ViewTempEmptyRoomFinder(private val layout: MaiweiViewLayout)  : () -> View?{
    override fun invoke(): View? {
        return layout.findViewById(R.id.view_temp_empty_room)
    }
}
