/*
 * Shows a bottom sheet with two phone-binding actions and a cancel button. newInstance stores only
 * the cancel flag; initView reads it, applies it to outside taps and the back key, and wires the
 * buttons. Each action button reports its code to the listener and then dismisses, while cancel
 * just dismisses.
 */
package prilenix.hzy.wukong.mine

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

class BindphoneMoreDialogFragment : MyBaseBottomDialog2() {
    /**
     * These two codes are the only values passed to onConfirmClick, so the caller can tell which
     * action was tapped.
     */
    companion object {

        /**
         * 解绑手机
         */
        const val JIEBANGSHOUJI=1
        /**
         * 更换手机
         */
        const val GENGHUANSHOUJI=2
        /**
         * @param isCancel 是否点击空白处消失
         * @return BindphoneMoreDialogFragment
         */
        fun newInstance(isCancel: Boolean = true): BindphoneMoreDialogFragment {

            return BindphoneMoreDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isCancel", isCancel)

                }
            }
        }
    }
    /**
     * isCancel 是否点击空白处消失
     */
    private var isCancel = true

    override fun initView(mView: View) {
        // Missing arguments fall back to true, so the sheet closes on outside taps.
        isCancel = arguments?.getBoolean("isCancel")?:true
        dialog?.setCanceledOnTouchOutside(isCancel )
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
                // Consuming back only when isCancel is false keeps the sheet open.
                return i == KeyEvent.KEYCODE_BACK&& !isCancel
            }
        })

        // Setting a listener makes the layout clickable, so taps on the content are absorbed here.
        mView.findViewById<LinearLayout>(R.id.content_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 拦截内容区域的点击
            }
        })
        mView.findViewById<TextViewApp>(R.id.jiebangshouji_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A fast second tap is ignored, so the choice is reported only once.
                if (AppUtil.isFastClick()) {
                    return
                }
                mOnDismissListener?.onConfirmClick(JIEBANGSHOUJI)
                dismiss()
            }
        })
        mView.findViewById<TextViewApp>(R.id.genghuanshouji_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                mOnDismissListener?.onConfirmClick(GENGHUANSHOUJI)
                dismiss()
            }
        })
        // Closes without calling onConfirmClick, so the caller receives no action code.
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                dismiss()
            }
        })


    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_bindphone_more_dialog
    }


}
