/*
 * Holds a view with its companion arguments and, when invoked, finds the name_text TextViewApp in
 * that view's hierarchy.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.view.TextViewApp
import kotlin.jvm.internal.Ref
import prilenix.hzy.wukong.R

internal class BindNameTextLookup(
  private val view: View,
  private val adapter: Any,
  private val payloads: List<Any>,
  private val info: PersonInfoBean,
  private val isViewAttachLoad: Ref.BooleanRef
) : (() -> TextViewApp) {
  /**
   * The search runs on each call, so a view swapped in later is still found.
   */
  override fun invoke(): TextViewApp = view.findViewById(R.id.name_text)
}
