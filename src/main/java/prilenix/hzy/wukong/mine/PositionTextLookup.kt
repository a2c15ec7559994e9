/*
 * Returns the position_text TextViewApp from one view; the id comes from the R class of the
 * hzy.app.vodlibrary package.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.view.TextViewApp

internal class PositionTextLookup(private val view: View) : (() -> TextViewApp) {
  override fun invoke(): TextViewApp = view.findViewById(hzy.app.vodlibrary.R.id.position_text)
}
