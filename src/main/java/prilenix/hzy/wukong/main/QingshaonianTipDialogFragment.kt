/*
 * Shows a tip dialog with a fixed text and cancel and confirm buttons. newInstance puts entryType
 * and isCancel in the arguments, onCreate reads them back, and initView uses isCancel to decide
 * whether outside taps and the back key can close the dialog. Confirm tells mOnDismissListener
 * before closing; cancel only closes.
 */
package prilenix.hzy.wukong.main

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class QingshaonianTipDialogFragment : MyBaseDialog2() {

    private var entryType = 0
    /**
     * Defaults to true, so the dialog can be cancelled unless newInstance is given false.
     */
    private var isCancel = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType")
        }
    }

    companion object {
        fun newInstance(entryType: Int = 0, isCancel: Boolean = true): QingshaonianTipDialogFragment {
            val fragment = QingshaonianTipDialogFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_dialog_tip_qingshaonian
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel) // 点外边是否可取消
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }

        // Limits the text to the screen width minus 32 dp on each side; if dp2px(32f) returns 96
        // on a 1080 px wide screen, the limit is 1080 - 192 = 888 px.
        mView.findViewById<TextViewApp>(R.id.content_tip_text_bot).maxWidth = AppUtil.displayW - AppUtil.dp2px(32f) * 2
        mView.findViewById<TextViewApp>(R.id.content_tip_text_bot).text = "为呵护未成年人健康成长，悟空语音特别推出青少年模式，该模式下部分功能无法正常使用，请监护人主动选择。"

        // Cancel closes the dialog without notifying the listener.
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Only confirm reports back, and it does so before the dialog closes.
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
    }
}
