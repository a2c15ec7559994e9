/*
 * Handles a tap on an activity's recharge entry. A paid activity claims its reward when complete,
 * or opens a payment dialog whose confirm callback requests payment. An unpaid activity only
 * claims its reward once complete. Both paths stop on a claimed reward and on fast repeat taps.
 */
package prilenix.hzy.wukong.main

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast

import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.zhifu.HuodongZhifuDialogFragment_v2

/**
 * 充值点击事件
 */
class ChongzhiClickListener(
    private val fragment: HuodongInfoFragment,
    private val info: DataInfoBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (info.isPay) {
            // 已经支付
            if (info.isDrawDown) {
                // 是否已领取过奖励
                showToast(fragment.mContext, "已领取过奖励了")
                return
            }
            // The fast-click check comes after the claimed check, so a claimed reward always shows
            // its toast.
            if (AppUtil.isFastClick()) {
                // 防止快速点击
                return
            }
            if (info.completeBoolean) {
                // 活动是否已完成
                fragment.requestLingqujiangli(0, info)
            } else {
                // This leaves the recharge selection as the only one of the three set on the
                // fragment.
                fragment.chongzhiSelectInfo = info
                // 活动未完成，弹出支付对话框
                fragment.xinRenSelectInfo = null
                fragment.huanqingSelectInfo = null
                val dialog = HuodongZhifuDialogFragment_v2.newInstance(info.price)
                dialog.mOnDismissListener = object : MyBaseBottomDialog2.OnDismissListener {
                    override fun onConfirmClick(paymentType: Int) {
                        // This is stored first because requestPay takes no payment-type argument.
                        fragment.paymentType = paymentType
                        fragment.requestPay(info.activityId, "7", info.activityType.toString())
                    }
                }
                val fm = fragment.mContext.supportFragmentManager
                dialog.show(fm, "dialog")
            }
        } else {
            // Completion is checked before the claimed state, so an unfinished activity shows
            // "活动还未完成" even when marked claimed.
            if (!info.completeBoolean) {
                // 活动未完成
                showToast(fragment.mContext, "活动还未完成")
                return
            }
            if (info.isDrawDown) {
                // 是否已领取过奖励
                showToast(fragment.mContext, "已领取过奖励了")
                return
            }
            if (AppUtil.isFastClick()) {
                // 防止快速点击
                return
            }
            // 领取奖励
            fragment.requestLingqujiangli(0, info)
        }
    }
}
