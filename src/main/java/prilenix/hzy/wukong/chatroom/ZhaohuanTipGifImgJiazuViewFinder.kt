/*
 * Finds the nullable ImageView R.id.zhaohuan_tip_gif_img_jiazu under thisWith, as a Function0 for
 * lazy initialization.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView
import prilenix.hzy.wukong.R

internal class ZhaohuanTipGifImgJiazuViewFinder(val thisWith: View) : Function0<ImageView?> {
    override fun invoke(): ImageView? {
        return thisWith.findViewById(R.id.zhaohuan_tip_gif_img_jiazu)
    }
}
