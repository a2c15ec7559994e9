/*
 * Looks up the chenghao_tip_img view in the given view and returns it as a nullable
 * MySVGAImageView each time it is invoked.
 */
package prilenix.hzy.wukong.mine

import android.view.View

import hzy.app.networklibrary.view.MySVGAImageView

internal class ChenghaoTipImgLookup(
        val view: View
) : () -> hzy.app.networklibrary.view.MySVGAImageView? {

    override fun invoke(): MySVGAImageView? = view.findViewById(prilenix.hzy.wukong.R.id.chenghao_tip_img)
}
