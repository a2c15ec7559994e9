/*
 * A shared click listener whose taps do nothing beyond the fast-click check.
 */
package prilenix.hzy.wukong.main

import android.view.View
import hzy.app.networklibrary.util.AppUtil

object MainViewClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
    }
}
