/*
 * Login screen variant opened after logout or an expired session. newInstance can add NEW_TASK and
 * CLEAR_TASK flags and can carry a tip message. When that message is non-empty, initView runs the
 * parent's setup and then opens LoginDealActivity in password-reset mode with dealType 1, which
 * leaves this screen open underneath.
 */
package prilenix.hzy.wukong.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import prilenix.hzy.wukong.R

/**
 * 单任务的登录界面，退出登录、登录失效时进入
 */
class LoginLayoutTaskActivity : LoginLayoutActivity() {
    private var loginTipMsg = ""

    companion object {
        fun newInstance(
            mContext: Context, entryType: Int, dealType: Int,
            isNewTask: Boolean = false, isClearTask: Boolean = false, loginTipMsg: String = ""
        ) {
            val intent = Intent(mContext, LoginLayoutTaskActivity::class.java).putExtra("entryType", entryType)
                .putExtra("dealType", dealType).putExtra("loginTipMsg", loginTipMsg)
            // On Android, CLEAR_TASK takes effect only when NEW_TASK is set too, and NEW_TASK lets
            // a non-activity context start this screen.
            if (isNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (isClearTask) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            mContext.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, and a missing extra becomes "", which skips the reset jump.
        loginTipMsg = intent.getStringExtra("loginTipMsg") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        //异地登录提示后选择修改密码
        if (loginTipMsg.isNotEmpty()) {
            LoginDealActivity.newInstance(mContext, getString(R.string.chongshemima_str), LoginDealActivity.ENTRY_TYPE_UPDATE_PWD, 1)
        }
    }
}
