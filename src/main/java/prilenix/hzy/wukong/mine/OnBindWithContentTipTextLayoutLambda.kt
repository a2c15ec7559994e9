/*
 * Packages a row view and its binding context as a zero-argument function that finds the
 * content_tip_text_layout LinearLayout under that view.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.LinearLayout
import hzy.app.networklibrary.basbean.PersonInfoBean
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class OnBindWithContentTipTextLayoutLambda(val thisWith: View, val adapter: ShituTudiInfoMainAdapter, val payloads: MutableList<Any>, val info: PersonInfoBean, val isViewAttachLoad: Ref.BooleanRef) :
    Lambda<LinearLayout?>(0), Function0<LinearLayout?> {
    override fun invoke(): LinearLayout? {
        // The id comes from the fully qualified app R class, and the result is null when the id is
        // absent.
        return thisWith.findViewById<LinearLayout>(prilenix.hzy.wukong.R.id.content_tip_text_layout)
    }

}
