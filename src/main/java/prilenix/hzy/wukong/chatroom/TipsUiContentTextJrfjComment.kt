/*
 * On every invoke, looks up the content_text_jrfj_comment TextViewApp under the given view;
 * returns null if that id is absent.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

class TipsUiContentTextJrfjComment(private val thisWith: View) : Function0<TextViewApp?> {

    override fun invoke(): TextViewApp?
        = thisWith.findViewById(R.id.content_text_jrfj_comment)
}
