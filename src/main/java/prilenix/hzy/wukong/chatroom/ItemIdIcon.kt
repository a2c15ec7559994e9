/*
 * Wraps a row view as a function that returns its icon ImageView.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView
import prilenix.hzy.wukong.R

class ItemIdIcon(private val itemView:View):()-> ImageView {
    override fun invoke(): ImageView {
        return itemView.findViewById(R.id.item_id_icon)
    }

}
