/*
 * Encodes a bitmap into a byte array in the given format at quality 100, which lossless formats
 * such as PNG ignore.
 */
package prilenix.hzy.wukong.util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object BitmapUtils {

    fun bitmapToByteArray(bitmap: Bitmap, format: Bitmap.CompressFormat): ByteArray {
        val output = ByteArrayOutputStream()
        bitmap.compress(format, 100, output)
        return output.toByteArray()
    }
}
