/*
 * Takes an image's reported size and sets the message's item width so the image keeps its aspect
 * ratio at itemHeight. When the width changes, it refreshes the whole adapter.
 */
package hzy.app.chatlibrary.chat

import android.widget.ImageView
import hzy.app.chatlibrary.R
import hzy.app.networklibrary.util.LogUtil
import kotlin.math.max
import kotlin.math.min

internal class GifSizeRunnable(
    private val parent: GifSizeCallback,
    private val isGif: Boolean,
    private val width: Int,
    private val height: Int
) : Runnable {

    override fun run() {
        LogUtil.show("isGif:$isGif===width:$width====height:$height", "gifCallback")
        val temp = parent.outer.info.widthImg
        // The width is width*itemHeight/height, capped at maxWidth and then raised to at least
        // defaultWidth. For example, 400x200 at itemHeight 150 gives 300, which becomes 250 if
        // maxWidth is 250. A zero or negative size falls back to defaultWidth.
        parent.outer.info.itemWidth = if (width > 0 && height > 0) {
            val itemWidthTem = ((width * parent.outer.info.itemHeight).toFloat() / height).toInt()
            max(
                min(itemWidthTem, parent.outer.outer.maxWidth),
                parent.outer.outer.defaultWidth
            )
        } else {
            parent.outer.outer.defaultWidth
        }
        parent.outer.info.widthImg = parent.outer.info.itemWidth
        // Only a changed width refreshes, so a repeat call with the same size stops here.
        if (parent.outer.info.widthImg != temp) {
            LogUtil.show(
                "outInfo.imgWidth:${parent.outer.info.widthImg}===temp:$temp==itemHeight:${parent.outer.info.itemHeight}=mAdapter:${parent.outer.outer.outer.mAdapter}=notifyDataSetChanged",
                "gifCallback"
            )
            // The refresh is posted through the image view rather than run inline, and any
            // exception is printed, not rethrown.
            parent.outer.rootView.findViewById<ImageView>(R.id.vod_chat_img)
                .post(object : Runnable {
                    override fun run() {
                        try {
                            parent.outer.outer.outer.mAdapter?.notifyDataSetChanged()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        }
    }
}
