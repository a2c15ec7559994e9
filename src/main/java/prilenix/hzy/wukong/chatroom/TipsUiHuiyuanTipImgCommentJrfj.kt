/*
 * On every invoke, looks up the huiyuan_tip_img_comment_jrfj ImageView under the given view;
 * returns null if that id is absent.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView
import prilenix.hzy.wukong.R

class TipsUiHuiyuanTipImgCommentJrfj(private val thisWith: View) : Function0<ImageView?> {

    override fun invoke(): ImageView?
        = thisWith.findViewById(R.id.huiyuan_tip_img_comment_jrfj)
}
