/*
 * Sends a tap on a chat room message to the binder's listener as a BaseParams tagged 5, unless
 * AppUtil.isFastClick() returns true.
 */
package hzy.app.chatlibrary.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class ChatRoomParams5ClickListener(
    private val outer: ChatItemBinder,
    private val info: ChatInfoBean,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        //回传聊天室信息
        if (!AppUtil.isFastClick()) {
            val bean = BaseParams(5)
            // The single entry is only the nested chatRoomInfo, not the whole ChatInfoBean.
            bean.valueDataList.add(info.chatInfoExtBean.chatRoomInfo)
            outer.listener.clickItem(bean)
        }
    }
}
