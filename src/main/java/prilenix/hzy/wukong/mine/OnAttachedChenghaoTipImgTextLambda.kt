/*
 * Wraps a lookup of the chenghao_tip_img_text view under thisWith as a zero-argument function.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import kotlin.jvm.internal.Lambda
import prilenix.hzy.wukong.R

internal class OnAttachedChenghaoTipImgTextLambda(val thisWith: View) : Lambda<TextViewApp?>(0), Function0<TextViewApp?> {
    override fun invoke(): TextViewApp? {
        // Nothing is cached, so each invoke repeats the subtree search and may return null.
        return thisWith.findViewById<TextViewApp>(R.id.chenghao_tip_img_text)
    }

}
