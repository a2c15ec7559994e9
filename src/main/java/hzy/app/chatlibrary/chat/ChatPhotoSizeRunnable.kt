/*
 * Starts the size probe for a photo message. The result flows through ChatPhotoSizeCallback into
 * ChatPhotoSizeUpdater, which reads rootView, outer and info back from this object.
 */
package hzy.app.chatlibrary.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.image.getIsGifWH

class ChatPhotoSizeRunnable(val rootView:View,val outer: ChatDataInitHandler,val info: ChatInfoBean,private val position:Int,private val holder: RecyclerView.ViewHolder?):Runnable {
    override fun run() {
        // Size probe uses the message's own content, unlike ChatVodSizeRunnable.
        getIsGifWH(outer.mContext  ,info.getContent()  , ChatPhotoSizeCallback(this))
    }

}
