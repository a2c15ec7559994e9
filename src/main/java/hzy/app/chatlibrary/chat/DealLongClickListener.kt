/*
 * On a long press of a message view, opens a MessageMoreDialogFragmentCustom beside that view and
 * acts on the option it returns. Type 1 copies the text, type 4 asks for storage permission before
 * saving a picture, and any other type does nothing here.
 */
package hzy.app.chatlibrary.chat

import android.Manifest
import android.view.View
import hzy.app.chatlibrary.R
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.dialog.MyBaseDialog222
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.StringUtil

internal class DealLongClickListener(
    private val view: View,
    private val isLeft: Boolean,
    private val dpSpace: Int,
    private val dp100: Int,
    private val mContext: BaseActivity,
    private val info: ChatInfoBean
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val lo = IntArray(2)
        view.getLocationOnScreen(lo)
        // With isLeft, x is the view's right edge plus dpSpace (lo[0]=50, width 200, dpSpace 10
        // gives 260). Otherwise x is the left edge minus dpSpace and dp100 (600-10-300 = 290). y
        // is the screen top minus the status bar height.
        val dialog = MessageMoreDialogFragmentCustom.newInstance(
            if (isLeft) (lo[0] + view.width) + dpSpace else lo[0] - dpSpace - dp100,
            lo[1] - AppUtil.getStatusBarReal(mContext),
            info
        )
        dialog.mOnDismissListener = object : MyBaseDialog222.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                when (type) {
                    1 -> {
                        AppUtil.copy(
                            mContext,
                            info.content ?: "",
                            mContext.getString(R.string.yifuzhi_tip)
                        )
                    }
                    4 -> {
                        StringUtil.requestPermissionsWithDialog(
                            mContext,
                            SavePicturePermission(this),
                            "保存图片，需要访问 \"手机存储权限\"",
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    }
                }
            }
        }
        dialog.show(
            mContext.supportFragmentManager,
            MessageMoreDialogFragmentCustom::class.java.name
        )
        // Returning true consumes the long press, so no click follows it.
        return true
    }

}
