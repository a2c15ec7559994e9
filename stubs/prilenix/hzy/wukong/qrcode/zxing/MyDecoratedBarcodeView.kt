// Stands in for the camera scanner view of the QR scan screen (qrcode_activity_my_code_capture's
// barcode_scanner): the camera is a device this host does not have, so the preview stays empty and
// no frame is decoded, and decodeSingle's callback is never called. Members are those
// MyCaptureManager calls; keys go to View.onKeyDown.
package prilenix.hzy.wukong.qrcode.zxing

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MyDecoratedBarcodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun decodeSingle(callback: (String) -> Unit) {}

    fun resume() {}

    fun pause() {}
}
