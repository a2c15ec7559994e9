/*
 * Finds the position_text view under thisWith as a TextViewApp each time this zero-argument
 * function is invoked.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.view.TextViewApp
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class OnBindWithPositionTextLambda(val thisWith: View, val adapter: ShituTudiInfoMainAdapter, val payloads: MutableList<Any>, val info: PersonInfoBean, val isViewAttachLoad: Ref.BooleanRef) :
    Lambda<TextViewApp?>(0), Function0<TextViewApp?> {
    override fun invoke(): TextViewApp? {
        // The id is taken from hzy.app.vodlibrary.R, not from the app's own R class, so the layout
        // under thisWith must use that resource id.
        return thisWith.findViewById<TextViewApp>(hzy.app.vodlibrary.R.id.position_text)
    }

}
