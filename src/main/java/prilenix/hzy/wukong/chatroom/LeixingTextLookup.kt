/*
 * Each invoke looks up the leixing_text TextViewApp in the given view again, exposed as Function0.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View

import hzy.app.networklibrary.view.TextViewApp

internal class LeixingTextLookup(private val view: View) : Function0<TextViewApp> {
    override operator fun invoke(): TextViewApp {
        return view.findViewById<TextViewApp>(prilenix.hzy.wukong.R.id.leixing_text)
    }
}
