/*
 * Each invoke searches the held view for the ImageView registered under juewei_tip_img.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView

internal class JueweiTipImgLookup(private val view: View) : (() -> ImageView) {
  override fun invoke(): ImageView = view.findViewById(prilenix.hzy.wukong.R.id.juewei_tip_img)
}
