/*
 * Function object that finds the CircleImageView with id image_view inside the given view on each
 * call.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.view.CircleImageView

internal class ImageViewLookup(private val view: View) : (() -> CircleImageView) {
  override fun invoke(): CircleImageView = view.findViewById(prilenix.hzy.wukong.R.id.image_view)
}
