/*
 * Single-method callback reporting whether an image is a GIF, plus its width and height.
 */
package hzy.app.networklibrary.util.image

/**
 * gif加载结果及宽高
 */
interface GifCallBack {
    fun gifCallback(isGif: Boolean, width: Int, height: Int)
}
