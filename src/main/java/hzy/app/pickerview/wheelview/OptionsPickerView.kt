/*
 * Single-wheel option picker that shows list in one WheelView and on confirm reports the selected
 * index as the first argument, with the other three always 0.
 */
package hzy.app.pickerview.wheelview

import android.content.Context
import android.view.View

/**
 * 单列选项选择
 */
class OptionsPickerView(context: Context, title: String, list: List<*>, option: Int,
                        private val listener: OnOptionsSelectListener) : BasePickerView(context, title) {

    interface OnOptionsSelectListener {
        fun onOptionsSelect(options1: Int, option2: Int, options3: Int, options4: Int, v: View?)
    }

    private val wheel = WheelView(context)

    init {
        wheel.items = list
        // An out-of-range option is clamped by WheelView's currentItem setter, e.g. 9 on a 5-item
        // list selects index 4.
        wheel.currentItem = option
        addWheel(wheel)
    }

    fun setCenterTextColor(color: Int) {
        wheel.centerTextColor = color
    }

    override fun onConfirm(v: View) {
        // An empty list confirms with no callback but still dismisses.
        if (wheel.items.isNotEmpty()) {
            listener.onOptionsSelect(wheel.currentItem, 0, 0, 0, v)
        }
        dismiss()
    }
}
