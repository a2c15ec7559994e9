/*
 * Function object that looks up header_icon_img_txk_room_jiazu in the layout per call, typed as a
 * nullable MySVGAImageView.
 */
package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.view.MySVGAImageView
import prilenix.hzy.wukong.R

internal class HeaderIconImgTxkRoomJiazuFinder(private val layout: MaiweiViewLayout)  : () -> MySVGAImageView?{
    override fun invoke(): MySVGAImageView? {
        return layout.findViewById(R.id.header_icon_img_txk_room_jiazu)
    }
}
