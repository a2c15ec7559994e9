/*
 * LinearLayoutManager that acts like a wheel picker. A PagerSnapHelper stops the list with one
 * item centred, measureChildWithMargins sizes each item so showItemCount of them fill the view,
 * and scaleChildren shrinks (and, with isAlpha, fades) each item by its distance from the centre
 * after every layout and scroll. When scrolling stops, the listener receives the view the snap
 * helper picks and its adapter position.
 */
package hzy.app.networklibrary.view.layoutmanage

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * 选择器样式的LayoutManager：一次滑动一项并停在中间，中间一项为选中项，
 * 离中间越远的item按scale缩小（isAlpha时同时变淡），停止滑动时回调选中的View
 *
 * @param showItemCount 一屏显示的item数
 */
class PickerLayoutManager(
    mContext: Context,
    private val recyclerView: RecyclerView,
    orientation: Int,
    reverseLayout: Boolean,
    private val showItemCount: Int,
    private val scale: Float,
    private val isAlpha: Boolean
) : LinearLayoutManager(mContext, orientation, reverseLayout) {

    interface OnSelectedViewListener {
        fun onSelectedView(view: View, position: Int)
    }

    /**
     * Attached in onAttachedToWindow; it also chooses the selected view when scrolling becomes
     * idle.
     */
    val pageSnapHelper = PagerSnapHelper()
    private var mOnSelectedViewListener: OnSelectedViewListener? = null

    fun setOnSelectedViewListener(listener: OnSelectedViewListener?) {
        mOnSelectedViewListener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        // Attaches to the RecyclerView given to the constructor, not to the view passed in here.
        pageSnapHelper.attachToRecyclerView(recyclerView)
    }

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        if (showItemCount > 0) {
            val params = child.layoutParams
            if (orientation == HORIZONTAL) {
                // Example: inner width 600 with showItemCount 5 gives items 120 wide. A size of 0,
                // as before the first measure, leaves the item's own layout params unchanged.
                val size = (width - paddingLeft - paddingRight) / showItemCount
                if (size > 0) params.width = size
            } else {
                val size = (height - paddingTop - paddingBottom) / showItemCount
                if (size > 0) params.height = size
            }
        }
        super.measureChildWithMargins(child, widthUsed, heightUsed)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        // Rescaling after layout and after each scroll step keeps sizes in line with the current
        // positions.
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChildren()
        return scrolled
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        scaleChildren()
        return scrolled
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // The snap helper returns the child nearest the centre, or null when there are no
            // children.
            val view = pageSnapHelper.findSnapView(this) ?: return
            mOnSelectedViewListener?.onSelectedView(view, getPosition(view))
        }
    }

    private fun scaleChildren() {
        val center = (if (orientation == HORIZONTAL) width else height) / 2f
        // Before measuring, width and height are 0; returning here avoids dividing by zero below.
        if (center <= 0) return
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = if (orientation == HORIZONTAL) (child.left + child.right) / 2f else (child.top + child.bottom) / 2f
            // fraction is the distance from the centre as a share of half the size, capped at 1.
            // Example: height 600 gives centre 300; a child centred at 420 gives 0.4.
            val fraction = min(1f, abs(center - childCenter) / center)
            // With scale 0.6 and fraction 0.4, childScale is 1 - 0.4 × 0.4 = 0.84. Items at or
            // beyond an edge get exactly scale.
            val childScale = 1f - (1f - scale) * fraction
            child.scaleX = childScale
            child.scaleY = childScale
            if (isAlpha) {
                // Alpha falls from 1 at the centre to 0.5 at the edges: 0.8 for fraction 0.4.
                child.alpha = 1f - 0.5f * fraction
            }
        }
    }
}
