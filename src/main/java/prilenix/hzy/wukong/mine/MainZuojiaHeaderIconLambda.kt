/*
 * Function object that looks up header_icon_img_zuojia in the given view; fits lazy or any () ->
 * ImageView.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView

import prilenix.hzy.wukong.R

/**
 * 坐驾图片
 */
internal class MainZuojiaHeaderIconLambda(private val thisWith: View) : () -> ImageView {
    override fun invoke(): ImageView {
        return thisWith.findViewById(R.id.header_icon_img_zuojia)
    }
}
