/*
 * Wraps a view as a function that returns the FrameLayout with a fixed integer id, or null.
 */
package prilenix.hzy.wukong.mine

private class GongxianTipTextLayoutLookup2(private val view: android.view.View) : () -> android.widget.FrameLayout?  {
    override fun invoke(): android.widget.FrameLayout?  {
        
        return view.findViewById(2131362537)
    }
}
