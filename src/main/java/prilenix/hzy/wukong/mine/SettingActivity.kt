/*
 * Runs the settings screen. It wires each row to an action: opening account, privacy and blacklist
 * pages, logging out, clearing the image cache, checking for an update and showing the policy and
 * about pages. Debug builds also get two header buttons that switch the HTTP base URL between
 * local and online. Screen data goes through BaseRequestUtil.nextInfoCommon, first from initView
 * via initData and again on every resume after the first. An update check can start from its row
 * or again from a successful activity result.
 */
package prilenix.hzy.wukong.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.GlideCacheUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.setHttpUrlLocal
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.UpdateAppOperateUtil
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.common.WebViewActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.login.LoginLayoutTaskActivity
import prilenix.hzy.wukong.login.LoginUtil
import prilenix.hzy.wukong.util.isNoLoginToLogin

class SettingActivity : AppBaseActivity() {
    /**
     * Cleared by the first onResume, so later resumes refresh the data while the first one leaves
     * the initial load to initData.
     */
    private var isFirstResume = true

    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById(R.id.layout_header),
            true,
            mContext.isDefaultSelector()
        )
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("设置")

        // The whole branch only runs in debug builds, so release builds never show or wire the
        // local/online switches.
        if (LogUtil.DEBUG) {
            findViewById<LayoutHeader>(R.id.layout_header).getFabiaoText().text = "本地"
            findViewById<LayoutHeader>(R.id.layout_header).getFabiaoText().visibility = if (LogUtil.DEBUG) {View.VISIBLE} else {View.GONE}

            findViewById<LayoutHeader>(R.id.layout_header).getFabiaoText2().text = "线上"
            findViewById<LayoutHeader>(R.id.layout_header).getFabiaoText2().visibility = if (!LogUtil.DEBUG) {View.GONE} else {View.VISIBLE}

            findViewById<LayoutHeader>(R.id.layout_header).getFabiaoText().setOnClickListener {
                // Every click handler starts with this guard and drops a tap that follows too
                // closely after the last one.
                if (AppUtil.isFastClick()) return@setOnClickListener
                // Only the local choice is also written to SPUtils, under the key
                // "setHttpUrlLocal". The online button below only calls setHttpUrlLocal(false).
                SPUtils.getInstance().put("setHttpUrlLocal", true, false)
                mContext.setHttpUrlLocal(true)

                mContext.showToast( "使用本地Url")
            }
            findViewById<LayoutHeader>(R.id.layout_header).getFabiaoText2().setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                mContext.setHttpUrlLocal(false)
                mContext.showToast( "使用线上Url")

            }
        }

        findViewById<TextViewApp>(R.id.logout_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val appTipDialogFragment = AppTipDialogFragment.newInstance(
                "确定退出登录吗？", "退出登录", R.color.gray_3,
                true, true, "退出登录", "取消"
            )
            appTipDialogFragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick() {
                    // Steps run in order: the request, then local login data is cleared, then the
                    // socket is shut, and last the login screen opens and this activity finishes.
                    mContext.requestTuichuDenglu()

                    LoginUtil.clearLoginInfo(mContext)
                    val app = application
                    // The socket is closed only when the application object is App; otherwise that
                    // step is skipped.
                    if (app is App) {
                        //  主动关闭 避免 断开 重新打开
                        setCloseWebSocketFromMainAct(true)
                        app.getWebSocketUtil()?.closeConnect()
                    }
                    LoginLayoutTaskActivity.newInstance(mContext, 1, 2)
                    finish()

                }
            }
            appTipDialogFragment.show(mContext.getSupportFragmentManager(), AppTipDialogFragment::class.java.name)
        }

        // Builds "V<versionName>-<versionCode>", e.g. name 1.2.0 and code 12 give "V1.2.0-12".
        val versionBuilder = StringBuilder("")
        versionBuilder.append("V").append(AppUtils.getAppVersionName()).append("-")
            .append(AppUtils.getAppVersionCode())
        findViewById<LayoutTextWithContent>(R.id.jianchagengxin).setContentStr(versionBuilder.toString())

        // The cache size is read once when the view is set up and is not recalculated when the
        // screen resumes.
        val cacheSize: String = GlideCacheUtil.getInstance().getCacheSize(mContext)
        findViewById<LayoutTextWithContent>(R.id.qingchuhuancun).setContentStr(cacheSize)
        findViewById<LayoutTextWithContent>(R.id.qingchuhuancun).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val appTipDialogFragment = AppTipDialogFragment.newInstance(
                "确定清除数据缓存吗？"
            )
            appTipDialogFragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick() {
                    mContext.showDialogLoading(true)

                    // Clearing runs on a background executor, and the UI changes go back to the
                    // main thread through runOnUiThread.
                    ExecutorObj.newExecutorService().execute {
                        GlideCacheUtil.getInstance().clearImageAllCache(mContext)
                        runOnUiThread {
                            mContext.showDialogLoading(false)
                            // Shows a fixed "0KB" after clearing instead of measuring the cache
                            // again.
                            findViewById<LayoutTextWithContent>(R.id.qingchuhuancun).setContentStr("0KB")
                        }
                    }
                }
            }
            appTipDialogFragment.show(supportFragmentManager, AppTipDialogFragment::class.java.name)
        }
        findViewById<LayoutTextWithContent>(R.id.zhanghao_anquan_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ZhanghaoanquanActivity.newInstance(mContext)
        }
        findViewById<LayoutTextWithContent>(R.id.yinsi_shezhi).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            YinsiSettingActivity.newInstance(mContext)
        }
        findViewById<LayoutTextWithContent>(R.id.heimingdan).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Opens the shared list screen with type 9 and the title passed as the third argument.
            ViewPagerListActivity.newInstance(mContext, 9, "黑名单")
        }
        findViewById<TextViewApp>(R.id.shanchu_zhanghao).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
        }
        findViewById<LayoutTextWithContent>(R.id.jianchagengxin).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestUpgrade()
        }
        findViewById<LayoutTextWithContent>(R.id.yinsizhengce).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The base URL comes from the system property "wukong.api.url", with a built-in
            // fallback. "protocol/user.html" is appended directly, so the base has to end with a
            // slash.
            WebViewActivity.newInstance(mContext, System.getProperty("wukong.api.url", "http://203.0.113.10/") + "protocol/user.html", "隐私政策")
        }
        findViewById<LayoutTextWithContent>(R.id.about_us).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AboutUsActivity.newInstance(mContext)
        }

        initData()
    }

    override fun onResume() {
        super.onResume()
        // The check runs before isFirstResume is cleared, so only the very first resume is
        // skipped.
        if (!isFirstResume) {
            requestData()
        }
        isFirstResume = false
    }

    /**
     * On success it shows the server message in a centred toast, then does the same local teardown
     * as logout. Errors go to errorInfoCommon with the same trailing 1 that the success path
     * passes.
     */
    private fun requestZhuxiao() {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().zhuxiaoAccount(), mContext, this,
            object: HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@SettingActivity, null, 1)
                    mContext.showToastCenterText(t.msg)
                    LoginUtil.clearLoginInfo(mContext)
                    val app = application
                    if (app is App) {
                        //  主动关闭 避免 断开 重新打开
                        setCloseWebSocketFromMainAct(true)
                        app.getWebSocketUtil()?.closeConnect()
                    }
                    LoginLayoutTaskActivity.newInstance(mContext, 1, 2)
                    finish()
                }
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@SettingActivity, errorInfo, null, 1)
                }
            }
        )

    }


    private fun initData() {
        // Shows the base class's loading state over the empty layout before the first request.
        // retry below follows the same two steps.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        // Passes no trailing flag, unlike the callbacks in this class, which call nextInfoCommon
        // with a trailing 1.
        BaseRequestUtil.nextInfoCommon(mContext, this, null)
    }

    /**
     * Returns null for null or empty text and for text that does not start with "{". Malformed
     * JSON prints the stack trace and also returns null, so callers only need to check for null.
     */
    private fun getUpgradeExt(extTxt: String?): UpgradeInfoBean? {
        if (extTxt.isNullOrEmpty()) return null
        if (extTxt.startsWith("{")) {
            try {
                return Gson().fromJson(
                    extTxt,
                    object : TypeToken<UpgradeInfoBean?>() {
                    }.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return null
    }

    private fun requestUpgrade() {
        // The loading dialog opens here, and only the error branch below closes it in this method.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().getUpgradeInfo(), mContext, this,
            object: HttpObserver<UpgradeInfoBean>(mContext) {
                override fun next(t: BaseResponse<UpgradeInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@SettingActivity, null, 1)
                    // A success response with null data opens no update flow. With data,
                    // checkAndroidO receives this activity, the upgrade info and true.
                    t.data?.let {
                        UpdateAppOperateUtil.checkAndroidO(this@SettingActivity, it, true)
                    }
                }
                override fun error(errorInfo: String) {
                    // Every error, whatever errorInfo says, hides the loader and shows the
                    // "already latest version" toast.
                    mContext.showDialogLoading(false)
                    mContext.showToast("当前已是最新版本")
                }
            }
        )
   }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result with request code 10012 starts the upgrade check again; any
        // other result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10012) {
                requestUpgrade()
            }
        }
    }

    private fun initViewData(info: PersonInfoBean) {
        
    }

    companion object {
        fun newInstance(mContext: Context) {
            // The activity starts only when isNoLoginToLogin() returns true; otherwise this method
            // launches nothing.
            if (mContext.isNoLoginToLogin()) {
                mContext.startActivity(Intent(mContext, SettingActivity::class.java))
            }
        }
    }

}
