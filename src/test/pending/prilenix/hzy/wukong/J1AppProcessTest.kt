package prilenix.hzy.wukong

import com.google.gson.Gson
import hzy.app.networklibrary.base.CrashHandler
import hzy.app.networklibrary.util.setFirstResumeApp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.websocket.event.WebSocketAllEvent
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class J1AppProcessTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)
    private val pushes = ArrayList<String>()
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Subscribe
    fun onPush(event: WebSocketAllEvent) {
        pushes.add(event.message)
    }

    @After
    fun tearDown() {
        (driver.app as App).webSocketUtil?.closeConnect()
        EventBus.getDefault().unregister(this)
        backend.stop()
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    @Test
    fun theAppInitsAfterConsentAndItsSocketCarriesPushes() {
        val app = driver.app as App
        app.setFirstResumeApp()
        app.init()
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)

        val me = driver.loggedIn("13800000001", "小明")
        val friend = driver.newUser("13800000002", "小红")
        EventBus.getDefault().register(this)
        app.startWebSocketService()
        driver.settle(1500)
        backend.call(friend.token, "app/api/message/sendMsg/v1_0_0",
            Gson().toJson(mapOf("receiveUserId" to me.userId, "content" to "你好", "msgType" to 1)))
        driver.settle(1500)
        assertTrue(pushes.toString(), pushes.any { it.contains("\"pushType\":1") && it.contains("你好") })
    }
}
