package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.view.MySVGAImageView
import kotlin.jvm.internal.Ref

/**
 * Built from the bind call's arguments; the view is located by its id on every invoke.
 */
internal class BindSvgaLookup(
  private val view: View,
  private val adapter: Any,
  private val payloads: List<Any>,
  private val info: PersonInfoBean,
  private val isViewAttachLoad: Ref.BooleanRef
) : (() -> MySVGAImageView) {
  override fun invoke(): MySVGAImageView = view.findViewById(prilenix.hzy.wukong.R.id.chenghao_tip_img)
}
