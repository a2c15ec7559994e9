/*
 * Acts on the result of a phone-call permission request for one number: when granted it opens the
 * dial screen with the number filled in, and when denied, whether or not the system will ask
 * again, it shows the same dialog that points the user to the app's permission settings.
 */
package hzy.app.networklibrary.util

import android.content.Intent
import android.net.Uri
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BasePermission

/**
 * 打电话权限申请回调
 */
class CallPhonePermission(
    private val phoneNum: String,
    private val mContext: BaseActivity
) : BasePermission {

    override fun grantPermission(name: String) {
        // A number that cannot be parsed or dialled is caught here and reported as a toast, so it
        // does not crash the activity.
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phoneNum")
            mContext.startActivity(intent)
        } catch (e: Exception) {
            mContext.showToast("手机号错误")
            e.printStackTrace()
        }
    }

    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(
            mContext,
            "需要访问 \"打电话权限\", 请到 \"应用信息 -> 权限\" 中设置！"
        )
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(
            mContext,
            "需要访问 \"打电话权限\", 请到 \"应用信息 -> 权限\" 中设置！"
        )
    }
}
