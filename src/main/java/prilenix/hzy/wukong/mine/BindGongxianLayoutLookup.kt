/*
 * Packs a view together with its adapter, payloads, person info and a shared flag into a function
 * object that returns one FrameLayout.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.FrameLayout
import hzy.app.networklibrary.basbean.PersonInfoBean
import kotlin.jvm.internal.Ref
import prilenix.hzy.wukong.R

internal class BindGongxianLayoutLookup(
  private val view: View,
  private val adapter: Any,
  private val payloads: List<Any>,
  private val info: PersonInfoBean,
  private val isViewAttachLoad: Ref.BooleanRef
) : (() -> FrameLayout) {
  /**
   * Nothing is cached, so every call repeats findViewById over the view's subtree.
   */
  override fun invoke(): FrameLayout = view.findViewById(R.id.gongxian_tip_text_layout)
}
