/*
 * Looks up a LinearLayout by a literal numeric view id in the given view each time it is invoked.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.LinearLayout

internal class ContentTipTextLayoutLookup2(
        val view: View
) : () -> android.widget.LinearLayout? {

    override fun invoke(): LinearLayout? = view.findViewById(2131362236)
}
