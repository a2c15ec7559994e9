/*
 * Second step of code login. The phone comes fixed from the arguments, and only the code row is
 * shown. initView starts the 60-second countdown right away. The resend button asks for a
 * login-type code for the stored phone, and confirm posts a code-type LoginBody. On success the
 * stored login info is replaced and LoginUtil.dealLoginData routes onward, as in the register
 * form. A banned-account error also opens a tip dialog.
 */
package prilenix.hzy.wukong.login

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 输入验证码登录
 */
class LoginFragmentInputCode : BaseFragment() {
    private var entryType = 0
    /**
     * Filled only from the arguments, where a null phone was already turned into "" by
     * newInstance; it is not checked here.
     */
    private var phone = ""

    companion object {
        fun newInstance(entryType: Int, phone: String?): LoginFragmentInputCode {
            val fragment = LoginFragmentInputCode()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putString("phone", phone ?: "")
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Same countdown as the register form: the button is disabled and shows the seconds left, then
     * re-enabled with its label restored.
     */
    private val timer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            mView.findViewById<TextViewApp>(R.id.code_time_text2).isEnabled = false
            mView.findViewById<TextViewApp>(R.id.code_time_text2).text = "${millisUntilFinished / 1000}s"
        }

        override fun onFinish() {
            mView.findViewById<TextViewApp>(R.id.code_time_text2).isEnabled = true
            mView.findViewById<TextViewApp>(R.id.code_time_text2).text = getString(R.string.yzm_huoqu_tip_str)
        }
    }

    override fun getEmptyLayout(): View = mView.findViewById<FrameLayout>(R.id.root_layout)

    override fun getLayoutId() = R.layout.login_fragment_login_by_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            entryType = getInt("entryType")
            phone = getString("phone") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Skips the call until the view exists, and builds the layout at most once.
        if (!isInitView) return
        if (isUserVisible() && !isInitRoot) initRootLayout()
    }

    override fun initView(mView: View) {
        mView.findViewById<LinearLayout>(R.id.phone_layout).visibility = View.GONE
        mView.findViewById<LinearLayout>(R.id.code_layout).visibility = View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.other_login_text).visibility = View.GONE
        // Started as soon as the view is built, so resend stays disabled for the first 60 seconds.
        timer.start()
        mView.findViewById<TextViewApp>(R.id.code_time_text2).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestGetCode()
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val code = mView.findViewById<EditTextApp>(R.id.code_edit).text.toString()
            // Only emptiness is checked; the code's format is left to the server.
            if (code.isEmpty()) {
                mContext.showToast(getString(R.string.toast_shuru_yanzhengma_str))
                return@setOnClickListener
            }
            AppUtil.hideInput(mContext)
            requestLogin(code)
        }
    }

    private fun requestGetCode() {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.SendCodeBody()
        body.phone = phone
        body.smsType = BaseRequestBody.SendCodeBody.SEND_CODE_TYPE_LOGIN
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.sendCode(body), mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@LoginFragmentInputCode, null, 1)
                mContext.showToast(getString(R.string.toast_yanzm_yifasong_str))
                timer.start()
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@LoginFragmentInputCode, errorInfo, null, 1)
            }
        })
    }

    private fun requestLogin(code: String) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.LoginBody()
        // Phone plus code with LOGIN_TYPE_CODE selects code login rather than password login.
        body.phone = phone
        body.loginCode = code
        body.loginType = BaseRequestBody.LoginBody.LOGIN_TYPE_CODE
        MyLogUtils.requestUrl(mTAG, "验证码登录", "app/auth/toLogin/v1_0_0")
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.login(body), mContext, this, object : HttpObserver<LoginInfoBean>(mContext) {
            override fun next(t: BaseResponse<LoginInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@LoginFragmentInputCode, null, 1)
                // Null data skips the handling. Clear-then-set leaves no field from a previous
                // account.
                t.data?.let {
                    LoginUtil.clearLoginInfo(mContext)
                    LoginUtil.setLoginInfo(mContext, it)
                    AppUtil.saveLoginedAccount(mContext, it)
                    LoginUtil.dealLoginData(mContext, it)
                }
            }

            override fun error(errorInfo: String) {
                // An error whose text contains "封禁" goes through errorInfoCommon with an extra
                // false argument, and the server text is then shown in a tip dialog with a "知道了"
                // button. All other errors take the plain error path.
                if (errorInfo.contains("封禁")) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@LoginFragmentInputCode, errorInfo, null, 1, false)
                    AppTipDialogFragment.newInstance(errorInfo, "", R.color.gray_3, true, true,
                        "知道了", "取消", R.color.main_color, R.color.gray_6, R.drawable.maincolor_big_bg_selector, R.drawable.corner_big_gray_ec_gradient, true)
                        .show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                } else {
                    BaseRequestUtil.errorInfoCommon(mContext, this@LoginFragmentInputCode, errorInfo, null, 1)
                }
            }
        })
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Stops the countdown started in initView, so it cannot fire after destruction.
        timer.cancel()
        super.onDestroy()
    }
}
