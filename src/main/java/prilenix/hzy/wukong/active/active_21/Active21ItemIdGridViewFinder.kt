/*
 * Supplies, as a no-argument function, the NoScrollGridView with id item_id_grid_view, looked up
 * afresh in the holder's item view each time it is invoked.
 */
package prilenix.hzy.wukong.active.active_21

import androidx.recyclerview.widget.RecyclerView

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.widget.NoScrollGridView

internal class Active21ItemIdGridViewFinder(private val holder: RecyclerView.ViewHolder) : Function0<NoScrollGridView> {

    override fun invoke(): NoScrollGridView = holder.itemView.findViewById(R.id.item_id_grid_view)
}
