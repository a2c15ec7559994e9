/*
 * Wraps a view and, on each call, looks up its child item_id_recycler_view as a RecyclerView,
 * without caching.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import prilenix.hzy.wukong.R

internal class ItemIdRecyclerViewFinder(private val thisWith: View) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return thisWith.findViewById(R.id.item_id_recycler_view)
    }
}
