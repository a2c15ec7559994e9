/*
 * Opens PickerDialogUtil dialogs and finds their WheelViews by walking the dialog's view tree. It
 * drags the wheels with synthesized touch events and checks the limits on years, months and days,
 * the preview text and the confirm callback. Each drag idles the main looper so the scroll settles
 * before the next assertion.
 */
package hzy.app.pickerview

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import hzy.app.pickerview.wheelview.OptionsPickerView
import hzy.app.pickerview.wheelview.TimePickerView
import hzy.app.pickerview.wheelview.WheelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PickerDialogUtilTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Lists the view and all its descendants in depth-first pre-order, which fixes the order used
     * to find wheels and texts.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Parses the yyyy-MM-dd text into a Calendar in the default time zone.
     */
    private fun calendar(text: String) = Calendar.getInstance().apply { time = format.parse(text)!! }

    /** Drags the wheel by [items] rows (positive: toward later items) and lets it settle. */
    private fun drag(wheel: WheelView, items: Int) {
        // Assumes the wheel shows seven rows, so one row is a seventh of its height. Moving the
        // finger up by items × rowHeight scrolls toward later items, and a negative count scrolls
        // back. Idling for a second lets the scroll settle on a row.
        val rowHeight = wheel.height / 7f
        val down = SystemClock.uptimeMillis()
        wheel.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 500f, 0))
        wheel.onTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, 10f, 500f - items * rowHeight, 0))
        wheel.onTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 10f, 500f - items * rowHeight, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun timePickerKeepsSelectionInsideRangeAndMonthLengths() {
        var picked: Date? = null
        // The assertions show that in the starting year only six months and twenty days are
        // offered. The last calendar therefore bounds the selectable range from above as well as
        // setting the start.
        val dialog = PickerDialogUtil.initTimePickView(activity, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                picked = date
            }

            override fun onCurrentTimeSelect(date: Date?) = format.format(date!!)
        }, calendar("2020-03-01"), calendar("1900-01-01"), calendar("2015-06-20"), "选择生日")
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val all = views(dialog.window!!.decorView)
        val (year, month, day) = all.filterIsInstance<WheelView>()
        // Destructuring takes the first three WheelViews in tree order as year, month and day.
        assertEquals(listOf(2015, 6, 20), listOf(year, month, day).map { it.items[it.currentItem] })
        assertEquals(6, month.items.size)
        assertEquals(20, day.items.size)

        // Fifteen rows back from the starting year lands on 2000, where the upper bound no longer
        // limits months, so all twelve appear.
        drag(year, -15)
        assertEquals(2000, year.items[year.currentItem])
        assertEquals(12, month.items.size)
        // Four rows back from month 6 gives month 2, and 2000 is a leap year, so the day wheel
        // offers 29 days. Day 20 remains selected.
        drag(month, -4)
        assertEquals(29, day.items.size)
        assert(all.any { it is TextView && it.text == "2000-02-20" })

        // Pressing the confirm text reports the wheels' current date to onTimeSelect.
        all.first { it is TextView && it.text == "确定" }.performClick()
        assertEquals("2000-02-20", format.format(picked!!))
    }

    @Test
    fun optionsPickerReportsTheWheelSelection() {
        var picked = -1
        val dialog = PickerDialogUtil.initStringPickerView(activity, 0, listOf("男", "女"), object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?) {
                picked = options1
            }
        }, "选择性别", android.R.color.black)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val all = views(dialog.window!!.decorView)
        // Dragging three rows forward on a two-item wheel stops at the last item, index 1.
        drag(all.filterIsInstance<WheelView>().single(), 3)
        all.first { it is TextView && it.text == "确定" }.performClick()
        assertEquals(1, picked)
    }
}
