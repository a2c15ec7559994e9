package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import hzy.app.networklibrary.basbean.DataInfoBean
import java.util.Timer

/**
 * 类描述：延迟执行工具类
 */
class ExecutorObjInstance {

    /**
     * Each timer holds one pending task; scheduling into a slot cancels whatever was pending
     * there.
     */
    private var timer: Timer? = null

    private var timer2: Timer? = null


    /***
     * 取消所有的定时器
     */
    fun destroy() {
        // Cancels both slots; call this when the owner goes away so no callback fires afterwards.
        timer?.cancel()
        timer2?.cancel()
    }


    /***
     * 取消待执行的任务，同[destroy]
     */
    fun removeCallbacks(runnable: Runnable?) = destroy()


    /***
     * 延迟执行
     * @param mContext Activity 上下文
     * @param delayTime Long 延迟执行毫秒值
     * @param callBack DelayCallBack 执行函数
     */
    fun delayInvoke(mContext: Activity, delayTime: Long, callBack: ExecutorObj.DelayCallBack) {
        // Only the latest call runs; a cancelled Timer cannot be rescheduled, so a new one is
        // made.
        timer?.cancel()
        timer = Timer()
        timer?.schedule(ActivityDelayTask(mContext, callBack), delayTime)
    }

    /***
     * 延迟执行两个函数
     * @param mContext Activity 上下文
     * @param delayTime Long 延迟执行毫秒值
     * @param callBack DelayCallBack 执行函数
     * @param delayTime2 Long 第二个函数延迟执行毫秒值
     * @param callBack2 DelayCallBack? 第二个执行函数
     */
    fun delayInvoke(mContext: Activity, delayTime: Long, callBack: ExecutorObj.DelayCallBack, delayTime2: Long, callBack2: ExecutorObj.DelayCallBack?) {
        timer?.cancel()
        timer = Timer()
        timer?.schedule(ActivityFirstDelayTask(mContext, callBack), delayTime)
        // The second slot is touched only when callBack2 is given, so an earlier pending second
        // task otherwise stays scheduled.
        if (callBack2 != null) {
            timer2?.cancel()
            timer2 = Timer()
            timer2?.schedule(ActivitySecondDelayTask(mContext, callBack2), delayTime2)
        }
    }

    /***
     * 延迟执行两个函数
     * @param mContext Context 上下文
     * @param delayTime Long 延迟执行毫秒值
     * @param callBack DelayCallBack 执行函数
     * @param delayTime2 Long 第二个函数延迟执行毫秒值
     * @param callBack2 DelayCallBack? 第二个执行函数
     */
    fun delayInvoke(mContext: Context, delayTime: Long, callBack: ExecutorObj.DelayCallBack, delayTime2: Long, callBack2: ExecutorObj.DelayCallBack?) {
        timer?.cancel()
        timer = Timer()
        timer?.schedule(ContextDelayTask(mContext, callBack), delayTime)
        if (callBack2 != null) {
            timer2?.cancel()
            timer2 = Timer()
            timer2?.schedule(ContextSecondDelayTask(mContext, callBack2), delayTime2)
        }
    }

    /***
     * 延迟执行
     * @param mContext Activity 上下文
     * @param info DataInfoBean 需要传去的参数
     * @param delayTime Long 延迟执行毫秒值
     * @param callBack DelayCallBack 执行函数
     */
    fun delayInvoke(mContext: Activity, info: DataInfoBean, delayTime: Long, callBack: DelayCallBack) {
        // Shares the first slot with the other overloads, so it cancels their pending first task
        // too.
        timer?.cancel()
        timer = Timer()
        timer?.schedule(InfoDelayTask(mContext, callBack, info), delayTime)
    }


    /***
     * 延迟回调
     */
    interface DelayCallBack {
        fun callBack(info: DataInfoBean)
    }

}
