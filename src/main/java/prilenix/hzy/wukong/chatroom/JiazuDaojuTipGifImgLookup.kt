/*
 * Finds the daoju_tip_gif_img_jiazu ImageView inside a MaiweiViewLayout on each invoke, packaged
 * as a zero-argument function object.
 */
package prilenix.hzy.wukong.chatroom

import android.widget.ImageView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import prilenix.hzy.wukong.R

internal class JiazuDaojuTipGifImgLookup(private val layout: MaiweiViewLayout) : Lambda<ImageView>(0), Function0<ImageView> {
    override fun invoke(): ImageView {
        return layout.findViewById(R.id.daoju_tip_gif_img_jiazu)
    }
}
