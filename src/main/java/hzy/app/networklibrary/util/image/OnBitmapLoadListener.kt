/*
 * Logs which Glide data source supplied a loaded bitmap and otherwise changes nothing. Both
 * callbacks return false, so Glide sets the bitmap or its error placeholder on the target as
 * usual. It keeps no reference to any view and never retries a failed load.
 */
package hzy.app.networklibrary.util.image

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import hzy.app.networklibrary.util.LogUtils

class OnBitmapLoadListener : RequestListener<Bitmap> {
    /**
     * Tag passed to LogUtils.image for every message this listener writes.
     */
    private val TAG = "OnImageLoadListener"

    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Each of the five known sources logs its own line and returns false; a null or unlisted
        // source logs the unknown-source line instead.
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
        LogUtils.image(TAG, "加载类型", "图片从未知来源加载")
        return false
    }

    /**
     * Nothing is logged on failure and the exception is ignored. Returning false leaves the error
     * placeholder, and any other listeners, to Glide.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean {
        //返回true，表示你已经处理了事件;
        //返回false，表示你没有完全处理，接着派发。
        return false
    }
}
