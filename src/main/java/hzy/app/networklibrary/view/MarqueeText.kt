/*
 * Single-line TextView whose text scrolls as a marquee without end; it always reports itself
 * focused, so the marquee runs without real focus.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

/**
 * 跑马灯TextView：始终视为获得焦点，单行循环滚动
 */
class MarqueeText(mContext: Context, attributeSet: AttributeSet? = null) : TextView(mContext, attributeSet) {

    init {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
    }

    override fun isFocused(): Boolean = true
}
