/*
 * Finds the nullable MySVGAImageView R.id.header_icon_img_txk_room under thisWith, so it can be
 * the initializer passed to lazy.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.view.MySVGAImageView
import prilenix.hzy.wukong.R

internal class HeaderIconImgTxkRoomFinder(val thisWith: View) : Function0<MySVGAImageView?> {
    override fun invoke(): MySVGAImageView? {
        return thisWith.findViewById(R.id.header_icon_img_txk_room)
    }
}
