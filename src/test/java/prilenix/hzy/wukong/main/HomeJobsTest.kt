/*
 * Exercises the home page of MainActivity and the screens it links to, with the user me logged in
 * and RECORD_AUDIO granted before every test. Rooms, friendships, families and approvals are made
 * through call, which expands a short path into the versioned API route, and the app is then
 * opened and tapped through the driver. row forces a RecyclerView to lay out so a position has a
 * view, started and follow read the activities the app launched, and inRoom checks the backend's
 * online list for a room.
 */
package prilenix.hzy.wukong.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.getChatRoomId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.chatroom.RoomListActivity
import prilenix.hzy.wukong.common.SearchActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.mine.JiazuInfoMineActivity
import prilenix.hzy.wukong.ui.nongchang.home.NongChangHomeActivity
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val backend = BackendStandin.start()
    private val d = AppDriver(backend)
    private lateinit var me: LoginInfoBean

    @Before
    fun setUp() {
        me = d.loggedIn("13900000001", "小明")
        shadowOf(d.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun tearDown() = d.stop()

    /**
     * call(t, "chatRoom/createChatRoom", ...) goes to app/api/chatRoom/createChatRoom/v1_0_0 with
     * the pairs turned into JSON.
     */
    private fun call(token: String, path: String, vararg kv: Pair<String, Any>) =
        backend.call(token, "app/api/$path/v1_0_0", json(*kv))

    /**
     * The new room's id is the response's data field.
     */
    private fun room(token: String, name: String) = call(token, "chatRoom/createChatRoom", "name" to name).get("data").asInt

    private fun home(): MainFragment {
        val main = d.launch(MainActivity::class.java) as MainActivity
        d.settle()
        return main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().first()
    }

    private fun row(act: Activity, id: Int, n: Int = 0) = row(act.window.decorView, id, n)

    private fun row(root: View, id: Int, n: Int = 0): View {
        val list = root.findViewById<RecyclerView>(id)
        // measure(0, 0) and a fixed 1000 × 4000 layout make the list bind holders for its first
        // rows; a position outside that area has no holder and the !! throws.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return list.findViewHolderForAdapterPosition(n)!!.itemView
    }

    /**
     * Consumes the next started intent, unlike peekNextStartedActivity.
     */
    private fun started(): Intent = shadowOf(d.app).nextStartedActivity

    /**
     * True once me's userId is in the room's online array.
     */
    private fun inRoom(roomId: Int) = backend.table("room").first { it.get("chatRoomId").asInt == roomId }
        .getAsJsonArray("online").any { it.asInt == me.userId }

    @Test
    fun homeShowsBannerRoomsAndRemembersMyLastRoom() {
        room(d.newUser("13900000002", "小红").token, "夜聊")
        val mine = room(me.token, "我的房")
        // One activity row in the table is seeded before the home loads, and the banner shows.
        backend.table("common/getActivityList").add(JsonObject().apply {
            addProperty("activeId", 7); addProperty("templateId", 99); addProperty("activeTitle", "春节")
        })
        val home = home()
        // Rows 0 and 1 are read together, so the check passes in either room order.
        val rooms = (0..1).flatMap { d.texts(row(home.view!!, R.id.recycler_view, it)) }
        assertTrue(rooms.toString(), rooms.containsAll(listOf("夜聊", "我的房")))
        assertEquals(View.VISIBLE, home.id_banner.visibility)
        // The stored room id is the room me created, not the other user's.
        assertEquals(mine, d.app.getChatRoomId())
    }

    @Test
    fun searchFindsUsersAndPartyRooms() {
        room(d.newUser("夜猫").token, "夜聊")
        room(me.token, "白天")
        d.click(home().view!!.findViewById(R.id.search_layout))
        val search = d.follow() as SearchActivity
        assertEquals("[搜索用户ID/派对名称]", d.texts(search.findViewById(R.id.search_edit)).single())
        d.type(search.findViewById<EditText>(R.id.search_edit), "夜")
        d.click(search.findViewById(R.id.search_text))
        d.settle()
        // The search hosts two fragments, users then rooms; 夜 matches 夜猫 and 夜聊 but not 白天, one
        // result in each.
        val (users, rooms) = search.supportFragmentManager.fragments.filterIsInstance<BaseFragment>()
        assertEquals(1, users.view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertTrue(d.texts(row(users.view!!, R.id.recycler_view)).contains("夜猫"))
        // The rooms page is read after selecting pager index 1 and settling.
        search.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        d.settle()
        assertEquals(1, rooms.view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertTrue(d.texts(row(rooms.view!!, R.id.recycler_view)).contains("夜聊"))
    }

    @Test
    fun hotRoomsOpenTheRoomTapped() {
        val roomId = room(d.newUser("13900000002", "小红").token, "夜聊")
        d.click(home().view!!.findViewById(R.id.id_re_men_tui_jian))
        val list = d.follow()
        assertTrue(list is RoomListActivity)
        d.settle()
        assertTrue(d.texts(list.window.decorView).contains("夜聊"))
        // Tapping the first row enters the room; after settling, the backend lists me as online
        // there.
        d.click(row(list, R.id.id_recycler_view))
        assertTrue(d.follow() is ChatRoomActivity)
        d.settle()
        assertTrue(inRoom(roomId))
    }

    @Test
    fun categoryListShowsOnlyItsRooms() {
        room(me.token, "闲聊一下")
        // The apply row's status is set to 1 directly before openTheActivityRoom is called.
        call(me.token, "chatRoom/submitActivityRoomApply", "applyMsg" to "办活动")
        backend.table("activityApply").first().addProperty("status", 1)
        call(me.token, "chatRoom/openTheActivityRoom")
        val list = d.launch(ViewPagerListActivity::class.java, Intent(d.app, ViewPagerListActivity::class.java)
            .putExtra("showType", ViewPagerListActivity.SHOW_TYPE_CHATROOM_LIST).putExtra("title", "活动").putExtra("entryType", 2))
        d.settle()
        val texts = d.texts(list.window.decorView)
        // The list for entryType 2 shows 活动房, a name the test never sets, and leaves out the
        // ordinary room.
        assertTrue(texts.toString(), texts.contains("活动房"))
        assertFalse(texts.contains("闲聊一下"))
    }

    @Test
    fun friendsPlayingAndFollowingThemIn() {
        val friend = d.newUser("13900000002", "小红")
        val roomId = room(friend.token, "夜聊")
        // The request is accepted with status 1; the friend's room-details call is what the test
        // does so the followed list can show the friend in 夜聊.
        val applyId = call(me.token, "message/applyAddFriend", "toUserId" to friend.userId)
            .getAsJsonObject("data").getAsJsonObject("details").get("id").asInt
        call(friend.token, "message/handleFriendApply", "applyId" to applyId, "status" to 1)
        backend.call(friend.token, "app/api/chatRoom/getChatRoomDetails/v1_0_0?chatRoomId=$roomId&isFamily=false", null)
        d.click(home().view!!.findViewById(R.id.id_wo_de_guan_zhu))
        val list = d.follow()
        d.settle()
        assertTrue(d.texts(list.window.decorView).containsAll(listOf("小红", "我正在【夜聊】玩")))
        // Tapping the friend's row follows them into the room.
        d.click(row(list, R.id.recycler_view))
        assertTrue(d.follow() is ChatRoomActivity)
        d.settle()
        assertTrue(inRoom(roomId))
    }

    @Test
    fun signInOncePerDay() {
        d.click(home().view!!.findViewById(R.id.llQianDao))
        val qiandao = d.follow()
        d.settle()
        // The first sign-in pays 10 gold; a second tap gives 今日已签到 and the balance stays at 10.
        d.click(qiandao.findViewById(R.id.biqian_tip_layout))
        d.settle()
        assertEquals("签到成功", d.lastToast())
        assertTrue(d.texts(qiandao.window.decorView).contains("已签到"))
        assertEquals(10, backend.user(me.userId).get("goldBalance").asInt)
        d.click(qiandao.findViewById(R.id.biqian_tip_layout))
        d.settle()
        assertEquals("今日已签到", d.lastToast())
        assertEquals(10, backend.user(me.userId).get("goldBalance").asInt)
    }

    @Test
    fun taskCentreJumpsToTheTaskAndShowsItDone() {
        d.click(home().view!!.findViewById(R.id.llTask))
        val renwu = d.follow()
        d.settle()
        val task = row(renwu, R.id.recycler_view)
        assertTrue(d.texts(task).containsAll(listOf("每日签到", "去完成")))
        // wancheng_text jumps to the sign-in page; after signing in, a fresh RenwuActivity shows
        // id_state_finish on that task.
        d.click(task.findViewById(R.id.wancheng_text))
        val qiandao = d.follow()
        d.click(qiandao.findViewById(R.id.biqian_tip_layout))
        val again = d.launch(RenwuActivity::class.java)
        d.settle()
        assertEquals(View.VISIBLE, row(again, R.id.recycler_view).findViewById<View>(R.id.id_state_finish).visibility)
    }

    @Test
    fun myFamilyOrTheFamilyList() {
        val home = home()
        // With no family the button opens ViewPagerListActivity.
        d.click(home.id_wo_de_jia_zu)
        assertEquals(ViewPagerListActivity::class.java.name, started().component?.className)
        val familyId = call(me.token, "family/createFamily", "familyName" to "悟空家族").get("data").asInt
        // requestData reloads the home so it knows the new family; the button then opens
        // JiazuInfoMineActivity with its id in objectId.
        home.requestData()
        d.settle()
        d.click(home.id_wo_de_jia_zu)
        val open = started()
        assertEquals(JiazuInfoMineActivity::class.java.name, open.component?.className)
        assertEquals(familyId, open.getIntExtra("objectId", 0))
    }

    @Test
    fun farmOpensFromALongPressInDebugBuilds() {
        val guanzhu = home().view!!.findViewById<View>(R.id.id_wo_de_guan_zhu)
        // Without the debuggable flag the long press starts nothing.
        guanzhu.performLongClick()
        assertTrue(shadowOf(d.app).peekNextStartedActivity() == null)
        // The flag is set on the app's ApplicationInfo and on the package manager's copy, so it is
        // seen whichever one is read.
        d.app.applicationInfo.flags = d.app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        shadowOf(d.app.packageManager).getInternalMutablePackageInfo(d.app.packageName).applicationInfo!!.flags =
            d.app.applicationInfo.flags
        guanzhu.performLongClick()
        val farm = d.follow()
        assertTrue(farm is NongChangHomeActivity)
        // nongchang_id_shuoming on the farm opens XieyiActivity.
        d.click(farm.findViewById(R.id.nongchang_id_shuoming))
        assertEquals(XieyiActivity::class.java.name, started().component?.className)
    }
}
