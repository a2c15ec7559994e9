/*
 * Wraps a view; invoking it returns the name_text TextViewApp, found afresh through findViewById
 * every time.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.view.TextViewApp

internal class NameTextLookup(private val view: View) : (() -> TextViewApp) {
  override fun invoke(): TextViewApp = view.findViewById(prilenix.hzy.wukong.R.id.name_text)
}
