/*
 * Hosts a login screen with a tab strip over a pager that holds a password-login fragment and a
 * registration fragment. It also has a WeChat login button, agreement links with a checkbox, and
 * debug-only buttons that switch between local and online server URLs. onCreate reads the launch
 * extras, and initView then sets up immersion, starts the keyboard height provider, wires the
 * views and builds the pager. A posted measurement records the heights of the login area and the
 * agreement row into loginHeight and xieyiHeight, which onKeyboardHeightChanged later uses to
 * resize the login area. requestWxLogin sends a given open id to the login API and routes the
 * result to phone binding or to normal login handling.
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
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.WebViewActivity
import prilenix.hzy.wukong.common.XieyiActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * Implements KeyboardHeightObserver so the provider started in initView can report keyboard show
 * and hide events to onKeyboardHeightChanged.
 */
class LoginAppbarLayoutActivity : AppBaseActivity(), KeyboardHeightProvider.KeyboardHeightObserver {

    /**
     * Pager fragments, kept in the same order as the tab titles built in initViewpager; the list
     * is cleared before refilling so repeated setup does not duplicate pages.
     */
    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter:FragmentAdapter

    // dealType 为 2 时 先关闭所有界面
    private var dealType =0
    /**
     * Read from the "entryType" extra in onCreate, defaulting to 0 when the extra is absent.
     */
    private var entryType = 0

    companion object{
        /**
         * Starts this screen with both values as extras; a dealType of 2 makes onCreate call
         * AppManager.finishAllActivity before this screen's own setup continues.
         */
        fun newInstance(mContext: Context, entryType: Int, dealType:Int){
            val intent = Intent(mContext,LoginAppbarLayoutActivity::class.java)
            intent.putExtra("entryType",entryType)
            intent.putExtra("dealType",dealType)
            mContext.startActivity(intent)
        }
    }

    /**
     * Created and started in initView and closed in onDestroyAct; it is nullable so cleanup is
     * skipped when initView never ran.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider?=null
    /**
     * Stays 0 until the posted measurement in initViewType runs; onKeyboardHeightChanged ignores
     * events while it is 0, because the sizes it would compute are not yet known.
     */
    private var loginHeight=0
    private var xieyiHeight=0
    private var isShowKeyboard=false
    override fun getEmptyLayout(): View = findViewById(R.id.root_layout)

    override fun startFloatView(): Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate so dealType is known when deciding whether to
        // clear other activities; missing extras keep the field defaults of 0.
        entryType = intent.getIntExtra("entryType",entryType)
        dealType = intent.getIntExtra("dealType",dealType)
        if(dealType ==2 ){//关闭所有界面
            AppManager.finishAllActivity()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(),mContext,findViewById(R.id.view_temp_login),true,true)
        keyboardHeightProvider = KeyboardHeightProvider(mContext,this)
        keyboardHeightProvider?.start()
        initViewType()
        initViewpager()

        initData()
    }

    override fun onKeyboardHeightChanged(isShow: Boolean, height: Int) {
        LogUtil.show("showKeyBoard====isShow:$isShow=====height:$height","location")
        isShowKeyboard = isShow
        // Resizes login_parent_layout from the measured heights. For example, with loginHeight
        // 1200 and xieyiHeight 150, hiding the keyboard sets 1050, while showing it with
        // AppUtil.keyBoardHeight at 600 sets 600. The height argument is only logged and not used
        // for sizing.
        if(loginHeight!=0){
            if(isShow){
                viewSetLayoutParamsWh(findViewById(R.id.login_parent_layout),-1,loginHeight- AppUtil.keyBoardHeight)
            }
            else{
                viewSetLayoutParamsWh(findViewById(R.id.login_parent_layout),-1,loginHeight - xieyiHeight)
            }
        }
    }



    /**
     * Closes the keyboard provider so it stops reporting once the screen is gone, then destroys
     * the shared ExecutorObj.
     */
    override fun onDestroyAct() {
        if(keyboardHeightProvider!=null){
            keyboardHeightProvider?.close()
        }
        ExecutorObj.destroy()
    }

    /**
     * @return 是否同意协议
     */
    fun isAgreeXieyi():Boolean{
        // Returns true whenever any of the three containers is hidden, so the checkbox only gates
        // login when the row and its checkbox are actually shown; in that case the selected state
        // of agree_img decides.
        if(findViewById<LinearLayout>(R.id.xieyi_content_layout).visibility == View.VISIBLE){
            if(findViewById<LinearLayout>(R.id.xieyi_layout).visibility == View.VISIBLE){
                if(findViewById<FrameLayout>(R.id.agree_layout).visibility == View.VISIBLE){
                    return findViewById<ImageView>(R.id.agree_img).isSelected
                }else{
                   return true
                }
            }else{
                return true
            }
        }else{
            return true
        }
    }

    /**
     * 初始化 视图显示类型状态
     */
    private fun initViewType(){
        // The header and both URL buttons are visible only when LogUtil.DEBUG is true.
        findViewById<LayoutHeader>(R.id.layout_header).visibility =if(LogUtil.DEBUG) View.VISIBLE else View.GONE

        findViewById<LayoutHeader>(R.id.layout_header).backImg.visibility = View.VISIBLE
        findViewById<LayoutHeader>(R.id.layout_header).backText.visibility = View.GONE

        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setText("本地")
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.visibility =if(LogUtil.DEBUG) View.VISIBLE else View.GONE

        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText2.setText("线上")
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText2.visibility =if(LogUtil.DEBUG) View.VISIBLE else View.GONE
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener

            // Stores the local-URL choice in SPUtils with a non-committing write, in addition to
            // applying it through setHttpUrlLocal; the online button only applies its setting.
            SPUtils.getInstance().put("setHttpUrlLocal",true,false)
            setHttpUrlLocal(mContext,true)
            mContext.showToast("使用本地Url")
        }
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText2.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            setHttpUrlLocal(mContext,false)
            mContext.showToast("使用线上Url")
        }


        findViewById<LinearLayout>(R.id.denglu_tip_layout).visibility = View.GONE

        // Posted so it runs after layout, when the parent has a real height. measure(0,0) passes
        // unspecified measure specs, which gives xieyi_layout its natural height. The login area
        // is then sized to the parent height minus that row.
        findViewById<LinearLayout>(R.id.login_parent_layout_parent).post {
            loginHeight = findViewById<LinearLayout>(R.id.login_parent_layout_parent).height
            findViewById<LinearLayout>(R.id.xieyi_layout).measure(0,0)
            xieyiHeight = findViewById<LinearLayout>(R.id.xieyi_layout).measuredHeight
            LogUtil.show("login_parent_layout_parent.height:$loginHeight xieyi_layout.height:$xieyiHeight","loginHeight")
            viewSetLayoutParamsWh(findViewById(R.id.login_parent_layout),-1,loginHeight-xieyiHeight)
        }

        // The fast-click check drops rapid repeats first, and login is refused with a toast until
        // isAgreeXieyi returns true.
        findViewById<ImageView>(R.id.weixin_imgbtn).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener

            if(!isAgreeXieyi()){
                mContext.showToast(getString(R.string.yuedu_tongyi_xieyi_str))
                return@setOnClickListener
            }
            mContext.weixinLogin()
        }
        // 用户协议
        findViewById<TextViewApp>(R.id.yonghuxieyi).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener

            XieyiActivity.newInstance(mContext,1,getString(R.string.yonghu_xieyi_str_title))
        }
        findViewById<TextViewApp>(R.id.yinsizhengce).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The page address is the "wukong.api.url" system property, or a built-in default base
            // when that property is unset, with the policy page path appended.
            WebViewActivity.newInstance(mContext,System.getProperty("wukong.api.url", "http://203.0.113.10/") + "protocol/user.html","隐私政策")
        }
        // The checkbox starts unselected each time the views are set up, and each tap on
        // agree_layout toggles it.
        findViewById<ImageView>(R.id.agree_img).isSelected=false
        findViewById<FrameLayout>(R.id.agree_layout).setOnClickListener {
            findViewById<ImageView>(R.id.agree_img).isSelected=!findViewById<ImageView>(R.id.agree_img).isSelected
        }
    }

    /**
     * viewpager
     */
    private fun initViewpager(){
        mList.clear()
        val list = ArrayList<String>()
        // 登录
        list.add(getString(R.string.login_tip_str))
        list.add(getString(R.string.zhuce_tip_str))

        val login = LoginFragmentByPwd.newInstance( 2)
        mList.add(login)
        val register = LoginFragmentByRegister.newInstance(  3)
         mList.add(register)
        // The limit equals the page count (2), so both fragments stay alive while swiping between
        // tabs.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit=mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList,list)//指定fragment和title
        findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
        findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
    }

    /**            微信登录          */
    override fun requestWxLogin(platformAccount: String,name: String, url: String) {
        // Sends the third-party id with loginType "3". The loading dialog shown here is hidden in
        // both next and error unless an earlier step throws.
        showDialogLoading(true)
        val body = BaseRequestBody.LoginBody()
        body.thirdOpenId = platformAccount
        body.loginType="3"
        MyLogUtils.requestUrl(mTAG,"登录","app/auth/toLogin/v1_0_0")
        MyLogUtils.requestParams(mTAG,"登录",body)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().login(body),mContext,this, object : HttpObserver<LoginInfoBean>(mContext){
            override fun next(t: BaseResponse<LoginInfoBean>) {
                try{
                    MyLogUtils.requestScc(mTAG,"登录",t)
                    showDialogLoading(false)
                    // Login info is saved first. Accounts with isBindingPhone 0 are sent to
                    // LoginDealActivity to bind a phone and skip dealLoginData. Null data leaves
                    // the screen unchanged apart from hiding the dialog.
                    t.data?.let {
                        LoginUtil.setLoginInfo(mContext,it)
                        if(it.isBindingPhone==0){
                            LoginDealActivity.newInstance(mContext,getString(R.string.bind_phone_str),5,1)
                            return
                        }
                        LoginUtil.dealLoginData(mContext, it)
                    }
                }catch (e:Exception){
                    MyLogUtils.err(mTAG,"发生异常",e.message)
                    e.printStackTrace()
                }
            }
            override fun error(errorInfo: String) {
                try{
                    MyLogUtils.requestErr(mTAG,"登录",errorInfo)
                    // Messages containing the marker text are shown in a tip dialog that must be
                    // dismissed; every other message, including an empty one, goes to a toast.
                    if(errorInfo.isNullOrEmpty().not() && errorInfo.contains("封禁")){
                        showDialogLoading(false)
                        AppTipDialogFragment.newInstance(errorInfo,"",R.color.gray_3,true
                            ,true,"知道了",
                            "取消",R.color.main_color,
                            R.color.gray_6,R.drawable.maincolor_big_bg_selector,
                            R.drawable.corner_big_gray_ec_gradient,true)
                            .show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                    }else{
                        showDialogLoading(false)
                        mContext.showToast(errorInfo as String)
                    }
                }catch (e:Exception){
                    MyLogUtils.err(mTAG,"发生异常",e.message)
                    e.printStackTrace()
                }
            }

        })
    }

    private fun loginTemp(){
        MainActivity.newInstance(mContext)
    }


    private fun initData(){

    }

    /**
     * Every id looked up in initViewType, initViewpager, onKeyboardHeightChanged and isAgreeXieyi
     * must exist in this layout, or those lookups fail.
     */
    override fun getLayoutId(): Int {
        return R.layout.login_activity_tab_viewpager_login_appbar
    }

}
