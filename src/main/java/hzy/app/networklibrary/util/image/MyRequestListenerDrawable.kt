/*
 * Listens to Glide drawable requests for one ImageView. On success it logs where the image came
 * from. On failure it schedules one more load of the same url, wrapped as java.net.URL, with the
 * same options. The view is held weakly, so a pending request does not keep it alive. The retry
 * request carries no listener, so a second failure gets Glide's normal error handling rather than
 * another retry.
 */
package hzy.app.networklibrary.util.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import hzy.app.networklibrary.util.LogUtils
import java.lang.ref.WeakReference
import java.net.URL

//设置请求图片的监听
internal class MyRequestListenerDrawable constructor(
    imageView: ImageView, val url: String?,
    val requestOptions: RequestOptions
) : RequestListener<Drawable> {
    private val weakReference = WeakReference(imageView)
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // If the view has already been collected, no retry runs. Even so, a non-empty url still
        // makes the method return true, so the target is not told about the failure.
        val iv = weakReference.get()
        if (iv != null) {
            val context = iv.context
            if (context != null) {
                // Posting defers the retry to the view's message queue, so the new request starts
                // after this failure callback has returned instead of from inside it.
                iv.post {
                    if (contextIsActAndNoFinish(context)) {
                        try {
                            val rb: RequestBuilder<Drawable> =
                                Glide.with(context).asDrawable().apply(requestOptions)
                            // A null or empty url starts nothing here, and the method then returns
                            // false, so Glide shows the error placeholder itself.
                            if (!url.isNullOrEmpty()) {
                                // URL(url) throws on a malformed string. The catch below prints
                                // it and loads the url string again so the error placeholder shows.
                                rb.load(URL(url)).into(iv)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Glide.with(context).asDrawable().apply(requestOptions).load(url).into(iv)
                        }
                    }
                }
            }
        }
        //返回true，表示你已经处理了事件;
        //返回false，表示你没有完全处理，接着派发。
        return !url.isNullOrEmpty()
    }

    //isFirstResource 用于判断是不是第一次才触发
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Every branch returns false, so Glide still delivers the drawable to the target. A null
        // source, or one not listed, falls through to the unknown-source log line.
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
}
