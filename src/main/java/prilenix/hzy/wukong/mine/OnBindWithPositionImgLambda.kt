/*
 * Wraps a lookup of the position_img ImageView under thisWith as a zero-argument function that
 * carries the row's binding context.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView
import hzy.app.networklibrary.basbean.PersonInfoBean
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class OnBindWithPositionImgLambda(val thisWith: View, val adapter: ShituTudiInfoMainAdapter, val payloads: MutableList<Any>, val info: PersonInfoBean, val isViewAttachLoad: Ref.BooleanRef) :
    Lambda<ImageView?>(0), Function0<ImageView?> {
    /**
     * Each call walks thisWith's subtree again and returns null if no view has this id.
     */
    override fun invoke(): ImageView? {
        return thisWith.findViewById<ImageView>(prilenix.hzy.wukong.R.id.position_img)
    }

}
