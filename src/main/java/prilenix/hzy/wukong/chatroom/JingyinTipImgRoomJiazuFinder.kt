/*
 * Each invoke finds jingyin_tip_img_room_jiazu in the layout and returns it as a nullable
 * ImageView.
 */
package prilenix.hzy.wukong.chatroom

import android.widget.ImageView
import prilenix.hzy.wukong.R

internal class JingyinTipImgRoomJiazuFinder(private val layout: MaiweiViewLayout)  : () -> ImageView?{
    override fun invoke(): ImageView? {
        return layout.findViewById(R.id.jingyin_tip_img_room_jiazu)
    }
}
