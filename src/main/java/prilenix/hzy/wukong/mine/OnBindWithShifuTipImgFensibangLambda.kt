/*
 * Finds the shifu_tip_img_fensibang ImageView under thisWith each time this zero-argument function
 * is invoked.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView
import hzy.app.networklibrary.basbean.PersonInfoBean
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import prilenix.hzy.wukong.R

/**
 * isViewAttachLoad is a Ref.BooleanRef, so this object holds a reference to one mutable flag
 * rather than a snapshot of its value.
 */
internal class OnBindWithShifuTipImgFensibangLambda(val thisWith: View, val adapter: ShituTudiInfoMainAdapter, val payloads: MutableList<Any>, val info: PersonInfoBean, val isViewAttachLoad: Ref.BooleanRef) :
    Lambda<ImageView?>(0), Function0<ImageView?> {
    /**
     * Returns null when no view in the subtree has this id.
     */
    override fun invoke(): ImageView? {
        return thisWith.findViewById<ImageView>(R.id.shifu_tip_img_fensibang)
    }

}
