/*
 * Toggles playback of a left-side voice message when it is tapped. It first stops the owner's
 * playback. If mediaManager is playing, it pauses it, and the tap ends there when this row's
 * voice_view_chat_left is the view stored in owner.mLastAnimViewLeft. Otherwise it starts the left
 * voice animation, plays the extension content and records this view, tagged with that content, as
 * the owner's last animated left view.
 */
package hzy.app.chatlibrary.chat

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.chatlibrary.R
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class ChatLeftVoiceClickListener(
    private val itemView: View,
    private val initData: ChatInitData,
    private val info: ChatInfoBean,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        // stopPlay is called before the mediaManager null check, so it runs even when no media
        // manager exists.
        initData.owner.stopPlay()
        if (initData.mediaManager != null) {
            if (initData.mediaManager!!.isPlaying()) {
                initData.mediaManager!!.pause()
                // Matching the stored view means the bubble that was playing was tapped again.
                // Clearing its tag and reference and returning leaves playback paused instead of
                // restarting it.
                if (itemView.findViewById<View>(R.id.voice_view_chat_left) == initData.owner.mLastAnimViewLeft) {
                    initData.owner.mLastAnimViewLeft?.tag = null
                    initData.owner.mLastAnimViewLeft = null
                    return
                }
            }
            // The background is reset to anim_chat_voice_left each time, and the animation starts
            // before playSound; the right-side listener does these in the opposite order.
            itemView.findViewById<View>(R.id.voice_view_chat_left)
                .setBackgroundResource(R.drawable.anim_chat_voice_left)
            (itemView.findViewById<View>(R.id.voice_view_chat_left).background as AnimationDrawable).start()
            initData.mediaManager!!.playSound(info.chatInfoExtBean.content)
            // Storing the view on the owner lets the next left tap compare against it, and the tag
            // records which content it is playing.
            initData.owner.mLastAnimViewLeft = itemView.findViewById(R.id.voice_view_chat_left)
            initData.owner.mLastAnimViewLeft?.tag = info.chatInfoExtBean.content
        }
    }
}
