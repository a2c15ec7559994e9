/*
 * Runs a listener on the activity's main thread at a fixed period, using a java.util.Timer. Only
 * one timer is held: starting again cancels the previous one, and cancelTime stops it and can be
 * called when nothing is running.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import java.util.Timer
import java.util.TimerTask

/**
 * 类描述：定时器，回调在主线程
 */
class TimerUtil(private val listener: TimerListener) {

    private var timer: Timer? = null

    /**
     * 开始计时，重复调用会先取消之前的计时
     */
    fun startTimer(mContext: Activity, delay: Long, period: Long) {
        cancelTime()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // Ticks are skipped while the activity is finishing or destroyed, but the
                    // timer keeps running until cancelTime is called.
                    if (!mContext.isFinishing && !mContext.isDestroyed) {
                        mContext.runOnUiThread { listener.periodTime() }
                    }
                }
            }, delay, period)
        }
    }

    fun cancelTime() {
        timer?.cancel()
        timer = null
    }

    interface TimerListener {
        fun periodTime()
    }
}
