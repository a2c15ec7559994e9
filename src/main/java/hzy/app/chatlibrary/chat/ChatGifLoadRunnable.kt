/*
 * Runnable that asks getIsGifWH to measure the image at info.content and sends the result to a
 * ChatGifResizeCallback that holds this runnable, so the callback can reach the row, init data and
 * message bean.
 */
package hzy.app.chatlibrary.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.image.getIsGifWH

class ChatGifLoadRunnable(
    val itemView: View,
    val initData: ChatInitData,
    val info: ChatInfoBean,
    val position: Int,
    val holder: RecyclerView.ViewHolder
) : Runnable {

    override fun run() {
        getIsGifWH(
            initData.mContext,
            info.content,
            ChatGifResizeCallback(this)
        )
    }


}
