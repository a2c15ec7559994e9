/*
 * Shows a fixed list of JPushBean items in a RecyclerView as two kinds of row. getItemViewType
 * maps each bean's pushType to 0 for an announcement or 1 for an entry notice. onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder casts the item and passes it to
 * that holder's bind. The list is only read by index, so its size alone gives the item count.
 */
package prilenix.hzy.wukong.chatroom.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.JPushBean
import prilenix.hzy.wukong.R

// Adapter for the RecyclerView
class MultiTypeAdapter(private val items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int): Int {
        // Any item that is not a JPushBean throws, so the list may hold only JPushBean. As in
        // CommentRecyclerAdapter, pushType -1, 1 and 2 take the entry layout.
        val item = items[position]
        return when {
            // For example, pushType 5 gives 0, an announcement row, while pushType 1 falls through
            // to the next branch and gives 1.
            item is JPushBean && item.pushType !in arrayOf(-1, 1, 2) -> 0  //公告
            item is JPushBean -> 1  //进入列表
            item is JPushBean -> 2
            else -> throw IllegalArgumentException("Unknown item view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // These cases must match the numbers getItemViewType returns. Passing false for
        // attachToRoot leaves adding the view to RecyclerView.
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.chatroom_item_room_comment_list_v2_notice, parent, false)
                ItemNoticeViewHolder(view)
            }
            1 -> {
                val view = inflater.inflate(R.layout.chatroom_item_room_comment_list_v2_enter, parent, false)
                ItemEnterViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemNoticeViewHolder -> holder.bind(items[position] as JPushBean)
            is ItemEnterViewHolder -> holder.bind(items[position] as JPushBean)
            else -> throw IllegalArgumentException("")
        }
    }

    override fun getItemCount(): Int = items.size
}
