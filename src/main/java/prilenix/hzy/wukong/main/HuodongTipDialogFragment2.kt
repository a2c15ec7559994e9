/*
 * Shows a two-button prompt whose only options are the entryType and cancel flags passed through
 * newInstance's argument bundle. onCreate copies those flags into fields. initView then uses
 * isCancel to block outside taps and the back key. Cancel simply dismisses, while confirm notifies
 * mOnDismissListener and then dismisses. Both ignore clicks that AppUtil.isFastClick flags.
 */
package prilenix.hzy.wukong.main

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class HuodongTipDialogFragment2 : MyBaseDialog2() {
    companion object {

        fun newInstance(entryType: Int = 0,isCancel:Boolean = true): HuodongTipDialogFragment2 {
            val fragment = HuodongTipDialogFragment2()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isCancel",isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getBoolean falls back to false if the key is absent, which would make the dialog
            // non-cancelable. newInstance always writes this key.
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType")
        }
    }

    private var entryType: Int = 0
    override fun getLayoutId(): Int = R.layout.main_fragment_dialog_tip_huodong2


    private var isCancel: Boolean = true

    override fun initView(mView: View) {
        //是否点击外部消失或会退消失
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { di, i, event ->
            if (i == KeyEvent.KEYCODE_BACK && !isCancel) {
                return@OnKeyListener true
            }
            return@OnKeyListener false
        })


        mView.findViewById<ImageView>(R.id.cancel_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }

        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Confirm notifies the listener before dismissing, unlike cancel, which only
            // dismisses.
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
    }


}
