/*
 * A press-and-hold label that records microphone audio as AAC in an MPEG-4 file under a "record"
 * folder in the cache directory. Touching down starts the MediaRecorder and enters the recording
 * state. Moving more than 50 dp above or below the view switches to want-to-cancel, and moving
 * back switches to recording again. Lifting the finger then either discards the file or hands its
 * path and length to the listener. Recording also stops by itself after 60 seconds through a
 * posted runnable, and detaching the view cancels it. Each state change updates the label and
 * calls onStateChanged.
 */
package hzy.app.chatlibrary.record

import android.content.Context
import android.media.MediaRecorder
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.TextView
import android.widget.Toast
import java.io.File

/**
 * 按住说话:按下开始录音,上滑取消,松开结束
 */
open class AudioRecorderButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    interface AudioRecorderFinishListener {
        fun onFinishRecorder(audioSeconds: Float, audioFilePath: String?)
    }

    companion object {
        const val STATE_NORMAL = 1
        const val STATE_RECORDING = 2
        const val STATE_WANT_TO_CANCEL = 3
        const val MIN_SECONDS = 1f
        const val MAX_SECONDS = 60f
    }

    /**
     * Only changeState writes this, and it returns to STATE_NORMAL whenever a recording ends, so
     * STATE_NORMAL means no recorder is active.
     */
    var state = STATE_NORMAL
        private set
    private var listener: AudioRecorderFinishListener? = null
    /**
     * Called only on real state changes with the new state constant; AudioRecorderLayout uses it
     * to update its hint text.
     */
    var onStateChanged: ((Int) -> Unit)? = null
    private var recorder: MediaRecorder? = null
    private var filePath: String? = null
    private var startTime = 0L
    /**
     * The slide-to-cancel margin is 50 dp in pixels, e.g. 150 px at density 3.
     */
    private val cancelDistance = 50 * resources.displayMetrics.density
    /**
     * Ends the recording as not cancelled, so a clip that reaches the limit is still delivered.
     */
    private val maxRunnable = Runnable { finishRecord(false) }

    init {
        gravity = Gravity.CENTER
        text = "按住 说话"
    }

    fun setAudioRecorderFinishListener(listener: AudioRecorderFinishListener?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // The state changes only when the recorder really started; on failure it stays normal,
            // and the move, up and cancel branches ignore the rest of the gesture.
            MotionEvent.ACTION_DOWN -> if (startRecord()) changeState(STATE_RECORDING)
            MotionEvent.ACTION_MOVE -> if (state != STATE_NORMAL) {
                // event.y is measured from the view's top; with a 300 px tall view and a 150 px
                // margin, y below -150 or above 450 counts as outside.
                val outside = event.y < -cancelDistance || event.y > height + cancelDistance
                changeState(if (outside) STATE_WANT_TO_CANCEL else STATE_RECORDING)
            }
            // Lifting the finger while in want-to-cancel discards the clip; lifting it while
            // recording sends the clip.
            MotionEvent.ACTION_UP -> if (state != STATE_NORMAL) finishRecord(state == STATE_WANT_TO_CANCEL)
            // A cancelled gesture, e.g. when a parent intercepts the touch, always discards the
            // recording.
            MotionEvent.ACTION_CANCEL -> if (state != STATE_NORMAL) finishRecord(true)
        }
        // Consuming every event keeps the rest of the gesture coming to this view even when
        // recording could not start.
        return true
    }

    private fun startRecord(): Boolean {
        // Uses the internal cache directory when external storage gives no cache directory (null).
        val dir = File(context.externalCacheDir ?: context.cacheDir, "record")
        dir.mkdirs()
        // Named by the current time in milliseconds, so each press writes a new file.
        val file = File(dir, "${System.currentTimeMillis()}.m4a")
        return try {
            recorder = MediaRecorder().apply {
                // Assigning the field here, before prepare and start can throw, lets the catch
                // block release a partly set-up recorder; the outer assignment happens only if
                // start succeeds.
                recorder = this
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
            filePath = file.absolutePath
            startTime = SystemClock.elapsedRealtime()
            // The auto-stop is posted on the view's handler and removed again in finishRecord.
            postDelayed(maxRunnable, (MAX_SECONDS * 1000).toLong())
            true
        } catch (e: Exception) {
            e.printStackTrace()
            // Frees whatever recorder was created before the failure so the microphone is not
            // held.
            recorder?.release()
            recorder = null
            Toast.makeText(context, "录音失败，请检查录音权限", Toast.LENGTH_SHORT).show()
            false
        }
    }

    private fun finishRecord(cancel: Boolean) {
        removeCallbacks(maxRunnable)
        // Length is measured from startTime and capped at 60; e.g. 61.2 s elapsed gives 60, and
        // 3.4 s stays 3.4.
        val seconds = Math.min(MAX_SECONDS, (SystemClock.elapsedRealtime() - startTime) / 1000f)
        try {
            // stop can throw, for instance when called very soon after start; it is caught so that
            // release and the state reset below still run.
            recorder?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        recorder?.release()
        recorder = null
        changeState(STATE_NORMAL)
        // The path is taken and filePath cleared before the branch, so each recording is finished
        // at most once.
        val path = filePath
        filePath = null
        // A cancelled clip is deleted without a message; a clip shorter than 1 s, e.g. 0.8 s, is
        // deleted and the "too short" toast is shown.
        if (cancel || seconds < MIN_SECONDS) {
            path?.let { File(it).delete() }
            if (!cancel) Toast.makeText(context, "录音时间过短", Toast.LENGTH_SHORT).show()
            return
        }
        // The listener gets the length in seconds as a float together with the file path, and the
        // file is left on disk for the listener.
        listener?.onFinishRecorder(seconds, path)
    }

    private fun changeState(newState: Int) {
        // Skips repeated ACTION_MOVE updates to the same state, so the text and callback change
        // only on a real transition.
        if (state == newState) return
        state = newState
        text = when (newState) {
            STATE_RECORDING -> "松开 结束"
            STATE_WANT_TO_CANCEL -> "松开手指，取消发送"
            else -> "按住 说话"
        }
        onStateChanged?.invoke(newState)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ending the recording as cancelled when the view leaves the window releases the recorder
        // and deletes the partial file.
        if (state != STATE_NORMAL) finishRecord(true)
    }
}
