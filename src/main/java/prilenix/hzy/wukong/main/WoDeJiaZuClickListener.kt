/*
 * On click, opens the detail screen for the saved familyId, or the ViewPagerListActivity list with
 * type 10 when that id is 0; repeat taps caught by AppUtil.isFastClick are ignored.
 */
package prilenix.hzy.wukong.main

import hzy.app.networklibrary.base.BaseActivity
import android.view.View
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getFamilyId
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.mine.JiazuInfoMineActivity

/**
 * 首页我的家族：家族id请求返回前按已保存的家族id跳转
 */
class WoDeJiaZuClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        // The cast requires the clicked view's context to be a BaseActivity; any other context
        // throws ClassCastException.
        val activity = view.context as BaseActivity
        val familyId = getFamilyId(activity)
        if (familyId != 0) {
            JiazuInfoMineActivity.newInstance(activity, familyId, 1)
        } else {
            ViewPagerListActivity.newInstance(activity, 10, "家族", 0, 0, 0)
        }
    }
}
