/*
 * Returns the chenghao_tip_img MySVGAImageView from the given view on each call, as a function
 * object.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import hzy.app.networklibrary.view.MySVGAImageView
import prilenix.hzy.wukong.R

class MainOnBindChenghaoTipImg(private val view: View) : () -> MySVGAImageView {
    override fun invoke(): MySVGAImageView {
        return view.findViewById(R.id.chenghao_tip_img)
    }
}
