/*
 * Checks how HttpObserver sorts a BaseResponse by its status among the activity's hooks and the
 * observer's next and error callbacks. RecordingActivity logs every call as a "kind:value" string
 * in calls, and each test compares that whole ordered log. Status 0 and 200 are treated as
 * success. Statuses 401, 504 and 998 reach the activity's hooks only when isDisAllowFinish is
 * true. Any other status becomes an error message.
 */
package hzy.app.networklibrary.base

import hzy.app.networklibrary.R
import hzy.app.networklibrary.basbean.BaseDataBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class HttpObserverTest {

    /**
     * setup() drives the activity through create, start and resume. JUnit builds a new test
     * instance for each method, so every test gets a fresh activity and an empty calls list.
     */
    private val controller = Robolectric.buildActivity(RecordingActivity::class.java).setup()
    private val activity = controller.get()

    @Test
    fun successStatusesGoToNextAndAreDroppedOnceTheActivityIsFinishing() {
        activity.observer<String>().onNext(BaseResponse(status = 0, data = "a"))
        activity.observer<String>().onNext(BaseResponse(status = 200, data = "b"))
        activity.finish()
        activity.observer<String>().onNext(BaseResponse(status = 200, data = "c"))
        assertEquals(listOf("next:a", "next:b"), activity.calls)
    }

    @Test
    fun tokenInvalidRealNameAndBanStatusesCallTheActivityThenError() {
        // The expected log shows the order for each status. First the activity hook runs, then
        // error with the same text. A 504 with no msg still sends a fixed real-name prompt. A 998
        // passes bannedEndTime and bannedCause from data along with its message.
        activity.observer<String>().onNext(BaseResponse(status = 401, msg = "登录失效"))
        activity.observer<String>().onNext(BaseResponse(status = 504))
        val ban = BaseDataBean().apply {
            bannedEndTime = "2030-01-01"
            bannedCause = "违规"
        }
        activity.observer<BaseDataBean>().onNext(BaseResponse(status = 998, msg = "账号已封禁", data = ban))
        assertEquals(
            listOf(
                "tokenInvalid:登录失效", "error:登录失效",
                "renzheng:请先完成实名认证", "error:请先完成实名认证",
                "fenghao:账号已封禁,2030-01-01,违规", "error:账号已封禁"
            ), activity.calls
        )
    }

    @Test
    fun realNameAndBanOnlyReportTheErrorWhenFinishingIsAllowed() {
        // With isDisAllowFinish false, none of 504, 998 or 401 calls an activity hook. Each one
        // only reports its own msg through error.
        activity.observer<String>(false).onNext(BaseResponse(status = 504, msg = "x"))
        activity.observer<String>(false).onNext(BaseResponse(status = 998, msg = "y"))
        activity.observer<String>(false).onNext(BaseResponse(status = 401, msg = "z"))
        assertEquals(listOf("error:x", "error:y", "error:z"), activity.calls)
    }

    @Test
    fun otherStatusesReportTheMessage() {
        // Only this response also reaches the two-argument error, logged as errorData. The 405
        // response gets the fixed no-data text instead of its message. The 500 with no msg gets
        // the fuwuqi_neibu_yichang_text string resource. Neither of those two logs errorData.
        activity.observer<String>().onNext(BaseResponse(status = 500, msg = "余额不足"))
        activity.observer<String>().onNext(BaseResponse(status = 405, msg = "Request method 'GET' NOT SUPPORTED"))
        activity.observer<String>().onNext(BaseResponse(status = 500))
        assertEquals(
            listOf(
                "error:余额不足", "errorData:余额不足", "error:暂无数据",
                "error:" + activity.getString(R.string.fuwuqi_neibu_yichang_text)
            ), activity.calls
        )
    }
}
