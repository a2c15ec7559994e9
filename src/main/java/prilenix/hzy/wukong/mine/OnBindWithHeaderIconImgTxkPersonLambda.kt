/*
 * Defers finding the header_icon_img_txk_person view under thisWith until invoked, and returns it
 * as a MySVGAImageView.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.view.MySVGAImageView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * isViewAttachLoad is a Ref.BooleanRef, an object that holds one mutable boolean, so the flag is
 * shared with its creator rather than copied.
 */
internal class OnBindWithHeaderIconImgTxkPersonLambda(val thisWith: View, val adapter: ShituTudiInfoMainAdapter, val payloads: MutableList<Any>, val info: PersonInfoBean, val isViewAttachLoad: Ref.BooleanRef) :
    Lambda<MySVGAImageView?>(0), Function0<MySVGAImageView?> {
    override fun invoke(): MySVGAImageView? {
        return thisWith.findViewById<MySVGAImageView>(prilenix.hzy.wukong.R.id.header_icon_img_txk_person)
    }

}
