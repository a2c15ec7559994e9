/*
 * A FrameLayout whose marginTop property is applied as top padding, so the content shifts down
 * while the background still fills the whole view.
 */
package hzy.app.networklibrary.base

import android.content.Context
import android.widget.FrameLayout

/**
 * BaseFragment的根布局，[marginTop]为内容距顶部的距离
 */
class BaseFragmentLayout(context: Context) : FrameLayout(context) {

    var marginTop: Int = 0
        set(value) {
            field = value
            // Only the top padding is replaced and the other three sides are kept, so setting
            // marginTop twice does not add the values together.
            setPadding(paddingLeft, value, paddingRight, paddingBottom)
        }

    fun setRootLayoutBgResource(bgResource: Int) {
        setBackgroundResource(bgResource)
    }
}
