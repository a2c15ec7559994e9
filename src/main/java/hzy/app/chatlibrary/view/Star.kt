/*
 * Draws five equal slots from left to right. The back drawable fills every slot, and the front
 * drawable is clipped to the lit part of each, so a mark of 3.5 fills three stars and half of the
 * fourth. setMark clamps the mark to 0..5. When touch is allowed, touching rounds the touched
 * position up to whole stars. The measured size comes from the back drawable's intrinsic width.
 */
package hzy.app.chatlibrary.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat

/**
 * 5颗星的等级显示,mark 为点亮的星数(可为小数)
 */
class Star @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val starCount = 5
    private var backDrawable: Drawable? = null
    private var frontDrawable: Drawable? = null
    private var mark = 0f
    private var allowTouch = true

    fun setBackDrawRes(backRes: Int, frontRes: Int) {
        backDrawable = ContextCompat.getDrawable(context, backRes)
        frontDrawable = ContextCompat.getDrawable(context, frontRes)
        // Star size depends on the new back drawable, so layout is requested as well as a redraw.
        requestLayout()
        invalidate()
    }

    fun setMark(mark: Float) {
        // Out-of-range marks are pinned, e.g. 7 becomes 5 and -1 becomes 0.
        this.mark = mark.coerceIn(0f, starCount.toFloat())
        invalidate()
    }

    fun setAllowTouch(allowTouch: Boolean) {
        this.allowTouch = allowTouch
    }

    private fun starSize(): Int {
        val drawable = backDrawable ?: return 0
        // With no back drawable the size is 0; a drawable with no intrinsic width falls back to 12
        // dp, e.g. 36 px at density 3.
        return if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else (12 * resources.displayMetrics.density).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = starSize()
        // Asks for five stars across and one star high, e.g. 200 x 40 px for 40 px stars, and lets
        // resolveSize fit that to the parent's constraints.
        setMeasuredDimension(resolveSize(size * starCount, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // Once laid out, the slot size comes from the actual width, so a wider view draws larger
        // stars, each size x size from the top edge.
        val size = if (width > 0) width / starCount else starSize()
        for (i in 0 until starCount) {
            backDrawable?.apply { setBounds(i * size, 0, (i + 1) * size, size); draw(canvas) }
            // The fraction of star i that is lit: a mark of 3.5 gives 1 for stars 0 to 2, 0.5 for
            // star 3 and 0 for star 4.
            val lit = (mark - i).coerceIn(0f, 1f)
            if (lit > 0f) {
                canvas.save()
                // Clipping to the left part of the slot shows only the lit share of the front
                // drawable; save and restore undo the clip before the next star.
                canvas.clipRect(i * size, 0, i * size + (size * lit).toInt(), size)
                frontDrawable?.apply { setBounds(i * size, 0, (i + 1) * size, size); draw(canvas) }
                canvas.restore()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false when touch is off or the view has no width yet lets the event go to
        // parent views.
        if (!allowTouch || width == 0) return false
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            // x is divided by the slot width and rounded up; with a width of 200, x = 95 gives
            // 2.375 and then 3 stars, and x beyond the right edge is clamped to 5 by setMark.
            setMark(Math.ceil((event.x / (width / starCount.toFloat())).toDouble()).toFloat())
        }
        return true
    }
}
