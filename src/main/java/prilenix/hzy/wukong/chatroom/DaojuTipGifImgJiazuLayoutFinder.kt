/*
 * Finds the LinearLayout R.id.daoju_tip_gif_img_jiazu_layout under thisWith; because the return
 * type is non-null, a missing view is not handed back as null.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.LinearLayout
import prilenix.hzy.wukong.R

internal class DaojuTipGifImgJiazuLayoutFinder(val thisWith: View) : Function0<LinearLayout> {
    override fun invoke(): LinearLayout {
        return thisWith.findViewById(R.id.daoju_tip_gif_img_jiazu_layout)
    }
}
