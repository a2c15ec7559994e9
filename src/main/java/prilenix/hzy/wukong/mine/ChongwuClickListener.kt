/*
 * Opens ViewPagerActivity through the fragment's context, passing 22 and the current user's id for
 * both id arguments.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.FrameLayout
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import prilenix.hzy.wukong.common.ViewPagerActivity

class ChongwuClickListener(val layout: FrameLayout, private val fragment: MineFragment, val bean: GiftListInfoBean.GiftListBean) : View.OnClickListener {
    override fun onClick(view: View) {
        // Rapid repeat taps return early here, so one burst of taps launches the screen at most
        // once.
        if (AppUtil.isFastClick()) return
        ViewPagerActivity.newInstance(fragment.mContext, 22, fragment.mContext.getUserId(), fragment.mContext.getUserId())
    }
}
