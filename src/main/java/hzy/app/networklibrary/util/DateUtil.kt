/*
 * Reads the current month from a fresh Calendar: how many days it has and the weekday of its first
 * day.
 */
package hzy.app.networklibrary.util

import java.util.Calendar

object DateUtil {

    /**
     * 当月的天数
     */
    fun getCurrentMonthLastDay(): Int = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)

    /**
     * 当月第一天是星期几，1为周日，7为周六
     */
    fun getFirstDayWeekOfMonth(): Int =
        Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }.get(Calendar.DAY_OF_WEEK)
}
