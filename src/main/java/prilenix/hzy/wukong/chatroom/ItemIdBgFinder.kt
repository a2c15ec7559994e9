/*
 * Wraps a view and, on each call, looks up its child item_id_bg as an ImageView.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView

import prilenix.hzy.wukong.R

internal class ItemIdBgFinder(private val thisWith: View) : () -> ImageView {
    override fun invoke(): ImageView {
        return thisWith.findViewById(R.id.item_id_bg)
    }
}
