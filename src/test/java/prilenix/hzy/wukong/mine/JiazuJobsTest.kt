/*
 * Exercises families through the app: creating one, listing and applying, approving or refusing
 * applications, member management by leader and vice leader, settings, quitting or dissolving, and
 * the level screen. Setup mostly goes through backend calls and direct edits of the backend's
 * family table. The UI is then opened from the home page, and its texts, toasts and the backend
 * tables are checked. One backend is shared by every test of the class and stopped once after
 * them, so data from earlier tests stays; each test therefore uses its own users and family names,
 * while the driver is built per test instance.
 */
package prilenix.hzy.wukong.mine

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.view.LayoutHeader
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import standin.backend.BackendStandin

/** Families and the rights of leader, vice leader and member they rest on. */
@RunWith(RobolectricTestRunner::class)
class JiazuJobsTest {
    companion object {
        private val backend = BackendStandin.start()

        @AfterClass
        @JvmStatic
        fun stop() = backend.stop()
    }

    private val driver = AppDriver(backend)

    /**
     * Creates a family as the token's user, with a greeting built from the name, and returns the
     * new id from the response's data field. The creator counts as the first member, as the 1/50
     * shown afterwards bears out.
     */
    private fun newFamily(leaderToken: String, name: String): Int =
        backend.call(leaderToken, "app/api/family/createFamily/v1_0_0", json("familyName" to name, "greeting" to "欢迎加入$name"))
            .get("data").asInt

    /** A member joined the way the app does it: applies, and the leader approves. */
    private fun join(token: String, leaderToken: String, familyId: Int) {
        backend.call(token, "app/api/family/applyJoinFamily/v1_0_0", json("familyId" to familyId))
        // Fetches the leader's pending applications for this family; last() takes the newest,
        // expected to be the one just sent.
        val apply = backend.call(leaderToken, "app/api/family/getFamilyJoinApplyList/v1_0_0?familyId=$familyId", null)
            .getAsJsonArray("data").last().asJsonObject
        // Status 1 approves the apply.
        backend.call(leaderToken, "app/api/family/handleFriendApply/v1_0_0", json("applyId" to apply.get("applyId").asInt, "status" to 1))
    }

    /**
     * Reads the newest toast. If it carries a view, its texts are joined with ", "; otherwise the
     * driver's last recorded toast is used.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { driver.texts(it).joinToString() } ?: driver.lastToast()

    private fun texts(act: Activity) = driver.texts(act.window.decorView)

    @Test
    fun hotFamiliesAndApplyingToJoin() {
        val leader = driver.newUser("阿龙")
        val familyId = newFamily(leader.token, "星河家族")
        val me = driver.loggedIn("小星")

        // With no family yet, the home entry opens the family list, not the own-family page.
        val list = driver.open(driver.home(), R.id.id_wo_de_jia_zu)
        assertTrue(list is ViewPagerListActivity)
        val family = driver.row(list.findViewById(R.id.recycler_view), "星河家族")
        // 1/50 is the member count against the limit, with only the leader in.
        assertTrue(driver.texts(family).containsAll(listOf("1/50", "欢迎加入星河家族", "申请加入")))

        driver.click(family.findViewById(R.id.tvJoin))
        // The join button asks first, and confirm accepts that prompt.
        driver.confirm(list)
        assertEquals("申请已提交，请等待族长审核", toast())
        // The application is stored in familyApply; the user is not a member yet.
        assertTrue(backend.table("familyApply").any { it.get("familyId").asInt == familyId && it.get("userId").asInt == me.userId })
    }

    @Test
    fun aFamilysDetailsAsAVisitor() {
        val leader = driver.newUser("阿虎")
        val familyId = newFamily(leader.token, "猛虎家族")
        driver.loggedIn("路人甲")
        val main = driver.home()

        JiazuInfoActivity.newInstance(main as MainActivity, familyId)
        val info = driver.follow()
        driver.settle(800)
        assertTrue(texts(info).containsAll(listOf("猛虎家族", "1/50", "欢迎加入猛虎家族", "阿虎")))
        // The header's extra button is hidden for someone outside the family.
        assertEquals(View.GONE, info.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.visibility)

        // A visitor can also apply from the detail page and gets the same answer as from the list.
        driver.click(info.findViewById(R.id.confirm_text))
        assertEquals("申请已提交，请等待族长审核", toast())
    }

    @Test
    fun myFamilyHomeMembersAndFamilyRoom() {
        val me = driver.loggedIn("族长小明")
        val familyId = newFamily(me.token, "明月家族")
        val member = driver.newUser("月儿")
        // After one approved join the count reads 2/50.
        join(member.token, me.token, familyId)

        val mine = driver.open(driver.home(), R.id.id_wo_de_jia_zu)
        assertTrue(mine is JiazuInfoMineActivity)
        assertTrue(texts(mine).containsAll(listOf("我的家族", "明月家族", "2/50", "族长小明", "月儿", "进入聊天")))

        // Audio permission is granted first. The test then expects the enter-chat click to start
        // ChatRoomActivity with entry type 103 and the family id as objectId.
        shadowOf(driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        driver.click(mine.findViewById(R.id.confirm_text))
        val room = shadowOf(driver.app).nextStartedActivity
        assertEquals(ChatRoomActivity::class.java.name, room.component!!.className)
        assertEquals(103, room.getIntExtra("entryType", 0))
        assertEquals(familyId, room.getIntExtra("objectId", 0))
    }

    @Test
    fun familySettingsQuitAndDissolve() {
        val leader = driver.loggedIn("族长老王")
        val familyId = newFamily(leader.token, "老王家族")
        val member = driver.newUser("小李")
        join(member.token, leader.token, familyId)

        val mine = driver.open(driver.home(), R.id.id_wo_de_jia_zu)
        // For a leader, the header's more button opens the family settings.
        driver.click(mine.findViewById<LayoutHeader>(R.id.layout_header).moreImg)
        val settings = driver.follow()
        driver.settle(800)
        assertTrue(settings is JiazuInfoSettingActivity)
        assertTrue(texts(settings).containsAll(listOf("家族管理", "老王家族", "2/50", "解散家族")))
        // The leader sees both the applications entry and the edit entry; a plain member finds
        // them gone.
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.shenqing_tip_text).visibility)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.update_tip_text).visibility)

        // For the leader this button dissolves the family. After the confirm the family row leaves
        // the backend, the settings screen finishes and the family list opens again.
        driver.click(settings.findViewById(R.id.tuichujiazu_tip_text))
        driver.confirm(settings)
        assertEquals("家族已解散", toast())
        assertTrue(settings.isFinishing)
        assertTrue(backend.table("family").none { it.get("familyId").asInt == familyId })
        assertTrue(driver.follow() is ViewPagerListActivity)
    }

    @Test
    fun aMemberSeesNoManagementAndQuits() {
        val leader = driver.newUser("族长阿花")
        val familyId = newFamily(leader.token, "花园家族")
        val me = driver.loggedIn("小草")
        join(me.token, leader.token, familyId)
        val main = driver.home()

        // Opened directly with the family id, as one of its members.
        JiazuInfoSettingActivity.newInstance(main as MainActivity, familyId)
        val settings = driver.follow()
        driver.settle(800)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.shenqing_tip_text).visibility)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.update_tip_text).visibility)
        assertTrue(texts(settings).contains("退出家族"))

        // For a member the same button quits: the family stays and only this user leaves its
        // members array.
        driver.click(settings.findViewById(R.id.tuichujiazu_tip_text))
        driver.confirm(settings)
        assertEquals("已退出家族", toast())
        val family = backend.table("family").first { it.get("familyId").asInt == familyId }
        assertFalse(family.getAsJsonArray("members").any { it.asInt == me.userId })
    }

    @Test
    fun familyLevelAndRules() {
        val me = driver.loggedIn("族长小刚")
        val familyId = newFamily(me.token, "钢铁家族")
        // Experience is set straight on the stored family row, and the level page reads it back as
        // the current experience.
        backend.table("family").first { it.get("familyId").asInt == familyId }.addProperty("expAmount", 1500)

        val mine = driver.open(driver.home(), R.id.id_wo_de_jia_zu)
        val level = driver.open(mine, R.id.id_jia_zu_deng_ji)
        assertTrue(level is JiazuInfoDengjiActivity)
        val shown = texts(level)
        assertTrue(shown.toString(), shown.containsAll(listOf("钢铁家族", "当前经验值 1500")))
        // Only the prefix is checked, not the remaining amount.
        assertTrue(shown.toString(), shown.any { it.startsWith("距离升级还需") })
        assertTrue(driver.rows(level.findViewById(R.id.id_recycler_view)).isNotEmpty())

        driver.click(level.findViewById(R.id.id_how_fast_to_next_level))
        // The rule text opens as the newest dialog on the level screen.
        val rules = driver.dialogs(level).last()
        assertTrue(driver.texts(rules.view).contains("2.每充值1元=10点家族经验值"))
    }

    @Test
    fun familyLevelBarShowsTheWayToTheNextLevel() {
        val me = driver.loggedIn("族长小红")
        val familyId = newFamily(me.token, "红叶家族")
        // At 3000 experience, both the percent label and the SeekBar are expected at 50.
        backend.table("family").first { it.get("familyId").asInt == familyId }.addProperty("expAmount", 3000)

        val level = driver.open(driver.open(driver.home(), R.id.id_wo_de_jia_zu), R.id.id_jia_zu_deng_ji)
        assertTrue(texts(level).contains("50%"))
        assertEquals(50, level.findViewById<SeekBar>(R.id.id_dang_qian_deng_ji_progress).progress)
    }

    @Test
    fun leaderSetsAViceLeaderAndKicksAMember() {
        val me = driver.loggedIn("族长大壮")
        val familyId = newFamily(me.token, "大壮家族")
        val vice = driver.newUser("二壮")
        val member = driver.newUser("三壮")
        join(vice.token, me.token, familyId)
        join(member.token, me.token, familyId)

        val mine = driver.open(driver.home(), R.id.id_wo_de_jia_zu)
        val members = driver.open(mine, R.id.jiazu_chengyuan_layout)
        assertTrue(members is ViewPagerListActivity)
        val list = members.findViewById<RecyclerView>(R.id.recycler_view)

        // A member row's tichu button opens a manage dialog, which for the leader offers to make
        // that member a vice leader.
        driver.click(driver.row(list, "二壮").findViewById(R.id.tichu_tip_text))
        val manage = driver.dialogs(members).last()
        assertEquals("设为副族身份", manage.requireView().findViewById<android.widget.TextView>(R.id.shezhi_fuzu_text).text.toString())
        driver.click(manage.requireView().findViewById(R.id.shezhi_fuzu_text))
        driver.confirm(members)
        assertEquals("已设为副族长", toast())
        val family = backend.table("family").first { it.get("familyId").asInt == familyId }
        // The stored family's vices array now holds this user.
        assertTrue(family.getAsJsonArray("vices").any { it.asInt == vice.userId })

        driver.click(driver.row(list, "三壮").findViewById(R.id.tichu_tip_text))
        driver.click(driver.dialogs(members).last().requireView().findViewById(R.id.shanchu_text))
        driver.confirm(members)
        assertEquals("已移出家族", toast())
        // family was read before the kick and is checked again, so this assertion expects the
        // backend to change the stored row in place.
        assertFalse(family.getAsJsonArray("members").any { it.asInt == member.userId })
        // The kicked member also drops from the on-screen list.
        assertFalse(driver.texts(list).contains("三壮"))
    }

    @Test
    fun aViceLeaderMayKickPlainMembersOnly() {
        val leader = driver.newUser("族长甲")
        val familyId = newFamily(leader.token, "甲家族")
        val me = driver.loggedIn("副族乙")
        val vice = driver.newUser("副族丙")
        val member = driver.newUser("成员丁")
        for (u in listOf(me, vice, member)) join(u.token, leader.token, familyId)
        // Two vices are named directly through the backend, one of them the logged-in user.
        for (u in listOf(me, vice)) backend.call(leader.token, "app/api/family/addVice/v1_0_0", json("familyId" to familyId, "toUserId" to u.userId))

        driver.open(driver.home(), R.id.id_wo_de_jia_zu)
        val mine = driver.follow()//the family list opens the family I am in by itself
        driver.settle(800)
        assertTrue(mine is JiazuInfoMineActivity)
        val members = driver.open(mine, R.id.jiazu_chengyuan_layout)
        val list = members.findViewById<RecyclerView>(R.id.recycler_view)
        // As a vice, kicking the leader or the other vice is refused with 没有权限, and only the plain
        // member can be removed. The set-vice option stays hidden each time.
        for ((name, answer) in listOf("族长甲" to "没有权限", "副族丙" to "没有权限", "成员丁" to "已移出家族")) {
            driver.click(driver.row(list, name).findViewById(R.id.tichu_tip_text))
            val manage = driver.dialogs(members).last().requireView()
            assertEquals(View.GONE, manage.findViewById<View>(R.id.shezhi_fuzu_text).visibility)
            driver.click(manage.findViewById(R.id.shanchu_text))
            driver.confirm(members)
            assertEquals(answer, toast())
        }
        val left = backend.table("family").first { it.get("familyId").asInt == familyId }.getAsJsonArray("members").map { it.asInt }
        // Members remain in join order with the leader first, and only the plain member is gone.
        assertEquals(listOf(leader.userId, me.userId, vice.userId), left)
        assertFalse(driver.texts(list).contains("成员丁"))
    }

    @Test
    fun approveAndRefuseJoinApplications() {
        val me = driver.loggedIn("族长阿杰")
        val familyId = newFamily(me.token, "阿杰家族")
        val a = driver.newUser("申请人一")
        val b = driver.newUser("申请人二")
        // Two pending applications, neither handled yet.
        for (u in listOf(a, b)) backend.call(u.token, "app/api/family/applyJoinFamily/v1_0_0", json("familyId" to familyId))

        val mine = driver.open(driver.home(), R.id.id_wo_de_jia_zu)
        driver.click(mine.findViewById<LayoutHeader>(R.id.layout_header).moreImg)
        val settings = driver.follow()
        driver.settle(800)
        // The settings' applications entry opens a ViewPagerActivity list.
        val applies = driver.open(settings, R.id.shenqing_tip_text)
        assertTrue(applies is ViewPagerActivity)
        val list = applies.findViewById<RecyclerView>(R.id.recycler_view)

        // tongyi approves and jujue refuses, each after a confirm. The rows then show 已同意 or 已拒绝,
        // and only the approved user is in members.
        driver.click(driver.row(list, "申请人一").findViewById(R.id.tongyi_text))
        driver.confirm(applies)
        driver.click(driver.row(list, "申请人二").findViewById(R.id.jujue_text))
        driver.confirm(applies)
        assertTrue(driver.texts(driver.row(list, "申请人一")).contains("已同意"))
        assertTrue(driver.texts(driver.row(list, "申请人二")).contains("已拒绝"))
        val members = backend.table("family").first { it.get("familyId").asInt == familyId }.getAsJsonArray("members").map { it.asInt }
        assertTrue(a.userId in members)
        assertFalse(b.userId in members)
    }

    @Test
    fun createAndEditAFamily() {
        driver.loggedIn("新族长")
        val list = driver.open(driver.home(), R.id.id_wo_de_jia_zu)
        val create = driver.open(list, R.id.confirm_text)
        assertTrue(create is CreateJiazuActivity)

        // Submitting with an empty name is rejected by a toast.
        driver.click(create.findViewById(R.id.confirm_text))
        assertEquals("请输入家族名称", driver.lastToast())
        driver.type(create.findViewById<EditText>(R.id.content_edit), "晨光家族")
        driver.type(create.findViewById<EditText>(R.id.gonggao_edit), "早起的人")
        // With the name and notice filled, creating finishes this screen and opens the new
        // family's own page showing both.
        driver.click(create.findViewById(R.id.confirm_text))
        driver.settle(500)
        assertTrue(create.isFinishing)
        val mine = driver.follow()
        driver.settle(800)
        assertTrue(mine is JiazuInfoMineActivity)
        assertTrue(texts(mine).containsAll(listOf("晨光家族", "早起的人")))

        driver.click(mine.findViewById<LayoutHeader>(R.id.layout_header).moreImg)
        val settings = driver.follow()
        driver.settle(800)
        // The edit screen is prefilled with the current name. Saving finishes it, and the settings
        // screen behind it shows the new name.
        val edit = driver.open(settings, R.id.update_tip_text)
        assertEquals("晨光家族", edit.findViewById<EditText>(R.id.content_edit).text.toString())
        driver.type(edit.findViewById<EditText>(R.id.content_edit), "暮色家族")
        driver.click(edit.findViewById(R.id.confirm_text))
        driver.settle(800)
        assertTrue(edit.isFinishing)
        assertTrue(texts(settings).contains("暮色家族"))
    }
}
