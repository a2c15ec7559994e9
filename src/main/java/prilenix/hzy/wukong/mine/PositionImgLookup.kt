/*
 * Yields the position_img ImageView of the wrapped view and repeats the id search on each call.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView

internal class PositionImgLookup(private val view: View) : (() -> ImageView) {
  override fun invoke(): ImageView = view.findViewById(prilenix.hzy.wukong.R.id.position_img)
}
