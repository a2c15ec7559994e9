package prilenix.hzy.wukong.chatroom

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

// Item clicks are ignored; long clicks use the interface default
object ZuojiaItemClickListener : BaseRecyclerAdapter.OnItemClickListener {
    /**
     * The body is empty, so tapping an item does nothing.
     */
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
    }
}
