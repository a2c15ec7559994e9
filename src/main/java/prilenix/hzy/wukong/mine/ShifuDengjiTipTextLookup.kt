/*
 * Function object whose every call searches the given view for the shifu_dengji_tip_text
 * TextViewApp.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

internal class ShifuDengjiTipTextLookup(private val view: View) : (() -> TextViewApp) {
  override fun invoke(): TextViewApp = view.findViewById(R.id.shifu_dengji_tip_text)
}
