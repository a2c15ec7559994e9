package prilenix.hzy.wukong.mine

import android.widget.ImageView
import prilenix.hzy.wukong.R

/**
 * Returns null when this subtree has no view with this id.
 */
private class ShifuTipImgFensibangLookup2(private val view: android.view.View) : () -> ImageView? {
    override fun invoke(): ImageView? {
        
        // The id comes from this app's own R class, prilenix.hzy.wukong.R.
        return view.findViewById(R.id.shifu_tip_img_fensibang)
    }
}
