/*
 * Passes the GIF flag and pixel size from getIsGifWH to a ChatPhotoSizeUpdater scheduled with the
 * activity's runOnUiThread.
 */
package hzy.app.chatlibrary.chat

import hzy.app.networklibrary.util.image.GifCallBack

class ChatPhotoSizeCallback(val owner: ChatPhotoSizeRunnable):GifCallBack {
    override fun gifCallback(isGif: Boolean, width: Int, height: Int) {
        owner.outer.mContext.runOnUiThread(ChatPhotoSizeUpdater(this, isGif, width, height))
    }

}
