/*
 * Saves an image to the gallery. Glide downloads it as a bitmap, and the bitmap is written as a
 * JPEG into a folder named after the package under the public Pictures directory, then registered
 * with the media store. The activity overload drives the download and shows a toast for the
 * outcome. The Context overload does the writing and reports failure by returning an empty path
 * instead of throwing.
 */
package hzy.app.networklibrary.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Environment
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import hzy.app.networklibrary.base.BaseActivity
import java.io.File
import java.io.FileOutputStream

/**
 * 类描述：图片保存到相册
 */
object ImageDownloadUtil {

    /**
     * 下载网络图片并保存到相册
     */
    fun saveImageToGallery(mContext: BaseActivity, url: String?) {
        // A null or empty URL returns without loading anything or showing a toast.
        if (url.isNullOrEmpty()) return
        Glide.with(mContext).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The Context overload returns an empty path when the write fails, so that case
                // gets the failure toast.
                if (saveImageToGallery(mContext, resource).isEmpty()) {
                    mContext.showToast("保存失败")
                } else {
                    mContext.showToast("已保存到相册")
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                mContext.showToast("保存失败")
            }

            // The bitmap is used only inside onResourceReady, so nothing has to be released when
            // the target is cleared.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * 保存图片到相册的Pictures目录，返回文件路径，失败时为空
     */
    fun saveImageToGallery(context: Context, bitmap: Bitmap): String {
        return try {
            // The folder is Pictures/<packageName> and is created on first use.
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.packageName)
            if (!dir.exists()) dir.mkdirs()
            // Each file is named by the current millisecond timestamp with a .jpg extension.
            val file = File(dir, "${System.currentTimeMillis()}.jpg")
            // use closes the stream even if compress throws; quality 100 is the highest JPEG
            // quality.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DATA, file.absolutePath)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            // Adds a media store row that points at the file path so gallery apps can list it; the
            // returned URI is not used.
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
