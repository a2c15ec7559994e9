/*
 * Holds a row view with its binding context and, when invoked, finds the content_tip_text view
 * under that row.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.view.TextViewApp
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import prilenix.hzy.wukong.R

/**
 * The Lambda(0) superclass records an arity of zero, which matches Function0's parameterless
 * invoke.
 */
internal class OnBindWithContentTipTextLambda(val thisWith: View, val adapter: ShituTudiInfoMainAdapter, val payloads: MutableList<Any>, val info: PersonInfoBean, val isViewAttachLoad: Ref.BooleanRef) :
    Lambda<TextViewApp?>(0), Function0<TextViewApp?> {
    /**
     * Returns null if no view in thisWith's subtree has this id.
     */
    override fun invoke(): TextViewApp? {
        return thisWith.findViewById<TextViewApp>(R.id.content_tip_text)
    }

}
