/*
 * Wraps a view as a function that returns its position_text TextViewApp, with the id taken from
 * hzy.app.vodlibrary.R, or null.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.view.TextViewApp
import hzy.app.vodlibrary.R

private class PositionTextLookup2(private val view: android.view.View) : () -> TextViewApp? {
    override fun invoke(): TextViewApp? {
        
        return view.findViewById(R.id.position_text)
    }
}
