/*
 * Returns the view_temp_sort child of the given view on each call, as a function object.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import prilenix.hzy.wukong.R

class MainInitViewViewTempSort(private val view: View) : () -> View {
    override fun invoke(): View {
        return view.findViewById(R.id.view_temp_sort)
    }
}
