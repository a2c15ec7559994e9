/*
 * Runs BaseRequestUtil.requestApiString against a local HttpServer reached through the
 * wukong.api.url system property. The server logs each request URI with its token header, then
 * replies with answerCode and answer. RecordingActivity records what its observer receives. The
 * tests check that the token is sent, that a success body's data reaches next, and that a 500
 * body's msg reaches error.
 */
package hzy.app.networklibrary.base

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import hzy.app.networklibrary.util.token
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class BaseRequestUtilTest {

    private val activity = Robolectric.buildActivity(RecordingActivity::class.java).setup().get()
    private val seen = ArrayList<String>()
    private var answerCode = 200
    private var answer = ""
    /**
     * Port 0 lets the system pick a free port, read back when the property is set.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            seen.add("${exchange.requestURI} token=${exchange.requestHeaders.getFirst(HttpClient.TOKEY_KEY)}")
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(answerCode, bytes.size.toLong())
            exchange.responseBody.write(bytes)
            exchange.close()
        }
        start()
    }

    init {
        // Points requests at the local server's chosen port.
        System.setProperty("wukong.api.url", "http://127.0.0.1:${server.address.port}/")
        // Expected to come back as the token header value "token-1".
        activity.token = "token-1"
    }

    @After
    fun tearDown() {
        server.stop(0)
        // Cleared so later tests do not see this test's URL.
        System.clearProperty("wukong.api.url")
    }

    private fun requestXieyi() {
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().getXieyi(17), activity, activity, activity.observer())
        // Polls for up to 10 seconds: idling the main looper delivers callbacks posted from the
        // network thread, and the sleep gives that thread time.
        val end = System.currentTimeMillis() + 10_000
        while (activity.calls.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun requestCarriesTheTokenAndTheAnswerReachesNext() {
        answer = """{"status":200,"msg":null,"data":"协议内容","total":0}"""
        requestXieyi()
        // The type argument 17 appears as the type query parameter.
        assertEquals(listOf("/app/api/common/getHtmlContentByType/v1_0_0?type=17 token=token-1"), seen)
        assertEquals(listOf("next:协议内容"), activity.calls)
    }

    @Test
    fun httpErrorBodyMessageReachesError() {
        // An HTTP 500 with a JSON body; its msg text is what error should receive.
        answerCode = 500
        answer = """{"status":500,"msg":"系统繁忙"}"""
        requestXieyi()
        assertEquals(listOf("error:系统繁忙"), activity.calls)
    }
}
