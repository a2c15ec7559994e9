/*
 * Callback for an image path whose default implementation only logs the path.
 */
package hzy.app.networklibrary.util.image

import hzy.app.networklibrary.util.LogUtils

/**
 * 图片路径的回调
 */
interface PhotoPathCallBack {
    fun photoPathCallback(path: String) {
        LogUtils.image("PhotoPathCallBack", "图片", "path = $path")
    }
}
