package prilenix.hzy.wukong

import android.content.Intent
import com.google.gson.Gson
import hzy.app.networklibrary.util.getToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.login.LoginDealActivity
import prilenix.hzy.wukong.login.LoginLayoutTaskActivity
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class J6TokenExpiryTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() {
        (driver.app as App).webSocketUtil?.closeConnect()
        backend.stop()
    }

    @Test
    fun anExpiredTokenLogsOutAndOpensTheLoginScreen() {
        val me = driver.loggedIn("13800000007", "小芳")
        backend.answerStatus("worldChat/getSendWorldMsgMasonryPrice", 401, "登录已失效，请重新登录", null)
        driver.launch(MainActivity::class.java)
        driver.settle(1500)
        assertEquals("", getToken(driver.app))
        assertEquals(401, backend.call(me.token, "app/api/user/getPresentUserInfo/v1_0_0", null).get("status").asInt)
        val login = driver.follow()
        assertTrue(login is LoginLayoutTaskActivity)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun aLoginElsewhereAsksAndLeadsToResettingThePassword() {
        val phone = "13800000008"
        driver.loggedIn(phone, "小军")
        val main = driver.launch(MainActivity::class.java) as MainActivity
        main.startWebSocketService()
        driver.settle(1500)
        backend.call(null, "app/api/common/sendSmsCode/v1_0_0", Gson().toJson(mapOf("phone" to phone, "smsType" to "1")))
        backend.call(null, "app/auth/toLogin/v1_0_0",
            Gson().toJson(mapOf("phone" to phone, "loginCode" to backend.smsCode(phone), "loginType" to "1")))
        driver.settle(1500)
        val tip = driver.dialogs(main).filterIsInstance<AppTipDialogFragment>().single()
        assertTrue(driver.texts(tip.dialog!!.window!!.decorView).contains("登录提示"))
        driver.click(tip.requireView().findViewById(R.id.confirm_text))
        assertTrue(driver.follow() is LoginLayoutTaskActivity)
        assertTrue(driver.follow() is LoginDealActivity)
    }
}
