/*
 * A base activity that reacts to pushed and server-driven events with floating windows and tip
 * dialogs shown one at a time. WebSocket events arrive on the main thread and start the
 * red-envelope or CP floating view, but only in the foreground, top-most instance. DataEvent is
 * forwarded to the onEventThread hook for subclasses. Each tip dialog is guarded by a boolean flag
 * and its fragment reference: the flag is set before the dialog is built and cleared in the
 * dismiss listener's onDestroy, so repeated triggers do not stack dialogs. Token invalidation
 * tears down the sockets, the chat room and the listed floating views, then routes to login, and
 * confirming the ban dialog leads into that same teardown.
 */
package prilenix.hzy.wukong.base

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.chatroom.ChatRoomInstance
import prilenix.hzy.wukong.chatroom.FloatCpUtil
import prilenix.hzy.wukong.chatroom.FloatDamowangUtil
import prilenix.hzy.wukong.chatroom.FloatGiftMsgUtil
import prilenix.hzy.wukong.chatroom.FloatHongbaoUtil
import prilenix.hzy.wukong.custom.FloatMsgUtil
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.float_.FloatUtil
import prilenix.hzy.wukong.login.LoginLayoutTaskActivity
import prilenix.hzy.wukong.login.LoginUtil
import prilenix.hzy.wukong.main.DamowangLingquDialogFragment
import prilenix.hzy.wukong.main.LocationTipDialogFragment
import prilenix.hzy.wukong.mine.UploadInfoActivity
import prilenix.hzy.wukong.mine.YaoqinghanTipDialogFragment
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.websocket.WebSocketChatRoomUtil
import prilenix.hzy.wukong.websocket.event.WebSocketAllEvent

abstract class AppBaseActivity : BaseActivity() {
    /**
     * Guard flag for the reward dialog. It is set before the network request starts, and cleared
     * by the request's error callback or by the dialog's onDestroy.
     */
    internal var isOpenMowangJiangliTipDialog = false
    internal var mFragmentMowangJiangli: DamowangLingquDialogFragment? = null
    private var isOpenJubaoTipDialog = false //举报封禁说明dialog
    private var mFragmentJubaoTip: LocationTipDialogFragment? = null
    private var isOpenRenzhengTipDialog = false //实名认证提示
    private var mFragmentRenzhengTip: AppTipDialogFragment? = null
    private var isOpenLoginTip = false
    private var isOpenYaoqinghanTipDialog = false //情侣预约婚礼提醒
    private var mFragmentYaoqinghanTip: YaoqinghanTipDialogFragment? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DataEvent) {
        onEventThread(event)
    }

    /**
     * 前台时处理webSocket消息：12 红包悬浮窗，18 CP悬浮窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketAllEvent) {
        // 判断当前Activity是否在前台
        val topAct = javaClass.getName()
        // isForeground is given this instance's own class name. Any activity subscribed to the
        // event receives it, but instances that are not in the foreground return here.
        if (!AppManager.isForeground(this, topAct)) {
            return
        }
        // A message that does not parse into a bean with data is dropped without any feedback.
        val data = AppUtil.getWebSocketBean(event.message)?.data
        if (data != null) {
            when (data.pushType) {
                12 -> {
                    FloatHongbaoUtil.setChatInfo(data)
                    // The chat info is already stored on the shared util at this point. The
                    // floating view starts only if the top activity is this same instance.
                    val act = AppManager.findTopActivity()
                    if (act is BaseActivity && act == this) {
                        FloatHongbaoUtil.startFloatView(act)
                    }
                }
                18 -> {
                    FloatCpUtil.chatInfo = data
                    val act = AppManager.findTopActivity()
                    if (act is BaseActivity && act == this) {
                        FloatCpUtil.startFloatView(act)
                    }
                }
            }
        }
    }

    private fun openMowangJiangliTipDialog(data: JPushBean) {
        // 判断当前Activity是否在前台
        val topAct = javaClass.getName()
        // The reward dialog uses three guards in turn: the foreground check, the in-progress flag,
        // and a still-showing dialog.
        if (!AppManager.isForeground(this, topAct)) {
            return
        }
        if (isOpenMowangJiangliTipDialog) {
            return
        }
        // This catches a dialog that is still on screen even after the flag has been reset.
        if (mFragmentMowangJiangli != null && mFragmentMowangJiangli!!.getDialog() != null && mFragmentMowangJiangli!!.getDialog()!!.isShowing()) {
            return
        }
        // The flag is set before the request, so events that arrive while the request is in flight
        // return early.
        isOpenMowangJiangliTipDialog = true
        requestMowangJiangliData(data)
    }

    private fun requestMowangJiangliData(jpushBean: JPushBean) {
        //请求触发大墨王领取弹窗接口
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().getJiesuanDamowang(),
            this, this,
            object : HttpObserver<DataInfoBean>(this) {

                override fun next(t: BaseResponse<DataInfoBean>) {
                    if (t.data != null) {
                        // The reward is marked as shown on the shared float util before the dialog
                        // is created.
                        FloatDamowangUtil.setIsShowedJiangli(true)
                        mFragmentMowangJiangli = DamowangLingquDialogFragment.newInstance(
                            0,
                            t.data!!,
                            "恭喜您\n得到了以下奖励"
                        )
                        mFragmentMowangJiangli?.mOnDismissListener = object :
                            MyBaseDialog2.OnDismissListener {
                            override fun onConfirmClick() {

                            }

                            // Only destroying the dialog reopens the gate; a confirm click alone
                            // leaves the flag set.
                            override fun onDestroy() {
                                isOpenMowangJiangliTipDialog = false
                            }
                        }
                        mFragmentMowangJiangli?.show(
                            supportFragmentManager,
                            DamowangLingquDialogFragment::class.java.name
                        )
                    }
                }

                override fun error(errorInfo: String) {
                    // A failed request clears the flag so that a later push can try again.
                    isOpenMowangJiangliTipDialog = false
                }
            }
        )
    }

    /**
     * 情侣预约婚礼
     */
    private fun openYaoqinghanTipDialog(data: JPushBean) {
        // 判断当前Activity是否在前台
        val topAct = javaClass.getName()
        if (!AppManager.isForeground(this, topAct)) {
            return
        }
        if (isOpenYaoqinghanTipDialog) {
            return
        }
        if (mFragmentYaoqinghanTip != null && mFragmentYaoqinghanTip!!.getDialog() != null && mFragmentYaoqinghanTip!!.getDialog()!!.isShowing()) {
            return
        }
        // The flag is set before the fragment exists, so a second push arriving before the show
        // call completes still returns early.
        isOpenYaoqinghanTipDialog = true
        mFragmentYaoqinghanTip = YaoqinghanTipDialogFragment.newInstance(
            DataInfoBean().also {
                it.cpConfigId = data.details.cpConfigId
                it.cpId = data.details.cpId
                it.weddingPackList = data.details.weddingPackList
            },
            false
        )
        mFragmentYaoqinghanTip?.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                // Confirm sends 1 and dismiss sends 0. Either way, onDestroy is what resets the
                // flag.
                requestChuliHunli(1)
            }

            override fun onDismissClick() {
                requestChuliHunli(0)
            }

            override fun onDestroy() {
                isOpenYaoqinghanTipDialog = false
            }
        }
        mFragmentYaoqinghanTip?.show(
            supportFragmentManager,
            YaoqinghanTipDialogFragment::class.java.name
        )
    }

    /**
     * isHold is sent as a string. Example: confirm sends "1", and on success a booking dialog
     * opens showing the server msg, or the default text if msg is empty. Dismiss sends "0" and
     * only toasts the server msg.
     */
    private fun requestChuliHunli(isHold: Int) {
        // The loading indicator shown here is hidden in both the success and the error callback.
        showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo().also {
            it.isHold = isHold.toString()
        }

        val observable = BaseRequestUtil.getHttpApi().chuliHunliYaoqinghan(info)
        BaseRequestUtil.requestApiEntity(
            observable, this, this, object : HttpObserver<DataInfoBean>(this) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    showDialogLoading(false)
                    if (isHold != 0) {
                        AppTipDialogFragment.newInstance(
                            if (t.msg.isNullOrEmpty()) "您已预约婚礼，司仪将在24小时内与您联系，请您留意好友信息。" else t.msg!!,
                            "预约婚礼",
                            R.color.gray_3,
                            true,
                            true,
                            "确认",
                            "取消",
                            R.color.gray_9,
                            R.color.green_a8c593,
                            0,
                            0,
                            true
                        ).show(
                            supportFragmentManager,
                            AppTipDialogFragment::class.java.name
                        )
                    } else {
                        showToastCenterText(this@AppBaseActivity, t.msg)
                    }
                }

                override fun error(errorInfo: String) {
                    showDialogLoading(false)
                    showToast(this@AppBaseActivity, errorInfo)
                }
            }
        )
    }

    override fun requestTuichuDenglu() {
        // No logout call is made when isLoginOnly returns false.
        if (!isLoginOnly()) {
            return
        }
        val observable = BaseRequestUtil.getHttpApi().tuichudenglu()
        // Both callbacks are empty, so the caller never waits on the result and nothing reports a
        // failure.
        BaseRequestUtil.requestApiString(observable, this, this,
            object : HttpObserver<String>(this) {
                override fun next(t: BaseResponse<String>) {
                }

                override fun error(errorInfo: String) {
                }
            }
        )
    }

    override fun tokenInvalid(msg: String?) {
        // The logout request is issued first, before LoginUtil clears the stored login info.
        requestTuichuDenglu()
        LoginUtil.clearLoginInfo(this@AppBaseActivity)
        //关闭聊天室服务
        val context = this.application
        // The main socket is closed only when the application is an App instance. The
        // close-from-main flag is set before closeConnect is called.
        if (context is App) {
            setCloseWebSocketFromMainAct(this, true)
            context.webSocketUtil?.closeConnect()
        }
        //关闭房间
        ChatRoomInstance.exitRoom(this)
        //关闭聊天室socket
        setCloseWebSocketChatRoomFromMainAct(this, true)
        // If getInstance returns null, no chat-room socket is closed.
        WebSocketChatRoomUtil.getInstance()?.closeConnect()
        //退出语聊房间
        FloatUtil.requestTuichuRoom(this)
        //停止心跳包
        ExecutorObj.destroy()
        //停止悬浮球
        FloatUtil.setChatRoomInfo(null)
        // Each floating util has its chat info nulled before its view is stopped.
        FloatUtil.stopFloatView()
        FloatMsgUtil.setChatInfo(null)
        FloatMsgUtil.stopFloatView()
        FloatGiftMsgUtil.chatInfo = null
        FloatGiftMsgUtil.stopFloatView()
        FloatDamowangUtil.chatInfo = null
        FloatDamowangUtil.stopFloatView()
        FloatCpUtil.chatInfo = null
        FloatCpUtil.stopFloatView()
        FloatHongbaoUtil.setChatInfo(null)
        FloatHongbaoUtil.stopFloatView()
        // A message containing "异地" opens the other-device login dialog. Any other message,
        // including null or empty, goes straight to the login screen.
        if (!msg.isNullOrEmpty() && msg.contains("异地")) {
            openLoginTipDialog(msg)
        } else {
            LoginLayoutTaskActivity.newInstance(this, 1, 2, true, true)
        }
    }

    /**
     * 校验登录异地
     */
    private fun openLoginTipDialog(loginTipMsg: String) {
        // The marker text is checked again so that a call without it does nothing, and
        // isOpenLoginTip blocks a second dialog.
        if (isOpenLoginTip || !loginTipMsg.contains("异地")) {
            return
        }
        isOpenLoginTip = true
        // This dialog keeps no fragment reference; isOpenLoginTip alone stops duplicates.
        AppTipDialogFragment.newInstance(
            "你的账号在另一台设备登录，如非你本人操作，请修改密码或忽略",
            "登录提示",
            R.color.gray_3,
            true,
            false,
            "修改密码",
            "忽略",
            R.color.main_color,
            R.color.gray_6,
            R.drawable.maincolor_big_bg_selector,
            R.drawable.corner_big_gray_ec_gradient,
            false,
            0,
            16
        ).also { fragment ->
            fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick() {
                    // Confirm passes the original message on to the login screen.
                    LoginLayoutTaskActivity.newInstance(
                        this@AppBaseActivity,
                        1,
                        2,
                        true,
                        true,
                        loginTipMsg
                    )
                }

                override fun onDismissClick() {
                    // Dismiss opens the same login screen without the message.
                    LoginLayoutTaskActivity.newInstance(
                        this@AppBaseActivity,
                        1,
                        2,
                        true,
                        true
                    )
                }
            }
        }.show(supportFragmentManager, AppTipDialogFragment::class.java.name)

    }

    override fun jubaoFenghao(
        msg: String?,
        bannedEndTime: String?,
        bannedCause: String?
    ) {
        // Ban notices from the base class go straight to the ban dialog.
        openJubaoTipDialog(msg, bannedEndTime, bannedCause)
    }

    /**
     * 举报封号
     * @param msg 描述
     * @param bannedEndTime 封号截止时间
     * @param bannedCause 封号原因
     */
    private fun openJubaoTipDialog(
        msg: String?,
        bannedEndTime: String?,
        bannedCause: String?
    ) {
        // 判断当前Activity是否在前台
        val topAct = javaClass.getName()
        if (!AppManager.isForeground(this, topAct)) {
            return
        }
        if (isOpenJubaoTipDialog) {
            return
        }
        // This uses the same triple guard as the other tip dialogs: foreground, flag, and a
        // still-showing dialog.
        if (mFragmentJubaoTip != null && mFragmentJubaoTip!!.dialog != null
            && mFragmentJubaoTip!!.dialog!!.isShowing
        ) {
            return
        }
        isOpenJubaoTipDialog = true
        // The ban end time and cause are passed through unchanged; the other arguments are fixed.
        mFragmentJubaoTip = LocationTipDialogFragment.newInstance(
            3,
            null,
            false,
            bannedEndTime,
            bannedCause
        ).apply {
            mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                override fun onConfirmClick() {
                    // Confirming runs the full tokenInvalid teardown with the ban msg. If that msg
                    // contains "异地", the other-device login dialog follows instead of the direct
                    // login screen.
                    tokenInvalid(msg)
                }

                override fun onDestroy() {
                    // Clearing both the flag and the reference lets the next ban notice build a
                    // fresh dialog.
                    isOpenJubaoTipDialog = false
                    mFragmentJubaoTip = null
                }
            }
        }
        mFragmentJubaoTip?.show(
            supportFragmentManager,
            LocationTipDialogFragment::class.java.name
        )
    }

    override fun renzhengTipDialog(msg: String?) {
        openRenzhengTipDialog(msg)
    }

    /**
     * 实名认证提示弹窗
     */
    private fun openRenzhengTipDialog(msg: String?) {
        // 判断当前Activity是否在前台
        val topAct = javaClass.getName()
        if (!AppManager.isForeground(this, topAct)) {
            return
        }
        if (isOpenRenzhengTipDialog) {
            return
        }
        if (mFragmentRenzhengTip != null && mFragmentRenzhengTip!!.dialog != null && mFragmentRenzhengTip!!.dialog!!.isShowing()) {
            return
        }
        isOpenRenzhengTipDialog = true
        mFragmentRenzhengTip = AppTipDialogFragment.newInstance(
            if (msg.isNullOrEmpty()) "请先完成实名认证" else msg!!, "温馨提示",
            R.color.gray_3, true, true, "去认证", "稍后认证"
        )
        mFragmentRenzhengTip?.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
            override fun onConfirmClick() {
                // Confirm opens the real-name upload screen. Dismiss does nothing beyond closing
                // the dialog.
                UploadInfoActivity.newInstance(this@AppBaseActivity, "实名认证")
            }

            override fun onDestroy() {
                // Both the flag and the reference are reset, so the next prompt creates a new
                // fragment.
                isOpenRenzhengTipDialog = false
                mFragmentRenzhengTip = null
            }

            override fun onDismissClick() {
            }
        }
        mFragmentRenzhengTip?.show(
            supportFragmentManager,
            AppTipDialogFragment::class.java.name
        )
    }

    override fun onResume() {
        super.onResume()
        //处于房间内显示悬浮窗------------------------start
        if (startFloatView()) {
            // The room's floating view starts only when startFloatView() returns true and
            // ChatRoomActivity is not running, so it is not shown while the room screen is
            // running.
            if (!AppManager.isActivityRunning(
                    this,
                    ChatRoomActivity::class.java.name
                )
            ) {
                FloatUtil.startFloatView(this)
            }
        }
        //处于房间内显示悬浮窗------------------------end

        //检测内存
        AppUtilJava.memoryData()
    }


    override fun onPause() {
        super.onPause()
        // isDestroyActOnPause returns true in this class, so destroyActOnPause runs on every pause
        // unless a subclass overrides it.
        if (isDestroyActOnPause()) {
            destroyActOnPause()
        }
    }

    override fun shareResult(vodId: Int?, userId: Int?) {
        // The request URL is logged before the call, and the response or error is logged in the
        // callbacks below.
        MyLogUtils.requestUrl(mTAG, "分享成功回调", "app/api/common/shareSuccessCallback/v1_0_0")
        val observable = BaseRequestUtil.getHttpApi().fenxiangCallback()
        // Nothing else depends on the callback result; success and failure are only logged.
        BaseRequestUtil.requestApiAny(
            observable, this, this,
            object : HttpObserver<Any>(this) {
                override fun next(t: BaseResponse<Any>) {
                    MyLogUtils.requestScc(mTAG, "分享成功回调", t)
                }

                override fun error(errorInfo: String) {
                    MyLogUtils.requestErr(mTAG, "分享成功回调", errorInfo)
                }
            }
        )
    }

    /**
     * 是否需要重启所有act
     */
    override fun restartAllAct(): Boolean {
        // Returning false opts every subclass out of restarting all activities unless it overrides
        // this.
        return false
    }

    /**
     * This is an empty hook; subclasses override it to receive DataEvent on the main thread.
     */
    open fun onEventThread(event: DataEvent) {}

    override fun isDestroyActOnPause(): Boolean {
        // Returning true makes onPause call destroyActOnPause by default.
        return true
    }

}
