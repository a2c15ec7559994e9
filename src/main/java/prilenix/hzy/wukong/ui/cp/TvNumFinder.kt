/*
 * Returns the TextView with id tv_num, looked up in the wrapped view on every invoke.
 */
package prilenix.hzy.wukong.ui.cp

import android.view.View
import android.widget.TextView
import prilenix.hzy.wukong.R

class TvNumFinder(private val view: View) : Function0<TextView> {

    override fun invoke(): TextView {
        return view.findViewById(R.id.tv_num)
    }
}
