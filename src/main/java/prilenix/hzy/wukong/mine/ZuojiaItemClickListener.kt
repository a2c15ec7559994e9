/*
 * Item click listener for the adapter: tapping does nothing, and long-press only defers to the
 * interface's default behaviour.
 */
package prilenix.hzy.wukong.mine

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

class ZuojiaItemClickListener : BaseRecyclerAdapter.OnItemClickListener{
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

    }

    override fun onItemLongClickListener(i: Int, holder: RecyclerView.ViewHolder) {
        super.onItemLongClickListener(i, holder)
    }
}
