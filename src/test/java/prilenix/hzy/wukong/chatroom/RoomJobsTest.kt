/*
 * Drives the app's voice chat room screens under Robolectric against an in-process backend,
 * checking both what the screens show and what the backend's room record holds. RoomJobs holds the
 * shared setup. Each test first calls openRoom so that owner and roomId exist, then usually calls
 * enter to launch ChatRoomActivity for that room. The helpers room, seat and online read the
 * backend record by roomId. Requests sent through api act as other users, so their effect reaches
 * the screen only after driver.settle. tearDown closes screens still alive and resets process-wide
 * room, socket, call and floating-window state so the next test starts empty.
 */
package prilenix.hzy.wukong.chatroom

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonObject
import com.tencent.trtc.TRTCCloud
import hzy.app.networklibrary.basbean.LoginInfoBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.float_.FloatUtil
import prilenix.hzy.wukong.float_.FloatViewLayout
import prilenix.hzy.wukong.mine.JubaoActivity
import prilenix.hzy.wukong.websocket.WebSocketChatRoomUtil
import standin.backend.BackendStandin

/** A voice chat room of 房主甲 entered through ChatRoomActivity, its requests and room socket on the backend stand-in. */
abstract class RoomJobs {
    /**
     * Started when the instance is built. JUnit makes a new instance for each test, so every test
     * gets its own backend, which tearDown stops last.
     */
    protected val backend = BackendStandin.start()
    protected val driver = AppDriver(backend)
    /**
     * Set only by openRoom, so using owner.token before openRoom throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var owner: LoginInfoBean
    /**
     * Stays 0 until openRoom runs. Until then room() matches no record, and its call to first
     * throws NoSuchElementException.
     */
    protected var roomId = 0

    @After
    fun tearDown() {
        // Screens the test already destroyed are skipped so close is not run on them twice.
        // runCatching keeps one failing close from skipping the resets below.
        driver.screens.filter { !it.isDestroyed }.forEach { runCatching { close(it) } }
        WebSocketChatRoomUtil.getInstance()?.closeConnect()
        ChatRoomInstance.exitRoom()
        TRTCCloud.destroySharedInstance()
        FloatUtil.setChatRoomInfo(null)
        FloatUtil.stopFloatView()
        backend.stop()
    }

    /**
     * Builds the versioned path, e.g. api(t, "chatRoom/createChatRoom", ...) calls
     * app/api/chatRoom/createChatRoom/v1_0_0 with the pairs turned into a JSON body.
     */
    protected fun api(token: String?, path: String, vararg body: Pair<String, Any>) =
        backend.call(token, "app/api/$path/v1_0_0", json(*body))

    /** A user on seat 1 of the room. */
    protected fun seated(nick: String) = driver.newUser(nick).also {
        // Seats the new user through the backend directly, so seat 1 is taken without any screen
        // being involved.
        api(it.token, "chatRoom/oneselfWheatServing", "chatRoomId" to "$roomId", "wheatBit" to "1")
    }

    /** 房主甲 opens a casual room; the test user is a listener unless it is the owner. */
    protected fun openRoom(me: String? = "听众乙"): LoginInfoBean? {
        // With me == null the owner comes from loggedIn and is what gets returned. Otherwise the
        // owner comes from newUser, and a second user from loggedIn is returned.
        owner = if (me == null) driver.loggedIn("13900000001", "房主甲") else driver.newUser("13900000001", "房主甲")
        // The create response carries the new room id as a string in data. It is parsed once here,
        // and every helper below keys on it.
        roomId = api(owner.token, "chatRoom/createChatRoom", "name" to "甲的房间", "noticeText" to "欢迎光临").get("data").asString.toInt()
        return if (me == null) owner else driver.loggedIn("13900000002", me)
    }

    /**
     * RECORD_AUDIO is granted before launch so the activity already holds it. entryType and
     * objectId are passed as intent extras.
     */
    protected fun enter(entryType: Int = 102): Activity {
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val room = driver.launch(ChatRoomActivity::class.java, Intent(driver.app, ChatRoomActivity::class.java)
            .putExtra("entryType", entryType).putExtra("objectId", roomId))
        // Gives the room screen time to load its details and connect before callers inspect it.
        driver.settle(2500)
        return room
    }

    protected fun room(): JsonObject = backend.table("room").first { it.get("chatRoomId").asInt == roomId }
    /**
     * Returns null when the user holds no seat, which tests assert to mean "off the mic".
     */
    protected fun seat(userId: Int) = room().getAsJsonArray("seats").map { it.asJsonObject }.firstOrNull { it.get("userId").asInt == userId }
    protected fun online() = room().getAsJsonArray("online").map { it.asInt }
    /**
     * Joins the texts of the activity window and of every shown dialog with "|", so a contains
     * check also covers dialogs. A dialog without a window adds an empty part.
     */
    protected fun seen(act: Activity) = driver.texts(act.window.decorView).joinToString("|") +
        driver.dialogs(act).joinToString("|") { driver.texts(it.dialog?.window?.decorView).joinToString("|") }

    /**
     * Takes the last dialog as the topmost. The !! operators throw if no dialog or window exists.
     */
    protected fun topDialog(act: Activity) = driver.dialogs(act).last().dialog!!.window!!.decorView
    protected fun confirm(act: Activity) = driver.click(topDialog(act).findViewById(R.id.confirm_text))

    /** Taps what shows the text (its nearest clickable holder: a list row, a tab). */
    protected fun tapText(root: View, text: String) {
        // Depth-first search for the first visible TextView whose text contains the wanted string.
        fun find(v: View): View? {
            // A RecyclerView that has adapter items but no children has not been laid out yet.
            // Forcing a 1080x1920 layout creates its rows so they can be searched.
            if (v is RecyclerView && v.childCount == 0 && (v.adapter?.itemCount ?: 0) > 0) {
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                v.layout(0, 0, 1080, 1920)
            }
            // Hidden views and their whole subtree are skipped. The check runs after the forced
            // layout above.
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString().contains(text)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var hit = find(root) ?: error("no '$text' in ${driver.texts(root)}")
        // Climbs to the nearest clickable ancestor, e.g. from a row's title TextView up to the
        // clickable row layout. If nothing up to root is clickable, root itself is clicked.
        while (!hit.isClickable && hit !== root && hit.parent is View) hit = hit.parent as View
        driver.click(hit)
    }

    /**
     * Opens the room's more menu, then taps the entry in the dialog it shows.
     */
    protected fun menu(act: Activity, item: String) {
        driver.click(act.findViewById(R.id.more_img))
        tapText(topDialog(act), item)
    }

    /**
     * n is 1-based over the five seats; values outside 1..5 throw ArrayIndexOutOfBoundsException.
     * The seat's avatar view is what gets tapped.
     */
    protected fun seatView(act: Activity, n: Int): View {
        val ids = intArrayOf(R.id.maiwei_id_5_xian_liao_1, R.id.maiwei_id_5_xian_liao_2, R.id.maiwei_id_5_xian_liao_3,
            R.id.maiwei_id_5_xian_liao_4, R.id.maiwei_id_5_xian_liao_5)
        return act.findViewById<MaiweiView>(ids[n - 1]).avatar
    }

    protected fun close(act: Activity) {
        // Pause, stop and destroy run on the main thread in lifecycle order without finish(). This
        // is how tests take a screen away after it called finish, and how tearDown cleans up.
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            val ins = InstrumentationRegistry.getInstrumentation()
            ins.callActivityOnPause(act); ins.callActivityOnStop(act); ins.callActivityOnDestroy(act)
        }
        driver.settle(800)
    }
}

/** Entering and being in a voice chat room. */
@RunWith(RobolectricTestRunner::class)
class RoomJobsTest : RoomJobs() {
    @Test
    fun enterRoomFromTheRoomList() {
        val me = openRoom()!!
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val list = driver.launch(RoomListActivity::class.java)
        driver.settle(1500)
        tapText(list.findViewById(R.id.id_recycler_view), "甲的房间")
        // Takes the room screen opened by the tap on the list row.
        val room = driver.follow()
        driver.settle(2500)
        assertTrue(room is ChatRoomActivity)
        assertTrue(seen(room), seen(room).contains("甲的房间") && seen(room).contains("欢迎光临"))
        assertTrue(me.userId in online())
        // the voice room was entered: its foreground service runs for this room
        val service = shadowOf(driver.app).nextStartedService
        assertEquals(roomId, service.getIntExtra("chatRoomId", 0))
        // the room socket carries what others say
        api(owner.token, "chatRoom/chatRoomSendMsg", "chatRoomId" to "$roomId", "content" to "大家好", "text" to "大家好")
        driver.settle(1500)
        assertTrue(seen(room), seen(room).contains("大家好"))
    }

    @Test
    fun theVoiceRoomIsEnteredWithTheSignatureTheServerIssues() {
        openRoom()
        enter()
        // served() records the paths the backend answered, which proves the signature request was
        // made while entering.
        assertTrue(backend.served().toString(), "chatRoom/createTencentCloudImUserSig" in backend.served())
        assertEquals(roomId, shadowOf(driver.app).nextStartedService.getIntExtra("chatRoomId", 0))
    }

    @Test
    fun takeSwitchAndLeaveAMicSeat() {
        val me = openRoom()!!
        val room = enter()
        driver.click(seatView(room, 2))
        // Tapping an empty seat asks for confirmation first; the seat is taken only after confirm.
        confirm(room)
        driver.settle(1500)
        assertEquals(2, seat(me.userId)?.get("wheatBit")?.asInt)
        val name = room.findViewById<MaiweiView>(R.id.maiwei_id_5_xian_liao_2).findViewById<TextView>(R.id.mai_wei_id_name)
        assertEquals("听众乙", name.text.toString())
        // No confirm follows this tap: once seated, tapping another empty seat moves the user
        // straight to it.
        driver.click(seatView(room, 4))
        driver.settle(1500)
        assertEquals(4, seat(me.userId)?.get("wheatBit")?.asInt)
        // Tapping one's own seat opens the profile card, whose leave-seat entry is clicked next.
        driver.click(seatView(room, 4))//自己的资料卡
        driver.settle(1500)
        driver.click(topDialog(room).findViewById(R.id.shangmai_xiamai_layout))
        confirm(room)
        driver.settle(1500)
        assertEquals(null, seat(me.userId))
    }

    @Test
    fun aSeatTakenMeanwhileIsRefused() {
        val me = openRoom()!!
        val room = enter()
        val other = seated("丙")
        driver.click(seatView(room, 2))
        // Another user takes seat 2 after the confirm dialog opened but before it is confirmed, so
        // the confirm meets an occupied seat and must leave the listener unseated.
        api(other.token, "chatRoom/switchoverWheatBit", "chatRoomId" to "$roomId", "wheatBit" to "2")
        confirm(room)
        assertEquals(null, seat(me.userId))
        assertTrue("${driver.lastToast()}", driver.lastToast()!!.contains("有人"))
    }

    @Test
    fun turnMyMicOffAndMuteTheRoom() {
        val me = openRoom()!!
        // The listener takes seat 1 before entering so that the mic switch is shown.
        api(me.token, "chatRoom/oneselfWheatServing", "chatRoomId" to "$roomId", "wheatBit" to "1")
        val room = enter()
        val mic = room.findViewById<View>(R.id.shengyin_tip_img)
        assertEquals(View.VISIBLE, mic.visibility)
        driver.click(mic)
        driver.settle(1000)
        assertEquals("麦克风已关闭", driver.lastToast())
        // The mic switch is also written to the backend seat as isBlanking = 1.
        assertEquals(1, seat(me.userId)!!.get("isBlanking").asInt)
        assertTrue(mic.isSelected)
        driver.click(room.findViewById(R.id.shengyin_pingpi_tip_text))
        // Muting the room is checked only by its toast; nothing in the backend is asserted for it.
        assertEquals("声音已关闭", driver.lastToast())
    }

    @Test
    fun acceptAnInvitationToTheMic() {
        val me = openRoom()!!
        val room = enter()
        // The invitation comes from the owner through the backend and must show up as a dialog on
        // the listener's screen.
        api(owner.token, "chatRoom/inviteWheatServing", "chatRoomId" to "$roomId", "toUserId" to "${me.userId}")
        driver.settle(1500)
        assertTrue(seen(room), seen(room).contains("邀请上麦"))
        confirm(room)
        driver.settle(1000)
        assertEquals(1, seat(me.userId)?.get("wheatBit")?.asInt)
    }

    @Test
    fun ownerApprovesAMicApplication() {
        openRoom(null)
        // With wheatServingType 1 a seat request is not granted at once; the assertion after the
        // next request checks exactly that.
        api(owner.token, "chatRoom/updWheatServingType", "chatRoomId" to "$roomId", "wheatServingType" to "1")
        val room = enter()
        val fan = driver.newUser("13900000003", "申请者丙")
        // wheatBit 0 is sent as a request without picking a seat; it stays pending until the owner
        // approves it on screen.
        api(fan.token, "chatRoom/oneselfWheatServing", "chatRoomId" to "$roomId", "wheatBit" to "0")
        assertEquals(null, seat(fan.userId))
        driver.settle(1500)
        assertTrue(seen(room), seen(room).contains("申请者丙申请上麦"))
        confirm(room)
        driver.settle(1000)
        assertTrue(seat(fan.userId) != null)
    }

    @Test
    fun ownerSetsTheMicMode() {
        openRoom(null)
        val room = enter()
        menu(room, "上麦模式")
        // Choosing this option and confirming must store wheatServingType 1 on the room, as the
        // owner-approval test sets directly.
        driver.click(topDialog(room).findViewById(R.id.fangzhu_baomai_layout))
        confirm(room)
        driver.settle(1000)
        assertEquals(1, room().get("wheatServingType").asInt)
    }

    @Test
    fun sendAPublicScreenMessage() {
        openRoom()
        val room = enter()
        driver.click(room.findViewById(R.id.comment_text_layout))
        driver.type(topDialog(room).findViewById(R.id.comment_edit), "晚上好")
        driver.click(topDialog(room).findViewById(R.id.send_comment))
        driver.settle(1500)
        assertTrue(seen(room), driver.texts(room.window.decorView).any { it.contains("晚上好") })
    }

    @Test
    fun readAndEditTheAnnouncement() {
        openRoom(null)
        val room = enter()
        driver.click(room.findViewById(R.id.gonggao_tip_text))
        driver.type(topDialog(room).findViewById(R.id.content_edit), "今晚八点开唱")
        confirm(room)
        driver.settle(1500)
        assertEquals("今晚八点开唱", room().get("noticeText").asString)
        assertTrue(seen(room), seen(room).contains("今晚八点开唱"))
    }

    @Test
    fun aListenerOnlyReadsTheAnnouncement() {
        openRoom()
        val room = enter()
        driver.click(room.findViewById(R.id.gonggao_tip_text))
        assertTrue(seen(room), driver.texts(topDialog(room)).contains("欢迎光临"))
        assertTrue(topDialog(room).findViewById<View>(R.id.content_edit) == null)
    }

    @Test
    fun theRoomChatPanel() {
        val me = openRoom()!!
        val friend = driver.newUser("13900000003", "好友丙")
        // The friend gets a balance of 100 before the world-chat send below.
        backend.user(friend.userId).addProperty("masonryBalance", 100)
        api(friend.token, "worldChat/sendWorldMsg", "content" to "世界你好")
        api(friend.token, "message/sendMsg", "receiveUserId" to me.userId, "content" to "私聊你好", "msgType" to 1)
        val room = enter()
        driver.click(room.findViewById(R.id.xiaoxi_img))
        driver.settle(1500)
        assertTrue(seen(room), seen(room).contains("好友丙"))
        tapText(topDialog(room), "世界")
        driver.settle(1000)
        assertTrue(seen(room), seen(room).contains("世界你好"))
    }

    @Test
    fun whoIsOnlineInTheRoom() {
        openRoom()
        val other = driver.newUser("13900000003", "路人丙")
        // Fetching the room's details as this user is what puts them in the room's online list the
        // dialog later shows.
        backend.call(other.token, "app/api/chatRoom/getChatRoomDetails/v1_0_0?chatRoomId=$roomId&isFamily=false", null)
        val room = enter()
        driver.click(room.findViewById(R.id.id_on_line_user_bg))
        driver.settle(1500)
        val list = driver.texts(topDialog(room))
        assertTrue("$list", list.containsAll(listOf("房主甲", "路人丙")))
    }

    @Test
    fun theListenersRoomMenuReportsTheOwner() {
        openRoom()
        val room = enter()
        driver.click(room.findViewById(R.id.more_img))
        // Keeping only texts of 2 to 4 characters leaves just the menu labels, in their on-screen
        // order.
        assertEquals(listOf("收起房间", "分享", "举报", "退出"), driver.texts(topDialog(room)).filter { it.length in 2..4 })
        tapText(topDialog(room), "举报")
        val report = driver.follow()
        assertTrue(report is JubaoActivity)
        // The report screen is opened for the owner, not for the room.
        assertEquals(owner.userId, report.intent.getIntExtra("objectId", 0))
    }

    @Test
    fun minimizeToTheFloatingWindowAndReturn() {
        val me = openRoom()!!
        // The list is launched first so a screen remains to bring forward once the room is
        // minimized.
        val list = driver.launch(RoomListActivity::class.java)
        val room = enter()
        menu(room, "收起房间")
        assertTrue(room.isFinishing)
        close(room)
        driver.foreground(list)
        // The list is resumed by hand so the floating window has a foreground screen to appear
        // over.
        InstrumentationRegistry.getInstrumentation().runOnMainSync { InstrumentationRegistry.getInstrumentation().callActivityOnResume(list) }
        driver.settle(500)
        assertTrue(me.userId in online())
        val g = WindowManagerGlobal.getInstance()
        // single() fails unless exactly one FloatViewLayout is among the window roots.
        val float = g.viewRootNames.map { g.getRootView(it) }.filterIsInstance<FloatViewLayout>().single()
        assertEquals("甲的房间", float.getNameTextView().text.toString())
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point 50 ms apart form a tap, which must reopen
        // ChatRoomActivity for the same room.
        float.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        float.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        val back = shadowOf(driver.app).nextStartedActivity
        assertEquals(ChatRoomActivity::class.java.name, back.component!!.className)
        assertEquals(roomId, back.getIntExtra("objectId", 0))
    }

    @Test
    fun theWorldBarKeepsTheFrameOfTheLastSenderWhenAnEarlierOneDecodesLater() {
        openRoom()
        val room = enter()
        val svga = java.io.File("src/main/assets/dao_ju_skill_level_1_fg_svga.svga").readBytes()
        val hold = java.util.concurrent.CountDownLatch(1)
        // Local HTTP server on a free port that serves the same SVGA file under any path.
        // /slow.svga blocks on the latch, so the first sender's frame finishes after the second's.
        // The cached pool keeps other requests served while that thread waits.
        val files = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
            executor = java.util.concurrent.Executors.newCachedThreadPool()
            createContext("/") { ex -> if (ex.requestURI.path == "/slow.svga") hold.await(); ex.sendResponseHeaders(200, svga.size.toLong()); ex.responseBody.write(svga); ex.close() }
            start()
        }
        val (slow, fast) = listOf("slow", "fast").map { name ->
            driver.newUser(name).also { u ->
                backend.user(u.userId).addProperty("masonryBalance", 100)
                backend.user(u.userId).add("avatarFrameInfo", JsonObject().apply { addProperty("gifUrl", "http://127.0.0.1:${files.address.port}/$name.svga") })
            }
        }
        val frame = room.findViewById<hzy.app.networklibrary.view.MySVGAImageView>(R.id.header_icon_img_txk_sjlt_comment)
        api(slow.token, "worldChat/sendWorldMsg", "content" to "先说")
        driver.settle(500)
        api(fast.token, "worldChat/sendWorldMsg", "content" to "后说")
        // Waits until a frame is shown, which can only be the fast sender's while the slow
        // download is held.
        driver.settleUntil(3000) { frame.videoItem != null }
        val shown = frame.videoItem
        // Releases the slow download. Its decode then finishes last, and the frame shown must stay
        // the same object.
        hold.countDown()
        driver.settle(1000)
        files.stop(0)
        assertTrue(shown != null && frame.videoItem === shown)
    }

    @Test
    fun leaveAndCloseTheRoom() {
        val me = openRoom()!!
        val room = enter()
        // A listener leaves without a confirm dialog and stays out of the online list.
        menu(room, "退出")
        assertTrue(room.isFinishing)
        close(room)
        assertTrue(me.userId !in online())
        // Logs back in as the owner, so the second enter opens the owner's own room screen.
        driver.loggedIn("13900000001", "房主甲")
        val mine = enter()
        menu(mine, "退出")
        // The owner's exit asks for confirmation and then marks the room closed in the backend.
        confirm(mine)
        driver.settle(1000)
        assertTrue(mine.isFinishing)
        assertTrue(room().has("closed"))
    }
}
