/*
 * Each invoke calls findViewById for chenghao_tip_img_ptxx_comment on the held view and returns a
 * MySVGAImageView. Because the return type is non-null, a missing id throws here.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.view.MySVGAImageView
import prilenix.hzy.wukong.R

class ChenghaoTipImgPtxxCommentFinder(private val view: View) : () -> MySVGAImageView {
  override fun invoke(): MySVGAImageView {
    return view.findViewById(R.id.chenghao_tip_img_ptxx_comment)
  }
}
