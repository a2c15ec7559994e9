/*
 * Shows a dialog for entering a short text, capped at 100 characters with a live counter, and
 * hands the text to mOnDismissListener.onConfirmClick when confirmed. initView reads back the
 * arguments set by newInstance, then decides whether tapping outside or pressing back may close
 * it, prefills the editor and shows the price from Constant.SHIJIE_XIAOXI_PRICE. Confirm ignores
 * fast repeated taps, rejects text flagged by MinganciUtil and then empty text, and only then
 * passes the text on and dismisses.
 */
package prilenix.hzy.wukong.chatroom

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class ShijiezhaohuanDialogFragment : MyBaseDialog2() {

    private var entryType = 0
    private var isCancel = true//是否可以点击阴影或者返回键退出
    /**
     * Prefill text, replaced by the "content" argument in initView.
     */
    var content = ""

    companion object {

        /**
         * 获取实例
         */
        fun newInstance(content: String, entryType: Int = 0, isCancel: Boolean = true): ShijiezhaohuanDialogFragment {
            // Values travel in the arguments Bundle rather than fields, so the system can restore
            // them if it recreates the fragment.
            val sourceDialogFragment = ShijiezhaohuanDialogFragment()
            val args = Bundle()
            args.putString("content", content)
            args.putInt("entryType", entryType)
            args.putBoolean("isCancel", isCancel)
            sourceDialogFragment.arguments = args
            return sourceDialogFragment
        }
    }

    override fun initView(mView: View) {
        val bundle = arguments
        // Without arguments the field defaults stay: the dialog can be cancelled and the editor
        // starts empty.
        if (bundle != null) {
            isCancel = bundle.getBoolean("isCancel")
            content = bundle.getString("content") ?: ""
            entryType = bundle.getInt("entryType")
        }
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes back only when isCancel is false; returning false lets
                // the dialog's normal back handling dismiss it.
                if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                    return true
                }
                return false
            }
        })
        mView.findViewById<TextViewApp>(R.id.content_num_tip_text).text = "0/100"
        AppUtil.setLengthInputFilter(mView.findViewById<EditTextApp>(R.id.content_edit), 100)
        // Screen width minus 24dp and 16dp on each side, e.g. 1080px at density 3 gives 1080 - 144
        // - 96 = 840px.
        mView.findViewById<EditTextApp>(R.id.content_edit).maxWidth = (AppUtil.getDisplayW() - AppUtil.dp2px(24F) * 2
                - AppUtil.dp2px(16F) * 2)
        // Attached before setText below, so the counter already shows the length of the prefilled
        // text, e.g. "12/100".
        mView.findViewById<EditTextApp>(R.id.content_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (mView.findViewById<EditTextApp>(R.id.content_edit).text.isNullOrEmpty()) {
                    mView.findViewById<TextViewApp>(R.id.content_num_tip_text).text = "0/100"
                } else {
                    mView.findViewById<TextViewApp>(R.id.content_num_tip_text).text = "${mView.findViewById<EditTextApp>(R.id.content_edit).text.length}/100"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        mView.findViewById<EditTextApp>(R.id.content_edit).setText(content)
        // Posted so the cursor moves to the end after setText and layout have run.
        mView.findViewById<EditTextApp>(R.id.content_edit).post { mView.findViewById<EditTextApp>(R.id.content_edit).setSelection(content.length) }
        mView.findViewById<TextViewApp>(R.id.zhaohuan_price_text).text = Constant.SHIJIE_XIAOXI_PRICE.toString()
        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        mView.findViewById<LinearLayout>(R.id.confirm_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                var con = mView.findViewById<EditTextApp>(R.id.content_edit).text.toString()
                // Flagged text is rejected before the empty check, and nothing is passed on in
                // either case.
                if (MinganciUtil.isContainMinganci(mContext, con)) {
                    Toast.makeText(mContext, "含违禁内容请重新输入", Toast.LENGTH_SHORT).show()
                    return
                }
                if (TextUtils.isEmpty(con)) {
                    Toast.makeText(mContext, "请输入世界召唤的内容", Toast.LENGTH_SHORT).show()
                    return
                }
                // If no listener is set, the dialog still closes and the text is dropped.
                mOnDismissListener?.onConfirmClick(con)
                dismiss()
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_shijiezh
    }


}
