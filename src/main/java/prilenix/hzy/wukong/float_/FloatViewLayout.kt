/*
 * A FrameLayout that inflates the chat-room float layout into itself and hands out its image, name
 * and close views by id, so the caller fills them and sets their listeners.
 */
package prilenix.hzy.wukong.float_

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import prilenix.hzy.wukong.R

/**
 * 聊天室最小化后的悬浮窗：房间头像、名字和关闭按钮
 */
class FloatViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Inflating with this as the root attaches the layout and returns this same view; each getter
     * looks its child up again on every call.
     */
    private val view: View = LayoutInflater.from(context).inflate(R.layout.chatroom_item_float_view, this)

    fun getFloatImageView(): View {
        return view.findViewById(R.id.image_view_float)
    }

    fun getNameTextView(): TextView {
        return view.findViewById(R.id.name_text_float)
    }

    fun getCloseImage(): View {
        return view.findViewById(R.id.close_img_float)
    }
}
