/*
 * Opens the user "more" dialog, passing the fragment's current block, follow, friend and remark
 * state. It wires the dialog to a MoreDialogListener so the chosen action goes back to the same
 * fragment.
 */
package prilenix.hzy.wukong.mine

import android.view.View

import hzy.app.networklibrary.util.AppUtil

/**
 * 点击事件
 */
internal class MoreClickListener(val fragment: UserInfoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {

        // 快速点击判断
        if (AppUtil.isFastClick()) return

        // The dialog's fragment-manager tag is its class name.
        UserMoreDialogFragment.newInstance(fragment.isShield, fragment.isCare, fragment.isFriend, fragment.beizhuName).apply {
            mOnDismissListener = MoreDialogListener(this@MoreClickListener)
        }.show(fragment.mContext.supportFragmentManager, UserMoreDialogFragment::class.java.name)

    }

}
