/*
 * Asks whether to go to the room holding a red packet, with a confirm button and a close image.
 * newInstance stores the message and the cancelable flag in the arguments bundle, and initView
 * reads them back itself before wiring back-key handling, the text width cap and both click
 * listeners. Confirming notifies the listener's onConfirmClick and dismisses, while the close
 * image only dismisses.
 */
package prilenix.hzy.wukong.mine

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class HongbaoTiaozhuanTipDialogFragment : MyBaseDialog2() {

    private var content: CharSequence = ""
    private var isCancel: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_guize_tip_hongbao_tz
    }

    override fun initView(mView: View) {
        // Arguments must be read before setCanceledOnTouchOutside below, which uses isCancel at
        // once.
        arguments?.apply {
            content = getCharSequence("content") ?: ""
            isCancel = getBoolean("isCancel")
        }
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Consuming back with true keeps a non-cancelable dialog open; other keys pass through.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!isCancel) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        })
        mView.findViewById<TextViewApp>(R.id.content_text).apply {
            // The cap is screen width minus 12dp on each side; at 3px per dp on a 1080px screen,
            // 1080 - 72 = 1008px.
            val padding = AppUtil.dp2px(12f) * 2
            //屏幕宽度减去左右的边距
            val dw = AppUtil.getDisplayW() - padding
            maxWidth = dw
        }
        mView.findViewById<TextViewApp>(R.id.content_text).text = content
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // An early return on a flagged fast click keeps repeat taps from notifying the
            // listener twice.
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }
    }

    companion object {
        fun newInstance(
            content: CharSequence = "是否前往红包所在房间？",
            isCancel: Boolean = true,
        ): HongbaoTiaozhuanTipDialogFragment {
            val f = HongbaoTiaozhuanTipDialogFragment()
            val bundle = Bundle().apply {
                putCharSequence("content", content)
                putBoolean("isCancel", isCancel)
            }
            f.arguments = bundle
            return f
        }
    }
}
