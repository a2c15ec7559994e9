/*
 * Runs on the UI thread after an Alipay payment: on success it calls the fragment's paySuccess,
 * otherwise it shows a 支付失败 (payment failed) toast.
 */
package prilenix.hzy.wukong.main

import android.app.Activity
import hzy.app.networklibrary.util.showToast

class DealPayResultRunnable(val owner: DealPayRunnable,val isSuccess: Boolean) : Runnable {
    override fun run() {
        if (isSuccess){
            owner.fragment.paySuccess()
        }else{
            showToast(owner.fragment.mContext as Activity,"支付失败")
        }
    }
}
