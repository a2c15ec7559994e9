/*
 * Runs on the UI thread with a measured image size and sets the message's display width from it.
 * The width is the image's aspect ratio applied to info.itemHeight and clamped by initData's
 * limits. It is written to both itemWidth and widthImg, and the adapter is refreshed only when
 * widthImg differs from its previous value.
 */
package hzy.app.chatlibrary.chat

import android.widget.ImageView
import hzy.app.chatlibrary.R
import hzy.app.networklibrary.util.LogUtil
import kotlin.math.max
import kotlin.math.min

class ChatGifResizeRunnable(
    private val callback: ChatGifResizeCallback,
    private val isGif: Boolean,
    private val width: Int,
    private val height: Int
) : Runnable {
    override fun run() {
        LogUtil.show(
            "isGif:$isGif===width:$width====height:$height",
            "gifCallback"
        )
        // The old width is saved first so the refresh below runs only when the computed width
        // changes, not on every measurement.
        val temp = callback.loader.info.widthImg
        if (width > 0 && height > 0) {
            // Width is itemHeight times width/height, capped at maxWidth and then raised to
            // defaultWidth. For example, itemHeight 200 and a 300x150 image give 400 before the
            // clamps.
            callback.loader.info.itemWidth = max(
                min(
                    (callback.loader.info.itemHeight * width / height.toFloat()).toInt(),
                    callback.loader.initData.maxWidth
                ), callback.loader.initData.defaultWidth
            )
        } else {
            // A zero or negative width or height skips the ratio and falls back to defaultWidth,
            // which also avoids dividing by zero.
            callback.loader.info.itemWidth = callback.loader.initData.defaultWidth
        }
        callback.loader.info.widthImg = callback.loader.info.itemWidth
        if (callback.loader.info.widthImg != temp) {
            LogUtil.show(
                "outInfo.imgWidth:" + callback.loader.info.widthImg + "===temp:" + temp + "==itemHeight:" + callback.loader.info.itemHeight + "=mAdapter:" + callback.loader.initData.owner.mAdapter + "=notifyDataSetChanged",
                "gifCallback"
            )
            // The refresh is posted to the row's photo_chat view. A null mAdapter skips it, and
            // any exception it throws is printed rather than rethrown.
            callback.loader.itemView.findViewById<ImageView>(R.id.photo_chat).post {
                try {
                    callback.loader.initData.owner.mAdapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
