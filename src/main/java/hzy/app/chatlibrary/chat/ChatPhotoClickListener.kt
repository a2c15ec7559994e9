/*
 * Handles a tap on an image message, after the fast-click guard, by passing the row's photo_chat
 * ImageView and the address in info.content to clickSinglePhoto.
 */
package hzy.app.chatlibrary.chat

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.chatlibrary.R
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.clickSinglePhoto

internal class ChatPhotoClickListener(
    private val itemView: View,
    private val initData: ChatInitData,
    private val info: ChatInfoBean,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        // The image view is looked up on the row, not taken from v. It uses info.content, the same
        // field ChatGifLoadRunnable measures, not the extension content.
        clickSinglePhoto(
            initData.mContext,
            itemView.findViewById<ImageView>(R.id.photo_chat),
            info.content
        )
    }
}
