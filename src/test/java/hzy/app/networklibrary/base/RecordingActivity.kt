/*
 * Subclasses BaseActivity so that each hook it overrides, and each callback of the observers it
 * hands out, appends one "kind:value" entry to calls in the order the calls happen.
 */
package hzy.app.networklibrary.base

import android.view.View

/**
 * A BaseActivity that records the callbacks HttpObserver and its observers make.
 */
class RecordingActivity : BaseActivity() {
    /**
     * All observers made by this activity share this one list. Tests read it after driving the
     * observers.
     */
    val calls = ArrayList<String>()

    override fun getLayoutId(): Int = android.R.layout.simple_list_item_1

    override fun initView() {}

    /**
     * The empty layout reuses the text1 view from the platform's simple_list_item_1 layout (set by
     * getLayoutId). BaseActivity therefore gets a real View without a layout of its own.
     */
    override fun getEmptyLayout(): View = findViewById(android.R.id.text1)

    override fun tokenInvalid(msg: String?) {
        calls.add("tokenInvalid:$msg")
    }

    override fun renzhengTipDialog(msg: String?) {
        calls.add("renzheng:$msg")
    }

    override fun jubaoFenghao(msg: String?, bannedEndTime: String?, bannedCause: String?) {
        calls.add("fenghao:$msg,$bannedEndTime,$bannedCause")
    }

    /**
     * Each call builds a new anonymous HttpObserver bound to this activity, with isDisAllowFinish
     * passed straight through. Tests pass false to check that the activity hooks are skipped.
     */
    fun <T> observer(isDisAllowFinish: Boolean = true): HttpObserver<T> = object : HttpObserver<T>(this, isDisAllowFinish) {
        override fun next(data: BaseResponse<T>) {
            calls.add("next:${data.data}")
        }

        override fun error(errMsg: String) {
            calls.add("error:$errMsg")
        }

        // This is logged as errorData, separate from the one-argument error. That lets a test tell
        // which of the two overloads HttpObserver picked.
        override fun error(errMsg: String, data: BaseResponse<T>) {
            calls.add("errorData:$errMsg")
        }
    }
}
