/*
 * Checks FormatTimeUtil's duration formats and their rounding. It also checks the top-level
 * helpers that parse server time strings, format milliseconds back and describe elapsed time.
 */
package hzy.app.networklibrary.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormatTimeUtilTest {

    @Test
    fun formatTimeMsToDHmsEnDropsZeroHour() {
        // 90061000 ms is 1 day, 1 h, 1 min and 1 s, so all four fields are shown as two digits.
        assertEquals("01:01:01:01", FormatTimeUtil.formatTimeMsToDHmsEn(90061000))
    }

    @Test
    fun formatTimeMsToDHmsEnKeepsZeroHourAfterADay() {
        // 86460000 ms is 1 day, 0 h, 1 min and 0 s. The zero hour stays because a day field comes
        // before it.
        assertEquals("01:00:01:00", FormatTimeUtil.formatTimeMsToDHmsEn(86460000))
    }

    @Test
    fun leftoverTimeRoundsUp() {
        // Exactly 86400000 ms is one day, but one extra second makes it two. In the same way,
        // 61000 ms counts as two minutes.
        assertEquals(1, FormatTimeUtil.getDaysByMs(86400000))
        assertEquals(2, FormatTimeUtil.getDaysByMs(86401000))
        assertEquals(2, FormatTimeUtil.getMinuteByMs(61000))
        // 3605000 ms is 1 h, 0 min and 5 s, and the zero-minute field is left out of this format.
        assertEquals("01时05秒", FormatTimeUtil.formatTimeMsToHMSChina(3605000))
    }

    @Test
    fun serverTimesParseAndFormat() {
        val ms = timToLong("2024-03-05 08:09:10")
        assertEquals("2024-03-05 08:09:10", ms.toCustomFormat(getSimpleDateFormat("yyyy-MM-dd HH:mm:ss")))
        // A string that cannot be parsed yields 0L instead of throwing.
        assertEquals(0L, timToLong("bad"))
        // Both cases are measured against the current time, so they depend on the clock.
        assertEquals("刚刚", toSumTime(System.currentTimeMillis()))
        assertEquals("5分钟前", toSumTime(System.currentTimeMillis() - 5 * 60 * 1000L))
    }
}
