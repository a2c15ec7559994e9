/*
 * Each invoke looks up content_text_ptxx_comment in the held view and returns it as a TextViewApp.
 * A missing view throws because the return type is non-null.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

class ContentTextPtxxCommentFinder(private val view: View) : () -> TextViewApp {
  override fun invoke(): TextViewApp {
    return view.findViewById(R.id.content_text_ptxx_comment)
  }
}
