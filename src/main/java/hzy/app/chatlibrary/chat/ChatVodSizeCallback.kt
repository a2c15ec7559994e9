/*
 * Hands the GIF flag and size from getIsGifWH to a ChatVodSizeUpdater run via runOnUiThread.
 */
package hzy.app.chatlibrary.chat

import hzy.app.networklibrary.util.image.GifCallBack

class ChatVodSizeCallback(val owner: ChatVodSizeRunnable):GifCallBack {
    override fun gifCallback(isGif: Boolean, width: Int, height: Int) {

        owner.outer.mContext.runOnUiThread(ChatVodSizeUpdater(this, isGif, width, height))
    }

}
