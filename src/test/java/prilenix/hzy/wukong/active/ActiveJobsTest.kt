package prilenix.hzy.wukong.active

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import hzy.app.networklibrary.basbean.LoginInfoBean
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
import prilenix.hzy.wukong.active.chengzhang_libao.HuodongChengZhangLibaoActivity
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
    private lateinit var me: LoginInfoBean

    @Before
    fun setUp() {
        me = d.loggedIn("13900000001", "小明")
    }

    @After
    fun tearDown() = d.stop()

    private fun row(table: String, vararg kv: Pair<String, Any>) =
        backend.table(table).add(Gson().toJsonTree(mapOf(*kv)).asJsonObject)

    private fun item(act: Activity, id: Int, n: Int): View {
        val list = act.findViewById<RecyclerView>(id)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return list.findViewHolderForAdapterPosition(n)!!.itemView
    }

    private fun started(): Intent = shadowOf(d.app).nextStartedActivity

    private fun centre(): Activity {
        val act = d.launch(ViewPagerListActivity::class.java, Intent(d.app, ViewPagerListActivity::class.java)
            .putExtra("showType", ViewPagerListActivity.SHOW_TYPE_HUODONG_LIST).putExtra("title", "活动"))
        d.settle()
        return act
    }

    /** The recharge-reward page of event 5: a 100-diamond tier paid for and a 1000-diamond one. */
    private fun rechargeRewards(): Activity {
        row("common/getActivityList", "activeId" to 5, "templateId" to 23, "activeTitle" to "充值有礼")
        for (n in listOf(100, 1000)) row("activity/secondPhase/getActivityTwoMidAutumnList", "activityId" to 5, "activityType" to n,
            "title" to "充值$n", "objectNum" to n, "giveMasonryNum" to n / 10)
        row("order", "userId" to me.userId, "price" to 100, "status" to 1, "payChannelType" to 1)//已支付的充值（只有测试能置为已支付）
        d.click(item(centre(), R.id.recycler_view, 0))
        val page = d.follow()
        d.settle()
        d.click(page.findViewById(R.id.chongzhi_select_layout))
        d.settle()
        return page
    }

    @Test
    fun j150_launchPopupOpensItsActivity() {
        row("common/getNewPopActivityInfo", "activeId" to 3, "templateId" to 99, "activeTitle" to "周年庆", "h5Url" to "http://127.0.0.1/h5")
        val main = d.launch(MainActivity::class.java)
        d.settle(3000)
        val popup = d.dialogs(main).filterIsInstance<HuodongTipDialogFragment>().single()
        d.click(popup.requireView().findViewById(R.id.confirm_img))
        val open = shadowOf(d.app).nextStartedActivity ?: throw AssertionError(d.lastToast())
        assertEquals(HuodongInfoWebActivity::class.java.name, open.component?.className)
        assertEquals("http://127.0.0.1/h5", open.getStringExtra("url"))
    }

    @Test
    fun j151_emptyCentreShowsTheEmptyLayout() {
        val texts = d.texts(centre().window.decorView)
        assertTrue(texts.toString(), texts.contains("暂无数据"))
    }

    @Test
    fun j152_claimRechargeRewardOncePerReachedTier() {
        val page = rechargeRewards()
        d.click(item(page, R.id.recycler_view_chongzhi, 0).findViewById(R.id.lingqu_tip_text_chongzhi))
        d.settle()
        assertTrue(d.dialogs(page).any { it is HuodongLingquDialogFragment })
        assertEquals(10, backend.user(me.userId).get("masonryBalance").asInt)
        assertTrue(d.texts(item(page, R.id.recycler_view_chongzhi, 0)).contains("已领取"))
        d.click(item(page, R.id.recycler_view_chongzhi, 1).findViewById(R.id.lingqu_tip_text_chongzhi))
        assertEquals("活动还未完成", d.lastToast())
    }

    @Test
    fun j152_noClaimOutsideTheEventsTime() {
        rechargeRewards()
        backend.table("common/getActivityList").first().addProperty("activeDateEnd", "2020-01-01 00:00:00")
        val answer = backend.call(me.token, "app/api/activity/secondPhase/drawDownActivityRewards/v1_0_0",
            json("activityId" to "5", "activityType" to "100"))
        assertEquals("活动已结束", answer.get("msg").asString)
        assertEquals(0, backend.user(me.userId).get("masonryBalance").asInt)
    }

    @Test
    fun j156_newcomerPackOrderStaysUnpaid() {
        row("activity/secondPhase/getNewUserPackList", "activityId" to "1", "activityType" to "1", "price" to 6)
        val act = d.launch(HuodongXinrenLibaoActivity::class.java)
        d.settle()
        d.click(item(act, R.id.id_recycler_view, 0).findViewById(R.id.item_id_gou_mai))
        val pay = d.dialogs(act).filterIsInstance<ZhifuDialogFragment_v2>().single()
        d.click(pay.requireView().findViewById(R.id.confirm_text))
        d.settle()
        val order = backend.table("order").single()
        assertEquals("6", order.get("orderType").asString)
        assertEquals(0, order.get("status").asInt)
        assertEquals("需要安装支付宝应用", d.lastToast())
        assertEquals(View.VISIBLE, item(act, R.id.id_recycler_view, 0).findViewById<View>(R.id.item_id_gou_mai).visibility)
    }

    @Test
    fun j157_growthPackShowsItsLevels() {
        val act = d.launch(HuodongChengZhangLibaoActivity::class.java)
        d.settle(500)
        assertTrue(d.texts(act.window.decorView).containsAll(listOf("10级", "15级", "20级")))
    }

    private fun hotPacks(): Activity {
        row("common/getActivityList", "activeId" to 6, "templateId" to 17, "activeTitle" to "热销礼包")
        row("activity/threePhase/getActivityThreeHotGiftPackList", "activityId" to 31, "activityType" to 3, "price" to 68, "payDetail" to "每人限购一次")
        d.click(item(centre(), R.id.recycler_view, 0))
        val page = d.follow()
        d.settle()
        return page
    }

    @Test
    fun j153_hotSalePackOrderStaysUnpaid() {
        val page = hotPacks()
        val pack = item(page, R.id.recycler_view_xinren, 0)
        assertTrue(d.texts(pack).contains("每人限购一次"))
        d.click(pack.findViewById(R.id.goumai_price_text))
        d.click(d.dialogs(page).filterIsInstance<HuodongZhifuDialogFragment_v2>().single().requireView().findViewById(R.id.confirm_text))
        d.settle()
        val order = backend.table("order").single()
        assertEquals("7" to 0, order.get("orderType").asString to order.get("status").asInt)
    }

    @Test
    fun j165_ruleTipShowsTheEventsRulesOrSaysThereAreNone() {
        var page = hotPacks()
        d.click(page.findViewById(R.id.huodongguize_tip_text))
        assertEquals("暂无活动规则", d.lastToast())
        row("common/getHtmlContentByType", "type" to 12, "value" to "每日限领一次")
        page = d.launch(ViewPagerActivity::class.java, Intent(d.app, ViewPagerActivity::class.java).putExtra("entryType", 17))
        d.settle()
        d.click(page.findViewById(R.id.huodongguize_tip_text))
        val tip = d.dialogs(page).filterIsInstance<GuizeTipHuodongDialogFragment>().single()
        assertTrue(d.texts(tip.requireView()).contains("每日限领一次"))
    }

    @Test
    fun j154_chestOpensWithEnoughKeys() {
        backend.user(me.userId).addProperty("keyNum", 5)
        row("KeyCollect/getKeyCollectConfigList", "activityId" to 41, "activityType" to 4, "keyCount" to 3, "masonryNum" to 30, "masonryIcoUrl" to "x")
        val page = d.launch(ViewPagerActivity::class.java, Intent(d.app, ViewPagerActivity::class.java).putExtra("entryType", 19))
        d.settle()
        assertEquals("5", page.findViewById<TextView>(R.id.yaoshi_num_text).text.toString())
        d.click(item(page, R.id.recycler_view_xinren, 0).findViewById(R.id.goumai_price_text_layout))
        d.settle()
        assertTrue(d.dialogs(page).any { it is HuodongYaoshiLingquDialogFragment })
        assertEquals(30, backend.user(me.userId).get("masonryBalance").asInt)
        assertEquals("2", page.findViewById<TextView>(R.id.yaoshi_num_text).text.toString())
        d.click(item(page, R.id.recycler_view_xinren, 0).findViewById(R.id.goumai_price_text_layout))
        d.settle()
        assertEquals("钥匙不足", d.lastToast())
        assertEquals(2, backend.user(me.userId).get("keyNum").asInt)
    }

    @Test
    fun j164_beatTheDemonKingAndTakeItsReward() {
        backend.user(me.userId).addProperty("goldBalance", 100)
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
        d.click(act.findViewById(R.id.gongji_text_xueliang))
        d.settle()
        assertTrue(d.dialogs(act).any { it is DamowangLingquDialogFragment })
        assertEquals(50, backend.user(me.userId).get("masonryBalance").asInt)
    }

    @Test
    fun j163_h5ActivityPageLoadsWithTheToken() {
        row("common/getActivityList", "activeId" to 8, "templateId" to 99, "activeTitle" to "H5活动", "h5Url" to "http://127.0.0.1/h5")
        d.click(item(centre(), R.id.recycler_view, 0))
        val web = d.follow()
        assertTrue(web is HuodongInfoWebActivity)
        assertEquals("http://127.0.0.1/h5?token=${me.token}", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
