/*
 * Opens a dialog for entering an invitation code when clicked, ignoring fast repeated clicks, and
 * hands the confirmed text back to the MineFragment that owns this listener.
 */
package prilenix.hzy.wukong.mine

import android.view.View

import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class InviteCodeClickListener(private val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        //填写邀请码
        InputYaoqingmaDialogFragment.newInstance(
            "填写邀请码",
            "输入邀请码",
            ""
        )
            .apply {
                mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick(content: String) {
                        // The confirmed text is passed on unchanged; no checking of the code
                        // happens here.
                        fragment.requestBindYaoqingma(content)
                    }
                }
                show(fragment.mContext.supportFragmentManager, InputYaoqingmaDialogFragment::class.java.name)
            }
    }

}
