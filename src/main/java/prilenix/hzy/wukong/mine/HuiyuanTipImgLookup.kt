/*
 * Returns the huiyuan_tip_img ImageView from the wrapped view, looking it up on each invoke.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView

internal class HuiyuanTipImgLookup(private val view: View) : (() -> ImageView) {
  override fun invoke(): ImageView = view.findViewById(prilenix.hzy.wukong.R.id.huiyuan_tip_img)
}
