/*
 * Each invoke looks up chenghao_tip_img_ptxx_comment_text in the held view and returns it as a
 * ShapeTextView. A missing view throws because the return type is non-null.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import com.hjq.shape.view.ShapeTextView
import prilenix.hzy.wukong.R

class ChenghaoTipImgPtxxCommentTextFinder(private val view: View) : () -> ShapeTextView {
  override fun invoke(): ShapeTextView {
    return view.findViewById(R.id.chenghao_tip_img_ptxx_comment_text)
  }
}
