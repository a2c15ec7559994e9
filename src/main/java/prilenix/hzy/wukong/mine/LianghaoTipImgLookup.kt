/*
 * Function object that returns the lianghao_tip_img ImageView from one view, looking it up on each
 * call.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView

internal class LianghaoTipImgLookup(private val view: View) : (() -> ImageView) {
  override fun invoke(): ImageView = view.findViewById(prilenix.hzy.wukong.R.id.lianghao_tip_img)
}
