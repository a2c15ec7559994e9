/*
 * Returns the shifu_tip_img_fensibang ImageView from the held view, finding it by id on each
 * invocation.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView

internal class ShifuTipImgFensibangLookup(private val view: View) : (() -> ImageView) {
  override fun invoke(): ImageView = view.findViewById(prilenix.hzy.wukong.R.id.shifu_tip_img_fensibang)
}
