package hzy.app.networklibrary.util

import android.content.Context
import android.media.ToneGenerator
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
            ToneGenerator(streamType, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150)
        }
    }
}
