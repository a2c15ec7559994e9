/*
 * Turns a tap on a message into an @-mention request by posting a type 6 PublishEvent on the event
 * bus. Taps for which AppUtil.isFastClick() returns true post nothing.
 */
package hzy.app.chatlibrary.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil

class  AtMentionClickListener2(private val outer: ChatDataInitHandler, private val info:ChatInfoBean, private val position:Int, private val holder:RecyclerView.ViewHolder):View.OnClickListener {
    override fun onClick(v: View) {

        if (!AppUtil.isFastClick()){
            /**
             * 点击@
             */
            val event = PublishEvent()
            event.type = 6
            // The id and nickname both come from the sender fields of this message, with "@" as
            // the mention marker.
            event.ateId = info.sendUserId
            event.ateValue = "@"
            event.ateName = info.sendUserNickname
            EventBusUtil.post(event)
        }

    }
}
