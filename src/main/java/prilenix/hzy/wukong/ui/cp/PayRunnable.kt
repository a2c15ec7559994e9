/*
 * Runs an Alipay payment with the server-supplied order string. It is meant for a background
 * thread because payV2 blocks, and it then posts to the UI thread to call paySuccess or show a
 * failure toast.
 */
package prilenix.hzy.wukong.ui.cp

import android.app.Activity
import com.alipay.sdk.app.PayTask
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.util.showToast

class PayRunnable(private val activity: CPWallActivity, private val data: PayInfoBean) : Runnable {

    override fun run() {
        val alipay = PayTask(activity.mContext as Activity)
        val result: Map<String, String> = alipay.payV2(data.payInfo.key, true)
        // Only resultStatus "9000" counts as success; any other status, or a missing key, shows
        // the failure toast.
        val success = result["resultStatus"] == "9000"
        activity.mContext.runOnUiThread {
            if (success) {
                activity.paySuccess()
            } else {
                (activity.mContext as Activity).showToast("支付失败")
            }
        }
    }
}
