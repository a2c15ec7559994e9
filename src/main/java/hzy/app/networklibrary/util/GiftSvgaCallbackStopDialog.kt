/*
 * Plays one gift animation with no follow-up. The view is stopped and cleared when playback
 * finishes, or on the first frame after the activity is finishing or after
 * AppUtil.isDestroyedDialogFragment reports true for baseView. Pause and repeat only write log
 * lines.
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
class GiftSvgaCallbackStopDialog(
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
     * Because this runs every frame, an animation that is still looping is cut off as soon as
     * either condition holds.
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
