package prilenix.hzy.wukong.mine

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import hzy.app.chatlibrary.chat.RecordDialogFragment
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.like.LikeListFragment
import prilenix.hzy.wukong.main.VipInfoActivity
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import standin.backend.BackendStandin
import java.io.File

/** The Mine tab and user profiles, each job reached the way the app reaches it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class MineJobsTest {
    /**
     * JUnit builds a new instance of the class for each test, so every test starts with its own
     * backend and driver and no rows left over from another test.
     */
    private val backend = BackendStandin.start()
    /**
     * Every UI step goes through this driver: launching, clicking, typing, letting the looper
     * settle, and reading texts, toasts and dialogs.
     */
    private val d = AppDriver(backend)
    /**
     * This is set in setUp before each test. Its token signs the call requests and its userId is
     * used to seed and query backend rows.
     */
    private lateinit var me: LoginInfoBean
    /**
     * This is lateinit, and open checks whether it has been initialized, so a test that never
     * calls start or mineTab still gets a host activity on its first open.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // The signed-in user has to exist before any activity launches, because the pages load
        // this user's data as they start.
        me = d.loggedIn("13800000004", "小丽")
    }

    @After
    fun tearDown() = d.stop()

    private fun start() {
        // The cast is needed because launch returns a plain Activity, and later steps use
        // MainActivity's supportFragmentManager.
        main = d.launch(MainActivity::class.java) as MainActivity
        d.settle(800)
    }

    /**
     * Runs ask, which is expected to start an activity, and returns the activity the driver
     * follows to. The 1500 ms settle gives the new page time to finish its first load before a
     * test reads it.
     */
    private fun open(ask: () -> Unit): Activity {
        // Starts MainActivity only when no earlier helper in this test has started it, so one test
        // can open several pages from the same host.
        if (!::main.isInitialized) start()
        ask()
        val a = d.follow()
        d.settle(1500)
        return a
    }

    /**
     * These are the texts of the activity's whole decor view, so text inside dialogs attached to
     * that window is included too.
     */
    private fun shown(a: Activity) = d.texts(a.window.decorView)

    /**
     * Opens the fourth tab of the main screen and returns its page fragment, after waiting for its
     * user info to load. It calls start every time, so the main field points at a fresh
     * MainActivity afterwards.
     */
    private fun mineTab(): Fragment {
        start()
        main.findViewById<XTabLayout>(R.id.tab_layout_main_act).getTabAt(3)!!.select()
        d.settle(1500)
        val pager = main.findViewById<ViewPager>(R.id.viewpager_main_act)
        // Asking the adapter for position 3 after the tab is selected returns the fragment already
        // shown on that page, so its view is the one on screen.
        return pager.adapter!!.instantiateItem(pager, 3) as Fragment
    }

    /**
     * Posts kv as a JSON body to app/api/<path>/v1_0_0, signed with who's token. For example, path
     * skill/openSkill becomes app/api/skill/openSkill/v1_0_0.
     */
    private fun call(who: LoginInfoBean, path: String, vararg kv: Pair<String, Any>): JsonObject =
        backend.call(who.token, "app/api/$path/v1_0_0", json(*kv))

    @Test
    fun mineTab_showsMyHeaderBalancesAndSkills() {
        // The balances are written straight into the user row before the tab loads, so the header
        // can only show them if it reads them from the server.
        backend.user(me.userId).apply { addProperty("goldBarBalance", 1234.5); addProperty("goldBalance", 88) }
        // The skill is opened before the tab loads so that the tab's skill area has a name to
        // show.
        call(me, "skill/openSkill", "skillType" to "1")
        val texts = d.texts(mineTab().view)
        assertTrue(texts.toString(), texts.containsAll(listOf("小丽", "ID：R${me.userId}", "1234.5", "88", "驱魔", "开通会员享受会员特权")))
    }

    @Test
    fun mineTab_showsVipAsTheServerGivesIt() {
        // The vipInfo object replaces the default. The assertion then expects the expiry line and
        // no longer expects the join-VIP prompt.
        backend.user(me.userId).add("vipInfo", Gson().fromJson("""{"vipType":2,"expireTime":"2027-01-01","icoUrl":""}""", JsonObject::class.java))
        val texts = d.texts(mineTab().view)
        assertTrue(texts.toString(), texts.contains("2027-01-01到期") && !texts.contains("开通会员享受会员特权"))
    }

    @Test
    fun profile_ofAnotherUser_andAskingToBeFriends() {
        val other = d.newUser("13800000005", "房主")
        // The profile is opened from the main screen, which open launches here because nothing has
        // done so yet in this test.
        val a = open { UserInfoActivity.newInstance(main, other.userId) }
        assertTrue(shown(a).containsAll(listOf("房主", "ID：R${other.userId}", "成为Ta的CP")))
        // On another user's profile, the header's edit image serves as the add-friend button.
        d.click(a.findViewById<LayoutHeader>(R.id.layout_header).bianjiImg)
        d.settle(800)
        assertEquals("申请已发送", d.lastToast())
        // The friend request must be stored on the server as a rel row of type friend aimed at the
        // other user, not only reported by a toast.
        assertTrue(backend.table("rel").any { it["type"].asString == "friend" && it["toUserId"].asInt == other.userId })
        // The other user accepts the single pending friend row, with status 1. The profile has to
        // be opened again for the page to load the new relation.
        call(other, "message/handleFriendApply", "applyId" to backend.table("rel").single { it["type"].asString == "friend" }["id"].asInt, "status" to 1)
        // The cast gives access to supportFragmentManager, from which the one UserInfoFragment
        // hosted by the page is taken.
        val b = open { UserInfoActivity.newInstance(main, other.userId) } as androidx.fragment.app.FragmentActivity
        val page = b.supportFragmentManager.fragments.filterIsInstance<UserInfoFragment>().single()
        // Opens the header's more menu and returns the view of the newest dialog, which is the
        // menu that has just appeared.
        fun menu(): View {
            d.click(b.findViewById<LayoutHeader>(R.id.layout_header).moreImg)
            return d.dialogs(b).last().requireView()
        }
        // picks a menu row once the menu shows what is expected, answers the dialog it opens, waits for the page's refresh
        fun choose(expect: List<String>, row: Int, answer: (View) -> Unit = { d.click(it.findViewById(R.id.confirm_text)) }) {
            // This is the page's current userInfo object. The wait below ends when the page swaps
            // it for another object, which shows that a refresh has arrived.
            val was = page.userInfo
            val m = menu()
            assertTrue(d.texts(m).toString(), d.texts(m).containsAll(expect))
            d.click(m.findViewById(row))
            answer(d.dialogs(b).last().requireView())
            // This compares by reference, so a refresh that puts an equal but new object in place
            // still ends the wait.
            d.settleUntil(5000) { page.userInfo !== was }
        }
        // The other user sends a message to the test user and the reply status is returned. The
        // blacklist steps show it as 500 while blocked and 200 once unblocked.
        fun letter() = call(other, "message/sendMsg", "receiveUserId" to me.userId, "content" to "在吗")["status"].asInt
        // The remark row opens a dialog with an edit field. The value typed there must then appear
        // in the menu, which the next choose checks.
        choose(listOf("删除好友", "加入黑名单"), R.id.shezhibeizhu) { d.type(it.findViewById(R.id.content_edit), "老房"); d.click(it.findViewById(R.id.confirm_text)) }
        // After blacklisting, the menu is expected to still show the remark and to offer removing
        // the block. The message check after it confirms that the server refuses messages.
        choose(listOf("老房", "加入黑名单"), R.id.heimingdan_text)
        assertEquals(500, letter())
        choose(listOf("老房", "解除黑名单"), R.id.heimingdan_text)
        assertEquals(200, letter())
        // Deleting the friend is done last. After it, the menu must offer adding a friend again.
        choose(listOf("加入黑名单", "删除好友"), R.id.delete_text)
        assertTrue(d.texts(menu()).contains("添加好友"))
    }

    @Test
    fun editProfile_savesNicknameAndSignature() {
        // An avatar is on file under the backend's storage URL, so the save passes the avatar
        // check that the next test trips.
        backend.user(me.userId).addProperty("headIcon", backend.ossUrl() + "/img/me.jpg")
        val a = open { UpdateUserInfoActivity.newInstance(main) }
        d.type(a.findViewById(R.id.xingming), "小丽丽")
        d.type(a.findViewById(R.id.sign_edit), "你好")
        d.click(a.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText)
        // The save request has to finish before the user row is read back. The activity then
        // closes itself, as the final assertion checks.
        d.settle(1500)
        assertEquals("小丽丽", backend.user(me.userId)["nickname"].asString)
        assertEquals("你好", backend.user(me.userId)["personalSignature"].asString)
        assertTrue(a.isFinishing)
    }

    @Test
    fun editProfile_withoutAvatar_isRefused() {
        val a = open { UpdateUserInfoActivity.newInstance(main) }
        d.type(a.findViewById(R.id.xingming), "小丽丽")
        d.click(a.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText)
        // The refusal happens before any request is made, so the nickname on the server is still
        // the one given at login.
        assertEquals("请上传头像", d.lastToast())
        assertEquals("小丽", backend.user(me.userId)["nickname"].asString)
    }

    /** A fan who follows me and sends me gifts. */
    private fun fanWithGifts(): LoginInfoBean {
        // The fan follows the test user, is given a balance of 100, then sends three gifts of id
        // 2. Several tests need this follower-and-gifts state.
        val fan = d.newUser("13800000006", "阿强")
        call(fan, "user/followOrCancelFollow", "toUserId" to "${me.userId}")
        // The balance is set first, so the gift call that follows can be paid for.
        backend.user(fan.userId).addProperty("masonryBalance", 100)
        call(fan, "message/giveGifts", "giftId" to "2", "num" to "3", "toUserId" to "${me.userId}")
        return fan
    }

    @Test
    fun honours_showFansAndReceivedGifts() {
        fanWithGifts()
        val a = open { UserInfoActivity.newInstance(main, me.userId) }
        // The test user's own profile must list the fan, the gift name and the count, which comes
        // from num 3 in fanWithGifts.
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("阿强", "爱心", "x3")))
    }

    @Test
    fun giftWallAndCollection_countReceivedGifts() {
        fanWithGifts()
        val a = open { ViewPagerListActivity.newInstance(main, 4, "礼物墙", 0, me.userId, me.userId) }
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("3", "爱心", "x3")))
        // This second page is opened from the same main activity, since open reuses main once it
        // is set.
        val museum = open { ViewPagerListActivity.newInstance(main, 5, "爱情博物馆", 0, 0, me.userId) }
        assertTrue(shown(museum).toString(), shown(museum).containsAll(listOf("爱情博物馆", "爱心", "x3")))
    }

    @Test
    fun mounts_listTheUsersMounts() {
        // This inserts a backpack row owned by the test user directly. The list page must show the
        // item's name.
        backend.table("backpack").add(Gson().fromJson("""{"userId":${me.userId},"categoryId":2,"name":"白马座驾","goodsName":"白马座驾"}""", JsonObject::class.java))
        val a = open { ViewPagerListActivity.newInstance(main, 21, "Ta的座驾", 0, me.userId, me.userId) }
        assertTrue(shown(a).toString(), shown(a).contains("白马座驾"))
    }

    @Test
    fun fans_listTheUsersFans() {
        fanWithGifts()
        val a = open { ViewPagerListActivity.newInstance(main, 2, "粉丝榜", 0, me.userId, me.userId) }
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("阿强", "30")))
    }

    @Test
    fun titles_wearOneAndTakeItOff() {
        // The title row starts with isUseIn 0. Wearing the title should set it to 1, and taking it
        // off should set it back to 0.
        backend.table("user/getTitleList").add(Gson().fromJson(
            """{"userTitleId":5,"userId":${me.userId},"titleName":"王者","text":"王者","isUseIn":0}""", JsonObject::class.java))
        val a = open { ViewPagerListActivity.newInstance(main, 3, "我的称号", 0, me.userId, me.userId) }
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("王者", "1")))
        val grid = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // The first child of the grid is the only title row.
        d.click(grid.getChildAt(0))
        d.click(d.dialogs(a).last().requireView().findViewById(R.id.confirm_text_layout))
        d.settle(1000)
        // The row is checked on the server, not only on screen, after the confirm dialog's button
        // is tapped.
        assertEquals(1, backend.table("user/getTitleList")[0]["isUseIn"].asInt)
        val badge = grid.getChildAt(0).findViewById<android.view.View>(R.id.shiyongzhong_tip_text)
        assertEquals(android.view.View.VISIBLE, badge.visibility)
        d.click(grid.getChildAt(0))
        // Taking the title off opens a second dialog, so the first dialog's button is tapped and
        // then the confirm of the newest dialog.
        d.click(d.dialogs(a).last().requireView().findViewById(R.id.confirm_text_layout))
        d.click(d.dialogs(a).last().requireView().findViewById(R.id.confirm_text))
        d.settle(1000)
        assertEquals(0, backend.table("user/getTitleList")[0]["isUseIn"].asInt)
    }

    @Test
    fun achievements_showLitAndUnlit() {
        // This is one response holding four leaderboard lists. The charm entry has a count of 2
        // and the rich entry a count of 0, which give the count text and the unlit text the
        // assertion looks for.
        backend.table("user/getAchievementsList").add(Gson().fromJson(
            """{"charmLeaderboardList":[{"ranking":"魅力榜第1名","upLeaderboardSumCount":2}],"richpowerfulLeaderboardList":[{"ranking":"富豪榜第1名","upLeaderboardSumCount":0}],"fanaticLeaderboardList":[],"enaiLeaderboardList":[]}""", JsonObject::class.java))
        val a = open { ViewPagerListActivity.newInstance(main, 32, "成就墙", 0, me.userId, me.userId) }
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("魅力榜第1名", "获得2次", "未点亮")))
    }

    @Test
    fun nobility_showsMyGradeAndWhatIsLeft() {
        backend.table("titleNobility/getTitleNobilityList").add(Gson().fromJson("""{"titleNobilityName":"男爵"}""", JsonObject::class.java))
        // nextDifferWealthValue 200 is expected to appear in the remaining-value line that the
        // assertion checks.
        backend.table("titleNobility/getUserVermicelliList").add(Gson().fromJson(
            """{"currentName":"男爵","currentGradeWealthValue":300,"nextDifferWealthValue":200}""", JsonObject::class.java))
        val a = open { ViewPagerActivity.newInstance(main, 10, me.userId, me.userId) }
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("男爵", "距离升级还需200爵位值")))
    }

    @Test
    fun skills_openOne() {
        val a = open { ViewPagerActivity.newInstance(main, 7, me.userId, me.userId) }
        // Before the skill is opened, the page shows the level-one effect text and the confirm
        // button that opens it.
        assertTrue(shown(a).toString(), shown(a).contains("踢出房间持续5分钟,增加自身10点战神值"))
        d.click(a.findViewById(R.id.confirm_text))
        d.settle(800)
        assertEquals("开通成功", d.lastToast())
        // The server must now name the skill as open, not just have the page show the success
        // toast.
        assertEquals("驱魔", call(me, "skill/getUserIsOpenSkillName")["data"].asString)
    }

    @Test
    fun skills_upgradeOverTheSocketUntilTheStonesRunOut() {
        // There are 150 stones and a balance of 50. One upgrade succeeds and the next one is
        // refused for lack of stones.
        backend.user(me.userId).apply { addProperty("rockNum", 150); addProperty("masonryBalance", 50) }
        call(me, "skill/openSkill", "skillType" to "1")
        mineTab()//its user info starts the app's socket
        // The upgrade request travels over the app's socket, so nothing is clicked until its
        // client reports open. The wait ends after 5000 ms if it never does.
        d.settleUntil(5000) { (d.app as App).webSocketUtil?.client?.isOpen == true }
        val a = open { ViewPagerActivity.newInstance(main, 7, me.userId, me.userId) }
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("升级", "当前等级（Lv.1）")))
        d.click(a.findViewById(R.id.confirm_text))
        // Tapping upgrade with only one consumable selected is refused in the app, with no request
        // sent.
        assertEquals("升级需要消耗两种道具, 请选择另外一种道具", d.lastToast())
        // Selecting row 1 of the consumables list adds the second item the toast asked for.
        d.click(d.row(a.findViewById(R.id.recycler_view_xiaohao), 1))
        d.click(a.findViewById(R.id.confirm_text))
        d.settle(3000)
        assertEquals("升级成功", d.lastToast())
        // After the level-up, the page must show level 2 with its current and next effect lines,
        // along with the expected balance figures.
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("当前等级（Lv.2）", "50", "40", "踢出房间持续10分钟  增加自身20点战神值",
            "踢出房间持续15分钟  增加自身30点战神值")))
        d.click(a.findViewById(R.id.confirm_text))
        d.settle(3000)
        // The second attempt is refused by the server. After it, the skill row stays at level 2
        // and the balance is 40, which is 10 below the starting 50.
        assertEquals("技能石不足，升级失败", d.lastToast())
        assertEquals(2, backend.table("skill").single()["skillLev"].asInt)
        assertEquals(40.0, backend.user(me.userId)["masonryBalance"].asDouble, 0.0)
    }

    @Test
    fun pet_pageOpensForMe() {
        val a = open { ViewPagerActivity.newInstance(main, 22, me.userId, me.userId) }
        assertTrue(shown(a).toString(), shown(a).contains("小丽的宠物"))
    }

    @Test
    fun rings_listTheRingsReceived() {
        backend.table("user/getUserRingList").add(Gson().fromJson("""{"ringName":"钻戒","userId":${me.userId}}""", JsonObject::class.java))
        val a = open { ViewPagerListActivity.newInstance(main, 29, "接旨", 0, me.userId, me.userId) }
        assertTrue(shown(a).toString(), shown(a).contains("钻戒"))
    }

    @Test
    fun whoLikedMe_isLockedBehindVip() {
        // The comment on this line explains why the fragment is added by hand below.
        start()//nothing opens the page: it is hosted over the main screen it was written for
        val page = LikeListFragment.newInstance(isDelayLoad = false)
        // commitNow attaches the fragment at once, so its view exists for requireView a few lines
        // below.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        d.settle(300)
        val view = page.requireView()
        assertEquals("39", view.findViewById<TextView>(R.id.like_tip_num_text).text.toString())
        val lock = view.findViewById<View>(R.id.jiesuohuiyuan_layout)
        // isShown is true only if the lock and all of its parents are visible, which is how the
        // page is shown to a user without VIP.
        assertTrue(lock.isShown)
        d.click(lock)
        // Tapping the lock must start the VIP info screen.
        assertTrue(d.follow() is VipInfoActivity)
    }

    @Test
    fun inviteCode_bindsOnceAndRefusesUnknownCodes() {
        val inviter = d.newUser("13800000007", "邀请人")
        val page = mineTab()
        // Taps the invite-code entry on the tab, types code into the dialog that opens, confirms
        // it, and waits for the reply.
        fun bind(code: String) {
            d.click(page.requireView().findViewById(R.id.yaoqingma_text))
            val dialog = d.dialogs(main).last().requireView()
            d.type(dialog.findViewById<EditText>(R.id.content_edit), code)
            d.click(dialog.findViewById(R.id.confirm_text))
            d.settle(800)
        }
        bind("NOPE")
        assertEquals("邀请码无效", d.lastToast())
        // A valid code is R followed by the inviter's userId, the same form the tab shows as the
        // user ID.
        bind("R${inviter.userId}")
        assertEquals("绑定成功", d.lastToast())
        // The binding is checked on the server through the inviterId field of the test user's row.
        assertEquals(inviter.userId, backend.user(me.userId)["inviterId"].asInt)
    }

    @Test
    fun activityRoomApplication_resultAndForm() {
        // The result page is opened with no application on the server.
        var a = open { ShenqingHuodongfangJieguoActivity.newInstance(main) }
        // With no application stored, the result page starts the form, and this second follow
        // picks up the form.
        a = d.follow()
        assertTrue(shown(a).toString(), a is ShenqingHuodongfangActivity && shown(a).contains("申请活动房"))
        d.type(a.findViewById(R.id.sign_edit), "想办活动")
        d.click(a.findViewById(R.id.confirm_text))
        // Text alone is refused in the app, because a voice recording is also required.
        assertEquals("请录制申请语音", d.lastToast())
        // A rejected application (status 2, with a reason) is inserted directly. The result page
        // must then show the rejection, the reason and the reapply option.
        backend.table("activityApply").add(Gson().fromJson(
            """{"userId":${me.userId},"applyMsg":"想办活动","status":2,"refuseMsg":"资料不全"}""", JsonObject::class.java))
        a = open { ShenqingHuodongfangJieguoActivity.newInstance(main) }
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("审核拒绝", "拒绝原因：资料不全", "重新申请")))
    }

    /** The phone's microphone: the file the recorder was told to write gets the clip. */
    class Mic {
        @Subscribe
        fun recorded(e: RecordDialogFragment.RecordEvent) = File(e.audioFilePath).writeBytes(ByteArray(64))
    }

    @Test
    fun activityRoomApplication_sentWithTheRecordedVoice() {
        // Recording needs the microphone permission, and it is granted before the recorder dialog
        // opens.
        shadowOf(d.app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        open { ShenqingHuodongfangJieguoActivity.newInstance(main) }
        val a = d.follow()
        d.type(a.findViewById(R.id.sign_edit), "想办活动")
        d.click(a.findViewById(R.id.quluzhi_tip_text))
        // The record button is the second child of the dialog's record layout.
        val button = d.dialogs(a).last().requireView().findViewById<ViewGroup>(R.id.record_layout).getChildAt(1)
        // The default EventBus is shared across the whole process, so Mic is registered only
        // around the press and removed straight after.
        val mic = Mic().also { EventBus.getDefault().register(it) }
        // The press starts at time 0 and is released at time 3000, with the clock advanced 3000 ms
        // in between. The expected label is therefore 3 seconds and the stored duration 3.0.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        d.advance(3000)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10f, 10f, 0))
        EventBus.getDefault().unregister(mic)
        assertEquals("3″", a.findViewById<TextView>(R.id.yuyin_text).text.toString())
        d.click(a.findViewById(R.id.confirm_text))
        d.settle(1500)
        // Exactly one application row must exist. It holds the text, status 0, and the voice as a
        // JSON string.
        val sent = backend.table("activityApply").single()
        assertEquals(listOf("想办活动", "0"), listOf(sent["applyMsg"].asString, sent["status"].asString))
        // applyVoice is itself a JSON string, parsed here to check the uploaded URL under the
        // backend's storage host and the duration.
        val voice = JsonParser.parseString(sent["applyVoice"].asString).asJsonObject
        assertTrue(voice.toString(), voice["applyVoice"].asString.startsWith(backend.ossUrl() + "/"))
        assertEquals(3.0, voice["applyVoiceDuration"].asDouble, 0.0)
        assertTrue(a.isFinishing)
    }

    @Test
    fun openActivityRoom_onlyOnceApproved() {
        shadowOf(d.app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val page = mineTab()
        d.click(page.requireView().findViewById(R.id.lianghao_shangcheng))
        d.settle(800)
        // The refusal is looked for among all open dialogs, by reading the texts of each dialog's
        // window.
        assertTrue(d.dialogs(main).any { "活动房申请尚未通过" in d.texts(it.dialog?.window?.decorView) })
        // An approved application (status 1) is inserted, after which the same tap must start the
        // chat room.
        backend.table("activityApply").add(Gson().fromJson("""{"userId":${me.userId},"status":1}""", JsonObject::class.java))
        d.click(page.requireView().findViewById(R.id.lianghao_shangcheng))
        d.settle(800)
        // nextStartedActivity removes the intent from the queue, so this checks that the chat room
        // was the next activity started after the earlier steps.
        assertEquals(ChatRoomActivity::class.java.name, shadowOf(d.app).nextStartedActivity.component!!.className)
    }

    @Test
    fun realName_checksTheIdNumber_thenTheServerJudgesTheFaceCheck() {
        // The realname page asks for the phone-state permission. It is granted in advance so that
        // no system prompt comes up.
        shadowOf(d.app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        val a = open { UploadInfoActivity.newInstance(main, "实名认证") }
        d.type(a.findViewById(R.id.card_name_text), "王小丽")
        d.type(a.findViewById(R.id.card_no_text), "123")
        d.click(a.findViewById(R.id.confirm_text))
        // The number 123 is rejected by the app itself before anything is sent.
        assertEquals("请填写真实的身份证号", d.lastToast())
        // This is a well-formed 18-character number. Once it passes the app's check, the server
        // marks the user as verified and stores the name.
        d.type(a.findViewById(R.id.card_no_text), "11010519491231002X")
        d.click(a.findViewById(R.id.confirm_text))
        d.settle(1000)
        assertEquals(1, backend.user(me.userId)["isRealName"].asInt)
        assertEquals("王小丽", backend.user(me.userId)["cardName"].asString)
    }

    @Test
    fun help_faqKindsAndAnswers() {
        // The help page lists the FAQ kinds and their first questions. A kind page is then opened
        // by passing its arguments straight to newInstance.
        var a = open { ViewPagerListActivity.newInstance(main, 18, "帮助与反馈") }
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("账号问题", "充值问题", "如何修改资料？")))
        a = open { ViewPagerListActivity.newInstance(main, 19, "充值问题", 0, 2) }
        assertTrue(shown(a).toString(), shown(a).contains("充值未到账？"))
    }

    @Test
    fun complaint_isSentWithItsKind() {
        val help = open { ViewPagerListActivity.newInstance(main, 18, "帮助与反馈") }
        // The click on the complaint entry is the action open waits on. open then returns the form
        // it starts.
        val a = open { d.click(help.findViewById(R.id.tousu_jianyi_layout)) }
        d.click(a.findViewById(R.id.confirm_text))
        // An empty form is refused in the app, with no request sent.
        assertEquals("请输入投诉建议内容", d.lastToast())
        d.type(a.findViewById(R.id.yijian_edit), "房间太吵")
        d.click(a.findViewById(R.id.confirm_text))
        d.settle(1000)
        val sent = backend.table("common/submitFeedback").single()
        assertEquals("房间太吵", sent["content"].asString)
        // No kind is chosen on the form, so the kind sent is the one the form starts with.
        assertEquals("账号问题", sent["typeContent"].asString)
    }

    @Test
    fun contactUs_showsTheServersContacts() {
        // Two contact entries, of type 3 and type 5, are stored in the table this page reads. Both
        // values must be shown.
        backend.table("common/getHtmlContentByType").add(Gson().fromJson("""{"type":3,"value":"QQ 10001"}""", JsonObject::class.java))
        backend.table("common/getHtmlContentByType").add(Gson().fromJson("""{"type":5,"value":"kefu@wukong.test"}""", JsonObject::class.java))
        val a = open { LianxiwomenActivity.newInstance(main) }
        assertTrue(shown(a).toString(), shown(a).containsAll(listOf("QQ 10001", "kefu@wukong.test")))
    }

    @Test
    fun relations_showCpOfTheUser() {
        val other = d.newUser("13800000005", "房主")
        // The balance lets the other user pay for the proposal sent below.
        backend.user(other.userId).addProperty("masonryBalance", 1000)
        val ask = call(other, "cp/applyAddFriend", "toUserId" to "${me.userId}", "cpConfigId" to "1")
        // The test user accepts the proposal using the id from the reply's data.details.id, with
        // status 1. Their own profile must then list the partner.
        call(me, "cp/handleMakeProposal", "applyId" to ask["data"].asJsonObject["details"].asJsonObject["id"].asString, "status" to "1")
        val a = open { UserInfoActivity.newInstance(main, me.userId) }
        assertTrue(shown(a).toString(), shown(a).contains("房主"))
    }
}
