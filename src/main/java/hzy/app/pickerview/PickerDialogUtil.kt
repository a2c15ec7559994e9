/*
 * Builders for wheel-style picker dialogs: a date picker bounded by start and end dates, and a
 * single-column text picker whose centre row is coloured from a colour resource.
 */
package hzy.app.pickerview

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import hzy.app.pickerview.wheelview.OptionsPickerView
import hzy.app.pickerview.wheelview.TimePickerView
import java.util.Calendar

object PickerDialogUtil {

    /**
     * 年月日选择,selectedDate为空时选中今天
     */
    fun initTimePickView(context: Context?, listener: TimePickerView.OnTimeSelectListener, selectedDate: Calendar?,
                         startDate: Calendar, endDate: Calendar, title: String): TimePickerView {
        // A null selectedDate falls back to the current time; a null context throws
        // NullPointerException at the !! operator.
        return TimePickerView(context!!, title, selectedDate ?: Calendar.getInstance(), startDate, endDate, listener)
    }

    /**
     * 单列文字选择
     */
    fun initStringPickerView(context: Context, option: Int, list: List<String>, listener: OptionsPickerView.OnOptionsSelectListener,
                             title: String, @ColorRes colorRes: Int): OptionsPickerView {
        return OptionsPickerView(context, title, list, option, listener).apply {
            // The colour resource becomes a colour int before it is applied to the centre text.
            setCenterTextColor(ContextCompat.getColor(context, colorRes))
        }
    }
}
