/*
 * Receives the bitmap from a Glide load started by SecondLoadRunnable, whose fields supply the
 * activity, the ShowLongPhoto instance and the row layout. On success the bitmap goes to that
 * row's longImg2 view. On failure a toast is shown.
 */
package hzy.app.networklibrary.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import hzy.app.networklibrary.R
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish
import hzy.app.networklibrary.util.showToast

import uk.co.senab.photoview.PhotoView

/**
 * 长图二次加载
 */
class SecondLoadTarget(
    private val outer: SecondLoadRunnable
) : SimpleTarget<Bitmap>() {



    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (contextIsActAndNoFinish(outer.mContext)) {
            // The toast is posted through runOnUiThread, so it is shown on the main thread
            // whichever thread delivers the failure.
            outer.mContext.runOnUiThread{
                showToast(outer.mContext, "加载图片失败")
            }
        }
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        LogUtil.show("==长图==onResourceReady==URL二次加载===" + Thread.currentThread().name,"photo")
        // No activity check here: displayLongPic checks isFinishing and isDestroyed itself and
        // moves to the main thread before it touches the view.
        outer.showLongPhoto.displayLongPic(outer.mContext,resource,outer.layout.findViewById<PhotoView>(R.id.longImg2))
    }
}
