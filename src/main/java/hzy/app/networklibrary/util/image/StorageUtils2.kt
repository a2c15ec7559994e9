/*
 * Returns a "video-cache" folder in external cache storage, or in internal cache when there is
 * none, creating it if needed.
 */
package hzy.app.networklibrary.util.image

import android.content.Context
import java.io.File

object StorageUtils2 {

    /**
     * 视频缓存目录
     */
    fun getIndividualCacheDirectory(context: Context): File {
        val dir = File(context.externalCacheDir ?: context.cacheDir, "video-cache")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
