/*
 * Drawable counterpart of the bitmap logging listener. It reports, through LogUtils.image, which
 * Glide data source supplied each loaded drawable. It leaves all handling to Glide by returning
 * false from both callbacks. Unlike the retrying listeners, it holds no view and no url, so an
 * instance carries no per-request state. A failed load is passed on untouched, with no retry and
 * no log line.
 */
package hzy.app.networklibrary.util.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import hzy.app.networklibrary.util.LogUtils

class OnDrawableLoadListener : RequestListener<Drawable> {
    /**
     * Log tag for every message this listener writes.
     */
    private val TAG = "OnDrawableLoadListener"

    /**
     * 图片资源准备好，就会回调此方法
     *
     * @param resource 当前的图片资源Drawable
     * @param model  图片路径
     * @param target
     * @param dataSource 加载来源，本地文件系统、网络加载、磁盘缓存等
     * @param isFirstResource 是否是第一个资源
     * @return 返回false表示让主线程进场加载资源 false 会执行回调 true不执行回调
     */
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Exactly one log line is written per ready resource: a known source returns from its own
        // branch, while a null or unlisted source reaches the fallback below.
        if (dataSource != null) {
            when (dataSource) {
                DataSource.LOCAL -> {
                    //从本地文件系统加载
                    LogUtils.image(TAG, "加载类型", "本地文件系统")
                    return false
                }
                DataSource.REMOTE -> {
                    //从网络加载
                    LogUtils.image(TAG, "加载类型", "网络加载")
                    return false
                }
                DataSource.DATA_DISK_CACHE -> {
                    //从磁盘缓存原始加载
                    LogUtils.image(TAG, "加载类型", "磁盘缓存, 原始数据, 直接从网络下载的图片")
                    return false
                }
                DataSource.RESOURCE_DISK_CACHE -> {
                    //从磁盘缓存已转换后的图片加载
                    LogUtils.image(TAG, "加载类型", "磁盘缓存, 转换后的图片, 处理过的图片, 缩放/裁剪")
                    return false
                }
                DataSource.MEMORY_CACHE -> {
                    // 从内存缓存加载
                    LogUtils.image(TAG, "加载类型", "内存缓存, 最近使用过的图片, 使用频率高的图片")
                    return false
                }
                else -> {

                }
            }
        }
        // Reached only when dataSource is null or matches none of the five listed values.
        LogUtils.image(TAG, "加载类型", "图片从未知来源加载")
        return false
    }


    /**
     * 如果图片加载失败则会回调此方法
     *
     * @param e 失败的失败的异常信息
     * @param model 加载资源的模型，一般是路径
     * @param target Target包装一个资源的加载，来显示加载的资源
     * @param isFirstResource 是否是第一个资源
     * @return 如果返回false（并且没有应用程序侦听器处理此故障）将向目标发送错误占位符。 如果返回true，则表示你已经处理了异常，Glide将不会执行数据更新的操作
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        //返回true，表示你已经处理了事件;
        //返回false，表示你没有完全处理，接着派发。
        return false
    }

}
