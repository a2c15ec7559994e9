/*
 * Defers finding the lianghao_tip_img ImageView under thisWith until this zero-argument function
 * is invoked.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView
import hzy.app.networklibrary.basbean.PersonInfoBean
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Each argument is stored as a val, and isViewAttachLoad is a shared mutable Ref.BooleanRef rather
 * than a copied boolean.
 */
internal class OnBindWithLianghaoTipImgLambda(val thisWith: View, val adapter: ShituTudiInfoMainAdapter, val payloads: MutableList<Any>, val info: PersonInfoBean, val isViewAttachLoad: Ref.BooleanRef) :
    Lambda<ImageView?>(0), Function0<ImageView?> {
    /**
     * Returns null when the id is absent.
     */
    override fun invoke(): ImageView? {
        return thisWith.findViewById<ImageView>(prilenix.hzy.wukong.R.id.lianghao_tip_img)
    }

}
