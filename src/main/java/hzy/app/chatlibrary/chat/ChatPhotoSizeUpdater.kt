/*
 * Runs on the UI thread once the image size is known. It stores a new display width on the message
 * and refreshes the list only if that width changed.
 */
package hzy.app.chatlibrary.chat

import android.widget.ImageView

import hzy.app.chatlibrary.R
import hzy.app.networklibrary.util.LogUtil

import kotlin.math.max

/**
 * Same sizing as ChatVodSizeUpdater, but for the photo_chat image of a plain photo message.
 */
class ChatPhotoSizeUpdater(private val owner: ChatPhotoSizeCallback,private val isGif:Boolean,private val width:Int,private val height:Int):Runnable {
    override fun run() {
        LogUtil.show("isGif:$isGif===width:$width====height:$height","gifCallback")
        val temp = owner.owner.info.getWidthImg()
        if (width > 0 && height > 0) {
            // The width scales the image to the item height, is capped at maxWidth, then raised to
            // at least defaultWidth. For example, 800x400 at itemHeight 200 gives 400; with
            // maxWidth 300 the result is 300.
            owner.owner.info.itemWidth = max(owner.owner.outer.maxWidth.coerceAtMost(((width * owner.owner.info.getItemHeight()).toFloat() / height).toInt()), owner.owner.outer.defaultWidth)
        } else {
            // A zero or negative dimension falls back to defaultWidth.
            owner.owner.info.itemWidth = owner.owner.outer.defaultWidth
        }
        owner.owner.info.setWidthImg(owner.owner.info.itemWidth)
        // The old width was captured before the update, so an unchanged width skips the full-list
        // redraw.
        if (owner.owner.info.getWidthImg() != temp) {
            LogUtil.show("outInfo.imgWidth:" + owner.owner.info.getWidthImg() + "===temp:" + temp + "==itemHeight:" + owner.owner.info.getItemHeight() + "=mAdapter:" + owner.owner.outer.outer.mAdapter + "=notifyDataSetChanged", "gifCallback")
            // The refresh is queued through the photo_chat view's post. Any exception there is
            // only printed.
            owner.owner.rootView.findViewById<ImageView>(R.id.photo_chat).post {
                try {
                    if (null != owner.owner.outer.outer.mAdapter) owner.owner.outer.outer.mAdapter!!.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
