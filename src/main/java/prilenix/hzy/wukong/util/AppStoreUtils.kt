package prilenix.hzy.wukong.util

import android.content.Intent
import android.net.Uri
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.showToast

/**
 * 跳转应用市场
 */
object AppStoreUtils {

    /**
     * 打开应用市场中本应用的详情页
     */
    fun toAppStoreMineView(mContext: BaseActivity) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.packageName))
            // Lets the view start as a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            mContext.showToast("未找到应用市场")
            e.printStackTrace()
        }
    }
}
