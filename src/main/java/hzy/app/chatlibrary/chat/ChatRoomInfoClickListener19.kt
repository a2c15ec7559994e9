/*
 * Forwards a tap to the handler's item listener as BaseParams code 5. The payload is the chat room
 * info from the message's extension bean. Taps for which AppUtil.isFastClick() returns true are
 * ignored.
 */
package hzy.app.chatlibrary.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil

class ChatRoomInfoClickListener19(private val outer: ChatDataInitHandler, private val info: ChatInfoBean,private val position:Int,private val holder: RecyclerView.ViewHolder?):View.OnClickListener {
    override fun onClick(v: View) {
        if (!AppUtil.isFastClick()){
            val params = BaseParams(5)
            params.valueDataList.add(info.chatInfoExtBean.getChatRoomInfo())
            outer.listener.clickItem(params)
        }
    }
}
