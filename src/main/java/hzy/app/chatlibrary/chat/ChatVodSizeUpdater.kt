/*
 * Applies the same width rule as ChatPhotoSizeUpdater to the vod_chat_img item. That item's size
 * was probed from the extension bean's content.
 */
package hzy.app.chatlibrary.chat

import android.widget.ImageView

import hzy.app.chatlibrary.R
import hzy.app.networklibrary.util.LogUtil

import kotlin.math.max

class ChatVodSizeUpdater(private val owner: ChatVodSizeCallback,private val isGif:Boolean,private val width:Int,private val height:Int):Runnable {
    override fun run() {
        LogUtil.show("isGif:$isGif===width:$width====height:$height","gifCallback")
        val temp = owner.owner.info.getWidthImg()
        if (width > 0 && height > 0) {
            // The scaled width is capped at maxWidth, then raised to at least defaultWidth, so
            // defaultWidth wins when it is larger. For example, 300x600 at itemHeight 200 gives
            // 100; with defaultWidth 120 the result is 120.
            owner.owner.info.itemWidth = max(owner.owner.outer.maxWidth.coerceAtMost(((width * owner.owner.info.getItemHeight()).toFloat() / height).toInt()), owner.owner.outer.defaultWidth)
        } else {
            // A non-positive width or height uses defaultWidth.
            owner.owner.info.itemWidth = owner.owner.outer.defaultWidth
        }
        owner.owner.info.setWidthImg(owner.owner.info.itemWidth)
        // The list is redrawn only when the stored width differs from the width captured before
        // this run.
        if (owner.owner.info.getWidthImg() != temp) {
            LogUtil.show("outInfo.imgWidth:" + owner.owner.info.getWidthImg() + "===temp:" + temp + "==itemHeight:" + owner.owner.info.getItemHeight() + "=mAdapter:" + owner.owner.outer.outer.mAdapter + "=notifyDataSetChanged","gifCallback")
            // The refresh is queued on vod_chat_img. An exception from the adapter is caught and
            // printed.
            owner.owner.rootView.findViewById<ImageView>(R.id.vod_chat_img).post {
                try {
                    if (null != owner.owner.outer.outer.mAdapter)
                        owner.owner.outer.outer.mAdapter!!.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
