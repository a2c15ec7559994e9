/*
 * Runs a scan screen's camera around its host activity's lifecycle. initializeFromIntent keeps the
 * screen on and restores whether camera permission was already requested. onResume then either
 * resumes the barcode view or asks for the permission once, and onRequestPermissionsResult resumes
 * on grant or closes the screen on denial. decode starts one decode whose text goes to
 * returnResult, which returns it as the "content" extra with RESULT_OK. Every call on a null
 * barcodeView does nothing.
 */
package prilenix.hzy.wukong.qrcode.zxing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager

import androidx.core.app.ActivityCompat

import hzy.app.networklibrary.util.showToast

/**
 * 扫码页的相机流程：申请相机权限、随页面开关预览、扫到内容后以 "content" 返回并关闭页面
 */
class MyCaptureManager(private val activity: Activity, private val barcodeView: MyDecoratedBarcodeView?) {

    /**
     * Set before the request goes out and saved in onSaveInstanceState, so a refused permission is
     * asked for at most once, even across recreation.
     */
    private var isAskedPermission = false
    private var isDestroyed = false

    fun initializeFromIntent(intent: Intent?, savedInstanceState: Bundle?) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        isAskedPermission = savedInstanceState?.getBoolean(SAVED_ASKED_PERMISSION) ?: false
    }

    fun decode() {
        barcodeView?.decodeSingle { returnResult(it) }
    }

    fun onResume() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            barcodeView?.resume()
        } else if (!isAskedPermission) {
            isAskedPermission = true
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
        }
    }

    fun onPause() {
        barcodeView?.pause()
    }

    fun onDestroy() {
        isDestroyed = true
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(SAVED_ASKED_PERMISSION, isAskedPermission)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) return
        // An empty result array counts as a denial, so the screen closes as well.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            barcodeView?.resume()
        } else {
            activity.showToast("扫码需要相机权限")
            activity.finish()
        }
    }

    private fun returnResult(content: String) {
        // Results that arrive after onDestroy, or after finish has already begun, are dropped, so
        // setResult and finish run once per screen.
        if (isDestroyed || activity.isFinishing) return
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("content", content))
        activity.finish()
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult so that other requests made by the same activity
         * are ignored.
         */
        private const val REQUEST_CAMERA_PERMISSION = 250
        private const val SAVED_ASKED_PERMISSION = "SAVED_ASKED_PERMISSION"
    }
}
