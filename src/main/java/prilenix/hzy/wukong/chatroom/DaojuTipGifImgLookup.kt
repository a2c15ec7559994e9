/*
 * Function object that looks up the item tip image by id in the given view, returning null when it
 * is absent.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView
import prilenix.hzy.wukong.R

internal class DaojuTipGifImgLookup(private val view: View) : () -> ImageView? {
    override fun invoke(): ImageView? {
        return view.findViewById(R.id.daoju_tip_gif_img)
    }
}
