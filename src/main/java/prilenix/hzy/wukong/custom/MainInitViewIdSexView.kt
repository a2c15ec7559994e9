/*
 * Returns the id_sex_view SexView from the given view on each call, as a function object.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import hzy.app.networklibrary.view.SexView
import prilenix.hzy.wukong.R

class MainInitViewIdSexView(private val view: View) : () -> SexView {
    override fun invoke(): SexView {
        return view.findViewById(R.id.id_sex_view)
    }
}
