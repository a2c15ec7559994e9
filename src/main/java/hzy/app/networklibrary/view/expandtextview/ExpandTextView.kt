/*
 * TextView that cuts long text to a line limit and ends it with a clickable label, or shows the
 * full text with a collapse label. Callers pass the view width to initWidth, set the limit with
 * setMaxLines, then call setCloseText or setExpandText. Both measure the text with a StaticLayout
 * at the inner width, and leave the text unchanged when it fits or the width is unknown. A label
 * click reaches the listener with isExpand true from the collapsed label and false from the
 * expanded one.
 */
package hzy.app.networklibrary.view.expandtextview

import android.content.Context
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import hzy.app.networklibrary.R

/**
 * 可展开收起的文字：超过maxLines行时，收起状态末尾显示“全文”，展开状态末尾显示“收起”，点击后回调按钮监听
 */
class ExpandTextView(mContext: Context, attributeSet: AttributeSet? = null) : TextView(mContext, attributeSet) {

    interface OnButtonClickListener {
        /**
         * @param isExpand 点击后是否为展开状态
         */
        fun onButtonClick(isExpand: Boolean)

        /**
         * The empty default body lets implementers leave this out.
         */
        fun onClickTag(which: Int, download: String?) {}
    }

    private var mWidth = 0
    private var mMaxLines = Int.MAX_VALUE
    private var mButtonClickListener: OnButtonClickListener? = null

    init {
        // ClickableSpan receives taps only when a link movement method is set.
        movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 控件宽度，用于计算文字行数
     */
    fun initWidth(width: Int) {
        mWidth = width
    }

    /**
     * The value is kept for measuring and is not passed to TextView, so the view draws every line
     * it is given; only this class's truncation applies the limit.
     */
    override fun setMaxLines(maxLines: Int) {
        mMaxLines = maxLines
    }

    fun setmButtonClickListener(listener: OnButtonClickListener?) {
        mButtonClickListener = listener
    }

    fun setCloseText(text: CharSequence?) {
        val content = text ?: ""
        val layout = createLayout(content)
        if (layout == null || layout.lineCount <= mMaxLines) {
            setText(content)
            return
        }
        val button = "...全文"
        var end = layout.getLineEnd(mMaxLines - 1)
        // The layout is non-null here because the width check has already passed for the first
        // layout.
        while (end > 0 && createLayout(SpannableStringBuilder(content.subSequence(0, end)).append(button))!!.lineCount > mMaxLines) {
            end--
        }
        setText(appendButton(content.subSequence(0, end), button, true))
    }

    fun setExpandText(text: CharSequence?) {
        val content = text ?: ""
        val layout = createLayout(content)
        if (layout == null || layout.lineCount <= mMaxLines) {
            setText(content)
            return
        }
        setText(appendButton(content, " 收起", false))
    }

    private fun createLayout(text: CharSequence): Layout? {
        // Horizontal padding is excluded. A width of zero or less, for example before initWidth is
        // called, gives null, and callers treat null as "fits".
        val width = mWidth - paddingLeft - paddingRight
        if (width <= 0) return null
        // A TextPaint copied from the view's paint makes the measurement use the same text size
        // and typeface as drawing.
        return StaticLayout.Builder.obtain(text, 0, text.length, TextPaint(paint), width).build()
    }

    private fun appendButton(text: CharSequence, button: String, isExpand: Boolean): CharSequence {
        val builder = SpannableStringBuilder(text)
        val start = builder.length
        builder.append(button)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                mButtonClickListener?.onButtonClick(isExpand)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.main_color)
                ds.isUnderlineText = false
            }
        }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }
}
