/*
 * Returns the TextView with id intimacyTv, searched in the wrapped view on every call.
 */
package prilenix.hzy.wukong.ui.cp

import android.view.View
import android.widget.TextView
import prilenix.hzy.wukong.R

class IntimacyFinder (private val view: View): Function0<TextView> {

    override fun invoke(): TextView {
        return view.findViewById(R.id.intimacyTv)
    }
}
