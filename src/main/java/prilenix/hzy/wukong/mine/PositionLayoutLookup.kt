/*
 * Function object that finds the position_layout FrameLayout under a single view each time it
 * runs.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.FrameLayout
import prilenix.hzy.wukong.R

internal class PositionLayoutLookup(private val view: View) : (() -> FrameLayout) {
  override fun invoke(): FrameLayout = view.findViewById(R.id.position_layout)
}
