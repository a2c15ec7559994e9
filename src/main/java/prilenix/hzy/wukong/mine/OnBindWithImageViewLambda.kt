/*
 * Turns the lookup of the image_view CircleImageView under thisWith into a zero-argument function
 * built with the row's binding context.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.view.CircleImageView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class OnBindWithImageViewLambda(val thisWith: View, val adapter: ShituTudiInfoMainAdapter, val payloads: MutableList<Any>, val info: PersonInfoBean, val isViewAttachLoad: Ref.BooleanRef) :
    Lambda<CircleImageView?>(0), Function0<CircleImageView?> {
    override fun invoke(): CircleImageView? {
        // If the view under image_view is of another class, the cast to CircleImageView throws
        // ClassCastException instead of returning null.
        return thisWith.findViewById<CircleImageView>(prilenix.hzy.wukong.R.id.image_view)
    }

}
