/*
 * Detects the soft keyboard on every global layout pass of the activity's decor view by measuring
 * how far the visible window frame's bottom sits above the root view's bottom. start registers the
 * listener and close removes it, so each start needs a matching close. Only changes in that gap
 * reach the observer, and lastHeight starting at -1 makes the first pass always report.
 */
package hzy.app.networklibrary.util.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import hzy.app.networklibrary.util.AppUtil

/**
 * 类描述：监听软键盘的显示和高度，[start]开始，[close]结束
 */
class KeyboardHeightProvider(private val activity: Activity, private val observer: KeyboardHeightObserver) {

    interface KeyboardHeightObserver {
        fun onKeyboardHeightChanged(isShow: Boolean, height: Int)
    }

    private var lastHeight = -1

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val decorView = activity.window.decorView
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        val rootHeight = decorView.rootView.height
        val height = (rootHeight - rect.bottom).coerceAtLeast(0)
        if (height == lastHeight) return@OnGlobalLayoutListener
        lastHeight = height
        //超过屏幕的1/6才算软键盘，其余为导航栏等
        val isShow = height > rootHeight / 6
        if (isShow) AppUtil.setKeyboardHeight(height)
        observer.onKeyboardHeightChanged(isShow, if (isShow) height else 0)
    }

    fun start() {
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun close() {
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
