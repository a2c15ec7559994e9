/*
 * Reports the size of Glide's image caches and clears them, through one lazily created shared
 * instance. getCacheSize walks the photo cache directory recursively and formats the byte total as
 * megabytes. clearImageAllCache clears both caches and checks the calling thread, so disk clearing
 * runs off the main thread and memory clearing runs on it.
 */
package hzy.app.networklibrary.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import java.io.File

/**
 * 类描述：Glide图片缓存
 */
class GlideCacheUtil private constructor() {

    companion object {
        private val glideCacheUtil by lazy { GlideCacheUtil() }

        fun getInstance(): GlideCacheUtil = glideCacheUtil
    }

    /**
     * 磁盘缓存大小，如 "1.50MB"
     */
    fun getCacheSize(context: Context): String {
        // When Glide has no cache directory, the result is "0.00MB".
        val dir = Glide.getPhotoCacheDir(context) ?: return formatSize(0)
        return formatSize(getFolderSize(dir))
    }

    /**
     * 清除磁盘和内存缓存，磁盘缓存在子线程清除，内存缓存在主线程清除
     */
    fun clearImageAllCache(context: Context) {
        val glide = Glide.get(context)
        // Glide requires clearDiskCache off the main thread and clearMemory on it, so in each
        // branch the call that would be on the wrong thread is handed to the other one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ExecutorObj.newExecutorService().execute { glide.clearDiskCache() }
            glide.clearMemory()
        } else {
            glide.clearDiskCache()
            Handler(Looper.getMainLooper()).post { glide.clearMemory() }
        }
    }

    /**
     * Adds up file lengths through every subdirectory; a directory whose listing returns null
     * counts as zero.
     */
    private fun getFolderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { getFolderSize(it) } ?: 0L else file.length()

    /**
     * Divides by 1024 twice, so 1,572,864 bytes become "1.50MB".
     */
    private fun formatSize(size: Long): String = String.format("%.2fMB", size / 1024.0 / 1024.0)
}
