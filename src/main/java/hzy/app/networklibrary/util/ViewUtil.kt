/*
 * Configures a SmartRefreshLayout so pull-to-refresh and load-more start only at the content's
 * edges. The RecyclerView version builds its own boundary decider from scroll checks. The
 * NestedScrollView version passes the flags and the view to SrlNestScrollBoundaryDecider.
 */
package hzy.app.networklibrary.util

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider

/**
 * 类描述：刷新控件与列表的配置
 */
object ViewUtil {

    /**
     * 列表到顶才能下拉刷新，到底才能加载更多
     */
    fun initSrlRecycler(srl: SmartRefreshLayout, recyclerView: RecyclerView, isRefresh: Boolean, isLoadMore: Boolean = true) {
        srl.setEnableRefresh(isRefresh)
        srl.setEnableLoadMore(isLoadMore)
        srl.setScrollBoundaryDecider(object : ScrollBoundaryDecider {
            // canScrollVertically(-1) is false at the top, so refresh needs the flag and the list
            // at the top; loading more needs the flag and the list at the bottom.
            override fun canRefresh(content: View): Boolean = isRefresh && !recyclerView.canScrollVertically(-1)

            override fun canLoadMore(content: View): Boolean = isLoadMore && !recyclerView.canScrollVertically(1)
        })
    }

    fun initSrlNestScroll(srl: SmartRefreshLayout, nestScrollView: NestedScrollView, isRefresh: Boolean, isLoadMore: Boolean = true) {
        srl.setEnableRefresh(isRefresh)
        srl.setEnableLoadMore(isLoadMore)
        srl.setScrollBoundaryDecider(SrlNestScrollBoundaryDecider(isRefresh, nestScrollView, isLoadMore))
    }
}
