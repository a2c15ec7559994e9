/*
 * Function object for lazy use that searches the given view for the item tip layout by id on each
 * invoke.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.LinearLayout
import prilenix.hzy.wukong.R

internal class DaojuTipGifImgLayoutLookup(private val view: View) : () -> LinearLayout {
    override fun invoke(): LinearLayout {
        return view.findViewById(R.id.daoju_tip_gif_img_layout)
    }
}
