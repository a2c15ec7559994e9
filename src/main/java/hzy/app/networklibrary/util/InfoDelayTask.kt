/*
 * Timer task used by ExecutorObjInstance to hand a DataInfoBean to a callback on the activity's UI
 * thread after a delay.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish
import java.util.TimerTask

/**
 * 类描述：执行过程的延迟操作
 */
class InfoDelayTask(private val mContext: Activity, private val callBack: ExecutorObjInstance.DelayCallBack, private val info: DataInfoBean) : TimerTask() {

    override fun run() {
        if (contextIsActAndNoFinish(mContext)) {
            mContext.runOnUiThread {
                // Uses ExecutorObjInstance.DelayCallBack, whose callBack receives the bean given
                // at construction.
                callBack.callBack(info)
            }
        }
    }


}
