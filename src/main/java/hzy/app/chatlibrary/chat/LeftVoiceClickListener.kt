/*
 * Toggles playback of a received voice message. Each tap first calls outer.callback.stopPlay().
 * Then, if a media manager exists and is playing, it is paused; if the tapped bubble is the one
 * stored in callback.mLastAnimViewLeft, that record is cleared and playback stays stopped.
 * Otherwise the bubble's frame animation starts, the message content is passed to playSound, and
 * the bubble becomes the new mLastAnimViewLeft, tagged with that content.
 */
package hzy.app.chatlibrary.chat

import android.graphics.drawable.AnimationDrawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.chatlibrary.R
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil

class LeftVoiceClickListener(private val itemView: View, private val outer: InitData1, private val info: ChatInfoBean, private val position: Int, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        outer.callback.stopPlay()
        /**
         * 语音播放
         */
        if (outer.mediaManager != null) {
            if (outer.mediaManager!!.isPlaying) {
                outer.mediaManager!!.pause()
                // Views are compared by reference, so a second tap on the same bubble stops
                // playback instead of restarting it.
                if (itemView.findViewById<View>(R.id.voice_view_chat_left) == outer.callback.mLastAnimViewLeft) {
                    if (outer.callback.mLastAnimViewLeft != null) {
                        outer.callback.mLastAnimViewLeft!!.tag = null
                    }
                    outer.callback.mLastAnimViewLeft = null
                    return
                }
            }

            itemView.findViewById<View>(R.id.voice_view_chat_left).setBackgroundResource(R.drawable.anim_chat_voice_left)
            val manager = itemView.findViewById<View>(R.id.voice_view_chat_left).background as AnimationDrawable
            manager.start()
            outer.mediaManager!!.playSound(info.getChatInfoExtBean().getContent())
            outer.callback.mLastAnimViewLeft = itemView.findViewById(R.id.voice_view_chat_left)
            if (outer.callback.mLastAnimViewLeft != null) {
                outer.callback.mLastAnimViewLeft!!.tag = info.getChatInfoExtBean().getContent()
            }
        }
    }

}
