/*
 * Each invoke calls findViewById for lianghao_tip_img_comment_jrfj on the held view. A missing
 * view throws because the ImageView return type is non-null.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.ImageView
import prilenix.hzy.wukong.R

class LianghaoTipImgCommentJrfjFinder(private val view: View) : () -> ImageView {
  override fun invoke(): ImageView {
    return view.findViewById(R.id.lianghao_tip_img_comment_jrfj)
  }
}
