/*
 * Shows a cancelable panel that embeds ChongwuInfoFragment for one object id in its
 * fragment_layout container. newInstance packs all settings into the arguments Bundle, and
 * initView reads them back before wiring the views. When isCancel is true, the dialog can be
 * closed by touching outside, by the back key, or by a touch-down on the top strip; when it is
 * false, only the close image closes it.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh

import kotlinx.android.synthetic.main.mine_fragment_dialog_chongwu_info.view.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class ChongwuInfoDialogFragment : MyBaseDialog2() {
    private var isCancel: Boolean = true
    private var objectId: Int = 0
    private var position: Int = 0
    private var entryType: Int = 0
    private var categoryId: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_chongwu_info
    }

    override fun initView(mView: View) {
        arguments?.run {
            isCancel = getBoolean("isCancel")
            entryType = getInt("entryType")
            objectId = getInt("objectId")
            position = getInt("position")
            categoryId = getInt("categoryId")
        }
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                !isCancel
            } else {
                false
            }
        }
        // Dismisses on the first touch-down only, and returns false so the touch is never
        // consumed.
        mView.view_temp_comment_list.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN && isCancel) {
                dismiss()
            }
            false
        }
        // Width -1 is MATCH_PARENT, and the height is one sixth of the screen. For example,
        // displayH 1920 gives a 320 px strip.
        viewSetLayoutParamsWh(mView.view_temp_comment_list, -1, AppUtil.displayH / 6)

        mView.close_img.setOnClickListener {
            // Ignores taps that come too fast after a previous one.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
        // commitAllowingStateLoss avoids an exception if the state is already saved, but the
        // replacement may then be lost when the state is restored.
        val fragment = ChongwuInfoFragment.newInstance(objectId, 1)
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_layout, fragment)
            .commitAllowingStateLoss()
    }

    companion object {
        /**
         * Only objectId is required; the other values default to 0 and to a cancelable dialog.
         */
        fun newInstance(
            objectId: Int,
            position: Int = 0,
            entryType: Int = 0,
            categoryId: Int = 0,
            isCancel: Boolean = true
        ): ChongwuInfoDialogFragment {
            return ChongwuInfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isCancel", isCancel)
                    putInt("categoryId", categoryId)
                    putInt("objectId", objectId)
                    putInt("entryType", entryType)
                    putInt("position", position)
                }
            }
        }
    }
}
