/*
 * Tests the mall, backpack, exchange centre and pretty-number screens, opened with the extras
 * MineFragment would pass. Balances and backpack items are planted straight into the backend's
 * user record and backpack table. Buying, using or exchanging through dialogs is then checked
 * against toasts, the remaining balance and the stored rows. Each test starts its own backend and
 * stops it in tearDown.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class MallJobsTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = backend.stop()

    /** The screens MineFragment opens: ViewPagerActivity by entryType, ViewPagerListActivity by showType. */
    private fun page(entryType: Int) = driver.launch(ViewPagerActivity::class.java,
        Intent(driver.app, ViewPagerActivity::class.java).putExtra("entryType", entryType)).also { driver.settle() }

    /**
     * Both launch helpers settle before returning, so callers can read rows at once.
     */
    private fun list(showType: Int, title: String) = driver.launch(ViewPagerListActivity::class.java,
        Intent(driver.app, ViewPagerListActivity::class.java).putExtra("showType", showType).putExtra("title", title)).also { driver.settle() }

    /**
     * The view of the newest dialog fragment on the activity.
     */
    private fun dialog(act: Activity): View = driver.dialogs(act).last().requireView()
    /**
     * Reads a user field as a double, so balances are compared with a tolerance of 0.0.
     */
    private fun balance(userId: Int, field: String) = backend.user(userId).get(field).asDouble

    /**
     * Adds a backpack row directly. backpackId is 900 plus the table size before the add, so ids
     * differ as long as rows are only appended. Items start out not in use, and expired = 1 marks
     * one as expired.
     */
    private fun hold(userId: Int, name: String, num: Int, categoryId: Int = 0, expired: Int = 0) = backend.table("backpack").add(JsonObject().apply {
        addProperty("userId", userId); addProperty("goodsName", name); addProperty("categoryId", categoryId); addProperty("sumNum", num)
        addProperty("backpackId", 900 + backend.table("backpack").size); addProperty("isUseIn", 0); addProperty("isExpired", expired)
    })

    @Test
    fun mallBrowseAndBuy() {
        val me = driver.loggedIn("13800001211", "商城")
        val act = page(8)
        // Section row 1 is the mount section, and its first goods costs 200 for 7 days.
        val section = driver.row(act.findViewById(R.id.recycler_view_shangcheng_list), 1)
        assertEquals("座驾", driver.texts(section)[0])
        val goods = driver.row(section.findViewById<RecyclerView>(R.id.recycler_view_qibao), 0)
        assertEquals(listOf("白马座驾", "200/7天"), driver.texts(goods).take(2))
        // With no balance, buying fails with 余额不足.
        driver.click(goods)
        driver.click(dialog(act).findViewById(R.id.confirm_text_layout))
        driver.settle()
        assertEquals("余额不足", driver.lastToast())
        // 250 − 200 leaves 50, and the bought item becomes the only backpack row.
        backend.user(me.userId).addProperty("masonryBalance", 250)
        driver.click(goods)
        driver.click(dialog(act).findViewById(R.id.confirm_text_layout))
        driver.settle()
        assertEquals("支付成功", driver.lastToast())
        assertEquals(50.0, balance(me.userId, "masonryBalance"), 0.0)
        assertEquals("白马座驾", backend.table("backpack").single().get("goodsName").asString)
    }

    @Test
    fun backpackUseAndStop() {
        val me = driver.loggedIn("13800001221", "背包")
        // The expired frame is added first, so it shows as row 0 and the usable frame as row 1.
        hold(me.userId, "旧头像框", 1, 1, expired = 1)
        hold(me.userId, "星光头像框", 1, 1)
        val act = list(13, "背包")
        val rv = act.findViewById<RecyclerView>(R.id.recycler_view)
        driver.click(driver.row(rv, 0))
        assertEquals("旧头像框已过期", driver.lastToast())
        driver.click(driver.row(rv, 1))
        assertEquals("使用", dialog(act).findViewById<TextView>(R.id.confirm_text).text.toString())
        driver.click(dialog(act).findViewById(R.id.confirm_text_layout))
        driver.settle()
        assertEquals("使用成功", driver.lastToast())
        // Using the frame marks its row in use and sets the user's avatarFrameInfo to it.
        assertTrue(driver.texts(driver.row(rv, 1)).contains("使用中"))
        assertEquals("星光头像框", backend.user(me.userId).getAsJsonObject("avatarFrameInfo").get("name").asString)
        driver.click(driver.row(rv, 1))
        // Tapping a frame that is in use offers to stop it. An AppTipDialogFragment asks first,
        // and confirming removes avatarFrameInfo.
        driver.click(dialog(act).findViewById(R.id.confirm_text_layout))
        val ask = driver.dialogs(act).last() as AppTipDialogFragment
        assertTrue(driver.texts(ask.requireView()).contains("确定不使用星光头像框吗？"))
        driver.click(ask.requireView().findViewById(R.id.confirm_text))
        driver.settle()
        assertEquals("已取消使用", driver.lastToast())
        assertTrue(!backend.user(me.userId).has("avatarFrameInfo"))
    }

    @Test
    fun exchangeCentre() {
        val me = driver.loggedIn("13800001231", "兑换中心")
        hold(me.userId, "金卡碎片", 120)
        hold(me.userId, "手机碎片", 30)
        val act = list(30, "兑换中心")
        val rv = act.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(driver.texts(driver.row(rv, 0)).contains("已获得 x120"))
        driver.click(driver.row(rv, 1))
        // Exchanging asks for a name, phone and address, and the name is checked first.
        val ask = dialog(act)
        driver.click(ask.findViewById(R.id.confirm_text))
        assertEquals("请输入姓名", driver.lastToast())
        driver.type(ask.findViewById<EditText>(R.id.name_edit), "李四")
        driver.type(ask.findViewById<EditText>(R.id.shoujihao_edit), "13900000000")
        driver.type(ask.findViewById<EditText>(R.id.content_edit), "北京市")
        driver.click(ask.findViewById(R.id.confirm_text))
        driver.settle()
        // With every field filled, 30 phone fragments still fall short of the 100 needed.
        assertEquals("手机碎片不足100个", driver.lastToast())
        driver.click(driver.row(rv, 0))
        // 120 gold card fragments are enough: the exchange reports the reward placed in the
        // backpack, and 120 − 100 = 20 remain.
        driver.click(dialog(act).findViewById(R.id.confirm_text))
        driver.settle()
        assertTrue(driver.texts(dialog(act)).contains("已成功兑换 黄金会员7天已放入背包"))
        assertTrue(driver.texts(driver.row(rv, 0)).contains("已获得 x20"))
    }

    @Test
    fun prettyNumber() {
        val me = driver.loggedIn("13800001241", "靓号")
        val act = page(18)
        driver.click(act.findViewById(R.id.guize_tip_text))
        driver.settle()
        assertTrue(driver.texts(dialog(act)).any { it.contains("靓号购买后永久有效") })
        val rv = act.findViewById<RecyclerView>(R.id.recycler_view)
        driver.click(driver.row(rv, 1))
        // Row 1 is not on sale yet.
        assertEquals("暂未开售", driver.lastToast())
        backend.user(me.userId).addProperty("masonryBalance", 9000)
        driver.click(driver.row(rv, 0))
        assertTrue(driver.texts(dialog(act)).contains("ID:888888"))
        driver.click(dialog(act).findViewById(R.id.confirm_text_layout))
        driver.settle()
        assertEquals("支付成功", driver.lastToast())
        // 9000 − 112 means the number cost 8888.
        assertEquals(112.0, balance(me.userId, "masonryBalance"), 0.0)
        // The header's extra button leads to a page whose name field shows the bought number.
        driver.click(act.findViewById<hzy.app.networklibrary.view.LayoutHeader>(R.id.layout_header).fabiaoText)
        val mine = driver.follow()
        driver.settle()
        assertEquals("888888", mine.findViewById<TextView>(R.id.name_text).text.toString())
    }
}
