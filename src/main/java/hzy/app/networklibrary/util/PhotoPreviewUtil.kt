/*
 * Builds preview entries from on-screen image views and launches the preview activity with them.
 * getImageInfo records the URL, the view's size and its window position. startPreviewImageActivity
 * packs the list and the starting index into extras and turns off the transition animation.
 * clickSinglePhoto joins the two for a single image.
 */
package hzy.app.networklibrary.util

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.view.imagepick.MyImagePreviewActivity

typealias ImageInfo = hzy.app.networklibrary.view.imagepick.ImageInfo

/**
 * 获取原来的图片位置和尺寸信息
 */
fun getImageInfo(mContext: BaseActivity, url: String?, imageView: View): ImageInfo {
    val imageInfo = ImageInfo()
    // The same URL serves as both the large image and the thumbnail.
    imageInfo.bigImageUrl = url
    imageInfo.thumbnailUrl = url
    imageInfo.imageViewWidth = imageView.width
    imageInfo.imageViewHeight = imageView.height
    val locations = IntArray(2)
    // Fills [x, y] in window coordinates. The status bar height is then taken from y, so a view at
    // y 300 under a 75-pixel status bar stores 225.
    imageView.getLocationInWindow(locations)
    imageInfo.imageViewX = locations[0]
    //纵坐标要减掉状态栏高度
    imageInfo.imageViewY = locations[1] - AppUtil.getStatusBarReal(mContext)
    return imageInfo
}

/**
 * 启动图片预览页
 */
fun startPreviewImageActivity(mContext: BaseActivity, listImgInfo: ArrayList<ImageInfo>, currentIndex: Int) {
    val mIntent = Intent(mContext, MyImagePreviewActivity::class.java)
    val bundle = Bundle()
    bundle.putSerializable("IMAGE_INFO", listImgInfo)
    bundle.putInt("CURRENT_ITEM", currentIndex)
    mIntent.putExtras(bundle)
    mContext.startActivity(mIntent)
    // Passing 0, 0 disables the enter and exit animations; this has to come right after
    // startActivity to apply to that launch.
    mContext.overridePendingTransition(0, 0)
}

/**
 * 预览单张图片
 */
fun clickSinglePhoto(mContext: BaseActivity, imageView: ImageView, url: String?) {
    // A null or empty URL opens nothing.
    if (url.isNullOrEmpty()) return
    startPreviewImageActivity(mContext, arrayListOf(getImageInfo(mContext, url, imageView)), 0)
}
