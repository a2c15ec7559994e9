/*
 * Inflates chat_room_layout_xueliang_result into this FrameLayout and gives callers its result
 * text view through resultText.
 */
package prilenix.hzy.wukong.chatroom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

class LayoutXueliangResult @JvmOverloads constructor(mContext: Context, attributeSet: AttributeSet? = null) : FrameLayout(mContext, attributeSet) {
    private lateinit var view : View

    init {
        init(mContext)
    }

    private fun init(mContext: Context) {
        // Since this is the root, inflate returns this layout, so the WRAP_CONTENT params apply to
        // the container itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.chat_room_layout_xueliang_result ,this)
        view.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Each read performs a fresh findViewById lookup; the TextViewApp is returned typed as a
     * TextView.
     */
    val resultText: TextView
        get() = view.findViewById<TextViewApp>(R.id.result_tip_text_item_xueliang)
}
