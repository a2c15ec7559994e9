package prilenix.hzy.wukong.main

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast

import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.zhifu.HuodongZhifuDialogFragment_v2

/**
 * 欢庆活动领取点击事件
 */
class HuanqingClickListener(
    private val adapter: HuanqingRecyclerAdapter,
    private val info: DataInfoBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = adapter.fragment
        if (info.isDrawDown) {
            showToast(fragment.mContext, "已领取过奖励了")
            return
        }
        if (AppUtil.isFastClick()) {
            return
        }
        if (info.completeBoolean) {
            fragment.requestLingqujiangli(3, info)
        } else if (info.isPay) {
            fragment.huanqingSelectInfo = info
            fragment.chongzhiSelectInfo = null
            fragment.xinRenSelectInfo = null
            val dialog = HuodongZhifuDialogFragment_v2.newInstance(info.price)
            dialog.mOnDismissListener = object : MyBaseBottomDialog2.OnDismissListener {
                override fun onConfirmClick(paymentType: Int) {
                    fragment.paymentType = paymentType
                    fragment.requestPay(info.activityId, "7", info.activityType.toString())
                }
            }
            dialog.show(fragment.mContext.supportFragmentManager, "dialog")
        } else {
            showToast(fragment.mContext, "活动还未完成")
        }
    }
}
