/*
 * Walks the login screens through AppDriver: SMS code, password, the com.tencent.mm login,
 * sign-up, phone binding, password reset, profile completion, the agreement pages and the slider
 * check. Most tests open LoginLayoutActivity through loginScreen, type with edit, tap agree_layout
 * before confirming and use next to settle and move onto the activity just started. Codes come
 * from backend.smsCode, and results are checked in the backend's user table or by calling
 * getPresentUserInfo with the token the app saved. Starts of MainActivity are only read from the
 * started-activity queue by asked, which the rule tests also use to show that nothing was started.
 */
package prilenix.hzy.wukong.login

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.EditText
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import hzy.app.networklibrary.util.getToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import prilenix.hzy.wukong.AppDriver
import prilenix.hzy.wukong.json
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.WebViewActivity
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.dialog.HuakuaiDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import standin.backend.BackendStandin
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = backend.stop()

    /** The login screen as the app opens it when nobody is logged in (isNoLoginToLogin). */
    private fun loginScreen(entryType: Int = 1): Activity = driver.launch(LoginLayoutActivity::class.java,
        Intent(driver.app, LoginLayoutActivity::class.java).putExtra("entryType", entryType).putExtra("dealType", 1))

    /**
     * Settles 800 ms so the tap's request and activity start complete, then follows to the
     * activity that was started.
     */
    private fun next(): Activity {
        driver.settle(800)
        return driver.follow()
    }

    /** The screen the app asked for last, without opening it. */
    private fun asked(): String? {
        // Drains every pending start and keeps the newest intent that names a component, skipping
        // implicit ones; the loop ends at the first null. For a queue of A, an implicit intent,
        // then B it returns B's class name, and for an empty queue null. The queue is consumed, so
        // a later call sees only newer starts.
        var last: Intent? = null
        while (true) last = (shadowOf(driver.app).nextStartedActivity ?: break).takeIf { it.component != null } ?: last
        return last?.component?.className
    }

    private fun edit(act: Activity, id: Int, text: String) = driver.type(act.findViewById<EditText>(id), text)

    /**
     * Null when no user row has this phone, which the wrong-code test relies on.
     */
    private fun userByPhone(phone: String) = backend.table("user").firstOrNull { it.get("phone").asString == phone }

    @Test
    fun logInWithPhoneAndSmsCode() {
        val phone = "13900000009"
        driver.newUser(phone, "阿九")
        var screen = loginScreen()
        assertTrue(driver.texts(screen.window.decorView).containsAll(listOf("下一步", "《用户协议》", "《隐私政策》")))
        edit(screen, R.id.phone_edit, phone)
        // agree_layout accepts the terms; every confirm that should go through is preceded by this
        // tap.
        driver.click(screen.findViewById(R.id.agree_layout))
        driver.click(screen.findViewById(R.id.confirm_text))
        assertEquals("验证码已发送", driver.lastToast())
        screen = next()
        assertTrue(driver.texts(screen.window.decorView).contains("[请输入验证码]"))
        // The code is read from the backend after the send, so the one actually issued is typed.
        edit(screen, R.id.code_edit, backend.smsCode(phone))
        driver.click(screen.findViewById(R.id.confirm_text))
        driver.settle(800)
        assertEquals(MainActivity::class.java.name, asked())
        // The token the app stored is used against the API to show the session belongs to this
        // user.
        val me = backend.call(getToken(driver.app), "app/api/user/getPresentUserInfo/v1_0_0", null)
        assertEquals("阿九", me.getAsJsonObject("data").get("nickname").asString)
    }

    @Test
    fun logInWithPhoneAndPassword() {
        val phone = "13900000010"
        val user = driver.newUser(phone, "阿十")
        // The password is written straight into the user row rather than set through the UI.
        backend.user(user.userId).addProperty("password", "abc123")
        driver.click(loginScreen().findViewById(R.id.other_login_text))
        val screen = next()
        edit(screen, R.id.phone_edit, phone)
        edit(screen, R.id.pwd_edit, "abc123")
        driver.click(screen.findViewById(R.id.agree_layout))
        driver.click(screen.findViewById(R.id.confirm_text))
        driver.settle(800)
        assertEquals(MainActivity::class.java.name, asked())
        assertEquals(user.userId, backend.call(getToken(driver.app), "app/api/user/getPresentUserInfo/v1_0_0", null)
            .getAsJsonObject("data").get("userId").asInt)
    }

    @Test
    fun logInWithWeChat() {
        // Registering com.tencent.mm as installed lets its button start an activity for result
        // aimed at that package.
        shadowOf(driver.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val screen = driver.launch(LoginAppbarLayoutActivity::class.java,
            Intent(driver.app, LoginAppbarLayoutActivity::class.java).putExtra("dealType", 1))
        driver.click(screen.findViewById(R.id.agree_layout))
        driver.click(screen.findViewById(R.id.weixin_imgbtn))
        val auth = shadowOf(screen).nextStartedActivityForResult
        assertEquals("com.tencent.mm", auth.intent.`package`)
        // The returned uid, name and iconurl extras log the app in, and it moves on to
        // LoginDealActivity to bind a phone.
        shadowOf(screen).receiveResult(auth.intent, Activity.RESULT_OK,
            Intent().putExtra("uid", "wx-uid-11").putExtra("name", "微信用户").putExtra("iconurl", "http://wx.example/icon/0"))
        val bind = next()
        assertTrue(bind is LoginDealActivity)
        assertTrue(driver.texts(bind.window.decorView).contains("绑定手机号"))
        // The template turns the openId element, even a missing one, into text, so contains
        // matches the uid inside its JSON form.
        val user = backend.table("user").single { "${it.get("openId")}".contains("wx-uid-11") }
        assertEquals(user.get("userId").asInt, backend.call(getToken(driver.app), "app/api/user/getPresentUserInfo/v1_0_0", null)
            .getAsJsonObject("data").get("userId").asInt)
    }

    @Test
    fun registerANewAccount() {
        val phone = "13900000012"
        // entryType 2 shows register_text; code_time_text2 sends the code, and the settle lets
        // that request end before smsCode is read.
        driver.click(loginScreen(2).findViewById(R.id.register_text))
        val screen = next()
        edit(screen, R.id.phone_edit, phone)
        driver.click(screen.findViewById(R.id.code_time_text2))
        driver.settle(800)
        edit(screen, R.id.code_edit, backend.smsCode(phone))
        edit(screen, R.id.pwd_edit, "pass1234")
        driver.click(screen.findViewById(R.id.agree_layout))
        driver.click(screen.findViewById(R.id.confirm_text))
        assertTrue(next() is LoginDealActivity)
        assertEquals("pass1234", userByPhone(phone)!!.get("password").asString)
    }

    @Test
    fun bindPhoneAfterWeChatLogin() {
        val phone = "13900000013"
        // Logs in with a third-party openId and loginType 3, then stores the result as the app's
        // login so the bind screen acts for that account.
        val wx = backend.call(null, "app/auth/toLogin/v1_0_0", json("thirdOpenId" to "wx-13", "loginType" to "3"))
        LoginUtil.setLoginInfo(driver.app, Gson().fromJson(wx.getAsJsonObject("data"), hzy.app.networklibrary.basbean.LoginInfoBean::class.java))
        // Started from a fresh login screen with the bind-phone title and ENTRY_TYPE_BIND_PHONE;
        // follow picks up the new activity.
        LoginDealActivity.newInstance(loginScreen(), driver.app.getString(R.string.bind_phone_str), LoginDealActivity.ENTRY_TYPE_BIND_PHONE, 1)
        val screen = driver.follow()
        edit(screen, R.id.phone_edit, phone)
        driver.click(screen.findViewById(R.id.code_time_text2))
        driver.settle(800)
        edit(screen, R.id.code_edit, backend.smsCode(phone))
        driver.click(screen.findViewById(R.id.confirm_text))
        val profile = next()
        // A successful bind opens another LoginDealActivity, and the phone lands on the user row
        // found by openId.
        assertTrue(profile is LoginDealActivity && profile !== screen)
        assertEquals(phone, backend.table("user").single { "${it.get("openId")}".contains("wx-13") }.get("phone").asString)
    }

    @Test
    fun resetPasswordFromThePasswordLogin() {
        val phone = "13900000113"
        val user = driver.newUser(phone, "阿十三")
        backend.user(user.userId).addProperty("password", "old123")
        val login = loginScreen(2)
        edit(login, R.id.phone_edit, phone)
        // The phone typed on the login screen is carried into the reset form.
        driver.click(login.findViewById(R.id.forget_pwd_text))
        val screen = next()
        assertEquals(phone, screen.findViewById<EditText>(R.id.phone_edit).text.toString())
        driver.click(screen.findViewById(R.id.code_time_text2))
        driver.settle(800)
        edit(screen, R.id.code_edit, backend.smsCode(phone))
        edit(screen, R.id.pwd_edit, "new456")
        driver.click(screen.findViewById(R.id.confirm_text))
        driver.settle(800)
        assertEquals(MainActivity::class.java.name, asked())
        // A password login (loginType 2) with the new password returns status 200.
        val again = backend.call(null, "app/auth/toLogin/v1_0_0", json("phone" to phone, "loginCode" to "new456", "loginType" to "2"))
        assertEquals(200, again.get("status").asInt)
    }

    @Test
    fun fillInTheBasicProfileAfterSignUp() {
        val phone = "13900000014"
        // A new phone is sent a code with smsType 1 and logged in with loginType 1, making the
        // account without the UI; dealLoginData then routes to the profile form.
        backend.call(null, "app/api/common/sendSmsCode/v1_0_0", json("phone" to phone, "smsType" to "1"))
        val login = backend.call(null, "app/auth/toLogin/v1_0_0",
            json("phone" to phone, "loginCode" to backend.smsCode(phone), "loginType" to "1"))
        val info = Gson().fromJson(login.getAsJsonObject("data"), hzy.app.networklibrary.basbean.LoginInfoBean::class.java)
        LoginUtil.setLoginInfo(driver.app, info)
        // Storage permissions are granted before header_icon_layout starts the picker.
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        LoginUtil.dealLoginData(loginScreen() as LoginLayoutActivity, info)
        val screen = next() as FragmentActivity
        assertTrue(screen is LoginDealActivity)
        driver.click(screen.findViewById(R.id.header_icon_layout))
        val pick = shadowOf(screen).nextStartedActivityForResult
        // A small file of fixed bytes is returned as the picked image, to be compared with the
        // uploaded copy later.
        val picture = File(driver.app.cacheDir, "me.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 1, 2, 3)) }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        edit(screen, R.id.nicheng_edit, "小悟")
        // xingbie_nv_layout is the choice stored as sex 1; the 1500 ms settle covers the upload
        // and profile save.
        driver.click(screen.findViewById(R.id.xingbie_nv_layout))
        driver.click(screen.findViewById(R.id.confirm_text))
        driver.settle(1500)
        assertEquals(MainActivity::class.java.name, asked())
        val me = backend.user(info.userId)
        assertEquals("小悟", me.get("nickname").asString)
        assertEquals(1, me.get("sex").asInt)
        // The birthday is never typed in this test, so the asserted value comes from the form
        // without input.
        assertEquals("1998-06-15", me.get("birthday").asString)
        val icon = me.get("headIcon").asString
        // The part of headIcon after oss/ is fetched again from backend.ossUrl(); equal bytes show
        // the file was stored unchanged.
        assertTrue(URL(backend.ossUrl() + "/" + icon.substringAfterLast("oss/")).readBytes().contentEquals(picture.readBytes()))
    }

    @Test
    fun readTheUserAgreementAndPrivacyPolicy() {
        val login = loginScreen()
        driver.click(login.findViewById(R.id.yonghuxieyi))
        val xieyi = next()
        assertTrue(xieyi is XieyiActivity)
        assertTrue(driver.texts(xieyi.window.decorView).contains("用户协议"))
        // XieyiActivity shows the agreement through loadDataWithBaseURL, which the wait below
        // watches for.
        val page = shadowOf(xieyi.findViewById<WebView>(R.id.web_view))
        driver.settleUntil(5000) { page.lastLoadDataWithBaseURL != null }//the text comes with the agreement request's answer
        assertTrue(page.lastLoadDataWithBaseURL.data.contains("用户协议"))
        // The privacy policy opens WebViewActivity with a URL instead, and fetching that URL
        // returns the policy text.
        driver.click(login.findViewById(R.id.yinsizhengce))
        val web = next()
        assertTrue(web is WebViewActivity)
        val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertTrue(URL(url).readText().contains("隐私政策"))
    }

    @Test
    fun rules_emptyPhoneOrCodeIsRefusedAndAWrongCodeShowsTheServersMessage() {
        val phone = "13900000019"
        var screen = loginScreen()
        driver.click(screen.findViewById(R.id.agree_layout))
        // With no phone the confirm only toasts, and asked returns null because nothing was
        // started.
        driver.click(screen.findViewById(R.id.confirm_text))
        assertEquals("请输入正确的手机号", driver.lastToast())
        assertEquals(null, asked())
        // agree_layout is still accepted, so the same confirm now sends the code and opens the
        // code screen.
        edit(screen, R.id.phone_edit, phone)
        driver.click(screen.findViewById(R.id.confirm_text))
        screen = next()
        driver.click(screen.findViewById(R.id.confirm_text))
        assertEquals("请输入验证码", driver.lastToast())
        // The typed code always differs from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        edit(screen, R.id.code_edit, if (backend.smsCode(phone) == "000000") "111111" else "000000")
        driver.click(screen.findViewById(R.id.confirm_text))
        driver.settle(800)
        // The server's message becomes the toast, no screen starts and no user row exists for the
        // phone.
        assertEquals("验证码错误", driver.lastToast())
        assertEquals(null, asked())
        assertEquals(null, userByPhone(phone))
    }

    @Test
    fun rules_aPasswordIsSixOrMoreLettersAndDigits() {
        val phone = "13900000029"
        driver.newUser(phone, "二九")
        driver.click(loginScreen().findViewById(R.id.other_login_text))
        val screen = next()
        edit(screen, R.id.phone_edit, phone)
        // Appending one character at a time runs the field's filter on each: the space and 中 are
        // dropped, leaving abc12, five characters, below the six needed.
        val pwd = screen.findViewById<EditText>(R.id.pwd_edit)
        "ab c1中2".forEach { pwd.append(it.toString()) }
        assertEquals("abc12", pwd.text.toString())
        driver.click(screen.findViewById(R.id.agree_layout))
        driver.click(screen.findViewById(R.id.confirm_text))
        assertEquals("请输入6-50位密码", driver.lastToast())
        assertEquals(null, asked())
    }

    /** Drags the slider from its start to progress and lets go, as a finger would. */
    private fun drag(bar: SeekBar, progress: Int) {
        // Maps progress onto the track between the paddings: width 600, paddings 20 and max 100
        // put progress 50 at 20 + 560 × 50 / 100 = 300.
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * progress / bar.max.toFloat()
        val t = SystemClock.uptimeMillis()
        // Down at the track start, then move and up at x, all with one timestamp and at half the
        // bar's height.
        listOf(MotionEvent.ACTION_DOWN to bar.paddingLeft.toFloat(), MotionEvent.ACTION_MOVE to x, MotionEvent.ACTION_UP to x)
            .forEach { (action, at) -> bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at, bar.height / 2f, 0)) }
        driver.settle(100)
    }

    /**
     * Native graphics makes draw write real pixels, which the gap search below reads back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun passTheSliderCaptcha() {
        val host = loginScreen() as FragmentActivity
        var passed = 0
        val dialog = HuakuaiDialogFragment.newInstance()
        // Counts onConfirmClick calls, so passed records each successful check.
        dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                passed++
            }
        }
        dialog.show(host.supportFragmentManager, "huakuai")
        driver.settle(300)
        val bar = dialog.requireView().findViewById<SeekBar>(R.id.seek_bar)
        val puzzle = dialog.requireView().findViewById<HuakuaiView>(R.id.huakuaiView)
        // Progress 0 leaves the piece off the gap: no confirm and the dialog stays open.
        drag(bar, 0)
        assertEquals(0, passed)
        assertTrue(dialog.dialog!!.isShowing)
        // the gap as drawn: the dark square the piece has to cover
        val picture = Bitmap.createBitmap(puzzle.width, puzzle.height, Bitmap.Config.ARGB_8888)
        puzzle.draw(Canvas(picture))
        // The first DKGRAY pixel on the middle row is the gap's left edge; dividing by
        // getAverageDistance(bar.max) and rounding turns it into progress, so gapX 300 with an
        // average of 3 gives 100. first throws when that row has no such pixel.
        val gapX = (0 until picture.width).first { picture.getPixel(it, picture.height / 2) == Color.DKGRAY }
        drag(bar, Math.round(gapX / puzzle.getAverageDistance(bar.max)))
        assertEquals(1, passed)
        // A pass calls the listener once and removes the dialog.
        assertFalse(dialog.isAdded)
    }
}
