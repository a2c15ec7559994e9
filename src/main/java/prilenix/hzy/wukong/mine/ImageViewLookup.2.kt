/*
 * Wraps a view as a function that returns the CircleImageView with a fixed id; the return type
 * fixes findViewById's type.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.view.CircleImageView

private class ImageViewLookup2(private val view: android.view.View) : () -> CircleImageView? {
    override fun invoke(): CircleImageView? {
        
        return view.findViewById(2131362922)
    }
}
