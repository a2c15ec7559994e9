/*
 * Handles a tap on a row's action button. It shows a toast and stops for an item already claimed,
 * and drops fast repeated clicks. A completed item claims its reward through the fragment. Any
 * other item opens a payment dialog whose confirmation starts payment through the fragment.
 */
package prilenix.hzy.wukong.main

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.zhifu.HuodongZhifuDialogFragment_v2

class XinrenInfoClickListener(val adapter: MainXinrenRecyclerAdapter, private val info: DataInfoBean) : View.OnClickListener {
    override fun onClick(v: View) {
        // The claimed check runs before the fast-click guard, so every tap on a claimed row shows
        // the toast.
        if (info.isDrawDown) {
            adapter.fragment.mContext.showToast("已领取过奖励了")
            return
        }
        if (AppUtil.isFastClick()) return

        if (info.completeBoolean) {
            adapter.fragment.requestLingqujiangli(2, info)
        } else {
            // Makes this item the fragment's selection and clears the other two selection fields,
            // so only the xinren selection is set when payment starts.
            adapter.fragment.xinRenSelectInfo = info
            adapter.fragment.chongzhiSelectInfo = null
            adapter.fragment.huanqingSelectInfo = null
            val dialog =
                    HuodongZhifuDialogFragment_v2.newInstance(info.price.toDouble(), info.masonryNum, info.rockNum, info.goldBar, info.vipInfo?.vipType ?: 0, info.vipInfo?.validDays ?: 0)
            dialog.mOnDismissListener = object : MyBaseBottomDialog2.OnDismissListener {
                override fun onConfirmClick(type: Int) {
                    // The chosen payment type is saved on the fragment before requestPay is called
                    // with the activity id, the fixed string "6" and the activity type as a
                    // string.
                    adapter.fragment.paymentType = type
                    adapter.fragment.requestPay(info.activityId, "6", info.activityType.toString())
                }
            }
            dialog.show(adapter.fragment.mContext.supportFragmentManager, "dialog")
        }
    }

}
