/*
 * Function object that takes only a view and returns its gongxian_tip_text_layout FrameLayout,
 * searching anew on each call.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.FrameLayout
import prilenix.hzy.wukong.R

internal class GongxianTipTextLayoutLookup(private val view: View) : (() -> FrameLayout) {
  override fun invoke(): FrameLayout = view.findViewById(R.id.gongxian_tip_text_layout)
}
