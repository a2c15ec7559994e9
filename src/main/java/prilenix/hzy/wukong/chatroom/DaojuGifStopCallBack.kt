/*
 * Delayed callback that stops the GIF on a lazily supplied image if one is playing, clears the
 * person's executor reference and flag, then hides the image.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.load.resource.gif.GifDrawable

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj

class DaojuGifStopCallBack(
    private val daojuTipGifImgJiazu: Lazy<ImageView?>,
    private val fragment: ChatRoomFragment,
    private val info: PersonInfoBean
) : ExecutorObj.DelayCallBack {

    override fun callBack() {
        if(daojuTipGifImgJiazu?.value?.drawable is GifDrawable){
            (daojuTipGifImgJiazu?.value?.drawable as? GifDrawable)?.stop()
        }
        info.executorObjInstanceDaoju = null
        info.isShowDaojuGif = 0
        // isShowDaojuGif was just set to 0 above, so this branch always yields View.GONE.
        daojuTipGifImgJiazu?.value?.visibility = if(info.isShowDaojuGif == 0) View.GONE else View.VISIBLE
    }
}
