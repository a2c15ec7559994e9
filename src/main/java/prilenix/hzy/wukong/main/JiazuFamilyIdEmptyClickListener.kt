/*
 * Opens the list screen with type 10 and title 家族 when the family button is tapped after the id
 * lookup returned no family; JiazuFamilyIdObserver installs it.
 */
package prilenix.hzy.wukong.main

import android.app.Activity
import android.view.View
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.common.ViewPagerListActivity

/**
 * home - family id empty click listener
 */
class JiazuFamilyIdEmptyClickListener(
    val observer: JiazuFamilyIdObserver
) : View.OnClickListener {
    /**
     * observer.mContext must be an Activity, or the cast throws.
     */
    override fun onClick(view: View) {
        // Fast clicks return before any screen opens.
        if (AppUtil.isFastClick()) {
            return
        }
        // 家族列表
        ViewPagerListActivity.newInstance(
            observer.mContext as Activity,//上下文
            10,
            "家族",// 标题
            0,
            0,
            0
        )
    }
}
