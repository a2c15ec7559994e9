/*
 * Item click listener for a recycler adapter whose handler does nothing when a row is tapped.
 */
package prilenix.hzy.wukong.chatroom

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

class LiwuItemClickListener : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
    }
}
