/*
 * Runs an endless vertical pulse on one ImageView. start() builds a new AnimatorSet that moves
 * scaleY between 1.0 and 1.2, and stop() cancels it and puts scaleY back to 1.0. The set is kept
 * in a field so that each start() can cancel the running set before it replaces it.
 */
package prilenix.hzy.wukong.util.anim

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.ImageView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class BounceAnimationHelper(private val imageView: ImageView) {
    private var animatorSet: AnimatorSet? = null

    fun start() {
        animatorSet?.cancel() // 停止当前的动画（如果有）

        animatorSet = AnimatorSet()

        val scaleUp = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 1.2f)
        val scaleDown = ObjectAnimator.ofFloat(imageView, "scaleY", 1.2f, 1.0f)

        scaleUp.duration = 200
        scaleDown.duration = 200
        // Each animator runs 200 ms and then reverses, so the view swings from 1.0 to 1.2 and back
        // every 400 ms until it is cancelled.
        scaleUp.repeatCount = ObjectAnimator.INFINITE
        scaleUp.repeatMode = ObjectAnimator.REVERSE
        scaleDown.repeatCount = ObjectAnimator.INFINITE
        scaleDown.repeatMode = ObjectAnimator.REVERSE
        scaleUp.interpolator = FastOutSlowInInterpolator()
        scaleDown.interpolator = FastOutSlowInInterpolator()
        animatorSet?.play(scaleUp)?.with(scaleDown)


        animatorSet?.start()
    }

    fun stop() {
        animatorSet?.cancel()
        // Cancelling leaves scaleY at whatever value it had reached, so it is reset here by hand.
        imageView.scaleY = 1.0f
    }
}
