/*
 * Vertical wheel whose scroll position offsetY is in pixels, with item i centred when offsetY
 * equals i times itemHeight. Touch drags move offsetY directly. On release a Scroller flings or
 * eases to the nearest row, and scrollRunnable steps it each animation frame until it stops. Then
 * settle snaps to a row and reports a changed index through onItemSelected. Setting items or
 * currentItem in code jumps straight to the row without that callback.
 */
package hzy.app.pickerview.wheelview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import hzy.app.pickerview.model.IPickerViewData
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 滚轮,滑动停止后选中居中的一项
 */
class WheelView(context: Context) : View(context) {

    private val density = resources.displayMetrics.density
    private val itemHeight = (44 * density).toInt()
    private val visibleCount = 7
    private val textSize = 17 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val scroller = Scroller(context)
    private val minFling = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private var velocityTracker: VelocityTracker? = null
    private var lastY = 0f
    private var offsetY = 0

    var centerTextColor = 0xFF333333.toInt()
    var label = ""
    var onItemSelected: ((Int) -> Unit)? = null

    var items: List<*> = emptyList<Any>()
        set(value) {
            field = value
            // Re-runs the currentItem setter so the index is clamped to the new list and offsetY
            // is reset; an empty list leaves index 0.
            currentItem = currentItem
        }

    var currentItem = 0
        set(value) {
            // max(0, …) keeps the range valid for an empty list.
            field = value.coerceIn(0, max(0, items.size - 1))
            // Stopping a running fling first keeps a later animation frame from overwriting this
            // offset.
            scroller.forceFinished(true)
            offsetY = field * itemHeight
            invalidate()
        }

    private val scrollRunnable = object : Runnable {
        override fun run() {
            if (scroller.computeScrollOffset()) {
                offsetY = scroller.currY
                invalidate()
                postOnAnimation(this)
            } else {
                // Reached once computeScrollOffset reports the scroll finished.
                settle()
            }
        }
    }

    private fun maxOffset() = max(0, items.size - 1) * itemHeight

    private fun settle() {
        // Example with itemHeight 132: offsetY 400 is 3.03 rows, rounding to index 3 and offset
        // 396.
        val index = (offsetY.toFloat() / itemHeight).roundToInt().coerceIn(0, max(0, items.size - 1))
        offsetY = index * itemHeight
        invalidate()
        // Only a real change fires the callback; setting currentItem here snaps offsetY again,
        // which leaves it on the same row.
        if (index != currentItem) {
            currentItem = index
            onItemSelected?.invoke(index)
        }
    }

    fun itemText(index: Int): String {
        val item = items[index]
        // The label is appended to every item, e.g. 5 with label 月 shows 5月.
        return (if (item is IPickerViewData) item.getPickerViewText() ?: "" else item.toString()) + label
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is always seven rows; width defaults to 80dp unless the parent's spec fixes it.
        setMeasuredDimension(resolveSize((80 * density).toInt(), widthMeasureSpec), itemHeight * visibleCount)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false declines the whole gesture while there is nothing to scroll.
        if (items.isEmpty()) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                // Stops a running fling and its frame callback so the drag starts from where the
                // wheel currently is.
                removeCallbacks(scrollRunnable)
                lastY = event.y
                // Keeps a scrolling parent from taking over vertical drags.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving the finger up makes lastY - y positive and raises offsetY, bringing later
                // items to the centre; the result is clamped to the first and last rows.
                offsetY = (offsetY + (lastY - event.y).toInt()).coerceIn(0, maxOffset())
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000)
                val velocityY = tracker.yVelocity.toInt()
                tracker.recycle()
                velocityTracker = null
                if (abs(velocityY) > minFling) {
                    // The velocity is negated because offsetY grows opposite to finger motion.
                    scroller.fling(0, offsetY, 0, -velocityY, 0, 0, 0, maxOffset())
                    // Snapping the fling's end to a row keeps settle from jumping at the end;
                    // rounding stays within maxOffset because maxOffset is a whole number of rows.
                    scroller.finalY = (scroller.finalY.toFloat() / itemHeight).roundToInt() * itemHeight
                } else {
                    // A slow release eases to the nearest row within 200ms.
                    val target = (offsetY.toFloat() / itemHeight).roundToInt() * itemHeight
                    scroller.startScroll(0, offsetY, 0, target - offsetY, 200)
                }
                postOnAnimation(scrollRunnable)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        paint.color = 0xFFE5E5E5.toInt()
        paint.strokeWidth = density
        canvas.drawLine(0f, centerY - itemHeight / 2f, width.toFloat(), centerY - itemHeight / 2f, paint)
        canvas.drawLine(0f, centerY + itemHeight / 2f, width.toFloat(), centerY + itemHeight / 2f, paint)
        // Visible rows plus one spare on each side. Example: height 924, itemHeight 132 and
        // offsetY 396 give first 0 and last min(size - 1, 7).
        val first = max(0, (offsetY - height / 2) / itemHeight - 1)
        // With no items last is -1 and no text is drawn.
        val last = min(items.size - 1, (offsetY + height / 2) / itemHeight + 1)
        for (i in first..last) {
            val dy = i * itemHeight - offsetY
            // Distance from the centre as a 0..1 fraction of half the height; at the edge, text
            // shrinks to 75% size and 40% alpha.
            val distance = min(1f, abs(dy) / centerY)
            // Only the row within half a row of the centre gets centerTextColor.
            paint.color = if (abs(dy) < itemHeight / 2) centerTextColor else 0xFFAAAAAA.toInt()
            paint.textSize = textSize * (1 - distance * 0.25f)
            paint.alpha = (255 * (1 - distance * 0.6f)).toInt()
            // Subtracting half of descent + ascent centres the glyphs vertically on the row's
            // centre line.
            canvas.drawText(itemText(i), width / 2f, centerY + dy - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }
}
