/*
 * Wraps a view as a function that returns the TextViewApp with a fixed integer id, or null if
 * absent.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.view.TextViewApp

private class ShifuDengjiTextLookup2(private val view: android.view.View) : () -> TextViewApp? {
    override fun invoke(): TextViewApp? {
        
        return view.findViewById(2131364020)
    }
}
