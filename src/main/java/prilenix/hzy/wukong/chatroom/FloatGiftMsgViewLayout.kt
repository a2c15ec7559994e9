/*
 * Builds a floating gift message by inflating chatroom_item_float_gift_msg_view into this
 * FrameLayout at construction and exposing its container, circular image, name, content, gift
 * count and gift image as read-only properties. Every getter calls findViewById on each access, so
 * nothing is cached, and all lookups rely on view having been set by the init block.
 */
package prilenix.hzy.wukong.chatroom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R

/**
 * Description: 浮窗礼物样式Layout
 */
class FloatGiftMsgViewLayout(context: Context,attrs: AttributeSet?=null):FrameLayout(context,attrs) {

    private lateinit var view: View

    init {
        init(context)
    }

    private fun init(mContext: Context) {
        view = LayoutInflater.from(mContext).inflate(R.layout.chatroom_item_float_gift_msg_view, this)
        // Both dimensions wrap content, so the message sizes to its text and images instead of
        // stretching to the parent's width.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    val floatLayout: FrameLayout
        get() = view.findViewById<FrameLayout>(R.id.float_view_msg_layout)

    val floatImageView: CircleImageView
        get() = view.findViewById<CircleImageView>(R.id.float_view_msg)

    val floatNameText: TextView
        get() = view.findViewById<TextViewApp>(R.id.name_text_float_msg)

    val floatContentText: TextView
        get() = view.findViewById<TextViewApp>(R.id.content_text_float_msg)

    val giftNumFloatText: TextView
        get() = view.findViewById<TextViewApp>(R.id.gift_num_text_float_msg)

    val giftFloatImage: ImageView
        get() = view.findViewById<ImageView>(R.id.gift_img_float_msg)

}
