/*
 * Each invoke searches the given view again for the item_id_recycler_view RecyclerView, exposed as
 * a Function0.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class ItemIdRecyclerViewLookup(private val view: View) : Function0<RecyclerView> {
    override operator fun invoke(): RecyclerView {
        return view.findViewById<RecyclerView>(prilenix.hzy.wukong.R.id.item_id_recycler_view)
    }
}
