/*
 * Adds a 12dp gap to the right of each item in a recycler except the last one.
 */
package prilenix.hzy.wukong.mine

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.util.AppUtil

/**
 * 师徒横向列表的间距，最后一项右侧不留
 */
class ShituItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With 3 items, positions 0 and 1 get 12dp on the right and position 2 gets 0.
        outRect.right = if (position < count - 1) AppUtil.dp2px(12f) else 0
    }
}
