/*
 * Opens JiazuInfoMineActivity, the detail of the user's own family, for the id the observer
 * received.
 */
package prilenix.hzy.wukong.main

import android.view.View
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.mine.JiazuInfoMineActivity

/**
 * home - family id next click listener
 */
class JiazuFamilyIdNextClickListener(
    val observer: JiazuFamilyIdObserver,
    val data: Int
) : View.OnClickListener {
    /**
     * data is always the non-null, non-zero id from JiazuFamilyIdObserver.next; 1 is passed
     * through unchanged.
     */
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        // 我的家族详情
        JiazuInfoMineActivity.newInstance(
            observer.mContext,
            data,
            1
        )
    }
}
