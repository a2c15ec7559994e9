package prilenix.hzy.wukong.main

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.junit.Test
import hzy.app.networklibrary.basbean.LoginInfoBean
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.json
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
    fun wealthAndCharmBoardsFromHomeAndTheirRules() {
        driver.loggedIn("13800001661", "看榜")
        val rich = driver.newUser("13800001670", "土豪")
        val star = driver.newUser("13800001671", "魅力王")
        // The sender is funded before giving. Two of gift 3 later show as 200 beside the receiver
        // on the third tab.
        backend.user(rich.userId).addProperty("masonryBalance", 1000)
        backend.call(rich.token, "app/api/message/giveGifts/v1_0_0", json("giftId" to "3", "num" to 2, "toUserId" to "${star.userId}"))
        val rowdy = driver.newUser("13800001672", "狂徒")
        // A second spender with a balance of 10 opens skill 1 and uses it on the same receiver;
        // the second tab is expected to list this user.
        backend.user(rowdy.userId).addProperty("masonryBalance", 10)
        backend.call(rowdy.token, "app/api/skill/openSkill/v1_0_0", json("skillType" to 1))
        backend.call(rowdy.token, "app/api/skill/useSkill/v1_0_0", json("skillType" to "1", "toUserId" to "${star.userId}", "payType" to 1))
        val main = driver.launch(MainActivity::class.java)
        driver.settle()
        val pager = main.findViewById<ViewPager>(R.id.viewpager_main_act)
        // Asks the pager adapter for the page 0 fragment so the ranking entry inside the home view
        // can be clicked.
        val home = pager.adapter!!.instantiateItem(pager, 0) as Fragment
        driver.click(home.requireView().findViewById(R.id.id_pai_hang_bang))
        val board = driver.follow() as androidx.fragment.app.FragmentActivity
        driver.settle()
        assertTrue(board is PaihangbangActivity)
        // The tab pages are the child fragments of the single PaihangbangTabFragment, and index i
        // is read as the page for tab i.
        val tabs = board.supportFragmentManager.fragments.filterIsInstance<PaihangbangTabFragment>().single().childFragmentManager.fragments
        assertEquals(listOf("土豪"), driver.texts(tabs[0].view))
        board.findViewById<XTabLayout>(R.id.tab_layout_duobao).getTabAt(1)!!.select()
        driver.settle()
        assertTrue(driver.texts(tabs[1].view).toString(), driver.texts(tabs[1].view).contains("狂徒"))
        board.findViewById<XTabLayout>(R.id.tab_layout_duobao).getTabAt(2)!!.select()
        driver.settle()
        // The list must match exactly, so only the receiver is shown here, with 2 × 100 = 200 from
        // the gifts.
        assertEquals(listOf("200", "魅力王"), driver.texts(tabs[2].view))
        driver.click(board.findViewById(R.id.shuoming_text))
        assertTrue(driver.follow() is XieyiActivity)
    }

    private fun gift(from: LoginInfoBean, to: LoginInfoBean, giftId: String, num: Int) =
        backend.call(from.token, "app/api/message/giveGifts/v1_0_0", json("giftId" to giftId, "num" to num, "toUserId" to "${to.userId}"))

    /**
     * Makes a and b a couple: a is funded and applies with config 1, then b accepts that apply
     * with status 1.
     */
    private fun cp(a: LoginInfoBean, b: LoginInfoBean) {
        backend.user(a.userId).addProperty("masonryBalance", 520)
        backend.call(a.token, "app/api/cp/applyAddFriend/v1_0_0", json("toUserId" to b.userId, "cpConfigId" to 1))
        // last picks the newest apply row sent by a, so a user paired more than once accepts the
        // latest request.
        val apply = backend.table("rel").last { it.has("apply") && it.get("userId").asInt == a.userId }
        backend.call(b.token, "app/api/cp/handleMakeProposal/v1_0_0", json("applyId" to apply.get("id").asInt, "status" to 1))
    }

    @Test
    fun cpLoveBoardRanksPairsByTheGiftsTheyGaveEachOther() {
        val me = driver.loggedIn("阿郎")
        val (lover, a, b, other) = listOf("阿珍", "小明", "小红", "路人").map { driver.newUser(it) }
        cp(me, lover)
        cp(a, b)
        for (u in listOf(me, a, other)) backend.user(u.userId).addProperty("masonryBalance", 1000)
        gift(me, lover, "2", 1)
        gift(a, b, "3", 1)
        gift(other, b, "3", 5)//not her CP: no love value
        val board = driver.launch(PaihangbangActivity::class.java) as androidx.fragment.app.FragmentActivity
        driver.settle()
        board.findViewById<XTabLayout>(R.id.tab_layout_duobao).getTabAt(3)!!.select()
        driver.settle()
        val enai = board.supportFragmentManager.fragments.filterIsInstance<PaihangbangTabFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<PaihangbangListEnaiFragment>().single().requireView()
        val shown = { id: Int -> enai.findViewById<android.widget.TextView>(id).text.toString() }
        // Gift 3 once gives its pair 100 and gift 2 once gives 10, so the 100 pair takes gold and
        // mine takes silver. The outsider's five gifts to a partnered user add nothing.
        assertEquals(listOf("小明&小红", "恩爱值:100"), listOf(shown(R.id.jinpai_tip_text), shown(R.id.gongxian_tip_text_jinpai)))
        assertEquals(listOf("阿郎&阿珍", "恩爱值:10"), listOf(shown(R.id.yinpai_tip_text), shown(R.id.gongxian_tip_text_yinpai)))
        // My own position row repeats my pair's place, 2, and its value, 10.
        assertEquals(listOf("2", "恩爱值:10"), listOf(shown(R.id.position_text_enai), shown(R.id.gongxian_tip_text_enai)))
    }
}
