/*
 * Decides what a tap on one activity entry does, using the bound entry's paid, completed and
 * already-claimed flags. A paid, unclaimed entry claims its reward if complete, and otherwise
 * opens a payment dialog whose confirm requests payment. An unpaid entry can only claim, once
 * complete and unclaimed. Every request goes through the fragment reached via the adapter.
 */
package prilenix.hzy.wukong.main

import android.app.Activity
import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.zhifu.HuodongZhifuDialogFragment_v2

/**
 * @函数功能:欢庆活动条目点击监听(领取奖励或支付)
 */
internal class HuodongInfoClickListener(
    private val outer: HuanqingRecyclerAdapter,
    private val info: DataInfoBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (info.isPay) {
            if (info.isDrawDown) {
                (outer.fragment.mContext as Activity).showToast("已领取过奖励了")
            } else {
                // Fast repeat taps return here, so only the claim and dialog paths are throttled;
                // the toasts are not.
                if (AppUtil.isFastClick()) return
                if (info.completeBoolean) {
                    outer.fragment.requestLingqujiangli(3, info)
                } else {
                    outer.fragment.let {
                        // Only one of the three selection fields stays set, pointing at this
                        // entry.
                        it.chongzhiSelectInfo = null
                        it.xinRenSelectInfo = null
                        it.huanqingSelectInfo = info
                    }
                    HuodongZhifuDialogFragment_v2.newInstance(
                        info.objectNum, info.giveMasonryNum,
                        info.rockNum, info.goldBar
                    ).let {
                        it.mOnDismissListener = object : MyBaseBottomDialog2.OnDismissListener {
                            override fun onConfirmClick(type: Int) {
                                // The type picked in the dialog is stored on the fragment before
                                // the payment request is sent.
                                outer.fragment.paymentType = type
                                outer.fragment.requestPay(
                                    info.activityId, "7", info.activityType.toString()
                                )
                            }
                        }
                        it.show(outer.fragment.mContext.supportFragmentManager, "dialog")
                    }
                }
            }
        } else {
            // Unpaid entries never open the payment dialog.
            if (info.completeBoolean) {
                if (info.isDrawDown) {
                    (outer.fragment.mContext as Activity).showToast("已领取过奖励了")
                } else {
                    if (AppUtil.isFastClick()) return
                    outer.fragment.requestLingqujiangli(3, info)
                }
            } else {
                (outer.fragment.mContext as Activity).showToast("活动还未完成")
            }
        }
    }

}
