/*
 * Runs a barcode scanning view and also lets the user pick a gallery image to decode as a QR code.
 * The activity forwards each lifecycle, state-saving, permission and key event to a
 * MyCaptureManager built around the layout's scanner view, and starts decoding right after
 * creation. The header's right-hand text opens a single-image picker once storage permissions are
 * granted. The picked image path is decoded on a background executor, and the outcome is handled
 * back on the UI thread. A non-empty decoded string goes back to the caller as the "content" extra
 * with RESULT_OK; otherwise a toast is shown, and the activity finishes either way.
 */
package prilenix.hzy.wukong.qrcode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout

import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.config.PictureMimeType
import cn.luck.picture.lib.entity.LocalMedia

import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginRelative
import hzy.app.networklibrary.view.LayoutHeader

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.qrcode.zxing.MyCaptureManager
import prilenix.hzy.wukong.qrcode.zxing.MyDecoratedBarcodeView
import prilenix.hzy.wukong.qrcode.zxing.QRCodeUtil
import prilenix.hzy.wukong.util.ModuleUtil

class MyCodeCaptureActivity : AppBaseActivity() {

    /**
     * Created in onCreate; every forwarding call uses a safe call, so it does nothing while this
     * is null.
     */
    private var capture: MyCaptureManager? = null
    private var barcodeScannerView: MyDecoratedBarcodeView? = null

    override fun getLayoutId(): Int = R.layout.qrcode_activity_my_code_capture

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view must be looked up before the manager is built, because the manager takes it as
        // a constructor argument.
        barcodeScannerView = findViewById(R.id.barcode_scanner)
        capture = MyCaptureManager(this, barcodeScannerView)
        // Intent extras and any saved state are applied before decode() starts scanning.
        capture?.initializeFromIntent(intent, savedInstanceState)
        capture?.decode()
    }

    override fun onResume() {
        super.onResume()
        capture?.onResume()
    }

    override fun onPause() {
        super.onPause()
        // The manager is paused before the base class's pause-time teardown hook runs.
        capture?.onPause()
        destroyActOnPause()
    }

    override fun onDestroyAct() {
        capture?.onDestroy()
    }

    override fun isDestroyActOnPause(): Boolean = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture?.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Permission results go only to the capture manager; super is not called here.
        capture?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view gets the key first, and default handling runs only when it does not
        // return true; a null view compares unequal to true and falls through.
        return barcodeScannerView?.onKeyDown(keyCode, event) == true || super.onKeyDown(keyCode, event)
    }

    override fun getEmptyLayout(): View = findViewById<RelativeLayout>(R.id.root_layout)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("扫描二维码")
        // Turns the header's right-hand text into the album entry point.
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.text = "相册"
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.visibility = View.VISIBLE
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Repeated fast taps are dropped so the picker is not opened twice.
                if (AppUtil.isFastClick()) {
                    return
                }
                // This request code must match the 188 checked in onActivityResult.
                initPictureSelector(188)
            }
        })
        AppUtil.setFullScreenImmersion(immersionBar(), mContext, true, false)
        // The screen is made full-screen first, so the header is pushed down by the status bar
        // height to stay clear of it.
        viewSetLayoutParamsMarginRelative(findViewById<LayoutHeader>(R.id.layout_header), 0, AppUtil.getStatusHeight(mContext), 0, 0)
    }


    private fun initPictureSelector(requestCode: Int) {
        // The picker opens only from grantPermission, after both storage permissions below are
        // granted.
        ModuleUtil.requestPermissions(mContext, object : BasePermission {
            override fun grantPermission(name: String) {
                PictureSelector.create(mContext as Activity?)
                        .openGallery(PictureMimeType.ofImage())// 图片
                        .theme(R.style.picture_QQ_style)// 主题样式设置
                        .selectionMode(1)// 单选
                        .previewImage(true)// 是否可预览图片
                        .imageSpanCount(3)// 每行显示个数
                        .isCamera(false)// 是否显示拍照按钮
                        .isGif(false)// 是否显示gif图片
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(false)// 是否裁剪
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .showCropFrame(true)// 是否显示裁剪矩形边框
                        .showCropGrid(false)// 是否显示裁剪矩形网格
                        .compress(false)// 是否压缩
                        .synOrAsy(true)//同步或异步压缩
                        .minimumCompressSize(100)// 小于多少kb的图片不压缩
                        .forResult(requestCode)//结果回调onActivityResult code
            }

            override fun deniedAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(
                    mContext as Activity,
                    getString(R.string.duxie_quxian_jujue_tip_text)
                )
            }

            // Both denial paths show the same explanatory dialog.
            override fun deniedNoAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(
                    mContext as Activity,
                    getString(R.string.duxie_quxian_jujue_tip_text)
                )
            }
        }, "选择图片，需要访问 \"手机存储权限\"",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request, or a cancelled pick, is ignored and the scanner keeps running.
        if ((requestCode == 188) && (resultCode == RESULT_OK)) {
            // The picker is set to single selection, so only the first entry is decoded.
            var selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            // The loading dialog is shown here and hidden in both callbacks before finishing.
            mContext.showDialogLoading(true)

            // Decoding the image file runs off the main thread.
            ExecutorObj.newExecutorService()
                    .execute(object : Runnable {
                        override fun run() {
                            QRCodeUtil.analyzeBitmap(selectList.get(0).path, object : QRCodeUtil.AnalyzeCallback {
                                override fun onAnalyzeSuccess(mBitmap: Bitmap?, result: String?) {
                                    // The callback may arrive on the worker thread, so toast,
                                    // setResult and finish are posted to the UI thread.
                                    runOnUiThread(object : Runnable {
                                        override fun run() {
                                            // A null or empty decode counts as failure: no result
                                            // is set, so the caller receives the default cancelled
                                            // result.
                                            if (result.isNullOrEmpty()) {
                                                showToast(mContext as Activity?, "无法识别二维码")
                                            } else {
                                                var intent = Intent()
                                                intent.putExtra("content", result)
                                                setResult(RESULT_OK, intent)
                                            }
                                            mContext.showDialogLoading(false)
                                            // Finishing happens in both branches, so the scanner
                                            // screen closes after any gallery attempt.
                                            finish()
                                        }
                                    })

                                }

                                override fun onAnalyzeFailed() {
                                    runOnUiThread(object : Runnable {
                                        override fun run() {
                                            // A failed analysis shows the same toast as an empty
                                            // result, then closes without setting a result.
                                            showToast(this@MyCodeCaptureActivity, "无法识别二维码")
                                            mContext.showDialogLoading(false)
                                            finish()
                                        }
                                    })

                                }
                            })
                        }
                    })
        }
    }
}
