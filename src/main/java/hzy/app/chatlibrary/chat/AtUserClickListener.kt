/*
 * When a message's sender is tapped, posts a PublishEvent of type 6 on the event bus with the
 * sender's id, nickname and an "@" value, so the receiver can mention that user.
 */
package hzy.app.chatlibrary.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil

internal class AtUserClickListener(
    private val outer: ChatItemBinder,
    private val info: ChatInfoBean,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A tap for which AppUtil.isFastClick() returns true posts nothing.
        if (!AppUtil.isFastClick()) {
            //点击后 要@这个人
            val publishEvent = PublishEvent()
            publishEvent.type = 6
            publishEvent.ateId = info.sendUserId
            publishEvent.ateValue = "@"
            publishEvent.ateName = info.sendUserNickname
            EventBusUtil.post(publishEvent)
        }
    }
}
