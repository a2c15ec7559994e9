package prilenix.hzy.wukong

import android.view.View
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.bgabanner.BGABanner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prilenix.hzy.wukong.login.LoginLayoutActivity
import prilenix.hzy.wukong.ui.guide.GuideActivity
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class J3GuideTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = backend.stop()

    private fun enterFromLastPage(): String? {
        val guide = driver.launch(GuideActivity::class.java)
        val enter = guide.findViewById<View>(R.id.id_in_to)
        assertEquals(View.GONE, enter.visibility)
        val pages = guide.findViewById<BGABanner>(R.id.id_banner).findViewPager()
        pages.currentItem = pages.adapter!!.count - 1
        assertEquals(View.VISIBLE, enter.visibility)
        driver.click(enter)
        return shadowOf(driver.app).nextStartedActivity?.component?.className
    }

    private fun View.findViewPager(): ViewPager =
        if (this is ViewPager) this else (0 until (this as android.view.ViewGroup).childCount).map { getChildAt(it) }
            .first { it is ViewPager || it is android.view.ViewGroup && runCatching { it.findViewPager() }.isSuccess }.findViewPager()

    @Test
    fun theLastGuidePageEntersTheMainScreenWhenLoggedIn() {
        driver.loggedIn("13800000003", "小刚")
        assertEquals(MainActivity::class.java.name, enterFromLastPage())
    }

    @Test
    fun theLastGuidePageGoesToLoginWhenNotLoggedIn() {
        assertEquals(LoginLayoutActivity::class.java.name, enterFromLastPage())
    }
}
