/*
 * A shared listener that swallows taps, doing nothing beyond the fast-click check.
 */
package prilenix.hzy.wukong.shequ

import android.view.View

import hzy.app.networklibrary.util.AppUtil

/**
 * 无需做任何响应
 */
object IgnoreClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
    }
}
