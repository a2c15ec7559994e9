/*
 * Checks how the WeChat callback activity reports a share. Each call launches a fresh
 * WXEntryActivity and passes it a send-message response carrying the given error code. A cancelled
 * share must close the screen without reporting anything. A successful share must show a toast and
 * record one share callback for the logged-in user.
 */
package prilenix.hzy.wukong.wxapi

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prilenix.hzy.wukong.AppDriver
import standin.backend.BackendStandin

@RunWith(RobolectricTestRunner::class)
class ShareJobsTest {
    private val backend = BackendStandin.start()
    private val driver = AppDriver(backend)

    @After
    fun tearDown() = backend.stop()

    private fun wechatAnswers(errCode: Int): WXEntryActivity {
        val entry = driver.launch(WXEntryActivity::class.java) as WXEntryActivity
        // Calls onResp directly, with the response the WeChat SDK would deliver after a share.
        entry.onResp(SendMessageToWX.Resp().apply { this.errCode = errCode })
        driver.settle()
        return entry
    }

    @Test
    fun aShareIsReportedBackToTheServer() {
        val me = driver.loggedIn("13800001721", "分享")
        val cancelled = wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)
        assertTrue(cancelled.isFinishing)
        assertTrue(backend.table("common/shareSuccessCallback").isEmpty())
        val shared = wechatAnswers(BaseResp.ErrCode.ERR_OK)
        assertEquals("分享成功", driver.lastToast())
        assertTrue(shared.isFinishing)
        assertEquals(me.userId, backend.table("common/shareSuccessCallback").single().get("userId").asInt)
    }
}
