/*
 * Wraps a lookup of the chenghao_tip_img view under thisWith as a zero-argument function returning
 * a MySVGAImageView.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.view.MySVGAImageView
import kotlin.jvm.internal.Lambda
import prilenix.hzy.wukong.R

internal class OnAttachedChenghaoTipImgLambda(val thisWith: View) : Lambda<MySVGAImageView?>(0), Function0<MySVGAImageView?> {
    override fun invoke(): MySVGAImageView? {
        // Searches again on every call and returns null when the id is absent.
        return thisWith.findViewById<MySVGAImageView>(R.id.chenghao_tip_img)
    }

}
