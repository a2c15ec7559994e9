/*
 * Creates the chat message adapter for one conversation. It picks group or one-to-one layouts by
 * isGroup and passes them, with the time-divider layout and any extraItems, to
 * ChatRecyclerAdapterCustom in a fixed positional order. The returned anonymous subclass wraps
 * each inflated view in a MainViewHolder. When a holder is attached, it compares the holder's
 * adapter position with the firstVisiblePos and lastVisiblePos held on the receiver.
 */
package hzy.app.chatlibrary.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.chatlibrary.R
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getUserId

/**
 * Builds the chat list adapter: picks the view type of each message and
 * handles view holders being attached to the window.
 */
fun ChatRecyclerDataCustom.initData(mContext: BaseActivity, list: ArrayList<ChatInfoBean>, isGroup: Boolean,
                                    extraItems: List<Any?>? = null): ChatRecyclerAdapterCustom {

    //发送
    val layout_text_recived = if (isGroup) R.layout.gp_list_item_text_sent else
        R.layout.list_item_text_sent
    val layout_image_recived = if (isGroup) R.layout.gp_list_item_image_sent else
        R.layout.list_item_image_sent
    val layout_voice_recived = if (isGroup) R.layout.gp_list_item_voice_sent else
        R.layout.list_item_voice_sent

    // Only the text, image, voice and audio/video pairs switch on isGroup; every lx_ and chatlux_
    // layout below is the same for group and one-to-one chats.
    val layout__audio_video = if (isGroup) R.layout.gp_chat_msg_audio_video_sent else
        R.layout.chat_msg_audio_video_sent

    //接受
    val layout_text_sent = if (isGroup) R.layout.gp_list_item_text_received else
        R.layout.list_item_text_received
    val layout_image_sent = if (isGroup) R.layout.gp_list_item_image_received else
        R.layout.list_item_image_received
    val layout_voice_sent = if (isGroup) R.layout.gp_list_item_voice_received else
        R.layout.list_item_voice_received
    val layout__audio_video_send = if (isGroup) R.layout.gp_chat_msg_audio_video_received else
        R.layout.chat_msg_audio_video_received

    // These pairs are passed positionally, so swapping two arguments swaps which layout fills that
    // slot in the adapter.
    val lx_tanwu_send = R.layout.chat_lx_tanwu_item_right
    val lx_tanwu_recived = R.layout.chat_lx_tanwu_item_left

    val lx_yuepai_send = R.layout.chat_lx_yuepai_item_right
    val lx_yuepai_recived = R.layout.chat_lx_yuepai_item_left

    val lx_head_recived = R.layout.chat_lx_head_item_left
    val lx_head_send = R.layout.chat_lx_head_item_right


    // Here the *_sent names hold left layouts and the *_recived names hold right ones, unlike the
    // tanwu and gift pairs.
    val lx_location_sent = R.layout.chat_lx_gps_item_left
    val lx_location_recived = R.layout.chat_lx_gps_item_right


    val lx_gift_sent = R.layout.chat_lx_gift_item_right
    val lx_gift_recived = R.layout.chat_lx_gift_item_left


    val lx_jineng_sent = R.layout.chat_lx_jineng_item_left
    val lx_jineng_recived = R.layout.chat_lx_jineng_item_right

    val lx_biaoba_sent = R.layout.chat_lx_badge_item_left
    val lx_biaoba_recived = R.layout.chat_lx_badge_item_right

    val chatlux_room_recived = R.layout.layout_chatlux_invite_room_item_left
    val chatlux_room_sent = R.layout.layout_chatlux_invite_room_item_right
    // Argument order is the contract with ChatRecyclerAdapterCustom: the time-divider layout is
    // ninth and extraItems is last.
    return object : ChatRecyclerAdapterCustom(
            layout_text_recived,
            layout_image_recived,
            layout_voice_recived,
            layout_text_sent,
            layout_image_sent,
            layout_voice_sent,
            layout__audio_video, layout__audio_video_send, R.layout.chat_list_message_time, lx_tanwu_send, lx_tanwu_recived, lx_yuepai_send, lx_yuepai_recived
            , lx_head_recived, lx_head_send
            , lx_location_sent, lx_location_recived
            , lx_gift_sent, lx_gift_recived, lx_jineng_sent, lx_jineng_recived, lx_biaoba_sent, lx_biaoba_recived, chatlux_room_recived, chatlux_room_sent, extraItems) {

        /**
         * Every view type is wrapped in the same MainViewHolder.
         */
        override fun getViewHolder(view: View): RecyclerView.ViewHolder {
            return MainViewHolder(view)
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            // 0 means visibility unknown, 1 inside the recorded visible range, 2 outside it.
            var lastVis: Int = 0 //默认是无法判断，也就是屏幕外
            if (holder is MainViewHolder) {
                val position: Int = holder.getAdapterPosition()
                // Rejects RecyclerView.NO_POSITION (-1) and any index past the end of list, so the
                // list read below cannot go out of bounds.
                if (position >= 0 && position < list.size) {
                    // When both bounds are 0 or below, no range is taken as recorded and lastVis
                    // stays 0. For example, first=0 and last=0 leave position 0 at 0.
                    if (!(this@initData.firstVisiblePos <= 0 && this@initData.lastVisiblePos <= 0)) {
                        // The range is inclusive: with first=3 and last=7, positions 3 and 7 give
                        // 1, and position 8 gives 2.
                        if (position in this@initData.firstVisiblePos..this@initData.lastVisiblePos) { // 此条目应该是可见的
                            lastVis = 1
                        } else { // 此条目应该是不可见的
                            lastVis = 2
                        }
                    }

                    // Reads the message for this position, which the check above keeps within
                    // list.
                    val bean: ChatInfoBean = list[position] as ChatInfoBean
                }


            }
        }


    }
}
