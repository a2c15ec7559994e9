/*
 * Behaves exactly like AtMentionClickListener2. A tap builds a type 6 PublishEvent and posts it
 * through EventBusUtil, unless AppUtil.isFastClick() returns true.
 */
package hzy.app.chatlibrary.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil

class AtMentionClickListener3(private val outer: ChatDataInitHandler, private val info:ChatInfoBean, private val position:Int, private val holder:RecyclerView.ViewHolder):View.OnClickListener {
    override fun onClick(v: View) {
        if (!AppUtil.isFastClick()){
            /**
             * 点击@
             */
            val event = PublishEvent()
            event.type = 6
            // The mention carries the id and nickname of the user who sent this message.
            event.ateId = info.sendUserId
            event.ateValue = "@"
            event.ateName = info.sendUserNickname
            EventBusUtil.post(event)
        }
    }
}
