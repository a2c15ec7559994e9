/*
 * Wraps the lookup of the baishi_shoutu_text view under thisWith as a zero-argument function,
 * which repeats the search on each invoke.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.view.TextViewApp
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import prilenix.hzy.wukong.R

/**
 * Arity 0 passed to Lambda matches Function0.
 */
internal class OnBindWithBaishiShoutuTextLambda(val thisWith: View, val adapter: ShituTudiInfoMainAdapter, val payloads: MutableList<Any>, val info: PersonInfoBean, val isViewAttachLoad: Ref.BooleanRef) :
    Lambda<TextViewApp?>(0), Function0<TextViewApp?> {
    override fun invoke(): TextViewApp? {
        // Same lookup as OnAttachedBaishiShoutuTextLambda: both return what thisWith holds under
        // baishi_shoutu_text, or null.
        return thisWith.findViewById<TextViewApp>(R.id.baishi_shoutu_text)
    }

}
