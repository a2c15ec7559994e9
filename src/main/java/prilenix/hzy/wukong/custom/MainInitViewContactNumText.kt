/*
 * Returns the contact_num_text view from the given view on each call, so it can back a lazy
 * delegate.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

class MainInitViewContactNumText(private val view: View) : () -> TextViewApp {
    override fun invoke(): TextViewApp {
        return view.findViewById(R.id.contact_num_text)
    }
}
