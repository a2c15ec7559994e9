/*
 * Holds one view and, when called, finds its id_sex_view SexView by id without keeping the result.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.view.SexView

internal class IdSexViewLookup(private val view: View) : (() -> SexView) {
  override fun invoke(): SexView = view.findViewById<SexView>(prilenix.hzy.wukong.R.id.id_sex_view)
}
