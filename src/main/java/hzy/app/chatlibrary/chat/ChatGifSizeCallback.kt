/*
 * Receives getIsGifWH's result and moves it onto the UI thread through mContext.runOnUiThread,
 * wrapping itself and the measured size in a ChatGifSizeUiRunnable.
 */
package hzy.app.chatlibrary.chat

import hzy.app.networklibrary.util.image.GifCallBack

class ChatGifSizeCallback(val task: ChatGifSizeRunnable) : GifCallBack {
    override fun gifCallback(isGif: Boolean, width: Int, height: Int) {
        task.initData.mContext.runOnUiThread(
            ChatGifSizeUiRunnable(
                this,
                isGif,
                width,
                height
            )
        )
    }

}
