/*
 * Runs App's own startup and its WebSocket link against the backend started by BackendStandin.
 * Users are created by SMS-code login through backend.call. The token and user id are written onto
 * the app before the socket service starts. One test checks that init installs CrashHandler and
 * that a message sent by another user arrives as a WebSocketAllEvent. The other checks that a link
 * reopened after a pause keeps the same client through its first heartbeat. The app object and the
 * default EventBus are process-wide, so tearDown undoes what each test changed.
 */
package prilenix.hzy.wukong

import android.os.Looper
import hzy.app.networklibrary.base.CrashHandler
import hzy.app.networklibrary.util.setFirstResumeApp
import hzy.app.networklibrary.util.setHasBaseInfo
import hzy.app.networklibrary.util.setUserId
import hzy.app.networklibrary.util.token
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.websocket.event.WebSocketAllEvent
import java.time.Duration
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class J1AppProcessTest {
    /**
     * A new backend is started for each test instance and stopped in tearDown.
     */
    private val backend = BackendStandin.start()
    private val app = RuntimeEnvironment.getApplication() as App
    private val pushes = ArrayList<String>()
    /**
     * Saved before init() replaces it with CrashHandler, so tearDown can restore it for later
     * tests in the same JVM.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * EventBus calls this for each WebSocketAllEvent while the test is registered, and the raw
     * message text is kept.
     */
    @Subscribe
    fun onPush(event: WebSocketAllEvent) {
        pushes.add(event.message)
    }

    @After
    fun tearDown() {
        // The socket is closed before the backend stops. Unregistering keeps this instance from
        // receiving events in later tests.
        app.webSocketUtil?.closeConnect()
        EventBus.getDefault().unregister(this)
        backend.stop()
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    /**
     * Requests an SMS code, reads it back from the backend and logs in with loginType 1. Returns
     * the new user's id and token.
     */
    private fun login(phone: String): Pair<Int, String> {
        backend.call(null, "app/api/common/sendSmsCode/v1_0_0", json("phone" to phone, "smsType" to "1"))
        val data = backend.call(null, "app/auth/toLogin/v1_0_0",
            json("phone" to phone, "loginCode" to backend.smsCode(phone), "loginType" to "1")).getAsJsonObject("data")
        return data.get("userId").asInt to data.get("token").asString
    }

    /**
     * Real sleeps give the backend and socket threads time to answer, while each 20 ms idle
     * advances the main looper's clock by the same amount.
     */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))//the app's clock runs with the real one, so its heartbeat ticks
        }
    }

    @Test
    fun theAppInitsOnConsentAndItsSocketCarriesPushes() {
        // setFirstResumeApp is called before init(). The next line expects init() to have made
        // CrashHandler the default handler.
        app.setFirstResumeApp()
        app.init()
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)

        val (me, myToken) = login("13800000001")
        val (_, friendToken) = login("13800000002")
        // The session is stored on the app before startWebSocketService, so the link opens for
        // this user.
        app.token = myToken
        app.setUserId(me)
        app.setHasBaseInfo(1)
        // Registered before the socket starts, so a push arriving during the first settle is not
        // missed.
        EventBus.getDefault().register(this)
        app.startWebSocketService()
        settle(1500)
        // The second user sends a text message (msgType 1) to the first user. The backend should
        // push it over the first user's socket.
        backend.call(friendToken, "app/api/message/sendMsg/v1_0_0",
            json("receiveUserId" to me, "content" to "你好", "msgType" to 1))
        settle(1500)
        // A matching push carries pushType 1 and the content. On failure, the message shows every
        // push received.
        assertTrue(pushes.toString(), pushes.any { it.contains("\"pushType\":1") && it.contains("你好") })
    }

    @Test
    fun aLinkOpenedAgainAfterAPauseIsKeptAtItsFirstHeartbeat() {
        val (me, myToken) = login("13800000003")
        app.token = myToken
        app.setUserId(me)
        app.setHasBaseInfo(1)
        app.startWebSocketService()
        settle(3000)//a heartbeat goes out and is answered
        app.webSocketUtil.closeConnect()
        Thread.sleep(5500)//longer than a link may stay silent
        // The link is reopened after the pause, and the client object it uses is captured for
        // comparison.
        app.webSocketUtil.startWebSocket()
        val link = app.webSocketUtil.client
        settle(3000)
        // After a heartbeat cycle, the link must still be the same client object, not a
        // replacement, and it must still be open.
        assertSame(link, app.webSocketUtil.client)
        assertTrue(link.isOpen)
    }

}
