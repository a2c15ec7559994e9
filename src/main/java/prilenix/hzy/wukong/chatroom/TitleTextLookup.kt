/*
 * Each invoke looks up the title_text TextViewApp in the given view again, exposed as Function0.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View

import hzy.app.networklibrary.view.TextViewApp

internal class TitleTextLookup(private val view: View) : Function0<TextViewApp> {
    override operator fun invoke(): TextViewApp {
        return view.findViewById<TextViewApp>(hzy.app.vodlibrary.R.id.title_text)
    }
}
