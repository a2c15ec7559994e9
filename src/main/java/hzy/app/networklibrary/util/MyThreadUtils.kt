/*
 * Runs a block on the main thread: directly when the caller is already on it, otherwise by posting
 * it to the main looper's queue.
 */
package hzy.app.networklibrary.util

import android.os.Handler
import android.os.Looper

object MyThreadUtils {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * 在主线程执行，已在主线程时直接执行
     */
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}
