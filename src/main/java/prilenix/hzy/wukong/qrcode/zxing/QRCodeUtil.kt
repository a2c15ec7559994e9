/*
 * Reads a QR code from an image file and reports it through AnalyzeCallback. On success the
 * callback gets the decoded bitmap and its text. It gets onAnalyzeFailed when the file is missing,
 * cannot be decoded as an image, or holds no readable QR code. The image is decoded twice: first
 * for its size, then downscaled for pixels.
 */
package prilenix.hzy.wukong.qrcode.zxing

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

import java.io.File

/**
 * 从图片文件识别二维码
 */
object QRCodeUtil {

    interface AnalyzeCallback {
        fun onAnalyzeSuccess(mBitmap: Bitmap?, result: String?)

        fun onAnalyzeFailed()
    }

    /**
     * 大图先按边长不超过 800 缩小再识别
     */
    fun analyzeBitmap(path: String?, analyzeCallback: AnalyzeCallback) {
        // A null path becomes an empty path, which is not a file, so it reports failure.
        val file = File(path ?: "")
        if (!file.isFile) {
            analyzeCallback.onAnalyzeFailed()
            return
        }
        val options = BitmapFactory.Options()
        // First pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true
        file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
        // Integer division by 800, with a minimum of 1: a 600 x 400 image gives 0 → 1 (full size),
        // and a 3000 x 2000 image gives 3000 / 800 = 3.
        options.inSampleSize = maxOf(1, maxOf(options.outWidth, options.outHeight) / 800)
        options.inJustDecodeBounds = false
        val mBitmap = file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
        if (mBitmap == null) {
            analyzeCallback.onAnalyzeFailed()
            return
        }
        // ARGB pixels row by row, stride equal to the width, as RGBLuminanceSource expects.
        val pixels = IntArray(mBitmap.width * mBitmap.height)
        mBitmap.getPixels(pixels, 0, mBitmap.width, 0, 0, mBitmap.width, mBitmap.height)
        val reader = MultiFormatReader()
        reader.setHints(
            mapOf(
                DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
                DecodeHintType.CHARACTER_SET to "UTF-8",
                DecodeHintType.TRY_HARDER to true
            )
        )
        try {
            // decodeWithState keeps the hints set above, whereas a plain decode call would replace
            // them.
            val result = reader.decodeWithState(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(mBitmap.width, mBitmap.height, pixels))))
            analyzeCallback.onAnalyzeSuccess(mBitmap, result.text)
        } catch (e: ReaderException) {
            analyzeCallback.onAnalyzeFailed()
        }
    }
}
