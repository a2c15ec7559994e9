/*
 * Once payment is confirmed, stores the chosen payWay on the activity, then buys the activity's
 * current mHunliType.
 */
package prilenix.hzy.wukong.ui.cp

import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

/**
 * 说明：选择支付方式后购买婚礼道具
 */
class CPWallPayDismissListener(private val clickListener: CPWallPayOnClickListener) : MyBaseBottomDialog2.OnDismissListener {
    override fun onConfirmClick(payWay: Int) {
        clickListener.activity.paymentType = payWay
        //发起购买请求
        clickListener.activity.buyHunli(clickListener.activity.mHunliType)

    }
}
