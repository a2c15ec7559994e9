/*
 * A Glide bitmap transformation that multiplies red, green and blue by 1 + brightnessFactor and
 * leaves alpha as it is. transform draws the source into a pooled ARGB_8888 bitmap of the output
 * size, then draws it again through the colour matrix in SRC mode. The cache key includes the
 * factor's bit pattern, so each factor is cached separately.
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
class BrightnessTransformation(private val brightnessFactor: Float) : BitmapTransformation() {

    private val ID: String

    init {
        // floatToIntBits gives the exact bit pattern of the factor, so factors that differ only
        // slightly still give different keys.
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
        // This plain copy is replaced by the SRC draw below wherever the source covers the bitmap.
        canvas.drawBitmap(toTransform, 0f, 0f, null)

        val colorMatrix = ColorMatrix()
        // The diagonal scales each colour channel. With a factor of 0.2, a red of 100 becomes 120
        // and a red of 250 clamps to 255. A factor of -1 gives black while alpha is kept.
        colorMatrix.set(floatArrayOf(
            1 + brightnessFactor, 0f, 0f, 0f, 0f,
            0f, 1 + brightnessFactor, 0f, 0f, 0f,
            0f, 0f, 1 + brightnessFactor, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
        ))

        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        canvas.drawBitmap(toTransform, 0f, 0f, paint)

        return result
    }

}
