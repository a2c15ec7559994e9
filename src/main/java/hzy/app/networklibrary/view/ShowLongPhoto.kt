/*
 * Fills a container with one LayoutPhotoView per non-empty URL. Each row starts a Glide bitmap
 * load at original size into a LongPhotoLoadTarget and gets a LongPhotoClickListener. Both receive
 * this instance, the activity, the list and the parent. The internal methods are the shared
 * helpers. getImageInfo captures a view's window position and size, and startPreviewImageActivity
 * opens MyImagePreviewActivity. secondLoadImg posts a SecondLoadRunnable to the UI thread.
 * displayLongPic scales a bitmap to the display width and shows it.
 */
package hzy.app.networklibrary.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import hzy.app.networklibrary.R
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish
import hzy.app.networklibrary.util.image.getProxyUrl
import hzy.app.networklibrary.view.imagepick.ImageInfo
import hzy.app.networklibrary.view.imagepick.MyImagePreviewActivity

import uk.co.senab.photoview.PhotoView

/**
 * 长图显示类
 */
class ShowLongPhoto {
    fun initPhotoData(mContext: BaseActivity, list: ArrayList<String>, photo_parent_layout: ViewGroup) {

        // Clearing first means a repeated call replaces the rows rather than appending to them.
        photo_parent_layout.removeAllViews()
        //添加长图
        list.forEachIndexed { i, url ->
            val layout = LayoutPhotoView(mContext)
            //判断非空
            if (TextUtils.isEmpty(url)) {
                // An empty URL's layout is never added, because addView runs only in the else
                // branch. The index i still counts it, so each click listener gets the position in
                // list, not the row position.
                layout.findViewById<PhotoView>(R.id.longImg2).visibility = View.GONE
            } else {
                layout.findViewById<PhotoView>(R.id.longImg2).visibility = View.VISIBLE
                //以原始尺寸加载大图
                if (contextIsActAndNoFinish(mContext)) {
                    // SIZE_ORIGINAL asks Glide to decode at the source dimensions. The placeholder
                    // is also used as the error image.
                    val options = RequestOptions()
                        .placeholder(R.drawable.default_placeholder)
                        .error(R.drawable.default_placeholder)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .dontAnimate()
                    // The configured builder is passed into the target with the URL, so the same
                    // request options can be issued again through secondLoadImg.
                    val builder = Glide.with(mContext)
                        .asBitmap()
                        .apply(options)

                    builder
                        .load(getProxyUrl(mContext, url))
                        .into(LongPhotoLoadTarget(url, layout,builder,this,mContext,list,photo_parent_layout))
                }

                // The image view is disabled and the click listener sits on long_root_layout, so
                // taps are handled at the row level.
                layout.findViewById<PhotoView>(R.id.longImg2).isEnabled = false
                layout.findViewById<FrameLayout>(R.id.long_root_layout).setOnClickListener(
                        LongPhotoClickListener(layout, i, this, mContext, list, photo_parent_layout)
                )
                photo_parent_layout.addView(layout)
            }
        }

    }


    /**
     * 获取原来的图片位置和尺寸信息
     */
    internal fun getImageInfo(mContext: BaseActivity, url: String, imageView: ImageView): ImageInfo {
        // Only one URL exists per image, so the thumbnail and big image point to the same address.
        val imageInfo = ImageInfo()
        imageInfo.bigImageUrl = url
        imageInfo.thumbnailUrl = url
        imageInfo.imageViewWidth = imageView.width
        imageInfo.imageViewHeight = imageView.height
        val locations = IntArray(2)
        imageView.getLocationInWindow(locations)
        //纵坐标要减掉状态栏高度
        imageInfo.imageViewX = locations[0]
        // For example, a window y of 300 with a 72 px status bar gives imageViewY 228.
        imageInfo.imageViewY = locations[1] - AppUtil.getStatusBarReal(mContext)
        return imageInfo
    }

    /**
     * 启动图片预览页
     *
     * @param mContext     ：当前的BaseActivity
     * @param listImgInfo  ： 要预览的图片List
     * @param currentIndex ： 当前点击的图片索引
     */
    internal fun startPreviewImageActivity(mContext: BaseActivity, listImgInfo: ArrayList<ImageInfo>, currentIndex: Int) {
        val mIntent = Intent(mContext, MyImagePreviewActivity::class.java)
        val bundle = Bundle()
        // ArrayList is Serializable, but the ImageInfo elements must be as well for the extra to
        // serialize.
        bundle.putSerializable("IMAGE_INFO", listImgInfo)
        bundle.putInt("CURRENT_ITEM", currentIndex)
        mIntent.putExtras(bundle)
        mContext.startActivity(mIntent)
        // Passing 0 for both animations turns off the default activity transition.
        mContext.overridePendingTransition(0, 0)
    }

    /**
     * 在主线程中执行长图的二次加载
     */
    internal fun secondLoadImg(
        mContext: BaseActivity,
        url: String,
        layout: LayoutPhotoView,
        builder: RequestBuilder<Bitmap>
    ) {
        if (contextIsActAndNoFinish(mContext)) {
            // If contextIsActAndNoFinish rejects the activity, no runnable is posted and the
            // second load never happens.
            mContext.runOnUiThread(SecondLoadRunnable(this,url,builder,mContext,layout))
        }
    }


    /*********************以下展示长图*************************/


    /**
     * 按（屏幕宽和显示的图片宽的比值）放大缩小图片，图片高也按同比例缩放
     *
     * @param bm
     * 原图片的bitmap
     * @return 返回一个图片宽高按比例设置为新尺寸后的bitmap
     */
    private fun scaleBitmapByWidth(bm: Bitmap): Bitmap {
        val width = bm.width
        val height = bm.height
        // 转为浮点数，避免整数除法
        val scaleWidth = AppUtil.getDisplayW().toFloat() / width
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleWidth)
        // Filtering is turned on, so resampling smooths the result when the scale is not 1.
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    /**
     * 展示长图
     * @param mContext: BaseActivity
     * @param bmp: 位图资源
     * @param longImg: imageView控件
     */
    internal fun displayLongPic(
        mContext: BaseActivity,
        bmp: Bitmap,
        longImg: PhotoView
    ) {

        // This checks the activity state directly instead of calling contextIsActAndNoFinish.
        if (!mContext.isFinishing && !mContext.isDestroyed) {
            //到主线程中去设置bitmap
            mContext.runOnUiThread {
                longImg.scaleType = ImageView.ScaleType.FIT_CENTER
                // Zoom is turned off and FIT_CENTER is used, so the prescaled bitmap shows at
                // display width.
                longImg.setZoomable(false)
                // 根据屏幕宽度创建缩放后的位图bmpScale
                val bmpScale = scaleBitmapByWidth(bmp)
                longImg.setImageBitmap(bmpScale)


            }
        }
    }
}
