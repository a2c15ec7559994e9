/*
 * Gives each avatar after position 0 a negative left offset of 8dp, so every avatar slides left
 * over its neighbour while the first one keeps its place.
 */
package prilenix.hzy.wukong.chatroom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.util.AppUtil

/**
 * 头像依次向左压住前一个
 */
class PileItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = -AppUtil.dp2px(8f)
        }
    }
}
