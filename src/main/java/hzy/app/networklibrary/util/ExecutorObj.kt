/*
 * Holds process-wide shared objects: a cached thread pool created lazily and recreated once shut
 * down, one video-cache proxy built on first request, and a delegate that forwards delayed
 * callbacks and their cancellation.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 类描述：线程池与延迟执行
 */
object ExecutorObj {

    private var executorService: ExecutorService? = null

    private val executorObjInstance = ExecutorObjInstance()

    /**
     * Built once by newProxy; later calls return this same proxy and ignore the context they pass.
     */
    private var proxy: HttpProxyCacheServer? = null

    fun getInstance(): ExecutorObj = this

    /**
     * 共用的线程池
     */
    @Synchronized
    fun newExecutorService(): ExecutorService {
        // @Synchronized on the object keeps two threads from creating two pools. A pool that has
        // been shut down is replaced rather than returned.
        val service = executorService
        if (service != null && !service.isShutdown) return service
        return Executors.newCachedThreadPool().apply { executorService = this }
    }

    /**
     * 延迟执行，只保留最后一次
     */
    fun delayInvoke(mContext: Activity, delayTime: Int, callBack: DelayCallBack) =
        executorObjInstance.delayInvoke(mContext, delayTime.toLong(), callBack)

    /**
     * 取消延迟执行
     */
    fun destroy() = executorObjInstance.destroy()

    fun stopFixedTimeThreadPool() = destroy()

    /**
     * 视频缓存代理
     */
    @Synchronized
    fun newProxy(context: Context): HttpProxyCacheServer =
        proxy ?: HttpProxyCacheServer(context).apply { proxy = this }

    /**
     * Declared as a fun interface so Kotlin callers can pass a lambda.
     */
    fun interface DelayCallBack {
        fun callBack()
    }
}
