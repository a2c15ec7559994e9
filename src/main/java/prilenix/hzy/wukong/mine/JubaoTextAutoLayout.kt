/*
 * A LinearLayout that inflates main_item_jubao_content_list into itself when it is built. It lets
 * callers resize the inner text_item_auto_layout and reach the text_item_auto TextView.
 */
package prilenix.hzy.wukong.mine

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh

import prilenix.hzy.wukong.R

class JubaoTextAutoLayout(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private lateinit var view: View


    init {
        init(context)
    }

    private fun init(mContext: Context) {
        // Because a parent is passed, inflate attaches the item layout to this view and returns
        // this view itself, so view refers to this layout.
        view = LayoutInflater.from(mContext)
            .inflate(R.layout.main_item_jubao_content_list, this)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }


    fun setTextItemWh(
        width: Int = (AppUtil.getDisplayW() - AppUtil.dp2px(12f) * 3) / 2,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    ) {
        view.findViewById<LinearLayout>(R.id.text_item_auto_layout)
            .viewSetLayoutParamsWh(width, height)
    }

    fun getTextItem(): TextView {
        return view.findViewById(R.id.text_item_auto)
    }
}
