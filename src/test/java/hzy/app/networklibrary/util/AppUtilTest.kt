/*
 * Checks AppUtil and StringUtil helpers under Robolectric: price and count formatting,
 * phone-number and photo-list parsing, the fast-click guard, URL decoding, colour alpha,
 * voice-bubble width and clickable mentions. The test object also acts as an EventBus subscriber,
 * so the mention test can catch the ClickLinkTextViewEvent that a tapped span posts.
 */
package hzy.app.networklibrary.util

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import hzy.app.networklibrary.basbean.ClickLinkTextViewEvent
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUtilTest {
    /**
     * Stays null until EventBus delivers a ClickLinkTextViewEvent to onTap.
     */
    private var tapped: ClickLinkTextViewEvent? = null

    @Subscribe
    fun onTap(event: ClickLinkTextViewEvent) {
        tapped = event
    }

    @Test
    fun pricesKeepAtMostTwoDecimalsWithoutTrailingZeros() {
        assertEquals("12.5", AppUtil.formatPrice(12.50))
        assertEquals("3", AppUtil.formatPrice(3.0))
        // 0.125 becomes "0.13", so the half is rounded up at two decimals. A null price formats as
        // "0".
        assertEquals("0.13", AppUtil.formatPrice(0.125))
        assertEquals("0", AppUtil.formatPrice(null))
        assertEquals("¥8", AppUtil.formatPriceWithRmb(8))
    }

    @Test
    fun largeNumbersAreShownInTenThousands() {
        assertEquals("9999", AppUtil.getFormatNumberZhongwen(9999))
        // 12999 gives "1.2万", not "1.3万", so the tens-of-thousands value 1.2999 is cut to one
        // decimal rather than rounded. 9999 stays below the threshold and is shown as is.
        assertEquals("1.2万", AppUtil.getFormatNumberZhongwen(12999))
        assertEquals("2.3w", AppUtil.getFormatNumber(23456.0))
        assertEquals("十二", AppUtil.numberToZhongwenShuzi(12))
        assertEquals("一百零五", AppUtil.numberToZhongwenShuzi(105))
    }

    @Test
    fun inputRules() {
        assertTrue(AppUtil.isPhoneNo("13800138000"))
        // A phone number needs eleven digits and a leading 1. The ten-digit number and the one
        // starting with 2 are both rejected.
        assertFalse(AppUtil.isPhoneNo("1380013800"))
        assertFalse(AppUtil.isPhoneNo("23800138000"))
        // Entries are split on commas and trimmed, and the blank entry between the commas is
        // dropped.
        assertEquals(arrayListOf("a.jpg", "b.jpg"), AppUtil.getPhotoRealList("a.jpg, ,b.jpg"))
        // The first call passes and the immediate second call is caught as a fast click, so the
        // order of these two asserts matters.
        assertFalse(AppUtil.isFastClick())
        assertTrue(AppUtil.isFastClick())
    }

    @Test
    fun stringUtilRules() {
        // "+" decodes to a space and the percent escapes decode as UTF-8 bytes. A null input gives
        // the empty string.
        assertEquals("你好 a", StringUtil.decode("%E4%BD%A0%E5%A5%BD+a"))
        assertEquals("", StringUtil.decode(null))
        // Alpha 0xFF is 255, and 255 × 0.5 = 127.5, which is truncated to 127.
        assertEquals(127, android.graphics.Color.alpha(StringUtil.changeColorAlpha(0xFF102030.toInt(), 0.5f)))
        // A voice message never grows past 60% of the usable width, however long it is.
        val usable = AppUtil.displayW - AppUtil.dp2px(60f)
        assertEquals((usable * 0.6f).toInt(), StringUtil.getRecorderViewWidth(org.robolectric.RuntimeEnvironment.getApplication(), 0, 60))
    }

    @Test
    fun tappingAMentionPostsThatPersonsId() {
        val view = TextView(org.robolectric.RuntimeEnvironment.getApplication())
        // The two arrays pair up by index, so "@bob" maps to id 9. The result is cast to Spanned
        // so its spans can be read.
        val text = AppUtil.putStrMultiAte(view, view.context, arrayOf("@ann", "@bob"), arrayOf(7, 9), "hi @ann and @bob", "t", android.R.color.black) as Spanned
        EventBusUtil.register(this)
        // Only spans from the start of "@bob" to the end of the text are fetched, and single()
        // requires exactly one. The assertion runs after unregistering, so the event must already
        // have been delivered inside onClick.
        text.getSpans(text.indexOf("@bob"), text.length, ClickableSpan::class.java).single().onClick(view)
        EventBusUtil.unRegister(this)
        assertEquals(9, tapped!!.userId)
    }
}
