/*
 * Logs a user in with a phone number and password. initView wires the fields and buttons; the
 * confirm button checks the visible inputs and the host activity's agreement state, then
 * requestData shows a loading dialog and sends the login body through BaseRequestUtil. A
 * successful response replaces the stored login info with the returned bean, while failures go to
 * the shared error handler, and one kind of message also opens a tip dialog. The phone number is
 * passed between login screens through the "loginName" preference key.
 */
package prilenix.hzy.wukong.login

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils

import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.setInputPhone
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.LayoutTextWithContent

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

class LoginFragmentByPwd: BaseFragment() {

    companion object{
        /**
         * Puts entryType into the arguments bundle rather than a constructor so the framework
         * restores it when it recreates the fragment.
         */
        fun newInstance(entryType: Int): LoginFragmentByPwd {
            val fragment = LoginFragmentByPwd()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays 0 when the fragment was created without arguments, because getInt falls back to 0 for
     * a missing key.
     */
    private var entryType = 0

    /**
     * The root FrameLayout is the view handed to the base class through getEmptyLayout.
     */
    override fun getEmptyLayout(): View {
        return mView.findViewById<FrameLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            entryType = getInt("entryType")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) {

        }
    }

    /**
     * Together with onCreateView this defers initRootLayout until the fragment is first visible:
     * returning early while isInitView is false skips hints that arrive before the views exist,
     * and the isInitRoot check stops a second build when visibility toggles again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isUserVisible() && !isInitRoot){
            initRootLayout()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Covers a fragment that is already visible when its view is created, since no later
        // visibility hint would trigger the build.
        if (isUserVisible()){
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        // The same wiring is applied to both inputs so each gets the touch handling and the delete
        // icon refresh.
        setTextWatch(mView.findViewById<EditTextApp>(R.id.phone_edit), mView.findViewById<TextViewApp>(R.id.confirm_text), mView.findViewById<EditTextApp>(R.id.phone_edit), mView.findViewById<EditTextApp>(R.id.pwd_edit))
        setTextWatch(mView.findViewById<EditTextApp>(R.id.pwd_edit), mView.findViewById<TextViewApp>(R.id.confirm_text), mView.findViewById<EditTextApp>(R.id.phone_edit), mView.findViewById<EditTextApp>(R.id.pwd_edit))

        // Prefills the phone saved under "loginName", or an empty string if none is stored, and
        // puts the cursor after the last character.
        mView.findViewById<EditTextApp>(R.id.phone_edit).setText(SPUtils.getInstance().getString("loginName", ""))
        mView.findViewById<EditTextApp>(R.id.phone_edit).setSelection(mView.findViewById<EditTextApp>(R.id.phone_edit).text.toString().length)

        mView.findViewById<LinearLayout>(R.id.forget_pwd_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Hands the typed phone to setInputPhone before the next screen opens.
            setInputPhone(mContext, mView.findViewById<EditTextApp>(R.id.phone_edit).text.toString())
            //跳转重设密码
            LoginDealActivity.newInstance(mContext, getString(R.string.chongshemima_str), 4, 1)
        }

        mView.findViewById<TextViewApp>(R.id.register_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            //跳转注册界面
            LoginLayoutActivity.newInstance(mContext, 3, 1)
        }

        mView.findViewById<ImageButton>(R.id.pwd_eye).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The button's selected state records visibility: selected shows the password in plain
            // text, unselected masks it.
            mView.findViewById<ImageButton>(R.id.pwd_eye).isSelected = !mView.findViewById<ImageButton>(R.id.pwd_eye).isSelected
            val pwd = mView.findViewById<EditTextApp>(R.id.pwd_edit).text.toString()
            if (mView.findViewById<ImageButton>(R.id.pwd_eye).isSelected){
                mView.findViewById<EditTextApp>(R.id.pwd_edit).transformationMethod = HideReturnsTransformationMethod.getInstance()
                // Swapping the transformation method can move the cursor, so it is placed back
                // after the last character.
                mView.findViewById<EditTextApp>(R.id.pwd_edit).setSelection(pwd.length)
            }else{
                mView.findViewById<EditTextApp>(R.id.pwd_edit).transformationMethod = PasswordTransformationMethod.getInstance()
                mView.findViewById<EditTextApp>(R.id.pwd_edit).setSelection(pwd.length)
            }
        }

        mView.findViewById<TextViewApp>(R.id.other_login_text).setOnClickListener{
            if (AppUtil.isFastClick()) return@setOnClickListener
            SPUtils.getInstance().put("loginName", mView.findViewById<EditTextApp>(R.id.phone_edit).text.toString())
            //跳转验证码登录
            LoginLayoutActivity.newInstance(mContext, 1, 1)
        }

        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener{
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Each field is checked only while its layout is visible, so a hidden field never
            // blocks login; for example a visible password of 5 characters shows a toast and stops
            // here.
            if(mView.findViewById<LinearLayout>(R.id.phone_layout).visibility == View.VISIBLE){
                val phone = mView.findViewById<EditTextApp>(R.id.phone_edit).text.toString()
                if (!AppUtil.isPhoneNo(phone)){
                    (mContext as Activity).showToast(getString(R.string.shuru_zhengque_shoujihao_str))
                    return@setOnClickListener
                }
            }
            if (mView.findViewById<LinearLayout>(R.id.pwd_edit_layout).visibility == View.VISIBLE){
                val pwd = mView.findViewById<EditTextApp>(R.id.pwd_edit).text.toString()
                if (pwd.length < 6){
                    (mContext as Activity).showToast(getString(R.string.shuru_mima_tip_str))
                    return@setOnClickListener
                }
            }
            AppUtil.hideInput(mContext as Activity)
            // Only these three host activity types are asked about the agreement; a different host
            // skips the check and goes straight to the request.
            if (mContext is LoginLayoutActivity && !(mContext as LoginLayoutActivity).isAgreeXieyi()){
                (mContext as Activity).showToast(getString(R.string.yuedu_tongyi_xieyi_str))
                return@setOnClickListener
            }
            if (mContext is LoginAppbarLayoutActivity && !(mContext as LoginAppbarLayoutActivity).isAgreeXieyi()){
                (mContext as Activity).showToast(getString(R.string.yuedu_tongyi_xieyi_str))
                return@setOnClickListener
            }
            if (mContext is LoginLayoutTaskActivity && !(mContext as LoginLayoutTaskActivity).isAgreeXieyi()){
                (mContext as Activity).showToast(getString(R.string.yuedu_tongyi_xieyi_str))
                return@setOnClickListener
            }
            //请求网络
            requestData(mView.findViewById<EditTextApp>(R.id.phone_edit).text.toString(), mView.findViewById<EditTextApp>(R.id.pwd_edit).text.toString())
        }
        // Assigning filters replaces any earlier filters, leaving AppUtil.inputFilterPwd plus a
        // 50-character cap.
        mView.findViewById<EditTextApp>(R.id.pwd_edit).filters = arrayOf(AppUtil.inputFilterPwd, InputFilter.LengthFilter(50))
    }

    private fun setTextWatch(editView: EditText, confirmView: View, vararg views: EditText?){
        // Returning false lets the EditText still handle the touch itself (focus, cursor) after
        // setRect sees the event.
        editView.setOnTouchListener { v, event ->
            (mContext as Activity).setRect(editView, event)
            false
        }
        // The base LayoutTextWatch runs first, then setDrawable refreshes the input_delete
        // drawable for the new text.
        editView.addTextChangedListener(object : LayoutTextWithContent.LayoutTextWatch(editView as TextView, true){
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                (mContext as Activity).setDrawable(mContext, editView, R.drawable.input_delete)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot){

        }
    }

    /**
     * Hides the keyboard and shows the loading dialog before the call, so the dialog is up while
     * the request is in progress.
     */
    internal fun requestData(phone: String, pwd: String){
        AppUtil.hideInput(mContext as Activity)
        mContext.showDialogLoading(true)
        requestLoginByPwd(phone, pwd)
    }

    private fun requestLoginByPwd(phone: String, pwd: String){
        val body = BaseRequestBody.LoginBody()
        body.phone = phone
        body.loginCode = pwd
        // The password travels in loginCode, with loginType fixed to "2" for this screen.
        body.loginType = "2"
        MyLogUtils.requestUrl(mTAG, "登录", "app/auth/toLogin/v1_0_0")
        //日志中不输出密码
        val logBody = BaseRequestBody.LoginBody()
        logBody.phone = phone
        logBody.loginType = body.loginType
        MyLogUtils.requestParams(mTAG, "登录", logBody)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.login(body), mContext, this, object : HttpObserver<LoginInfoBean>(mContext){
            override fun next(t: BaseResponse<LoginInfoBean>) {
                try {
                    MyLogUtils.requestScc(mTAG, "登录", t)
                    // The shared success handling runs before the data is applied; a null data
                    // field skips initViewData and leaves the stored login unchanged.
                    BaseRequestUtil.nextInfoCommon(mContext, this@LoginFragmentByPwd, null, 1)
                    t.data?.let { initViewData(it) }
                }catch (e: Exception){
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }

            override fun error(errorInfo: String) {
                try {
                    MyLogUtils.requestErr(mTAG, "登录", errorInfo)
                    // errorInfo is non-null, so this only rules out an empty message before
                    // matching the 封禁 text; such errors get the common handler with its extra
                    // false argument plus a tip dialog, and every other error gets the plain
                    // handler.
                    if (!errorInfo.isNullOrEmpty() && errorInfo.contains("封禁")){
                        BaseRequestUtil.errorInfoCommon(mContext, this@LoginFragmentByPwd, errorInfo, null, 1, false)
                        //封禁
                        AppTipDialogFragment.newInstance(errorInfo, "", R.color.gray_3, true, true,
                            "知道了", "取消", R.color.main_color, R.color.gray_6, R.drawable.maincolor_big_bg_selector, R.drawable.corner_big_gray_ec_gradient, true)
                            .show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                    }else{
                        BaseRequestUtil.errorInfoCommon(mContext, this@LoginFragmentByPwd, errorInfo, null, 1)
                    }
                }catch (e: Exception){
                    MyLogUtils.err(mTAG, "发生异常", e.message)
                    e.printStackTrace()
                }
            }

        })
    }

    private fun initViewData(data: LoginInfoBean){
        // Clearing first ensures none of the previous account's fields outlive the new login.
        LoginUtil.clearLoginInfo(mContext)
        LoginUtil.setLoginInfo(mContext, data)
        AppUtil.saveLoginedAccount(mContext, data)
        // With isToMain returning true, dealLoginData handles the next step and the finish branch
        // is never reached.
        if (isToMain()){
            LoginUtil.dealLoginData(mContext, data)
        }else{
            mContext.finish()
        }

    }
    private fun isToMain(): Boolean{
        return true
    }

    override fun getLayoutId(): Int {
        // The layout supplies every view id that initView looks up, so a renamed id there fails at
        // runtime, not at compile time.
        return R.layout.login_fragment_login_by_pwd
    }

    override fun initData() {

    }


    fun showKeyBoard(isShow: Boolean, height: Int){

    }
}
