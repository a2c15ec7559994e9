/*
 * Function object over a view and its companion arguments that yields the FrameLayout with id
 * position_layout.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.FrameLayout
import hzy.app.networklibrary.basbean.PersonInfoBean
import kotlin.jvm.internal.Ref
import prilenix.hzy.wukong.R

internal class BindPositionLayoutLookup(
  private val view: View,
  private val adapter: Any,
  private val payloads: List<Any>,
  private val info: PersonInfoBean,
  private val isViewAttachLoad: Ref.BooleanRef
) : (() -> FrameLayout) {
  /**
   * findViewById checks the view itself, then its descendants, and returns the first match for the
   * id.
   */
  override fun invoke(): FrameLayout = view.findViewById(R.id.position_layout)
}
