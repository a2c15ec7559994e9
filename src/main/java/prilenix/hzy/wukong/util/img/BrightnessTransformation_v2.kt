/*
 * Applies the same brightness change as BrightnessTransformation, but builds the matrix with
 * setScale, which gives the same diagonal: red, green and blue are multiplied by 1 +
 * brightnessFactor and alpha by 1. The ID string matches the other class's, so for the same factor
 * both produce the same disk cache key.
 */
package prilenix.hzy.wukong.util.img

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 亮度改变的图片转换
 */
class BrightnessTransformation_v2(private val brightnessFactor: Float) : BitmapTransformation() {

    private val ID: String

    init {
        ID = "com.example.BrightnessTransformation" + java.lang.Float.floatToIntBits(brightnessFactor)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Key.CHARSET))
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(result)
        canvas.drawBitmap(toTransform, 0f, 0f, null)

        // 调整亮度
        val colorMatrix = ColorMatrix()
        // With a factor of -0.3 the scale is 0.7, so a green of 200 becomes 140. Any factor above
        // 0 brightens, and channels clamp at 255.
        colorMatrix.setScale(1 + brightnessFactor, 1 + brightnessFactor, 1 + brightnessFactor, 1f)

        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        // SRC replaces the destination pixels, alpha included, instead of blending over the plain
        // copy drawn first.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        canvas.drawBitmap(toTransform, 0f, 0f, paint)

        return result
    }

}
