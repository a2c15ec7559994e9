/*
 * Wraps a view and, on each call, looks up its child redu_text as a TextViewApp, without caching.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View

import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R

internal class ReduTextFinder(private val thisWith: View) : () -> TextViewApp {
    override fun invoke(): TextViewApp {
        return thisWith.findViewById(R.id.redu_text)
    }
}
