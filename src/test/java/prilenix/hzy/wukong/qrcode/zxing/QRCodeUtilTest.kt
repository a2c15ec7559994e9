/*
 * Checks that QRCodeUtil.analyzeBitmap decodes a QR picture saved as a PNG, and reports failure
 * for a blank picture and for a path with no file. Native graphics mode makes Bitmap pixels and
 * PNG compression real.
 */
package prilenix.hzy.wukong.qrcode.zxing

import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QRCodeUtilTest {

    @get:Rule
    val folder = TemporaryFolder()

    private fun png(bitmap: Bitmap): String {
        // Every call writes the same file name, so each picture replaces the one before.
        val file = File(folder.root, "pick.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun analyze(path: String): String {
        // outcome is read as soon as analyzeBitmap returns, so the result holds only when the
        // callback runs before that; it stays "" if neither callback fires.
        var outcome = ""
        QRCodeUtil.analyzeBitmap(path, object : QRCodeUtil.AnalyzeCallback {
            override fun onAnalyzeSuccess(mBitmap: Bitmap?, result: String?) {
                outcome = "ok:$result"
            }

            override fun onAnalyzeFailed() {
                outcome = "failed"
            }
        })
        return outcome
    }

    @Test
    fun albumPictureOfAQrCodeGivesItsText_otherPicturesFail() {
        val matrix = QRCodeWriter().encode("悟空 ID:10086", BarcodeFormat.QR_CODE, 300, 300, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        val qr = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        // Set modules of the 300×300 matrix become black pixels, the rest white.
        for (x in 0 until 300) for (y in 0 until 300) qr.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        assertEquals("ok:悟空 ID:10086", analyze(png(qr)))

        val blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        assertEquals("failed", analyze(png(blank)))
        // A path with no file also ends in onAnalyzeFailed.
        assertEquals("failed", analyze(File(folder.root, "missing.png").path))
    }
}
