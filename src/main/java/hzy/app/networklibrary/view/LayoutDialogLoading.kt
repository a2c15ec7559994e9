/*
 * Shows a MATCH_PARENT, transparent PopupWindow that holds either a spinner or a 0 to 100
 * horizontal bar with a percentage caption. showDialogLoading updates the views and creates the
 * popup once, reusing it on later calls; hideDialogLoading dismisses it. isShow tracks the wanted
 * state, so a show that had to wait for the anchor to attach is dropped if a hide came first.
 */
package hzy.app.networklibrary.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import hzy.app.networklibrary.R

/**
 * 加载弹框：转圈，或进度条加百分比和提示文字
 */
class LayoutDialogLoading(mContext: Activity) {

    private val rootLayout = FrameLayout(mContext)
    private val progressLoading = ProgressBar(mContext)
    private val progressBar = ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal)
    private val tipText = TextView(mContext)
    private var popupWindow: PopupWindow? = null
    private var isOutsideTouchable = true
    private var isShow = false

    init {
        val contentLayout = LinearLayout(mContext)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER
        tipText.setTextColor(mContext.resources.getColor(R.color.white))
        tipText.gravity = Gravity.CENTER
        progressBar.max = 100
        // The tip text and the bar share a width of ten times dp_16.
        val width = mContext.resources.getDimensionPixelSize(R.dimen.dp_16) * 10
        contentLayout.addView(tipText, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        contentLayout.addView(progressBar, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        contentLayout.addView(progressLoading, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        rootLayout.addView(contentLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        //点击弹框外部区域关闭
        rootLayout.setOnClickListener {
            // rootLayout fills the popup, so any tap it receives dismisses the popup when
            // isOutsideTouchable is true.
            if (isOutsideTouchable) hideDialogLoading()
        }
    }

    /**
     * Null until showDialogLoading first creates the popup.
     */
    fun popWindow(): PopupWindow? = popupWindow

    fun setLayoutDialogMargin(left: Int, top: Int, right: Int, bottom: Int) {
        rootLayout.setPadding(left, top, right, bottom)
    }

    /**
     * @param parentView 弹框所在的布局，为空时显示在整个界面上
     */
    fun showDialogLoading(mContext: Activity, isOutsideTouchable: Boolean, isShowProgress: Boolean, progress: Int, tipText: String, parentView: View? = null) {
        if (mContext.isFinishing || mContext.isDestroyed) {
            return
        }
        this.isOutsideTouchable = isOutsideTouchable
        progressLoading.visibility = if (isShowProgress) View.GONE else View.VISIBLE
        progressBar.visibility = if (isShowProgress) View.VISIBLE else View.GONE
        progressBar.progress = progress
        this.tipText.visibility = if (isShowProgress || tipText.isNotEmpty()) View.VISIBLE else View.GONE
        // With isShowProgress set, a tipText of "Uploading " and a progress of 45 give "Uploading
        // 45%".
        this.tipText.text = if (isShowProgress) "$tipText$progress%" else tipText
        isShow = true
        // When the popup is already showing, the view updates above are all that a repeat call
        // does.
        if (popupWindow?.isShowing == true) {
            return
        }
        val anchor = parentView ?: mContext.window.decorView
        val popup = popupWindow ?: PopupWindow(rootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        popupWindow = popup
        // Without a window token the anchor is not attached yet, so the show is posted and checked
        // again. It runs only if no hide came in between, the activity is not finishing, the popup
        // is not showing, and the anchor is now attached.
        if (anchor.windowToken == null) {
            anchor.post {
                if (isShow && !mContext.isFinishing && !popup.isShowing && anchor.windowToken != null) {
                    popup.showAtLocation(anchor, Gravity.CENTER, 0, 0)
                }
            }
        } else {
            popup.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }
    }

    fun hideDialogLoading() {
        // Clearing isShow also cancels a deferred show still waiting in the anchor's queue.
        isShow = false
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }
}
