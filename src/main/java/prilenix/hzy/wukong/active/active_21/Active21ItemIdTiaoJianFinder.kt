/*
 * Supplies, as a no-argument function, the TextView with id item_id_tiao_jian, looked up in the
 * holder's item view on each call.
 */
package prilenix.hzy.wukong.active.active_21

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import prilenix.hzy.wukong.R

internal class Active21ItemIdTiaoJianFinder(private val holder: RecyclerView.ViewHolder) : Function0<TextView> {

    override fun invoke(): TextView = holder.itemView.findViewById(R.id.item_id_tiao_jian)
}
