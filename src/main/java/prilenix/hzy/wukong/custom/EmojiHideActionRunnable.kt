/*
 * A Runnable posted by EmojiClickListener; when it runs, it finds flAction through that listener's
 * activity and makes it INVISIBLE.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import android.widget.FrameLayout
import prilenix.hzy.wukong.R

class EmojiHideActionRunnable(private val outer: EmojiClickListener) : Runnable{
    override fun run() {
        val flAction = outer.activity.findViewById<FrameLayout>(R.id.flAction)
        flAction.visibility= View.INVISIBLE
    }

}
