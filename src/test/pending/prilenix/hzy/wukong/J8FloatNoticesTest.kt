package prilenix.hzy.wukong

import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.chatroom.FloatCpUtil
import prilenix.hzy.wukong.chatroom.FloatCpViewLayout
import prilenix.hzy.wukong.chatroom.FloatHongbaoViewLayout
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class J8FloatNoticesTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() {
        (driver.app as App).webSocketUtil?.closeConnect()
        backend.stop()
    }

    @Test
    fun pushesFromTheGlobalSocketFloatOverTheScreenInFront() {
        val me = driver.loggedIn("13800000011", "小静")
        val suitor = driver.newUser("13800000012", "小杰")
        backend.user(suitor.userId).addProperty("masonryBalance", 1000)
        val main = driver.launch(MainActivity::class.java) as MainActivity
        main.startWebSocketService()
        driver.settle(1500)

        backend.call(suitor.token, "app/api/cp/toVindicate/v1_0_0", Gson().toJson(mapOf("toUserId" to me.userId, "content" to "做我CP吧")))
        val roomId = backend.call(suitor.token, "app/api/chatRoom/createChatRoom/v1_0_0", Gson().toJson(mapOf("name" to "红包房")))
            .get("data").asString
        backend.call(suitor.token, "app/api/chatRoom/sendRedPacket/v1_0_0", Gson().toJson(mapOf("chatRoomId" to roomId, "redPacketConfigId" to "51")))
        driver.settle(1500)

        assertEquals(me.userId, FloatCpUtil.chatInfo!!.details.toUserId)
        val floats = Shadow.extract<ShadowWindowManagerImpl>(main.windowManager).views
        assertTrue(floats.toString(), floats.any { it is FloatCpViewLayout } && floats.any { it is FloatHongbaoViewLayout })
    }
}
