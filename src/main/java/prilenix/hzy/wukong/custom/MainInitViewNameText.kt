/*
 * Returns the name_text view from the given view on each call, as a function object.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

class MainInitViewNameText(private val view: View) : () -> TextViewApp {
    override fun invoke(): TextViewApp {
        return view.findViewById(R.id.name_text)
    }
}
