/*
 * Receives getIsGifWH's result and moves it onto the UI thread through mContext.runOnUiThread,
 * wrapping itself and the measured size in a ChatGifResizeRunnable.
 */
package hzy.app.chatlibrary.chat

import hzy.app.networklibrary.util.image.GifCallBack

class ChatGifResizeCallback(val loader: ChatGifLoadRunnable) : GifCallBack {
    override fun gifCallback(isGif: Boolean, width: Int, height: Int) {
        loader.initData.mContext.runOnUiThread(
            ChatGifResizeRunnable(
                this,
                isGif,
                width,
                height
            )
        )
    }

}
