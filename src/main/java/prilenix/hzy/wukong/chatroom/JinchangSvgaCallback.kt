/*
 * Reacts to playback of the entrance effect. When playback finishes, it destroys the fragment's
 * delay executor and, if the activity is still alive, slides the effect layout off to the left and
 * hides it. On each step it stops and clears the image once the host activity is finishing. Pause
 * and repeat events do nothing.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.view.animation.LinearInterpolator
import com.github.florent37.viewanimator.ViewAnimator
import com.opensource.svgaplayer.SVGACallback
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtils

class JinchangSvgaCallback(private val fragment: ChatRoomFragment,
                           private val leftTrans: Float) : SVGACallback {
    override fun onPause() {}
    override fun onFinished() {
        // The executor is destroyed before the slide starts; when the executor is null, this step
        // is skipped.
        if (fragment.executorObjInstanceJinchangtexiao != null) fragment.executorObjInstanceJinchangtexiao!!.destroy()
        // A null or finishing activity skips the slide entirely, so the layout keeps its current
        // position and visibility.
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            fragment.mAnimatorTuichu = ViewAnimator.animate(fragment.jinchang_gif_img_layout)
                    .translationX(leftTrans, -AppUtil.getDisplayW().toFloat())
                    .interpolator(LinearInterpolator()).duration(300).onStop {
                        fragment.jinchang_gif_img.stopAnimation(true)
                        fragment.jinchang_gif_img_layout.visibility = View.GONE
                    }.start()
        }
    }

    override fun onRepeat() {}
    override fun onStep(i: Int, v: Double) {
        // Cleanup needs both conditions: the root must be initialised and the context must report
        // finishing. Any exception from stopping or clearing is logged and swallowed, so the step
        // callback always returns normally.
        if (fragment.isInitRoot) {
            if (fragment.mContext.isFinishing) {
                // Release the SVGA resources once the host activity is going away
                try {
                    fragment.jinchang_gif_img.stopAnimation(true)
                    fragment.jinchang_gif_img.clear()
                } catch (e: Exception) {
                    LogUtils.exception(fragment.mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }
        }
    }

}
