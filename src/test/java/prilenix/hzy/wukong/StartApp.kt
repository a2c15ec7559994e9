/*
 * Runs as a single JUnit test with no assertions. start() follows a fixed order: splash and
 * optional consent, the splash countdown, then the login screens when a phone is given, and
 * finally every main tab. next() lets the app run and follows each new screen until the top screen
 * stays the same, and calls show() on every screen it reaches. Screens are told apart by
 * localClassName, the class name relative to the app package, such as "login.LoginDealActivity".
 */
package prilenix.hzy.wukong

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prilenix.hzy.wukong.common.SplashActivity
import standin.backend.BackendStandin

/**
 * The start command (README): the backend stand-in on loopback, then the app from its launcher
 * activity under Robolectric, printing what each screen it reaches shows. With
 * -Dwukong.login=<phone> it logs in through the login screens as a user would, reading the SMS
 * code from the stand-in, and fills in a nickname for a new account.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @Test
    fun start() {
        // An empty default means no login: the walk stops on whatever screen follows the splash.
        val phone = System.getProperty("wukong.login", "")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(driver.app, SplashActivity::class.java.name)
        var screen = driver.launch(SplashActivity::class.java, launcher)
        driver.settle(500)
        show(screen)
        // The consent dialog appears only when the app asks for it; when no dialog is shown,
        // nothing is tapped.
        driver.dialogs(screen).firstOrNull()?.let { consent ->
            driver.click(consent.requireView().findViewById(R.id.confirm_text))
        }
        driver.advance(2000)//启动页倒计时
        screen = next(screen)
        // Logs in only when a phone was given and the screen reached after the splash is in the
        // login package.
        if (phone.isNotEmpty() && screen.localClassName.startsWith("login.")) {
            screen.findViewById<EditText>(R.id.phone_edit).setText(phone)
            driver.click(screen.findViewById(R.id.agree_layout))
            driver.click(screen.findViewById(R.id.confirm_text))
            screen = next(screen)
            // When the backend holds no code for this phone, an empty code is typed and the login
            // is expected to stop there.
            driver.type(screen.findViewById(R.id.code_edit), backend.smsCode(phone) ?: "")
            driver.click(screen.findViewById(R.id.confirm_text))
            screen = next(screen)
            if (screen.localClassName == "login.LoginDealActivity") {
                // Worked case: phone 13800000001 gives the nickname "悟空0001".
                driver.type(screen.findViewById(R.id.nicheng_edit), "悟空" + phone.takeLast(4))
                driver.click(screen.findViewById(R.id.confirm_text))
                screen = next(screen)
            }
        }
        if (screen is MainActivity) showTabs(screen)
        // There is no @After method in this class, so the backend is stopped here.
        backend.stop()
    }

    /** Lets the app run and follows the screens it opens until it stays on one. */
    private fun next(from: Activity): Activity {
        var screen = from
        // At most five rounds of 2500 ms each; a screen chain longer than that returns the fifth
        // screen even if the app is still moving.
        repeat(5) {
            driver.settle(2500)
            val top = driver.follow()
            // The same instance on top after a round means the app has settled on this screen.
            if (top === screen) return screen
            screen = top
            show(screen)
        }
        return screen
    }

    private fun show(screen: Activity) {
        println("== ${screen.localClassName}")
        val texts = driver.texts(screen.window.decorView)
        // Main screen texts are skipped here because showTabs prints them page by page.
        if (screen !is MainActivity && texts.isNotEmpty()) println("   " + texts.joinToString(" | "))
        driver.dialogs(screen).forEach {
            println("   [${it.javaClass.simpleName}] " + driver.texts(it.dialog?.window?.decorView).joinToString(" | "))
        }
        driver.lastToast()?.let { println("   [toast] $it") }
    }

    private fun showTabs(main: MainActivity) {
        val pager = main.findViewById<ViewPager>(R.id.viewpager_main_act)
        val tabs = main.findViewById<XTabLayout>(R.id.tab_layout_main_act)
        // Walks the pager's pages in order; a missing adapter gives no iterations.
        for (i in 0 until (pager.adapter?.count ?: 0)) {
            tabs.getTabAt(i)?.select()
            driver.settle(2000)
            val title = tabs.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tab_text)?.text
            // instantiateItem hands back the pager's fragment for that position, so its view is
            // the page just selected.
            val page = pager.adapter!!.instantiateItem(pager, i) as Fragment
            println("-- $title (${page.javaClass.simpleName})")
            println("   " + driver.texts(page.view).joinToString(" | "))
        }
        driver.dialogs(main).forEach {
            println("   [${it.javaClass.simpleName}] " + driver.texts(it.dialog?.window?.decorView).joinToString(" | "))
        }
    }
}
