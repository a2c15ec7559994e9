/*
 * Each invoke looks up the renshu_text TextViewApp in the given view again, exposed as Function0.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View

import hzy.app.networklibrary.view.TextViewApp

internal class RenshuTextLookup(private val view: View) : Function0<TextViewApp> {
    override operator fun invoke(): TextViewApp {
        return view.findViewById<TextViewApp>(prilenix.hzy.wukong.R.id.renshu_text)
    }
}
