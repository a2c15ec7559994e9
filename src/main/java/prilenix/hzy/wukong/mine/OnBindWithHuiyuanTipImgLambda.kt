/*
 * Finds the huiyuan_tip_img ImageView under thisWith each time it is invoked, as a zero-argument
 * function that carries the row's binding context.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView
import hzy.app.networklibrary.basbean.PersonInfoBean
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class OnBindWithHuiyuanTipImgLambda(val thisWith: View, val adapter: ShituTudiInfoMainAdapter, val payloads: MutableList<Any>, val info: PersonInfoBean, val isViewAttachLoad: Ref.BooleanRef) :
    Lambda<ImageView?>(0), Function0<ImageView?> {
    override fun invoke(): ImageView? {
        // Returns null when neither thisWith nor any of its descendants has this id.
        return thisWith.findViewById<ImageView>(prilenix.hzy.wukong.R.id.huiyuan_tip_img)
    }

}
