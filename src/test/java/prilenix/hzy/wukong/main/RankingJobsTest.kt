package prilenix.hzy.wukong.main

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.XieyiActivity
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class RankingJobsTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun j166_j168_leaderboardsFromHomeAndTheirRules() {
        driver.loggedIn("13800001661", "看榜")
        listOf("魅力王" to 900, "魅力二" to 500).forEachIndexed { i, (name, charm) ->
            backend.user(driver.newUser("1380000167$i", name).userId).addProperty("charmValue", charm)
        }
        val main = driver.launch(MainActivity::class.java)
        driver.settle()
        val pager = main.findViewById<ViewPager>(R.id.viewpager_main_act)
        val home = pager.adapter!!.instantiateItem(pager, 0) as Fragment
        driver.click(home.requireView().findViewById(R.id.id_pai_hang_bang))
        val board = driver.follow()
        driver.settle()
        assertTrue(board is PaihangbangActivity)
        val shown = driver.texts(board.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("富豪榜", "魅力榜", "恩爱榜", "魅力王", "魅力二")))
        driver.click(board.findViewById(R.id.shuoming_text))
        assertTrue(driver.follow() is XieyiActivity)
    }
}
