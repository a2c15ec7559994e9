/*
 * Behaves exactly like ChatRoomInfoClickListener19. It passes the extension bean's chat room info
 * to the item listener under BaseParams code 5, but only when AppUtil.isFastClick() returns false.
 */
package hzy.app.chatlibrary.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil

class ChatRoomInfoClickListener20(private val outer: ChatDataInitHandler, private val info: ChatInfoBean,private val position:Int,private val holder: RecyclerView.ViewHolder?):View.OnClickListener {
    override fun onClick(v: View) {
       if (!AppUtil.isFastClick()){
           val params = BaseParams(5)
           params.valueDataList.add(info.chatInfoExtBean.getChatRoomInfo())
           outer.listener.clickItem(params)
       }
    }
}
