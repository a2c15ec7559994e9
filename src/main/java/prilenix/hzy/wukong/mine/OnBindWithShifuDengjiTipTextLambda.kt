/*
 * Wraps a lookup of the shifu_dengji_tip_text view under thisWith as a zero-argument function
 * built with the row's binding context.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.view.TextViewApp
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * The Lambda(0) base records arity zero, which matches Function0.
 */
internal class OnBindWithShifuDengjiTipTextLambda(val thisWith: View, val adapter: ShituTudiInfoMainAdapter, val payloads: MutableList<Any>, val info: PersonInfoBean, val isViewAttachLoad: Ref.BooleanRef) :
    Lambda<TextViewApp?>(0), Function0<TextViewApp?> {
    /**
     * Searches again on every call and returns null when the id is absent.
     */
    override fun invoke(): TextViewApp? {
        return thisWith.findViewById<TextViewApp>(prilenix.hzy.wukong.R.id.shifu_dengji_tip_text)
    }

}
