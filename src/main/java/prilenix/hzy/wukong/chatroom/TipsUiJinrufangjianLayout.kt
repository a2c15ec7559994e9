/*
 * On every invoke, looks up the jinrufangjian_layout FrameLayout under the given view; returns
 * null when missing.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.FrameLayout
import prilenix.hzy.wukong.R

class TipsUiJinrufangjianLayout(private val thisWith: View) : Function0<FrameLayout?> {

    override fun invoke(): FrameLayout?
        = thisWith.findViewById(R.id.jinrufangjian_layout)
}
