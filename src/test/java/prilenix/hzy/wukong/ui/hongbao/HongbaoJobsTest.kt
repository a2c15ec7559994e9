/*
 * Drives the chat room's red-packet screens through the UI, seeding server state first with direct
 * backend calls. room and sendPacket create rooms and packets on the server. enter opens a room
 * screen and lets it load, and openList taps the packet icon to reach the list dialog. The tests
 * check the list rows and grab states, the jump to a packet in another room after its confirmation
 * tip, and sending a packet first with no balance and then with enough.
 */
package prilenix.hzy.wukong.ui.hongbao

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.LoginInfoBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.Manifest
import prilenix.hzy.wukong.mine.HongbaoTiaozhuanTipDialogFragment
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class HongbaoJobsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own backend and
     * driver.
     */
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = backend.stop()

    /**
     * Returns the id that the backend places in the data field of its reply.
     */
    private fun room(owner: LoginInfoBean, name: String) =
        backend.call(owner.token, "app/api/chatRoom/createChatRoom/v1_0_0", json("name" to name)).get("data").asInt

    private fun sendPacket(who: LoginInfoBean, roomId: Int, configId: Int) {
        // Tops up the sender's goldBarBalance first so the send is not refused for balance;
        // sendPacketInRoom shows that a short balance is refused.
        backend.user(who.userId).addProperty("goldBarBalance", 10000)
        backend.call(who.token, "app/api/chatRoom/sendRedPacket/v1_0_0", json("chatRoomId" to "$roomId", "redPacketConfigId" to "$configId"))
    }

    private fun enter(roomId: Int): FragmentActivity {
        val act = driver.launch(ChatRoomActivity::class.java, Intent(driver.app, ChatRoomActivity::class.java)
            .putExtra("objectId", roomId).putExtra("entryType", 102)) as FragmentActivity
        // Lets the room load its data before callers look up views.
        driver.settle()
        return act
    }

    @Test
    fun roomPacketList_andGrabRules() {
        val other = driver.newUser("13800006101", "别人")
        val otherRoom = room(other, "别的房间")
        sendPacket(other, otherRoom, 13)
        val me = driver.loggedIn("13800006102", "我")
        val myRoom = room(me, "我的房间")
        sendPacket(me, myRoom, 14)
        val act = enter(myRoom)
        driver.click(act.findViewById(R.id.hongbao_img))
        driver.settle()
        val list = driver.dialogs(act).filterIsInstance<HongbaoListDialog_v2>().single()
        val rv = list.requireView().findViewById<RecyclerView>(R.id.dialog_id_recycler_view)
        // One packet was sent in another room before this user logged in, and one in the user's
        // own room, so the list is expected to hold both.
        assertEquals(2, rv.adapter!!.itemCount)
        // The row texts go into the failure message so a mismatch shows what the row held.
        assertTrue(driver.texts(driver.row(rv, 0)).toString(), driver.texts(driver.row(rv, 0)).containsAll(listOf("2999元", "正在抢")))
        // The other room's packet is expected in the second row, offering to enter that room
        // rather than to grab.
        assertTrue(driver.texts(driver.row(rv, 1)).contains("进入房间"))
    }

    private fun openList(act: FragmentActivity): HongbaoListDialog_v2 {
        driver.click(act.findViewById(R.id.hongbao_img))
        driver.settle()
        return driver.dialogs(act).filterIsInstance<HongbaoListDialog_v2>().single()
    }

    @Test
    fun packetOfAnotherRoom_leadsThere() {
        val other = driver.newUser("13800006111", "别人")
        val otherRoom = room(other, "别的房间")
        sendPacket(other, otherRoom, 13)
        val me = driver.loggedIn("13800006112", "我")
        val act = enter(room(me, "我的房间"))
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val rv = openList(act).requireView().findViewById<RecyclerView>(R.id.dialog_id_recycler_view)
        driver.click(driver.row(rv, 0))
        val tip = driver.dialogs(act).filterIsInstance<HongbaoTiaozhuanTipDialogFragment>().single()
        // Drains every activity started so far, so the nextStartedActivity read after the confirm
        // tap is the one the tip starts.
        while (shadowOf(driver.app).nextStartedActivity != null) Unit
        driver.click(tip.requireView().findViewById(R.id.confirm_text))
        // A missing objectId would read as 0 and fail against the other room's id.
        assertEquals(otherRoom, shadowOf(driver.app).nextStartedActivity.getIntExtra("objectId", 0))
    }

    @Test
    fun sendPacketInRoom() {
        val me = driver.loggedIn("13800006201", "发红包")
        val myRoom = room(me, "我的房间")
        val act = enter(myRoom)
        driver.click(openList(act).requireView().findViewById(R.id.dialog_id_confirm))
        val send = driver.follow() as HongBaoSendActivity
        // Gives the send screen time to load before a box is chosen.
        driver.settle(300)
        driver.click(send.findViewById(R.id.rlHongBaoTwoBox))
        driver.click(send.findViewById(R.id.llSendHongBao))
        driver.settle()
        // This user's balance was never topped up, so the send must be refused with a toast.
        assertEquals("余额不足", driver.lastToast())
        backend.user(me.userId).addProperty("goldBarBalance", 3000)
        driver.click(send.findViewById(R.id.llSendHongBao))
        driver.settle()
        val rp = backend.table("redPacket").single()
        assertEquals(listOf(myRoom, 14), listOf(rp.get("chatRoomId").asInt, rp.get("redPacketConfigId").asInt))
        // The balance goes from 3000 to 1.0, so the chosen packet (config 14, the same 2999 shown
        // in the list test) costs 2999.
        assertEquals(1.0, backend.user(me.userId).get("goldBarBalance").asDouble, 0.001)
        assertTrue(send.isFinishing)
    }
}
