/*
 * Returns the TextView with id id_cp_wo_fang_id, searched in the wrapped view on every call.
 */
package prilenix.hzy.wukong.ui.cp

import android.view.View
import android.widget.TextView
import prilenix.hzy.wukong.R

class CpWoFangIdFinder(private val view: View): Function0<TextView> {

    override fun invoke(): TextView {
        return view.findViewById(R.id.id_cp_wo_fang_id)
    }
}
