/*
 * Tracks whether the app bar counts as expanded and stores it in the fragment's isExpand. Each
 * offset change is compared against the scroll range minus the title height, and isExpand is
 * written and logged only when the state flips.
 */
package prilenix.hzy.wukong.mine

import com.google.android.material.appbar.AppBarLayout

import hzy.app.networklibrary.util.LogUtil

import kotlin.math.abs

/**
 * 滑动变化监听
 */
internal class OffsetChangedListener(private val toolbarHeight: Int, private val titleHeight: Int, private val fragment: UserInfoFragment) :
    AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        LogUtil.show("=======verticalOffset=====$verticalOffset===toolbarHeight:$toolbarHeight====appBarLayout.totalScrollRange:${appBarLayout.totalScrollRange}",
            "offset")
        // The offset is 0 when fully expanded and grows more negative while collapsing. With
        // totalScrollRange 600 and titleHeight 150, any offset of -450 or less counts as
        // collapsed. toolbarHeight is only logged.
        if (abs(verticalOffset) >= appBarLayout.totalScrollRange - titleHeight) {
            // 完全折叠
            if (fragment.isExpand) {
                fragment.isExpand = false
                LogUtil.show("完全折叠", "expand")
            }
        } else {
            if (!fragment.isExpand) {
                fragment.isExpand = true
                LogUtil.show("展开", "expand")
            }
        }
    }
}
