package prilenix.hzy.wukong

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.EventBusUtil
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.float_.FloatUtil
import prilenix.hzy.wukong.websocket.WebSocketChatRoomUtil
import prilenix.hzy.wukong.websocket.WebSocketUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowToast
import hzy.app.networklibrary.util.setHasBaseInfo
import prilenix.hzy.wukong.login.LoginUtil
import standin.backend.BackendStandin
import java.time.Duration

/** A request body as the app's requests send it. */
fun json(vararg kv: Pair<String, Any?>): String = Gson().toJson(mapOf(*kv))

/**
 * Drives the app under Robolectric the way Android would: starts what the app asks to start,
 * lets the main looper run while the stand-in answers, taps views.
 */
class AppDriver(val backend: BackendStandin) {
    val app get() = RuntimeEnvironment.getApplication()
    val screens = ArrayList<Activity>()

    init {
        FloatUtil.setChatRoomInfo(null, false)//a room an earlier test of this JVM entered stays held by the process-wide FloatUtil
        WebSocketUtil.getInstance().closeConnect()//so are the sockets it opened, each a process-wide single instance
        WebSocketChatRoomUtil.getInstance()?.closeConnect()
    }

    /** Lets requests and sockets answer for about ms milliseconds, the app's clock moving along. */
    fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** Lets requests and sockets answer until done() holds, for at most about ms milliseconds. */
    fun settleUntil(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) settle(100)
    }

    /** Moves the app's clock on (countdowns, delayed dialogs). */
    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun launch(cls: Class<out Activity>, intent: Intent = Intent(app, cls)): Activity {
        foreground(ComponentName(app, cls))//on top from its start, as its first requests answer
        val act = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screens.add(act)
        foreground(act)
        return act
    }

    /** What Android reports as this app's top activity (read by AppManager.isForeground). */
    fun foreground(act: Activity) = foreground(act.componentName)

    fun foreground(top: ComponentName) {
        val task = ShadowAppTask.newInstance()
        shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply { topActivity = top })
        shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
    }

    /** Builds every activity the app has asked for since the last call; returns the top one. */
    fun follow(): Activity {
        val started = ArrayList<Intent>()
        while (true) started.add(shadowOf(app).nextStartedActivity ?: break)
        // a screen asked for twice in a row (e.g. by several failing requests) opens once
        started.filter { it.component != null }.distinctBy { it.component?.className }.forEach { intent ->
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            if (Activity::class.java.isAssignableFrom(cls)) launch(cls, intent)
        }
        return top()
    }

    /** The main screen, its first requests answered. */
    fun home(): Activity {
        val main = launch(MainActivity::class.java)
        settle(1500)
        return main
    }

    /** Taps a view of a screen and builds the screen it opens. */
    fun open(from: Activity, id: Int): Activity {
        click(from.findViewById(id))
        val next = follow()
        settle(800)
        return next
    }

    /** Confirms the top dialog over a screen. */
    fun confirm(act: Activity) {
        click(dialogs(act).last().requireView().findViewById(R.id.confirm_text))
        settle(500)
    }

    fun top(): Activity = screens.last { !it.isFinishing && !it.isDestroyed }

    fun click(view: View) {
        Thread.sleep(510)//AppUtil.isFastClick
        advance(510)
        view.performClick()
        settle(300)
    }

    /** Row n of a list as the app binds it, whether or not the list has been laid out. */
    fun row(list: RecyclerView, n: Int): View {
        list.findViewHolderForAdapterPosition(n)?.let { return it.itemView }
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(n))
        adapter.bindViewHolder(holder, n)
        return holder.itemView
    }

    /** The rows a list shows once laid out on a tall phone screen. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun row(list: RecyclerView, text: String): View = rows(list).first { texts(it).contains(text) }

    fun type(edit: EditText, text: String) {
        edit.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The dialogs showing over an activity. */
    fun dialogs(act: Activity): List<DialogFragment> {
        val out = ArrayList<DialogFragment>()
        fun walk(fm: FragmentManager) {
            fm.fragments.forEach {
                if (it is DialogFragment && it.dialog?.isShowing == true) out.add(it)
                if (it.isAdded) walk(it.childFragmentManager)
            }
        }
        if (act is FragmentActivity) walk(act.supportFragmentManager)
        return out
    }

    /** The texts a user sees in a view tree (an empty field shows its hint in brackets). */
    fun texts(view: View?): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) {
                val t = v.text?.toString()?.trim().orEmpty()
                if (t.isNotEmpty()) out.add(t.replace('\n', ' '))
                else if (v is EditText && !v.hint.isNullOrEmpty()) out.add("[${v.hint}]")
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        view?.let { walk(it) }
        return out
    }

    /** The latest toast's text (the app's toasts carry it in their own view). */
    fun lastToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast() ?: texts(toast.view).joinToString(" ")
    }

    /** Whether a toast with this text was shown (another request's toast may come after it). */
    fun toastShown(text: String) = ShadowToast.showedToast(text) || shadowOf(app).shownToasts.any { texts(it.view).joinToString(" ") == text }

    /** A user as the stand-in knows them after logging in with an SMS code and filling in a nickname. */
    fun newUser(phone: String, nickname: String): LoginInfoBean {
        backend.call(null, "app/api/common/sendSmsCode/v1_0_0", json("phone" to phone, "smsType" to "1"))
        val login = backend.call(null, "app/auth/toLogin/v1_0_0",
            json("phone" to phone, "loginCode" to backend.smsCode(phone), "loginType" to "1"))
        val info = Gson().fromJson(login.getAsJsonObject("data"), LoginInfoBean::class.java)
        backend.call(info.token, "app/api/user/updUserInfo/v1_0_0", json("nickName" to nickname, "sex" to "0"))
        return info
    }

    /** A new user with a phone number no other user of this run has. */
    fun newUser(nickname: String) = newUser((++phone).toString(), nickname)

    /** Logs a new user in the way the login screens store it. */
    fun loggedIn(phone: String, nickname: String): LoginInfoBean {
        val info = newUser(phone, nickname)
        LoginUtil.setLoginInfo(app, info)
        app.setHasBaseInfo(1)
        return info
    }

    fun loggedIn(nickname: String) = loggedIn((++phone).toString(), nickname)

    /** Ends a test's run: its screens close and take no later test's events, the app's sockets close, the stand-in stops. */
    fun stop() {
        AppManager.finishAllActivity()
        screens.forEach { EventBusUtil.unRegister(it) }
        settle(100)
        (app as App).webSocketUtil?.closeConnect()
        backend.stop()
    }

    companion object {
        private var phone = 13700000000L
    }
}
