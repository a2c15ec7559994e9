/*
 * Click listener that does nothing either way; clicks only go through the fast-click check.
 */
package prilenix.hzy.wukong.mine

import android.view.View

import hzy.app.networklibrary.util.AppUtil

object FastClickNoopListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // 快速点击空处理
        if (AppUtil.isFastClick()) {
            return
        }
    }
}
