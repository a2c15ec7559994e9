package hzy.app.chatlibrary.chat

import hzy.app.networklibrary.util.image.GifCallBack

class GifSizeCallback4(val owner: GifSizeRunnable4):GifCallBack {
    override fun gifCallback(isGif: Boolean, width: Int, height: Int) {
        // Results are applied on the UI thread.
        owner.outer.mContext.runOnUiThread(GifSizeUpdater4(this, isGif, width, height))
    }

}
