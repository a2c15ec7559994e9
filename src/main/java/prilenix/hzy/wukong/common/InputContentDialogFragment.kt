/*
 * A text-input dialog configured through Bundle arguments: title, hint, prefilled content, max
 * length, input kind and optional number bounds. Confirm trims the text and, if checking is on and
 * the text is non-empty, rejects non-numbers and out-of-range values with a toast. Otherwise it
 * hides the keyboard, passes the text to onConfirmClick and dismisses. Cancel calls onDismissClick
 * and dismisses.
 */
package prilenix.hzy.wukong.common

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 输入内容弹窗，确定时回调 onConfirmClick(content)
 */
class InputContentDialogFragment : MyBaseDialog2() {

    companion object {
        /**
         * @param isCheckNum 是否校验数值范围，minNum/maxNum 小于0时不限制
         */
        fun newInstance(
            title: String, hint: String, content: String?, maxLength: Int,
            isInputNumber: Boolean, isInputFloat: Boolean,
            isMultiLine: Boolean = false, isCheckNum: Boolean = false,
            minNum: Int = -1, maxNum: Double = -1.0
        ): InputContentDialogFragment {
            val fragment = InputContentDialogFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("hint", hint)
            // A null content is stored as an empty string, so the edit field starts blank.
            bundle.putString("content", content ?: "")
            bundle.putInt("maxLength", maxLength)
            bundle.putBoolean("isInputNumber", isInputNumber)
            bundle.putBoolean("isInputFloat", isInputFloat)
            bundle.putBoolean("isMultiLine", isMultiLine)
            bundle.putBoolean("isCheckNum", isCheckNum)
            bundle.putInt("minNum", minNum)
            bundle.putDouble("maxNum", maxNum)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.common_fragment_dialog_input_content

    override fun initView(view: View) {
        val args = arguments ?: Bundle()
        val title = args.getString("title") ?: ""
        val isCheckNum = args.getBoolean("isCheckNum")
        // These defaults match newInstance's, so a missing bound reads as -1 and is ignored by the
        // range checks.
        val minNum = args.getInt("minNum", -1)
        val maxNum = args.getDouble("maxNum", -1.0)
        view.findViewById<TextViewApp>(R.id.title_text).run {
            text = title
            // An empty title hides the title view.
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        val editText = view.findViewById<EditTextApp>(R.id.content_edit)
        editText.hint = args.getString("hint") ?: ""
        // The first true flag wins: float beats integer, and integer beats multi-line, e.g.
        // isInputNumber and isMultiLine both true gives a single-line number field.
        editText.inputType = when {
            args.getBoolean("isInputFloat") -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            args.getBoolean("isInputNumber") -> InputType.TYPE_CLASS_NUMBER
            args.getBoolean("isMultiLine") -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            else -> InputType.TYPE_CLASS_TEXT
        }
        // A maxLength of zero or less adds no length filter.
        if (args.getInt("maxLength") > 0) {
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(args.getInt("maxLength")))
        }
        editText.setText(args.getString("content") ?: "")
        // Puts the cursor after the prefilled text.
        editText.setSelection(editText.text?.length ?: 0)

        // Cancel has no fast-click guard and reports the dismissal before closing.
        view.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            mOnDismissListener?.onDismissClick()
            dismiss()
        }
        view.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Leading and trailing spaces are dropped from both the check and the value returned.
            val content = editText.text.toString().trim()
            // Empty text skips every number check and is confirmed as an empty string.
            if (isCheckNum && content.isNotEmpty()) {
                // Text such as "12a" parses to null and is rejected with a toast.
                val num = content.toDoubleOrNull()
                if (num == null) {
                    mActivity.showToast("请输入正确的数字")
                    return@setOnClickListener
                }
                // The Int bound is compared as a Double, e.g. minNum 10 rejects "9.5".
                if (minNum >= 0 && num < minNum) {
                    mActivity.showToast("不能小于$minNum")
                    return@setOnClickListener
                }
                // e.g. maxNum 99.5 rejects "100", and the toast shows the bound through
                // AppUtil.formatPrice.
                if (maxNum >= 0 && num > maxNum) {
                    mActivity.showToast("不能大于${AppUtil.formatPrice(maxNum)}")
                    return@setOnClickListener
                }
            }
            AppUtil.hideInput(mActivity)
            mOnDismissListener?.onConfirmClick(content)
            dismiss()
        }
    }
}
