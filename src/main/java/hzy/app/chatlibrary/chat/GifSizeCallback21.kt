package hzy.app.chatlibrary.chat

import hzy.app.networklibrary.util.image.GifCallBack

class GifSizeCallback21(val owner: GifSizeRunnable21):GifCallBack {
    override fun gifCallback(isGif: Boolean, width: Int, height: Int) {

        // Item state and views are only touched on the UI thread.
        owner.outer.mContext.runOnUiThread(GifSizeUpdater21(this, isGif, width, height))
    }

}
