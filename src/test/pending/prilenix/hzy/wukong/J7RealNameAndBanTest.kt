package prilenix.hzy.wukong

import hzy.app.networklibrary.util.getToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.login.LoginLayoutTaskActivity
import prilenix.hzy.wukong.main.LocationTipDialogFragment
import prilenix.hzy.wukong.mine.UploadInfoActivity
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class J7RealNameAndBanTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun anUnverifiedAccountIsAskedToVerifyItsRealName() {
        driver.loggedIn("13800000009", "小雨")
        backend.answerStatus("common/getAPPNewVersions", 504, "请先完成实名认证", null)
        val main = driver.launch(MainActivity::class.java)
        driver.settle(1500)
        val tip = driver.dialogs(main).filterIsInstance<AppTipDialogFragment>().single()
        assertTrue(driver.texts(tip.dialog!!.window!!.decorView).contains("请先完成实名认证"))
        driver.click(tip.requireView().findViewById(R.id.confirm_text))
        assertTrue(driver.follow() is UploadInfoActivity)
    }

    @Test
    fun aBannedAccountIsToldWhyAndUntilWhenThenLoggedOut() {
        driver.loggedIn("13800000010", "小雪")
        backend.answerStatus("cp/getVindicateConfigInfo", 998, "账号已被封禁",
            "{\"bannedEndTime\":\"2030-01-01 00:00:00\",\"bannedCause\":\"恶意刷屏\"}")
        val main = driver.launch(MainActivity::class.java)
        driver.settle(1500)
        val ban = driver.dialogs(main).filterIsInstance<LocationTipDialogFragment>().single()
        val text = driver.texts(ban.dialog!!.window!!.decorView).joinToString()
        assertTrue(text, text.contains("恶意刷屏") && text.contains("2030-01-01 00:00:00"))
        driver.click(ban.requireView().findViewById(R.id.confirm_text))
        assertEquals("", getToken(driver.app))
        assertTrue(driver.follow() is LoginLayoutTaskActivity)
    }
}
