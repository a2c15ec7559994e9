/*
 * Chains queued gift animations: when one finishes, it removes its view, advances the shared
 * AppUtil.loadPosition and, while that index is still inside AppUtil.mListLoadGift, starts the
 * next gift. The queued entry is passed before assetsSvgaUrl. During playback the view is stopped
 * and cleared once the activity is finishing, and pause and repeat events are only logged.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish

/**
 * 礼物svga2 callback
 *
 */
class GiftSvgaCallbackNextAssets(
    val svgaImageView2: SVGAImageView,
    val parentLayout: FrameLayout,
    private val mContext: Activity,
    private val baseView: BaseView,
    private val assetsSvgaUrl: String
) : SVGACallback {

    override fun onFinished() {
        try {
            svgaImageView2.visibility = View.GONE
            svgaImageView2.stopAnimation(true)
            svgaImageView2.clear()
            parentLayout.removeView(svgaImageView2)

            if (mContext.contextIsActAndNoFinish()) {
                // The index moves before the bounds check. With 3 queued gifts and position 1, it
                // becomes 2, which passes the check and loads index 2. The next finish moves it to
                // 3, which is past size - 1 = 2, so the chain ends.
                AppUtil.loadPosition += 1
                // 下一个svga加载
                if (AppUtil.loadPosition >= 0 && AppUtil.loadPosition <= AppUtil.mListLoadGift.size - 1) {

                    AppUtil.loadGiftAnimation(
                        mContext,
                        baseView,
                        AppUtil.mListLoadGift[AppUtil.loadPosition],
                        assetsSvgaUrl,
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
            if (mContext.isFinishing) {
                svgaImageView2.stopAnimation(true)
                svgaImageView2.clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
