/*
 * Wraps a view as a function that returns the TextViewApp with a fixed integer id, or null if none
 * matches.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.view.TextViewApp

private class GongxianTipTextLookup2(private val view: android.view.View) : () -> TextViewApp? {
    override fun invoke(): TextViewApp? {
        
        return view.findViewById(2131362534)
    }
}
