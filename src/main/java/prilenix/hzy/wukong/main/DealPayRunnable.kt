/*
 * Runs an Alipay payment with the order string from PayInfoBean and posts the outcome back to the
 * UI thread through DealPayResultRunnable.
 */
package prilenix.hzy.wukong.main

import android.app.Activity
import com.alipay.sdk.app.PayTask
import hzy.app.networklibrary.basbean.PayInfoBean

/**
 * 支付宝支付处理线程
 *
 */

class DealPayRunnable(
    val fragment: HuodongInfoChongyangFragment, private val data: PayInfoBean) :
    Runnable {
    /**
     * payV2 blocks until the Alipay flow ends, so this must run off the main thread, and the
     * result is handed to the UI thread afterwards.
     */
    override fun run() {
        // 构造PayTask 对象
        val alipay = PayTask(fragment.mContext as Activity)
        // 调用支付接口，获取支付结果
        val result = alipay.payV2(data.payInfo.key, true)

        val resultInfo = result["resultStatus"]
        // Any resultStatus other than "9000", including a missing one, counts as failure.
        val isSuccess = resultInfo == "9000"
        fragment.mContext.runOnUiThread(
            DealPayResultRunnable(
                this,
                isSuccess
            )
        )

    }
}
