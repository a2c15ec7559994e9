/*
 * Provides two touch listeners that pass raw events to an optional SeekBarEventListener. One sits
 * on the SeekBar itself and leaves the touches to the bar. The other sits on a surrounding layout
 * and forwards each event to the SeekBar with its coordinates moved into the bar, so a touch
 * anywhere in the layout drags it.
 */
package hzy.app.networklibrary.util

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

/**
 * SeekBar自身的触摸：只通知监听，由SeekBar处理
 */
class SeekBarTouchListener(private val listener: StringUtil.SeekBarEventListener?) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        listener?.seekBarEvent(event)
        // Returning false leaves the event to the SeekBar's own handling.
        return false
    }
}

/**
 * SeekBar外层布局的触摸：转给SeekBar，按下布局任意位置都能拖动
 */
class SeekBarLayoutTouchListener(
    private val listener: StringUtil.SeekBarEventListener?,
    private val seekBar: SeekBar
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val rect = Rect()
        seekBar.getHitRect(rect)
        // x is shifted by the bar's left edge and y is pinned to its vertical middle. A touch at x
        // 150, over a bar with left 40 and height 30, becomes (110, 15).
        val seekEvent = MotionEvent.obtain(
            event.downTime, event.eventTime, event.action,
            event.x - rect.left, rect.height() / 2f, event.metaState
        )
        // The listener gets the original event, not the shifted copy.
        listener?.seekBarEvent(event)
        val result = seekBar.onTouchEvent(seekEvent)
        // The copy came from obtain and must be recycled here; the original event belongs to the
        // system.
        seekEvent.recycle()
        return result
    }
}
