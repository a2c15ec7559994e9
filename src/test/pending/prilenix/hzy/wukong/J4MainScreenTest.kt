package prilenix.hzy.wukong

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prilenix.hzy.wukong.custom.ChatTabFragmentCustom
import prilenix.hzy.wukong.main.MainFragment
import prilenix.hzy.wukong.mine.MineFragment
import prilenix.hzy.wukong.shequ.ShequListFragment
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class J4MainScreenTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun fourTabsShowTheStandInsRoomsAndLetters() {
        val me = driver.loggedIn("13800000004", "小丽")
        val host = driver.newUser("13800000005", "房主")
        backend.call(host.token, "app/api/chatRoom/createChatRoom/v1_0_0", Gson().toJson(mapOf("name" to "夜聊派对")))
        backend.call(host.token, "app/api/message/sendMsg/v1_0_0",
            Gson().toJson(mapOf("receiveUserId" to me.userId, "content" to "来玩呀", "msgType" to 1)))

        val main = driver.launch(MainActivity::class.java) as MainActivity
        driver.settle(2500)
        val pager = main.findViewById<ViewPager>(R.id.viewpager_main_act)
        val tabs = main.findViewById<XTabLayout>(R.id.tab_layout_main_act)
        val pages = (0 until 4).map { pager.adapter!!.instantiateItem(pager, it) as Fragment }
        assertEquals(listOf("首页", "社区", "消息", "我的"),
            (0 until 4).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_text).text.toString() })
        assertTrue(pages[0] is MainFragment && pages[1] is ShequListFragment && pages[2] is ChatTabFragmentCustom && pages[3] is MineFragment)

        tabs.getTabAt(2)!!.select()
        driver.settle(1500)
        val home = driver.texts(pages[0].view)
        assertTrue(home.toString(), home.contains("夜聊派对"))
        val letters = driver.texts(pages[2].view)
        assertTrue(letters.toString(), letters.containsAll(listOf("房主", "来玩呀")))
        val unread = backend.call(me.token, "app/api/message/getSysMsgNoReadCount/v1_0_0", null).getAsJsonObject("data")
            .entrySet().sumOf { it.value.asInt }
        assertEquals(unread.toString(), tabs.getTabAt(2)!!.customView!!.findViewById<TextView>(R.id.unread_num_text_tab).text.toString())
        assertEquals(10, Constant.SHIJIE_XIAOXI_PRICE)
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        driver.loggedIn("13800000006", "小强")
        val main = driver.launch(MainActivity::class.java)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertTrue(driver.lastToast()!!.startsWith(main.getString(R.string.zaici_dianji_tuichu_str)))
        driver.advance(1000)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
