/*
 * Exercises the community feed end to end: posts are seeded through the backend API or typed on
 * the publish screen, then the feed in MainActivity's second tab, the comment sheet and user pages
 * are driven with AppDriver. Results are checked both on the rows shown and on the backend's post
 * and comment tables or the list the server returns for a user's token. Helpers find the
 * ShequListFragment view under nested fragment managers, pick a list row by its text, and read
 * which activity the app started last. Dialogs are looked up by DialogFragment class because
 * several can be open at once.
 */
package prilenix.hzy.wukong.shequ

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutPhotoSelect
import hzy.app.networklibrary.view.imagepick.MyImagePreviewActivity
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.video.VideoPlayFragmentActivity
import standin.backend.BackendStandin
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShequJobsTest {
    /**
     * A new backend for each test instance; tearDown stops the driver.
     */
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = driver.stop()

    /**
     * Posts as the token's user through releasePost; pics become the pictureUrl list, empty when
     * none are given.
     */
    private fun post(token: String, content: String, vararg pics: String) = backend.call(token, "app/api/community/releasePost/v1_0_0",
        json("content" to content, "pictureUrl" to pics.toList()))

    private fun postsOf(userId: Int) = backend.table("post").filter { it.get("userId").asInt == userId }

    /** The feed as a user's client would get it from the server. */
    private fun feedAs(token: String): List<JsonObject> = backend.call(token, "app/api/community/getCommunityPostList/v1_0_0?page=1&size=20", null)
        .getAsJsonArray("data").map { it.asJsonObject }

    /** The post list a screen shows (ShequListFragment's view). */
    private fun feedOf(act: Activity): View {
        // Searches depth first through each fragment and its child manager and returns the first
        // ShequListFragment; !! throws when the screen has none.
        fun find(fm: FragmentManager): ShequListFragment? = fm.fragments.firstNotNullOfOrNull { it as? ShequListFragment ?: find(it.childFragmentManager) }
        return find((act as FragmentActivity).supportFragmentManager)!!.requireView()
    }

    /** MainActivity's second tab, as the user opens it. */
    private fun communityTab(): Pair<MainActivity, View> {
        val main = driver.launch(MainActivity::class.java) as MainActivity
        // Tab index 1 is the community tab; 1500 ms lets its fragment attach and the first page
        // load.
        main.findViewById<XTabLayout>(R.id.tab_layout_main_act).getTabAt(1)!!.select()
        driver.settle(1500)
        return main to feedOf(main)
    }

    private fun row(list: View, text: String): View {
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        // Binds every adapter position and returns the first row with a text containing the given
        // one; first throws NoSuchElementException when no row matches.
        return (0 until rv.adapter!!.itemCount).map { driver.row(rv, it) }.first { v -> driver.texts(v).any { it.contains(text) } }
    }

    /** The activity the app asked for last. */
    private fun asked(): String? {
        var last: Intent? = null
        // Drains every intent Robolectric recorded as started, keeping the last that names a
        // component, so implicit intents are skipped. The queue is emptied, so a later call sees
        // only activities started after this one.
        while (true) last = (shadowOf(driver.app).nextStartedActivity ?: break).takeIf { it.component != null } ?: last
        return last?.component?.className
    }

    /**
     * last picks the newest open dialog of that class, since sheets stack on one another.
     */
    private fun dialog(act: Activity, cls: Class<out DialogFragment>) = driver.dialogs(act).last { cls.isInstance(it) }.requireView()

    @Test
    fun feedLikeAndFollowTheAuthor() {
        val author = driver.newUser("13900000081", "作者")
        post(author.token, "今天天气好")
        val me = driver.loggedIn("13900000181", "读者")
        val row = row(communityTab().second, "今天天气好")
        // With no likes or comments yet, the row shows the author, the follow button and the bare
        // like and comment labels.
        assertTrue(driver.texts(row).containsAll(listOf("作者", "+关注", "点赞", "评论")))
        driver.click(row.findViewById(R.id.dianzan_layout))
        // One tap turns the like label into the count 1.
        assertEquals("1", row.findViewById<TextView>(R.id.dianzan_text).text.toString())
        driver.click(row.findViewById(R.id.guanzhu_text))
        // Following hides the follow button.
        assertFalse(row.findViewById<View>(R.id.guanzhu_text).isShown)
        var seen = feedAs(me.token).single()
        // The server agrees for the reader's token: liked, one like, author followed.
        assertEquals(listOf(1, 1, 1), listOf(seen.get("isPraise").asInt, seen.get("praiseNum").asInt, seen.get("isCare").asInt))
        // a second tap takes the like back
        driver.click(row.findViewById(R.id.dianzan_layout))
        assertEquals("点赞", row.findViewById<TextView>(R.id.dianzan_text).text.toString())
        seen = feedAs(me.token).single()
        // Both the flag and the count return to 0.
        assertEquals(listOf(0, 0), listOf(seen.get("isPraise").asInt, seen.get("praiseNum").asInt))
    }

    @Test
    fun publishAPostWithTextEmojiAndPhotos() {
        val me = driver.loggedIn("13900000082", "发布者")
        val feed = communityTab().second
        val publish = publishScreen(feed)
        val send = publish.findViewById<LayoutHeader>(R.id.layout_header).getFaBuTextBg()
        driver.click(send)
        // Empty content is refused with a toast.
        assertEquals("发布内容不能为空", driver.lastToast())
        driver.type(publish.content_edit, "第一条动态")
        // The cursor is moved to the end so the emoji lands after the typed text.
        publish.content_edit.setSelection(publish.content_edit.length())
        driver.click(publish.findViewById(R.id.fabu_biaoqing))
        val emoji = emojiKey(dialog(publish, PublishEmojiFragment::class.java))
        // A tap on the emoji key inserts its text into the content field.
        driver.click(emoji)
        driver.click(publish.findViewById(R.id.fabu_tupian))
        // The picker started for a result is answered with a file Uri, as an album app would.
        val pick = shadowOf(publish).nextStartedActivityForResult
        val picture = File(driver.app.cacheDir, "p.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 9, 8)) }
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // One photo of at most 9.
        assertEquals("1/9", publish.findViewById<TextView>(R.id.photo_num_tip_text).text.toString())
        driver.click(send)
        driver.settle(1500)
        val saved = postsOf(me.userId).single()
        // The stored content is the typed text followed by the emoji's text.
        assertEquals("第一条动态" + emoji.text, saved.get("content").asString)
        assertEquals(1, saved.getAsJsonArray("postImage").size())
        assertEquals("发布成功", driver.lastToast())
        // The new post shows up in the feed that was already open.
        assertTrue(driver.texts(row(feed, "第一条动态")).contains("发布者"))
        // After publishing, the app goes back to MainActivity.
        assertEquals(MainActivity::class.java.name, asked())
    }

    @Test
    fun publishAVideoPostThatTheFeedPlays() {
        val me = driver.loggedIn("13900000282", "拍客")
        val feed = communityTab().second
        val publish = publishScreen(feed)
        driver.type(publish.content_edit, "一段视频")
        pickVideo(publish)
        driver.click(publish.findViewById<LayoutHeader>(R.id.layout_header).getFaBuTextBg())
        driver.settle(1500)
        val saved = postsOf(me.userId).single()
        // type 1 marks a video post.
        assertEquals(1, saved.get("type").asInt)
        assertEquals(MainActivity::class.java.name, asked())
        val tile = row(feed, "一段视频").findViewById<RecyclerView>(R.id.recycler_view_photo).getChildAt(0)
        // The post's first tile carries the video marker.
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.vod_tip_img).visibility)
        driver.click(tile.findViewById(R.id.image))
        val player = driver.follow() as VideoPlayFragmentActivity
        driver.settle(300)
        // Tapping it plays the stored url in the player's VideoView.
        assertEquals(saved.get("url").asString, shadowOf(player.findViewById<VideoView>(R.id.video_view)).videoPath)
    }

    /** The publish screen, opened from the feed's publish button. */
    private fun publishScreen(feed: View): FabuPhotoVodActivity {
        driver.click(feed.findViewById(R.id.fabu_img))
        return driver.follow() as FabuPhotoVodActivity
    }

    /** A video chosen from the album on the publish screen. */
    private fun pickVideo(publish: FabuPhotoVodActivity): File {
        driver.click(publish.findViewById(R.id.fabu_shipin))
        val pick = shadowOf(publish).nextStartedActivityForResult
        // A file of 64 zero bytes; the assertions only compare its path.
        val video = File(driver.app.cacheDir, "v.mp4").apply { writeBytes(ByteArray(64)) }
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        return video
    }

    /** The first emoji of the panel (a tap on it types the emoji). */
    private fun emojiKey(panel: View): TextView {
        // Depth-first search for the first GridLayout with children, returning its first child
        // cast to TextView; the cast throws if that child is something else.
        fun find(v: View): TextView? = if (v is android.widget.GridLayout && v.childCount > 0) v.getChildAt(0) as TextView
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(panel)!!
    }

    /** The comment sheet of a feed row and a comment sent through it. */
    private fun comment(main: Activity, text: String, opener: View) {
        // The opener may be the sheet's comment field or a comment row; either opens
        // PinglunDialogFragment.
        driver.click(opener)
        val box = dialog(main, prilenix.hzy.wukong.video.comment.PinglunDialogFragment::class.java)
        driver.type(box.findViewById(R.id.comment_edit), text)
        driver.click(box.findViewById(R.id.send_comment))
        driver.settle(800)
    }

    @Test
    fun commentReplyAndDeleteOnAPost() {
        val author = driver.newUser("13900000083", "楼主")
        post(author.token, "求评论")
        driver.loggedIn("13900000183", "路人")
        val (main, feed) = communityTab()
        driver.click(row(feed, "求评论").findViewById(R.id.pinglun_layout))
        val sheet = dialog(main, prilenix.hzy.wukong.video.comment.CommentListDialogFragment::class.java)
        comment(main, "沙发", sheet.findViewById(R.id.pinglun_text_dialog))
        // After the first comment the sheet title counts 1.
        assertEquals("1条评论", sheet.findViewById<TextView>(R.id.pinglun_num_text_title_comment).text.toString())
        val first = row(sheet, "沙发")
        // Tapping a comment row opens the input as a reply to that comment.
        comment(main, "自己回复", first)
        val reply = backend.table("comment").single { it.get("content").asString == "自己回复" }
        // The reply's fatherCommentId equals the first comment's commentId.
        assertEquals(backend.table("comment").single { it.get("content").asString == "沙发" }.get("commentId"), reply.get("fatherCommentId"))
        assertTrue(driver.texts(row(sheet, "沙发")).contains("自己回复"))
        // The feed count includes replies: 1 comment + 1 reply = 2.
        assertEquals("2", row(feed, "求评论").findViewById<TextView>(R.id.pinglun_text).text.toString())
        // Long press opens the operations sheet, then delete and the confirmation tip.
        row(sheet, "沙发").performLongClick()
        driver.settle(300)
        val ops = dialog(main, prilenix.hzy.wukong.video.comment.OperateDialogFragment::class.java)
        driver.click(ops.findViewById(R.id.delete_text))
        driver.click(dialog(main, prilenix.hzy.wukong.dialog.AppTipDialogFragment::class.java).findViewById(R.id.confirm_text))
        // Deleting the first comment leaves the table empty, so its reply is gone too.
        assertTrue(backend.table("comment").isEmpty())
        assertTrue(driver.texts(sheet).contains("0条评论"))
    }

    @Test
    fun onlyTheCommenterOrThePostAuthorMayDeleteAComment() {
        val author = driver.newUser("13900000283", "楼主")
        post(author.token, "别删")
        val other = driver.newUser("13900000383", "第三人")
        // A third user comments on the only post through submitPostComment.
        backend.call(other.token, "app/api/community/submitPostComment/v1_0_0",
            json("postId" to backend.table("post").single().get("postId").asString, "content" to "路过"))
        driver.loggedIn("13900000483", "旁观者")
        val (main, feed) = communityTab()
        driver.click(row(feed, "别删").findViewById(R.id.pinglun_layout))
        val sheet = dialog(main, prilenix.hzy.wukong.video.comment.CommentListDialogFragment::class.java)
        row(sheet, "路过").performLongClick()
        driver.settle(300)
        val ops = dialog(main, prilenix.hzy.wukong.video.comment.OperateDialogFragment::class.java)
        // The viewer wrote neither the comment nor the post, so the delete option is hidden.
        assertFalse(ops.findViewById<View>(R.id.delete_text).isShown)
    }

    @Test
    fun myPostsCanBeDeletedAnotherUsersCannot() {
        val other = driver.newUser("13900000084", "别人")
        post(other.token, "别人的动态")
        val me = driver.loggedIn("13900000184", "我")
        post(me.token, "我的动态一")
        // Entry 24 with both ids set to the logged-in user lists that user's posts.
        ViewPagerListActivity.newInstance(driver.launch(MainActivity::class.java), 24, "我的动态", 2, me.userId, me.userId)
        val mine = driver.follow()
        driver.settle(800)
        // One row, though another user's post exists too.
        assertEquals(1, feedOf(mine).findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        val delete = row(feedOf(mine), "我的动态一").findViewById<View>(R.id.delete_tip_img)
        assertEquals(View.VISIBLE, delete.visibility)
        driver.click(delete)
        driver.click(driver.dialogs(mine).last().requireView().findViewById(R.id.confirm_text))
        assertTrue(postsOf(me.userId).isEmpty())
        // After confirming, the post is gone from the backend and the list.
        assertEquals(0, feedOf(mine).findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        UserInfoActivity.newInstance(mine, other.userId)
        val page = driver.follow()
        // Tab 2 of the other user's profile lists their posts.
        page.findViewById<XTabLayout>(R.id.tab_layout_user_info).getTabAt(2)!!.select()
        driver.settle(1500)
        val theirs = row(feedOf(page), "别人的动态")
        // The delete marker stays hidden on another user's post.
        assertEquals(View.GONE, theirs.findViewById<View>(R.id.delete_tip_img).visibility)
    }

    @Test
    fun watchPhotosAndVideoFullScreen() {
        val author = driver.newUser("13900000085", "摄影师")
        post(author.token, "看图", "img/a.png", "img/b.png")
        driver.loggedIn("13900000185", "观众")
        val feed = communityTab().second
        val photos = row(feed, "看图").findViewById<RecyclerView>(R.id.recycler_view_photo)
        // Tapping the second photo opens the preview at index 1.
        driver.click(photos.getChildAt(1).findViewById(R.id.image))
        val preview = driver.follow()
        assertTrue(preview is MyImagePreviewActivity)
        assertEquals(1, preview.intent.getIntExtra("CURRENT_ITEM", -1))
        preview.finish()
        val publish = publishScreen(feed)
        val video = pickVideo(publish)
        // The first child of LayoutPhotoSelect is its grid RecyclerView.
        val grid = publish.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getChildAt(0) as RecyclerView
        driver.settle(300)
        // Tapping the picked video's tile before publishing plays the local file.
        driver.click(grid.getChildAt(0))
        val player = driver.follow()
        assertTrue(player is VideoPlayFragmentActivity)
        driver.settle(300)
        val view = player.findViewById<VideoView>(R.id.video_view)
        assertEquals(video.path, shadowOf(view).videoPath)
    }
}
