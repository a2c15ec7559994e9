/*
 * Timer task for the optional second callback, scheduled on ExecutorObjInstance's second timer,
 * which is replaced only when a new second callback arrives.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish
import java.util.TimerTask

/**
 * 类描述：执行过程的第二个延迟操作
 */
class ActivitySecondDelayTask(private val mContext: Activity, private val callBack2: ExecutorObj.DelayCallBack) : TimerTask() {

    override fun run() {
        // Same fire-time check as the first task; a rejected activity skips callBack2.
        if (contextIsActAndNoFinish(mContext)) {
            mContext.runOnUiThread {
                callBack2.callBack()
            }
        }
    }


}
