/*
 * Builds a dialog that slides up from the bottom of the screen. It has a cancel button, a title
 * column and a confirm button, with a row below it where subclasses add wheels. Subclasses call
 * addWheel from their init blocks and implement onConfirm, which receives the clicked confirm
 * view. Cancel only dismisses. currentText starts hidden and is left for subclasses to fill and
 * show.
 */
package hzy.app.pickerview.wheelview

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 底部弹出的选择框:取消 标题 确定 + 滚轮
 */
abstract class BasePickerView(context: Context, title: String) : Dialog(context) {

    private val density = context.resources.displayMetrics.density
    protected val titleText = TextView(context)
    protected val currentText = TextView(context)
    protected val confirmText = TextView(context)
    protected val wheelLayout = LinearLayout(context)

    init {
        // Must run before setContentView below, since the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 15dp in pixels; at density 3 this gives 45px.
        val padding = (15 * density).toInt()
        val cancelText = TextView(context).apply {
            text = "取消"
            setTextColor(0xFF999999.toInt())
            setPadding(padding, padding, padding, padding)
            setOnClickListener { dismiss() }
        }
        confirmText.apply {
            text = "确定"
            setTextColor(0xFF333333.toInt())
            setPadding(padding, padding, padding, padding)
            // Confirm does not dismiss by itself; each shown subclass dismisses inside onConfirm.
            setOnClickListener { onConfirm(it) }
        }
        titleText.text = title
        titleText.setTextColor(0xFF333333.toInt())
        currentText.setTextColor(0xFF999999.toInt())
        currentText.visibility = View.GONE
        val titleLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(titleText)
            addView(currentText)
        }
        val topBar = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(cancelText)
            // Zero width with weight 1 lets the title column take all space left between the two
            // buttons, keeping them at the edges.
            addView(titleLayout, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(confirmText)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(topBar)
            addView(wheelLayout)
        }
        setContentView(root)
        // A transparent window background lets only the white root show, and bottom gravity with
        // MATCH_PARENT width pins the dialog as a full-width sheet at the screen bottom.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Each wheel gets an equal share of the row width, so three wheels take a third each; this
     * also hands WheelView an exact width spec in onMeasure.
     */
    protected fun addWheel(wheel: WheelView) {
        wheelLayout.addView(wheel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    protected abstract fun onConfirm(v: View)
}
