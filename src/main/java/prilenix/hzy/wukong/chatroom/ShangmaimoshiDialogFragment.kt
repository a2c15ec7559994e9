/*
 * Lets the room owner choose how users get on the mic: owner-assigned (1) or free joining (2). The
 * current choice comes from the arguments and is shown as the selected state of two rows that act
 * like radio buttons. Confirm sends the chosen entryType to mOnDismissListener.onConfirmClick and
 * closes the dialog; cancel and close only dismiss.
 */
package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class ShangmaimoshiDialogFragment: MyBaseDialog2() {

    companion object{
        fun newInstance(entryType: Int, isCancel: Boolean = true): ShangmaimoshiDialogFragment {
            val fragment = ShangmaimoshiDialogFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * 1.房主包麦
         */
        const val ENTRY_TYPE_BAOMAI = 1

        /**
         * 2.自由上麦
         */
        const val ENTRY_TYPE_ZIYOUSHAGNMAI = 2
    }

    /**
     * Holds the current choice and changes on every row tap. A missing argument leaves it 0, which
     * selects neither row until one is tapped.
     */
    internal var entryType = 0
    private var isCancel = true

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_shangmaimoshi
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing keys read as false and 0, so without those entries the dialog is not cancellable
        // and has no preselected mode.
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType")
        }

    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // When the dialog is not cancellable, the back key is consumed so it cannot close the
        // dialog.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener !isCancel
            } else {
                return@setOnKeyListener false
            }
        }

        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener {
            dismiss()
        }


        // Exactly one row starts selected when entryType is 1 or 2.
        mView.findViewById<LinearLayout>(R.id.fangzhu_baomai_layout).isSelected = entryType == ENTRY_TYPE_BAOMAI
        mView.findViewById<LinearLayout>(R.id.ziyoushangmai_layout).isSelected = entryType == ENTRY_TYPE_ZIYOUSHAGNMAI

        // Each tap sets entryType and updates both rows, so only one row is ever selected after a
        // tap.
        mView.findViewById<LinearLayout>(R.id.fangzhu_baomai_layout).setOnClickListener {
            entryType = ENTRY_TYPE_BAOMAI

            mView.findViewById<LinearLayout>(R.id.fangzhu_baomai_layout).isSelected = true
            mView.findViewById<LinearLayout>(R.id.ziyoushangmai_layout).isSelected = false
        }


        mView.findViewById<LinearLayout>(R.id.ziyoushangmai_layout).setOnClickListener {
            entryType = ENTRY_TYPE_ZIYOUSHAGNMAI

            mView.findViewById<LinearLayout>(R.id.fangzhu_baomai_layout).isSelected = false
            mView.findViewById<LinearLayout>(R.id.ziyoushangmai_layout).isSelected = true
        }

        // The hint width is the screen width minus 2×24dp, 2×16dp and 32dp. For example, on a
        // 1080px screen at density 3: 1080 − 144 − 96 − 96 = 744px.
        mView.findViewById<TextViewApp>(R.id.fangzhu_baomai_tip_text).setMaxWidth(AppUtil.displayW - AppUtil.dp2px(24f) * 2 - AppUtil.dp2px(16f) * 2 - AppUtil.dp2px(32f))
        mView.findViewById<TextViewApp>(R.id.ziyoushangmai_tip_text).setMaxWidth(AppUtil.displayW - AppUtil.dp2px(24f) * 2 - AppUtil.dp2px(16f) * 2 - AppUtil.dp2px(32f))

        // 取消
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            dismiss()
        }

        // 确认
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Taps that come too fast are ignored so the choice is not sent twice.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // Only this path reports a choice; it passes the current entryType, which may be 0 if
            // no row was ever selected.
            mOnDismissListener?.onConfirmClick(entryType)

            dismiss()
        }
    }

}
