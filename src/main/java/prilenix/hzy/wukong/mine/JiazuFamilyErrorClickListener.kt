/*
 * On click, unless it is a fast click, opens ViewPagerListActivity with type 10 and title 家族,
 * using the observer's context.
 */
package prilenix.hzy.wukong.mine

import android.view.View

import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.common.ViewPagerListActivity

class JiazuFamilyErrorClickListener(private val observer: JiazuFamilyIdObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        ViewPagerListActivity.newInstance(observer.mContext, 10, "家族", 0, 0, 0)
    }

}
