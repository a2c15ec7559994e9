/*
 * Keeps a view and its companion arguments; invoking it returns the SexView found under
 * id_sex_view in that view.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.view.SexView
import kotlin.jvm.internal.Ref
import prilenix.hzy.wukong.R

internal class BindSexViewLookup(
  private val view: View,
  private val adapter: Any,
  private val payloads: List<Any>,
  private val info: PersonInfoBean,
  private val isViewAttachLoad: Ref.BooleanRef
) : (() -> SexView) {
  /**
   * There is no caching, so every invocation walks the view tree again.
   */
  override fun invoke(): SexView = view.findViewById(R.id.id_sex_view)
}
