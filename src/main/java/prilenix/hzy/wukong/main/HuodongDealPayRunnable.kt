/*
 * Runs an Alipay payV2 call, then passes its success flag to HuodongDealPayResultRunnable on the
 * UI thread.
 */
package prilenix.hzy.wukong.main

import com.alipay.sdk.app.PayTask

import hzy.app.networklibrary.basbean.PayInfoBean

class HuodongDealPayRunnable(val fragment: HuodongInfoFragment, private val data: PayInfoBean) :
    Runnable {
    override fun run() {
        val alipay = PayTask(fragment.mContext)
        val result = alipay.payV2(data.payInfo.key, true)
        // Any resultStatus other than "9000", including a missing one, counts as failure.
        val success = result["resultStatus"] == "9000"
        fragment.mContext.runOnUiThread(HuodongDealPayResultRunnable(this, success))
    }
}
