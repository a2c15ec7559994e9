/*
 * Second-callback counterpart of ContextDelayTask, scheduled on ExecutorObjInstance's second timer
 * by the Context overload of delayInvoke.
 */
package hzy.app.networklibrary.util

import android.content.Context
import java.util.TimerTask

/**
 * 类描述：执行过程的第二个延迟操作
 */
class ContextSecondDelayTask(private val mContext: Context?, private val callBack2: ExecutorObj.DelayCallBack) : TimerTask() {

    override fun run() {
        // A null context drops callBack2; nothing else about it is checked.
        if (null != mContext) {
            MyThreadUtils.runOnUiThread {
                callBack2.callBack()
            }
        }
    }


}
