/*
 * Drives the DuobaoTabFragment pages, the backpack list and JiaoyijiluActivity through AppDriver,
 * and seeds and checks rows in the backend's tables. Each test builds its state first, with hold
 * writing backpack rows straight into the backpack table or backend.call hitting the listing and
 * order endpoints, and only then logs a user in and opens screens. pavilion hosts the tab
 * fragment, page switches its pager and returns the shown child page, and dialog returns the
 * newest dialog, so taps always land on whatever opened last. Results are read from toasts, row
 * texts, balances and table rows.
 */
package prilenix.hzy.wukong.duobao

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class DuobaoJobsTest {
    /**
     * JUnit builds a new instance for each test, so every test starts its own backend and driver,
     * and tearDown stops that backend afterwards.
     */
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = backend.stop()

    /** The pavilion nothing opens, hosted over its own trade-records screen. */
    private fun pavilion(): Pair<FragmentActivity, DuobaoTabFragment> {
        // commitNow attaches the fragment before returning, so its view exists when settle runs
        // and callers can use requireView at once.
        val act = driver.launch(JiaoyijiluActivity::class.java) as FragmentActivity
        val tabs = DuobaoTabFragment.newInstance()
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, tabs).commitNow()
        driver.settle()
        return act to tabs
    }

    private fun page(tabs: DuobaoTabFragment, n: Int): View {
        val pager = tabs.requireView().findViewById<ViewPager>(R.id.viewpager)
        // Selecting the page and settling 800 ms lets the pager create that page's fragment; the
        // lookup relies on childFragmentManager listing page fragments in page order, so n doubles
        // as the list index.
        pager.currentItem = n
        driver.settle(800)
        return (tabs.childFragmentManager.fragments[n] as Fragment).requireView()
    }

    /**
     * When one dialog opens another, as the price input over the listing sheet does, last is the
     * newer one, so callers fetch it again after each tap that opens a dialog.
     */
    private fun dialog(act: FragmentActivity): View = driver.dialogs(act).last().requireView()

    /**
     * backpackId is 900 plus the table size before the add: an empty table gives 900, one row
     * gives 901. The same text goes into goodsName and name, and the row itself is returned.
     */
    private fun hold(userId: Int, name: String, num: Int, categoryId: Int = 0) = JsonObject().apply {
        addProperty("userId", userId); addProperty("goodsName", name); addProperty("name", name); addProperty("categoryId", categoryId)
        addProperty("sumNum", num); addProperty("backpackId", 900 + backend.table("backpack").size); addProperty("isUseIn", 0); addProperty("isExpired", 0)
        backend.table("backpack").add(this)
    }

    /** Another user puts an item on the market. */
    private fun sellerLists(name: String, price: Int): Int {
        val seller = driver.newUser("13900001270", "卖家")
        val item = hold(seller.userId, name, 1, 2)
        backend.call(seller.token, "app/api/duobaoCourt/listingGoods/v1_0_0",
            json("backpackId" to item.get("backpackId").asString, "num" to "1", "price" to "$price"))
        return seller.userId
    }

    @Test
    fun openPavilion() {
        val me = driver.loggedIn("13800001261", "多宝阁")
        val (act, tabs) = pavilion()
        val bar = tabs.requireView().findViewById<XTabLayout>(R.id.tab_layout_duobao)
        // The tab order fixes the pager indexes the other tests use: 1 for 我的摊位 and 2 for 神秘商人.
        assertEquals(listOf("集市", "我的摊位", "神秘商人"), (0 until bar.tabCount).map { bar.getTabAt(it)!!.text.toString() })
        hold(me.userId, "神秘道具", 3, 4)
        // showType 13 opens the list as the 背包 screen; row 3 of the kind strip is picked before
        // the first item is used through its dialog's confirm.
        val bag = driver.launch(ViewPagerListActivity::class.java,
            Intent(driver.app, ViewPagerListActivity::class.java).putExtra("showType", 13).putExtra("title", "背包")) as FragmentActivity
        driver.settle()
        driver.click(driver.row(bag.findViewById(R.id.recycler_view_kind), 3))
        driver.settle()
        driver.click(driver.row(bag.findViewById(R.id.recycler_view), 0))
        driver.click(dialog(bag).findViewById(R.id.confirm_text_layout))
        // Using the item finishes the backpack screen and moves the pavilion's pager to index 2,
        // the third tab.
        assertTrue(bag.isFinishing)
        assertEquals(2, tabs.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem)
        driver.click(tabs.requireView().findViewById(R.id.jiaoyi_jilu))
        assertEquals(JiaoyijiluActivity::class.java, driver.follow().javaClass)
    }

    @Test
    fun marketBrowseAndBuy() {
        val seller = sellerLists("白马座驾", 80)
        val me = driver.loggedIn("13800001271", "买家")
        val (act, tabs) = pavilion()
        // Row 1 of the page's list is a section holding a nested recycler_view_qibao, whose row 0
        // is the seller's listing.
        val section = driver.row(page(tabs, 0).findViewById(R.id.recycler_view), 1)
        val goods = driver.row(section.findViewById<RecyclerView>(R.id.recycler_view_qibao), 0)
        assertTrue(driver.texts(goods).containsAll(listOf("白马座驾", "80")))
        driver.click(goods)
        assertEquals("80  购买", dialog(act).findViewById<TextView>(R.id.confirm_text).text.toString())
        // The buyer has no balance yet, so the first purchase ends in 余额不足.
        driver.click(dialog(act).findViewById(R.id.confirm_text_layout))
        driver.settle()
        assertEquals("余额不足", driver.lastToast())
        // 100 is written straight into the buyer's row, enough for the 80 price.
        backend.user(me.userId).addProperty("masonryBalance", 100)
        driver.click(goods)
        driver.click(dialog(act).findViewById(R.id.confirm_text_layout))
        driver.settle()
        assertEquals("支付成功", driver.lastToast())
        // After the sale the buyer holds 100 − 80 = 20, the seller's balance reads 80, and the
        // bought item is the buyer's only backpack row.
        assertEquals(listOf(20.0, 80.0), listOf(me.userId, seller).map { backend.user(it).get("masonryBalance").asDouble })
        assertEquals("白马座驾", backend.table("backpack").single { it.get("userId").asInt == me.userId }.get("goodsName").asString)
    }

    @Test
    fun marketShowsAnExpiredItemAsExpired() {
        val seller = driver.newUser("13900001272", "卖家")
        // expiredTime is set before listing, and its past value makes the market cell show 已过期.
        val item = hold(seller.userId, "白马座驾", 1, 2).apply { addProperty("expiredTime", "2020-01-01 00:00:00") }
        backend.call(seller.token, "app/api/duobaoCourt/listingGoods/v1_0_0",
            json("backpackId" to item.get("backpackId").asString, "num" to "1", "price" to "80"))
        driver.loggedIn("13800001272", "买家")
        val (_, tabs) = pavilion()
        val section = driver.row(page(tabs, 0).findViewById(R.id.recycler_view), 1)
        val goods = driver.row(section.findViewById<RecyclerView>(R.id.recycler_view_qibao), 0)
        assertEquals("已过期", goods.findViewById<TextView>(R.id.daoqishijian_tip_text).text.toString())
    }

    @Test
    fun stallListAndTakeDown() {
        val me = driver.loggedIn("13800001281", "摊主")
        hold(me.userId, "彩虹气泡", 1, 3)
        val (act, tabs) = pavilion()
        val stall = page(tabs, 1)
        driver.click(stall.findViewById(R.id.shangjia_image))
        driver.settle()
        // The sheet states the half-price rule; choosing kind row 2 and confirming without a price
        // gives 请输入价格.
        val sheet = dialog(act)
        assertTrue(driver.texts(sheet).any { it.contains("售价不得低于物品原价的一半") })
        driver.click(driver.row(sheet.findViewById(R.id.recycler_view_kind), 2))
        driver.click(sheet.findViewById(R.id.confirm_text))
        driver.settle()
        assertEquals("请输入价格", driver.lastToast())
        // price_text opens an input dialog over the sheet, so dialog(act) now returns the input;
        // its confirm sets 66, then the sheet's confirm lists the item.
        driver.click(sheet.findViewById(R.id.price_text))
        val input = dialog(act)
        driver.type(input.findViewById(R.id.content_edit), "66")
        driver.click(input.findViewById(R.id.confirm_text))
        driver.click(sheet.findViewById(R.id.confirm_text))
        driver.settle()
        val rv = stall.findViewById<RecyclerView>(R.id.recycler_view)
        // The filter keeps only the two expected texts in row order; listing also moves the item
        // out of the user's backpack.
        assertEquals(listOf("彩虹气泡", "66"), driver.texts(driver.row(rv, 0)).filter { it == "彩虹气泡" || it == "66" })
        assertTrue(backend.table("backpack").none { it.get("userId").asInt == me.userId })
        // Taking down passes two dialogs, the row's and then a confirm; afterwards the stall is
        // empty and the item is the user's only backpack row again.
        driver.click(driver.row(rv, 0))
        driver.click(dialog(act).findViewById(R.id.confirm_text_layout))
        driver.click(dialog(act).findViewById(R.id.confirm_text))
        driver.settle()
        assertEquals("下架成功", driver.lastToast())
        assertEquals(0, rv.adapter!!.itemCount)
        assertEquals("彩虹气泡", backend.table("backpack").single { it.get("userId").asInt == me.userId }.get("goodsName").asString)
    }

    @Test
    fun tradeRecords() {
        // State is built through backend calls only: the seller lists 白马座驾 at 80 and this user,
        // given 100, buys it with payChannelType 6 and orderType 4.
        sellerLists("白马座驾", 80)
        val me = driver.loggedIn("13800001291", "记录")
        backend.user(me.userId).addProperty("masonryBalance", 100)
        val sold = backend.table("duobaoCourt/getDuobaoCourtMarketList").single()
        backend.call(me.token, "app/api/buy/submitOrder/v1_0_0", json("goodsId" to sold.get("duobaoCourtId").asString,
            "payChannelType" to "6", "buyNum" to "1", "orderType" to "4"))
        // Listing 彩虹气泡 at 30 takes it out of the backpack, which leaves the bought 白马座驾 as the
        // user's single row, listed next at 90.
        hold(me.userId, "彩虹气泡", 1, 3).let { backend.call(me.token, "app/api/duobaoCourt/listingGoods/v1_0_0",
            json("backpackId" to it.get("backpackId").asString, "num" to "1", "price" to "30")) }
        backend.call(me.token, "app/api/duobaoCourt/listingGoods/v1_0_0", json("backpackId" to backend.table("backpack")
            .single { it.get("userId").asInt == me.userId }.get("backpackId").asString, "num" to "1", "price" to "90"))
        // The first seller's balance is set to 90, exactly the new price, and a token from newUser
        // with that seller's phone buys the last market row, the 90 listing.
        backend.user(sold.get("userId").asInt).addProperty("masonryBalance", 90)
        backend.call(driver.newUser("13900001270", "卖家").token, "app/api/buy/submitOrder/v1_0_0", json("goodsId" to
            backend.table("duobaoCourt/getDuobaoCourtMarketList").last().get("duobaoCourtId").asString, "payChannelType" to "6", "buyNum" to "1", "orderType" to "4"))
        val act = driver.launch(JiaoyijiluActivity::class.java) as FragmentActivity
        driver.settle()
        val tab = act.supportFragmentManager.fragments.filterIsInstance<JiaoyijiluTabFragment>().single()
        // Record lists are found by fragment type after index 1 is selected and settled, not by
        // position.
        tab.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        driver.settle()
        val records = tab.childFragmentManager.fragments
        val bought = records.filterIsInstance<JiaoyiJiluListFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(driver.texts(driver.row(bought, 0)).containsAll(listOf("白马座驾", "80")))
        val mine = records.filterIsInstance<JiaoyijiluShouchuFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // In the user's own records row 0 hides shouchu_tip_layout and row 1 shows it; row 1 opens
        // no dialog, while row 0 goes through the two-step take-down and leaves one row.
        assertEquals(listOf(View.GONE, View.VISIBLE), (0..1).map { driver.row(mine, it).findViewById<View>(R.id.shouchu_tip_layout).visibility })
        driver.click(driver.row(mine, 1))
        assertTrue(driver.dialogs(act).isEmpty())
        driver.click(driver.row(mine, 0))
        driver.click(dialog(act).findViewById(R.id.confirm_text_layout))
        driver.click(dialog(act).findViewById(R.id.confirm_text))
        driver.settle()
        assertEquals("下架成功", driver.lastToast())
        assertEquals(1, mine.adapter!!.itemCount)
    }

    @Test
    fun mysteriousMerchant() {
        val me = driver.loggedIn("13800001301", "神秘")
        // Six units under the default category 0; the merchant page shows this count in
        // tvMyDaojuCount.
        hold(me.userId, "神秘道具", 6)
        val (act, tabs) = pavilion()
        val merchant = page(tabs, 2)
        assertEquals("道具数量：6", merchant.findViewById<TextView>(R.id.tvMyDaojuCount).text.toString())
        val rv = merchant.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Taps the row's tvDuihuan, confirms and settles so the exchange request ends before the
        // next check.
        fun exchange(n: Int) {
            driver.click(driver.row(rv, n).findViewById(R.id.tvDuihuan))
            driver.click(dialog(act).findViewById(R.id.confirm_text))
            driver.settle()
        }
        assertEquals(listOf("兑换", "兑换"), (0..1).map { driver.row(rv, it).findViewById<TextView>(R.id.tvDuihuan).text.toString() })
        // Row 1 costs more than the six held and fails with 神秘道具不足; row 0 succeeds and drops the
        // count from 6 to 1, a cost of 5, then reads 已拥有 while 幻影座驾 joins the backpack.
        exchange(1)
        assertEquals("神秘道具不足", driver.lastToast())
        exchange(0)
        assertEquals("兑换成功", driver.lastToast())
        assertEquals("道具数量：1", merchant.findViewById<TextView>(R.id.tvMyDaojuCount).text.toString())
        assertEquals("已拥有", driver.row(rv, 0).findViewById<TextView>(R.id.tvDuihuan).text.toString())
        assertTrue(backend.table("backpack").any { it.get("goodsName").asString == "幻影座驾" })
    }
}
