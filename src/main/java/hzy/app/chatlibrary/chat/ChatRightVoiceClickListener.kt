/*
 * Right-side version of the voice toggle. A tap stops the owner's playback and pauses mediaManager
 * if it is playing. The tap ends there when this row's voice_view_chat_right is the view stored in
 * owner.mLastAnimViewRight. Otherwise it plays chatInfoExtBean.content, starts the right animation
 * and stores the tagged view in mLastAnimViewRight, a field kept separate from the left one.
 */
package hzy.app.chatlibrary.chat

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.chatlibrary.R
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class ChatRightVoiceClickListener(
    private val itemView: View,
    private val initData: ChatInitData,
    private val info: ChatInfoBean,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {


    override fun onClick(v: View) {
        // The whole handler is inside try/catch, so an exception from stopPlay, playback or the
        // animation is printed and the tap is dropped.
        try {
            if (AppUtil.isFastClick()) {
                return
            }
            initData.owner.stopPlay()
            if (initData.mediaManager != null) {
                if (initData.mediaManager!!.isPlaying()) {
                    initData.mediaManager!!.pause()
                    // A repeat tap on the bubble that is playing clears the stored view and its
                    // tag and returns, which leaves playback paused.
                    if (itemView.findViewById<View>(R.id.voice_view_chat_right) == initData.owner.mLastAnimViewRight) {
                        initData.owner.mLastAnimViewRight?.tag = null
                        initData.owner.mLastAnimViewRight = null
                        return
                    }
                }
                // Here the sound starts before the animation, the reverse of the left listener's
                // order.
                initData.mediaManager!!.playSound(info.chatInfoExtBean.content)
                itemView.findViewById<View>(R.id.voice_view_chat_right)
                    .setBackgroundResource(R.drawable.anim_chat_voice_right)
                (itemView.findViewById<View>(R.id.voice_view_chat_right).background as AnimationDrawable?)?.start()
                initData.owner.mLastAnimViewRight = itemView.findViewById(R.id.voice_view_chat_right)
                initData.owner.mLastAnimViewRight?.tag = info.chatInfoExtBean.content
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
