/*
 * Covers CP pairing, weddings and master-apprentice relations: helpers build a relation through
 * the backend API as two users, and the tests open the wall, nest, relations, master list, search
 * and message screens to check what they show and what the backend records. One backend lives in
 * the companion object for the whole class and is stopped once after all tests, so users, orders,
 * relation rows and rooms pile up across tests; lookups filter by user id and take the latest
 * apply row. Costs are checked as balance differences: a CP application takes 520 masonryBalance,
 * a master application 99, dissolving a CP 520.
 */
package prilenix.hzy.wukong.ui.cp

import android.Manifest
import android.app.Activity
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.view.LayoutHeader
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.main.HunliLingquDialogFragment
import prilenix.hzy.wukong.main.PeiduiTipDialogFragment
import prilenix.hzy.wukong.mine.ShituListFragment
import standin.backend.BackendStandin

/** CP, marriage, master and apprentice and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class CpShituJobsTest {
    companion object {
        /**
         * Shared by every test in the class; only the driver is made per test.
         */
        private val backend = BackendStandin.start()

        @AfterClass
        @JvmStatic
        fun stop() = backend.stop()
    }

    private val driver = AppDriver(backend)

    /** a proposes to b and b accepts. */
    private fun cp(a: LoginInfoBean, b: LoginInfoBean, kind: Int = 1) {
        // Tops up exactly the 520 the application spends, so a ends at 0.
        backend.user(a.userId).addProperty("masonryBalance", 520)
        // kind is sent as cpConfigId; the wall's second pair kind lists pairs made with kind 2.
        backend.call(a.token, "app/api/cp/applyAddFriend/v1_0_0", json("toUserId" to b.userId, "cpConfigId" to kind))
        // The apply row is the latest cp row from a that has an apply field; b accepts it with
        // status 1.
        val apply = backend.table("rel").last { it.get("type").asString == "cp" && it.has("apply") && it.get("userId").asInt == a.userId }
        backend.call(b.token, "app/api/cp/handleMakeProposal/v1_0_0", json("applyId" to apply.get("id").asInt, "status" to 1))
    }

    /**
     * Every text in the activity's window.
     */
    private fun texts(act: Activity) = driver.texts(act.window.decorView)

    @Test
    fun theCpWallLeaderboardAndWeddingPacks() {
        val a = driver.newUser("阿牛")
        val b = driver.newUser("织女")
        cp(a, b)
        val me = driver.loggedIn("看客")

        val wall = driver.open(driver.home(), R.id.id_cp_qiang)
        assertTrue(wall is CPWallActivity)
        val pair = driver.texts(driver.row(wall.findViewById(R.id.recycler_view_charts), "阿牛"))
        // The leaderboard row of the first partner also shows the second partner and their ID.
        assertTrue(pair.toString(), pair.containsAll(listOf("织女", "ID:${b.userId}")))
        val packs = driver.rows(wall.findViewById(R.id.recycler_view_gift)).flatMap { driver.texts(it) }
        assertTrue(packs.toString(), packs.containsAll(listOf("浪漫婚礼头像框", "x7天", "x52")))
        // The first wedding type costs 520.
        assertEquals("520", wall.findViewById<android.widget.TextView>(R.id.id_hun_li_dao_ju_price).text.toString())

        driver.click(wall.findViewById(R.id.tv_cp_wall_buy_gift))
        driver.confirm(wall)
        // Buying a pack goes to Alipay, which is not installed.
        assertEquals("需要安装支付宝应用", driver.lastToast())
        val order = backend.table("order").single { it.get("userId").asInt == me.userId }
        // The order of this viewer: orderType 9, status 0, price 520.0.
        assertEquals(listOf("9", "0", "520.0"), listOf("orderType", "status", "price").map { order.get(it).asString })

        // each tab asks anew: the wedding type for its packs, the pair kind and the ranking for the board
        fun text(v: View, id: Int) = v.findViewById<android.widget.TextView>(id).text.toString()
        driver.click(wall.findViewById(R.id.id_rb_hunli_type_2))
        // settleUntil keeps settling for up to 3000 ms until the check passes; wedding type 2
        // reloads the price as 1040.
        driver.settleUntil(3000) { text(wall.window.decorView, R.id.id_hun_li_dao_ju_price) == "1040" }
        assertEquals("1040", text(wall.window.decorView, R.id.id_hun_li_dao_ju_price))
        // The second wedding type lists another avatar frame.
        assertTrue(driver.rows(wall.findViewById(R.id.recycler_view_gift)).flatMap { driver.texts(it) }.contains("豪华婚礼头像框"))
        // A kind-2 pair made after the wall opened, so only a reload can show it.
        cp(driver.newUser("黛玉"), driver.newUser("湘云"), 2)
        val charts = wall.findViewById<RecyclerView>(R.id.recycler_view_charts)
        driver.click(wall.findViewById(R.id.id_rb_bang_dan_sub_type_2))
        driver.settleUntil(3000) { driver.rows(charts).any { text(it, R.id.id_cp_wo_fang_name) == "黛玉" } }
        val names = driver.rows(charts).map { text(it, R.id.id_cp_wo_fang_name) }
        // The second pair kind lists the kind-2 pair and not the kind-1 pair from the start of the
        // test.
        assertTrue(names.toString(), "黛玉" in names && "阿牛" !in names)
        // Under the default ranking the new pair's intimacy is 0.
        assertEquals("0", text(driver.row(charts, "黛玉"), R.id.intimacy))
        driver.click(wall.findViewById(R.id.id_rb_bang_dan_type_3))
        driver.settleUntil(3000) { text(driver.row(charts, "黛玉"), R.id.intimacy) == "1" }
        // Ranking type 3 shows the same pair's intimacy as 1.
        assertEquals("1", text(driver.row(charts, "黛玉"), R.id.intimacy))
    }

    @Test
    fun myCpNestAndItsRoom() {
        val me = driver.loggedIn("牛郎")
        val main = driver.home()
        val nest = driver.open(main, R.id.id_kai_qi_cp_xiao_wo)
        assertTrue(nest is CPXiaoWoActivity)
        // Without a CP the nest asks the user to propose.
        assertTrue(texts(nest).contains("还没有cp, 前往求婚"))
        driver.click(nest.findViewById(R.id.id_kai_qi))
        // Its button then starts ViewPagerListActivity.
        assertEquals(ViewPagerListActivity::class.java.name, shadowOf(driver.app).nextStartedActivity.component!!.className)

        cp(me, driver.newUser("七仙女"))
        // An order with orderType 9 and status 1 is put straight into the table as a paid wedding
        // order.
        backend.table("order").add(JsonObject().apply {
            addProperty("userId", me.userId); addProperty("orderType", "9"); addProperty("goodsId", 1); addProperty("status", 1)
        })
        val paid = driver.open(main, R.id.id_kai_qi_cp_xiao_wo)
        // With a CP and that order, the nest offers the shared room and names the partner.
        assertTrue(texts(paid).containsAll(listOf("开启和TA的共同小窝吧！", "七仙女")))
        // RECORD_AUDIO is granted up front; the button then starts ChatRoomActivity.
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        driver.click(paid.findViewById(R.id.id_kai_qi))
        val room = shadowOf(driver.app).nextStartedActivity
        assertEquals(ChatRoomActivity::class.java.name, room.component!!.className)
        assertEquals(101, room.getIntExtra("entryType", 0))
        val cpRoom = backend.table("room").first { it.get("houseUserId").asInt == me.userId && it.get("chatRoomType").asInt == 5 }
        // entryType 101 and, as objectId, the room whose house user is the logged-in user with
        // chatRoomType 5.
        assertEquals(cpRoom.get("chatRoomId").asInt, room.getIntExtra("objectId", 0))
    }

    @Test
    fun relationsAndDissolvingACpForDiamonds() {
        val me = driver.loggedIn("梁山伯")
        cp(me, driver.newUser("祝英台"))
        // Entry 8, index 0, both ids set to the logged-in user.
        ViewPagerListActivity.newInstance(driver.home(), 8, "亲密关系", 0, me.userId, me.userId)
        val rel = driver.follow()
        driver.settle(800)
        val shown = texts(rel)
        assertTrue(shown.toString(), shown.containsAll(listOf("梁山伯", "祝英台")))
        assertTrue(shown.toString(), shown.any { it.startsWith("目前已经有") })

        // Opens the price dialog, checks it names 520, confirms, and confirms the second prompt
        // through driver.confirm.
        fun dissolve() {
            driver.click(rel.findViewById(R.id.jiechucp_layout))
            val price = driver.dialogs(rel).last()
            assertTrue(driver.texts(price.requireView()).any { it.contains("520") })
            driver.click(price.requireView().findViewById(R.id.confirm_text))
            driver.confirm(rel)
        }
        dissolve()
        // cp() spent the 520 top-up, so the balance is 0 and dissolving fails.
        assertEquals("余额不足", driver.lastToast())
        backend.user(me.userId).addProperty("masonryBalance", 600)
        dissolve()
        assertEquals("已解除CP", driver.lastToast())
        // 600 - 520 = 80.
        assertEquals(80.0, backend.user(me.userId).get("masonryBalance").asDouble, 0.0)
        // No active cp row from this user is left.
        assertTrue(backend.table("rel").none { it.get("type").asString == "cp" && it.get("status").asInt == 1 && it.get("userId").asInt == me.userId })
    }

    /** pupil asks teacher to be their master and teacher accepts. */
    private fun master(teacher: LoginInfoBean, pupil: LoginInfoBean) {
        // The 99 top-up is exactly what toBaiShi spends (findingAMaster: 100 - 99 = 1); the
        // teacher then accepts the latest baishi apply row with status 1.
        backend.user(pupil.userId).addProperty("masonryBalance", 99)
        backend.call(pupil.token, "app/api/cp/toBaiShi/v1_0_0", json("toUserId" to teacher.userId))
        val apply = backend.table("rel").last { it.get("type").asString == "baishi" && it.has("apply") && it.get("userId").asInt == pupil.userId }
        backend.call(teacher.token, "app/api/cp/handleBaiShiApply/v1_0_0", json("applyId" to apply.get("id").asInt, "status" to 1))
    }

    private fun shitu(userId: Int): Pair<Activity, View> {
        // Entry 6 for the given user; returns the activity and its ShituListFragment view.
        ViewPagerActivity.newInstance(driver.home(), 6, userId, userId)
        val page = driver.follow()
        driver.settle(800)
        return page to (page as FragmentActivity).supportFragmentManager.fragments.first { it is ShituListFragment }.requireView()
    }

    @Test
    fun myMastersAndApprenticesAndDissolving() {
        val me = driver.loggedIn("悟空")
        // The logged-in user is the pupil of one master and the master of one pupil.
        master(driver.newUser("菩提祖师"), me)
        master(me, driver.newUser("六耳"))
        val (page, view) = shitu(me.userId)
        val tudi = view.findViewById<RecyclerView>(R.id.recycler_view_tudi)
        val pupils = (0 until tudi.adapter!!.itemCount).flatMap { driver.texts(driver.row(tudi, it)) }
        // The pupil list holds the take-pupil entry and the pupil's name.
        assertTrue(pupils.toString(), pupils.containsAll(listOf("收徒", "六耳")))
        // The master section shows the master.
        assertTrue(driver.texts(view).containsAll(listOf("我的师傅", "菩提祖师")))

        driver.click(view.findViewById(R.id.delete_tip_img_shifu))
        driver.confirm(page)
        assertEquals("已解除师徒关系", driver.lastToast())
        // After dissolving, the master slot shows the ask-for-master entry again.
        assertTrue(driver.texts(view).contains("拜师"))
        // No teacher row points at this user any more; teacher rows hold the master in userId and
        // the pupil in toUserId.
        assertTrue(backend.table("rel").none { it.get("type").asString == "teacher" && it.get("toUserId").asInt == me.userId })
    }

    @Test
    fun apprenticeshipRequests() {
        val me = driver.loggedIn("唐僧")
        val a = driver.newUser("八戒")
        val b = driver.newUser("沙僧")
        // Two pending applications to the logged-in user, each after a 99 top-up.
        for (u in listOf(a, b)) {
            backend.user(u.userId).addProperty("masonryBalance", 99)
            backend.call(u.token, "app/api/cp/toBaiShi/v1_0_0", json("toUserId" to me.userId))
        }
        val (page, view) = shitu(me.userId)
        // The header's fabiaoText opens the request list.
        driver.click(view.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText)
        val requests = driver.follow()
        driver.settle(800)
        val list = requests.findViewById<RecyclerView>(R.id.recycler_view)

        driver.click(driver.row(list, "八戒").findViewById(R.id.tongyi_text))
        driver.confirm(requests)
        assertEquals("已同意", driver.lastToast())
        driver.click(driver.row(list, "沙僧").findViewById(R.id.jujue_text))
        driver.confirm(requests)
        assertEquals("已拒绝", driver.lastToast())
        // The rejected request stays in the list, marked as rejected.
        assertTrue(driver.texts(driver.row(list, "沙僧")).contains("已拒绝"))
        val pupils = backend.table("rel").filter { it.get("type").asString == "teacher" && it.get("userId").asInt == me.userId }.map { it.get("toUserId").asInt }
        // Only the approved applicant became a pupil.
        assertEquals(listOf(a.userId), pupils)
    }

    @Test
    fun aUsersMasterApprenticeTree() {
        val me = driver.loggedIn("祖师")
        master(driver.newUser("老祖"), me)
        master(me, driver.newUser("大徒弟"))
        master(me, driver.newUser("二徒弟"))
        val view = shitu(me.userId).second
        driver.click(view.findViewById(R.id.guanli_tip_layout2))
        val tree = driver.follow()
        driver.settle(800)
        assertTrue(tree is ViewPagerListActivity)
        val names = driver.rows(tree.findViewById(R.id.recycler_view)).flatMap { driver.texts(it) }
        // The tree lists the master and both pupils.
        assertTrue(names.toString(), names.containsAll(listOf("老祖", "大徒弟", "二徒弟")))
    }

    /**
     * First fragment that has a view, skipping any without one.
     */
    private fun page(act: Activity): View =
        (act as FragmentActivity).supportFragmentManager.fragments.first { it.view != null }.requireView()

    private fun relations(me: LoginInfoBean): Activity {
        ViewPagerListActivity.newInstance(driver.home(), 8, "亲密关系", 0, me.userId, me.userId)
        val rel = driver.follow()
        driver.settle(800)
        return rel
    }

    /**
     * Opens the search screen from the given view, types the keyword, taps search, and settles 800
     * ms after each step.
     */
    private fun search(from: View, keyword: String): Activity {
        driver.click(from)
        val search = driver.follow()
        driver.settle(800)
        driver.type(search.findViewById(R.id.search_edit), keyword)
        driver.click(search.findViewById(R.id.search_text))
        driver.settle(800)
        return search
    }

    @Test
    fun proposingToSomeoneOfTheOtherSex() {
        val me = driver.loggedIn("许仙")
        val her = driver.newUser("白娘子")
        // Only this match gets sex 1; the other user keeps the default sex.
        backend.user(her.userId).addProperty("sex", 1)
        driver.newUser("白面书生")
        val search = search(page(relations(me)).findViewById(R.id.confirm_text), "白")
        val list = page(search).findViewById<RecyclerView>(R.id.recycler_view)
        // The search leaves out the other match that keeps the default sex.
        assertTrue(driver.rows(list).none { driver.texts(it).contains("白面书生") })

        driver.click(driver.row(list, "白娘子").findViewById(R.id.baishi_shoutu_text))
        driver.confirm(search)
        // settleUntil waits for the insufficient-balance toast, since the proposal needs 520.
        driver.settleUntil(3000) { driver.lastToast() == "余额不足" }
        assertEquals("余额不足", driver.lastToast())
        backend.user(me.userId).addProperty("masonryBalance", 600)
        driver.click(driver.row(list, "白娘子").findViewById(R.id.baishi_shoutu_text))
        driver.confirm(search)
        assertEquals("申请已发送", driver.lastToast())
        // 600 - 520 = 80.
        assertEquals(80.0, backend.user(me.userId).get("masonryBalance").asDouble, 0.0)
        // A pending cp apply row from this user to her.
        assertTrue(backend.table("rel").any { it.get("type").asString == "cp" && it.has("apply") && it.get("userId").asInt == me.userId && it.get("toUserId").asInt == her.userId })
    }

    @Test
    fun answeringProposals() {
        val me = driver.loggedIn("小乔")
        val a = driver.newUser("周瑜")
        val b = driver.newUser("曹操")
        for (u in listOf(a, b)) backend.user(u.userId).addProperty("masonryBalance", 520)
        backend.call(a.token, "app/api/cp/applyAddFriend/v1_0_0", json("toUserId" to me.userId, "cpConfigId" to 1))
        // Two proposals to the logged-in user through two different endpoints.
        backend.call(b.token, "app/api/cp/wuKongToVindicate/v1_0_0", json("toUserId" to me.userId))
        driver.click(relations(me).findViewById<LayoutHeader>(R.id.layout_header).fabiaoText)
        val proposals = driver.follow()
        driver.settle(800)
        val list = proposals.findViewById<RecyclerView>(R.id.recycler_view)

        driver.click(driver.row(list, "曹操").findViewById(R.id.jujue_text))
        driver.confirm(proposals)
        assertEquals("已拒绝", driver.lastToast())
        driver.click(driver.row(list, "周瑜").findViewById(R.id.tongyi_text))
        driver.confirm(proposals)
        val title = driver.follow()
        driver.settle(500)
        // Accepting opens a title screen that refuses an empty CP name.
        driver.click(title.findViewById(R.id.confirm_text))
        assertEquals("请填写CP名字", driver.lastToast())
        driver.type(title.findViewById(R.id.cp_inpu_edit), "周郎")
        driver.click(title.findViewById(R.id.confirm_text))
        driver.settle(500)
        // With a name typed, the acceptance goes through.
        assertEquals("已同意", driver.lastToast())
        val cps = backend.table("rel").filter { it.get("type").asString == "cp" && it.get("status").asInt == 1 && !it.has("apply") }
        assertTrue(cps.any { it.get("userId").asInt == me.userId && it.get("toUserId").asInt == a.userId })
        // Active cp rows without an apply field: one to the accepted user, none to the rejected
        // one.
        assertTrue(cps.none { it.get("userId").asInt == me.userId && it.get("toUserId").asInt == b.userId })
    }

    @Test
    fun findingAMaster() {
        val me = driver.loggedIn("玄奘")
        val master = driver.newUser("如来佛")
        // The header icon of the master section opens the search screen.
        val search = search(shitu(me.userId).second.findViewById(R.id.header_icon_img_shifu), "如来")
        val list = page(search).findViewById<RecyclerView>(R.id.recycler_view)
        driver.click(driver.row(list, "如来佛").findViewById(R.id.baishi_shoutu_text))
        driver.confirm(search)
        driver.settleUntil(3000) { driver.lastToast() == "余额不足" }
        assertEquals("余额不足", driver.lastToast())
        backend.user(me.userId).addProperty("masonryBalance", 100)
        driver.click(driver.row(list, "如来佛").findViewById(R.id.baishi_shoutu_text))
        driver.confirm(search)
        assertEquals("申请已发送", driver.lastToast())
        // 100 - 99 = 1.
        assertEquals(1.0, backend.user(me.userId).get("masonryBalance").asDouble, 0.0)
        assertTrue(backend.table("rel").any { it.get("type").asString == "baishi" && it.has("apply") && it.get("userId").asInt == me.userId && it.get("toUserId").asInt == master.userId })
    }

    /**
     * Taps the invitation message row and returns the newest dialog's view.
     */
    private fun invitation(messages: Activity): View {
        driver.click(driver.row(messages.findViewById(R.id.recycler_view), "婚礼邀请函"))
        driver.settle(800)
        return driver.dialogs(messages).last().requireView()
    }

    @Test
    fun weddingInvitationDeclinedThenBooked() {
        val me = driver.loggedIn("董永")
        // The logged-in user accepts a kind-2 proposal, which brings an invitation into the system
        // messages.
        cp(driver.newUser("七姐"), me, 2)
        ViewPagerActivity.newInstance(driver.home(), ViewPagerActivity.ENTRY_TYPE_XITONGXIAOXI)
        val messages = driver.follow()
        driver.settle(800)
        val card = invitation(messages)
        val packs = card.findViewById<RecyclerView>(R.id.recycler_view)
        // The card lists two packs.
        assertEquals(listOf("260钻石", "黄金会员7天"), (0 until packs.adapter!!.itemCount).flatMap { driver.texts(driver.row(packs, it)) })
        driver.click(card.findViewById(R.id.cancel_text))
        // Cancel declines holding the wedding.
        assertEquals("已放弃举办婚礼", driver.lastToast())

        driver.click(invitation(messages).findViewById(R.id.confirm_text))
        val booked = driver.texts(driver.dialogs(messages).last().requireView())
        // Confirming on a reopened card books the wedding and shows the booking dialog.
        assertTrue(booked.toString(), booked.containsAll(listOf("预约婚礼", "您已预约婚礼，司仪将在24小时内与您联系，请您留意好友信息。")))
        val answers = backend.table("cp/handleInvitationCulvert").filter { it.get("userId").asInt == me.userId }
        // Both answers are stored in order: isHold 0, then 1.
        assertEquals(listOf("0", "1"), answers.map { it.get("isHold").asString })
    }

    /** Nothing in the app opens the wedding packs' claim tip: hosted on the home screen with what a wedding gives. */
    @Test
    fun weddingPacksClaimTip() {
        driver.loggedIn("新郎")
        val main = driver.home() as FragmentActivity
        fun item(name: String, days: Int) = GiftListInfoBean.GiftListBean().apply { this.name = name; url = "x.png"; validDays = days }
        val packs = DataInfoBean().apply {
            avatarFrameInfoByBroom = item("囍", 7)
            // validDays 0 is shown as permanent.
            mountInfoByBride = item("花轿", 0)
            ringInfo = item("钻戒", 0)
            // giveMasonryNum is set, yet the list has only three rows.
            giveMasonryNum = 520.0
        }
        val tip = HunliLingquDialogFragment.newInstance("婚礼礼包", HunliLingquDialogFragment.ENTRY_TYPE_LIBAO, packs)
        tip.show(main.supportFragmentManager, "hunli")
        driver.settle(300)
        val list = tip.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Frame with its 7 days, mount as permanent, ring with no duration.
        assertEquals(listOf("头像框囍(7天)", "坐骑花轿(永久)", "婚戒钻戒"), (0 until list.adapter!!.itemCount).flatMap { driver.texts(driver.row(list, it)) })
        assertTrue(driver.texts(tip.requireView()).containsAll(listOf("婚礼礼包", "我知道了")))
        driver.click(tip.requireView().findViewById(R.id.confirm_text_layout))
        // confirm_text_layout dismisses the tip.
        assertTrue(driver.dialogs(main).none { it === tip })
    }

    /** Nothing in the app opens the pairing tip: hosted on the home screen the way its newInstance allows. */
    @Test
    fun cpPairingTip() {
        driver.loggedIn("月老")
        val main = driver.home() as FragmentActivity
        var confirmed = false
        // isCancel = false, which the back key check below relies on.
        val tip = PeiduiTipDialogFragment.newInstance(PersonInfoBean(), PersonInfoBean(), isCancel = false)
        tip.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() { confirmed = true }
        }
        tip.show(main.supportFragmentManager, "peidui")
        driver.settle(300)
        // Back key down and up go straight to the dialog; with isCancel false it stays open.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) tip.dialog!!.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        driver.settle(300)
        assertTrue(driver.dialogs(main).any { it === tip })
        driver.click(tip.requireView().findViewById(R.id.confirm_text))
        // Confirm calls onConfirmClick on the listener and dismisses the tip.
        assertTrue(confirmed)
        assertTrue(driver.dialogs(main).none { it === tip })
    }
}
