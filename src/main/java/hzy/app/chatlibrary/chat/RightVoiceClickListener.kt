/*
 * Toggles playback of a sent voice message in the same way as the left-side listener, but the
 * content goes to playSound before the right-side animation is set and started. The whole handler
 * runs inside a try that only prints the exception, so any failure ends the tap with no further
 * effect.
 */
package hzy.app.chatlibrary.chat

import android.graphics.drawable.AnimationDrawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.chatlibrary.R
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil

class RightVoiceClickListener(private val itemView: View, private val outer: InitData1, private val info: ChatInfoBean, private val position: Int, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            if (AppUtil.isFastClick()) return
            outer.callback.stopPlay()
            if (outer.mediaManager == null) return

            //如果不为空并且正在播放
            if (outer.mediaManager!!.isPlaying) {
                outer.mediaManager!!.pause() //停止了

                //点击了同一个，进行停止
                if (itemView.findViewById<View>(R.id.voice_view_chat_right) == outer.callback.mLastAnimViewRight) {
                    // Clearing both the tag and the reference leaves no bubble marked as playing.
                    if (outer.callback.mLastAnimViewRight != null) outer.callback.mLastAnimViewRight!!.tag = null
                    outer.callback.mLastAnimViewRight = null
                    return
                }
            }
            outer.mediaManager!!.playSound(info.getChatInfoExtBean().getContent())

            itemView.findViewById<View>(R.id.voice_view_chat_right).setBackgroundResource(R.drawable.anim_chat_voice_right)

            // Because the cast is to a nullable type, a null background skips start() instead of
            // throwing. A background of another type still throws, and the catch below handles it.
            val manager = itemView.findViewById<View>(R.id.voice_view_chat_right).background as AnimationDrawable?
            manager?.start()

            outer.callback.mLastAnimViewRight = itemView.findViewById(R.id.voice_view_chat_right)
            if (outer.callback.mLastAnimViewRight != null) outer.callback.mLastAnimViewRight!!.tag = info.getChatInfoExtBean().getContent()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
