/*
 * Stacks a grey hint line above a 100 dp pink circular AudioRecorderButton and keeps the hint text
 * in step with the button's state through its onStateChanged callback. It declares its own finish
 * listener interface and wraps it into the button's interface. Callers therefore register through
 * this layout and never touch the inner button.
 */
package hzy.app.chatlibrary.record

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 录音弹窗内容:提示文字 + 按住录音的圆形按钮
 */
class AudioRecorderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface AudioRecorderFinishListener {
        fun onFinishRecorder(audioSeconds: Float, audioFilePath: String?)
    }

    private val tipText = TextView(context)
    private val recorderButton = AudioRecorderButton(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val density = resources.displayMetrics.density
        tipText.text = "按住录音，上滑取消"
        tipText.setTextColor(0xFF999999.toInt())
        addView(tipText)
        recorderButton.setTextColor(Color.WHITE)
        recorderButton.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFFFF5D8C.toInt())
        }
        // 100 dp square, e.g. 200 px at density 2; the oval background fills a square, so it draws
        // a circle.
        val size = (100 * density).toInt()
        addView(recorderButton, LayoutParams(size, size).apply { topMargin = (15 * density).toInt() })
        // The button calls this only on a real state change, so the hint switches between the
        // three texts as the finger moves.
        recorderButton.onStateChanged = { state ->
            tipText.text = when (state) {
                AudioRecorderButton.STATE_RECORDING -> "正在录音，上滑取消"
                AudioRecorderButton.STATE_WANT_TO_CANCEL -> "松开手指，取消发送"
                else -> "按住录音，上滑取消"
            }
        }
    }

    fun setAudioRecorderFinishListener(listener: AudioRecorderFinishListener?) {
        // Passing null clears the button's listener; otherwise a wrapper forwards the seconds and
        // path unchanged, and each call replaces the earlier wrapper.
        recorderButton.setAudioRecorderFinishListener(if (listener == null) null else object : AudioRecorderButton.AudioRecorderFinishListener {
            override fun onFinishRecorder(audioSeconds: Float, audioFilePath: String?) {
                listener.onFinishRecorder(audioSeconds, audioFilePath)
            }
        })
    }
}
