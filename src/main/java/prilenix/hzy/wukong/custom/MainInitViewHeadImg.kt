/*
 * Returns the head_img CircleImageView from the given view on each call, as a function object.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import hzy.app.networklibrary.view.CircleImageView
import prilenix.hzy.wukong.R

class MainInitViewHeadImg(private val view: View) : () -> CircleImageView {
    override fun invoke(): CircleImageView {
        return view.findViewById(R.id.head_img)
    }
}
