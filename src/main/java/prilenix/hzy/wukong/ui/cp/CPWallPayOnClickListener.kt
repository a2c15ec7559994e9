/*
 * On click, opens ZhifuDialogFragment_v2 with the activity's displayed price.
 * CPWallPayDismissListener then carries the confirmation back to this activity.
 */
package prilenix.hzy.wukong.ui.cp

import android.view.View

import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.dialog.zhifu.ZhifuDialogFragment_v2

class CPWallPayOnClickListener(val activity: CPWallActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(AppUtil.isFastClick()) return
                val price = activity.id_hun_li_dao_ju_price.text.toString().toDouble()
                //弹支付窗
                ZhifuDialogFragment_v2.newInstance(price, 0).let {
                    it.mOnDismissListener = CPWallPayDismissListener(this)
                    it.show(activity.supportFragmentManager, "dialog")
                }


    }
}
