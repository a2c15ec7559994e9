/*
 * Each invoke looks up the header_icon_img CircleImageView in the given view again, through
 * Function0.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View

import de.hdodenhof.circleimageview.CircleImageView

internal class HeaderIconImgLookup(private val view: View) : Function0<CircleImageView> {
    override operator fun invoke(): CircleImageView {
        return view.findViewById<CircleImageView>(hzy.app.vodlibrary.R.id.header_icon_img)
    }
}
