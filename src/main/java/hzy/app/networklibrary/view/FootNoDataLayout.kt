/*
 * Shows a fixed, centered "no more" text in gray with dp_16 padding on every side as a list
 * footer. The text spans the full width, and the layout's height follows the text.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

import hzy.app.networklibrary.R

/**
 * 列表底部：没有更多数据
 */
class FootNoDataLayout(mContext: Context, attributeSet: AttributeSet? = null) : FrameLayout(mContext, attributeSet) {

    init {
        val textView = TextView(mContext)
        textView.text = "没有更多了"
        textView.setTextColor(resources.getColor(R.color.gray_9))
        textView.gravity = Gravity.CENTER
        val padding = resources.getDimensionPixelSize(R.dimen.dp_16)
        textView.setPadding(padding, padding, padding, padding)
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
