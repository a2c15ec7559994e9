/*
 * Requests the storage read and write permissions, and offers a dialog that leads to the app's
 * page in system settings. The request wraps the caller's single callback in a BasePermission
 * whose three outcomes all call it, so the caller continues whatever the user chose. The dialog
 * opens the settings screen only when the user confirms.
 */
package hzy.app.networklibrary.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.TipDialogFragment
import hzy.app.networklibrary.dialog.MyBaseDialog222

/**
 * 类描述：权限申请
 */
object PermissionUtil {

    /**
     * 启动时申请的权限
     */
    private val PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    interface IPermissionResult {
        fun permissionResult()
    }

    /**
     * 申请启动时的权限，无论是否允许都回调[IPermissionResult.permissionResult]
     */
    fun requestPermissions(activity: Activity, result: IPermissionResult) {
        // Grant and both kinds of denial all go to the same permissionResult, so the caller cannot
        // tell them apart and must check the permission itself if it matters.
        StringUtil.requestPermissions(activity, object : BasePermission {
            override fun grantPermission(name: String) = result.permissionResult()

            override fun deniedAskPermission(name: String) = result.permissionResult()

            override fun deniedNoAskPermission(name: String) = result.permissionResult()
        }, *PERMISSIONS)
    }

    /**
     * 权限被拒绝时提示去设置
     */
    fun showPermissionDialog(activity: Activity?, content: String) {
        // The dialog is a fragment, so a FragmentActivity is required. A null activity, another
        // activity type or a finishing activity returns silently.
        if (activity !is FragmentActivity || activity.isFinishing) return
        val fragment = TipDialogFragment.newInstance(content, true, true, "去设置", "取消")
        fragment.mOnDismissListener = object : MyBaseDialog222.OnDismissListener {
            override fun onConfirmClick() {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A "package:<name>" URI points the details screen at this app.
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
            }
        }
        // The class name is used as the fragment tag.
        fragment.show(activity.supportFragmentManager, TipDialogFragment::class.java.name)
    }
}
