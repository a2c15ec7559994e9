/*
 * Defers finding the shifu_dengji_text view under thisWith, typed as TextViewApp, until this
 * zero-argument function is invoked.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.view.TextViewApp
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class OnBindWithShifuDengjiTextLambda(val thisWith: View, val adapter: ShituTudiInfoMainAdapter, val payloads: MutableList<Any>, val info: PersonInfoBean, val isViewAttachLoad: Ref.BooleanRef) :
    Lambda<TextViewApp?>(0), Function0<TextViewApp?> {
    override fun invoke(): TextViewApp? {
        // A view of another class under this id makes the cast throw ClassCastException, and a
        // missing id returns null.
        return thisWith.findViewById<TextViewApp>(prilenix.hzy.wukong.R.id.shifu_dengji_text)
    }

}
