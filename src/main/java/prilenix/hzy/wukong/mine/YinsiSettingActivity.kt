/*
 * Shows a screen of switches for app permissions and local notification preferences, and keeps
 * each switch's selected state in step with the system or with stored settings. Three permission
 * icons get their state from checkSelfPermission. Tapping a granted one opens the system
 * app-details page; tapping an ungranted one asks for the permission through ModuleUtil and marks
 * the icon selected when it is granted. Four preference icons flip their selected state and write
 * it through extension setters, and initViewSelect reads them back through the matching getters.
 * initViewSelect runs on every onResume, so changes made outside the screen show up on return,
 * while requestData runs at start, on retry and on each later resume.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.getGexinghuaTuisongNofity
import hzy.app.networklibrary.util.getMessageNotify
import hzy.app.networklibrary.util.getTexiaoTixing
import hzy.app.networklibrary.util.getTexiaoTixingTxkTitle
import hzy.app.networklibrary.util.setGexinghuaTuisongNofity
import hzy.app.networklibrary.util.setMessageNotify
import hzy.app.networklibrary.util.setTexiaoTixing
import hzy.app.networklibrary.util.setTexiaoTixingTxkTitle
import hzy.app.networklibrary.view.LayoutHeader

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.isNoLoginToLogin

class YinsiSettingActivity : AppBaseActivity() {

    companion object {
        /**
         * Starts the screen only when isNoLoginToLogin returns true for the given context;
         * otherwise nothing is launched here.
         */
        fun newInstance(mContext: Context) {
            if (mContext.isNoLoginToLogin()) {
                val intent = android.content.Intent(mContext, YinsiSettingActivity::class.java)
                mContext.startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_setting_yinsi
    /**
     * Hands root_layout to the base class as its empty-layout view.
     */
    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById<LayoutHeader>(R.id.layout_header),
            true,
            mContext.isDefaultSelector()
        )

        findViewById<LayoutHeader>(R.id.layout_header).setTitle("隐私设置")

        // Granted permissions open the app's system settings page; otherwise the permission is requested
        findViewById<ImageView>(R.id.xiangji_quanxian).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Selected means the permission was granted at the last onResume, or a grant
                // callback has set it since. The icon state picks the branch, not a fresh
                // permission check.
                val imageView = findViewById<ImageView>(R.id.xiangji_quanxian)
                if (imageView.isSelected) {
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.data = Uri.parse("package:" + mContext.getPackageName())
                    // NEW_TASK lets startActivity work from mContext even if it is not an Activity
                    // context. NO_HISTORY drops the settings page from the back stack once the
                    // user leaves it, and EXCLUDE_FROM_RECENTS keeps it out of the recents list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    mContext.startActivity(intent)
                } else {
                    // The rationale string and CAMERA are passed last; the callback object sets
                    // the icon state from the outcome.
                    ModuleUtil.requestPermissions(
                        mContext,
                        object : BasePermission {
                            override fun grantPermission(name: String) {
                                val imageView = findViewById<ImageView>(R.id.xiangji_quanxian)
                                // Set directly on grant with no second check; if the user later
                                // revokes the permission in system settings, the next onResume
                                // clears the icon through initViewSelect.
                                imageView.isSelected = true
                            }

                            // Both denial paths show the same dialog and leave the icon
                            // unselected, so a later tap requests the permission again.
                            override fun deniedAskPermission(name: String) {
                                PermissionUtil.showPermissionDialog(mContext as Activity?, "需要访问 \"照相机权限\", 请到 \"应用信息 -> 权限\" 中设置！")
                            }

                            override fun deniedNoAskPermission(name: String) {
                                PermissionUtil.showPermissionDialog(mContext as Activity?, "需要访问 \"照相机权限\", 请到 \"应用信息 -> 权限\" 中设置！")
                            }
                        }, "拍摄照片，拍摄视频等，需要访问 \"手机存储权限\"", android.Manifest.permission.CAMERA
                    )
                }
            }
        })

        findViewById<ImageView>(R.id.xiangce_quanxian).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Same flow as the camera icon, but for READ_EXTERNAL_STORAGE.
                val imageView = findViewById<ImageView>(R.id.xiangce_quanxian)
                if (imageView.isSelected) {
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.data = Uri.parse("package:" + mContext.getPackageName())
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    mContext.startActivity(intent)
                } else {
                    ModuleUtil.requestPermissions(
                        mContext,
                        object : BasePermission {
                            override fun grantPermission(name: String) {
                                val imageView = findViewById<ImageView>(R.id.xiangce_quanxian)
                                imageView.isSelected = true
                            }

                            override fun deniedAskPermission(name: String) {
                                PermissionUtil.showPermissionDialog(mContext as Activity?, "需要访问 \"手机存储权限\", 请到 \"应用信息 -> 权限\" 中设置！")
                            }

                            override fun deniedNoAskPermission(name: String) {
                                PermissionUtil.showPermissionDialog(mContext as Activity?, "需要访问 \"手机存储权限\", 请到 \"应用信息 -> 权限\" 中设置！")
                            }
                        }, "选择图片保存图片等，需要访问 \"手机存储权限\"", android.Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
            }
        })

        findViewById<ImageView>(R.id.maikefeng_quanxian).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Same flow again, for RECORD_AUDIO.
                val imageView = findViewById<ImageView>(R.id.maikefeng_quanxian)
                if (imageView.isSelected) {
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.data = Uri.parse("package:" + mContext.getPackageName())
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    mContext.startActivity(intent)
                } else {
                    ModuleUtil.requestPermissions(
                        mContext,
                        object : BasePermission {
                            override fun grantPermission(name: String) {
                                val imageView = findViewById<ImageView>(R.id.maikefeng_quanxian)
                                imageView.isSelected = true
                            }

                            override fun deniedAskPermission(name: String) {
                                PermissionUtil.showPermissionDialog(mContext as Activity?, "需要访问 \"麦克风权限\", 请到 \"应用信息 -> 权限\" 中设置！")
                            }

                            override fun deniedNoAskPermission(name: String) {
                                PermissionUtil.showPermissionDialog(mContext as Activity?, "需要访问 \"麦克风权限\", 请到 \"应用信息 -> 权限\" 中设置！")
                            }
                        }, "上传发送语音，需要访问 \"麦克风权限\"", android.Manifest.permission.RECORD_AUDIO
                    )
                }
            }
        })

        findViewById<ImageView>(R.id.gexinghuatuisong).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val imageView = findViewById<ImageView>(R.id.gexinghuatuisong)
                // Flips the icon, then stores the new value. For example, an unselected icon
                // becomes selected and true is written, which initViewSelect reads back on the
                // next resume.
                imageView.isSelected = !imageView.isSelected
                mContext.setGexinghuaTuisongNofity(findViewById<ImageView>(R.id.gexinghuatuisong).isSelected)
            }
        })

        findViewById<ImageView>(R.id.xinxiaoxi_tip_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val imageView = findViewById<ImageView>(R.id.xinxiaoxi_tip_img)
                // Same toggle-then-store pattern, persisted through setMessageNotify.
                imageView.isSelected = !imageView.isSelected
                mContext.setMessageNotify(findViewById<ImageView>(R.id.xinxiaoxi_tip_img).isSelected)
            }
        })

        findViewById<ImageView>(R.id.texiao_tip_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val imageView = findViewById<ImageView>(R.id.texiao_tip_img)
                // Same pattern, persisted through setTexiaoTixing.
                imageView.isSelected = !imageView.isSelected
                mContext.setTexiaoTixing(findViewById<ImageView>(R.id.texiao_tip_img).isSelected)
            }
        })

        findViewById<ImageView>(R.id.texiao_tip_img_txk_chenghao).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val imageView = findViewById<ImageView>(R.id.texiao_tip_img_txk_chenghao)
                // Same pattern, persisted through setTexiaoTixingTxkTitle.
                imageView.isSelected = !imageView.isSelected
                mContext.setTexiaoTixingTxkTitle(findViewById<ImageView>(R.id.texiao_tip_img_txk_chenghao).isSelected)
            }
        })

        // initData starts the first data request here, which is why onResume skips its own request
        // the first time.
        initData()
    }

    /**
     * Recomputes every icon's selected state from current values instead of caching it. The three
     * permission icons and shebei_biaoshifu use checkSelfPermission, and the four preference icons
     * use their stored values.
     */
    private fun initViewSelect() {
        findViewById<ImageView>(R.id.xiangji_quanxian).isSelected =
            ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        findViewById<ImageView>(R.id.xiangce_quanxian).isSelected =
            ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        findViewById<ImageView>(R.id.maikefeng_quanxian).isSelected =
            ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        // shebei_biaoshifu only reflects READ_PHONE_STATE; this screen sets no click handler on
        // it.
        findViewById<ImageView>(R.id.shebei_biaoshifu).isSelected =
            ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED

        findViewById<ImageView>(R.id.gexinghuatuisong).isSelected = mContext.getGexinghuaTuisongNofity()
        findViewById<ImageView>(R.id.xinxiaoxi_tip_img).isSelected = mContext.getMessageNotify()
        findViewById<ImageView>(R.id.texiao_tip_img).isSelected = mContext.getTexiaoTixing()
        findViewById<ImageView>(R.id.texiao_tip_img_txk_chenghao).isSelected = mContext.getTexiaoTixingTxkTitle()
    }

    /**
     * True until the first onResume has run, which comes after initView has already requested
     * data.
     */
    private var isFirstResume = true

    override fun onResume() {
        super.onResume()

        // Runs on each resume, so a permission granted or revoked in the system settings page
        // opened above is reflected when the user comes back.
        initViewSelect()

        // Skipped on the first resume to avoid a second request right after initData's. Later
        // resumes refresh, for example after returning from system settings.
        if (!isFirstResume) requestData()
        isFirstResume = false
    }

    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Shows the loading state again before re-requesting, the same way the initial load does.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        // Passes this screen and null to the shared request helper; nothing in this class reads
        // the result directly.
        BaseRequestUtil.nextInfoCommon(mContext, this, null)
    }

    private fun initViewData(personInfoBean: PersonInfoBean) {

    }

}
