/*
 * Each invoke searches the given view again for the item_id_bg_avatar RoundImageView and returns
 * it as a Function0.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View

import prilenix.hzy.wukong.widget.RoundImageView.RoundImageView

internal class ItemIdBgAvatarLookup(private val view: View) : Function0<RoundImageView> {
    override operator fun invoke(): RoundImageView {
        return view.findViewById<RoundImageView>(prilenix.hzy.wukong.R.id.item_id_bg_avatar)
    }
}
