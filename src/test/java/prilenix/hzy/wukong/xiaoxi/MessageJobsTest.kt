/*
 * Exercises the messaging features end to end: conversations on the main screen's third tab,
 * one-to-one and family chats, and the Messages-tab sub-lists. It also covers contact handling and
 * in-chat extras such as confessions, skills, gifts, photos and the camera button. Tests seed
 * server state with backend.call, open a screen, let the main looper settle for a given time, and
 * then find rows by their text. Each test checks both the rendered views and the backend's tables.
 * The tall screen qualifier gives lists room to lay out their rows, which the row helpers read as
 * attached children.
 */
package prilenix.hzy.wukong.xiaoxi

import android.content.Intent
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import hzy.app.chatlibrary.camera.JCameraView
import hzy.app.chatlibrary.camera.listener.JCameraListener
import hzy.app.networklibrary.util.setBanlanceZuanshi
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.custom.ChatActivityCustom
import prilenix.hzy.wukong.custom.SendGiftDialogFragmentLight
import prilenix.hzy.wukong.custom.VodCameraActivity
import prilenix.hzy.wukong.mine.MineZhangHuInfoActivity
import prilenix.hzy.wukong.mine.JubaoActivity
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp")
class MessageJobsTest {
    private val backend = BackendStandin.start()
    private val d = AppDriver(backend)

    @After
    fun tearDown() {
        d.stop()
        // the screens of this test stay subscribed to the process-wide bus: the next test starts with a new one
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Returns the backend's reply, which callers either ignore or read for its msg field. The
     * default msgType 1 is used for plain text. Tests that send structured content pass type 5.
     */
    private fun send(token: String, to: Int, content: String, type: Int = 1) =
        backend.call(token, "app/api/message/sendMsg/v1_0_0", json("receiveUserId" to to, "content" to content, "msgType" to type))

    private fun messagesTab(): Fragment {
        // Launches a new MainActivity on each call and waits 1000 for it to load before the tab is
        // selected.
        val main = d.launch(MainActivity::class.java) as MainActivity
        d.settle(1000)
        main.findViewById<XTabLayout>(R.id.tab_layout_main_act).getTabAt(2)!!.select()
        d.settle(1500)
        val pager = main.findViewById<ViewPager>(R.id.viewpager_main_act)
        // Position 2 is the same tab as the selected one. instantiateItem hands back the fragment
        // for that page, so its list can be read.
        return pager.adapter!!.instantiateItem(pager, 2) as Fragment
    }

    private fun chat(withId: Int, name: String): ChatActivityCustom {
        val act = d.launch(ChatActivityCustom::class.java, Intent(d.app, ChatActivityCustom::class.java)
            .putExtra("nameTitle", name).putExtra("conversationId", "$withId")) as ChatActivityCustom
        d.settle(1500)
        return act
    }

    /** The row of a list that shows this text. */
    private fun row(list: ViewGroup, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { d.texts(it).any { t -> t.contains(text) } }

    /**
     * Returns one list of texts for each attached child, in layout order.
     */
    private fun rows(list: ViewGroup) = (0 until list.childCount).map { d.texts(list.getChildAt(it)) }

    /** Taps an entry of the dialog showing on top. */
    private fun choose(text: String) {
        // The last dialog of the top activity is taken as the one on top. Searching its window's
        // decor view covers the whole dialog, and a missing id_recycler_view ends in error("no
        // $text").
        val dialog = d.dialogs(d.top()).last().dialog!!.window!!.decorView as ViewGroup
        d.click(dialog.findViewById<RecyclerView>(R.id.id_recycler_view)?.let { row(it, text) } ?: error("no $text"))
    }

    /**
     * Only taps the button; callers settle afterwards so the confirmed action can reach the
     * server.
     */
    private fun confirm() = d.click(d.dialogs(d.top()).last().requireView().findViewById(R.id.confirm_text))

    @Test
    fun messagesTabShowsConversationsUnreadCountsAndDeletes() {
        val me = d.loggedIn("13800001001", "我")
        val friend = d.newUser("13800001002", "小明")
        send(friend.token, me.userId, "在吗")
        send(friend.token, me.userId, "晚上一起玩")
        val list = messagesTab().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The single conversation row must show the sender's name, the latest of the two letters,
        // and an unread count of 2.
        assertTrue(rows(list).toString(), rows(list).single().containsAll(listOf("小明", "晚上一起玩", "2")))
        val badge = list.rootView.findViewById<XTabLayout>(R.id.tab_layout_main_act).getTabAt(2)!!.customView!!.findViewById<android.widget.TextView>(R.id.unread_num_text_tab)
        assertEquals("2", badge.text.toString())//小明 is no friend: his letters count once, as 临时私信
        // A long press opens ChatMoreDialogFragment, and its delete entry must remove the
        // conversation both from the list and from the server's private letter list.
        row(list, "小明").findViewById<View>(R.id.message_root_layout).performLongClick()
        d.settle(300)
        d.click(d.dialogs(d.top()).first { it is prilenix.hzy.wukong.custom.ChatMoreDialogFragment }.requireView().findViewById(R.id.shanchu_text))
        d.settle(1000)
        assertEquals(0, list.childCount)
        assertEquals(0, backend.call(me.token, "app/api/message/getPrivateLetterList/v1_0_0?page=1", null).getAsJsonArray("data").size())
    }

    @Test
    fun chatSendsTextAndShowsTheReadReceipt() {
        val me = d.loggedIn("13800001003", "我")
        val friend = d.newUser("13800001004", "小红")
        val chat = chat(friend.userId, "小红")
        d.type(chat.findViewById(R.id.chat_edit), "你好呀")
        d.click(chat.findViewById(R.id.fasong_sixin))
        d.settle(1000)
        val sent = backend.table("msg").single()
        // The backend stores sendUserId as a string, so it is compared with the id turned into
        // text.
        assertEquals(listOf("你好呀", "${me.userId}"), listOf(sent.get("content").asString, sent.get("sendUserId").asString))
        val mine = row(chat.findViewById(R.id.recycler_view), "你好呀")
        // Right after sending, before the friend reads anything, the receipt must read 未读.
        assertEquals("未读", mine.findViewById<android.widget.TextView>(R.id.isread_tip_chat_right).text.toString())
        d.settleUntil(5000) { (d.app as App).webSocketUtil?.client?.isOpen == true }//the receipt comes over my socket
        // The friend loading the chat records with me is the read event this test relies on. The
        // row must then change to 已读 within the ten-second poll.
        backend.call(friend.token, "app/api/message/getChattingRecordsList/v1_0_0?receiveUserId=${me.userId}&page=1", null)
        // Looks the row up again on every poll, so a row that has been rebound or replaced is
        // still found.
        fun receipt() = row(chat.findViewById(R.id.recycler_view), "你好呀").findViewById<android.widget.TextView>(R.id.isread_tip_chat_right).text.toString()
        d.settleUntil(10000) { receipt() == "已读" }
        assertEquals("已读", receipt())
    }

    @Test
    fun openingAChatMarksItsLettersReadAndAPushedLetterShowsAtOnce() {
        val me = d.loggedIn("13800001005", "我")
        val friend = d.newUser("13800001006", "阿强")
        send(friend.token, me.userId, "第一条")
        val chat = chat(friend.userId, "阿强")
        // The second letter arrives while the chat is already open, so it must appear without
        // reopening.
        send(friend.token, me.userId, "第二条")
        d.settle(1500)
        assertTrue(d.texts(chat.findViewById(R.id.recycler_view)).containsAll(listOf("第一条", "第二条")))
        // Every stored letter must be marked read: the one already there when the chat opened, and
        // the one pushed into the open chat.
        assertTrue(backend.table("msg").all { it.get("isRead").asInt == 1 })
    }

    @Test
    fun aFailedSendShowsTheRetryIconAndRetrySendsIt() {
        d.loggedIn("13800001007", "我")
        val friend = d.newUser("13800001008", "小李")
        val chat = chat(friend.userId, "小李")
        // Until clearStatus is called, sendMsg answers 500 with an error message. The letter must
        // stay in the list with its retry icon visible, and nothing may be stored.
        backend.answerStatus("message/sendMsg", 500, "网络异常", null)
        d.type(chat.findViewById(R.id.chat_edit), "收到请回复")
        d.click(chat.findViewById(R.id.fasong_sixin))
        d.settle(1000)
        val fail = row(chat.findViewById(R.id.recycler_view), "收到请回复").findViewById<View>(R.id.fail_tip_imgbtn_chat_right)
        assertEquals(View.VISIBLE, fail.visibility)
        assertTrue(backend.table("msg").isEmpty())
        backend.clearStatus()
        // The retry icon resends the same text. After success the icon is made INVISIBLE, not
        // GONE, which the last assertion checks exactly.
        d.click(fail)
        d.settle(1000)
        assertEquals("收到请回复", backend.table("msg").single().get("content").asString)
        assertEquals(View.INVISIBLE, row(chat.findViewById(R.id.recycler_view), "收到请回复").findViewById<View>(R.id.fail_tip_imgbtn_chat_right).visibility)
    }

    @Test
    fun aLetterWithASensitiveWordIsNotSent() {
        d.loggedIn("13800001009", "我")
        val friend = d.newUser("13800001010", "小王")
        val chat = chat(friend.userId, "小王")
        d.type(chat.findViewById(R.id.chat_edit), "一起去赌博吧")
        d.click(chat.findViewById(R.id.fasong_sixin))
        // Checked with no settle in between: the word check refuses the letter before any request
        // is made, so nothing is stored.
        assertEquals("含违禁内容请重新输入", d.lastToast())
        assertTrue(backend.table("msg").isEmpty())
    }

    @Test
    fun manageAContactBlockClearHistoryReport() {
        val me = d.loggedIn("13800001011", "我")
        val friend = d.newUser("13800001012", "老赵")
        send(friend.token, me.userId, "借点钱")
        val chat = chat(friend.userId, "老赵")
        d.click(chat.findViewById(R.id.more_img))
        // Each menu entry opens a dialog list, and the choice only takes effect after its confirm
        // dialog.
        choose("加入黑名单")
        confirm()
        d.settle(1000)
        // Once blocked, the friend's sendMsg call is refused with this message.
        assertEquals("对方已将你拉黑，无法发送消息", send(friend.token, me.userId, "在吗").get("msg").asString)
        d.click(chat.findViewById(R.id.more_img))
        choose("清空聊天")
        confirm()
        d.settle(1000)
        // Clearing the history must remove the letter received before the chat was opened.
        assertFalse(d.texts(chat.findViewById(R.id.recycler_view)).contains("借点钱"))
        d.click(chat.findViewById(R.id.more_img))
        choose("举报")
        assertTrue(d.follow() is JubaoActivity)
    }

    /** Opens a Messages-tab entry and returns the screen it starts. */
    private fun entry(layoutId: Int): android.app.Activity {
        d.click(messagesTab().requireView().findViewById(layoutId))
        // follow returns the screen that the tap started. The settle then gives its list time to
        // load.
        val screen = d.follow()
        d.settle(1500)
        return screen
    }

    /**
     * Every screen opened here keeps its main list under the id recycler_view.
     */
    private fun list(act: android.app.Activity) = act.findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun temporaryMessagesFromStrangersOpenTheirChat() {
        val me = d.loggedIn("13800001013", "我")
        val stranger = d.newUser("13800001014", "路人甲")
        send(stranger.token, me.userId, "交个朋友吧")
        val screen = entry(R.id.linshi_layout)
        // A letter from a non-friend must show in the temporary list as one row with the sender's
        // name, the letter and an unread count of 1.
        assertTrue(rows(list(screen)).toString(), rows(list(screen)).single().containsAll(listOf("路人甲", "交个朋友吧", "1")))
        d.click(row(list(screen), "路人甲").findViewById(R.id.message_root_layout))
        val chat = d.follow()
        assertTrue(chat is ChatActivityCustom)
        d.settle(1500)
        // Tapping the row must open a ChatActivityCustom that already shows the stranger's letter.
        assertTrue(d.texts(list(chat)).contains("交个朋友吧"))
    }

    @Test
    fun systemMessagesCarryWeddingInvitations() {
        val me = d.loggedIn("13800001015", "我")
        val lover = d.newUser("13800001016", "阿珍")
        // The proposal is made with 520 masonryBalance, and the invitation is expected to list
        // 520钻石.
        backend.user(lover.userId).addProperty("masonryBalance", 520)
        backend.call(lover.token, "app/api/cp/applyAddFriend/v1_0_0", json("toUserId" to me.userId, "cpConfigId" to 1))
        val apply = backend.table("rel").single { it.has("apply") }
        // Accepting the proposal with status 1 is what puts the wedding invitation into the system
        // messages.
        backend.call(me.token, "app/api/cp/handleMakeProposal/v1_0_0", json("applyId" to apply.get("id").asInt, "status" to 1))
        val screen = entry(R.id.xitong_layout)
        d.click(row(list(screen), "婚礼邀请函"))
        d.settle(1000)
        // The invitation must be the only dialog on the system screen.
        val invitation = d.dialogs(screen).single()
        val packs = invitation.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Reads every adapter position through d.row, not just the attached children, so no pack
        // is missed.
        val shown = (0 until packs.adapter!!.itemCount).flatMap { d.texts(d.row(packs, it)) }
        assertTrue(shown.toString(), shown.containsAll(listOf("520钻石", "黄金会员7天")))
        d.click(invitation.requireView().findViewById(R.id.confirm_text))
        d.settle(1000)
        // Confirming the invitation must record isHold as "1" on the server.
        assertEquals("1", backend.table("cp/handleInvitationCulvert").single().get("isHold").asString)
    }

    @Test
    fun mailListsTheNoticesAndOpensFriendRequests() {
        val me = d.loggedIn("13800001017", "我")
        val fan = d.newUser("13800001018", "粉丝")
        backend.call(fan.token, "app/api/message/applyAddFriend/v1_0_0", json("toUserId" to me.userId))
        val screen = entry(R.id.youjian_layout)
        d.click(row(list(screen), "好友申请"))
        // The message argument is evaluated before the condition, so d.follow() moves to the
        // started screen before d.top() is checked. That screen must be a ViewPagerActivity other
        // than the mail screen.
        assertTrue(d.follow().javaClass.simpleName, d.top() is prilenix.hzy.wukong.common.ViewPagerActivity && d.top() !== screen)
    }

    @Test
    fun whoViewedMyProfile() {
        val me = d.loggedIn("13800001019", "我")
        val visitor = d.newUser("13800001020", "访客")
        // The visitor's profile view, made with isAddViewRecords=1, must show as one row with the
        // visitor's name and 刚刚.
        backend.call(visitor.token, "app/api/user/viewUserInformation/v1_0_0?viewUserId=${me.userId}&isAddViewRecords=1", null)
        val screen = entry(R.id.kanguowo_layout)
        assertTrue(rows(list(screen)).toString(), rows(list(screen)).single().containsAll(listOf("访客", "刚刚")))
        d.click(row(list(screen), "访客"))
        // peekNextStartedActivity reads the started intent without taking it off the queue, and
        // only the last segment of the class name is compared.
        assertEquals("UserInfoActivity", org.robolectric.Shadows.shadowOf(d.app).peekNextStartedActivity().component!!.shortClassName.substringAfterLast('.'))
    }

    @Test
    fun acceptAFriendRequest() {
        val me = d.loggedIn("13800001021", "我")
        val fan = d.newUser("13800001022", "求关注")
        backend.call(fan.token, "app/api/message/applyAddFriend/v1_0_0", json("toUserId" to me.userId))
        val screen = entry(R.id.xinpengyou_layout)
        d.click(row(list(screen), "求关注").findViewById(R.id.tongyi_text))
        // Accepting goes through a confirm dialog before the request is sent.
        confirm()
        d.settle(1000)
        assertTrue(d.texts(row(list(screen), "求关注")).contains("已同意"))
        val friends = backend.call(me.token, "app/api/message/getMyFriendList/v1_0_0?page=1", null).getAsJsonArray("data")
        // After accepting, the server's friend list must hold exactly the applicant.
        assertEquals(fan.userId, friends.single().asJsonObject.get("userId").asInt)
    }

    private fun befriend(me: hzy.app.networklibrary.basbean.LoginInfoBean, other: hzy.app.networklibrary.basbean.LoginInfoBean) {
        backend.call(other.token, "app/api/message/applyAddFriend/v1_0_0", json("toUserId" to me.userId))
        // Takes the last apply row, so a second befriend call accepts its own new request and not
        // an earlier one.
        val apply = backend.table("rel").last { it.has("apply") }
        backend.call(me.token, "app/api/message/handleFriendApply/v1_0_0", json("applyId" to apply.get("id").asInt, "status" to 1))
    }

    @Test
    fun contactsAreSortedByLetter() {
        val me = d.loggedIn("13800001023", "我")
        // Zoe is added before Amy, so the expected order Amy then Zoe must come from sorting, not
        // from the order they were added.
        befriend(me, d.newUser("13800001024", "Zoe"))
        befriend(me, d.newUser("13800001025", "Amy"))
        val screen = d.launch(prilenix.hzy.wukong.sort.ContactListActivity::class.java)
        d.settle(1500)
        val names = d.texts(list(screen)).filter { it == "Amy" || it == "Zoe" }
        assertEquals(listOf("Amy", "Zoe"), names)
        // The letter headers A and Z must also show among the list texts.
        assertTrue(d.texts(list(screen)).containsAll(listOf("A", "Z")))
    }

    @Test
    fun findPeopleAndSendAFriendRequest() {
        d.loggedIn("13800001026", "我")
        val other = d.newUser("13800001027", "星星")
        val tasks = d.launch(prilenix.hzy.wukong.main.RenwuActivity::class.java)//首页 › 任务
        // Waits up to 5000 for the task list to fill, because the 添加好友 row is looked up by text.
        d.settleUntil(5000) { tasks.findViewById<ViewGroup>(R.id.recycler_view).childCount > 0 }
        d.click(row(tasks.findViewById(R.id.recycler_view), "添加好友").findViewById(R.id.wancheng_text))
        val screen = d.follow()
        d.type(screen.findViewById(R.id.search_edit), "星星")
        d.click(screen.findViewById(R.id.search_text))
        d.settle(1500)
        // The button on the found row must send a friend request, and there must be exactly one
        // apply row, addressed to the searched user.
        d.click(row(list(screen), "星星").findViewById(R.id.baishi_shoutu_text))
        d.settle(1000)
        val apply = backend.table("rel").single { it.has("apply") }
        assertEquals(other.userId, apply.get("toUserId").asInt)
    }

    @Test
    fun customerServiceChatFromHelpAndFeedback() {
        d.loggedIn("13800001028", "我")
        val main = d.launch(MainActivity::class.java) as MainActivity
        d.settle(1000)
        // Tab 3 of the main screen holds the help-and-feedback entry. From there the online
        // service entry leads to a chat.
        main.findViewById<XTabLayout>(R.id.tab_layout_main_act).getTabAt(3)!!.select()
        d.settle(1500)
        d.click(main.findViewById(R.id.bangzhu_fankui))
        val help = d.follow()
        d.settle(1000)
        d.click(help.findViewById(R.id.zaixian_kefu_layout))
        val chat = d.follow() as ChatActivityCustom
        d.settle(1500)
        d.type(chat.findViewById(R.id.chat_edit), "充值没到账")
        d.click(chat.findViewById(R.id.fasong_sixin))
        d.settle(1000)
        // The letter from that chat is expected to go to receiveUserId 1.
        assertEquals(1, backend.table("msg").single().get("receiveUserId").asInt)
    }

    @Test
    fun familyGroupChatAndClearingItsHistory() {
        val me = d.loggedIn("13800001029", "族长")
        val member = d.newUser("13800001030", "族员")
        val familyId = backend.call(me.token, "app/api/family/createFamily/v1_0_0", json("familyName" to "悟空家族")).get("data").asInt
        backend.call(member.token, "app/api/family/applyJoinFamily/v1_0_0", json("familyId" to familyId))
        val apply = backend.table("familyApply").single()
        // The owner accepts the member's application with status 1 through the family
        // handleFriendApply call.
        backend.call(me.token, "app/api/family/handleFriendApply/v1_0_0", json("applyId" to apply.get("id").asInt, "status" to 1))
        val group = d.launch(prilenix.hzy.wukong.custom.ChatGroupActivityCustom::class.java,
            Intent(d.app, prilenix.hzy.wukong.custom.ChatGroupActivityCustom::class.java).putExtra("nameTitle", "悟空家族").putExtra("conversationId", "$familyId"))
        d.settle(1500)
        d.type(group.findViewById(R.id.chat_edit), "大家好")
        d.click(group.findViewById(R.id.fasong_sixin))
        // There is no settle between my send and the member's letter. Both are handled in the
        // settle that follows, and both must then be in the list and in fmsg.
        backend.call(member.token, "app/api/message/sendMsg/v1_0_0", json("isFamily" to 1, "familyId" to familyId, "content" to "欢迎族长", "msgType" to 1))
        d.settle(1500)
        assertTrue(d.texts(list(group)).toString(), d.texts(list(group)).containsAll(listOf("大家好", "欢迎族长")))
        assertEquals(2, backend.table("fmsg").size)
        d.click(group.findViewById(R.id.more_img))
        val settings = d.follow()
        // Clearing is started from the group settings screen that more_img opens, and it finishes
        // with the confirm dialog on that screen.
        d.click(settings.findViewById(R.id.qingkong_jilu_tip_layout))
        confirm()
        d.settle(1000)
        assertFalse(d.texts(list(group)).contains("大家好"))
        // After clearing, the server must return an empty family record list for me.
        assertEquals(0, backend.call(me.token, "app/api/message/getFamilyChattingRecordsList/v1_0_0?familyId=$familyId&page=1", null).getAsJsonArray("data").size())
    }

    /** A letter from an admirer confesses to me; I confess back with [button] of the dialog. */
    private fun confessBack(myPhone: String, admirerPhone: String, button: Int) = run {
        val me = d.loggedIn(myPhone, "我")
        val admirer = d.newUser(admirerPhone, "暗恋者")
        // Both users start with 100 masonryBalance.
        backend.user(admirer.userId).addProperty("masonryBalance", 100)
        backend.user(me.userId).addProperty("masonryBalance", 100)
        val info = backend.call(admirer.token, "app/api/cp/toVindicate/v1_0_0", json("toUserId" to me.userId, "content" to "我喜欢你")).get("data")
        // The data returned by toVindicate is placed, as biaobaiInfo, inside a type-5 letter whose
        // own msgType is 4.
        send(admirer.token, me.userId, json("msgType" to 4, "content" to "我喜欢你", "biaobaiInfo" to info), 5)
        val chat = chat(admirer.userId, "暗恋者")
        // The confession row is found by its full text, and baochou_jineng_left on that row opens
        // the reply dialog.
        d.click(row(list(chat), "Ta向你第1次表白：我喜欢你").findViewById(R.id.baochou_jineng_left))
        d.click(d.dialogs(chat).single().requireView().findViewById(button))
        d.settle(1500)
        // My balance goes from 100 to 48, so confessing back with either button costs 52. The chat
        // is the value returned by run.
        assertEquals(48.0, backend.user(me.userId).get("masonryBalance").asDouble, 0.0)
        chat
    }

    @Test
    fun confessBackFromAConfessionLetter() {
        val chat = confessBack("13800001031", "13800001032", R.id.biaobai_layout_right)
        // The right-hand button must also add my own confession line to the chat.
        assertTrue(d.texts(list(chat)).toString(), d.texts(list(chat)).any { it.startsWith("你向Ta第1次表白") })
    }

    @Test
    fun confessBackWithThePlainConfessionButton() {
        // The left-hand button is checked only through the balance assertion inside confessBack.
        confessBack("13800001041", "13800001042", R.id.biaobai_layout_left)
    }

    @Test
    fun useAHeartBeatSkillOnTheChatPartner() {
        val me = d.loggedIn("13800001033", "我")
        val target = d.newUser("13800001034", "对手")
        backend.user(me.userId).addProperty("masonryBalance", 100)
        // The skill is opened before the chat, while the balance is 100.
        backend.call(me.token, "app/api/skill/openSkill/v1_0_0", json("skillType" to 1))
        val chat = chat(target.userId, "对手")
        d.click(chat.findViewById(R.id.pk_select_img))
        d.settle(1000)
        val dialog = d.dialogs(chat).single().requireView()
        d.click(row(dialog.findViewById(R.id.id_recycler_view), "驱魔"))
        d.click(dialog.findViewById(R.id.xindong_layout))
        d.settle(1500)
        // Opening the skill and using it must leave 90 of the 100 between them.
        assertEquals(90.0, backend.user(me.userId).get("masonryBalance").asDouble, 0.0)
        assertEquals("技能使用成功", d.lastToast())
        // The use is also sent as a letter whose content holds a useSkillInfo key.
        assertTrue(backend.table("msg").single().get("content").asString.contains("\"useSkillInfo\""))
    }

    @Test
    fun heartBeatSkillsShowTheDiamondBalance() {
        val me = d.loggedIn("13800001091", "我")
        val target = d.newUser("13800001092", "对手")
        backend.user(me.userId).addProperty("masonryBalance", 100)
        // Sets the stored balance on the app side as well as the server balance. The dialog must
        // show 100.0 as "100", with no decimals.
        setBanlanceZuanshi(d.app, 100.0)
        val chat = chat(target.userId, "对手")
        d.click(chat.findViewById(R.id.pk_select_img))
        d.settle(1000)
        val dialog = d.dialogs(chat).single().requireView()
        assertEquals("100", dialog.findViewById<TextView>(R.id.zuanshi_jinbi_yue_text).text.toString())
    }

    @Test
    fun messageKindsShowInTheChatAndAsPreviewsOnTheTab() {
        val me = d.loggedIn("13800001035", "我")
        val friend = d.newUser("13800001036", "老周")
        // The chat is opened before the letters are sent, so both arrive as pushes into the open
        // screen.
        val chat = chat(friend.userId, "老周")
        send(friend.token, me.userId, json("giftInfo" to mapOf("name" to "玫瑰", "price" to 1, "num" to 3)), 5)
        send(friend.token, me.userId, json("addressInfo" to mapOf("addressName" to "西湖", "address" to "杭州市西湖区")), 5)
        d.settle(1500)
        val shown = d.texts(list(chat))
        // The gift must show as x3 with its sentence, and the address must show its name and full
        // address.
        assertTrue(shown.toString(), shown.containsAll(listOf("x3", "送你3个玫瑰，希望你喜欢", "西湖", "杭州市西湖区")))
        val tab = messagesTab().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The tab preview follows the last letter, the address, shown as [位置消息].
        assertTrue(rows(tab).toString(), rows(tab).single().contains("[位置消息]"))
    }

    @Test
    fun aPhotoFromTheCameraIsUploadedAndSent() {
        d.loggedIn("13800001037", "我")
        val friend = d.newUser("13800001038", "摄影师")
        chat(friend.userId, "摄影师")
        val photo = java.io.File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The open chat takes the photo from the EventBus event, uploads it and sends its URL.
        EventBus.getDefault().post(hzy.app.networklibrary.basbean.TakePhotoEvent().apply { path = photo.path })
        d.settle(2000)
        val sent = backend.table("msg").single()
        // The stored letter must be msgType 2, with the uploaded URL as its content.
        assertEquals(2, sent.get("msgType").asInt)
        val url = sent.get("content").asString
        assertTrue(url, url.startsWith(backend.ossUrl()))
        // Downloading the URL must return the three bytes that were written.
        assertEquals(3, java.net.URL(url).readBytes().size)
    }

    @Test
    fun aRecordingStoppedAtItsLimitTakesNoPhotoWhenTheFingerLifts() {
        val camera = d.launch(VodCameraActivity::class.java, Intent(d.app, VodCameraActivity::class.java).putExtra("duration", 1000))
            .findViewById<JCameraView>(R.id.cameraView)
        val got = mutableListOf<String>()
        camera.setJCameraLisenter(object : JCameraListener {
            override fun captureSuccess(bitmap: Bitmap?) { got += "photo" }
            override fun recordSuccess(url: String?, firstFrame: Bitmap?) { got += "video" }
        })
        // The third child of the camera view is the one pressed.
        val button = camera.getChildAt(2)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        d.advance(3000)
        // The finger lifts after recording has stopped at its limit, and only a video may be
        // reported, with no photo.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertEquals(listOf("video"), got)
    }

    @Test
    fun theGiftPanelsRechargeOpensTheAccountScreen() {
        d.loggedIn("13800001039", "我")
        val friend = d.newUser("13800001040", "小礼")
        val chat = chat(friend.userId, "小礼")
        d.click(chat.findViewById(R.id.liwu_select_img))
        val gifts = d.dialogs(chat).filterIsInstance<SendGiftDialogFragmentLight>().single()
        d.click(gifts.requireView().findViewById(R.id.chongzhi_text))
        // The gift panel's recharge link must open MineZhangHuInfoActivity.
        assertTrue(d.follow() is MineZhangHuInfoActivity)
    }
}
