/*
 * Displays account and security rows, and each click opens another screen after a fast-click
 * guard. Data loads through BaseRequestUtil.nextInfoCommon on first init, on retry, and on every
 * resume after the first. requestZhuxiao calls the cancellation API and, on success, refreshes the
 * info, shows the server message, clears login state, closes the app's web socket, opens the login
 * screen and finishes.
 */
package prilenix.hzy.wukong.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct

import kotlinx.android.synthetic.main.mine_activity_zhanghao_anquan.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.CommonViewPagerActivity
import prilenix.hzy.wukong.dialog.AccountSettingDialogFragment
import prilenix.hzy.wukong.login.LoginDealActivity
import prilenix.hzy.wukong.login.LoginLayoutTaskActivity
import prilenix.hzy.wukong.login.LoginUtil
import prilenix.hzy.wukong.util.isNoLoginToLogin

class ZhanghaoanquanActivity : AppBaseActivity() {

    override fun getEmptyLayout(): View = root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_zhanghao_anquan

    override fun initView() {
        // Lays the header out under the status bar in immersive mode.
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(), mContext, layout_header, true, mContext.isDefaultSelector()
        )
        layout_header.setTitle("账号与安全")
        bangdingshouji.setOnClickListener {
            // Each listener returns early while isFastClick reports a rapid repeat, so a double
            // tap does not open two screens.
            if (AppUtil.isFastClick()) return@setOnClickListener
        }
        shimingrenzheng.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            UploadInfoActivity.newInstance(mContext,"实名认证")
        }

        shezhimima.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            LoginDealActivity.newInstance(mContext, "设置密码", 4, 1)
        }
        xiugaidenglushouji.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            CommonViewPagerActivity.newInstance(mContext, 1, "修改登录手机号")
        }

        phonemanage.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // A new dialog is built on every click and shown through supportFragmentManager with
            // the tag "dialog".
            val accountSettingDialogFragment = AccountSettingDialogFragment(mContext)
            accountSettingDialogFragment.setOnAccountJbClickListener(object :
                AccountSettingDialogFragment.OnAccountJbClickListener {
                override fun onAccountJbClick() {
                }
            })
            accountSettingDialogFragment.show(mContext.supportFragmentManager, "dialog")
        }
        zhuxiaozhanghao.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            CommonViewPagerActivity.newInstance(mContext, 2, "注销账号")
        }

        // Runs after all listeners are set, showing the loading state and firing the first
        // request.
        initData()
    }

    companion object {
        fun newInstance(mContext: Context) {
            // The activity is started only when isNoLoginToLogin returns true; otherwise nothing
            // is launched from here.
            if (mContext.isNoLoginToLogin()) {
                val intent = Intent(mContext, ZhanghaoanquanActivity::class.java)
                mContext.startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because initData has already requested; later resumes
        // refetch, for example after returning from one of the sub-screens.
        if (!isFirstResume) {
            requestData()
        }
        isFirstResume = false
    }

    private fun requestZhuxiao() {
        // The loading dialog is shown before the request; the success and error paths both pass 1
        // to the shared handlers.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.httpApi.zhuxiaoAccount(),
            mContext,
            this, object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhanghaoanquanActivity, null, 1)
                    mContext.showToastCenterText(t.msg)
                    // Login state is cleared before the login screen opens, so that screen starts
                    // logged out.
                    LoginUtil.clearLoginInfo(mContext)
                    // The socket is closed only when the application is App, and the flag is set
                    // before closeConnect; a null webSocketUtil skips the close.
                    if (application is App) {
                        setCloseWebSocketFromMainAct(this@ZhanghaoanquanActivity, true)
                        (application as App).webSocketUtil?.closeConnect()
                    }
                    LoginLayoutTaskActivity.newInstance(mContext, 1, 2)
                    // Finishing removes this screen so it does not stay behind the login screen.
                    finish()
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhanghaoanquanActivity, errorInfo, null, 1)
                }
            }
        )
    }

    /**
     * Initialized at construction, so it is already true when the first onResume runs.
     */
    private var isFirstResume = true

    private fun initData() {
        showEmptyLoading()
        requestData()
    }


    /**
     * Repeats the initData sequence, returning to the loading state before requesting again.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        // Passes null as the third argument, unlike the success path in requestZhuxiao, which also
        // passes 1.
        BaseRequestUtil.nextInfoCommon(mContext, this, null)
    }

    private fun initViewData(bean: PersonInfoBean) {

    }

}
