/*
 * Wraps a view as a function that returns the MySVGAImageView with a fixed integer id, or null if
 * none matches.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.view.MySVGAImageView

private class HeaderIconImgTxkPersonLookup2(private val view: android.view.View) : () -> MySVGAImageView?  {
    override fun invoke(): MySVGAImageView?  {
        
        return view.findViewById(2131362625)
    }
}
