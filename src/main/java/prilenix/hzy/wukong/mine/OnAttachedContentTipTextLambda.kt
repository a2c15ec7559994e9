/*
 * Wraps the content_tip_text lookup as a zero-argument function, so the view is found only when
 * invoked rather than when the object is built.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import kotlin.jvm.internal.Lambda
import prilenix.hzy.wukong.R

internal class OnAttachedContentTipTextLambda(val thisWith: View) : Lambda<TextViewApp?>(0), Function0<TextViewApp?> {
    override fun invoke(): TextViewApp? {
        // Same id as OnBindWithContentTipTextLambda; both search only thisWith's subtree.
        return thisWith.findViewById<TextViewApp>(R.id.content_tip_text)
    }

}
