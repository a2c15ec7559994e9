/*
 * Wraps a view and, on each call, looks up header_icon_img, taken from the vodlibrary R class, as
 * a CircleImageView.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View

import de.hdodenhof.circleimageview.CircleImageView

import hzy.app.vodlibrary.R

internal class RoomListActivityInitMainRecyclerAdapterInitViewHeaderIconImgFinder(private val thisWith: View) : () -> CircleImageView {
    override fun invoke(): CircleImageView {
        return thisWith.findViewById(R.id.header_icon_img)
    }
}
