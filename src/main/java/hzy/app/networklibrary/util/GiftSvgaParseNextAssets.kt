/*
 * Handles the parse result for a queued gift's SVGA data. On success, while the activity is alive,
 * it lowers AppUtil.mListLoadSvgaCount and plays the parsed item from frame 0. On failure it
 * lowers the count, removes the view and moves AppUtil.loadPosition to the next queued gift,
 * passing that entry before assetsSvgaUrl, so one broken file does not stall the queue.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish

class GiftSvgaParseNextAssets(
    private val mContext: Activity,
    private val svgaImageview: SVGAImageView,
    private val parentLayout: FrameLayout?,
    private val baseView: BaseView,
    private val assetsSvgaUrl: String
) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        // The count is lowered only inside this check, so a success that arrives after the
        // activity has finished leaves it unchanged. onError lowers it in every case.
        if (mContext.contextIsActAndNoFinish()) {
            // 每次解析成功减一
            AppUtil.mListLoadSvgaCount -= 1
            svgaImageview.stopAnimation(true)
            svgaImageview.clear()
            svgaImageview.videoItem = videoItem
            // 从第0帧开始播放
            svgaImageview.stepToFrame(0, true)
        }
    }

    override fun onError() {
        AppUtil.mListLoadSvgaCount -= 1
        LogUtil.show("加载动画错误", "SVGAImageView")
        try {
            // With no parent layout, the failed view stays in place and the queue does not
            // advance.
            if (parentLayout != null) {
                svgaImageview.visibility = View.GONE
                svgaImageview.stopAnimation(true)
                svgaImageview.clear()
                parentLayout.removeView(svgaImageview)

                if (mContext.contextIsActAndNoFinish()) {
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
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
