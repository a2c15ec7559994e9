/*
 * On every invoke, looks up the id_qu_fen_is_use_ji_neng_of_user_in ImageView under the given
 * view; returns null if that id is absent.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView
import prilenix.hzy.wukong.R

class TipsUiIdQuFenIsUseJiNengOfUserIn(private val thisWith: View) : Function0<ImageView?> {

    override fun invoke(): ImageView?
        = thisWith.findViewById(R.id.id_qu_fen_is_use_ji_neng_of_user_in)
}
