/*
 * Returns the title_tip_text view from the given view on each call, as a function object.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

class MainInitViewTitleTipText(private val view: View) : () -> TextViewApp {
    override fun invoke(): TextViewApp {
        return view.findViewById(R.id.title_tip_text)
    }
}
