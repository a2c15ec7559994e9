/*
 * Exercises less common room features end to end: props, admin and kick rights, backgrounds, party
 * room creation, sharing, reports, pets, welcome words and lucky-cat records. cardMenu() opens the
 * card of the user on seat 1 and its more menu. tile() picks a row from the top dialog's recycler
 * list. Some tests grant permissions or VIP status on driver.app before entering, and one switches
 * to the owner later through driver.loggedIn. Picture picking is answered through Robolectric's
 * shadow activity result, and an upload is checked by fetching the returned URL.
 */
package prilenix.hzy.wukong.chatroom

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import hzy.app.networklibrary.util.setVipStatusBaiyin
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.mine.ChongwuInfoDialogFragment
import prilenix.hzy.wukong.mine.JubaoActivity
import java.io.File
import java.net.URL

/** Props, admins, background, party rooms, invitations, reports, pets, welcome words, lucky-cat records. */
@RunWith(RobolectricTestRunner::class)
class RoomMoreJobsTest : RoomJobs() {

    /** The card of the user on seat 1, then its "more" menu. */
    private fun cardMenu(room: Activity) {
        driver.click(seatView(room, 1))
        driver.settle(1500)
        driver.click(topDialog(room).findViewById(R.id.more_img))
    }

    /**
     * Returns row n of the recycler_view in the topmost dialog; it serves the prop, background and
     * picker tiles.
     */
    private fun tile(act: Activity, n: Int) = driver.row(topDialog(act).findViewById<RecyclerView>(R.id.recycler_view), n)

    @Test
    fun rollTheDiceOnlyOnTheMic() {
        val me = openRoom()!!
        val room = enter()
        driver.click(room.findViewById(R.id.daoju_img))
        tapText(topDialog(room), "骰子")
        // Off the mic, the dice prop is refused with a toast.
        assertEquals("请先上麦", driver.lastToast())
        // Seats me on wheat bit 1 through the api; the same taps must then show the prop on the
        // first casual seat view.
        api(me.token, "chatRoom/oneselfWheatServing", "chatRoomId" to "$roomId", "wheatBit" to "1")
        driver.settle(1500)
        driver.click(room.findViewById(R.id.daoju_img))
        tapText(topDialog(room), "骰子")
        driver.settle(1200)
        val prop = room.findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_1).findViewById<View>(R.id.mai_wei_id_dao_ju_layout)
        assertEquals(View.VISIBLE, prop.visibility)
    }

    @Test
    fun ownerRemovesAnAdminFromTheAdminList() {
        openRoom(null)
        val admin = seated("管理丙")
        // The admin is added through the api, so the admin list has a row to remove.
        api(owner.token, "chatRoom/addAdmin", "chatRoomId" to "$roomId", "toUserId" to "${admin.userId}")
        val room = enter()
        cardMenu(room)
        driver.click(topDialog(room).findViewById(R.id.quanxian_tip_text))
        val list = driver.follow()
        driver.settle(1500)
        val row = driver.row(list.findViewById(R.id.recycler_view), 0)
        assertTrue(driver.texts(row).contains("管理丙"))
        // Deleting needs a confirm on the list page; the room's admins array must end up empty.
        driver.click(row.findViewById(R.id.shanchu_tip_text))
        confirm(list)
        driver.settle(1000)
        assertTrue(room().getAsJsonArray("admins").isEmpty)
    }

    @Test
    fun kickingFromTheCardMenuIsAManagersRight() {
        openRoom()
        val rude = seated("捣乱丙")
        val room = enter()
        cardMenu(room)
        // As a listener, the kick entry is hidden and its text is absent.
        assertEquals(View.GONE, topDialog(room).findViewById<View>(R.id.tichu_fangjian_layout).visibility)
        assertTrue(!driver.texts(topDialog(room)).contains("踢出房间"))
        // The room is closed and reopened as the owner, whose card menu does offer the kick.
        close(room)
        driver.loggedIn("13900000001", "房主甲")
        val mine = enter()
        cardMenu(mine)
        driver.click(topDialog(mine).findViewById(R.id.tichu_fangjian_text))
        confirm(mine)
        driver.settle(1000)
        // A kick records the user id as a key of kicked and leaves that user without a seat.
        assertTrue(room().getAsJsonObject("kicked").has("${rude.userId}"))
        assertEquals(null, seat(rude.userId))
    }

    @Test
    fun ownerPicksAPresetBackground_customOneIsForMembers() {
        openRoom(null)
        val room = enter()
        menu(room, "背景")
        driver.settle(1000)
        // Tile 0 is the custom background; without membership it only shows a toast.
        driver.click(tile(room, 0))
        assertEquals("会员功能，需开通会员后使用", driver.lastToast())
        // Preset tile 2 is tapped twice and must give /bg/1.jpg, one below the tile index, just as
        // tile 3 gives /bg/2.jpg when a room is created.
        repeat(2) { driver.click(tile(room, 2)) }
        driver.settle(1000)
        assertEquals(backend.ossUrl() + "/bg/1.jpg", room().get("backgroundUrl").asString)
    }

    @Test
    fun aMemberUploadsTheirOwnBackground() {
        openRoom(null)
        // Grants a VIP level and storage permissions, so tile 0 starts the picker instead of
        // showing the toast.
        driver.app.setVipStatusBaiyin(1)
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val room = enter()
        menu(room, "背景")
        driver.settle(1000)
        driver.click(tile(room, 0))
        // The picker request is caught and answered with a file from the cache directory.
        val pick = shadowOf(room).nextStartedActivityForResult
        val picture = File(driver.app.cacheDir, "bg.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 9, 8)) }
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        driver.settle(1500)
        val url = room().get("backgroundUrl").asString
        assertTrue(url, url.startsWith(backend.ossUrl()))
        // The stored url must be on the fake storage host and must serve exactly the bytes
        // written.
        assertArrayEquals(picture.readBytes(), URL(url).readBytes())
    }

    @Test
    fun createAPartyRoom() {
        val me = driver.loggedIn("派对丁")
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val create = driver.launch(CreateChatRoomActivity::class.java)
        driver.settle(1000)
        driver.type(create.findViewById(R.id.content_edit), "丁的派对")
        driver.click(create.findViewById(R.id.header_icon_layout_beijing))
        driver.settle(1000)
        repeat(2) { driver.click(tile(create, 3)) }
        driver.click(create.findViewById(R.id.confirm_text))
        driver.settle(1000)
        // The single() with a predicate fails unless this user owns exactly one room.
        val made = backend.table("room").single { it.get("houseUserId").asInt == me.userId }
        assertEquals("丁的派对", made.get("name").asString)
        assertEquals(backend.ossUrl() + "/bg/2.jpg", made.get("backgroundUrl").asString)
        // The room opened next carries the new chatRoomId as objectId, and the create page
        // finishes.
        assertEquals(made.get("chatRoomId").asInt, shadowOf(driver.app).nextStartedActivity.getIntExtra("objectId", 0))
        assertTrue(create.isFinishing)
    }

    @Test
    fun shareTheRoomWithAFriend() {
        val me = openRoom()!!
        val friend = driver.newUser("好友丙")
        // Friendship is made through the api: the apply response holds the apply id at
        // data.details.id, and status 1 answers it.
        val apply = api(me.token, "message/applyAddFriend", "toUserId" to friend.userId)
        api(friend.token, "message/handleFriendApply", "applyId" to apply.getAsJsonObject("data").getAsJsonObject("details").get("id").asInt, "status" to 1)
        val room = enter()
        menu(room, "分享")
        val list = driver.follow()
        driver.settle(1500)
        val row = driver.row(list.findViewById(R.id.recycler_view), 0)
        assertTrue(driver.texts(row).contains("好友丙"))
        driver.click(row.findViewById(R.id.baishi_shoutu_text))
        driver.settle(1000)
        val card = backend.table("msg").single { it.get("receiveUserId").asInt == friend.userId }
        // The shared message's content is a JSON string holding chatRoomInfo with this room's id.
        val shared = JsonParser.parseString(card.get("content").asString).asJsonObject.getAsJsonObject("chatRoomInfo")
        assertEquals(roomId, shared.get("chatRoomId").asInt)
        assertEquals("已分享", driver.lastToast())
    }

    @Test
    fun reportAUserFromTheirCard() {
        openRoom()
        val rude = seated("捣乱丙")
        val room = enter()
        cardMenu(room)
        driver.click(topDialog(room).findViewById(R.id.jubao_text))
        val report = driver.follow()
        driver.settle(1000)
        assertTrue(report is JubaoActivity)
        // The reason is chosen by its text. The stored row must name the reported user's id as a
        // string, include the reason in content, and carry the typed text as cause.
        tapText(report.findViewById(R.id.recycler_view_jubao), "政治敏感")
        driver.type(report.findViewById(R.id.yijian_edit), "骗钻石")
        driver.click(report.findViewById(R.id.confirm_text))
        driver.settle(1000)
        val row = backend.table("common/submitReport").single()
        assertEquals("${rude.userId}", row.get("beReportUserId").asString)
        assertTrue(row.get("content").asString.contains("政治敏感"))
        assertEquals("骗钻石", row.get("cause").asString)
        assertTrue(report.isFinishing)
    }

    @Test
    fun myPetShowsInTheRoomAndItsCard() {
        val me = openRoom()!!
        // Gives me a pet record before entering, so the room shows the pet icon.
        backend.user(me.userId).add("petInfoVo", JsonParser.parseString(json("name" to "小白", "url" to backend.ossUrl() + "/pet.png", "suit" to backend.ossUrl() + "/pet.png")))
        val room = enter()
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.chongwu_tip_img).visibility)
        ChongwuInfoDialogFragment.newInstance(me.userId).show((room as FragmentActivity).supportFragmentManager, "pet")
        driver.settle(1500)
        // The card title uses my nickname, 听众乙.
        assertTrue(seen(room), driver.texts(topDialog(room)).containsAll(listOf("听众乙的宠物", "小白")))
    }

    @Test
    fun queueWelcomeWords() {
        openRoom(null)
        val room = enter() as FragmentActivity
        var words: String? = null
        val dialog = PaiduiHuanyingciDialogFragment.newInstance("欢迎上麦")
        // Captures the text the dialog passes on confirm.
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick(content: String) { words = content }
        }
        dialog.show(room.supportFragmentManager, "paidui")
        driver.settle(300)
        // The counter starts at 4/50 for the four-character preset.
        assertTrue(driver.texts(topDialog(room)).contains("4/50"))
        driver.type(topDialog(room).findViewById(R.id.content_edit), "")
        confirm(room)
        // An empty text is refused with a toast, and words stays null.
        assertEquals("请填写欢迎词", driver.lastToast())
        driver.type(topDialog(room).findViewById(R.id.content_edit), "排队的朋友请稍等")
        confirm(room)
        assertEquals("排队的朋友请稍等", words)
    }

    @Test
    fun myLuckyCatSummonRecords() {
        val me = driver.loggedIn("招财戊")
        val records = backend.table("chatRoom/getUserLuckyCatSummonRecordsList")
        records.add(JsonParser.parseString(json("userId" to me.userId, "name" to "招财猫", "content" to "3倍")).asJsonObject)
        // The second record belongs to user 1, so only my record, 3倍, may be listed.
        records.add(JsonParser.parseString(json("userId" to 1, "name" to "招财猫", "content" to "9倍")).asJsonObject)
        // Opens the list page directly with the summon-record show type.
        val list = driver.launch(ViewPagerListActivity::class.java, Intent(driver.app, ViewPagerListActivity::class.java)
            .putExtra("showType", ViewPagerListActivity.SHOW_TYPE_ZHAOHUAN_JILU_LIST).putExtra("title", "召唤记录"))
        driver.settle(1000)
        val texts = driver.texts(list.window.decorView)
        assertTrue("$texts", texts.contains("3倍"))
        assertFalse(texts.contains("9倍"))
    }
}
