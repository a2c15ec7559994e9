/*
 * Wraps a view and, on each call, looks up title_text, taken from the vodlibrary R class, as a
 * TextViewApp.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View

import hzy.app.networklibrary.view.TextViewApp

import hzy.app.vodlibrary.R

internal class TitleTextFinder(private val thisWith: View) : () -> TextViewApp {
    override fun invoke(): TextViewApp {
        return thisWith.findViewById(R.id.title_text)
    }
}
