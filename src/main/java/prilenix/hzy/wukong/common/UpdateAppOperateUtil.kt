/*
 * Decides whether a newer version is available and, if so, shows one update prompt dialog that
 * sends the user to an app store or to the download link. The check compares the server-supplied
 * version code with the installed one. If the server's code is higher, a dialog is built and
 * shown, unless one is already on screen. Its listener routes the two confirm actions to different
 * targets. The single dialog reference lives in this object and is cleared when the dialog reports
 * onDestroy, which lets a later check show a new dialog.
 */
package prilenix.hzy.wukong.common

import android.content.Intent
import android.net.Uri

import com.blankj.utilcode.util.AppUtils

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.AppStoreUtils
import prilenix.hzy.wukong.util.MyLogUtils

object UpdateAppOperateUtil {
    /**
     * 更新应用
     */
    const val REQUEST_INSTALL_CODE = 10012

    const val TAG = "UpdateAppOperateUtil"

    /**
     * 检测是否需要更新
     *
     * @param mContext        上下文
     * @param isShowToast     是否弹出版本为最新版本的Toast
     */
    fun checkAndroidO(mContext: BaseActivity, info: UpgradeInfoBean, isShowToast: Boolean = false) {
        // Logs both versions, the URL, the forced flag and the changelog before any decision is
        // made, so every call can be traced in the log.
        MyLogUtils.msg(TAG, "版本更新：old versionName = " + AppUtils.getAppVersionName())
        MyLogUtils.msg(TAG, "版本更新：new versionName = " + info.versionName)
        MyLogUtils.msg(TAG, "版本更新：old versionCode = " + AppUtils.getAppVersionCode())
        MyLogUtils.msg(TAG, "版本更新： new versionCod = " + info.versionCode)
        MyLogUtils.msg(TAG, "版本更新：APK下载地址 = " + info.downloadUrl)
        MyLogUtils.msg(TAG, "版本更新：是否强制更新: isMandatory = " + info.state + "  （1强制，0不强制）")
        MyLogUtils.msg(TAG, "版本更新：APK更新日志 = " + info.content)

        // Only the integer version codes decide the outcome; the version names are logged but
        // never compared.
        val newVersionCode: Int = info.versionCode
        val oldVersionCode: Int = AppUtils.getAppVersionCode()
        //升级
        if (newVersionCode > oldVersionCode) {
            //已经有显示了，就直接退出
            if (updateAppTipDialogFragment?.dialog?.isShowing == true) {
                // Leaving here avoids stacking a second dialog. This depends on the reference
                // being nulled in onDestroy; otherwise a stale dismissed instance would still be
                // checked.
                return
            }
            updateAppTipDialogFragment = UpdateAppTipDialogFragment.newInstance(
                "新版本V${info.versionCode}邀您体验",
                info.content.isNullOrEmpty().let {
                    // A null or empty changelog falls back to a default line, so the dialog never
                    // shows a blank body.
                    if (it) {
                        "优化体验，修复已知BUG"
                    } else {
                        info.content
                    }
                },
                (info.state == 1)
            )
            // The no-argument confirm opens the store page. The typed confirm, which the dialog
            // fires with 1 from its browser button, opens the raw download URL.
            updateAppTipDialogFragment?.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onDismissClick() {

                }

                override fun onConfirmClick() {
                    AppStoreUtils.toAppStoreMineView(mContext)
                }

                override fun onConfirmClick(type: Int) {
                    if (!info.downloadUrl.isNullOrEmpty()) {
                        try {
                            // The URL is passed to AppUtil.copy before the browser is launched, so
                            // the link is handed over even if the launch below fails.
                            AppUtil.copy(mContext, info.downloadUrl, "")
                            // Uri.parse does not validate the address. A bad or unhandled URL
                            // fails at startActivity, and the catch turns that into a toast
                            // instead of a crash.
                            val uri: Uri = Uri.parse(info.downloadUrl)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            // NEW_TASK lets the viewer open in its own task rather than on top of
                            // this activity's stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            mContext.startActivity(intent)
                            mContext.overridePendingTransition(
                                R.anim.push_bottom_in,
                                R.anim.push_bottom_no
                            )
                        } catch (e: Exception) {
                            mContext.showToast("下载地址错误")
                            e.printStackTrace()
                        }
                    } else {
                        mContext.showToast("下载地址为空")
                    }
                }

                override fun onDestroy() {
                    updateAppTipDialogFragment = null
                }
            }
            updateAppTipDialogFragment?.show(mContext.supportFragmentManager, "dialog")
        } else {
            if (isShowToast) {
                // This toast appears only when the caller asks for it, so automatic background
                // checks stay silent when the app is already current.
                mContext.showToast("当前已是最新版本")
            }
        }
    }


    /**
     * Because this sits in a Kotlin object, this one slot is shared across every activity that
     * calls checkAndroidO.
     */
    private var updateAppTipDialogFragment: UpdateAppTipDialogFragment? = null

}
