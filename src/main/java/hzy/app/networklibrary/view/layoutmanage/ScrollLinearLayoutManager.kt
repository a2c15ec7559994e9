/*
 * LinearLayoutManager that reports it cannot scroll either way, leaving scrolling to an enclosing
 * scrolling parent.
 */
package hzy.app.networklibrary.view.layoutmanage

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 放在滑动布局中的列表：自身不滑动，item全部展开
 */
class ScrollLinearLayoutManager(mContext: Context) : LinearLayoutManager(mContext) {

    override fun canScrollVertically(): Boolean = false

    override fun canScrollHorizontally(): Boolean = false
}
