/*
 * Returns the select_tip_img ImageView from the given view, usable where a Lazy lookup is built.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import android.widget.ImageView
import prilenix.hzy.wukong.R

class MainInitViewSelectTipImg(private val view: View) : () -> ImageView {
    override fun invoke(): ImageView {
        return view.findViewById(R.id.select_tip_img)
    }
}
