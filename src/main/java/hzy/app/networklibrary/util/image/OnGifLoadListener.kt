/*
 * Glide request listener for GifDrawable loads that logs, through LogUtils.image, a Chinese
 * description of the DataSource each animation came from. Failed loads are passed on untouched.
 */
package hzy.app.networklibrary.util.image

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import hzy.app.networklibrary.util.LogUtils

class OnGifLoadListener : RequestListener<GifDrawable> {
    private val TAG: String = "OnGifLoadListener"
    override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // A null or unmatched dataSource falls to the else branch and is logged as an unknown
        // source.
        when (dataSource) {
            DataSource.LOCAL -> LogUtils.image(TAG, "加载类型", "本地文件系统")
            DataSource.REMOTE -> LogUtils.image(TAG, "加载类型", "网络加载")
            DataSource.DATA_DISK_CACHE -> LogUtils.image(TAG, "加载类型", "磁盘缓存, 原始数据, 直接从网络下载的图片")
            DataSource.RESOURCE_DISK_CACHE -> LogUtils.image(TAG, "加载类型", "磁盘缓存, 转换后的图片, 处理过的图片, 缩放/裁剪")
            DataSource.MEMORY_CACHE -> LogUtils.image(TAG, "加载类型", "内存缓存, 最近使用过的图片, 使用频率高的图片")
            else -> LogUtils.image(TAG, "加载类型", "图片从未知来源加载")
        }
        // Returning false lets Glide go on and deliver the GIF to the target, which then draws it.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {

        // Failures are not logged, and returning false leaves the failure to Glide's own error
        // handling.
        return false
    }
}
