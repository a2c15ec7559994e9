/*
 * Chains queued gift animations: when one finishes, it removes its view from the parent, steps
 * AppUtil.loadPosition forward and, if the new index is inside AppUtil.mListLoadGift, starts that
 * gift, passing svgaUrl first and the queued entry second. During playback it stops and clears the
 * view when the activity is finishing or AppUtil.isDestroyedDialogFragment returns true for
 * baseView.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish

class GiftSvgaCallbackNextUrl(
    private val svgaImageView2: SVGAImageView,
    private val parentLayout: FrameLayout,
    private val mContext: Activity,
    private val baseView: BaseView,
    private val svgaUrl: String
) : SVGACallback {

    override fun onFinished() {
        LogUtil.show("svgaImageview2 onFinished", "SVGAImageView")
        try {
            svgaImageView2.visibility = View.GONE
            svgaImageView2.stopAnimation(true)
            svgaImageView2.clear()
            parentLayout.removeView(svgaImageView2)

            if (mContext.contextIsActAndNoFinish()) {
                // The index advances even when no gift follows. With 2 queued entries and position
                // 1, it becomes 2, fails the bound size - 1 = 1, and nothing more is loaded.
                AppUtil.loadPosition += 1
                // 下一个svga加载
                if (AppUtil.loadPosition >= 0 && AppUtil.loadPosition <= AppUtil.mListLoadGift.size - 1) {

                    AppUtil.loadGiftAnimation(
                        mContext,
                        baseView,
                        svgaUrl,
                        AppUtil.mListLoadGift[AppUtil.loadPosition],
                        null,
                        parentLayout,
                        true
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        LogUtil.show("svgaImageview2 onPause", "SVGAImageView")
    }

    override fun onRepeat() {
        LogUtil.show("svgaImageview2 onRepeat", "SVGAImageView")
    }

    override fun onStep(frame: Int, percentage: Double) {
        try {
            // This is checked on every frame, so the view is cleared on the first frame after
            // either condition turns true.
            val inDialog: Boolean = AppUtil.isDestroyedDialogFragment(baseView)
            if (mContext.isFinishing || inDialog) {
                svgaImageView2.stopAnimation(true)
                svgaImageView2.clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
