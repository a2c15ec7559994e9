/*
 * Wraps a view as a function that returns the SexView with a fixed integer id, or null.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.view.SexView

private class IdSexViewLookup2(private val view: android.view.View) : () -> SexView? {
    override fun invoke(): SexView? {
        
        return view.findViewById(2131362846)
    }
}
