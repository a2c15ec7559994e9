package hzy.app.networklibrary.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatTimeUtilTest {

    @Test
    fun formatTimeMsToDHmsEnDropsZeroHour() {
        assertEquals("01:01:01:01", FormatTimeUtil.formatTimeMsToDHmsEn(90061000))
    }
}
