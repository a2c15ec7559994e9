/*
 * Function object that finds the name_text_room text view in the given view, or null when absent.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

internal class RoomListNameTextRoomLookup(private val view: View) : () -> TextViewApp? {
    override fun invoke(): TextViewApp? {
        return view.findViewById(R.id.name_text_room)
    }
}
