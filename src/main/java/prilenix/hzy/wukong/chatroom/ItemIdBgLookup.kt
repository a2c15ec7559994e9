/*
 * Each invoke looks up the item_id_bg ImageView in the given view again, through Function0.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView

internal class ItemIdBgLookup(private val view: View) : Function0<ImageView> {
    override operator fun invoke(): ImageView {
        return view.findViewById<ImageView>(prilenix.hzy.wukong.R.id.item_id_bg)
    }
}
