/*
 * Delayed callback that ends the zhaohuan tip: it stops the tip image's GifDrawable if one is set,
 * clears the person's gif timer and isShowGif flag, then hides the image.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj

internal class GifHideCallBack(
    private val zhaohuanTipGifImg: Lazy<ImageView?>,
    private val fragment: ChatRoomFragment,
    private val info: PersonInfoBean
) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        if (zhaohuanTipGifImg.value?.getDrawable() is GifDrawable) {
            (zhaohuanTipGifImg.value?.getDrawable() as? GifDrawable)?.stop()
        }
        // Only the timer handle is cleared here; the timer itself is not destroyed.
        info.executorObjInstanceGif = null
        info.isShowGif = 0
        zhaohuanTipGifImg.value?.setVisibility(
            if (info.isShowGif == 0) View.GONE else View.VISIBLE
        )
    }
}
