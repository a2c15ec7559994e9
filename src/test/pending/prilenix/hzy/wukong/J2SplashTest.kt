package prilenix.hzy.wukong

import hzy.app.networklibrary.util.getFirstResumeApp
import hzy.app.networklibrary.util.setFirstResumeApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prilenix.hzy.wukong.common.FirstAppTipDialogFragment
import prilenix.hzy.wukong.common.SplashActivity
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class J2SplashTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = backend.stop()

    private fun nextStarted() = shadowOf(driver.app).nextStartedActivity?.component?.className

    @Test
    fun firstStartAsksConsentThenCountsDownTwoSecondsToTheMainScreen() {
        val splash = driver.launch(SplashActivity::class.java)
        val consent = driver.dialogs(splash).single() as FirstAppTipDialogFragment
        driver.advance(3000)
        assertNull(nextStarted())
        driver.click(consent.requireView().findViewById(R.id.confirm_text))
        assertFalse(driver.app.getFirstResumeApp())
        driver.advance(1500)
        assertNull(nextStarted())
        driver.advance(600)
        assertEquals(MainActivity::class.java.name, nextStarted())
    }

    @Test
    fun refusingConsentClosesTheSplash() {
        val splash = driver.launch(SplashActivity::class.java)
        driver.click(driver.dialogs(splash).single().requireView().findViewById(R.id.cancel_text))
        assertTrue(splash.isFinishing)
        assertTrue(driver.app.getFirstResumeApp())
    }

    @Test
    fun laterStartsGoStraightToTheCountdown() {
        driver.app.setFirstResumeApp()
        val splash = driver.launch(SplashActivity::class.java)
        assertTrue(driver.dialogs(splash).isEmpty())
        driver.advance(2100)
        assertEquals(MainActivity::class.java.name, nextStarted())
    }
}
