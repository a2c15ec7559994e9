/*
 * Function object that finds the zhaohuan_tip_gif_img child of the given view, or null.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView
import prilenix.hzy.wukong.R

internal class GifZhaohuanTipGifImgLookup(private val view: View) : () -> ImageView? {
    override fun invoke(): ImageView? {
        return view.findViewById(R.id.zhaohuan_tip_gif_img)
    }
}
