/*
 * Bottom sheet of account actions: cancel only closes it, the phone-change row opens
 * CommonViewPagerActivity with page index 1 and a title, and the third row calls the listener and
 * then closes.
 */
package prilenix.hzy.wukong.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.CommonViewPagerActivity
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

class AccountSettingDialogFragment(mContext: Context? = null) : MyBaseBottomDialog2() {

    var listener: OnAccountJbClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_account_setting
    }

    override fun initView(mView: View) {
        mView.findViewById<TextView>(R.id.tv_cancle)
            .setOnClickListener {
                dismiss()
            }
        mView.findViewById<TextView>(R.id.tv_phone_change)
            .setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                // mActivity is asserted non-null, so this must run while the dialog is attached;
                // the tap is ignored whenever AppUtil.isFastClick() returns true.
                CommonViewPagerActivity.newInstance(mActivity!!, 1, "修改登录手机号")
                dismiss()
            }
        mView.findViewById<TextView>(R.id.tv_phone_jb)
            .setOnClickListener {
                // With no listener set the call is skipped, but the dialog still closes.
                listener?.onAccountJbClick()
                dismiss()
            }
    }

    fun setOnAccountJbClickListener(listener: OnAccountJbClickListener) {
        this.listener = listener
    }

    interface OnAccountJbClickListener {
        fun onAccountJbClick()
    }

}
