/*
 * Robolectric tests of app start and account state: splash consent and countdown, the guide pages,
 * the four main tabs, the double-back exit, the update check, and how the app reacts to special
 * answers from the backend (expired token, login elsewhere, real-name check, ban) and to socket
 * pushes. Each test seeds the backend through its table, call, user and answerStatus helpers,
 * launches a screen through the driver, lets time pass with settle or advance, and then reads the
 * started activities, dialogs, toasts and stored token.
 */
package prilenix.hzy.wukong

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.util.getFirstResumeApp
import hzy.app.networklibrary.util.getToken
import hzy.app.networklibrary.util.setFirstResumeApp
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import prilenix.hzy.wukong.chatroom.FloatCpViewLayout
import prilenix.hzy.wukong.chatroom.FloatHongbaoViewLayout
import prilenix.hzy.wukong.common.FirstAppTipDialogFragment
import prilenix.hzy.wukong.common.SplashActivity
import prilenix.hzy.wukong.common.UpdateAppTipDialogFragment
import prilenix.hzy.wukong.custom.ChatTabFragmentCustom
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.login.LoginDealActivity
import prilenix.hzy.wukong.login.LoginLayoutActivity
import prilenix.hzy.wukong.login.LoginLayoutTaskActivity
import prilenix.hzy.wukong.main.LocationTipDialogFragment
import prilenix.hzy.wukong.main.MainFragment
import prilenix.hzy.wukong.mine.MineFragment
import prilenix.hzy.wukong.mine.UploadInfoActivity
import prilenix.hzy.wukong.shequ.ShequListFragment
import prilenix.hzy.wukong.ui.guide.GuideActivity
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = driver.stop()

    /**
     * Each call removes the next recorded start intent, so repeated calls see successive starts;
     * it returns null when nothing more was started.
     */
    private fun nextStarted() = shadowOf(driver.app).nextStartedActivity?.component?.className
    /**
     * Collects texts from the dialog's whole window, not only from the fragment view.
     */
    private fun texts(d: androidx.fragment.app.DialogFragment) = driver.texts(d.dialog!!.window!!.decorView)

    @Test
    fun splashAsksConsentThenCountsDownTwoSecondsToTheMainScreen() {
        val splash = driver.launch(SplashActivity::class.java)
        val consent = driver.dialogs(splash).single() as FirstAppTipDialogFragment
        // Without consent, 3000 ms pass and still nothing is started: the countdown waits for the
        // consent dialog.
        driver.advance(3000)
        assertNull(nextStarted())
        driver.click(consent.requireView().findViewById(R.id.confirm_text))
        // Accepting consent clears the first-resume flag, so the consent dialog is not shown again
        // on the next start.
        assertFalse(driver.app.getFirstResumeApp())
        // Worked timing: 1500 ms after consent nothing has started and 2100 ms after it the main
        // screen has, so the countdown ends between those two points.
        driver.advance(1500)
        assertNull(nextStarted())
        driver.advance(600)
        assertEquals(MainActivity::class.java.name, nextStarted())
        driver.app.setFirstResumeApp()
        // Once the first-resume flag is set, the splash shows no dialog and goes on to the main
        // screen 2100 ms later.
        driver.launch(SplashActivity::class.java).let { assertTrue(driver.dialogs(it).isEmpty()) }
        driver.advance(2100)
        assertEquals(MainActivity::class.java.name, nextStarted())
    }

    @Test
    fun refusingConsentClosesTheSplash() {
        val splash = driver.launch(SplashActivity::class.java)
        driver.click(driver.dialogs(splash).single().requireView().findViewById(R.id.cancel_text))
        assertTrue(splash.isFinishing)
        // Refusing leaves the first-resume flag true, so the next start asks for consent again.
        assertTrue(driver.app.getFirstResumeApp())
    }

    /**
     * Depth-first search of the view tree that returns the first ViewPager found, or null if there
     * is none.
     */
    private fun View.pager(): ViewPager? = this as? ViewPager
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).pager() } }

    private fun enterFromLastGuidePage(): String? {
        val guide = driver.launch(GuideActivity::class.java)
        val enter = guide.findViewById<View>(R.id.id_in_to)
        // The enter button stays hidden until the last guide page is selected.
        assertEquals(View.GONE, enter.visibility)
        val pages = guide.findViewById<View>(R.id.id_banner).pager()!!
        // The last page index is count - 1; selecting it is what makes the enter button visible.
        pages.currentItem = pages.adapter!!.count - 1
        assertEquals(View.VISIBLE, enter.visibility)
        driver.click(enter)
        return nextStarted()
    }

    @Test
    fun theLastGuidePageEntersTheMainScreenOrTheLogin() {
        // With no login the guide leads to the login screen; after loggedIn the same path leads to
        // the main screen.
        assertEquals(LoginLayoutActivity::class.java.name, enterFromLastGuidePage())
        driver.loggedIn("13800000003", "小刚")
        assertEquals(MainActivity::class.java.name, enterFromLastGuidePage())
    }

    @Test
    fun fourTabsShowTheStandInsRoomsAndLetters() {
        val me = driver.loggedIn("13800000004", "小丽")
        val host = driver.newUser("13800000005", "房主")
        // Seeds one room made by another user and one letter sent to the logged-in user, which the
        // home and message tabs must then show.
        backend.call(host.token, "app/api/chatRoom/createChatRoom/v1_0_0", json("name" to "夜聊派对"))
        backend.call(host.token, "app/api/message/sendMsg/v1_0_0", json("receiveUserId" to me.userId, "content" to "来玩呀", "msgType" to 1))

        val main = driver.launch(MainActivity::class.java)
        driver.settle(2500)
        val pager = main.findViewById<ViewPager>(R.id.viewpager_main_act)
        val tabs = main.findViewById<XTabLayout>(R.id.tab_layout_main_act)
        // Holds the four page fragments in tab order, so they can be checked by type and read
        // after a tab is selected.
        val pages = (0 until 4).map { pager.adapter!!.instantiateItem(pager, it) as Fragment }
        assertEquals(listOf("首页", "社区", "消息", "我的"),
            (0 until 4).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_text).text.toString() })
        assertTrue(pages[0] is MainFragment && pages[1] is ShequListFragment && pages[2] is ChatTabFragmentCustom && pages[3] is MineFragment)

        tabs.getTabAt(2)!!.select()
        driver.settle(1500)
        assertTrue(driver.texts(pages[0].view).toString(), driver.texts(pages[0].view).contains("夜聊派对"))
        assertTrue(driver.texts(pages[2].view).toString(), driver.texts(pages[2].view).containsAll(listOf("房主", "来玩呀")))
        // The expected badge is the sum of every count in the unread-count answer's data object,
        // and the third tab's badge must show that sum as text.
        val unread = backend.call(me.token, "app/api/message/getSysMsgNoReadCount/v1_0_0", null).getAsJsonObject("data")
            .entrySet().sumOf { it.value.asInt }
        assertEquals(unread.toString(), tabs.getTabAt(2)!!.customView!!.findViewById<TextView>(R.id.unread_num_text_tab).text.toString())
        // The test expects this constant to be 10 after the main screen has loaded.
        assertEquals(10, Constant.SHIJIE_XIAOXI_PRICE)
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        driver.loggedIn("13800000006", "小强")
        val main = driver.launch(MainActivity::class.java)
        // The first back only shows the "press again to exit" toast; the second, 1000 ms later,
        // finishes the screen.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertTrue(driver.lastToast()!!.startsWith(main.getString(R.string.zaici_dianji_tuichu_str)))
        driver.advance(1000)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /**
     * Overwrites the first row of the version table, so every later version check by the app reads
     * these values.
     */
    private fun publish(versionCode: Int, state: Int) = backend.table("common/getAPPNewVersions")[0].run {
        addProperty("versionCode", versionCode)
        addProperty("state", state)
        addProperty("content", "修复了若干问题")
        addProperty("downloadUrl", backend.apiUrl() + "download/app.apk")
    }

    @Test
    fun aNewerVersionOffersTheUpdateAndTheDownload() {
        // A versionCode of 2 with state 0 must offer the update dialog, whose title carries "V2"
        // and whose text carries the content.
        publish(2, 0)
        val main = driver.launch(MainActivity::class.java)
        driver.settle(1500)
        val dialog = driver.dialogs(main).filterIsInstance<UpdateAppTipDialogFragment>().single()
        assertTrue(texts(dialog).containsAll(listOf("新版本V2邀您体验", "修复了若干问题")))
        driver.click(dialog.requireView().findViewById(R.id.dialog_id_to_browser))
        // The download button hands the URL to an ACTION_VIEW intent rather than downloading
        // inside the app.
        val open = shadowOf(driver.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(backend.apiUrl() + "download/app.apk", open.dataString)
    }

    @Test
    fun theSameVersionAsksNothing() {
        // A versionCode of 0 with state 1 must open no update dialog.
        publish(0, 1)
        val main = driver.launch(MainActivity::class.java)
        driver.settle(1500)
        assertTrue(driver.dialogs(main).none { it is UpdateAppTipDialogFragment })
    }

    @Test
    fun anExpiredTokenLogsOutAndOpensTheLoginScreen() {
        driver.loggedIn("13800000007", "小芳")
        // Every answer on this route becomes status 401; the main screen's call to it must clear
        // the token and open the login screen.
        backend.answerStatus("worldChat/getSendWorldMsgMasonryPrice", 401, "登录已失效，请重新登录", null)
        driver.launch(MainActivity::class.java)
        driver.settle(1500)
        assertEquals("", getToken(driver.app))
        val login = driver.follow()
        assertTrue(login is LoginLayoutTaskActivity)
        // The login screen must start with FLAG_ACTIVITY_CLEAR_TASK set among its flags, so it
        // replaces the task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun aLoginElsewhereAsksAndLeadsToResettingThePassword() {
        val phone = "13800000008"
        driver.loggedIn(phone, "小军")
        val main = driver.launch(MainActivity::class.java) as MainActivity
        // The socket service is started by hand so the push about the second login can reach this
        // screen.
        main.startWebSocketService()
        driver.settle(1500)
        backend.call(null, "app/api/common/sendSmsCode/v1_0_0", json("phone" to phone, "smsType" to "1"))
        // A second login with the same phone, made straight through the API with the SMS code, is
        // what triggers the tip on the first session.
        backend.call(null, "app/auth/toLogin/v1_0_0", json("phone" to phone, "loginCode" to backend.smsCode(phone), "loginType" to "1"))
        driver.settle(1500)
        val tip = driver.dialogs(main).filterIsInstance<AppTipDialogFragment>().single()
        assertTrue(texts(tip).contains("登录提示"))
        driver.click(tip.requireView().findViewById(R.id.confirm_text))
        assertTrue(driver.follow() is LoginLayoutTaskActivity)
        // Confirming the tip opens the login screen and then LoginDealActivity on top of it, in
        // that order.
        assertTrue(driver.follow() is LoginDealActivity)
    }

    @Test
    fun anUnverifiedAccountIsAskedToVerifyItsRealName() {
        driver.loggedIn("13800000009", "小雨")
        // Status 504 on the version check must open the real-name tip, whose confirm button leads
        // to UploadInfoActivity.
        backend.answerStatus("common/getAPPNewVersions", 504, "请先完成实名认证", null)
        val main = driver.launch(MainActivity::class.java)
        driver.settle(1500)
        val tip = driver.dialogs(main).filterIsInstance<AppTipDialogFragment>().single()
        assertTrue(texts(tip).contains("请先完成实名认证"))
        driver.click(tip.requireView().findViewById(R.id.confirm_text))
        assertTrue(driver.follow() is UploadInfoActivity)
    }

    @Test
    fun aBannedAccountIsToldWhyAndUntilWhenThenLoggedOut() {
        driver.loggedIn("13800000010", "小雪")
        // Status 998 carries the ban end time and cause in its data; both must appear in the ban
        // dialog, and confirming it clears the token.
        backend.answerStatus("cp/getVindicateConfigInfo", 998, "账号已被封禁",
            "{\"bannedEndTime\":\"2030-01-01 00:00:00\",\"bannedCause\":\"恶意刷屏\"}")
        val main = driver.launch(MainActivity::class.java)
        driver.settle(1500)
        val ban = driver.dialogs(main).filterIsInstance<LocationTipDialogFragment>().single()
        val text = texts(ban).joinToString()
        assertTrue(text, text.contains("恶意刷屏") && text.contains("2030-01-01 00:00:00"))
        driver.click(ban.requireView().findViewById(R.id.confirm_text))
        assertEquals("", getToken(driver.app))
        assertTrue(driver.follow() is LoginLayoutTaskActivity)
    }

    @Test
    fun pushesFromTheGlobalSocketFloatOverTheScreenInFront() {
        val me = driver.loggedIn("13800000011", "小静")
        val suitor = driver.newUser("13800000012", "小杰")
        // Gives the second user the balances that the CP request and the red packet below spend.
        backend.user(suitor.userId).addProperty("masonryBalance", 1000)
        backend.user(suitor.userId).addProperty("goldBarBalance", 100)
        val main = driver.launch(MainActivity::class.java) as MainActivity
        main.startWebSocketService()
        driver.settle(1500)
        backend.call(suitor.token, "app/api/cp/applyAddFriend/v1_0_0", json("toUserId" to me.userId, "cpConfigId" to 1))
        val apply = backend.table("rel").last { it.has("apply") }
        // Accepting the request with status 1 makes the pair a CP, which the socket pushes to the
        // logged-in user.
        backend.call(me.token, "app/api/cp/handleMakeProposal/v1_0_0", json("applyId" to apply.get("id").asInt, "status" to 1))
        val roomId = backend.call(suitor.token, "app/api/chatRoom/createChatRoom/v1_0_0", json("name" to "红包房")).get("data").asString
        backend.call(suitor.token, "app/api/chatRoom/sendRedPacket/v1_0_0", json("chatRoomId" to roomId, "redPacketConfigId" to "51"))
        driver.settle(1500)
        // Floating pushes are added through the activity's window manager rather than as dialogs,
        // so the test reads that manager's shadow.
        val floats = Shadow.extract<ShadowWindowManagerImpl>(main.windowManager).views
        assertTrue(floats.toString(), floats.any { it is FloatCpViewLayout } && floats.any { it is FloatHongbaoViewLayout })
        assertEquals("恭喜小杰和小静组成CP~", floats.filterIsInstance<FloatCpViewLayout>().single().floatContentText.text.toString())
    }
}
