/*
 * Helpers that set a view's size and margins, play a press scale animation and configure a
 * staggered grid. The size and margin setters reuse the view's current layout params when they
 * fit, otherwise create new ones, and then assign them back so the change takes effect. Each
 * extension has a top-level twin that takes the view as a parameter; the twins whose JVM
 * signatures would clash carry a JvmName.
 */
package hzy.app.networklibrary.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 设置控件宽高
 */
fun View.viewSetLayoutParamsWh(width: Int, height: Int) {
    // A view without layout params gets new ones at the requested size. Assigning layoutParams
    // afterwards triggers a new layout.
    val params = layoutParams ?: ViewGroup.LayoutParams(width, height)
    params.width = width
    params.height = height
    layoutParams = params
}

@JvmName("viewSetLayoutParamsWhView")
fun viewSetLayoutParamsWh(view: View, width: Int, height: Int) = view.viewSetLayoutParamsWh(width, height)

/**
 * 设置外边距，没有外边距参数时用[create]新建
 */
private fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int, create: () -> ViewGroup.MarginLayoutParams) {
    // Any existing MarginLayoutParams subclass is kept, even one that does not match the helper's
    // layout type. create runs only when the params are null or have no margins, and the new
    // params start from the defaults that create supplies, not the old width and height.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: create()
    params.setMargins(left, top, right, bottom)
    layoutParams = params
}

fun View.viewSetLayoutParamsMarginLinear(left: Int, top: Int, right: Int, bottom: Int) =
    setMargins(left, top, right, bottom) { LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

@JvmName("viewSetLayoutParamsMarginLinearView")
fun viewSetLayoutParamsMarginLinear(view: View, left: Int, top: Int, right: Int, bottom: Int) =
    view.viewSetLayoutParamsMarginLinear(left, top, right, bottom)

fun View.viewSetLayoutParamsMarginFrame(left: Int, top: Int, right: Int, bottom: Int) =
    setMargins(left, top, right, bottom) { FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

@JvmName("viewSetLayoutParamsMarginFrameView")
fun viewSetLayoutParamsMarginFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) =
    view.viewSetLayoutParamsMarginFrame(left, top, right, bottom)

fun viewSetLayoutParamsMarginRecycler(view: View, left: Int, top: Int, right: Int, bottom: Int) =
    view.setMargins(left, top, right, bottom) { RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

fun viewSetLayoutParamsMarginRelative(view: View, left: Int, top: Int, right: Int, bottom: Int) =
    view.setMargins(left, top, right, bottom) { RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

/**
 * 底部tab点击的缩放动画
 */
fun initAnimator(view: View?) {
    if (view == null) return
    // Both axes shrink to 80%, overshoot to 110% and settle back to full size within 300 ms.
    val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f, 1.1f, 1f)
    val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f, 1.1f, 1f)
    AnimatorSet().apply {
        duration = 300
        playTogether(scaleX, scaleY)
        start()
    }
}

/**
 * 瀑布流：不交换item位置，滑动停止时重新排列避免顶部空白
 */
fun StaggeredGridLayoutManager.initRecyclerStaggerGridLayoutManager(recyclerView: RecyclerView) {
    // GAP_HANDLING_NONE stops the manager from moving items between spans on its own. Once
    // scrolling goes idle, invalidateSpanAssignments makes it recompute the spans. Each call adds
    // one more scroll listener.
    gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) invalidateSpanAssignments()
        }
    })
}
