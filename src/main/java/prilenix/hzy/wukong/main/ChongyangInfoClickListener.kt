/*
 * Handles a tap on a package's price button. It checks the daily purchase limit and ignores rapid
 * repeat taps, then records the chosen package on the fragment. It then opens a payment-choice
 * dialog, and confirming that dialog starts the payment request with the chosen payment type.
 */
package prilenix.hzy.wukong.main

import android.app.Activity
import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.zhifu.HuodongZhifuDialogFragment_v2

class ChongyangInfoClickListener(private val owner: ChongyangRecyclerAdapter, private val info: DataInfoBean) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // A limit of zero or less means there is no daily cap, so the bought-count check is
        // skipped.
        if (info.toDayLimitNum >0){
            if (info.toDayBuyCount >= info.toDayLimitNum){
                showToast(owner.fragment.mContext as Activity,"每天每个号只能购买${info.toDayLimitNum}次")
                return
            }
        }

        if (AppUtil.isFastClick()) {
            return
        }

        // Set before the dialog opens, so the selection is already in place when the confirm
        // callback below requests payment.
        owner.fragment.chongyangSelectInfo = info

        val dialog = HuodongZhifuDialogFragment_v2.newInstance(info.price)

        dialog.mOnDismissListener = object : MyBaseBottomDialog2.OnDismissListener{
            override fun onConfirmClick(type: Int) {
                owner.fragment.paymentType = type
                owner.fragment.requestPay(info.activityId, "7",info.activityType.toString())
            }
        }
        dialog.show(owner.fragment.mContext.supportFragmentManager,"dialog")
    }
}
