/*
 * Robolectric tests for AudioRecorderButton's touch states. Pressing enters recording. Sliding to
 * y -200 enters want-to-cancel, and releasing there goes back to normal with no callback. hold
 * advances time on the main looper: a 3-second recording reports about 3 seconds and an .m4a path,
 * an instant release reports nothing, and 70 seconds ends at MAX_SECONDS without a release.
 */
package hzy.app.chatlibrary.record

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AudioRecorderButtonTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val button = AudioRecorderButton(activity)
    /**
     * Values from the last finish callback; null means it never fired.
     */
    private var finished: Pair<Float, String?>? = null

    init {
        // Attaches the button to the activity's window before any touches.
        activity.setContentView(button)
        button.setAudioRecorderFinishListener(object : AudioRecorderButton.AudioRecorderFinishListener {
            override fun onFinishRecorder(audioSeconds: Float, audioFilePath: String?) {
                finished = audioSeconds to audioFilePath
            }
        })
    }

    private fun touch(action: Int, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Single-pointer event at x 10 and the given y, fed straight to onTouchEvent.
        button.onTouchEvent(MotionEvent.obtain(now, now, action, 10f, y, 0))
    }

    /**
     * Advances the looper clock by the given seconds and runs whatever falls due, standing in for
     * holding the button.
     */
    private fun hold(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun slidingAwayCancelsAndShortPressesAreDropped() {
        touch(MotionEvent.ACTION_DOWN, 10f)
        assertEquals(AudioRecorderButton.STATE_RECORDING, button.state)
        assertEquals("松开 结束", button.text)
        touch(MotionEvent.ACTION_MOVE, -200f)
        assertEquals(AudioRecorderButton.STATE_WANT_TO_CANCEL, button.state)
        // Time spent in the cancel state still produces no callback on release.
        hold(3)
        touch(MotionEvent.ACTION_UP, -200f)
        assertEquals(AudioRecorderButton.STATE_NORMAL, button.state)
        assertNull(finished)

        touch(MotionEvent.ACTION_DOWN, 10f)
        // A press released at once is dropped without a callback.
        touch(MotionEvent.ACTION_UP, 10f)
        assertNull(finished)
    }

    @Test
    fun releaseHandsBackSecondsAndFileAndLongRecordingsStopAtTheLimit() {
        touch(MotionEvent.ACTION_DOWN, 10f)
        hold(3)
        touch(MotionEvent.ACTION_MOVE, -200f)
        // Sliding back down returns to recording, so the release below still counts.
        touch(MotionEvent.ACTION_MOVE, 10f)
        assertEquals(AudioRecorderButton.STATE_RECORDING, button.state)
        touch(MotionEvent.ACTION_UP, 10f)
        assertEquals(3f, finished!!.first, 0.01f)
        assertTrue(finished!!.second!!.endsWith(".m4a"))

        touch(MotionEvent.ACTION_DOWN, 10f)
        // 70 seconds passes MAX_SECONDS, so the button finishes and resets by itself with no
        // ACTION_UP.
        hold(70)
        assertEquals(AudioRecorderButton.MAX_SECONDS, finished!!.first, 0.01f)
        assertEquals(AudioRecorderButton.STATE_NORMAL, button.state)
    }
}
