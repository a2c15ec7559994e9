/*
 * Looks up the baishi_shoutu_text view in the given view and returns it as a nullable TextViewApp
 * each time it is invoked.
 */
package prilenix.hzy.wukong.mine

import android.view.View

import hzy.app.networklibrary.view.TextViewApp

internal class BaishiShoutuTextLookup(
        val view: View
) : () -> hzy.app.networklibrary.view.TextViewApp? {

    override fun invoke(): TextViewApp? = view.findViewById(prilenix.hzy.wukong.R.id.baishi_shoutu_text)
}
