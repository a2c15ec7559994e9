/*
 * Opens the same 家族 list screen as the empty-id listener, but JiazuFamilyIdObserver installs this
 * one when the family id request fails.
 */
package prilenix.hzy.wukong.main

import android.app.Activity
import android.view.View
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.common.ViewPagerListActivity

/**
 * home - family id error click listener
 */
class JiazuFamilyIdErrorClickListener(val observer: JiazuFamilyIdObserver) : View.OnClickListener {
    /**
     * The Activity cast throws if the observer holds another kind of context.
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
