package prilenix.hzy.wukong.login

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.min
import kotlin.random.Random

/**
 * 滑块验证图：随机位置画出缺口阴影，拖动把拼块移到缺口处，松手时校验
 */
class HuakuaiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    interface onPuzzleListener {
        fun onSuccess()
        fun onFail()
    }

    private var puzzleListener: onPuzzleListener? = null
    private var isDrawShade = true
    private var moveDistance = 0f
    private var targetX = -1f
    private val shadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x99000000.toInt() }
    private val piecePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    private fun pieceSize() = min(width, height) / 4f

    fun setPuzzleListener(listener: onPuzzleListener) {
        puzzleListener = listener
    }

    fun setIsDrawShade(isDrawShade: Boolean) {
        this.isDrawShade = isDrawShade
        invalidate()
    }

    /**
     * 滑块每走一格拼块移动的距离
     */
    fun getAverageDistance(max: Int): Float = if (max <= 0) 0f else (width - pieceSize()) / max

    fun setUnitMoveDistance(distance: Float) {
        moveDistance = distance
        invalidate()
    }

    fun testPuzzle() {
        if (targetX >= 0 && abs(moveDistance - targetX) <= pieceSize() / 8) {
            isDrawShade = false
            invalidate()
            puzzleListener?.onSuccess()
        } else {
            puzzleListener?.onFail()
        }
    }

    fun reSet() {
        moveDistance = 0f
        val size = pieceSize()
        targetX = if (width > size * 2) size + Random.nextFloat() * (width - size * 2) else -1f
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        reSet()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = pieceSize()
        val top = (height - size) / 2
        if (isDrawShade && targetX >= 0) {
            canvas.drawRect(targetX, top, targetX + size, top + size, shadePaint)
        }
        canvas.drawRect(moveDistance, top, moveDistance + size, top + size, piecePaint)
    }
}
