/*
 * Inflates a floating-message layout into this FrameLayout and exposes three of its child views as
 * read-only properties. No view is cached: each getter runs findViewById on every access, so a
 * caller that uses a view often can keep the returned reference.
 */
package prilenix.hzy.wukong.chatroom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import hzy.app.networklibrary.view.MarqueeText
import prilenix.hzy.wukong.R

class FloatHongbaoViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private lateinit var view : View

    init {
        init(context)
    }

    private fun init(mContext: Context) {
        // Because this is passed as the root, the content is attached here and view is this layout
        // itself; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        view = LayoutInflater.from(mContext).inflate(R.layout.chatroom_item_float_hongbao_view ,this)
        view.layoutParams = ViewGroup.LayoutParams(-1, -2)
    }

    val floatContentText: TextView
        get() = view.findViewById<MarqueeText>(R.id.content_tip_text_float)

    val floatImageQiang: ImageView
        get() = view.findViewById(R.id.qianghongbao_tip_img_float)

    val floatLayout: LinearLayout
        get() = view.findViewById(R.id.float_view_msg_layout)
}
