package prilenix.hzy.wukong.main

import hzy.app.networklibrary.util.showToast

class HuodongDealPayResultRunnable(private val outer: HuodongDealPayRunnable, private val isSuccess: Boolean) :
    Runnable {
    /**
     * Posted to the UI thread by HuodongDealPayRunnable once payV2 returns.
     */
    override fun run() {
        if (isSuccess) {
            outer.fragment.paySuccess()
        } else {
            showToast(outer.fragment.mContext, "支付失败")
        }
    }
}
