/*
 * Runnable that measures the image at info.chatInfoExtBean.content, not info.content, through
 * getIsGifWH. It reports the result to a ChatGifSizeCallback that holds this runnable, so the row
 * and message stay reachable.
 */
package hzy.app.chatlibrary.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.image.getIsGifWH

class ChatGifSizeRunnable(
    val itemView: View,
    val initData: ChatInitData,
    val info: ChatInfoBean,
    val position: Int,
    val holder: RecyclerView.ViewHolder
) : Runnable {

    override fun run() {
        getIsGifWH(
            initData.mContext,
            info.chatInfoExtBean.content,
            ChatGifSizeCallback(this)
        )
    }


}
