/*
 * Forwards a tap on a stacked avatar to the row that holds it. It climbs from the item's parent
 * until the next parent is a RecyclerView, then clicks that view, and stops silently if any parent
 * is not a View.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

/**
 * 点堆叠头像等同点它所在的房间
 */
class PileItemClickListener : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        var view: View = holder.itemView.parent as? View ?: return
        while (view.parent !is RecyclerView) {
            view = view.parent as? View ?: return
        }
        view.performClick()
    }
}
