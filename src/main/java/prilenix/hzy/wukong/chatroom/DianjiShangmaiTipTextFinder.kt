/*
 * Finds the TextViewApp R.id.dianji_shangmai_tip_text in thisWith's subtree each time it is
 * invoked, or null if it is absent.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

internal class DianjiShangmaiTipTextFinder(val thisWith: View) : Function0<TextViewApp?> {
    override fun invoke(): TextViewApp? {
        return thisWith.findViewById(R.id.dianji_shangmai_tip_text)
    }
}
