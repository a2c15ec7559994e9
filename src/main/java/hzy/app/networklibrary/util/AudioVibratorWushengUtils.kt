/*
 * Gives an optional 200 ms vibration and, when isPlay is set and isWusheng is not, a short beep on
 * the given audio stream.
 */
package hzy.app.networklibrary.util

import android.content.Context
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import android.os.Vibrator

/**
 * 提示音与震动，无声模式下不发声
 */
object AudioVibratorWushengUtils {

    @JvmStatic
    fun playVoice(context: Context, isPlay: Boolean, streamType: Int, isVibrator: Boolean, isWusheng: Boolean) {
        if (isVibrator) {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(200)
        }
        if (isPlay && !isWusheng) {
            val toneGenerator = ToneGenerator(streamType, 80)
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
            // Released 200 ms later, after the 150 ms tone ends, so the generator is freed without
            // cutting the tone.
            Handler(Looper.getMainLooper()).postDelayed({ toneGenerator.release() }, 200L)
        }
    }
}
