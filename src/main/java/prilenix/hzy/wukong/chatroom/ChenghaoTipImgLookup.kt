/*
 * Gives the chenghao tip SVGA image view under the given view, repeating the findViewById search
 * on every call.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.view.MySVGAImageView
import prilenix.hzy.wukong.R

internal class ChenghaoTipImgLookup(
    private val view: View
) : () -> MySVGAImageView {
    override fun invoke(): MySVGAImageView {
        return view.findViewById(R.id.chenghao_tip_img_ptxx_comment)
    }
}
