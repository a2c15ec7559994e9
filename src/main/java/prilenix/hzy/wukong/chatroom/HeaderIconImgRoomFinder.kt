/*
 * Finds the CircleImageView R.id.header_icon_img_room under thisWith with a fresh lookup on each
 * invoke, or null if it is absent.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.view.CircleImageView
import prilenix.hzy.wukong.R

internal class HeaderIconImgRoomFinder(val thisWith: View) : Function0<CircleImageView?> {
    override fun invoke(): CircleImageView? {
        return thisWith.findViewById(R.id.header_icon_img_room)
    }
}
