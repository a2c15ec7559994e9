/*
 * Handles a tap on a message whose extension content holds an image address by sending that
 * address to the chat's listener. Empty or null content makes the tap do nothing.
 */
package hzy.app.chatlibrary.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class ChatContentClickListener(
    private val initData: ChatInitData,
    private val info: ChatInfoBean,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        // Content is checked for null or empty before any params are built, so the listener never
        // receives a blank address.
        if (info.chatInfoExtBean.content.isNullOrEmpty().not()) {
            val dataInfo = DataInfoBean()
            dataInfo.photo = info.chatInfoExtBean.content
            dataInfo.url = info.chatInfoExtBean.content
            // The same string fills both photo and url, and BaseParams(3) carries it as its single
            // DataInfoBean; clickItem decides what happens next.
            val params = BaseParams(3)
            params.valueDataList.add(dataInfo)
            initData.listener.clickItem(params)
        }
    }
}
