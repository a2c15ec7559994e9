/*
 * Gates pull-to-refresh and load-more on the position of a NestedScrollView. Refresh is allowed
 * only when the view's scrollY is 0. Load-more is allowed when canScrollVertically(0) reports
 * false or the scroll offset equals the computed bottom. Flags fixed at construction can switch
 * off either action.
 */
package hzy.app.networklibrary.util

import android.view.View

import androidx.core.widget.NestedScrollView

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider

class SrlNestScrollBoundaryDecider : ScrollBoundaryDecider {

    constructor(isRefresh: Boolean, nestScrollView: NestedScrollView, isLoadMore: Boolean) {
        this.isRefresh = isRefresh
        this.nestScrollView = nestScrollView
        this.isLoadMore = isLoadMore
    }

    private var isRefresh: Boolean = false
    private var nestScrollView: NestedScrollView? = null
    private var isLoadMore: Boolean = false

    override fun canRefresh(content: View?): Boolean {
        return isRefresh && nestScrollView != null&& nestScrollView!!.scrollY == 0
    }

    override fun canLoadMore(content: View?): Boolean {
        // The bottom offset is child height minus view height plus the top and bottom padding; for
        // example, child 2000, view 800 and padding 0 give a bottom of 1200.
        return isLoadMore && nestScrollView != null && (!nestScrollView!!.canScrollVertically(0)
                || nestScrollView!!.scrollY == nestScrollView!!.getChildAt(
            0
        ).measuredHeight - nestScrollView!!.measuredHeight + nestScrollView!!.paddingBottom + nestScrollView!!.paddingTop)

    }


}
