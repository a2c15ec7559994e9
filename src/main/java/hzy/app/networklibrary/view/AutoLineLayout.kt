/*
 * Arranges visible children left to right and starts a new row when the next child would pass the
 * content width. onMeasure and onLayout apply the same wrap test, so rows agree between the two
 * passes as long as the final width equals the measured spec size.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * 自动换行布局：子View从左到右排列，一行放不下时换到下一行
 */
class AutoLineLayout(mContext: Context, attributeSet: AttributeSet? = null) : ViewGroup(mContext, attributeSet) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var height = 0
        var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The lineWidth > 0 test puts a child wider than the row on a row of its own instead
            // of leaving an empty one. With a 300 px row and children of 120, 120 and 120 px, the
            // third child starts a new row because 360 > 300.
            if (lineWidth > 0 && lineWidth + child.measuredWidth > maxWidth) {
                height += lineHeight
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += child.measuredWidth
            lineHeight = maxOf(lineHeight, child.measuredHeight)
            width = maxOf(width, lineWidth)
        }
        // Adds the last row, which the loop never closes.
        height += lineHeight
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight
                lineHeight = 0
            }
            child.layout(paddingLeft + x, y, paddingLeft + x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
