/*
 * Finds R.id.header_icon_img_txk_room_jiazu under thisWith; unlike the nullable finders, its
 * non-null return type means a missing view is not handed back as null.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.view.MySVGAImageView
import prilenix.hzy.wukong.R

internal class HeaderIconImgTxkRoomJiazuViewFinder(val thisWith: View) : Function0<MySVGAImageView> {
    override fun invoke(): MySVGAImageView {
        return thisWith.findViewById(R.id.header_icon_img_txk_room_jiazu)
    }
}
