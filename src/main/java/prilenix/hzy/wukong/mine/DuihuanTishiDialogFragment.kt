/*
 * Shows a dialog asking the user to confirm spending a number of 碎片 on an exchange, optionally
 * collecting a name, phone number and shipping address. newInstance packs the options into the
 * fragment arguments, onCreate reads them back into fields, and initView uses those fields to set
 * cancelability, the title text and the address form's visibility. Confirming reports to
 * mOnDismissListener, with the three entered strings when the form is shown and no arguments
 * otherwise, then dismisses the dialog.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 兑换提示
 */
class DuihuanTishiDialogFragment : MyBaseDialog2() {

    /**
     * Fragment count shown in the title; stays 0 if no arguments were set.
     */
    private var duihuanNum = 0

    private var entryType = 0

    private var isCancel = true//是否能取消

    private var isShouji = false//是否填写收货信息

    companion object {
        /**
         * Options go into arguments rather than constructor parameters so they are restored when
         * the system recreates the fragment; by default the dialog is cancelable and entryType is
         * 0.
         */
        fun newInstance(
            duihuanNum: Int,
            isShouji: Boolean,
            entryType: Int = 0,
            isCancel: Boolean = true
        ): DuihuanTishiDialogFragment {
            val dialog = DuihuanTishiDialogFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("duihuanNum", duihuanNum)
            bundle.putBoolean("isShouji", isShouji)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments every field keeps its default: cancelable, no address form, count 0.
        val bundle = arguments
        if (bundle != null) {
            isCancel = bundle.getBoolean("isCancel")
            isShouji = bundle.getBoolean("isShouji")
            duihuanNum = bundle.getInt("duihuanNum")
            entryType = bundle.getInt("entryType")
        }
    }

    override fun getLayoutId() = R.layout.mine_fragment_dialog_duihuan_tip_tishi

    override fun initView(mView: View) {
        // Both outside touches and the back key follow isCancel: returning true from the key
        // listener consumes the back press only when the dialog is not cancelable.
        dialog?.setCanceledOnTouchOutside(isCancel)
        // 不可取消时拦截返回键
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }

        val title_tip_text = mView.findViewById<TextView>(R.id.title_tip_text)
        // For example, duihuanNum 5 puts the count 5 into a two-line question.
        title_tip_text.text = "是否要消耗" + duihuanNum + "个碎片\n进行兑换？"

        val shouhuo_dizhi_info_layout = mView.findViewById<LinearLayout>(R.id.shouhuo_dizhi_info_layout)
        // GONE also frees the form's space in the layout.
        shouhuo_dizhi_info_layout.visibility = if (isShouji) View.VISIBLE else View.GONE

        val close_img = mView.findViewById<ImageView>(R.id.close_img)
        close_img.setOnClickListener {
            dismiss()
        }

        val confirm_text = mView.findViewById<TextView>(R.id.confirm_text)
        //兑换
        confirm_text.setOnClickListener {
            // Repeated quick taps are ignored so the listener is not called twice for one
            // exchange.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // Fields are checked as name, phone, then address; the first empty one shows a toast
            // and leaves the dialog open. Only emptiness is checked, so a value of spaces passes.
            if (isShouji){
                val name_edit = mView.findViewById<EditText>(R.id.name_edit)
                val name = name_edit.text.toString()
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                val shoujihao_edit = mView.findViewById<EditText>(R.id.shoujihao_edit)
                val phone = shoujihao_edit.text.toString()
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                val content_edit = mView.findViewById<EditText>(R.id.content_edit)
                val address = content_edit.text.toString()
                if (TextUtils.isEmpty(address)) {
                    Toast.makeText(mContext, "请输入收货地址", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // With no listener set nothing is reported, but the dialog still closes.
                mOnDismissListener?.onConfirmClick(name,phone,address)
            }else{
                mOnDismissListener?.onConfirmClick()
            }

            // Reached only after validation passes, so a failed check never closes the dialog.
            dismiss()
        }

    }

}
