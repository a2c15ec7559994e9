/*
 * Returns the CircleImageView with id id_cp_dui_fang_avatar, looked up in the wrapped view afresh
 * on every invoke call.
 */
package prilenix.hzy.wukong.ui.cp

import android.view.View
import de.hdodenhof.circleimageview.CircleImageView
import prilenix.hzy.wukong.R

class CpDuiFangAvatarFinder(private val view: View): Function0<CircleImageView> {

    override fun invoke(): CircleImageView {
        return view.findViewById(R.id.id_cp_dui_fang_avatar)
    }
}
