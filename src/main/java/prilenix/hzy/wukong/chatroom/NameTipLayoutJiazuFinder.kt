/*
 * Looks up name_tip_layout_jiazu in the layout on each invoke and returns a nullable LinearLayout.
 */
package prilenix.hzy.wukong.chatroom

import android.widget.LinearLayout
import prilenix.hzy.wukong.R

internal class NameTipLayoutJiazuFinder(private val layout: MaiweiViewLayout)  : () -> LinearLayout?{
    override fun invoke(): LinearLayout? {
        return layout.findViewById(R.id.name_tip_layout_jiazu)
    }
}
