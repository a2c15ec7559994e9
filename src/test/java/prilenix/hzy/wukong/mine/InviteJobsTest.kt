/*
 * Covers the invite feature. One user binds the inviter's code through the backend and spends, and
 * the inviter then checks the count, the invitee list, the earnings and the reward tiers in the
 * UI. The first test walks from the mine tab through the invite screen's dialogs; the second
 * claims tiers on the rules screen. A fresh backend is started per test and stopped in tearDown.
 */
package prilenix.hzy.wukong.mine

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.recyclerview.widget.RecyclerView
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.ui.yaoqing.YaoqingRuleActivity
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class InviteJobsTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun inviteFriendsFromMineShowsMyInvitees() {
        val me = driver.loggedIn("13800001691", "邀请人")
        val friend = driver.newUser("13800001692", "新朋友甲")
        // The code is read from the inviter's stored user record, so binding needs no UI step.
        backend.call(friend.token, "app/api/invite/bindReCode/v1_0_0",
            json("recodeCode" to backend.user(me.userId).get("recodeCode").asString))
        backend.user(friend.userId).addProperty("masonryBalance", 100)//好友消费100钻石，邀请1人的收益为每钻石0.01元
        // This gift spends the 100 just granted. At the stated rate that is 100 × 0.01 = 1 yuan,
        // which matches the +1元 and 总收益：1元 checked below.
        backend.call(friend.token, "app/api/message/giveGifts/v1_0_0", json("giftId" to 3, "toUserId" to "${me.userId}", "num" to 1))
        val main = driver.launch(MainActivity::class.java)
        driver.settle()
        main.findViewById<XTabLayout>(R.id.tab_layout_main_act).getTabAt(3)!!.select()
        driver.settle(500)
        val pager = main.findViewById<ViewPager>(R.id.viewpager_main_act)
        // Page 3's fragment is fetched from the adapter after its tab is selected, so its view
        // exists for the click.
        val mine = pager.adapter!!.instantiateItem(pager, 3) as Fragment
        driver.click(mine.requireView().findViewById(R.id.yaoqinghaoyou))
        val invite = driver.follow()
        driver.settle()
        assertEquals("我的邀请 1 人", invite.findViewById<TextView>(R.id.wodeyaoqing_text).text.toString())
        driver.click(invite.findViewById(R.id.wodeyaoqing_text))
        driver.settle()
        val list = driver.dialogs(invite).filterIsInstance<YaoqingListDialogFragment>().single()
        assertTrue(driver.texts(list.dialog!!.window!!.decorView).toString(), driver.texts(list.dialog!!.window!!.decorView).contains("新朋友甲"))
        driver.click(list.dialog!!.window!!.decorView.findViewById(R.id.shouyi_mingxi_text))
        // Earnings open in a second YaoqingListDialogFragment. Waiting up to 10000 for a dialog
        // other than the invitee list that shows +1元 keeps the check from reading it before its
        // data arrives.
        driver.settleUntil(10000) { driver.dialogs(invite).any { it !== list && driver.texts(it.dialog!!.window!!.decorView).contains("+1元") } }
        // single with the identity test picks the earnings dialog, and fails if more than one
        // other copy is open.
        val earnings = driver.dialogs(invite).filterIsInstance<YaoqingListDialogFragment>().single { it !== list }
        assertTrue(driver.texts(earnings.dialog!!.window!!.decorView).containsAll(listOf("总收益：1元", "好友新朋友甲消费", "+1元")))
        // Closed before the rule link on the activity underneath is clicked.
        earnings.dismiss()
        driver.click(invite.findViewById(R.id.huodong_guize_text))
        assertTrue(driver.follow() is YaoqingRuleActivity)
    }

    @Test
    fun aRewardTierIsClaimedOnceItsInviteesJoined() {
        val me = driver.loggedIn("邀请达人")
        backend.call(driver.newUser("新朋友乙").token, "app/api/invite/bindReCode/v1_0_0", json("recodeCode" to backend.user(me.userId).get("recodeCode").asString))
        val rules = driver.launch(YaoqingRuleActivity::class.java)
        driver.settle()
        val list = rules.findViewById<RecyclerView>(R.id.id_recycler_view)
        // Row 1 is the three-invitee tier worth 500 coins. Only one friend has bound, so the claim
        // is refused with 3 − 1 = 2 missing.
        assertEquals(listOf("领取", "三位好友注册并绑定你的邀请码", "• 邀请3位好友", "x500", "金币"), driver.texts(driver.row(list, 1)))
        driver.click(driver.row(list, 1).findViewById(R.id.item_id_gou_mai))
        driver.settle(500)
        assertEquals("邀请人数不足，还差2人", driver.lastToast())
        driver.click(driver.row(list, 0).findViewById(R.id.item_id_gou_mai))
        driver.settle()
        assertTrue(driver.toastShown("领取成功"))
        // Row 0 needs one invitee and pays 20 diamonds, so the new user's balance reads exactly
        // 20.0 and the row changes to 已领取.
        assertEquals(20.0, backend.user(me.userId).get("masonryBalance").asDouble, 0.0)
        assertEquals(listOf("好友注册并绑定你的邀请码", "• 邀请1位好友", "已领取", "x20", "钻石"), driver.texts(driver.row(list, 0)))
    }
}
