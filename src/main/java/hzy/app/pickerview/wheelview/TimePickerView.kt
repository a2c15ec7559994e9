/*
 * Three chained wheels pick a year, month and day inside startDate..endDate. The month range
 * depends on the selected year and the day range on year and month, so updateMonths must run
 * before updateDays, which reads the month wheel. Each wheel's onItemSelected rebuilds the
 * dependent wheels, keeping the previous month and day numbers clamped into the new range, then
 * refreshes the hint line. Setting currentItem in code fires no callback, so these rebuilds do not
 * loop.
 */
package hzy.app.pickerview.wheelview

import android.content.Context
import android.view.View
import java.util.Calendar
import java.util.Date

/**
 * 年月日选择,范围为[startDate, endDate]
 */
class TimePickerView(context: Context, title: String, selectedDate: Calendar, private val startDate: Calendar,
                     private val endDate: Calendar, private val listener: OnTimeSelectListener) : BasePickerView(context, title) {

    interface OnTimeSelectListener {
        fun onTimeSelect(date: Date?, v: View?)

        fun onCurrentTimeSelect(date: Date?): String?
    }

    private val yearWheel = WheelView(context).apply { label = "年" }
    private val monthWheel = WheelView(context).apply { label = "月" }
    private val dayWheel = WheelView(context).apply { label = "日" }

    init {
        // Clamps the initial date into the range, so a selection before startDate opens at
        // startDate.
        val selected = (if (selectedDate.before(startDate)) startDate else if (selectedDate.after(endDate)) endDate else selectedDate)
        yearWheel.items = (startDate.get(Calendar.YEAR)..endDate.get(Calendar.YEAR)).toList()
        yearWheel.currentItem = yearWheel.items.indexOf(selected.get(Calendar.YEAR))
        updateMonths(selected.get(Calendar.MONTH) + 1)
        updateDays(selected.get(Calendar.DAY_OF_MONTH))
        yearWheel.onItemSelected = { updateMonths(value(monthWheel)); updateDays(value(dayWheel)); showCurrent() }
        // Switching from March to February with day 31 selected keeps 31 as the wanted day, which
        // updateDays clamps to 28 or 29.
        monthWheel.onItemSelected = { updateDays(value(dayWheel)); showCurrent() }
        dayWheel.onItemSelected = { showCurrent() }
        addWheel(yearWheel)
        addWheel(monthWheel)
        addWheel(dayWheel)
        showCurrent()
    }

    /**
     * Reads the selected number rather than its index; the cast relies on the wheels holding only
     * the Int lists built here.
     */
    private fun value(wheel: WheelView) = wheel.items[wheel.currentItem] as Int

    private fun sameMonth(calendar: Calendar, year: Int, month: Int) =
        calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month

    private fun updateMonths(month: Int) {
        val year = value(yearWheel)
        // Calendar.MONTH is zero-based, hence +1. Example: start 2020-03-15 and end 2022-05-10
        // give months 3..12 in 2020, 1..12 in 2021 and 1..5 in 2022.
        val first = if (year == startDate.get(Calendar.YEAR)) startDate.get(Calendar.MONTH) + 1 else 1
        val last = if (year == endDate.get(Calendar.YEAR)) endDate.get(Calendar.MONTH) + 1 else 12
        monthWheel.items = (first..last).toList()
        // Turns the wanted month number into an index; month 1 in 2020 of that example clamps to 3
        // and becomes index 0.
        monthWheel.currentItem = month.coerceIn(first, last) - first
    }

    private fun updateDays(day: Int) {
        val year = value(yearWheel)
        val month = value(monthWheel)
        // clear() drops the current time fields, so only year, month and day 1 are set before
        // asking for the month's length.
        val calendar = Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }
        val first = if (sameMonth(startDate, year, month)) startDate.get(Calendar.DAY_OF_MONTH) else 1
        // Outside the boundary months the full month length applies, e.g. 29 for February 2024.
        val last = if (sameMonth(endDate, year, month)) endDate.get(Calendar.DAY_OF_MONTH) else calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayWheel.items = (first..last).toList()
        dayWheel.currentItem = day.coerceIn(first, last) - first
    }

    private fun currentDate(): Date = Calendar.getInstance().apply {
        // Cleared first, so the Date is midnight of the selected day in the default time zone.
        clear()
        set(value(yearWheel), value(monthWheel) - 1, value(dayWheel))
    }.time

    private fun showCurrent() {
        // The listener's text is shown under the title and hidden when null or empty; this also
        // runs once during construction.
        val text = listener.onCurrentTimeSelect(currentDate())
        currentText.text = text
        currentText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onConfirm(v: View) {
        listener.onTimeSelect(currentDate(), v)
        dismiss()
    }
}
