/*
 * Wraps Glide image loading behind one object with no state of its own. It builds an OSS resize
 * query suffix. Most other calls forward to ImageView extension functions or to a package-level
 * proxy helper. For a numeric GIF argument, it runs a Glide bitmap request itself.
 */
package hzy.app.networklibrary.util.image

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import hzy.app.networklibrary.R
import hzy.app.networklibrary.util.AppUtil

/**
 * 网络图片加载工具类
 */
object ImageUtil {
    /**
     * 获取阿里云OSS图片缩略图后缀加载图片
     * 根据屏幕的宽度获取合适的缩略图进行加载
     * @param width 缩略图宽度
     */
    fun getOssPhotoThumbForJava(width: Int = AppUtil.displayW): String {
        // The suffix is meant to be appended to an image URL; a width of 720 gives
        // ?x-oss-process=image/resize,w_720,m_lfit.
        return "?x-oss-process=image/resize,w_$width,m_lfit"
    }

    /**
     * 加载GIF图片，url为资源id时以静态图加载
     * [isOriginal] 为 true 时按原始尺寸加载
     */
    fun setImageUrlGif(imageView: ImageView, url: String?, isOriginal: Boolean = false) {
        if (TextUtils.isEmpty(url)) return
        var resourceId = 0
        // A string that parses to a nonzero Int, such as "2131230800", is treated as a drawable
        // resource id. Any other string leaves resourceId at 0 and goes to the URL path, and so
        // does the string "0".
        try {
            resourceId = url!!.toInt()
        } catch (e: Exception) {
        }
        if (resourceId == 0) {
            imageView.setImageURLGif(url, isOriginal)
        } else {
            imageView.context?.let { ct ->
                if (!contextIsActAndNoFinish(ct)) return
                var options = RequestOptions().dontAnimate()
                if (isOriginal) options = options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                // asBitmap decodes a single still frame, so an image given by resource id is never
                // animated here.
                Glide.with(ct).asBitmap().load(resourceId).apply(options).into(imageView)
            }
        }
    }

    /**
     * The body must name the package-level getProxyUrl in full, because an unqualified call here
     * would resolve to this member and recurse.
     */
    fun getProxyUrl(context: Context, url: String?, isUseOriginal: Boolean): String {
        // 调用同包下的顶层函数
        return hzy.app.networklibrary.util.image.getProxyUrl(context, url,
                isUseOriginal)
    }


    fun setImageURLRound(
        imageView: ImageView,
        url: String?,
        radius: Int = 0,
        isCenterCrop: Boolean = true,
        overrideWidth: Int = 0,
        overrideHeight: Int = 0,
        placeholder: Int = R.drawable.default_placeholder,
        cornerType: RoundedCornersTransformation2.CornerType = RoundedCornersTransformation2.CornerType.ALL,
        skipCache: Boolean = false
    ) {
        imageView.setImageURLRound(
            url, radius, isCenterCrop, overrideWidth, overrideHeight,
            placeholder, cornerType, skipCache
        )
    }
}
