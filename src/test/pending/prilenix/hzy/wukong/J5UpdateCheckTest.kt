package prilenix.hzy.wukong

import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prilenix.hzy.wukong.common.UpdateAppTipDialogFragment
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class J5UpdateCheckTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = backend.stop()

    private fun publish(versionCode: Int, state: Int) = backend.table("common/getAPPNewVersions")[0].run {
        addProperty("versionCode", versionCode)
        addProperty("state", state)
        addProperty("content", "修复了若干问题")
        addProperty("downloadUrl", backend.apiUrl() + "download/app.apk")
    }

    @Test
    fun aNewerVersionOffersTheUpdateAndTheDownload() {
        publish(2, 0)
        val main = driver.launch(MainActivity::class.java)
        driver.settle(1500)
        val dialog = driver.dialogs(main).filterIsInstance<UpdateAppTipDialogFragment>().single()
        assertTrue(driver.texts(dialog.dialog!!.window!!.decorView).containsAll(listOf("新版本V2邀您体验", "修复了若干问题")))
        driver.click(dialog.requireView().findViewById(R.id.dialog_id_to_browser))
        val open = shadowOf(driver.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(backend.apiUrl() + "download/app.apk", open.dataString)
    }

    @Test
    fun theSameVersionAsksNothing() {
        publish(0, 1)
        val main = driver.launch(MainActivity::class.java)
        driver.settle(1500)
        assertTrue(driver.dialogs(main).none { it is UpdateAppTipDialogFragment })
    }
}
