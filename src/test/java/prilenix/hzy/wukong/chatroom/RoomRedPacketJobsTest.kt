/*
 * Tests red packets and red packet rain in a room against the fake backend's redPacket table and
 * user balances. Packets are sent both through the UI and straight through api(). The rain is a
 * TextureView added to the activity's content root. surfaced() calls that view's surface listener
 * by hand and waits for the rain's own thread, and tapAll() then sweeps touch events over it.
 * Sending is paid from goldBarBalance, while caught amounts land in masonryBalance.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.graphics.SurfaceTexture
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.InputContentDialogFragment
import prilenix.hzy.wukong.ui.hongbao.HongBaoSendActivity
import prilenix.hzy.wukong.ui.hongbao.HongbaoDialogFragment
import prilenix.hzy.wukong.ui.hongbao.HongbaoListSendYuDialogFragment

/** Red packets in a voice chat room. */
@RunWith(RobolectricTestRunner::class)
class RoomRedPacketJobsTest : RoomJobs() {

    private fun packets() = backend.table("redPacket")

    @Test
    fun sendARedPacketInTheRoom() {
        val me = openRoom()!!
        backend.user(me.userId).addProperty("goldBarBalance", 1000)
        val room = enter()
        driver.click(room.findViewById(R.id.hongbao_img))
        driver.settle(1000)
        // Confirming the intro dialog starts the send page.
        driver.click(topDialog(room).findViewById(R.id.dialog_id_confirm))
        val send = driver.follow()
        assertTrue(send is HongBaoSendActivity)
        driver.settle(500)
        // The page shows the 1000 gold bar balance as the amount remaining.
        assertEquals("1000", send.findViewById<TextView>(R.id.shengyu_zizuan_text).text.toString())
        driver.click(send.findViewById(R.id.llSendHongBao))
        driver.settle(1000)
        assertEquals(me.userId, packets().single().get("sendUserId").asInt)
        assertEquals(roomId, packets().single().get("chatRoomId").asInt)
        // The balance drops from 1000 to 501, so the default packet costs 499.
        assertEquals(501.0, backend.user(me.userId).get("goldBarBalance").asDouble, 0.01)
    }

    @Test
    fun noRedPacketWithoutBalance() {
        backend.user(openRoom()!!.userId).addProperty("masonryBalance", 600)//diamonds, but no 紫钻
        val room = enter()
        driver.click(room.findViewById(R.id.hongbao_img))
        driver.settle(1000)
        driver.click(topDialog(room).findViewById(R.id.dialog_id_confirm))
        val send = driver.follow()
        driver.settle(500)
        // Only goldBarBalance counts, so the page shows 0, and sending toasts 余额不足 with no packet
        // stored.
        assertEquals("0", send.findViewById<TextView>(R.id.shengyu_zizuan_text).text.toString())
        driver.click(send.findViewById(R.id.llSendHongBao))
        driver.settle(1000)
        assertTrue(packets().isEmpty())
        assertEquals("余额不足", driver.lastToast())
    }

    @Test
    fun aRedPacketRainStartsInTheRoom() {
        openRoom()
        backend.user(owner.userId).addProperty("goldBarBalance", 600)
        val room = enter()
        // The owner sends while the viewer is already in the room, so the rain must arrive live
        // and view_temp_hongbaoyu must show.
        api(owner.token, "chatRoom/sendRedPacket", "chatRoomId" to "$roomId", "redPacketConfigId" to "52")
        driver.settle(1500)
        val content = room.findViewById<ViewGroup>(android.R.id.content)
        assertTrue((0 until content.childCount).any { content.getChildAt(it) is TextureView })
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.view_temp_hongbaoyu).visibility)
    }

    /**
     * Returns the first TextureView among the content root's direct children, or null once the
     * rain is gone.
     */
    private fun rainView(room: Activity): TextureView? {
        val content = room.findViewById<ViewGroup>(android.R.id.content)
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<TextureView>().firstOrNull()
    }

    /**
     * Tops the owner up to 600, sends a config-52 packet, and returns its id from
     * data.details.redPacketId.
     */
    private fun sendRain(): Int {
        backend.user(owner.userId).addProperty("goldBarBalance", 600)
        return api(owner.token, "chatRoom/sendRedPacket", "chatRoomId" to "$roomId", "redPacketConfigId" to "52")
            .getAsJsonObject("data").getAsJsonObject("details").get("redPacketId").asInt
    }

    /** Robolectric draws no TextureView, so the test hands the rain the surface a shown window would. */
    private fun surfaced(room: Activity): TextureView {
        val rain = rainView(room)!!
        // SurfaceTexture(0) is handed over with the view's current size.
        rain.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), rain.width, rain.height)
        Thread.sleep(300)//the rain's thread wakes and lays out its packets
        return rain
    }

    /** Taps all over the rain, as a user catching whatever packet falls there. */
    private fun tapAll(rain: TextureView) {
        // Sends ACTION_DOWN events only, on a 20-pixel grid; the settle afterwards lets the
        // resulting requests complete.
        for (x in 0 until rain.width step 20) for (y in 0 until rain.height step 20)
            rain.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0))
        driver.settle(1500)
    }

    @Test
    fun sendARedPacketRainFromItsDialog() {
        val me = openRoom()!!
        val room = enter() as FragmentActivity
        val dialog = HongbaoListSendYuDialogFragment.newInstance(roomId)
        dialog.show(room.supportFragmentManager, "yu")
        driver.settle(1000)
        val kinds = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Finds the row whose config has redPacketType 1; it must not be row 0, and the list must
        // reach it.
        val rain = backend.table("chatRoom/getRedPacketConfigInfo").indexOfFirst { it.get("redPacketType").asInt == 1 }
        assertTrue(rain > 0 && kinds.adapter!!.itemCount > rain)
        driver.click(driver.row(kinds, rain))
        assertEquals("所需钻石：500", dialog.requireView().findViewById<TextView>(R.id.xuyao_zizuan_text).text.toString())
        driver.click(dialog.requireView().findViewById(R.id.confirm_text_layout))
        driver.settle(1000)
        // With no balance, confirming shows a toast and stores nothing.
        assertEquals("余额不足", driver.lastToast())
        assertTrue(packets().isEmpty())
        backend.user(me.userId).addProperty("goldBarBalance", 600)
        driver.click(dialog.requireView().findViewById(R.id.confirm_text_layout))
        driver.settle(1500)
        assertEquals(listOf(1, 52), packets().single().let { listOf(it.get("redPacketType").asInt, it.get("redPacketConfigId").asInt) })
        // 600 minus the 500 shown leaves 100; the dialog is dismissed and the rain appears.
        assertEquals(100.0, backend.user(me.userId).get("goldBarBalance").asDouble, 0.01)
        assertFalse(dialog.isAdded)
        assertTrue(rainView(room) != null)
    }

    @Test
    fun catchARainPacketOnce() {
        val me = openRoom()!!
        sendRain()
        val room = enter()
        val rain = surfaced(room)
        tapAll(rain)
        // The first sweep draws once, for me only, however many taps hit packets.
        assertEquals(listOf(me.userId), packets().single().getAsJsonArray("drawn").map { it.asInt })
        val got = backend.user(me.userId).get("masonryBalance").asDouble
        assertTrue(got > 0)
        // The banner shows the caught amount formatted by AppUtil.formatPrice.
        assertEquals("获得${AppUtil.formatPrice(got)}红包", room.findViewById<TextView>(R.id.hongbao_jine_text).text.toString())
        tapAll(rain)
        assertEquals("你已经领取过这个红包了", driver.lastToast())
        // The second sweep is refused: of 20 packets, 19 remain, and my balance does not change.
        assertEquals(19, packets().single().get("residueCount").asInt)
        assertEquals(got, backend.user(me.userId).get("masonryBalance").asDouble, 0.001)
    }

    @Test
    fun theLastPacketCaughtEndsTheRain() {
        val me = openRoom()!!
        val id = sendRain()
        // Nineteen other users draw through the api, which leaves one of the 20 for me.
        repeat(19) { api(driver.newUser("抢$it").token, "chatRoom/drawDownRedPacket", "redPacketId" to "$id") }
        val room = enter()
        tapAll(surfaced(room))
        assertEquals(0, packets().single().get("residueCount").asInt)
        // Catching the last packet removes the rain view and hides view_temp_hongbaoyu.
        assertNull(rainView(room))
        assertEquals(View.GONE, room.findViewById<View>(R.id.view_temp_hongbaoyu).visibility)
        val got = AppUtil.formatPrice(backend.user(me.userId).get("masonryBalance").asDouble)
        assertEquals("获得${got}红包", room.findViewById<TextView>(R.id.hongbao_jine_text).text.toString())
    }

    @Test
    fun aRainPastItsWindowPaysNothing() {
        val me = openRoom()!!
        sendRain()
        val room = enter()
        // Moves endTime into the past after the room already has the rain, so catches fail with
        // 红包已失效 and all 20 packets remain.
        packets().single().addProperty("endTime", "2000-01-01 00:00:00")
        tapAll(surfaced(room))
        assertEquals("红包已失效", driver.lastToast())
        assertEquals(20, packets().single().get("residueCount").asInt)
        assertEquals(0.0, backend.user(me.userId).get("masonryBalance").asDouble, 0.001)
    }

    @Test
    fun theOldRedPacketDialogSetsItsCount() {
        val me = openRoom()!!
        backend.user(me.userId).addProperty("masonryBalance", 88)
        val room = enter() as FragmentActivity
        val dialog = HongbaoDialogFragment.newInstance(roomId)
        dialog.show(room.supportFragmentManager, "old")
        driver.settle(300)
        val v = dialog.requireView()
        fun count() = v.findViewById<TextView>(R.id.num_text).text.toString()
        // The balance 88 is shown and the count starts at 50; the minus button lowers it to 49.
        assertEquals(listOf("88", "50"), listOf(v.findViewById<TextView>(R.id.yue_tip_text).text.toString(), count()))
        driver.click(v.findViewById(R.id.jian_img))
        assertEquals("49", count())
        driver.click(v.findViewById(R.id.putonghongbao_text))
        // The plain type fixes the count at 1 and hides the plus button; switching to the
        // pinshouqi type shows 50 again.
        assertEquals(listOf("1", View.INVISIBLE), listOf(count(), v.findViewById<View>(R.id.jia_img).visibility))
        driver.click(v.findViewById(R.id.pinshouqi_text))
        driver.click(v.findViewById(R.id.num_text))
        // Tapping the count opens an input dialog: 0 is refused with 不能小于1 and the count stays 50,
        // then 8 is accepted.
        val input = driver.dialogs(room).filterIsInstance<InputContentDialogFragment>().single().requireView()
        driver.type(input.findViewById<EditText>(R.id.content_edit), "0")
        driver.click(input.findViewById(R.id.confirm_text))
        assertEquals(listOf("不能小于1", "50"), listOf(driver.lastToast(), count()))
        driver.type(input.findViewById<EditText>(R.id.content_edit), "8")
        driver.click(input.findViewById(R.id.confirm_text))
        assertEquals("8", count())
    }
}
