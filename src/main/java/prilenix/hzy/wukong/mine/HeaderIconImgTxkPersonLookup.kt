/*
 * Function object over one view that returns the MySVGAImageView with id
 * header_icon_img_txk_person, found through findViewById on every call.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.view.MySVGAImageView

internal class HeaderIconImgTxkPersonLookup(private val view: View) : (() -> MySVGAImageView) {
  override fun invoke(): MySVGAImageView =
    view.findViewById<MySVGAImageView>(prilenix.hzy.wukong.R.id.header_icon_img_txk_person)
}
