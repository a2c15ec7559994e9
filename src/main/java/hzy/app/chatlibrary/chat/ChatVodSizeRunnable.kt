package hzy.app.chatlibrary.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.image.getIsGifWH

class ChatVodSizeRunnable(val rootView:View,val outer: ChatDataInitHandler,val info: ChatInfoBean,private val position:Int,private val holder: RecyclerView.ViewHolder?):Runnable {
    override fun run() {
        // Size probe reads the extension bean's content, unlike ChatPhotoSizeRunnable, which reads the
        // message's own content.
        getIsGifWH(outer.mContext  ,info.chatInfoExtBean.getContent() , ChatVodSizeCallback(this))
    }
}
