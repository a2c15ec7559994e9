/*
 * Delayed callback that ends the item tip: it stops the tip image's GifDrawable if one is set,
 * clears the person's item timer and show flag, then hides the image.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj

internal class DaojuHideCallBack(
    private val daojuTipGifImg: Lazy<ImageView?>,
    private val fragment: ChatRoomFragment,
    private val info: PersonInfoBean
) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        if (daojuTipGifImg.value?.getDrawable() is GifDrawable) {
            (daojuTipGifImg.value?.getDrawable() as? GifDrawable)?.stop()
        }
        // Only the stored timer handle is dropped here; destroy is not called on it.
        info.executorObjInstanceDaoju = null
        info.isShowDaojuGif = 0
        daojuTipGifImg.value?.setVisibility(
            if (info.isShowDaojuGif == 0) View.GONE else View.VISIBLE
        )
    }
}
