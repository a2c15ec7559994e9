/*
 * On every invoke, looks up the id_come_in_icon_ke_fu ImageView under the given view; returns null
 * when missing.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView
import prilenix.hzy.wukong.R

class TipsUiIdComeInIconKeFu(private val thisWith: View) : Function0<ImageView?> {

    override fun invoke(): ImageView?
        = thisWith.findViewById(R.id.id_come_in_icon_ke_fu)
}
