/*
 * Robolectric tests of the event screens. Each test builds its event data as JSON rows in the
 * backend's tables through row() and event(), opens the event centre or an event page, taps rows
 * laid out by item(), and checks balances, orders and rankings read back from the backend. Every
 * test runs as the user that setUp logs in, and the gift helpers date some rows before an event
 * starts so that only gifts inside the event time count. Several flows depend on the row order in
 * the backend tables: first() and single() assume only the rows the test seeded.
 */
package prilenix.hzy.wukong.active

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.SegmentTabLayout
import com.geaosu.refreshx.PullToRefreshLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.util.AppManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.active.active_01.Active_01_PaihangbangActivity
import prilenix.hzy.wukong.active.active_02.Active_02_PaihangbangActivity
import prilenix.hzy.wukong.active.chengzhang_libao.HuodongChengZhangLibaoActivity
import prilenix.hzy.wukong.active.newyear.ActiveNewYearActivity
import prilenix.hzy.wukong.active.xinren_libao.HuodongXinrenLibaoActivity
import prilenix.hzy.wukong.chatroom.DamowangQuanguoActivity
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.main.DamowangLingquDialogFragment
import prilenix.hzy.wukong.dialog.zhifu.HuodongZhifuDialogFragment_v2
import prilenix.hzy.wukong.dialog.zhifu.ZhifuDialogFragment_v2
import prilenix.hzy.wukong.main.GuizeTipHuodongDialogFragment
import prilenix.hzy.wukong.main.HuodongYaoshiLingquDialogFragment
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.main.HuodongInfoWebActivity
import prilenix.hzy.wukong.main.HuodongLingquDialogFragment
import prilenix.hzy.wukong.main.HuodongTipDialogFragment
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class ActiveJobsTest {
    private val backend = BackendStandin.start()
    private val d = AppDriver(backend)
    /**
     * Set in setUp before every test; seeded rows and balance checks all refer to this user's
     * userId.
     */
    private lateinit var me: LoginInfoBean

    @Before
    fun setUp() {
        me = d.loggedIn("13900000001", "小明")
    }

    @After
    fun tearDown() = d.stop()

    /**
     * Gson turns the pairs into a JsonObject that is added to the named table and also returned,
     * so a test can change the row later, as the New-Year tier test does with status.
     */
    private fun row(table: String, vararg kv: Pair<String, Any>) =
        Gson().toJsonTree(mapOf(*kv)).asJsonObject.also { backend.table(table).add(it) }

    /**
     * An event row in the centre's list; templateId picks which kind of page a tap on the row
     * opens.
     */
    private fun event(id: Int, templateId: Int, name: String, vararg kv: Pair<String, Any>) =
        row("common/getActivityList", "id" to id, "templateId" to templateId, "activityName" to name, *kv)

    private fun item(act: Activity, id: Int, n: Int): View {
        val list = act.findViewById<RecyclerView>(id)
        // Measures with unspecified specs and lays the list out at 1000×4000, so rows are bound
        // even though the list is not attached to a real window; the tall height lets several rows
        // bind.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return d.row(list, n)
    }

    private fun started(): Intent = shadowOf(d.app).nextStartedActivity

    private fun centre(): Activity {
        val act = d.launch(ViewPagerListActivity::class.java, Intent(d.app, ViewPagerListActivity::class.java)
            .putExtra("showType", ViewPagerListActivity.SHOW_TYPE_HUODONG_LIST).putExtra("title", "活动"))
        d.settle()
        return act
    }

    /** The page of the centre's first event, opened by tapping its row. */
    private fun firstEvent(): Activity {
        d.click(item(centre(), R.id.recycler_view, 0))
        // follow() returns the screen that the tap opened.
        val page = d.follow()
        d.settle()
        return page
    }

    /** The board that the first event's page opens through [typeId]. */
    private fun board(typeId: Int): Activity {
        d.click(firstEvent().findViewById(typeId))
        return d.follow()
    }

    /** The recharge-reward page of event 5: a 100-diamond tier paid for and a 1000-diamond one. */
    private fun rechargeRewards(): Activity {
        // Template 23 opens the recharge-reward page.
        event(5, 23, "充值有礼")
        // Worked numbers: the 100 tier gives 100 / 10 = 10 diamonds and the 1000 tier gives 100;
        // the paid order of 100 reaches only the first tier.
        for (n in listOf(100, 1000)) row("activity/secondPhase/getActivityTwoMidAutumnList", "activityId" to 5, "activityType" to n,
            "title" to "充值$n", "objectNum" to n, "giveMasonryNum" to n / 10)
        row("order", "userId" to me.userId, "price" to 100, "status" to 1, "payChannelType" to 1)//已支付的充值（只有测试能置为已支付）
        val page = firstEvent()
        // Opens the recharge tab; its rows are read by the tests that follow.
        d.click(page.findViewById(R.id.chongzhi_select_layout))
        d.settle()
        return page
    }

    @Test
    fun launchPopupOpensItsActivity() {
        row("common/getNewPopActivityInfo", "id" to 3, "templateId" to 99, "activityName" to "周年庆", "h5Url" to "http://127.0.0.1/h5")
        val main = d.launch(MainActivity::class.java)
        d.settle(3000)
        val popup = d.dialogs(main).filterIsInstance<HuodongTipDialogFragment>().single()
        d.click(popup.requireView().findViewById(R.id.confirm_img))
        // When nothing was started, the latest toast becomes the failure message.
        val open = shadowOf(d.app).nextStartedActivity ?: throw AssertionError(d.lastToast())
        assertEquals(HuodongInfoWebActivity::class.java.name, open.component?.className)
        assertEquals("http://127.0.0.1/h5", open.getStringExtra("url"))
    }

    @Test
    fun centreListsTheEventsThatHaveStarted() {
        event(7, 99, "春节活动", "startTime" to "2020-01-01 00:00:00", "h5Url" to "http://127.0.0.1/h5")
        // Event 9 starts in the future, so the list must hold only event 7.
        event(9, 99, "明年活动", "startTime" to "2099-01-01 00:00:00", "h5Url" to "http://127.0.0.1/h5")
        val list = centre().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(d.texts(d.row(list, 0)).contains("春节活动"))
    }

    @Test
    fun emptyCentreShowsTheEmptyLayout() {
        val texts = d.texts(centre().window.decorView)
        // With no event rows the centre must show its empty layout.
        assertTrue(texts.toString(), texts.contains("暂无数据"))
    }

    @Test
    fun claimRechargeRewardOncePerReachedTier() {
        // A newcomer pack priced 6, used at the end of the test to create an unpaid order.
        row("home/getNewUserPackList", "activityId" to 8, "activityType" to 1, "price" to 6)
        val page = rechargeRewards()
        d.click(item(page, R.id.recycler_view_chongzhi, 0).findViewById(R.id.lingqu_tip_text_chongzhi))
        d.settle()
        assertTrue(d.dialogs(page).any { it is HuodongLingquDialogFragment })
        // Claiming the 100 tier gives the 10 diamonds worked out in rechargeRewards, and the row
        // then reads "已领取".
        assertEquals(10, backend.user(me.userId).get("masonryBalance").asInt)
        assertTrue(d.texts(item(page, R.id.recycler_view_chongzhi, 0)).contains("已领取"))
        d.click(item(page, R.id.recycler_view_chongzhi, 1).findViewById(R.id.lingqu_tip_text_chongzhi))
        // The 1000 tier is not reached, so the app only toasts and calls no claim.
        assertEquals("活动还未完成", d.lastToast())
        row("activity/secondPhase/getActivityTwoSkillCarnivalConfigList", "activityId" to 5, "activityType" to 7, "title" to "消费10",
            "objectNum" to 10, "masonryNum" to 10, "giveGoldNum" to 888, "giveMasonryNum" to 5)
        // Gift 2 costs the 10 diamonds just claimed; this spending is what the 10-diamond
        // consumption tier counts.
        backend.call(me.token, "app/api/message/giveGifts/v1_0_0", json("giftId" to 2, "toUserId" to "${d.newUser("小红").userId}", "num" to 1))
        d.click(page.findViewById(R.id.xiaofei_select_layout))
        // Polls for up to 10000 ms until the consumption list has rows, since one settle may not
        // be enough to load it.
        d.settleUntil(10000) { page.findViewById<RecyclerView>(R.id.recycler_view_xiaofei).adapter!!.itemCount > 0 }
        assertEquals("+888元宝", item(page, R.id.recycler_view_xiaofei, 0).findViewById<TextView>(R.id.content_tip_text_chongzhi).text.toString())
        d.click(item(page, R.id.recycler_view_xiaofei, 0).findViewById(R.id.lingqu_tip_text_chongzhi))
        d.settleUntil(10000) { backend.user(me.userId).get("goldBalance").asInt > 0 }
        // After the claim the gold balance must be 888 and the diamond balance 0.
        assertEquals(888 to 0, backend.user(me.userId).get("goldBalance").asInt to backend.user(me.userId).get("masonryBalance").asInt)
        d.click(page.findViewById(R.id.xinren_select_layout))
        d.click(item(page, R.id.recycler_view_xinren, 0).findViewById(R.id.lingqu_tip_text_chongzhi))
        d.click(d.dialogs(page).filterIsInstance<HuodongZhifuDialogFragment_v2>().single().requireView().findViewById(R.id.confirm_text))
        d.settle()
        // The paid order of 100 has status 1, so filtering on status 0 picks the new unpaid order
        // of price 6.
        assertEquals(6.0, backend.table("order").single { it.get("status").asInt == 0 }.get("price").asDouble, 0.0)
    }

    @Test
    fun noClaimOutsideTheEventsTime() {
        rechargeRewards()
        // The first row is event 5, the only event seeded; an end time in the past closes it.
        backend.table("common/getActivityList").first().addProperty("endTime", "2020-01-01 00:00:00")
        // Calls the claim route directly rather than through the page, with the reached tier 100
        // as activityType.
        val answer = backend.call(me.token, "app/api/activity/secondPhase/drawDownActivityRewards/v1_0_0",
            json("activityId" to "5", "activityType" to "100"))
        assertEquals("活动已结束", answer.get("msg").asString)
        assertEquals(0, backend.user(me.userId).get("masonryBalance").asInt)
    }

    @Test
    fun newcomerPackOrderStaysUnpaid() {
        // Values are given as strings here, unlike the other rows.
        row("activity/secondPhase/getNewUserPackList", "activityId" to "1", "activityType" to "1", "price" to 6)
        val act = d.launch(HuodongXinrenLibaoActivity::class.java)
        d.settle()
        d.click(item(act, R.id.id_recycler_view, 0).findViewById(R.id.item_id_gou_mai))
        val pay = d.dialogs(act).filterIsInstance<ZhifuDialogFragment_v2>().single()
        d.click(pay.requireView().findViewById(R.id.confirm_text))
        d.settle()
        val order = backend.table("order").single()
        // Newcomer packs create orders of type "6" that stay unpaid (status 0) when the payment
        // app is missing, and the buy button stays shown.
        assertEquals("6", order.get("orderType").asString)
        assertEquals(0, order.get("status").asInt)
        assertEquals("需要安装支付宝应用", d.lastToast())
        assertEquals(View.VISIBLE, item(act, R.id.id_recycler_view, 0).findViewById<View>(R.id.item_id_gou_mai).visibility)
    }

    @Test
    fun growthPackShowsItsLevels() {
        val act = d.launch(HuodongChengZhangLibaoActivity::class.java)
        d.settle(500)
        assertTrue(d.texts(act.window.decorView).containsAll(listOf("10级", "15级", "20级")))
    }

    private fun hotPacks(): Activity {
        event(6, 17, "热销礼包")
        // The pack row uses activityId 31, not the event id 6.
        row("activity/threePhase/getActivityThreeHotGiftPackList", "activityId" to 31, "activityType" to 3, "price" to 68, "payDetail" to "每人限购一次")
        return firstEvent()
    }

    @Test
    fun hotSalePackOrderStaysUnpaid() {
        val page = hotPacks()
        val pack = item(page, R.id.recycler_view_xinren, 0)
        assertTrue(d.texts(pack).contains("每人限购一次"))
        d.click(pack.findViewById(R.id.goumai_price_text))
        d.click(d.dialogs(page).filterIsInstance<HuodongZhifuDialogFragment_v2>().single().requireView().findViewById(R.id.confirm_text))
        d.settle()
        val order = backend.table("order").single()
        // Hot-sale packs create type "7" orders; the price reads back as "68.0".
        assertEquals(listOf("7", "0", "68.0"), listOf("orderType", "status", "price").map { order.get(it).asString })
    }

    @Test
    fun ruleTipShowsTheEventsRulesOrSaysThereAreNone() {
        var page = hotPacks()
        d.click(page.findViewById(R.id.huodongguize_tip_text))
        assertEquals("暂无活动规则", d.lastToast())
        row("common/getHtmlContentByType", "type" to 12, "value" to "每日限领一次")
        // entryType 17 matches the templateId of the hot-pack event, so the same page is reopened
        // after the rule row is added.
        page = d.launch(ViewPagerActivity::class.java, Intent(d.app, ViewPagerActivity::class.java).putExtra("entryType", 17))
        d.settle()
        d.click(page.findViewById(R.id.huodongguize_tip_text))
        val tip = d.dialogs(page).filterIsInstance<GuizeTipHuodongDialogFragment>().single()
        assertTrue(d.texts(tip.requireView()).contains("每日限领一次"))
    }

    @Test
    fun chestOpensWithEnoughKeys() {
        backend.user(me.userId).addProperty("keyNum", 5)
        // Worked numbers: 5 keys and a chest cost of 3 allow one opening that leaves 2 keys; the
        // second opening then fails with a toast and the key count stays 2.
        row("KeyCollect/getKeyCollectConfigList", "activityId" to 41, "activityType" to 4, "keyCount" to 3, "masonryNum" to 30, "masonryIcoUrl" to "x",
            "yrwNum" to 2, "yrwName" to "鱼人王", "yrwIcoUrl" to "x", "shovelNum" to 4, "shovelIcoUrl" to "x")
        val page = d.launch(ViewPagerActivity::class.java, Intent(d.app, ViewPagerActivity::class.java).putExtra("entryType", 19))
        d.settle()
        assertEquals("5", page.findViewById<TextView>(R.id.yaoshi_num_text).text.toString())
        d.click(item(page, R.id.recycler_view_xinren, 0).findViewById(R.id.goumai_price_text_layout))
        d.settle()
        val box = d.dialogs(page).first { it is HuodongYaoshiLingquDialogFragment }.requireView()
        assertTrue(d.rows(box.findViewById(R.id.recycler_view)).flatMap { d.texts(it) }.containsAll(listOf("钻石 30个", "鱼人王 2个", "铲子 4个")))
        assertEquals(30, backend.user(me.userId).get("masonryBalance").asInt)
        assertEquals("2", page.findViewById<TextView>(R.id.yaoshi_num_text).text.toString())
        d.click(item(page, R.id.recycler_view_xinren, 0).findViewById(R.id.goumai_price_text_layout))
        d.settle()
        assertEquals("钥匙不足", d.lastToast())
        assertEquals(2, backend.user(me.userId).get("keyNum").asInt)
    }

    @Test
    fun beatTheDemonKingAndTakeItsReward() {
        backend.user(me.userId).addProperty("goldBalance", 100)
        // Worked numbers: 15 HP and 10 attack take two attacks to reach 0 (15, 5, then 0), each
        // costing 10 gold, so gold goes from 100 to 80.
        row("bigDemonlord", "sumHp" to 100, "currentHp" to 15, "currentAtk" to 10, "attackGoldPrice" to 10, "rewardMasonryNum" to 50)
        val act = d.launch(DamowangQuanguoActivity::class.java)
        d.settle()
        assertEquals("15/100", act.findViewById<TextView>(R.id.xueliang_tip_text_damowang).text.toString())
        repeat(2) {
            d.click(act.findViewById(R.id.gongji_text_xueliang))
            d.settle()
        }
        assertEquals("0/100", act.findViewById<TextView>(R.id.xueliang_tip_text_damowang).text.toString())
        assertEquals(80, backend.user(me.userId).get("goldBalance").asInt)
        // The third tap, with the demon at 0 HP, claims the 50-diamond reward instead of
        // attacking.
        d.click(act.findViewById(R.id.gongji_text_xueliang))
        d.settle()
        assertTrue(d.dialogs(act).any { it is DamowangLingquDialogFragment })
        assertEquals(50, backend.user(me.userId).get("masonryBalance").asInt)
    }

    @Test
    fun h5ActivityPageLoadsWithTheToken() {
        event(8, 99, "H5活动", "h5Url" to "http://127.0.0.1/h5")
        d.click(item(centre(), R.id.recycler_view, 0))
        val web = d.follow()
        assertTrue(web is HuodongInfoWebActivity)
        // The token is added as the first query parameter when the link has none.
        assertEquals("http://127.0.0.1/h5?token=${me.token}", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun h5LinkWithAQueryGetsTheTokenAsAnotherParameter() {
        event(8, 99, "H5活动", "h5Url" to "http://127.0.0.1/h5?id=8")
        d.click(item(centre(), R.id.recycler_view, 0))
        val web = d.follow()
        // When the link already has a query, the token is added with &.
        assertEquals("http://127.0.0.1/h5?id=8&token=${me.token}", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    /** Weekly event 5 with one tab; I sent 10 roses in its time (50 before it), so its 10-gift task is reached, its 50-gift one not. */
    private fun weekly(): Activity {
        event(5, 20, "周活动", "startTime" to "2021-01-01 00:00:00")
        row("activity/common/getListById", "mainId" to 5, "main" to mapOf("activityContent" to "本周", "activityRule" to "每周一更新"),
            "list" to listOf(mapOf("type" to 1, "typeName" to "送礼", "activityContent" to "送礼得奖", "array" to listOf(mapOf("giftNumber" to "3")))))
        // Tier 1 needs 10 gifts and pays 50000 gold; tier 2 needs 50. The 10 roses sent below
        // reach tier 1 only.
        row(COMMON, "id" to 1, "mainId" to 5, "type" to 1, "sonName" to "送出10个礼物", "sonNumber" to 10, "goldNum" to 50000)
        row(COMMON, "id" to 2, "mainId" to 5, "type" to 1, "sonName" to "送出50个礼物", "sonNumber" to 50)
        val fan = d.newUser("小红")
        backend.user(me.userId).addProperty("masonryBalance", 10)
        backend.call(me.token, "app/api/message/giveGifts/v1_0_0", json("giftId" to 1, "toUserId" to "${fan.userId}", "num" to 10))
        // This 50-rose row is dated before the event's start, so it must not count toward tier 2.
        row("giftRecv", "userId" to fan.userId, "sendUserId" to me.userId, "giftId" to 1, "num" to 50, "price" to 1, "createTime" to "2020-05-20 00:00:00")
        return firstEvent()
    }

    @Test
    fun weeklyTaskRewardIsClaimedOnceWhenReached() {
        val page = weekly()
        assertEquals("领取", item(page, R.id.mRecyclerView, 0).findViewById<TextView>(R.id.tvBtn).text.toString())
        // Tapping the unreached second tier only toasts and claims nothing.
        d.click(item(page, R.id.mRecyclerView, 1).findViewById(R.id.tvBtn))
        assertEquals("未达到领取条件", d.lastToast())
        d.click(item(page, R.id.mRecyclerView, 0).findViewById(R.id.tvBtn))
        d.settle()
        assertEquals(50000, backend.user(me.userId).get("goldBalance").asInt)
        assertEquals("已领取", item(page, R.id.mRecyclerView, 0).findViewById<TextView>(R.id.tvBtn).text.toString())
        d.click(item(page, R.id.mRecyclerView, 0).findViewById(R.id.tvBtn))
        // A second tap on a claimed tier is refused with a toast.
        assertEquals("已经领过了，不能重复领取", d.lastToast())
    }

    @Test
    fun noClaimOnceTheEventHasEnded() {
        val page = weekly()
        // The event ends after the page has loaded, so the page still offers the claim and the
        // refusal comes from the backend.
        backend.table("common/getActivityList").first().addProperty("endTime", "2020-01-01 00:00:00")
        d.click(item(page, R.id.mRecyclerView, 0).findViewById(R.id.tvBtn))
        d.settle()
        assertEquals("活动已结束", d.lastToast())
        assertEquals(0, backend.user(me.userId).get("goldBalance").asInt)
    }

    /** A fan gives me 3 hearts (30 diamonds) now; an older 100-diamond gift I gave the fan lies before the event. */
    private fun gifts(): LoginInfoBean {
        val fan = d.newUser("小红")
        backend.user(fan.userId).addProperty("masonryBalance", 100)
        backend.call(fan.token, "app/api/message/giveGifts/v1_0_0", json("giftId" to 2, "toUserId" to "${me.userId}", "num" to 3))
        // Dated before the boards' event start, so this 100-diamond gift must not count on any
        // board.
        row("giftRecv", "userId" to fan.userId, "sendUserId" to me.userId, "giftId" to 3, "num" to 1, "price" to 100, "createTime" to "2020-05-20 00:00:00")
        return fan
    }

    @Test
    fun receivedGiftsRankOnlyWithinTheEventsTime() {
        event(11, 1, "520迎豪礼", "startTime" to "2021-01-01 00:00:00")
        gifts()
        val board = board(R.id.id_type_1)
        // autoRefresh reloads the board; theBoardLoadsOnOpening checks that the board also loads
        // without it.
        board.findViewById<PullToRefreshLayout>(R.id.id_refreshx).autoRefresh()
        d.settle()
        // The fan's 3 hearts at 10 diamonds each show as "30礼物" for the receiver, who ranks first.
        assertEquals("小明" to "30礼物", board.findViewById<TextView>(R.id.id_user_1_name).text.toString()
            to board.findViewById<TextView>(R.id.id_user_1_liwu_count).text.toString())
        assertEquals("1", board.findViewById<TextView>(R.id.id_me_pai_ming).text.toString())
    }

    @Test
    fun theBoardLoadsOnOpening() {
        event(11, 1, "520迎豪礼", "startTime" to "2021-01-01 00:00:00")
        gifts()
        val board = board(R.id.id_type_1)
        d.settle()
        assertEquals("小明", board.findViewById<TextView>(R.id.id_user_1_name).text.toString())
    }

    @Test
    fun sentGiftsBoardLeavesMeUnranked() {
        event(12, 2, "送礼榜活动", "startTime" to "2021-01-01 00:00:00")
        gifts()
        val board = board(R.id.id_type_2)
        board.findViewById<PullToRefreshLayout>(R.id.id_refreshx).autoRefresh()
        d.settle()
        assertEquals("小红", board.findViewById<TextView>(R.id.id_user_1_name).text.toString())
        // On the sent-gifts board only the fan gave within the event time, so the logged-in user
        // is shown as "未上榜".
        assertEquals("未上榜", board.findViewById<TextView>(R.id.id_me_pai_ming).text.toString())
    }

    @Test
    fun theSentGiftsBoardLoadsOnOpening() {
        event(12, 2, "送礼榜活动", "startTime" to "2021-01-01 00:00:00")
        gifts()
        val board = board(R.id.id_type_2)
        d.settle()
        assertEquals("小红", board.findViewById<TextView>(R.id.id_user_1_name).text.toString())
    }

    @Test
    fun switchingBoardsLeavesNoUserOfTheOtherOnThePodium() {
        event(12, 2, "送礼榜活动", "startTime" to "2021-01-01 00:00:00")
        gifts()
        val fan = d.newUser("小刚")
        backend.user(fan.userId).addProperty("masonryBalance", 100)
        // A second fan gives one heart, 10 diamonds, against the first fan's 30, so the second fan
        // is second on the sent-gifts board.
        backend.call(fan.token, "app/api/message/giveGifts/v1_0_0", json("giftId" to 2, "toUserId" to "${me.userId}", "num" to 1))
        val board = board(R.id.id_type_2)
        d.settle()
        assertEquals("小刚", board.findViewById<TextView>(R.id.id_user_2_name).text.toString())
        // The title view's grandparent is the tab's clickable container; tapping it switches to
        // the first board.
        d.click(board.findViewById<SegmentTabLayout>(R.id.id_SegmentTabLayout).getTitleView(0).parent.parent as View)
        d.settle()
        // After the switch, the second podium place must fall back to its vacant text instead of
        // keeping the other board's user.
        assertEquals("虚位以待", board.findViewById<TextView>(R.id.id_user_2_name).text.toString())
    }

    @Test
    fun boardsOfOneShowTheirUserNotTheEmptyNotice() {
        event(11, 1, "520迎豪礼", "startTime" to "2021-01-01 00:00:00")
        gifts()
        val centre = centre()
        // Both boards are started straight from the centre; the test then checks the last two
        // screens.
        Active_01_PaihangbangActivity.newInstance(centre, "11")
        Active_02_PaihangbangActivity.newInstance(centre, "11")
        d.follow()
        for (board in d.screens.takeLast(2)) {
            board.findViewById<PullToRefreshLayout>(R.id.id_refreshx).autoRefresh()
            d.settle()
            val shown = d.texts(board.window.decorView)
            assertTrue(shown.toString(), shown.contains("小明") && !shown.contains("暂无数据"))
        }
    }

    /** The New-Year event 13, opened as its own code starts it (nothing in the app does). */
    private fun newYear(): Activity {
        event(13, 3, "新年活动", "startTime" to "2021-01-01 00:00:00")
        // The type 6 entry carries the server-wide fortune value 888 shown on the page.
        row("activity/common/getListById", "mainId" to 13, "main" to mapOf("activityContent" to "除夕至元宵", "activityRule" to "福气值达到500可领奖"),
            "list" to listOf(mapOf("type" to 6, "array" to listOf(mapOf("valueOfFortune" to "888")))))
        ActiveNewYearActivity.newInstance(centre(), "13")
        val page = d.follow()
        d.settle()
        return page
    }

    @Test
    fun eventPackOrderStaysUnpaid() {
        event(12, 2, "钜惠活动")
        row(COMMON, "id" to 21, "mainId" to 12, "type" to 9, "sonName" to "68元购买", "sonNumber" to 68, "status" to 1, "typeDetailList" to emptyList<Any>())
        val page = firstEvent()
        d.click(item(page, R.id.id_recycler_view, 0).findViewById(R.id.item_id_confirm))
        d.click(d.dialogs(page).filterIsInstance<ZhifuDialogFragment_v2>().single().requireView().findViewById(R.id.confirm_text))
        d.settle()
        val order = backend.table("order").single()
        assertEquals(listOf("7", "12", "0", "68.0"), listOf("orderType", "goodsId", "status", "price").map { order.get(it).asString })
        assertEquals("需要安装支付宝应用", d.lastToast())
    }

    @Test
    fun newYearWishTierIsClaimedOnceReached() {
        // The row is kept so the loop below can switch its status from 0 (not reached) to 1
        // (reached).
        val tier = row(COMMON, "id" to 59, "mainId" to 13, "type" to 6, "sonName" to "福气值2万", "status" to 0, "goldNum" to 20000)
        val page = newYear()
        for (reached in listOf(0, 1)) {
            tier.addProperty("status", reached)
            d.click(page.findViewById(R.id.ivFuQiZhi_2_Wan))
            d.click(d.dialogs(page).single().requireView().findViewById(R.id.tvConfirm))
            d.settle()
        }
        // toastShown looks at every toast shown, because lastToast only reports the success of the
        // second pass.
        assertTrue(d.toastShown("未达到领取条件"))
        assertEquals("领取成功", d.lastToast())
        assertEquals(20000, backend.user(me.userId).get("goldBalance").asInt)
    }

    @Test
    fun newYearTierDialogComesBackWhenTheScreenIsRecreated() {
        val page = newYear()
        d.click(page.findViewById(R.id.ivFuQiZhi_2_Wan))
        // The screen is recreated while the tier dialog is open; the dialog must come back on the
        // new instance found through AppManager.
        page.recreate()
        d.settle(300)
        assertTrue(d.texts(d.dialogs(AppManager.findTopActivity()!!).single().requireView()).contains("领   取"))
    }

    @Test
    fun newYearFortuneBoardRanksTheEventsGivers() {
        gifts()
        val page = newYear()
        assertEquals("全服福气值：888", page.findViewById<TextView>(R.id.tvTypeOneQuanFuFuQiZhi).text.toString())
        // Opens the fourth view and its ranking; only the fan's 30 diamonds fall inside the event
        // time, so the list has exactly one row.
        d.click(page.findViewById(R.id.tvActiveViewFour))
        d.click(page.findViewById(R.id.ivTypeFourPaiHangBang))
        d.settle()
        assertTrue(d.texts(item(page, R.id.mRecyclerViewPaiHangBang, 0)).containsAll(listOf("1", "小红", "福气值：30")))
        assertEquals(1, page.findViewById<RecyclerView>(R.id.mRecyclerViewPaiHangBang).adapter!!.itemCount)
    }

    @Test
    fun event21RechargeTierIsClaimedOnce() {
        event(14, 21, "许愿活动")
        row("activity/common/getListById", "mainId" to 14, "main" to mapOf("activityContent" to "本月", "activityRule" to "许愿得好礼"),
            "list" to listOf(mapOf("type" to 6, "array" to listOf(mapOf("valueOfFortune" to "0", "userValueOfFortune" to "0")))))
        row(COMMON, "id" to 3, "mainId" to 14, "type" to 5, "sonName" to "今日充值6元", "sonNumber" to 6, "masonryNum" to 300)
        row(COMMON, "id" to 4, "mainId" to 14, "type" to 5, "sonName" to "今日充值30元", "sonNumber" to 30, "masonryNum" to 3000)
        // The current time in this pattern marks the 6-yuan order as paid today.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date())
        for ((price, time) in listOf(6 to today, 30 to "2020-05-20 00:00:00"))//已支付的充值（只有测试能置为已支付），30元的不在今天
            row("order", "userId" to me.userId, "price" to price, "status" to 1, "payChannelType" to 1, "createTime" to time)
        val page = firstEvent()
        d.click(page.findViewById(R.id.id_type_2))
        d.settle()
        // The second row, the 30-yuan tier, is not reached, because its only order is not from
        // today.
        assertEquals("未达到领取条件", item(page, R.id.mRecyclerView, 1).findViewById<TextView>(R.id.item_id_btn).text.toString())
        d.click(item(page, R.id.mRecyclerView, 0).findViewById(R.id.item_id_btn))
        d.settle()
        // Claiming the reached 6-yuan tier gives 300 diamonds; a repeated claim is refused and the
        // balance stays 300.
        assertEquals(300, backend.user(me.userId).get("masonryBalance").asInt)
        d.click(item(page, R.id.mRecyclerView, 0).findViewById(R.id.item_id_btn))
        d.settle()
        assertEquals("已经领过了，不能重复领取", d.lastToast())
        assertEquals(300, backend.user(me.userId).get("masonryBalance").asInt)
    }

    @Test
    fun sevenStarsActivateOnceForTheirStargazers() {
        event(15, 24, "重阳节")
        backend.user(me.userId).addProperty("stargazerNum", 5)
        // Worked numbers: 5 stargazers cannot pay star 2's 10, but they pay star 1's 3, which
        // leaves 2 and activates it once.
        for ((type, cost) in listOf(1 to 3, 2 to 10)) row("activity/fourPhase/getActivityFourSevenStarsList", "activityId" to 15,
            "activityType" to type, "sevenStarsName" to "星$type", "stargazerNum" to cost, "masonryNum" to 30, "masonryIcoUrl" to "x")
        val page = firstEvent()
        d.click(item(page, R.id.recycler_view_qixing, 1).findViewById(R.id.goumai_price_text_layout_qixing))
        d.settle()
        assertEquals("观星仪不足", d.lastToast())
        d.click(item(page, R.id.recycler_view_qixing, 0).findViewById(R.id.goumai_price_text_layout_qixing))
        d.settle()
        assertEquals(30, backend.user(me.userId).get("masonryBalance").asInt)
        assertEquals("2", page.findViewById<TextView>(R.id.yaoshi_num_text).text.toString())
        assertTrue(d.texts(item(page, R.id.recycler_view_qixing, 0)).contains("限激活1/1"))
    }

    private companion object {
        /**
         * The shared table name for the task and tier rows used by several events, each filtered
         * by mainId and type.
         */
        const val COMMON = "activity/common/getListByTypeAndMainId"
    }
}
