package prilenix.hzy.wukong.chatroom

import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.ui.hongbao.HongBaoSendActivity

/** Issue 17: red packets in a voice chat room. */
@RunWith(RobolectricTestRunner::class)
class RoomRedPacketJobsTest : RoomJobs() {

    private fun packets() = backend.table("redPacket")

    @Test
    fun j62_sendARedPacketInTheRoom() {
        val me = openRoom()!!
        backend.user(me.userId).addProperty("masonryBalance", 1000)
        val room = enter()
        driver.click(room.findViewById(R.id.hongbao_img))
        driver.settle(1000)
        driver.click(topDialog(room).findViewById(R.id.dialog_id_confirm))
        val send = driver.follow()
        assertTrue(send is HongBaoSendActivity)
        driver.settle(500)
        driver.click(send.findViewById(R.id.llSendHongBao))
        driver.settle(1000)
        assertEquals(me.userId, packets().single().get("sendUserId").asInt)
        assertEquals(roomId, packets().single().get("chatRoomId").asInt)
        assertEquals(501.0, backend.user(me.userId).get("masonryBalance").asDouble, 0.01)
    }

    @Test
    fun j62_noRedPacketWithoutBalance() {
        openRoom()
        val room = enter()
        driver.click(room.findViewById(R.id.hongbao_img))
        driver.settle(1000)
        driver.click(topDialog(room).findViewById(R.id.dialog_id_confirm))
        val send = driver.follow()
        driver.settle(500)
        driver.click(send.findViewById(R.id.llSendHongBao))
        driver.settle(1000)
        assertTrue(packets().isEmpty())
        assertEquals("余额不足", driver.lastToast())
    }

    @Test
    fun j64_aRedPacketRainStartsInTheRoom() {
        openRoom()
        backend.user(owner.userId).addProperty("masonryBalance", 600)
        val room = enter()
        api(owner.token, "chatRoom/sendRedPacket", "chatRoomId" to "$roomId", "redPacketConfigId" to "52")
        driver.settle(1500)
        val content = room.findViewById<ViewGroup>(android.R.id.content)
        assertTrue((0 until content.childCount).any { content.getChildAt(it) is TextureView })
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.view_temp_hongbaoyu).visibility)
    }
}
