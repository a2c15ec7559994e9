/*
 * Drives a phone-number screen that requests an SMS code: the confirm and resend buttons validate
 * the number and call requestGetCode, and a successful send starts a 60-second countdown and opens
 * LoginLayoutActivity with the phone. The countdown runs on a java.util.Timer whose task posts to
 * mHandler once a second, so initTime updates views on the handler's thread. timer, timerTask,
 * mHandler and time are shared by next, initTime and onDestroyAct. requestData and
 * requestLoginByCode send a phone and code and pass the returned LoginInfoBean to initViewData,
 * which stores it and hands it to LoginUtil. isUserApi chooses between these network calls and
 * local paths that skip the server.
 */
package prilenix.hzy.wukong.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.blankj.utilcode.util.SPUtils
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp
import java.util.Timer
import java.util.TimerTask
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment

/**
 * 验证码登陆
 */
class LoginFragmentByCode : BaseFragment() {

    /**
     * Read from the arguments in onCreate; stays 0 when no argument bundle is present.
     */
    private var entryType = 0
    /**
     * When false, requestGetCode skips the network and goes straight to next, and requestData logs
     * in with the locally built bean from loginTemp.
     */
    private var isUserApi = true
    private var timer = Timer()//设置一个计时器对象
    /**
     * Assigned only in next, so it holds no task until a code has been sent.
     */
    private lateinit var timerTask: TimerTask
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * ticks sent from the timer thread run initTime on that thread.
     */
    private val mHandler: Handler = object : Handler() { //初始化handler
        override fun handleMessage(msg: Message) {
            initTime()
        }

    }
    /**
     * Seconds left in the countdown; initTime lowers it by one per tick, and both next and
     * initTime reset it to 60.
     */
    private var time = 60

    companion object {
        /**
         * Stores entryType under the "entryType" key, which onCreate reads back.
         */
        fun newInstance(entryType: Int): LoginFragmentByCode {
            val f = LoginFragmentByCode()
            val args = Bundle()
            args.putInt("entryType", entryType)
            f.setArguments(args)
            return f
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.login_fragment_login_by_code
    }

    override fun getEmptyLayout(): View {
        return (mView as View).findViewById<FrameLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when the key is absent, matching the field's default.
        val args: Bundle? = getArguments()
        if (args != null) {
            entryType = args.getInt("entryType")
        }
    }

    override fun initData() {}
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility hints can arrive before the view exists, so the root layout is built only
        // after the base class marks the view initialised, and the isInitRoot check allows a
        // single build.
        if (!isInitView) {
            return
        }
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Covers a fragment that is already visible when its view is created, because an earlier
        // setUserVisibleHint call may have returned before the view existed.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView as View
    }

    override fun initView(mView: View) {
        // Both fields get the same setup; each watcher sets the confirm button's alpha from the
        // field it is attached to.
        setTextWatch(
            mView.findViewById<EditText>(R.id.phone_edit),
            mView.findViewById<TextViewApp>(R.id.confirm_text),
            mView.findViewById<EditText>(R.id.phone_edit),
            mView.findViewById<EditText>(R.id.code_edit)
        )
        setTextWatch(
            mView.findViewById<EditText>(R.id.code_edit),
            mView.findViewById<TextViewApp>(R.id.confirm_text),
            mView.findViewById<EditText>(R.id.phone_edit),
            mView.findViewById<EditText>(R.id.code_edit)
        )
        // Prefills the number saved under "loginName", or an empty string if none was saved, then
        // moves the caret to the end of it.
        mView.findViewById<EditTextApp>(R.id.phone_edit).setText(SPUtils.getInstance().getString("loginName", ""))
        mView.findViewById<EditTextApp>(R.id.phone_edit)
            .setSelection(mView.findViewById<EditTextApp>(R.id.phone_edit).getText().toString().length)
        mView.findViewById<TextViewApp>(R.id.other_login_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Saves the typed number before leaving, so this screen can prefill it when shown
                // again.
                SPUtils.getInstance().put("loginName", mView.findViewById<EditTextApp>(R.id.phone_edit).getText().toString())
                LoginLayoutActivity.newInstance(mContext as Context, 2, 1)
            }
        })
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Each check runs only while its layout is visible; a hidden phone or code layout
                // skips that validation.
                if (mView.findViewById<LinearLayout>(R.id.phone_layout).getVisibility() == View.VISIBLE) {
                    if (!AppUtil.isPhoneNo(mView.findViewById<EditTextApp>(R.id.phone_edit).getText().toString())) {
                        showToast(mContext as Activity?, getString(R.string.shuru_zhengque_shoujihao_str))
                        return
                    }
                }
                if (mView.findViewById<LinearLayout>(R.id.code_layout).getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(mView.findViewById<EditTextApp>(R.id.code_edit).getText().toString())) {
                        showToast(mContext as Activity?, getString(R.string.toast_shuru_yanzhengma_str))
                        return
                    }
                }
                AppUtil.hideInput(mContext as Activity?)
                // The agreement check applies only when the host is one of these three activity
                // types; any other host goes straight on to the request.
                if (mContext is LoginLayoutActivity && !(mContext as LoginLayoutActivity).isAgreeXieyi()) {
                    showToast(mContext as Activity?, getString(R.string.yuedu_tongyi_xieyi_str))
                    return
                }
                if (mContext is LoginAppbarLayoutActivity && !(mContext as LoginAppbarLayoutActivity).isAgreeXieyi()) {
                    showToast(mContext as Activity?, getString(R.string.yuedu_tongyi_xieyi_str))
                    return
                }
                if (mContext is LoginLayoutTaskActivity && !(mContext as LoginLayoutTaskActivity).isAgreeXieyi()) {
                    showToast(mContext as Activity?, getString(R.string.yuedu_tongyi_xieyi_str))
                    return
                }
                // This path ends by requesting a code for the number; it does not log in.
                SPUtils.getInstance().put("loginName", mView.findViewById<EditTextApp>(R.id.phone_edit).getText().toString())
                requestGetCode(mView.findViewById<EditTextApp>(R.id.phone_edit).getText().toString())
            }
        })
        mView.findViewById<TextViewApp>(R.id.code_time_text2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val phone: String = mView.findViewById<EditTextApp>(R.id.phone_edit).getText().toString()
                if (!AppUtil.isPhoneNo(phone)) {
                    showToast(mContext as Activity?, getString(R.string.shuru_zhengque_shoujihao_str))
                    return
                }
                AppUtil.hideInput(mContext as Activity?)
                // Disabled to block repeat requests; the error callback re-enables it, and so does
                // initTime when the countdown reaches zero.
                mView.findViewById<TextViewApp>(R.id.code_time_text2).setEnabled(false)
                requestGetCode(phone)
            }
        })
    }

    /**
     * Starts the confirm button dimmed at 0.6 alpha and hooks touch and text events on editView to
     * the activity's drawable helpers.
     */
    private fun setTextWatch(editView: EditText, confirmView: View, vararg views: EditText) {
        confirmView.alpha = 0.6f
        editView.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                (mContext as Activity).setRect(editView, event)
                // Returning false leaves the touch unconsumed, so the EditText still handles focus
                // and the caret.
                return false
            }
        })
        editView.addTextChangedListener(object : LayoutTextWithContent.LayoutTextWatch(editView, true) {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                (mContext as Activity).setDrawable(
                    mContext,
                    editView,
                    R.drawable.input_delete
                )
                // Alpha follows only the field that just changed: if the phone is filled and the
                // code field is then emptied, the button dims to 0.6.
                if (s == null || s.length == 0) {
                    confirmView.alpha = 0.6f
                } else {
                    confirmView.alpha = 1f
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
        }
    }

    private fun requestData(phone: String, code: String) {
        // Hides the keyboard, then either stores the local bean from loginTemp or shows a loading
        // dialog and calls the login API.
        AppUtil.hideInput(mContext as Activity?)
        if (!isUserApi) {
            initViewData(loginTemp())
        } else {
            mContext.showDialogLoading(true)
            requestLoginByCode(phone, code)
        }
    }

    fun requestGetCode(phone: String?) {
        AppUtil.hideInput(mContext as Activity?)
        if (!isUserApi) {
            // The offline path calls the same nextInfoCommon as the success callback before
            // starting the countdown, so both paths behave alike.
            BaseRequestUtil.nextInfoCommon(mContext, this as BaseView, null, 1)
            next(phone)
        } else {
            mContext.showDialogLoading(true)
            val requestBody: BaseRequestBody.SendCodeBody = BaseRequestBody.SendCodeBody()
            requestBody.phone = phone
            requestBody.smsType = "1"
            BaseRequestUtil.requestApiString(
                BaseRequestUtil.getHttpApi().sendCode(requestBody),
                mContext,
                this as BaseView,
                object : HttpObserver<String>(mContext) {
                    override fun next(t: BaseResponse<String>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@LoginFragmentByCode as BaseView, null, 1)
                        this@LoginFragmentByCode.next(phone)
                    }

                    // Re-enables resend after a failed send so the user can try again without
                    // waiting for a countdown.
                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@LoginFragmentByCode as BaseView, errorInfo, null, 1)
                        (mView as View).findViewById<TextViewApp>(R.id.code_time_text2)
                            .setEnabled(true)
                    }
                }
            )
        }
    }

    override fun onDestroyAct() { //当Activity销毁当时候，停止计时器，清空handler
        timer.cancel()
        // A null token removes every pending message, so no tick queued before the cancel reaches
        // initTime after the activity is gone.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun initTime() {
        // With time at 60, the first tick shows 59s; the sixtieth tick, about 59 seconds later,
        // brings it to 0 and restores the resend button.
        time--
        if (time <= 0) {
            // A cancelled Timer cannot schedule again, which is why next builds a new Timer for
            // every countdown.
            timer.cancel()
            time = 60
            (mView as View).findViewById<TextViewApp>(R.id.code_time_text2).setEnabled(true)
            (mView as View).findViewById<TextViewApp>(R.id.code_time_text2).setText(getString(R.string.yzm_huoqu_tip_str))
            (mView as View).findViewById<TextViewApp>(R.id.code_time_text2)
                .setVisibility(View.VISIBLE)
            (mView as View).findViewById<TextViewApp>(R.id.code_tip_time_text)
                .setVisibility(View.INVISIBLE)
        } else {
            (mView as View).findViewById<TextViewApp>(R.id.code_time_text2).setEnabled(false)
            (mView as View).findViewById<TextViewApp>(R.id.code_time_text2).setText("${time}s")
            (mView as View).findViewById<TextViewApp>(R.id.code_time_text2)
                .setVisibility(View.INVISIBLE)
            (mView as View).findViewById<TextViewApp>(R.id.code_tip_time_text)
                .setText("${time}s")
            (mView as View).findViewById<TextViewApp>(R.id.code_tip_time_text)
                .setVisibility(View.VISIBLE)
        }
    }

    /**
     * time is set back to 60 here, so every newly sent code gets a full countdown.
     */
    fun next(phone: String?) {
        showToast(mContext as Activity?, getString(R.string.toast_yanzm_yifasong_str))
        // Stops any countdown still running and drops its queued ticks, so two timers never tick
        // at once.
        timer.cancel()
        mHandler.removeCallbacksAndMessages(null)
        time = 60
        // A fresh Timer is required here, because Timer.schedule throws IllegalStateException on a
        // cancelled timer.
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(0)
            }
        }
        // Zero delay fires the first tick at once, so the display changes without waiting a
        // second, then once every 1000 ms.
        timer.schedule(timerTask, 0, 1000)
        // A null phone is passed on as an empty string.
        LoginLayoutActivity.newInstance(mContext as Context, 8, 1, phone ?: "")
    }

    private fun requestLoginByCode(phone: String, code: String) {
        val requestBody: BaseRequestBody.LoginBody = BaseRequestBody.LoginBody()
        requestBody.phone = phone
        requestBody.loginCode = code
        requestBody.loginType = "1"
        // Posts phone, code and loginType "1"; on success the response's data is passed to
        // initViewData.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().login(requestBody), mContext, this as BaseView,
            object : HttpObserver<LoginInfoBean>(mContext) {
                override fun next(t: BaseResponse<LoginInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@LoginFragmentByCode as BaseView, null, 1)
                    val data = t.data
                    // When the response carries no data, only the common success handling runs and
                    // no login is stored.
                    if (data != null) {
                        initViewData(data)
                    }
                }

                override fun error(errorInfo: String) {
                    // An error text containing this marker gets a tip dialog showing the full
                    // message; any other error goes only through the common handler.
                    if (errorInfo != null && !TextUtils.isEmpty(errorInfo) && errorInfo.contains("封禁")) {
                        // Passes an extra false to the common handler, unlike the call in the else
                        // branch.
                        BaseRequestUtil.errorInfoCommon(mContext, this@LoginFragmentByCode as BaseView, errorInfo, null, 1, false)
                        AppTipDialogFragment.newInstance(
                            errorInfo,
                            "",
                            R.color.gray_3,
                            true,
                            true,
                            "知道了",
                            "取消",
                            R.color.main_color,
                            R.color.gray_6,
                            R.drawable.maincolor_big_bg_selector,
                            R.drawable.corner_big_gray_ec_gradient,true
                        ).show(mContext.getSupportFragmentManager(), AppTipDialogFragment::class.java.name)
                    } else {
                        BaseRequestUtil.errorInfoCommon(mContext, this@LoginFragmentByCode as BaseView, errorInfo, null, 1)
                    }
                }
            })
    }

    private fun loginTemp(): LoginInfoBean {
        val loginBean = LoginInfoBean()
        // Fixed token and user id for the offline path.
        loginBean.setToken("1")
        loginBean.setUserId(1)
        var phone: String
        // When the phone field is empty, the fixed number is used instead.
        phone =
            if ((mView as View).findViewById<EditTextApp>(R.id.phone_edit).getText() == null || (mView as View).findViewById<EditTextApp>(R.id.phone_edit).getText().length == 0) {
                "18712341234"
            } else {
                (mView as View).findViewById<EditTextApp>(R.id.phone_edit).getText().toString()
            }
        loginBean.setPhone(phone)
        return loginBean
    }

    private fun initViewData(data: LoginInfoBean) {
        // Clears existing login info, stores the new bean, and saves it as a logged-in account
        // before deciding where to go next.
        LoginUtil.clearLoginInfo(mContext as Context)
        LoginUtil.setLoginInfo(mContext, data)
        AppUtil.saveLoginedAccount(mContext as Context, data)
        // isToMain returns true, so the bean is always passed to LoginUtil.dealLoginData and the
        // activity is not finished here.
        if (isToMain()) {
            LoginUtil.dealLoginData(mContext, data)
        } else {
            (mContext as Activity).finish()
        }
    }

    private val action: Int
        /**
         * Always returns 3.
         */
        private get() = 3

    private fun isToMain(): Boolean {
        return true
    }

    /**
     * Has an empty body, so calls change nothing on this screen.
     */
    fun showKeyBoard(isShow: Boolean, height: Int) {}
}
