/*
 * One form serves registration, password reset and phone binding. entryType decides which fields
 * show, which SMS code type is sent and which API is called. The layout is built lazily through
 * initRootLayout, once the fragment is user-visible, from either onCreateView or a later
 * setUserVisibleHint. The get-code button sends a code and then runs a 60-second countdown on that
 * same button. The confirm button validates the input and calls requestData; a successful result
 * replaces the stored login info and hands off to LoginUtil.dealLoginData.
 */
package prilenix.hzy.wukong.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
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
import hzy.app.networklibrary.util.inputPhone
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils
import rx.Observable

/**
 * 注册(3)、重设密码(4)、绑定手机号(5)
 */
class LoginFragmentByRegister : BaseFragment() {
    /**
     * 4 means password reset and 5 means phone binding; any other value is treated as
     * registration.
     */
    private var entryType = 0

    companion object {
        fun newInstance(entryType: Int): LoginFragmentByRegister {
            val fragment = LoginFragmentByRegister()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Counts down 60 s in 1 s ticks, for example 59000 ms left shows "59s" with the button
     * disabled, and onFinish re-enables it and restores the label. The timer is started only after
     * a code request succeeds, by which time mView exists.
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

    override fun getLayoutId() = R.layout.login_fragment_register

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            entryType = getInt("entryType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the page is not yet visible, the build is deferred to setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the view exists, and the isInitRoot check keeps the layout
        // from being built twice.
        if (!isInitView) return
        if (isUserVisible() && !isInitRoot) initRootLayout()
    }

    /**
     * Reads the field on each call, so every check and the request use the current text.
     */
    private fun phone() = mView.findViewById<EditTextApp>(R.id.phone_edit).text.toString()

    override fun initView(mView: View) {
        // Bind mode has no password row, and both the length check and the request ignore the
        // password in that mode.
        mView.findViewById<LinearLayout>(R.id.pwd_edit_layout).visibility =
            if (entryType == LoginDealActivity.ENTRY_TYPE_BIND_PHONE) View.GONE else View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.confirm_text).text = when (entryType) {
            LoginDealActivity.ENTRY_TYPE_UPDATE_PWD -> "确定"
            LoginDealActivity.ENTRY_TYPE_BIND_PHONE -> "绑定"
            else -> "注册"
        }
        // Reset mode pre-fills the phone from mContext.inputPhone.
        if (entryType == LoginDealActivity.ENTRY_TYPE_UPDATE_PWD) mView.findViewById<EditTextApp>(R.id.phone_edit).setText(mContext.inputPhone)
        // The length filter caps the password at 50 characters and the confirm check needs at
        // least 6, so valid non-bind passwords are 6 to 50 characters.
        mView.findViewById<EditTextApp>(R.id.pwd_edit).filters = arrayOf(AppUtil.inputFilterPwd, InputFilter.LengthFilter(50))
        mView.findViewById<TextViewApp>(R.id.code_time_text2).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // An invalid phone shows a toast, and no code is requested.
            if (!AppUtil.isPhoneNo(phone())) {
                mContext.showToast(getString(R.string.shuru_zhengque_shoujihao_str))
                return@setOnClickListener
            }
            requestGetCode(phone())
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val code = mView.findViewById<EditTextApp>(R.id.code_edit).text.toString()
            val pwd = mView.findViewById<EditTextApp>(R.id.pwd_edit).text.toString()
            // The checks run in order: phone, then non-empty code, then password length (not in
            // bind mode), then the agreement; the first failure shows its toast and stops.
            if (!AppUtil.isPhoneNo(phone())) {
                mContext.showToast(getString(R.string.shuru_zhengque_shoujihao_str))
                return@setOnClickListener
            }
            if (code.isEmpty()) {
                mContext.showToast(getString(R.string.toast_shuru_yanzhengma_str))
                return@setOnClickListener
            }
            if (entryType != LoginDealActivity.ENTRY_TYPE_BIND_PHONE && pwd.length < 6) {
                mContext.showToast(getString(R.string.shuru_mima_tip_str))
                return@setOnClickListener
            }
            AppUtil.hideInput(mContext)
            // The agreement check applies only when the host is one of these two activity types;
            // any other host skips it.
            if (mContext is LoginLayoutActivity && !(mContext as LoginLayoutActivity).isAgreeXieyi()
                || mContext is LoginAppbarLayoutActivity && !(mContext as LoginAppbarLayoutActivity).isAgreeXieyi()) {
                mContext.showToast(getString(R.string.yuedu_tongyi_xieyi_str))
                return@setOnClickListener
            }
            requestData(phone(), code, pwd)
        }
    }

    private fun requestGetCode(phone: String) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.SendCodeBody()
        body.phone = phone
        // Maps 4 to the update-password SMS type and 5 to the bind-phone type; every other value
        // uses the register type.
        body.smsType = when (entryType) {
            LoginDealActivity.ENTRY_TYPE_UPDATE_PWD -> BaseRequestBody.SendCodeBody.SEND_CODE_TYPE_UPDATE_PWD
            LoginDealActivity.ENTRY_TYPE_BIND_PHONE -> BaseRequestBody.SendCodeBody.SEND_CODE_TYPE_BIND_PHONE
            else -> BaseRequestBody.SendCodeBody.SEND_CODE_TYPE_REGISTER
        }
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.sendCode(body), mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@LoginFragmentByRegister, null, 1)
                mContext.showToast(getString(R.string.toast_yanzm_yifasong_str))
                // The countdown starts only after a successful send, so after an error the button
                // stays enabled for a retry.
                timer.start()
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@LoginFragmentByRegister, errorInfo, null, 1)
            }
        })
    }

    private fun requestData(phone: String, code: String, pwd: String) {
        mContext.showDialogLoading(true)
        // Binding sends only phone and code. The other modes send a RegisterBody with the password
        // copied into confirmPassword, posted to updatePwd for entry type 4 and to register
        // otherwise. Every branch yields BaseResponse<LoginInfoBean>.
        val observable: Observable<BaseResponse<LoginInfoBean>> = if (entryType == LoginDealActivity.ENTRY_TYPE_BIND_PHONE) {
            BaseRequestUtil.httpApi.bindPhone(BaseRequestBody.BindPhoneBody().also {
                it.phone = phone
                it.code = code
            })
        } else {
            val body = BaseRequestBody.RegisterBody()
            body.phone = phone
            body.code = code
            body.password = pwd
            body.confirmPassword = pwd
            if (entryType == LoginDealActivity.ENTRY_TYPE_UPDATE_PWD) BaseRequestUtil.httpApi.updatePwd(body)
            else BaseRequestUtil.httpApi.register(body)
        }
        MyLogUtils.requestUrl(mTAG, "注册/重设密码/绑定手机号", "entryType = $entryType")
        BaseRequestUtil.requestApiEntity(observable, mContext, this, object : HttpObserver<LoginInfoBean>(mContext) {
            override fun next(t: BaseResponse<LoginInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@LoginFragmentByRegister, null, 1)
                // Null data skips the login handling. Clearing before setting resets the fields
                // that setLoginInfo does not write, such as name, url and familyId.
                t.data?.let {
                    LoginUtil.clearLoginInfo(mContext)
                    LoginUtil.setLoginInfo(mContext, it)
                    AppUtil.saveLoginedAccount(mContext, it)
                    LoginUtil.dealLoginData(mContext, it)
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@LoginFragmentByRegister, errorInfo, null, 1)
            }
        })
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Cancelled before the view goes away, so no later tick touches mView.
        timer.cancel()
        super.onDestroy()
    }
}
