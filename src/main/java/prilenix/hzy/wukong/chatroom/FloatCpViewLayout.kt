/*
 * A FrameLayout that inflates the floating CP message layout into itself and exposes its two
 * images, its scrolling text and its container. Each accessor looks up its child view again on
 * every read.
 */
package prilenix.hzy.wukong.chatroom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MarqueeText

import prilenix.hzy.wukong.R

class FloatCpViewLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private lateinit var view: View

    init {
        init(context)
    }

    /**
     * inflate with a root attaches the views and returns this layout, so the params set next apply
     * to this layout itself.
     */
    private fun init(mContext: Context) {
        view = LayoutInflater.from(mContext).inflate(R.layout.chatroom_item_float_cp_view, this)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    val floatImage: CircleImageView
        get() = view.findViewById(R.id.image_view_float)

    val floatImageRight: CircleImageView
        get() = view.findViewById(R.id.image_view_right_float)

    /**
     * The view is looked up as MarqueeText but exposed only as a TextView.
     */
    val floatContentText: TextView
        get() = view.findViewById<MarqueeText>(R.id.content_tip_text_float)

    val floatLayout: FrameLayout
        get() = view.findViewById(R.id.float_view_msg_layout)

}
