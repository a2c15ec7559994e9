/*
 * Shows a splash screen that opens MainActivity after a two-second countdown. On the first launch,
 * app initialization, the policy grant report, the permission request and the countdown all wait
 * until the user confirms a tip dialog. Dismissing that dialog closes the screen instead. When the
 * intent carries isRecreate, onCreate closes every activity and all floating windows before the
 * base class's onCreate runs. It also finishes the splash when it is not the task root. The single
 * timer field is started from either branch of initView and cancelled in onDestroy.
 */
package prilenix.hzy.wukong.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.umeng.commonsdk.UMConfigure
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.getFirstResumeApp
import hzy.app.networklibrary.util.setFirstResumeApp
import kotlinx.android.synthetic.main.common_activity_splash.*
import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.chatroom.FloatCpUtil
import prilenix.hzy.wukong.chatroom.FloatDamowangUtil
import prilenix.hzy.wukong.chatroom.FloatGiftMsgUtil
import prilenix.hzy.wukong.chatroom.FloatHongbaoUtil
import prilenix.hzy.wukong.custom.FloatMsgUtil
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.float_.FloatUtil
import prilenix.hzy.wukong.util.MyLogUtils

/**
 *描述: 启动页
 */
class SplashActivity : AppBaseActivity(), PermissionUtil.IPermissionResult {

    companion object {
        /**
         * Starts the splash with no extras, so isRecreate stays false and no teardown happens.
         */
        fun newInstance(mContext: BaseActivity) {
            mContext.startActivity(Intent(mContext, SplashActivity::class.java))
        }
    }

    /**
     * Defaults to false and is overwritten in onCreate from the intent's "isRecreate" extra.
     */
    private var isRecreate = false

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun initView() {

        // Later launches take the else branch and skip the dialog, going straight to the
        // permission request and the countdown.
        if (getFirstResumeApp(mContext)) {
            val fragment = FirstAppTipDialogFragment.newInstance()
            fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick() {
                    //进入app才算用户同意隐私政策
                    UMConfigure.submitPolicyGrantResult(this@SplashActivity, true);
                    // Clears the first-launch state so the dialog is not shown again on later
                    // launches.
                    mContext.setFirstResumeApp()
                    (application as? App?)?.init()//确定后，再初始化app
                    PermissionUtil.requestPermissions(mContext as Activity, this@SplashActivity)//请求权限
                    mTimer.start()//开始倒计时，进入首页
                }

                // Cancelling ends the splash before the timer is ever started, so MainActivity is
                // not opened.
                override fun onDismissClick() {
                    finish()
                }
            }
            fragment.show(supportFragmentManager, FirstAppTipDialogFragment::class.java.name)
        } else {
            PermissionUtil.requestPermissions(mContext as Activity, this)//请求权限
            mTimer.start()//开始倒计时，进入首页
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // Written before super.onCreate, so the extra is already on the intent when the base
            // class's onCreate runs.
            intent.putExtra("initImmersionBar", false)
            isRecreate = intent.getBooleanExtra("isRecreate", isRecreate)
            LogUtil.show("生命周期 - onCreate   isRecreate = " + isRecreate, this)
            // The teardown runs before super.onCreate, so the closed activities and windows are
            // gone before this screen's own setup.
            if (isRecreate) {
                //如果是app根布局重启
                AppManager.finishAllActivity()//关闭所有界面
                //关闭所有悬浮窗界面
                FloatUtil.stopFloatView()
                FloatMsgUtil.stopFloatView()
                FloatGiftMsgUtil.stopFloatView()
                FloatDamowangUtil.stopFloatView()
                FloatCpUtil.stopFloatView()
                FloatHongbaoUtil.stopFloatView()
            }
            super.onCreate(savedInstanceState)
            if (!isTaskRoot) {
                finish()
                return//finish 不会立即销毁Activity
            }
        } catch (e: Exception) {
            MyLogUtils.err(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    /**
     * Counts down 2000 ms with 1000 ms ticks. onTick does nothing, so the only effect is onFinish
     * opening MainActivity about two seconds after start().
     */
    private val mTimer = object : CountDownTimer(2 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {

            // 获取当前APP版本号
            val nowVCode = AppUtils.getAppVersionCode()

            // 取出保存的版本号
            val vCode: Int = SPUtils.getInstance().getInt("vCode", 0)
            val isFirstIn = SPUtils.getInstance().getBoolean("isFirstIn", true)

            MainActivity.newInstance(mContext)//进入主界面
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending countdown, so it cannot open MainActivity after this activity
        // is destroyed.
        mTimer.cancel()//注销
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_splash
    }

    override fun onDestroyAct() {
    }

    override fun restartAllAct(): Boolean {
        return false
    }

    override fun startFloatView(): Boolean {//是否启动对应的悬浮窗
        return false
    }

    /**
     * The permission outcome is ignored, and the countdown runs whether permissions were granted
     * or not.
     */
    override fun permissionResult() {

    }
}
