/*
 * Robolectric tests for app parts outside any single flow: dialogs opened from their own factory
 * methods, QR decoding from an album picture, the crash handler, the skill-level test screen and
 * the DLNA renderer service. Each test drives the app through an AppDriver wired to its own
 * BackendStandin. The dialog tests share shown(), which opens the main screen first and shows the
 * dialog over it. tearDown undoes what single tests change globally: it stops the driver, ends the
 * EventBus registration and restores the uncaught-exception handler, so none of this leaks into
 * the next test.
 */
package prilenix.hzy.wukong

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.getToken
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.MySVGAImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.base.TempFragment
import prilenix.hzy.wukong.common.SplashActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.AppShareDialogFragment_v2
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.MyTipsDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.dmr.AvTransportControl
import prilenix.hzy.wukong.dmr.DLNARendererService
import prilenix.hzy.wukong.login.LoginLayoutTaskActivity
import prilenix.hzy.wukong.main.QingshaonianTipDialogFragment
import prilenix.hzy.wukong.mine.XitongGonggaoTipDialogFragment
import prilenix.hzy.wukong.qrcode.MyCodeCaptureActivity
import prilenix.hzy.wukong.test.TestActivity
import standin.backend.BackendStandin
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MiscJobsTest {
    /**
     * JUnit builds a new instance for every test, so each test starts its own backend and driver
     * here.
     */
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)
    /**
     * Captured when the instance is built, before any test body runs, so tearDown can put it back
     * after the crash test runs App.init().
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * Filled only by onCast; only the renderer test registers this instance on EventBus, so the
     * list stays empty in every other test.
     */
    private val castUris = ArrayList<String?>()

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        driver.stop()
    }

    @Subscribe
    fun onCast(event: AvTransportControl.DLNAInfoEvent) {
        castUris.add(event.uri)
    }

    /** A dialog nothing in the app opens, shown over the main screen as its own code allows. */
    private fun <T : androidx.fragment.app.DialogFragment> shown(dialog: T): View {
        val main = driver.launch(MainActivity::class.java) as FragmentActivity
        dialog.show(main.supportFragmentManager, "tip")
        // The show transaction and the dialog window exist only after the looper runs, and dialog
        // would still be null without this settle.
        driver.settle(300)
        // The window's decor view holds the dialog's whole view tree, so the lookups and
        // driver.texts cover every visible text.
        return dialog.dialog!!.window!!.decorView
    }

    @Test
    fun sharePanelHandsThePickedAppToItsCaller() {
        driver.loggedIn("分享面板")
        val picked = ArrayList<Int>()
        val panel = AppShareDialogFragment_v2.newInstance(info = DataInfoBean()).apply {
            mOnDismissListener = object : MyBaseBottomDialog2.OnDismissListener {
                override fun onConfirmClick(type: Int) { picked.add(type) }
            }
        }
        val list = shown(panel).findViewById<RecyclerView>(R.id.recycler_view)
        // single() requires each of the four rows to hold exactly one text and fails on a row with
        // none or several.
        assertEquals(listOf("微信", "朋友圈", "QQ", "QQ空间"), (0..3).map { driver.texts(driver.row(list, it)).single() })
        // Worked case: tapping the third row (index 2) must report type 4, so the row position and
        // the type passed to onConfirmClick are not the same number.
        driver.click(driver.row(list, 2))
        assertEquals(listOf(4), picked)
        // Either outcome counts as closed: the dialog reference is cleared, or it still exists but
        // is hidden.
        assertTrue(panel.dialog == null || !panel.dialog!!.isShowing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun scanAQrCodeFromAnAlbumPicture() {
        val scan = driver.launch(MyCodeCaptureActivity::class.java)
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The header's fabiaoText starts the album picker; its intent is read next so the test can
        // answer it.
        driver.click(scan.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText)
        val pick = shadowOf(scan).nextStartedActivityForResult
        // Each module of the 300×300 matrix becomes one pixel: true is drawn black and false
        // white.
        val matrix = QRCodeWriter().encode("悟空 ID:10086", BarcodeFormat.QR_CODE, 300, 300, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        val qr = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 300) qr.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val png = File(driver.app.cacheDir, "qr.png").apply { outputStream().use { qr.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The picked picture comes back as a file URI under the cache directory, as a gallery
        // result with RESULT_OK would.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        driver.settle(1500)
        // Decoding succeeded only if the scanner closes with RESULT_OK and returns the encoded
        // text unchanged in the "content" extra.
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals("悟空 ID:10086", shadowOf(scan).resultIntent.getStringExtra("content"))
    }

    @Test
    fun youthModeTipCanOnlyBeAnsweredWhenNotCancellable() {
        driver.loggedIn("青少年")
        var confirmed = 0
        val tip = QingshaonianTipDialogFragment.newInstance(isCancel = false).apply {
            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick() { confirmed++ }
            }
        }
        val view = shown(tip)
        assertTrue(driver.texts(view).toString(), driver.texts(view).any { it.startsWith("为呵护未成年人健康成长") })
        // With isCancel = false the back key must leave the dialog open; only the confirm button
        // closes it.
        tip.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(tip.dialog!!.isShowing)
        driver.click(view.findViewById(R.id.confirm_text))
        // Exactly one confirm callback is expected from one tap.
        assertEquals(1, confirmed)
        assertTrue(tip.dialog == null || !tip.dialog!!.isShowing)
    }

    @Test
    fun systemAnnouncementPopUp() {
        driver.loggedIn("公告")
        val notice = XitongGonggaoTipDialogFragment.newInstance("今晚零点停服维护一小时")
        val view = shown(notice)
        // Both the button label and the notice text, in this order, are the only texts the dialog
        // shows.
        assertEquals(listOf("我知道了", "今晚零点停服维护一小时"), driver.texts(view))
        driver.click(view.findViewById(R.id.dialog_id_confirm))
        assertTrue(notice.dialog == null || !notice.dialog!!.isShowing)
    }

    @Test
    fun placeholderPageLogsOutAndTipsDialogShowsItsText() {
        driver.loggedIn("占位")
        val intent = Intent(driver.app, ViewPagerListActivity::class.java)
            .putExtra("showType", ViewPagerListActivity.SHOW_TYPE_PINGBI_LIST).putExtra("title", "屏蔽列表")
        val screen = driver.launch(ViewPagerListActivity::class.java, intent) as FragmentActivity
        driver.settle()
        // The text is passed straight to the constructor rather than through arguments, which the
        // recreation test below checks.
        val rules = MyTipsDialogFragment("活动规则：每日签到领金币")
        rules.show(screen.supportFragmentManager, "rules")
        driver.settle(300)
        assertTrue(driver.texts(rules.dialog!!.window!!.decorView).contains("活动规则：每日签到领金币"))
        rules.dismiss()
        // The list page holds exactly one TempFragment; its text view must read "页面", and tapping
        // it asks whether to log out.
        val page = screen.supportFragmentManager.fragments.filterIsInstance<TempFragment>().single()
        driver.click(page.requireView().findViewById<TextView>(R.id.temp_text).also { assertEquals("页面", it.text.toString()) })
        val ask = driver.dialogs(screen).filterIsInstance<AppTipDialogFragment>().single()
        assertTrue(driver.texts(ask.requireView()).contains("确定退出当前账号吗？"))
        driver.click(ask.requireView().findViewById(R.id.confirm_text))
        driver.settle()
        // Confirming the logout empties the stored token and opens the login screen.
        assertEquals("", getToken(driver.app))
        assertTrue(driver.follow() is LoginLayoutTaskActivity)
    }

    @Test
    fun theTipsDialogKeepsItsTextWhenTheScreenIsRecreated() {
        driver.loggedIn("占位")
        val intent = Intent(driver.app, ViewPagerListActivity::class.java)
            .putExtra("showType", ViewPagerListActivity.SHOW_TYPE_PINGBI_LIST).putExtra("title", "屏蔽列表")
        // Built with Robolectric's controller rather than driver.launch, so the test can call
        // recreate() on it.
        val screen = Robolectric.buildActivity(ViewPagerListActivity::class.java, intent).setup()
        MyTipsDialogFragment("活动规则：每日签到领金币").show(screen.get().supportFragmentManager, "rules")
        driver.settle(300)
        // recreate() destroys the activity and builds a new one; the dialog comes back under the
        // tag "rules", and its text must survive this.
        screen.recreate()
        driver.settle(300)
        val rules = screen.get().supportFragmentManager.findFragmentByTag("rules") as MyTipsDialogFragment
        assertTrue(driver.texts(rules.dialog!!.window!!.decorView).contains("活动规则：每日签到领金币"))
    }

    @Test
    fun testScreenPlaysTheTwelveSkillLevels() {
        val screen = driver.launch(TestActivity::class.java)
        driver.settle(300)
        // Builds view ids from their resource names; for example n = 3 and part "svga" look up
        // id_ji_neng_deng_ji_level_3_svga, and a missing name gives id 0, so findViewById returns
        // null and the test fails.
        val id = { n: Int, part: String -> screen.resources.getIdentifier("id_ji_neng_deng_ji_level_${n}_$part", "id", screen.packageName) }
        for (n in 1..12) {
            val svga = screen.findViewById<MySVGAImageView>(id(n, "svga"))
            // A non-null videoItem means the SVGA animation for that level was loaded, not just
            // that the view is visible.
            assertTrue("level $n", svga.visibility == View.VISIBLE && svga.videoItem != null)
            assertEquals(View.GONE, screen.findViewById<View>(id(n, "fg")).visibility)
            assertEquals(View.GONE, screen.findViewById<View>(id(n, "bg")).visibility)
        }
    }

    @Test
    fun aCrashIsLoggedUploadedAndTheAppRestarts() {
        val me = driver.loggedIn("崩溃")
        (driver.app as App).init()
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("测试崩溃"))
        driver.settle(500)
        //the crash toast's own looper thread never ends; left running, its delayed cancel would fire in a later test's setup
        ShadowLooper.getAllLoopers().filter { it != Looper.getMainLooper() }.forEach { it.quitSafely() }
        //Robolectric's toast list is not thread-safe: the crash toast's thread may itself crash and log once more
        val log = backend.table("common/submitLog").single { it.get("content").asString.contains("IllegalStateException: 测试崩溃") }
        // The uploaded log must carry the id of the user who was logged in when the crash
        // happened.
        assertEquals("${me.userId}", log.get("userId").asString)
        val restart = shadowOf(driver.app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // The app restarts from SplashActivity with isRecreate set to true.
        assertTrue(restart.getBooleanExtra("isRecreate", false))
        //the crashed process ends, so the restarted screen gets a fresh main thread
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }

    @Test
    fun theRendererPostsTheCastUriAndStopsWithTheMineTab() {
        EventBus.getDefault().register(this)
        // The service is created by Robolectric and used through its AvTransportControl interface,
        // with no network renderer involved.
        val renderer: AvTransportControl = Robolectric.buildService(DLNARendererService::class.java).create().get()
        renderer.setAVTransportURI("http://192.168.1.8:8080/movie.mp4", "<DIDL-Lite/>")
        assertEquals(listOf("http://192.168.1.8:8080/movie.mp4"), castUris)
        driver.loggedIn("投屏")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        driver.settle()
        // Index 3 is the fourth tab, which StartJobsTest expects to hold MineFragment.
        main.get().findViewById<hzy.app.networklibrary.view.xtablayout.XTabLayout>(R.id.tab_layout_main_act).getTabAt(3)!!.select()
        driver.settle(500)
        // Finishing and then pausing the main screen must stop DLNARendererService; the stop is
        // recorded on the application's shadow.
        main.get().finish()
        main.pause()
        assertEquals(DLNARendererService::class.java.name, shadowOf(driver.app).nextStoppedService.component!!.className)
    }
}
