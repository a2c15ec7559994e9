/*
 * Checks two views on a Robolectric activity. In the first test, XTabLayout is bound to a
 * ViewPager: titles come from the adapter, a tab click moves the pager, and moving the pager moves
 * the selection, with listener events checked in order. In the second, EmptyLayout wraps a content
 * view and switches between content, loading, empty and error. Its retry listener fires only from
 * the error state.
 */
package hzy.app.networklibrary.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewStateTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun tabsFollowThePagerAndSwitchIt() {
        val titles = listOf("首页", "社区", "消息", "我的")
        val pager = ViewPager(activity)
        // A minimal adapter where each page is a blank View added to the container.
        // isViewFromObject compares by identity because instantiateItem returns the view itself.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = titles.size
            override fun getPageTitle(position: Int) = titles[position]
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                View(activity).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        val tabLayout = XTabLayout(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(pager); addView(tabLayout) })
        // One tab is created per adapter page, with the getPageTitle text, and tab 0 starts
        // selected to match pager item 0.
        tabLayout.setupWithViewPager(pager)
        val events = ArrayList<String>()
        // The listener is attached after setup, so the initial selection of tab 0 adds no event.
        tabLayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) { events.add("selected ${tab.position}") }
            override fun onTabUnselected(tab: XTabLayout.Tab) { events.add("unselected ${tab.position}") }
            override fun onTabReselected(tab: XTabLayout.Tab) { events.add("reselected ${tab.position}") }
        })

        assertEquals(4, tabLayout.tabCount)
        assertEquals("社区", tabLayout.getTabAt(1)!!.text)
        assertTrue(tabLayout.getTabAt(0)!!.isSelected)

        // Clicking tab 2's view logs "unselected 0" then "selected 2" and moves the pager to item
        // 2.
        tabLayout.getTabAt(2)!!.getmView().performClick()
        assertEquals(2, pager.currentItem)
        // Selecting the tab that is already selected only logs "reselected 2".
        tabLayout.getTabAt(2)!!.select()
        // Changing the pager directly moves the tab selection, which logs "unselected 2" then
        // "selected 3" and updates the views' selected state.
        pager.currentItem = 3
        assertTrue(tabLayout.getTabAt(3)!!.getmView().isSelected)
        assertFalse(tabLayout.getTabAt(2)!!.getmView().isSelected)
        assertEquals(listOf("unselected 0", "selected 2", "reselected 2", "unselected 2", "selected 3"), events)
    }

    @Test
    fun emptyLayoutShowsOneStateAndRetriesOnlyFromError() {
        val content = FrameLayout(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(content) })
        var retries = 0
        val emptyLayout = EmptyLayout(activity, content, 1)
        emptyLayout.setmRetryListener { retries++ }
        // A new EmptyLayout starts in the content state.
        assertTrue(emptyLayout.isShowContent())

        emptyLayout.showLoading()
        assertTrue(emptyLayout.isShowLoading())
        // Loading hides the content as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, content.visibility)

        emptyLayout.showEmpty(0, "暂无数据")
        assertTrue(emptyLayout.isShowEmpty())
        // EmptyLayout's own view is the second child of the content's parent, and its second child
        // is the view that takes retry clicks.
        val tip = (content.parent as ViewGroup).getChildAt(1) as ViewGroup
        tip.getChildAt(1).performClick()
        // Clicking in the empty state does not call the retry listener.
        assertEquals(0, retries)

        emptyLayout.showError(0, "网络不好")
        // The same view triggers retry once the layout shows the error state.
        tip.getChildAt(1).performClick()
        assertEquals(1, retries)

        emptyLayout.showContent()
        assertEquals(View.VISIBLE, content.visibility)
        // Returning to content makes the content visible again and removes the tip view from
        // layout with GONE.
        assertEquals(View.GONE, tip.visibility)
    }
}
