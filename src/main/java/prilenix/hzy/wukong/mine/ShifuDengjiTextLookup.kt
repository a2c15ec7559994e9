/*
 * Holds a view and, on each invoke, returns its shifu_dengji_text TextViewApp located by
 * findViewById.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

internal class ShifuDengjiTextLookup(private val view: View) : (() -> TextViewApp) {
  override fun invoke(): TextViewApp = view.findViewById(R.id.shifu_dengji_text)
}
