/*
 * Wraps a single view; each invoke looks up the gongxian_tip_text TextViewApp beneath it by id.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

internal class GongxianTipTextLookup(private val view: View) : (() -> TextViewApp) {
  override fun invoke(): TextViewApp = view.findViewById(R.id.gongxian_tip_text)
}
