/*
 * Function object that finds the header_icon_img_txk_room image in the given view, yielding null
 * when it is missing.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.view.MySVGAImageView
import prilenix.hzy.wukong.R

internal class HeaderIconImgTxkRoomLookup(private val view: View) : () -> MySVGAImageView? {
    override fun invoke(): MySVGAImageView? {
        return view.findViewById(R.id.header_icon_img_txk_room)
    }
}
