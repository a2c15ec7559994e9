/*
 * Shows a dialog that collects a delivery address as free text and passes it to a confirm
 * callback. newInstance stores the cancel flag and entry type in the fragment arguments, and
 * initView reads them back before wiring the dialog. When the flag is false, neither an outside
 * touch nor the back key closes the dialog. Confirm ignores rapid repeat taps, rejects empty input
 * with a toast, and otherwise hands the text on and dismisses.
 */
package prilenix.hzy.wukong.mine

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 *兑换手机-填写收货地址
 */
class DuihuanShoujiDialogFragment : MyBaseDialog2() {
    companion object {
        /**
         * Both defaults give a cancelable dialog with entry type 0.
         */
        fun newInstance(entryType:Int=0,isCancel:Boolean=true): DuihuanShoujiDialogFragment {
            val fragment = DuihuanShoujiDialogFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }
    private var isCancel:Boolean=true
    private var entryType=0


    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_duihuan_shouji
    }

    override fun initView(mView: View) {
        val arguments = arguments
        // If there are no arguments, the fields keep their defaults, so the dialog stays
        // cancelable.
        if (arguments!=null){
            isCancel=arguments.getBoolean("isCancel")
            entryType=arguments.getInt("entryType")
        }
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Swallow the back key when the dialog is not cancelable
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { arg0, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        })
        val imageView=mView.findViewById<ImageView>(R.id.image_tip)
        imageView.setImageURL("https://5b0988e595225.cdn.sohucs.com/images/20200117/8947fae834454a80bc0e3438889a1dfc.jpeg")
        val edit=mView.findViewById<EditTextApp>(R.id.content_edit)
        // Subtracts 24 and 16 units on each side from the screen width: if dp2px gives 72 and 48
        // on a 1080-pixel screen, the limit is 1080 - 144 - 96 = 840.
        edit.setMaxWidth(AppUtil.getDisplayW()-2*AppUtil.dp2px(24f)-2*AppUtil.dp2px(16f))
        val mTextTip=mView.findViewById<TextViewApp>(R.id.content_tip_text)
        // Only the outer 24-unit margins are subtracted here, so the tip can be wider than the
        // input.
        mTextTip.setMaxWidth(AppUtil.getDisplayW()-2*AppUtil.dp2px(24f))
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            //框架禁止连续点击
            if (AppUtil.isFastClick()) return@setOnClickListener
            val text=edit.text.toString()
            // TextUtils.isEmpty only tests for length zero, so text made only of spaces passes.
            if (TextUtils.isEmpty(text)){
                Toast.makeText(mContext,"请输入收货地址信息",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // If no listener is set, the text is dropped but the dialog still closes.
            mOnDismissListener?.onConfirmClick(text)
            dismiss()
        }

    }

}
