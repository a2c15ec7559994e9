/*
 * Handles a tap on a chat message by posting a PublishEvent on the event bus that carries the
 * sender's id and nickname, with an "@" value and type 6.
 */
package hzy.app.chatlibrary.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil

internal class ChatAtClickListener(
    private val initData: ChatInitData,
    private val info: ChatInfoBean,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Taps that AppUtil.isFastClick reports as too quick return early, so a rapid double tap
        // posts at most one event.
        if (AppUtil.isFastClick()) {
            return
        }
        val event = PublishEvent()
        event.type = 6
        event.ateId = info.sendUserId
        event.ateValue = "@"
        event.ateName = info.sendUserNickname
        EventBusUtil.post(event)
    }
}
