/*
 * Opens the account info screen from the gift dialog and then closes the dialog. Taps that come
 * too fast are ignored. If the dialog has no activity, or any exception occurs, a toast is shown
 * instead of navigating.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import android.widget.Toast

import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.mine.MineZhangHuInfoActivity
import prilenix.hzy.wukong.util.MyLogUtils

/**
 *
 * 我的->账户信息点击事件
 *
 */
class AccountInfoClickListener(
    val anchor: View?,
    val light: SendGiftDialogFragmentLight) : View.OnClickListener {

    override fun onClick(v: View?) {
        try {
            // Repeated taps return early, so the screen is not opened twice.
            if (AppUtil.isFastClick()) {
                return
            }
            val mActivity = light.mActivity
            if (mActivity != null) {
                //我的->账户信息
                MineZhangHuInfoActivity.newInstance(mActivity)
                //关闭弹窗
                light.dismiss()
            } else {
                // This is reached when the dialog holds no activity, so nothing is opened and the
                // dialog stays open.
                Toast.makeText(light.mContext, "参数错误", Toast.LENGTH_SHORT).show()
            }
        } catch (e: java.lang.Exception) {
            // Exceptions are logged under the dialog's tag and shown in a toast, so the click
            // never propagates them.
            MyLogUtils.err(light.mTAG, "发生异常", e.message)
            e.printStackTrace()
            Toast.makeText(light.mContext, "发生异常: " + e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
