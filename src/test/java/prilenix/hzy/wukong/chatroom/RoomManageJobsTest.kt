/*
 * Drives a voice chat room through Robolectric and checks each user action against the fake
 * backend's tables. Each test builds users and a room through the base class, enters the room, and
 * taps views through driver. It then waits with settle or settleUntil so that queued work and
 * requests can finish. Finally it reads backend rows or the room() state. Balances are written
 * straight onto backend user records before the room is entered.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prilenix.hzy.wukong.R

/** Gifts, cards, moderation and room settings in a voice chat room. */
@RunWith(RobolectricTestRunner::class)
class RoomManageJobsTest : RoomJobs() {

    /**
     * Reads a user's stored masonryBalance as a double, so tests can compare it after gifts or
     * summons are charged.
     */
    private fun balance(userId: Int) = backend.user(userId).get("masonryBalance").asDouble

    @Test
    fun sendAGiftToTheOwner() {
        val me = openRoom()!!
        // The balance is written before enter(), so the gift dialog loads with funds.
        backend.user(me.userId).addProperty("masonryBalance", 1000)
        val room = enter()
        driver.click(room.findViewById(R.id.liwu_img))
        driver.settle(1000)
        driver.click(topDialog(room).findViewById(R.id.confirm_text))
        driver.settle(1500)
        // single() fails unless exactly one gift record exists; with no recipient picked, the
        // owner is the expected receiver.
        val got = backend.table("giftRecv").single()
        assertEquals(owner.userId, got.get("userId").asInt)
        assertTrue(balance(me.userId) < 1000)
    }

    @Test
    fun sendAGiftToSomeoneElseOnTheMic() {
        val me = openRoom()!!
        backend.user(me.userId).addProperty("masonryBalance", 1000)
        val fan = seated("麦上丙")
        val room = enter()
        driver.click(room.findViewById(R.id.liwu_img))
        driver.settle(1000)
        driver.click(topDialog(room).findViewById(R.id.select_name_text_layout))
        // Picks the recipient row by its shown name; the next assertion checks that the dialog now
        // shows that name.
        driver.click(driver.row(topDialog(room).findViewById(R.id.recycler_view_gift_person), "麦上丙"))
        assertTrue(driver.texts(topDialog(room)).contains("麦上丙"))
        driver.click(topDialog(room).findViewById(R.id.confirm_text))
        // Polls for up to 5000 until the gift record exists, instead of waiting a fixed time.
        driver.settleUntil(5000) { backend.table("giftRecv").isNotEmpty() }
        assertEquals(fan.userId, backend.table("giftRecv").single().get("userId").asInt)
    }

    @Test
    fun noGiftWithoutBalance() {
        openRoom()
        val room = enter()
        driver.click(room.findViewById(R.id.liwu_img))
        driver.settle(1000)
        driver.click(topDialog(room).findViewById(R.id.confirm_text))
        driver.settle(1000)
        // With no balance set, confirming must write no gift record.
        assertTrue(backend.table("giftRecv").isEmpty())
    }

    @Test
    fun worldSummonFromTheRoom() {
        openRoom(null)
        backend.user(owner.userId).addProperty("masonryBalance", 50)
        val room = enter()
        menu(room, "世界召唤")
        driver.click(topDialog(room).findViewById(R.id.confirm_text))
        driver.settle(1000)
        assertTrue(backend.table("world").single().get("content").asString.contains("甲的房间"))
        // The summon is charged to the owner: 50 drops to 40, so one summon costs 10.
        assertEquals(40.0, balance(owner.userId), 0.01)
    }

    @Test
    fun theOwnersCard() {
        openRoom()
        val room = enter()
        driver.click(room.findViewById(R.id.user_info_tip_layout))
        driver.settle(1500)
        // seen(room) supplies the failure message when the owner's name is missing.
        assertTrue(seen(room), driver.texts(topDialog(room)).contains("房主甲"))
    }

    @Test
    fun ownerMutesAUserOnTheMic() {
        openRoom(null)
        val fan = seated("话多丙")
        val room = enter()
        driver.click(seatView(room, 1))
        driver.settle(1500)
        driver.click(topDialog(room).findViewById(R.id.jinyan_layout))
        confirm(room)
        driver.settle(1000)
        // A mute shows up as the user id in the room's banned array.
        assertTrue(room().getAsJsonArray("banned").map { it.asInt }.contains(fan.userId))
    }

    @Test
    fun aListenerSeesNoModeratorButtonsOnACard() {
        openRoom()
        val fan = seated("话多丙")
        val room = enter()
        driver.click(seatView(room, 1))
        driver.settleUntil(5000) { driver.texts(topDialog(room)).contains("话多丙") }
        val seen = driver.texts(topDialog(room))
        // The name must show, and no text may mention muting or the mic, because a listener's card
        // has no moderator entries.
        assertTrue(seen.toString(), seen.contains("话多丙") && seen.none { it.contains("禁言") || it.contains("麦") })
    }

    @Test
    fun confessFromACardWithThePlainConfessionButton() {
        val me = openRoom()!!
        backend.user(me.userId).addProperty("masonryBalance", 100)
        val fan = seated("话多丙")
        val room = enter()
        driver.click(seatView(room, 1))
        driver.settle(1500)
        driver.click(topDialog(room).findViewById(R.id.biaobai_layout))
        // The first tap opens the confession choices and the second takes the plain one; the
        // stored record must target the seated user.
        driver.click(topDialog(room).findViewById(R.id.biaobai_layout_left))
        driver.settle(1500)
        assertEquals(fan.userId, backend.table("vindicate").single().get("toUserId").asInt)
    }

    @Test
    fun editTheRoomInfo() {
        openRoom(null)
        val room = enter()
        menu(room, "编辑")
        val edit = driver.follow()
        driver.settle(1500)
        driver.type(edit.findViewById<EditText>(R.id.content_edit), "甲的新房间")
        driver.click(edit.findViewById(R.id.confirm_text))
        driver.settle(1000)
        assertEquals("甲的新房间", room().get("name").asString)
        // Confirming saves the new name and also finishes the edit page.
        assertTrue(edit.isFinishing)
    }

    @Test
    fun followTheOwner() {
        val me = openRoom()!!
        val room = enter()
        driver.click(room.findViewById<View>(R.id.guanzhu_tip_text))
        driver.settle(1000)
        // A follow is stored as a rel row of type care, from me to the owner.
        assertTrue(backend.table("rel").any { it.get("type").asString == "care" && it.get("userId").asInt == me.userId && it.get("toUserId").asInt == owner.userId })
    }
}
