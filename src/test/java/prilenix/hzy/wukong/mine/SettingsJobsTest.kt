package prilenix.hzy.wukong.mine

import android.Manifest
import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.util.getMessageNotify
import hzy.app.networklibrary.util.getToken
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.common.CommonViewPagerActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.login.LoginLayoutTaskActivity
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)
    /**
     * The driver's application is cast to App to reach startWebSocketService and webSocketUtil.
     */
    private val app get() = driver.app as App

    @After
    fun tearDown() = driver.stop()

    /** Mine tab, then its settings icon. */
    private fun settings(): Activity {
        val main = driver.launch(MainActivity::class.java)
        driver.settle()
        main.findViewById<XTabLayout>(R.id.tab_layout_main_act).getTabAt(3)!!.select()
        driver.settle(500)
        val pager = main.findViewById<ViewPager>(R.id.viewpager_main_act)
        // Asking the adapter for position 3 after the tab is selected returns the fragment already
        // shown on that page, so its settings icon is the one on screen.
        val mine = pager.adapter!!.instantiateItem(pager, 3) as androidx.fragment.app.Fragment
        driver.click(mine.requireView().findViewById(R.id.setting_img))
        return driver.follow()
    }

    /**
     * Taps view id in from, lets the result settle, and returns the activity the tap started.
     */
    private fun open(from: Activity, id: Int): Activity {
        driver.click(from.findViewById(id))
        driver.settle(500)
        return driver.follow()
    }

    /**
     * Taps confirm on the newest dialog of act, which is the confirmation that the previous tap
     * opened.
     */
    private fun confirm(act: Activity) {
        driver.click(driver.dialogs(act).last().requireView().findViewById(R.id.confirm_text))
        driver.settle()
    }

    /**
     * Logging out must clear the stored token and drop the socket client, and the next activity
     * started must be the login screen.
     */
    private fun loggedOut() {
        assertEquals("", getToken(driver.app))
        assertNull(app.webSocketUtil?.client)
        assertTrue(driver.follow() is LoginLayoutTaskActivity)
    }

    @Test
    fun settingsChecksForUpdatesAndLogsOut() {
        driver.loggedIn("13800001071", "设置")
        // The socket is started so that logging out has an open connection to close, which
        // loggedOut then checks.
        app.startWebSocketService()
        val set = settings()
        assertTrue(set is SettingActivity)
        driver.click(set.findViewById(R.id.jianchagengxin))
        driver.settle()
        assertEquals("当前已是最新版本", driver.lastToast())
        driver.click(set.findViewById(R.id.logout_text))
        confirm(set)
        assertTrue(set.isFinishing)
        loggedOut()
    }

    @Test
    fun theBlacklistUnblocks() {
        val me = driver.loggedIn("13800001081", "拉黑者")
        val other = driver.newUser("13800001082", "捣蛋鬼")
        // The block is created through the API, so the blacklist has one row when the page first
        // loads.
        backend.call(me.token, "app/api/message/shieldUser/v1_0_0", json("toUserId" to other.userId))
        val list = open(settings(), R.id.heimingdan)
        assertTrue(list is ViewPagerListActivity)
        driver.settle()
        val row = driver.row(list.findViewById(R.id.recycler_view), 0)
        assertTrue(driver.texts(row).contains("捣蛋鬼"))
        // The row's action button removes the block, once the dialog it opens is confirmed.
        driver.click(row.findViewById(R.id.baishi_shoutu_text))
        confirm(list)
        assertEquals(0, list.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        // The server's blacklist must also be empty, not only the list on screen.
        assertEquals(0, backend.call(me.token, "app/api/user/getUserBlackList/v1_0_0", null).getAsJsonArray("data").size())
    }

    @Test
    fun privacySwitches() {
        driver.loggedIn("13800001091", "隐私")
        val yinsi = open(settings(), R.id.yinsi_shezhi)
        val camera = yinsi.findViewById<ImageView>(R.id.xiangji_quanxian)
        // The camera switch is off until the permission is granted.
        assertFalse(camera.isSelected)
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA)
        driver.click(camera)
        assertTrue(camera.isSelected)
        val notify = yinsi.findViewById<ImageView>(R.id.xinxiaoxi_tip_img)
        // The notify switch flips whatever value is stored, so the test compares against the value
        // it reads first rather than a fixed one.
        val was = driver.app.getMessageNotify()
        driver.click(notify)
        assertEquals(!was, driver.app.getMessageNotify())
        assertEquals(!was, notify.isSelected)
    }

    @Test
    fun accountSecurityChangesTheLoginPhone() {
        val me = driver.loggedIn("13800001101", "换号")
        // The socket is open while the phone number changes. The final check confirms that the
        // change did not end the session.
        app.startWebSocketService()
        val anquan = open(settings(), R.id.zhanghao_anquan_text)
        assertTrue(anquan is ZhanghaoanquanActivity)
        assertTrue(open(anquan, R.id.shimingrenzheng) is UploadInfoActivity)
        val page = open(anquan, R.id.xiugaidenglushouji)
        assertTrue(page is CommonViewPagerActivity)
        driver.settle()
        driver.type(page.findViewById<EditText>(R.id.phone_edit), "13800001109")
        driver.click(page.findViewById(R.id.code_time_text2))
        driver.settle()
        // The code is the one the backend issued for the new number.
        driver.type(page.findViewById<EditText>(R.id.code_edit), backend.smsCode("13800001109"))
        driver.click(page.findViewById(R.id.confirm_text))
        // Saving starts another activity once the server accepts. The wait ends when that start is
        // queued, or after 5000 ms.
        driver.settleUntil(5000) { shadowOf(driver.app).peekNextStartedActivity() != null }
        assertEquals("13800001109", backend.user(me.userId).get("phone").asString)
        assertTrue(driver.follow() is MainActivity)
        driver.settle()
        // still signed in: the socket's "异地登录" notice would have cleared the stored login
        assertEquals(200, backend.call(getToken(driver.app), "app/api/user/getPresentUserInfo/v1_0_0", null).get("status").asInt)
    }

    @Test
    fun cancelMyAccount() {
        val me = driver.loggedIn("13800001111", "注销")
        app.startWebSocketService()
        val anquan = open(settings(), R.id.zhanghao_anquan_text)
        val page = open(anquan, R.id.zhuxiaozhanghao)
        driver.settle()
        // The account-deletion page lists 10 items before the confirm button.
        assertEquals(10, page.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        driver.click(page.findViewById(R.id.confirm_text))
        confirm(page)
        // The user row must be gone from the server, and the old token must then get status 401.
        assertTrue(backend.table("user").none { it.get("userId").asInt == me.userId })
        assertEquals(401, backend.call(me.token, "app/api/user/getPresentUserInfo/v1_0_0", null).get("status").asInt)
        loggedOut()
    }
}
