/*
 * Draws a slider puzzle with plain rectangles: a grey track, a dark gap at a random spot and a
 * white piece at moveDistance. The host feeds slider progress through setUnitMoveDistance, for
 * example progress times getAverageDistance(max), and then calls testPuzzle. A match hides the gap
 * and calls onSuccess; a miss calls onFail. reSet picks a new gap and returns the piece to 0.
 */
package prilenix.hzy.wukong.login

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import hzy.app.networklibrary.util.AppUtil
import kotlin.math.abs
import kotlin.random.Random

/**
 * 滑块拼图验证：滑块移到缺口位置即通过
 */
class HuakuaiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface onPuzzleListener {
        fun onSuccess()
        fun onFail()
    }

    private val pieceSize = AppUtil.dp2px(48f)
    /**
     * The allowed miss on either side of the gap, in pixels.
     */
    private val tolerance = AppUtil.dp2px(6f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var puzzleListener: onPuzzleListener? = null
    private var isDrawShade = true
    private var moveDistance = 0f

    /**
     * 缺口左边距占可移动距离的比例
     */
    private var targetRatio = randomRatio()

    /**
     * Between 0.3 and 0.9, so the gap never sits at the start or flush with the end.
     */
    private fun randomRatio() = 0.3f + Random.nextFloat() * 0.6f

    /**
     * Track width minus one piece, never negative; for example, 300px wide with a 144px piece
     * gives 156.
     */
    private fun maxDistance() = (width - pieceSize).coerceAtLeast(0).toFloat()

    /**
     * Worked out from the current width each time, so it follows resizes.
     */
    private fun targetX() = maxDistance() * targetRatio

    fun setPuzzleListener(listener: onPuzzleListener) {
        puzzleListener = listener
    }

    /**
     * 滑动条每一格对应的移动距离
     */
    fun getAverageDistance(max: Int): Float = if (max <= 0) 0f else maxDistance() / max

    fun setUnitMoveDistance(distance: Float) {
        // Clamped to the track so the piece cannot leave the view.
        moveDistance = distance.coerceIn(0f, maxDistance())
        invalidate()
    }

    fun setIsDrawShade(isDrawShade: Boolean) {
        this.isDrawShade = isDrawShade
        invalidate()
    }

    fun testPuzzle() {
        // For example, with a target of 100 and a tolerance of 18px, 85 passes and 80 fails.
        if (abs(moveDistance - targetX()) <= tolerance) {
            isDrawShade = false
            invalidate()
            puzzleListener?.onSuccess()
        } else {
            puzzleListener?.onFail()
        }
    }

    fun reSet() {
        targetRatio = randomRatio()
        moveDistance = 0f
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // Width takes whatever size is offered; height asks for three piece heights unless the
        // parent fixes or caps it.
        setMeasuredDimension(w, resolveSize(pieceSize * 3, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Centres the gap and the piece vertically.
        val top = (height - pieceSize) / 2f
        paint.color = Color.LTGRAY
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        if (isDrawShade) {
            paint.color = Color.DKGRAY
            canvas.drawRect(targetX(), top, targetX() + pieceSize, top + pieceSize, paint)
        }
        paint.color = Color.WHITE
        canvas.drawRect(moveDistance, top, moveDistance + pieceSize, top + pieceSize, paint)
    }
}
