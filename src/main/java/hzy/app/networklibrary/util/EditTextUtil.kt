/*
 * Shows, hides or toggles the soft keyboard through InputMethodManager, and reads an EditText's
 * length limit from its filters.
 */
package hzy.app.networklibrary.util

import android.content.Context
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 类描述：输入框与软键盘
 */
object EditTextUtil {

    fun showSoft(context: Context, editText: EditText) {
        // The view is made focusable before requestFocus, since showSoftInput acts on a focused
        // view.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoft(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun toggleSoft(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * 输入框的最大长度，没有限制时为0
     */
    fun getMaxLength(editText: EditText): Int {
        editText.filters.forEach {
            // Only the first LengthFilter counts, and filters of other types are skipped.
            if (it is InputFilter.LengthFilter) return it.max
        }
        return 0
    }
}
