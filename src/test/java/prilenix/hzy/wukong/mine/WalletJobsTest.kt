/*
 * Drives the wallet, recharge, exchange, withdrawal, bill and VIP screens through AppDriver
 * against a backend whose user rows and tables each test seeds and then reads back. A test logs a
 * user in, sets balances with addProperty on the backend's user object, launches a screen, clicks,
 * and calls settle so queued work and replies finish before it asserts. Payment does not complete
 * on its own: without a payment app the flow stops at an install toast, and wechatAnswers hands
 * WXPayEntryActivity a result to play the paid or cancelled outcome. Orders, withdrawals and
 * balances are then checked on the backend as well as on screen.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import hzy.app.networklibrary.util.getVipStatusBaiyin
import hzy.app.networklibrary.view.LayoutHeader
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.zhifu.ZhifuDialogFragment_v2
import prilenix.hzy.wukong.wxapi.WXPayEntryActivity
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class WalletJobsTest {
    /**
     * JUnit 4 makes a new instance for each test method, so every test starts its own backend and
     * driver, and tearDown stops that backend afterwards.
     */
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = backend.stop()

    private fun text(act: Activity, id: Int) = act.findViewById<TextView>(id).text.toString()
    /**
     * Callers take single() on this table, so each test that reads it must leave exactly one
     * order.
     */
    private fun orders() = backend.table("order")

    /** What the WeChat app hands back to the app after paying (only tests may answer "paid"). */
    private fun wechatAnswers(errCode: Int, extData: String) {
        // A fresh WXPayEntryActivity is built and taken through its lifecycle, as happens when the
        // WeChat app returns to this app.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // In the WeChat SDK errCode 0 means paid and -2 means cancelled. Callers pass the hash
        // code of the page or activity that started the payment as extData, and the toasts that
        // follow show the result reaching that screen.
        entry.onResp(PayResp().apply { this.errCode = errCode; this.extData = extData })
        // 300 ms lets the result reach the page and its toast and refresh run.
        driver.settle(300)
    }

    @Test
    fun myBalances() {
        val me = driver.loggedIn("13800001121", "钱包")
        backend.user(me.userId).apply { addProperty("goldBarBalance", 120); addProperty("goldBalance", 30); addProperty("cashBalance", 12.5) }
        val act = driver.launch(MineZhangHuInfoActivity::class.java)
        driver.settle()
        // The three totals show the seeded values in order, so goldBarBalance 120 feeds
        // text_yue_total_zuanshi, goldBalance 30 the yuanbao total and cashBalance 12.5 the cash
        // total, decimal kept.
        assertEquals(listOf("120", "30", "12.5"), listOf(text(act, R.id.text_yue_total_zuanshi), text(act, R.id.text_yue_total_yuanbao), text(act, R.id.text_yue_total_xianjin)))
        // Selecting the cash layout switches the tab: its arrow shows and the exchange list's
        // first row offers a ¥10 option.
        driver.click(act.findViewById(R.id.layout_xianjin))
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.img_xianjin_arrow).visibility)
        assertTrue(driver.texts(driver.row(act.findViewById(R.id.recyclerViewDuihuan), 0)).contains("¥10"))
    }

    @Test
    fun goldTabShowsItsArrow() {
        driver.loggedIn("13800001122", "钱包")
        val act = driver.launch(MineZhangHuInfoActivity::class.java)
        driver.settle()
        driver.click(act.findViewById(R.id.layout_yuanbao))
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.img_yuanbao_arrow).visibility)
    }

    @Test
    fun rechargeDiamonds_unpaid() {
        driver.loggedIn("13800001131", "充值")
        val act = driver.launch(MineZhangHuInfoActivity::class.java) as FragmentActivity
        driver.settle()
        // Paying before the agreement is ticked only gives the agreement toast and opens no sheet.
        driver.click(act.findViewById(R.id.text_pay))
        assertEquals("请阅读并同意充值协议", driver.lastToast())
        driver.click(act.findViewById(R.id.agree_layout))
        // Row 1 of the package list is the ¥30 package, shown in price_text once selected.
        driver.click(driver.row(act.findViewById(R.id.recycler_view), 1))
        assertEquals("¥30", text(act, R.id.price_text))
        driver.click(act.findViewById(R.id.text_pay))
        val sheet = driver.dialogs(act).single() as ZhifuDialogFragment_v2
        driver.click(sheet.requireView().findViewById(R.id.weixin_zhifu))
        driver.click(sheet.requireView().findViewById(R.id.confirm_text))
        driver.settle()
        // Robolectric has no WeChat app installed, so the flow stops at the install toast.
        assertEquals("需要安装微信应用", driver.lastToast())
        val order = orders().single()
        // The order is still recorded, unpaid: goods 22, payChannelType 1 for WeChat, orderType 5,
        // status 0.
        assertEquals(listOf("22", "1", "5", "0"), listOf("goodsId", "payChannelType", "orderType", "status").map { order.get(it).asString })
    }

    @Test
    fun paySheet_wechatAnswer() {
        val me = driver.loggedIn("13800001201", "微信")
        val act = driver.launch(MineZhangHuInfoActivity::class.java) as FragmentActivity
        driver.settle()
        val alipay = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
        // With an activity registered for the alipays scheme the app finds Alipay installed, so
        // confirming goes past the install toast and ends in the failure toast after 4000 ms, with
        // the order left at status 0.
        shadowOf(act.packageManager).addResolveInfoForIntent(alipay, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "alipay"; name = "Pay" } })
        driver.click(act.findViewById(R.id.agree_layout))
        driver.click(act.findViewById(R.id.text_pay))
        driver.click(driver.dialogs(act).single().requireView().findViewById(R.id.confirm_text))
        driver.settle(4000)
        assertEquals("支付失败", driver.lastToast())
        assertEquals("0", orders().single().get("status").asString)
        // The diamond page fragment is the target of the pay result, so its hash code is what the
        // answers carry.
        val page = act.supportFragmentManager.fragments.filterIsInstance<ZhanghuZuanshiFragment>().single()
        // A cancelled answer (-2) gives the cancel toast and changes no balance.
        wechatAnswers(-2, page.hashCode().toString())
        assertEquals("取消支付", driver.lastToast())
        // The balance is raised before the paid answer, so the refresh that follows success reads
        // 60 and the total shows it.
        backend.user(me.userId).addProperty("goldBarBalance", 60)
        wechatAnswers(0, page.hashCode().toString())
        assertEquals("支付成功", driver.lastToast())
        driver.settle()
        assertEquals("60", text(act, R.id.text_yue_total_zuanshi))
    }

    /** The gold-bar page nothing opens, hosted in the account screen beside its sibling pages. */
    private fun jintiaoPage(): Pair<FragmentActivity, ZhanghuJintiaoFragment> {
        val act = driver.launch(MineZhangHuInfoActivity::class.java) as FragmentActivity
        val page = ZhanghuJintiaoFragment.newInstance()
        // commitNow attaches the page synchronously, so requireView works as soon as this returns.
        act.supportFragmentManager.beginTransaction().add(R.id.mFragment, page).commitNow()
        // Marks the page visible, as a pager does for its current page, before the settle lets it
        // load.
        page.userVisibleHint = true
        driver.settle()
        return act to page
    }

    @Test
    fun rechargeGoldBars_unpaid() {
        val me = driver.loggedIn("13800001141", "金条")
        backend.user(me.userId).addProperty("goldBarBalance", 7)
        val (act, page) = jintiaoPage()
        val view = page.requireView()
        // The seeded 7 bars appear in the page's balance text.
        assertEquals("7", view.findViewById<TextView>(R.id.zuanshi_yue_text).text.toString())
        val row = driver.row(view.findViewById(R.id.recycler_view), 2)
        // Row 2 is the ¥98 package of 980.
        assertEquals(listOf("¥98", "980"), driver.texts(row))
        driver.click(row)
        // A package tap before agreeing only gives the agreement toast; after agreeing the same
        // tap opens the pay sheet directly, with the price in its confirm label.
        assertEquals("请阅读并同意充值协议", driver.lastToast())
        driver.click(view.findViewById(R.id.agree_layout))
        driver.click(row)
        val sheet = driver.dialogs(act).single()
        assertTrue(driver.texts(sheet.requireView()).contains("¥98  支付"))
        driver.click(sheet.requireView().findViewById(R.id.confirm_text))
        driver.settle()
        assertEquals("需要安装支付宝应用", driver.lastToast())
        // With no channel chosen this page pays through Alipay: install toast, order with goods
        // 23, payChannelType 2 and status 0.
        assertEquals(listOf("23", "2", "0"), listOf("goodsId", "payChannelType", "status").map { orders().single().get(it).asString })
    }

    @Test
    fun exchangeDiamonds() {
        val me = driver.loggedIn("13800001151", "兑换")
        val (_, page) = jintiaoPage()
        driver.click(page.requireView().findViewById(R.id.duihuan_text))
        // The exchange button starts a new activity, which follow returns.
        val act = driver.follow()
        driver.settle()
        driver.click(act.findViewById(R.id.confirm_text))
        driver.settle()
        // Confirming with the new user's zero balance gives the insufficient-balance toast.
        assertEquals("余额不足", driver.lastToast())
        backend.user(me.userId).addProperty("goldBarBalance", 25)
        driver.click(driver.row(act.findViewById(R.id.recycler_view_duihuan), 1))
        driver.click(act.findViewById(R.id.confirm_text))
        driver.settle()
        assertEquals("兑换成功", driver.lastToast())
        // With 25 bars, the row-1 exchange takes 10 bars for 100 diamonds: 25 - 10 = 15 bars left
        // and masonryBalance 100.
        assertEquals(listOf(15.0, 100.0), listOf("goldBarBalance", "masonryBalance").map { backend.user(me.userId).get(it).asDouble })
        // The remaining text shows the same 15.
        assertEquals("剩余:15钻石", text(act, R.id.zizuan_yue_text))
    }

    @Test
    fun exchangeCash() {
        val me = driver.loggedIn("13800001161", "红包")
        val act = driver.launch(MineZhangHuInfoActivity::class.java) as FragmentActivity
        driver.settle()
        driver.click(act.findViewById(R.id.layout_xianjin))
        driver.settle()
        // Each call expects exactly one dialog, so the previous tip must be gone once its confirm
        // is clicked; the tip names the cost of 10.
        fun exchange() {
            driver.click(act.findViewById(R.id.duihuanText))
            val tip = driver.dialogs(act).single()
            assertTrue(driver.texts(tip.requireView()).contains("确定消耗10红包兑换吗？"))
            driver.click(tip.requireView().findViewById(R.id.confirm_text))
            driver.settle()
        }
        exchange()
        assertEquals("余额不足", driver.lastToast())
        backend.user(me.userId).addProperty("cashBalance", 12)
        exchange()
        // With 12 the exchange succeeds.
        assertEquals("兑换成功", driver.lastToast())
        driver.settle()
        // 12 - 10 = 2 is left in the cash total.
        assertEquals("2", text(act, R.id.text_yue_total_xianjin))
        // the first package (objectType 1, "100") is 100 days of silver VIP
        val vip = backend.user(me.userId).getAsJsonObject("vipInfo")
        // vipType "1" and an expireTime whose first 10 characters match the ISO date 100 days from
        // today.
        assertEquals(listOf("1", java.time.LocalDate.now().plusDays(100).toString()), listOf(vip.get("vipType").asString, vip.get("expireTime").asString.take(10)))
    }

    @Test
    fun withdrawCash() {
        val me = driver.loggedIn("13800001171", "提现")
        backend.user(me.userId).addProperty("cashBalance", 30)
        val act = driver.launch(MineZhangHuInfoActivity::class.java)
        driver.settle()
        driver.click(act.findViewById(R.id.layout_xianjin))
        driver.click(act.findViewById(R.id.id_ti_xian))
        var screen = driver.follow()
        driver.settle()
        assertEquals("请先完成实名认证后再提现", text(screen, R.id.confirm_text))
        // Without real-name verification the confirm button is disabled and carries the prompt
        // instead.
        assertTrue(!screen.findViewById<View>(R.id.confirm_text).isEnabled)
        backend.user(me.userId).addProperty("isRealName", 1)
        // After isRealName is set, the screen is launched again with the same intent so it starts
        // with the new state.
        screen = driver.launch(XianjinTixianActivity::class.java, screen.intent)
        driver.settle()
        // The tip shows the minimum of 10 and the 0.1% fee.
        assertEquals("最低提现10元 提现手续费0.1%", text(screen, R.id.tixian_peizhi_tip_text))
        // Fills amount, name and account, submits, records the texts of the confirmation tip,
        // confirms it and returns those texts.
        fun withdraw(amount: String): List<String> {
            driver.type(screen.findViewById(R.id.chongzhi_edit), amount)
            driver.type(screen.findViewById(R.id.name_edit), "张三")
            driver.type(screen.findViewById(R.id.zhanghao_edit), "zs@pay.example")
            driver.click(screen.findViewById(R.id.confirm_text))
            driver.settle()
            val tip = driver.dialogs(screen).single()
            val seen = driver.texts(tip.requireView())
            driver.click(tip.requireView().findViewById(R.id.confirm_text))
            driver.settle()
            return seen
        }
        withdraw("5")
        // 5 is under the minimum; the toast comes after the tip has been confirmed.
        assertEquals("提现金额不能低于10", driver.lastToast())
        // For 20 the tip shows a fee of 20 × 0.1% = 0.02 and a payout of 20 - 0.02 = 19.98.
        assertTrue(withdraw("20").containsAll(listOf("手续费 0.1%：", "0.02元", "19.98元")))
        assertTrue(driver.toastShown("提现申请已提交"))
        // A submitted withdrawal finishes the screen.
        assertTrue(screen.isFinishing)
        // The whole 20, fee included, leaves the balance: 30 - 20 = 10.
        assertEquals(10.0, backend.user(me.userId).get("cashBalance").asDouble, 0.0)
        // The single withdrawal row stores the same three amounts.
        assertEquals(listOf(20.0, 0.02, 19.98), listOf("withdrawAmount", "serviceCharge", "actualAmount").map { backend.table("withdraw").single().get(it).asDouble })
    }

    @Test
    fun withdrawAmountTakesADigitBeforeTheDotWhenItsDecimalsAreFull() {
        driver.loggedIn("13800001172", "提现")
        val screen = driver.launch(XianjinTixianActivity::class.java)
        driver.settle()
        val edit = screen.findViewById<EditText>(R.id.chongzhi_edit)
        driver.type(edit, "2.50")
        edit.text.insert(0, "1")
        // "2.50" already has two decimals, yet a digit inserted before the dot is still taken, so
        // the limit applies only to digits after the dot.
        assertEquals("12.50", edit.text.toString())
    }

    @Test
    fun bills() {
        val me = driver.loggedIn("13800001181", "账单")
        backend.user(me.userId).apply { addProperty("cashBalance", 30); addProperty("goldBarBalance", 5) }
        // Three bills are made through the API with the user's token: a cash exchange of config
        // 42, a sign-in, and an exchange of 2 into diamonds.
        backend.call(me.token, "app/api/buy/toCashExchange/v1_0_0", "{\"configId\":\"42\"}")
        backend.call(me.token, "app/api/user/toSignIn/v1_0_0", "{}")
        backend.call(me.token, "app/api/buy/toZzExchangeMasonry/v1_0_0", "{\"zzNum\":\"2\"}")
        val act = driver.launch(MineZhangHuInfoActivity::class.java)
        driver.settle()
        // The bill entry is the header's zhangdan image.
        driver.click(act.findViewById<LayoutHeader>(R.id.layout_header).getZhangdanImg())
        val bills = driver.follow() as FragmentActivity
        // The bill tabs sit in the ViewPager of the one ZhangdanTabFragment.
        val pager = bills.supportFragmentManager.fragments.filterIsInstance<ZhangdanTabFragment>().single().requireView().findViewById<ViewPager>(R.id.viewpager)
        // For each of the three tabs: switch, settle 800 ms for its load, take the page from the
        // adapter, and join the second and third texts of every row with a space.
        val seen = (0..2).map { n ->
            pager.currentItem = n
            driver.settle(800)
            val page = (pager.adapter as FragmentPagerAdapter).getItem(n)
            val rv = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            (0 until rv.adapter!!.itemCount).map { driver.texts(driver.row(rv, it)).let { t -> t[1] + " " + t[2] } }
        }
        // Each tab holds exactly one entry: tab 0 the -2 diamond exchange, tab 1 the +10 sign-in
        // reward, tab 2 the -10 cash exchange, so config 42 costs 10 cash.
        assertEquals(listOf(listOf("-2 兑换钻石"), listOf("+10 签到奖励"), listOf("-10 现金兑换")), seen)
    }

    @Test
    fun buyVip() {
        driver.loggedIn("13800001191", "会员")
        val act = driver.launch(prilenix.hzy.wukong.main.VipInfoActivity::class.java)
        driver.settle()
        driver.click(act.findViewById(R.id.confirm_text))
        // Before agreeing, confirm only shows the agreement string resource as a toast.
        assertEquals(act.getString(R.string.yuedu_tongyi_xieyi_str), driver.lastToast())
        driver.click(act.findViewById(R.id.agree_layout))
        driver.click(act.findViewById(R.id.confirm_text))
        val sheet = driver.dialogs(act).single().requireView()
        driver.click(sheet.findViewById(R.id.jian_img))
        driver.click(sheet.findViewById(R.id.jia_img))
        driver.click(sheet.findViewById(R.id.jia_img))
        // One minus and two plus taps leave the sheet total at ¥90.
        assertEquals("¥90  支付", sheet.findViewById<TextView>(R.id.confirm_text).text.toString())
        driver.click(sheet.findViewById(R.id.confirm_text))
        driver.settle()
        assertEquals("需要安装支付宝应用", driver.lastToast())
        // With no channel chosen the VIP order goes to Alipay: install toast, goods 11, orderType
        // 2, status 0.
        assertEquals(listOf("11", "2", "0"), listOf("goodsId", "orderType", "status").map { orders().single().get(it).asString })
        // A paid answer tagged with this activity's hash code reaches VipInfoActivity.
        wechatAnswers(0, act.hashCode().toString())
        assertEquals("支付成功", driver.lastToast())
        // getVipStatusBaiyin then reports 1 for the activity.
        assertEquals(1, act.getVipStatusBaiyin())
    }
}
