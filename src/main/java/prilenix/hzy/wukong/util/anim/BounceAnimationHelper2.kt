/*
 * Wraps an ImageView given to the constructor but defines no methods, so it has no behaviour of
 * its own.
 */
package prilenix.hzy.wukong.util.anim

import android.widget.ImageView

class BounceAnimationHelper2(private val imageView: ImageView) {
}
