/*
 * Plays a single gift animation without chaining. When it finishes, or on any frame after the
 * activity starts finishing or after AppUtil.isDestroyedDialogFragment returns true for baseView,
 * the view is stopped and cleared. Pause and repeat events are only logged.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import hzy.app.networklibrary.base.BaseView

/**
 * 礼物svga
 *
 */
class GiftSvgaCallbackStop(
    private val svgaImageview: SVGAImageView,
    private val baseView: BaseView,
    private val mContext: Activity
) : SVGACallback {

    override fun onFinished() {
        LogUtil.show("svgaImageview.callback onFinished", "SVGAImageView")
        svgaImageview.stopAnimation(true)
        svgaImageview.clear()
    }

    override fun onPause() {
        LogUtil.show("svgaImageview.callback onPause", "SVGAImageView")
    }

    override fun onRepeat() {
        LogUtil.show("svgaImageview.callback onRepeat", "SVGAImageView")
    }

    /**
     * Exceptions from the check or the clearing are caught and printed rather than passed back to
     * the player.
     */
    override fun onStep(frame: Int, percentage: Double) {
        try {
            val inDialog: Boolean = AppUtil.isDestroyedDialogFragment(baseView)

            if (mContext.isFinishing || inDialog) {
                svgaImageview.stopAnimation(true)
                svgaImageview.clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
