/*
 * Single-method callback through which a bitmap load reports its result.
 */
package hzy.app.networklibrary.util.image

import android.graphics.Bitmap

/**
 * 图片加载结果，失败时为null
 */
interface BitmapCallBack {
    fun bitmapCallback(bitmap: Bitmap?)
}
