/*
 * Builds a full-width floating banner by inflating the chatroom_item_float_damowang_view layout
 * into this FrameLayout, then exposes its expanded container, icon and two text views as
 * properties. Inflation runs once at construction, and each property looks its child up again on
 * every read.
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

import hzy.app.networklibrary.view.MarqueeText
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R

class FloatDamowangViewLayout(context: Context,attrs: AttributeSet?=null): FrameLayout(context,attrs){

    private lateinit var view: View

    init {
        init(context)
    }

    private fun init(mContext: Context) {
        // With this as root, inflate attaches the children and returns this layout itself, so view
        // is the FrameLayout, not a separate child.
        view = LayoutInflater.from(mContext).inflate(R.layout.chatroom_item_float_damowang_view, this)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    //展开的layout
    val floatLayout: FrameLayout
        get() = view.findViewById<FrameLayout>(R.id.float_view_msg_layout)

    //进入图标
    val floatJinruImage: ImageView
        get() = view.findViewById<ImageView>(R.id.jinru_tip_img_float)

    //进入文字
    val floatContentText: TextView
        get() = view.findViewById<TextViewApp>(R.id.content_tip_text_float)

    //中奖
    val floatContentTextJiangli: TextView
        get() = view.findViewById<MarqueeText>(R.id.content_tip_text_float_jiangli)
}
