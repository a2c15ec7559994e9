/*
 * Inflates chatroom_item_room_person_list into this FrameLayout at full width and wrapped height.
 * It looks up the three voice_tip views once in init, so setVoiceStyle can restyle them later
 * without searching again.
 */
package prilenix.hzy.wukong.chatroom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import prilenix.hzy.wukong.R

class MaiweiViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private lateinit var view : View

    private lateinit var voice_tip_view : View
    private lateinit var voice_tip_view_jiazu : View
    private lateinit var voice_tip_view_jiazu_xinren : View

    init {
        init(context)
    }

    private fun init(mContext: Context) {
        view = LayoutInflater.from(mContext).inflate(R.layout.chatroom_item_room_person_list ,this)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        view.layoutParams = ViewGroup.LayoutParams(-1, -2)
        voice_tip_view = view.findViewById(R.id.voice_tip_view)
        voice_tip_view_jiazu = view.findViewById(R.id.voice_tip_view_jiazu)
        voice_tip_view_jiazu_xinren = view.findViewById(R.id.voice_tip_view_jiazu_xinren)
    }

    /**
     * Gives all three cached views the same circle_white_alpha background; init runs from the
     * constructor, so those fields are already assigned on any constructed instance.
     */
    fun setVoiceStyle() {
        voice_tip_view_jiazu.setBackgroundResource(R.drawable.circle_white_alpha)
        voice_tip_view_jiazu_xinren.setBackgroundResource(R.drawable.circle_white_alpha)
        voice_tip_view.setBackgroundResource(R.drawable.circle_white_alpha)
    }
}
