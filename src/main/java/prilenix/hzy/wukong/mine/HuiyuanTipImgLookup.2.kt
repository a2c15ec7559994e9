/*
 * Wraps a view as a function that returns the ImageView with a fixed integer id, or null.
 */
package prilenix.hzy.wukong.mine

import android.widget.ImageView

private class HuiyuanTipImgLookup2(private val view: android.view.View) : () -> ImageView? {
    override fun invoke(): ImageView? {
        
        return view.findViewById(2131362682)
    }
}
