/*
 * Returns the content_layout LinearLayout from the given view on each call, as a function object.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import android.widget.LinearLayout
import prilenix.hzy.wukong.R

class MainInitViewContentLayout(private val view: View) : () -> LinearLayout {
    override fun invoke(): LinearLayout {
        return view.findViewById(R.id.content_layout)
    }
}
