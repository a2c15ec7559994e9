/*
 * Hosts one login-related page inside a ViewPager, picked by the "entryType" extra, together with
 * the shared parts around it: the header with debug buttons that switch the server URL, the
 * agreement checkbox and links, the hidden WeChat button, and the WeChat login request. Callers
 * start it through newInstance, whose extras onCreate reads before super.onCreate. initView then
 * sets up immersion, starts the keyboard listener, wires the header and agreement views, and fills
 * the pager. A posted runnable measures the login area and the agreement bar, and
 * onKeyboardHeightChanged uses those two heights to resize login_parent_layout whenever the
 * keyboard shows or hides.
 */
package prilenix.hzy.wukong.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.SPUtils

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import hzy.app.networklibrary.util.setHttpUrlLocal
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.weixinLogin
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.WebViewActivity
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment

//主页登录界面
open class LoginLayoutActivity : AppBaseActivity(), KeyboardHeightProvider.KeyboardHeightObserver {
    /**
     * Created and started in initView and closed in onDestroyAct, so it only reports while the
     * activity is alive.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Cleared and refilled by initViewpager; it holds at most one fragment, or none when entryType
     * matches no branch.
     */
    private val mList = ArrayList<BaseFragment>()
    /**
     * Selects the page: 1 code login, 2 password login, 3 register, 8 code input; any other value
     * leaves the pager empty.
     */
    private var entryType = 0

    /**
     * Used only when entryType is 8, where it goes to LoginFragmentInputCode.
     */
    private var inputPhone = ""//带入的手机号
    private lateinit var mAdapter: FragmentAdapter
    /**
     * Only the value 2 changes behaviour here; it closes every activity tracked by AppManager.
     */
    private var dealType = 0
    /**
     * Stays 0 until the posted measurement in initViewType runs; until then keyboard callbacks
     * change nothing.
     */
    private var loginHeight = 0
    /**
     * Measured height of the agreement bar, taken off loginHeight while the keyboard is hidden.
     */
    private var xieyiHeight = 0
    /**
     * Written on every keyboard callback but not read in this class.
     */
    private var isShowKeyboard = false//是否显示了软键盘

    companion object {
        /**
         * Starts the activity rather than returning an instance; inputPhone defaults to an empty
         * string.
         */
        fun newInstance(
            mContext: Context, entryType: Int, dealType: Int, inputPhone: String = ""
        ) {
            mContext.startActivity(
                Intent(mContext, LoginLayoutActivity::class.java).putExtra("entryType", entryType)
                    .putExtra("dealType", dealType).putExtra("inputPhone", inputPhone)
            )
        }
    }

    override fun startFloatView() = false

    override fun getEmptyLayout() = findViewById<FrameLayout>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read, and the other activities closed, before super.onCreate, so they are
        // already set when the base class runs its setup.
        entryType = intent.getIntExtra("entryType", entryType)
        dealType = intent.getIntExtra("dealType", dealType)
        // A missing extra becomes an empty string, so inputPhone is never null.
        inputPhone = intent.getStringExtra("inputPhone") ?: ""
        if (dealType == 2) {//退出所有界面
            AppManager.finishAllActivity()
        }
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity_tab_viewpager_login_register

    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        // Applies immersive full-screen and uses view_temp_login to take up the status-bar height.
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.view_temp_login), true, true)//为沉浸式修改参数 高度

        // This activity is the observer, so height changes arrive in onKeyboardHeightChanged.
        keyboardHeightProvider = KeyboardHeightProvider(mContext, this)//软键盘显示listener
        keyboardHeightProvider?.start()

        initViewType()
        initViewpager()
        initData()
    }

    //软键盘高度变化回调
    override fun onKeyboardHeightChanged(isShow: Boolean, height: Int) {
        LogUtil.show("showKeyBoard====isShow:$isShow=====height:$height", "location")
        isShowKeyboard = isShow

        // The passed height is not used; the keyboard height comes from AppUtil. Example:
        // loginHeight 1600 and keyboard 700 give 900 while shown; with xieyiHeight 200 the hidden
        // height is 1400.
        if (loginHeight != 0) {
            if (isShow) {//弹出软键盘的
                viewSetLayoutParamsWh(
                    findViewById(R.id.login_parent_layout),
                    -1, loginHeight - AppUtil.getKeyBoardHeight()
                )

            } else {//关闭软件盘
                viewSetLayoutParamsWh(
                    findViewById(R.id.login_parent_layout),
                    -1, loginHeight - xieyiHeight
                )
            }
        }
    }


    override fun onDestroyAct() {
        // Closes the keyboard listener and tears down ExecutorObj together with the activity.
        keyboardHeightProvider?.close()
        ExecutorObj.destroy()
    }

    //是否同意协议
    fun isAgreeXieyi(): Boolean {

        // Agreement is required only when all three containers are visible; otherwise the check
        // passes, for example with entryType 8, which hides xieyi_layout.
        if (findViewById<LinearLayout>(R.id.xieyi_content_layout).visibility == View.VISIBLE && findViewById<LinearLayout>(
                R.id.xieyi_layout
            ).visibility == View.VISIBLE && findViewById<FrameLayout>(R.id.agree_layout).visibility == View.VISIBLE
        ) {//需要同意协议的

            // Reflects the toggle kept by the agree_layout click listener, which starts
            // unselected.
            return findViewById<ImageView>(R.id.agree_img).isSelected
        }

        return true
    }

    //初始化登录方式 相关
    private fun initViewType() {
        findViewById<LayoutHeader>(R.id.layout_header).visibility = View.VISIBLE
        findViewById<LayoutHeader>(R.id.layout_header).backImg.visibility = View.VISIBLE
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.text = "本地"
        // The "本地" and "线上" buttons appear only in debug builds.
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.visibility =
            if (LogUtil.DEBUG) View.VISIBLE else View.GONE
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText2.text = "线上"
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText2.visibility =
            if (LogUtil.DEBUG) View.VISIBLE else View.GONE

        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick())
                    return

                // Also saves the choice under "setHttpUrlLocal"; SPUtils with a last argument of
                // false applies the write instead of committing it.
                SPUtils.getInstance().put("setHttpUrlLocal", true, false)
                mContext.setHttpUrlLocal(true)
                mContext.showToast("使用本地Url")
            }
        })
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText2.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick())
                    return

                // Switches back to the online URL but writes nothing to SPUtils.
                mContext.setHttpUrlLocal(false)
                mContext.showToast("使用线上Url")
            }
        })


        //设置 登录方式 标题
        findViewById<LinearLayout>(R.id.denglu_tip_layout).visibility = View.VISIBLE
        // Posting delays the measurement until after layout, when the parent's height is known.
        findViewById<LinearLayout>(R.id.login_parent_layout_parent).post {
            loginHeight = findViewById<LinearLayout>(R.id.login_parent_layout_parent).height

            findViewById<LinearLayout>(R.id.xieyi_layout).measure(
                0,
                0
            )//不measure会为0
            xieyiHeight = findViewById<LinearLayout>(R.id.xieyi_layout).measuredHeight

            // Sets the initial height with the keyboard hidden, the same value the hide branch of
            // onKeyboardHeightChanged restores.
            viewSetLayoutParamsWh(
                findViewById(R.id.login_parent_layout),
                -1, loginHeight - xieyiHeight
            )
        }
        //微信登录按钮
        findViewById<ImageView>(R.id.weixin_imgbtn).visibility = View.GONE
        // The button is hidden, but its listener is installed anyway and applies the agreement
        // check before WeChat login.
        findViewById<ImageView>(R.id.weixin_imgbtn).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick())
                    return

                if (!isAgreeXieyi()) {//未选中用户协议
                    mContext.showToast(getString(R.string.yuedu_tongyi_xieyi_str))
                    return
                }

                mContext.weixinLogin()

            }

        })

        findViewById<TextViewApp>(R.id.yonghuxieyi).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick())
                    return

                // Opens the user agreement screen with type 1 and its title.
                XieyiActivity.newInstance(
                    mContext,
                    1,
                    getString(R.string.yonghu_xieyi_str_title)
                )
            }
        })

        findViewById<TextViewApp>(R.id.yinsizhengce).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick())
                    return

                // Takes the base address from the "wukong.api.url" system property, falls back to
                // the default when it is unset, and appends the protocol page path.
                WebViewActivity.newInstance(
                    mContext,
                    System.getProperty("wukong.api.url", "http://203.0.113.10/") + "protocol/user.html",
                    "隐私政策"
                )
            }
        })

        //用户 隐私 协议
        findViewById<ImageView>(R.id.agree_img).isSelected = false
        findViewById<FrameLayout>(R.id.agree_layout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Each tap flips the selected state, and isAgreeXieyi reads that state.
                    findViewById<ImageView>(R.id.agree_img).isSelected = !findViewById<ImageView>(R.id.agree_img).isSelected
                }
            })
    }

    //初始化view viewpager
    private fun initViewpager() {
        // Clearing first keeps a repeated call from stacking duplicate fragments.
        mList.clear()
        when (entryType) {
            1 ->
                mList.add(
                    LoginFragmentByCode.newInstance(
                        entryType
                    )
                )//验证码登录
            2 ->
                mList.add(
                    LoginFragmentByPwd.newInstance(
                        entryType
                    )
                )
            3 ->
                mList.add(
                    LoginFragmentByRegister.newInstance(
                        entryType
                    )
                )
            8 -> {//输入验证码
                // With the agreement bar gone, isAgreeXieyi returns true for this page.
                findViewById<LinearLayout>(R.id.xieyi_layout).visibility = View.GONE//不显示协议

                mList.add(
                    LoginFragmentInputCode.newInstance(
                        entryType,
                        inputPhone
                    )
                )
            }
        }

        // Keeps every page in memory; with one page this is 1, and an empty list gives 0, which
        // ViewPager raises to its minimum of 1.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
    }



    /**
     * Only platformAccount is sent, as thirdOpenId with loginType "3"; name and url are ignored.
     */
    override fun requestWxLogin(platformAccount: String, name: String, url: String) {
        showDialogLoading(true)
        val body = BaseRequestBody.LoginBody()
        body.thirdOpenId = platformAccount
        body.loginType = "3"
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().login(body), mContext,
            this, object : HttpObserver<LoginInfoBean>(mContext) {
                override fun next(t: BaseResponse<LoginInfoBean>) {
                    showDialogLoading(false)
                    // With null data the loading dialog closes and nothing else happens.
                    t.data?.let { loginBean ->
                        LoginUtil.setLoginInfo(mContext, loginBean)

                        // Login info is saved before this check, so the bind-phone screen
                        // (arguments 5 and 1) already has the session; a bound account goes
                        // through LoginUtil.dealLoginData instead.
                        if (loginBean.isBindingPhone == 0) {//未绑定手机号
                            LoginDealActivity.newInstance(
                                mContext,
                                getString(R.string.bind_phone_str),
                                5, 1
                            )
                        } else {
                            LoginUtil.dealLoginData(mContext, loginBean)
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    // Errors containing "封禁" show a dialog with a confirm button; any other error
                    // becomes a toast. Both branches close the loading dialog.
                    if (!errorInfo.isNullOrEmpty() && errorInfo.contains("封禁")) {//账号被封禁
                        showDialogLoading(false)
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
                            R.drawable.corner_big_gray_ec_gradient,
                            true
                        ).show(
                            mContext.supportFragmentManager,
                            AppTipDialogFragment::class.java.name
                        )
                    } else {
                        showDialogLoading(false)
                        mContext.showToast(errorInfo)
                    }
                }
            })
    }

    private fun loginTemp() {
        MainActivity.newInstance(mContext)
    }

    private fun initData() {
    }


}
