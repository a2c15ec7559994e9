/*
 * Function object that finds header_icon_img_room_jiazu_top2 in the layout on each invoke, typed
 * as a nullable CircleImageView.
 */
package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.view.CircleImageView
import prilenix.hzy.wukong.R

internal class HeaderIconImgRoomJiazuTop2Finder(private val layout: MaiweiViewLayout)  : () -> CircleImageView?{
    override fun invoke(): CircleImageView? {
        return layout.findViewById(R.id.header_icon_img_room_jiazu_top2)
    }
}
