/*
 * Shows a notice dialog whose text and cancelability are stored in the fragment arguments by
 * newInstance and read back in initView. The close icon only dismisses. The confirm button first
 * notifies mOnDismissListener and then dismisses.
 */
package prilenix.hzy.wukong.chatroom

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class GonggaoTipDialogFragment : MyBaseDialog2() {
    /**
     * Stays true if the fragment was created without arguments, because initView overwrites it
     * only from a non-null bundle.
     */
    private var isCancel: Boolean = true
    private var content: String = ""

    companion object {
        //创建实例
        fun newInstance(content: String, isCancel: Boolean = true): GonggaoTipDialogFragment {
            val fragment = GonggaoTipDialogFragment()
            val args = Bundle()
            args.putString("content", content)
            args.putBoolean("isCancel", isCancel)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(mView: View) {
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            content = it.getString("content") ?: ""
        }
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key, so a non-cancelable dialog ignores back presses;
        // all other keys pass through.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isCancel) false else true
                } else false
            }
        })
        // Caps the width at the display width minus two 24dp and two 16dp amounts: with a display
        // width of 1080 and dp2px giving 72 and 48, that is 1080 - 144 - 96 = 840.
        mView.findViewById<TextViewApp>(R.id.content_text).maxWidth =
            AppUtil.getDisplayW() - AppUtil.dp2px(24f) * 2 - AppUtil.dp2px(16f) * 2
        mView.findViewById<TextViewApp>(R.id.content_text).text = content

        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })

        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // When isFastClick reports true, the tap is dropped before the callback and
                // dismiss run.
                if (AppUtil.isFastClick()) return
                mOnDismissListener?.onConfirmClick()
                dismiss()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_gonggao_tip
    }
}
