/*
 * Hides the zhaohuan GIF when its callback runs: it stops a running GifDrawable, clears
 * info.executorObjInstanceGif and resets info.isShowGif to 0, then derives visibility from that
 * flag, which here always gives GONE.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj

class ChatRoomFragmentGifCallBack(
    val zhaohuanTipGifImgJiazu: Lazy<ImageView?>,
    val fragment: ChatRoomFragment, val info: PersonInfoBean) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        //停止gif播放
        if (zhaohuanTipGifImgJiazu.value?.drawable is GifDrawable) {
            zhaohuanTipGifImgJiazu.value?.drawable?.let {
                (it as? GifDrawable)?.stop()
            }
        }
        info.executorObjInstanceGif = null
        info.isShowGif = 0
        zhaohuanTipGifImgJiazu.value?.visibility = if (info.isShowGif == 0) View.GONE else View.VISIBLE
    }
}
