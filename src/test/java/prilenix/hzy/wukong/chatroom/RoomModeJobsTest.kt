/*
 * Checks room modes, statistics, notices, the family room, the chest and pushed socket notices
 * against the fake backend. Setup mostly goes through api() calls made as other users, so the room
 * has data to load when it is entered. Assertions then read on-screen texts, view visibility,
 * started activities or backend rows. Some tests set roomId themselves from an api() response
 * before calling enter(). The watch-notice test posts a WebSocketEvent straight onto the default
 * EventBus.
 */
package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.mine.JiazuInfoDengjiActivity
import prilenix.hzy.wukong.websocket.event.WebSocketEvent

/** Room modes, statistics, notices, the family room and the chest in a voice chat room. */
@RunWith(RobolectricTestRunner::class)
class RoomModeJobsTest : RoomJobs() {

    @Test
    fun theActivityRoomOwnerReadsTheDiamondFlow() {
        // The activity room is built through api() calls rather than openRoom(): the user applies,
        // the stored application gets status 1, and the room is opened with its id kept in roomId.
        val me = driver.loggedIn("13900000001", "房主甲")
        api(me.token, "chatRoom/submitActivityRoomApply", "applyMsg" to "办活动")
        backend.table("activityApply").first().addProperty("status", 1)
        roomId = api(me.token, "chatRoom/openTheActivityRoom").get("data").asInt
        val fan = driver.newUser("送礼丙")
        backend.user(fan.userId).addProperty("masonryBalance", 500)
        // Another user sends two gifts to the owner, so the statistics have a flow to show.
        api(fan.token, "chatRoom/giveGifts", "chatRoomId" to "$roomId", "giftId" to "3", "num" to "2", "toUserId" to "${me.userId}")
        val room = enter(104)
        menu(room, "钻石流水统计")
        driver.settle(1000)
        // The dialog must show its title and the total 200.0 for those gifts.
        assertTrue(seen(room), driver.texts(topDialog(room)).containsAll(listOf("钻石流水统计", "200.0")))
    }

    @Test
    fun theOwnerSwitchesTheCasualRoomToACpRoomAndBack() {
        openRoom(null)
        val room = enter()
        val switch = room.findViewById<TextView>(R.id.guanzhu_tip_text)
        // For the owner of a casual room, this view acts as the mode switch and is labelled with
        // the target mode.
        assertEquals("切换cp小窝", switch.text.toString())
        driver.click(switch)
        confirm(room)
        driver.settle(1500)
        // After the switch the room type is 5 with two seats, the label offers the way back, and
        // the cp seat layout is visible.
        assertEquals(5, room().get("chatRoomType").asInt)
        assertEquals(2, room().getAsJsonArray("seats").size())
        assertEquals("切换闲聊房", switch.text.toString())
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.maiwei_id_2_cp_xiao_wo_root).visibility)
        driver.advance(1000)
        driver.click(switch)
        confirm(room)
        driver.settle(1500)
        // Switching back sets the type to 1 and restores the first label.
        assertEquals(1, room().get("chatRoomType").asInt)
        assertEquals("切换cp小窝", switch.text.toString())
    }

    @Test
    fun systemNoticesBadgeAndList() {
        val me = openRoom()!!
        val fan = driver.newUser("路人丙")
        val family = api(me.token, "family/createFamily", "familyName" to "乙家族").get("data").asInt
        // The join application to the owner's family gives the owner one unread system notice,
        // which the badge shows as 1.
        api(fan.token, "family/applyJoinFamily", "familyId" to "$family")
        val room = enter()
        val badge = room.findViewById<TextView>(R.id.unread_tip_text_chat)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("1", badge.text.toString())
        driver.click(room.findViewById(R.id.gonggao_tip_text_xitong))
        driver.settle(1000)
        // Opening the notices marks the single stored notice as read.
        assertEquals(1, backend.table("sys").single().get("isRead").asInt)
    }

    @Test
    fun systemNoticesButtonStaysUsable() {
        openRoom()
        val room = enter()
        val button = room.findViewById<View>(R.id.gonggao_tip_text_xitong)
        driver.click(button)
        driver.settle(1000)
        // The button must stay enabled after a tap, so that a second tap still works.
        assertTrue(button.isEnabled)
    }

    /**
     * A leader creates a family, then a listener logs in. The family id also serves as roomId, and
     * the room is entered with entry type 103. Returns the family id and the room.
     */
    private fun familyRoom(): Pair<Int, Activity> {
        val leader = driver.newUser("13900000001", "族长甲")
        val family = api(leader.token, "family/createFamily", "familyName" to "甲家族").get("data").asInt
        driver.loggedIn("13900000002", "听众乙")
        roomId = family
        return family to enter(103)
    }

    @Test
    fun joinTheFamilyFromItsRoom() {
        val (family, room) = familyRoom()
        val join = room.findViewById<TextView>(R.id.guanzhu_tip_text)
        assertEquals("加入", join.text.toString())
        driver.click(join)
        driver.settle(1000)
        assertEquals(family, backend.table("familyApply").single().get("familyId").asInt)
        // Joining writes one family application and shows the pending-review toast.
        assertEquals("申请已提交，请等待族长审核", driver.lastToast())
    }

    @Test
    fun theFamilyLevelFromTheRoomMenu() {
        val (family, room) = familyRoom()
        menu(room, "家族等级")
        driver.settle(500)
        val shown = driver.texts(topDialog(room))
        // The level dialog for a new family shows level 1, a cap of 50 members and 1000 experience
        // to the next level.
        assertTrue("$shown", shown.containsAll(listOf("家族等级Lv.1", "成员上限50人", "距离升级还需1000经验值")))
        driver.click(topDialog(room).findViewById(R.id.dialog_id_confirm))
        driver.click(room.findViewById(R.id.id_jia_zu_deng_ji_icon))
        val page = driver.follow()
        // The level icon opens the family level page, passing this family's id as familyId.
        assertTrue(page is JiazuInfoDengjiActivity && page.intent.getIntExtra("familyId", 0) == family)
    }

    @Test
    fun theChestMenuAndTheActivityCentre() {
        openRoom()
        // Seeds one activity into the list that the chest leads to.
        backend.table("common/getActivityList").add(com.google.gson.JsonParser.parseString(
            """{"activeId":5,"templateId":23,"activityName":"充值有礼"}""").asJsonObject)
        val room = enter() as ChatRoomActivity
        ChatRoomBaoxiangClickDialogFragment.newInstance(false).show(room.supportFragmentManager, "dialog")
        driver.settle(300)
        // newInstance(false) hides manghe_layout; the newInstance(true) dialog below shows
        // gongzi_layout.
        assertEquals(View.GONE, topDialog(room).findViewById<View>(R.id.manghe_layout).visibility)
        ChatRoomBaoxiangClickDialogFragment.newInstance(true).show(room.supportFragmentManager, "dialog2")
        driver.settle(300)
        assertEquals(View.VISIBLE, topDialog(room).findViewById<View>(R.id.gongzi_layout).visibility)
        driver.click(room.findViewById(R.id.baoxiang_img))
        val centre = driver.follow()
        driver.settle(1000)
        assertTrue(centre is ViewPagerListActivity)
        val list = centre.findViewById<RecyclerView>(R.id.recycler_view)
        // The list is measured and laid out by hand, so that its rows get bound before their texts
        // are read.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        assertTrue(driver.texts(list).toString(), driver.texts(list).contains("充值有礼"))
    }

    @Test
    fun aRedPacketElsewhereRefreshesTheRoomsPacketList() {
        openRoom()
        enter()
        val other = driver.newUser("发红包丙")
        backend.user(other.userId).addProperty("goldBarBalance", 600)
        val there = api(other.token, "chatRoom/createChatRoom", "name" to "丙的房间").get("data").asString
        // Counts the list requests served so far; the packet sent in another room must add exactly
        // one refresh here.
        val before = backend.served().count { it == "chatRoom/getChatRoomRedPacketList" }
        api(other.token, "chatRoom/sendRedPacket", "chatRoomId" to there, "redPacketConfigId" to "13")
        driver.settle(1500)
        assertEquals(before + 1, backend.served().count { it == "chatRoom/getChatRoomRedPacketList" })
    }

    @Test
    fun aWatchNoticeShowsAndOpensTheRoomItNames() {
        openRoom()
        val room = enter()
        // a pushType 10 frame of the app socket, whose room id in details wins over the top-level one
        EventBus.getDefault().post(WebSocketEvent(json("status" to 200, "data" to mapOf("pushType" to 10, "content" to "快来围观",
            "chatRoomId" to "0", "familyId" to "0", "details" to mapOf("chatRoomId" to roomId, "chatRoomType" to 2)))))
        driver.settle(300)
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.weiguan_tip_layout).visibility)
        assertEquals("快来围观", room.findViewById<TextView>(R.id.weiguan_tip_text).text.toString())
        // Drains the activities started earlier, so that the next one read comes from the tap.
        while (shadowOf(driver.app).nextStartedActivity != null) Unit
        driver.click(room.findViewById(R.id.weiguan_tip_img))
        val opened = shadowOf(driver.app).nextStartedActivity
        // The opened room takes its id from details rather than the top-level 0, and is opened
        // with entryType 104.
        assertEquals(listOf(roomId, 104), listOf(opened.getIntExtra("objectId", 0), opened.getIntExtra("entryType", 0)))
    }
}
