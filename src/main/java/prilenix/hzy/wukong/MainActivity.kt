/*
 * Hosts the four-tab home screen and, while it exists, reacts to socket and EventBus messages that
 * arrive from other screens. initView calls App.initJpush, starts an upgrade check, parses any
 * deep link, builds the ViewPager with its XTabLayout, and starts two chained one-second delays
 * that end in the activity popup request. Chat-room socket messages are kept only for the room
 * stored in FloatUtil, and only while ChatRoomActivity is not running. They are then either queued
 * into FloatUtil's comment list or used to tear down the room connection and its floating view.
 * Each onResume posts refresh events and repeats three requests, and onDestroyAct destroys the
 * delay executors and, for one app status, the room, sockets and floating views.
 */
package prilenix.hzy.wukong

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.HuodongDialogInfoBean
import hzy.app.networklibrary.basbean.HuodongListBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.events.DataEvent
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppStatus
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.initAnimator
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.setInputPhone
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.NoSlideViewPager
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.active.ActiveManager
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.chatroom.ChatRoomInstance
import prilenix.hzy.wukong.chatroom.FloatCpUtil
import prilenix.hzy.wukong.chatroom.FloatDamowangUtil
import prilenix.hzy.wukong.chatroom.FloatGiftMsgUtil
import prilenix.hzy.wukong.chatroom.FloatHongbaoUtil
import prilenix.hzy.wukong.common.UpdateAppOperateUtil
import prilenix.hzy.wukong.custom.ChatTabFragmentCustom
import prilenix.hzy.wukong.custom.FloatMsgUtil
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.float_.FloatUtil
import prilenix.hzy.wukong.main.HuodongTipDialogFragment
import prilenix.hzy.wukong.main.MainFragment
import prilenix.hzy.wukong.mine.MineFragment
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.shequ.ShequListFragment
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.websocket.WebSocketChatRoomUtil
import prilenix.hzy.wukong.websocket.event.WebSocketChatRoomEvent
import prilenix.hzy.wukong.websocket.event.WebSocketEvent

/**
 * Fills the AppBaseActivity hooks getLayoutId, getEmptyLayout, initView, onEventThread and
 * onDestroyAct. The two eventInfo overloads are EventBus subscribers that run on the main thread.
 */
class MainActivity : AppBaseActivity() {


    companion object {

        /**
         * Starts MainActivity from any BaseActivity. With isRecreate true it also sets the
         * start_anim/out_anim transition, which has to come right after startActivity to apply to
         * that launch.
         */
        fun newInstance(mContext: BaseActivity, isRecreate: Boolean = false) {
            mContext.startActivity(Intent(mContext, MainActivity::class.java))
            if (isRecreate) {
                mContext.overridePendingTransition(R.anim.start_anim, R.anim.out_anim)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * 触发空布局的View
     */
    override fun getEmptyLayout(): View {
        return findViewById<FrameLayout>(R.id.root_layout_main_act)
    }

    //相关的view
    private var mAdapter: FragmentAdapter? = null
    /**
     * Holds the tab fragments in the same order as the titles and icons built in initViewpager.
     * setCurrentViewpagerItem uses its size as the valid page range, and a tab reselect walks it.
     */
    private val mList = ArrayList<BaseFragment>()


    //退出时 的 时间
    private var exitTime: Long = 0

    /**
     * Records the position of the tab most recently reported by onTabSelected.
     */
    private var lastPosition = 0

    /**
     * When true, the next onTabSelected skips initAnimator. The listener resets it to false after
     * every selection, so it affects one selection only.
     */
    private var isAutoSelect = false

    //延时工具类对象
    private var executorObjInstance: ExecutorObjInstance? = null
    /**
     * Separate delay executors for the two popup steps and for general use. onDestroyAct destroys
     * all three.
     */
    private var executorObjInstanceHuodong: ExecutorObjInstance? = null
    private var executorObjInstanceQsn: ExecutorObjInstance? = null

    /**
     * Starts true and is set to false at the end of every onResume.
     */
    private var isFirstResume = true
    /**
     * The activity popup while it exists, or null. requestHuodongDialog checks it so a second
     * popup is not stacked on a visible one, and its onDestroy listener sets it back to null.
     */
    var mFragmentHuodong: HuodongTipDialogFragment? = null
    /**
     * Set once a popup has been created. After that, requestHuodongDialog returns before sending
     * any request. This class never resets it.
     */
    var isOpenedHuodong = false

    /**
     * 默认初始化相关的数据
     */
    override fun initView() {
        // The executors must exist before openQingshangnianTipDiaolog schedules on
        // executorObjInstanceQsn. Otherwise the safe call there would skip the delay silently.
        executorObjInstanceQsn = ExecutorObjInstance()
        executorObjInstanceHuodong = ExecutorObjInstance()
        executorObjInstance = ExecutorObjInstance()
        (application as? App?)?.initJpush()
        // Does nothing when a floating chat room is active. Otherwise the popup request is sent
        // about 2000 ms later (two 1000 ms delays).
        openQingshangnianTipDiaolog()
        AppUtil.setFullScreenImmersion(immersionBar(), mContext, true, true, R.color.white, false)
        // ADJUST_NOTHING stops the window from resizing or panning when the soft keyboard opens.
        mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        requestUpgrade()
        // Parses only the intent that launched the activity. Links delivered to an existing
        // instance arrive through onNewIntent instead.
        initData()
        initViewpager()
    }

    /**
     * Receives launch intents sent to an already existing instance. The new intent is passed
     * straight to getSchemeData because the activity's stored intent is not replaced here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        getSchemeData(intent)
    }

    private fun initData() {
        getSchemeData(intent)
    }

    /**
     * 处理事件消息
     */
    override fun onEventThread(event: DataEvent) {
        super.onEventThread(event)
        // Only BEI_BAO_TO_SHEN_MI_SHANG_REN is handled here. Every other type goes only to the
        // base-class call above.
        when (event.type) {
            //背包跳转神秘商人 切换到第三个页面
            DataEvent.Type.BEI_BAO_TO_SHEN_MI_SHANG_REN -> {
                // Index 2 is the third entry of mList, ChatTabFragmentCustom, as built in
                // initViewpager.
                findViewById<NoSlideViewPager>(R.id.viewpager_main_act).setCurrentItem(2)
            }
        }

    }

    /**
     * 长连接消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketEvent) {
        try {
            // AppUtil.getWebSocketBean parses the raw message text. A null bean, or a bean without
            // data, is ignored.
            val webSocketBean = AppUtil.getWebSocketBean(event.message)
            if (webSocketBean != null) {
                // The data check comes before the status check, so a 401 status is acted on only
                // when the bean also carries data.
                val data = webSocketBean.data ?: return
                if (webSocketBean.status == 401) {
                    // Falls back to token_invalid_text when the server message is null or empty,
                    // so the toast and tokenInvalid get text either way.
                    val msg = if (webSocketBean.msg == null || webSocketBean.msg!!.isEmpty()) mContext.getString(
                        R.string.token_invalid_text
                    ) else webSocketBean.msg
                    mContext.showToast(msg!!)
                    // There is no return after tokenInvalid, so the same message still reaches the
                    // pushType check below.
                    mContext.tokenInvalid(msg)
                }

                // For pushType 11 the data object is both broadcast and stored as JSON.
                // requestShijiexiaoxiList uses the same event type and preference key, so
                // whichever path runs last decides the stored world message.
                if (data.pushType == 11) {//世界消息 空投
                    data.run {
                        //发送事件 在各个需要的地方显示世界消息
                        EventBus.getDefault().post(DataEvent(DataEvent.Type.SHI_JIE_XIAO_XI_MSG, this))
                        //记录当前收到的世界消息
                        SPUtils.getInstance().put("shi_jie_xiao_xi_content", Gson().toJson(this))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while parsing or handling is logged and swallowed, so one bad message
            // does not escape the subscriber.
            MyLogUtils.err(mTAG, "发生异常1", e.message)
            e.printStackTrace()
        }


    }


    /**
     * 聊天室信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketChatRoomEvent) {
        try {
            MyLogUtils.socket(mTAG, "来消息了 111 -------------------")
            // Room messages are handled here only while ChatRoomActivity is not running.
            if (AppManager.isActivityRunning(this, ChatRoomActivity::class.java.name)) {
                return
            }
            // With no room info in FloatUtil there is no room to update, and the message is
            // dropped.
            var chatRoomInfo = FloatUtil.getChatRoomInfo() ?: return
            val webSocketBean = AppUtil.getWebSocketBean(event.message)
            webSocketBean?.data?.apply {
                // The stored id is compared as a string. For example, a stored id of 1024 matches
                // only a chatRoomId of exactly "1024". Messages for any other room are dropped.
                if (chatRoomId != chatRoomInfo.chatRoomDetails.chatRoomId.toString()) {
                    return
                }
                MyLogUtils.socket(mTAG, "pushType = ${pushType}   content = ${content}   title = ${title}")
                // Kinds 1, 3, 15 and 22 are always queued into FloatUtil's comment list. Kinds 12
                // and 29 are queued only when another user is the target. Kinds 4 to 7 act only
                // for the local user and are never queued. Any other pushType is ignored.
                when (pushType) {
                    1 -> {//聊天消息
                        FloatUtil.getCommentList().add(this)
                    }
                    12 -> {//管理员踢出房间
                        // When the local user is the one removed, the same teardown as pushType 21
                        // runs instead of queuing the message.
                        if (details.toUserId == mContext.getUserId()) {
                            mContext.showToastCenterText("你被踢出房间了")
                            // Teardown order: leave the room through ChatRoomInstance, set the
                            // room-socket close flag, close the room socket, call
                            // FloatUtil.requestTuichuRoom, then clear the stored room info and
                            // stop the floating view.
                            ChatRoomInstance.exitRoom(mContext)
                            setCloseWebSocketChatRoomFromMainAct(mContext, true)
                            WebSocketChatRoomUtil.getInstance()?.closeConnect()
                            FloatUtil.requestTuichuRoom(mContext)
                            FloatUtil.setChatRoomInfo(null)
                            FloatUtil.stopFloatView()
                        } else {
                            FloatUtil.getCommentList().add(this)
                        }
                    }
                    15 -> {//有用户进入房间
                        FloatUtil.getCommentList().add(this)
                    }
                    21 -> {//房主关闭房间
                        // Unlike 12 and 29, there is no user check here: the teardown runs on
                        // every client that is showing this room.
                        mContext.showToastCenterText("房间已关闭")
                        ChatRoomInstance.exitRoom(mContext)
                        setCloseWebSocketChatRoomFromMainAct(mContext, true)
                        WebSocketChatRoomUtil.getInstance()?.closeConnect()
                        FloatUtil.requestTuichuRoom(mContext)
                        FloatUtil.setChatRoomInfo(null)
                        FloatUtil.stopFloatView()
                    }
                    29 -> {//拳打脚踢规则
                        // Only the user who was hit leaves the room and sees the dialog. For
                        // everyone else the message is queued like a chat line.
                        if (details.toUserId == mContext.getUserId()) {
                            ChatRoomInstance.exitRoom(mContext)
                            setCloseWebSocketChatRoomFromMainAct(mContext, true)
                            WebSocketChatRoomUtil.getInstance()?.closeConnect()
                            FloatUtil.requestTuichuRoom(mContext)
                            FloatUtil.setChatRoomInfo(null)
                            FloatUtil.stopFloatView()
                            val nickname = details.sendUserInfo.nickname ?: ""
                            val content =
                                "你被${nickname}的拳打脚踢击中，持续${AppUtil.formatPrice(details.kickOutMinutes)}分钟，请${details.nextJoinRoomTime}后再进入。"
                            // Builds the styled dialog text from the nickname, the full message
                            // and R.color.main_color.
                            val span = AppUtil.putStrSearch(
                                mContext,
                                nickname,
                                content,
                                R.color.main_color
                            )
                            val fragment = AppTipDialogFragment.newInstance(
                                span,
                                "温馨提示",
                                R.color.gray_3,
                                true, true,
                                "报仇",
                                "忍了",
                                R.color.gray_9,
                                R.color.green_a8c593,
                                0,
                                0,
                                false,
                            )
                            // Only onConfirmClick is overridden. It opens the sender's
                            // UserInfoActivity, passing 1 as the third argument. Every other
                            // dismiss path keeps the listener's default behaviour.
                            fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                                override fun onConfirmClick() {
                                    UserInfoActivity.newInstance(mContext, details.sendUserId, 1)
                                }
                            }
                            // Shows the dialog on the topmost activity when that is a
                            // FragmentActivity, so it appears over whatever screen is in front.
                            // Otherwise MainActivity's own fragment manager is used.
                            val activity = AppManager.findTopActivity()
                            if (activity is FragmentActivity) {
                                fragment.show(activity.supportFragmentManager, AppTipDialogFragment::class.java.name)
                            } else {
                                fragment.show(
                                    mContext.supportFragmentManager,
                                    AppTipDialogFragment::class.java.name
                                )
                            }

                        } else {
                            FloatUtil.getCommentList().add(this)
                        }
                    }
                    // Kind 4 checks the sender and kind 5 the target. Each passes its own code to
                    // ChatRoomInstance.switchRole.
                    4 -> {//切换角色
                        if (details.sendUserId == mContext.getUserId()) {
                            ChatRoomInstance.switchRole(mContext, 20)
                        }
                    }
                    5 -> {//切换角色
                        if (details.toUserId == mContext.getUserId()) {
                            ChatRoomInstance.switchRole(mContext, 21)
                        }
                    }
                    // Kinds 6 and 7 mute or unmute local audio, but only when the local user is
                    // the target.
                    6 -> {//管理员禁麦
                        if (details.toUserId == mContext.getUserId()) {
                            ChatRoomInstance.muteLocalAudio(mContext, true)
                        }
                    }
                    7 -> {//管理员解禁
                        if (details.toUserId == mContext.getUserId()) {
                            ChatRoomInstance.muteLocalAudio(mContext, false)
                        }
                    }
                    3 -> {//评论消息
                        FloatUtil.getCommentList().add(this)
                    }
                    22 -> {//系统公告
                        FloatUtil.getCommentList().add(this)
                    }
                }

            }
        } catch (e: Exception) {
            // Logged and swallowed like the other subscriber, so a failure in the teardown or the
            // dialog stops only this message.
            MyLogUtils.err(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    /**
     * 获取跳转传递进来的信息
     */
    private fun getSchemeData(intent: Intent?) {
        // A null intent ends parsing, and so does an intent without a data URI.
        val intent = intent ?: return
        //获取 intent 里面的 data 存放在 Uri 对象里面。data 解析出来是一个 url=scheme://host:port/path_segment_1/path_segment_2?query#fragment
        val uri = intent.data
        uri?.run {
            //完整的url信息
            val url = uri.toString()
            LogUtil.show("完整的url信息$url", "scheme")

            //scheme部分
            val scheme = uri.scheme
            LogUtil.show("scheme部分$scheme", "scheme")

            //host部分
            val host = uri.host
            LogUtil.show("host部分$host", "scheme")

            //端口号部分
            val port = uri.port
            LogUtil.show("port部分$port", "scheme")

            //Authority部分
            val authority = uri.authority
            LogUtil.show("authority部分$authority", "scheme")

            //访问路径部分
            val path = uri.path
            LogUtil.show("访问路径$path", "scheme")

            //访问路径部分
            val pathSegments = uri.pathSegments
            var pathStr = ""
            // The segments are joined with +++ only for the log line. For a/b/c, pathStr becomes
            // a+++b+++c.
            pathSegments?.forEach {
                //合并路径
                pathStr = if (pathStr.isEmpty()) it
                else pathStr + "+++" + it
            }
            LogUtil.show("访问路径pathSegments    $pathStr", "scheme")

            //URL查询部分
            val query = uri.query
            LogUtil.show("Query部分    $query", "scheme")


            //获取指定参数名的值
            val id = uri.getQueryParameter("id")
            val type = uri.getQueryParameter("type")
            // Both the id and type query parameters are required. If either is missing or empty,
            // processing stops after the logging above.
            if (id.isNullOrEmpty()) {
                return
            }
            if (type.isNullOrEmpty()) {
                return
            }
            LogUtil.show("获取指定参数值id    $id", "scheme")
            LogUtil.show("获取指定参数值type    $type", "scheme")


            // Types "0" and "1" each parse id as an Int. A non-numeric id such as abc throws
            // NumberFormatException, which is caught and printed. Any other type is ignored.
            when (type) {
                "0" -> {
                    try {
                        val topicId = id.toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "1" -> {
                    try {
                        val roomId = id.toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }


    /**
     * 在页面销毁的时候回调
     */
    override fun onDestroyAct() {
        // The full teardown of room, sockets and every floating view runs only when
        // AppStatus.getAppStatus() returns 1. The executors below are destroyed in every case.
        if (AppStatus.getAppStatus() == 1) {
            ChatRoomInstance.exitRoom(mContext)
            setCloseWebSocketChatRoomFromMainAct(this, true)
            WebSocketChatRoomUtil.getInstance()?.closeConnect()
            FloatUtil.requestTuichuRoom(mContext)
            // Closes the App's main socket, which is separate from the room socket closed two
            // lines above.
            stopWebSocketService()
            FloatUtil.setChatRoomInfo(null)
            FloatUtil.stopFloatView()
            // Each float utility has its chat info cleared before its view is stopped, for the
            // message, gift, Damowang, Cp and Hongbao utilities alike.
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

        }
        executorObjInstanceHuodong?.destroy()
        executorObjInstanceQsn?.destroy()
        executorObjInstance?.destroy()
        // The ExecutorObj destroy call comes after the three per-activity instances have been
        // destroyed.
        ExecutorObj.destroy()
    }


    /**
     * Runs on every return to this screen, not only the first. The refresh events, the StringUtil
     * resets and the three requests in requestUserInfo repeat each time.
     */
    override fun onResume() {
        super.onResume()
        //检查消息
        EventBus.getDefault().post(DataEvent(DataEvent.Type.APP_MSG_UPDATA_NOTICE))

        //刷新首页
        EventBus.getDefault().post(DataEvent(DataEvent.Type.REFRESH_MAIN_FRAGMENT_NOTICE))

        // Resets the StringUtil vod ids to 0 and the topic name to an empty string each time this
        // screen resumes.
        StringUtil.setVodActionId(0)
        StringUtil.setVodMusicId(0)
        StringUtil.setVodTopicId(0)
        StringUtil.setVodTopicName("")

        //清空保存的 输入手机号
        setInputPhone(mContext, "")

        // Sends the shijie price, biaobai price and latest world message requests.
        requestUserInfo()

        isFirstResume = false

        //清空角标
        AppUtilJava.setBadgeNum(mContext, 0)
    }


    /**
     * 开启长链接
     */
    fun startWebSocketService() {
        //设置是否关闭长连接
        setCloseWebSocketFromMainAct(this, false)
        (application as? App?)?.startWebSocketService()
    }


    /**
     * 停止长链接
     */
    private fun stopWebSocketService() {
        (application as? App?)?.run {
            // Sets the close flag before calling closeConnect on App's webSocketUtil. If the
            // application is not an App, nothing happens.
            setCloseWebSocketFromMainAct(this@MainActivity, true)
            webSocketUtil?.closeConnect()
        }
    }

    /**
     * 打开青少年弹窗
     */
    private fun openQingshangnianTipDiaolog() {
        // With a floating room active, no popup chain starts, so the activity popup is not
        // requested during this activity's life.
        if (FloatUtil.getChatRoomInfo() != null) {
            return
        }
        // First 1000 ms delay, on executorObjInstanceQsn. Its callback starts the second delay in
        // openHuodongTipDiaolog.
        executorObjInstanceQsn?.delayInvoke(mContext, 1000, object : ExecutorObj.DelayCallBack {
            override fun callBack() {
                openHuodongTipDiaolog()
            }
        })

    }

    /**
     * 打开活动弹窗
     */
    private fun openHuodongTipDiaolog() {
        // Second 1000 ms delay, on its own executor so onDestroyAct destroys this step separately
        // from the first.
        executorObjInstanceHuodong?.delayInvoke(mContext, 1000, object : ExecutorObj.DelayCallBack {
            override fun callBack() {
                requestHuodongDialog()
            }
        })
    }

    /**
     * 活动是否有配置
     */
    private fun requestHuodongDialog() {
        // isOpenedHuodong is set only after a response with data arrives. A call made before that
        // response can still send another request.
        if (isOpenedHuodong) {
            return
        }
        LogUtil.show("------>> net：url      请求活动信息 url = app/api/common/getNewPopActivityInfo", MainActivity::class.java.simpleName)
        LogUtil.show("------>> net：params   请求活动信息 params = ", javaClass.simpleName)
        // The decoded body goes to next, and a failure message goes to error.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.huodongIsOpenDialog(), mContext, this, object : HttpObserver<HuodongDialogInfoBean>(mContext) {

            override fun next(t: BaseResponse<HuodongDialogInfoBean>) {
                LogUtil.show("------>> net：data     请求活动信息 data = ${Gson().toJson(t)}", this@MainActivity.javaClass.simpleName)
                // A null data field means no popup is configured, and nothing is shown.
                t.data?.run {

                    //弹窗正在显示时不再打开
                    if (mFragmentHuodong?.dialog?.isShowing == true) {
                        // Returning here, before the flag is set, leaves isOpenedHuodong false
                        // when a popup is already visible.
                        return
                    }
                    //设置已经打开过
                    isOpenedHuodong = true

                    //初始化弹窗数据
                    mFragmentHuodong = HuodongTipDialogFragment.newInstance(activeIconDialog ?: "")
                    // onDestroy clears the reference, so the visibility check and later calls do
                    // not hold a destroyed fragment.
                    mFragmentHuodong?.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onDestroy() {
                            mFragmentHuodong = null
                        }

                        override fun onConfirmClick() {
                            try {
                                // Copies four fields into a HuodongListBean, the type
                                // ActiveManager.go takes. Inside apply, this is the new bean, so
                                // this@run is needed to read the HuodongDialogInfoBean.
                                val mActiveBean = HuodongListBean().apply {
                                    activeId = this@run.activeId
                                    activeTitle = this@run.activeTitle
                                    templateId = this@run.templateId
                                    url = this@run.url
                                }
                                MyLogUtils.itemAny(mTAG, "活动", mActiveBean)
                                ActiveManager.go(mContext, mActiveBean)
                            } catch (e: Exception) {
                                // A failure while navigating is logged and shown as a short toast,
                                // and the popup listener continues normally.
                                MyLogUtils.err(mTAG, "发生异常", e.message)
                                e.printStackTrace()
                                Toast.makeText(mContext, "发生异常", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    // Shown on MainActivity's own fragment manager under the tag dialog.
                    mFragmentHuodong?.show(mContext.supportFragmentManager, "dialog")
                }
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      请求活动信息 err = $errorInfo", MainActivity::class.java.simpleName)
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // On a fresh start without saved state, AppManager.finishAllActivity runs before
        // super.onCreate. A restore from saved state keeps the existing activities.
        if (null == savedInstanceState) {
            AppManager.finishAllActivity()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
    }


    // 点击两次则退出应用
    override fun onBackPressed() {
        // A press more than 2000 ms after the last recorded press shows the toast and records a
        // new time. A second press within 2000 ms falls through to the default back handling. For
        // example, presses at t=0 and t=1500 exit, while presses at t=0 and t=2500 show the toast
        // twice. Because exitTime starts at 0, the first press always shows the toast.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast(getString(R.string.zaici_dianji_tuichu_str) + getString(R.string.app_name))
            this@MainActivity.exitTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }


    /**
     * 解析版本更新信息
     */
    private fun getUpgradeExt(json: String?): UpgradeInfoBean? {
        // Returns null for null, empty, or text that does not start with {, such as a JSON array
        // or plain text. Malformed JSON is caught and also returns null.
        if (json == null || json.isEmpty()) {
            return null
        }
        if (!json.startsWith("{")) {
            return null
        }
        try {
            // The anonymous TypeToken subclass gives Gson the UpgradeInfoBean type at runtime.
            return Gson().fromJson<UpgradeInfoBean>(json, object : TypeToken<UpgradeInfoBean>() {
            }.type)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }


    /**
     * 请求更新
     */
    private fun requestUpgrade() {
        LogUtil.show("------>> net：url      版本更新 url = app/api/common/getAPPNewVersions", javaClass.simpleName)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getUpgradeInfo(), mContext, this, object : HttpObserver<UpgradeInfoBean>(mContext) {

            override fun next(t: BaseResponse<UpgradeInfoBean>) {
                LogUtil.show("------>> net：data     版本更新 data = ${Gson().toJson(t.data)}", this@MainActivity.javaClass.simpleName)
                t.data?.run {
                    // A null data field skips the check. Otherwise the activity and the upgrade
                    // info go to UpdateAppOperateUtil.checkAndroidO.
                    UpdateAppOperateUtil.checkAndroidO(this@MainActivity, this)
                }
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      版本更新 err msg = $errorInfo", javaClass.simpleName)
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result for request code 10012 runs requestUpgrade again. Other codes
        // and cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10012 -> {//重新请求更新
                    requestUpgrade()
                }
            }
        }
    }


    /**
     * Unread count for the badge on tab index 2. setUnreadNum stores it and updates the badge at
     * the same time.
     */
    private var unReadNum = 0

    fun getUnreadNum(): Int {
        return unReadNum
    }

    fun setUnreadNum(unReadNum: Int) {
        this.unReadNum = unReadNum
        // The badge lives in the custom tab view built by initViewpager. Before the tabs exist,
        // the safe calls skip the view and only the field is stored.
        findViewById<XTabLayout>(R.id.tab_layout_main_act).getTabAt(2)?.run {
            // Counts above 99 show 99+, and 1 to 99 show the number. Zero or negative counts hide
            // the badge with INVISIBLE, so the tab layout keeps its space.
            if (unReadNum > 0) {
                customView?.findViewById<TextViewApp>(R.id.unread_num_text_tab)?.visibility = View.VISIBLE
                if (unReadNum > 99) {
                    customView?.findViewById<TextViewApp>(R.id.unread_num_text_tab)?.text = "99+"
                } else {
                    customView?.findViewById<TextViewApp>(R.id.unread_num_text_tab)?.text =
                        unReadNum.toString()
                }
            } else {
                customView?.findViewById<TextViewApp>(R.id.unread_num_text_tab)?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 设置当前选中的View Viewpager
     */
    fun setCurrentViewpagerItem(position: Int) {
        // Positions outside 0 until mList.size are ignored. With four tabs only 0 to 3 switch
        // pages, and an empty list rejects every position.
        if (position < 0 || position > mList.size - 1) {
            return
        }
        // Scrolls smoothly here, while the tab listener switches pages without animation.
        findViewById<NoSlideViewPager>(R.id.viewpager_main_act)?.setCurrentItem(position, true)
    }

    /**
     * 初始化Viewpager与TabLayout相关
     */
    private fun initViewpager() {
        // Clearing the list first stops the fragment list from doubling if this method runs again.
        mList.clear()
        //设置Viewpager相关
        val listTextTitles = ArrayList<String>()
        listTextTitles.add("首页")
        listTextTitles.add("社区")
        listTextTitles.add("消息")
        listTextTitles.add("我的")

        //正常的图标
        val listImageIcons = ArrayList<Int>()
        listImageIcons.add(R.drawable.main_icon_home)
        listImageIcons.add(R.drawable.main_icon_shequ)
        listImageIcons.add(R.drawable.main_icon_msg)
        listImageIcons.add(R.drawable.main_icon_me)

        //Fragment集合对象
        mList.add(MainFragment.newInstance())
        mList.add(ShequListFragment.newInstance())
        mList.add(ChatTabFragmentCustom.newInstance())
        mList.add(MineFragment.newInstance())

        // Setting offscreenPageLimit to the page count keeps every page's fragment alive once it
        // has loaded.
        findViewById<NoSlideViewPager>(R.id.viewpager_main_act).offscreenPageLimit = mList.size//设置预加载页面数量
        mAdapter = FragmentAdapter(supportFragmentManager, mList, listTextTitles)
        findViewById<NoSlideViewPager>(R.id.viewpager_main_act)?.adapter = mAdapter

        //设置TabLayout相关
        findViewById<XTabLayout>(R.id.tab_layout_main_act)?.isMainTab = true
        findViewById<XTabLayout>(R.id.tab_layout_main_act)?.tabMode = XTabLayout.MODE_FIXED
        // setupWithViewPager creates one tab per adapter page. The loop below gives each of those
        // tabs a custom view.
        findViewById<XTabLayout>(R.id.tab_layout_main_act)?.setupWithViewPager(findViewById<NoSlideViewPager>(R.id.viewpager_main_act))

        //添加自定义的View
        for (index in 0 until mList.size) {
            // A missing tab returns from initViewpager itself. That leaves later tabs without
            // custom views and skips the placeholder image and the tab listener below.
            val tabAt = findViewById<XTabLayout>(R.id.tab_layout_main_act)?.getTabAt(index) ?: return
            val customView = LayoutInflater.from(mContext).inflate(R.layout.common_item_tab_img_text, null) as View
            tabAt.customView = customView
            customView.findViewById<ImageView>(R.id.tab_img)?.visibility = View.VISIBLE
            customView.findViewById<CircleImageView>(R.id.tab_img_mine)?.visibility = View.GONE
            customView.findViewById<TextViewApp>(R.id.tab_text)?.visibility = View.VISIBLE
            customView.findViewById<ImageView>(R.id.tab_img).setImageResource(listImageIcons[index])
            customView.findViewById<TextViewApp>(R.id.tab_text).text = listTextTitles[index]
            customView.findViewById<TextViewApp>(R.id.tab_text).setBoldBySelected(true)
            // Only tab 0 starts selected, which matches the ViewPager's initial page.
            customView.isSelected = index == 0
        }

        findViewById<ImageView>(R.id.publish_img_tip_main_act)?.setImageResource(R.drawable.default_placeholder)

        /** TabLayout 选中监听 */
        findViewById<XTabLayout>(R.id.tab_layout_main_act)?.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            // Reselecting animates the tab and calls clickBottomRefresh on each fragment in mList
            // that reports isUserVisible.
            override fun onTabReselected(tab: XTabLayout.Tab) {//再次点击
                initAnimator(tab.getmView())
                for (mFragment in mList) {
                    if (mFragment?.isUserVisible()!!) {
                        mFragment?.clickBottomRefresh()//再次点击底部 刷新当前显示的fragment
                    }
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

            // Records the position, animates unless isAutoSelect is set, resets that flag,
            // switches the page without smooth scrolling, and applies the white immersion bar
            // settings.
            override fun onTabSelected(tab: XTabLayout.Tab) {
                lastPosition = tab.position
                if (!isAutoSelect) {
                    initAnimator(tab.getmView())
                }
                isAutoSelect = false
                findViewById<NoSlideViewPager>(R.id.viewpager_main_act)?.setCurrentItem(tab.position, false)
                if (tab.position != 0) {
                    AppUtil.setFullScreenImmersion(mContext.immersionBar(), mContext, true, true, R.color.white, false)
                } else {
                    AppUtil.setFullScreenImmersion(mContext.immersionBar(), mContext, true, true, R.color.white, false)
                }
            }
        })
    }


    /**
     * 世界消息单价
     */
    private fun requestShijiexiaoxiprice() {
        // Stores the returned Int as the shijie message price in Constant. A null data field or an
        // error keeps the previous value.
        BaseRequestUtil.requestApiInt(BaseRequestUtil.httpApi.shijieMsgPirce(), mContext, this,object : HttpObserver<Int>(mContext) {
            /**
             * 返回正常
             */
            override fun next(t: BaseResponse<Int>) {
                t.data?.let {
                    Constant.setSHIJIE_XIAOXI_PRICE(it)
                }
            }

            /**
             * 返回错误
             */
            override fun error(errorInfo: String) {}
        })
    }


    /**
     * 表白消息单价
     */
    private fun requestBiaobaixiaoxiprice() {
        // Only vindicateMasonryPrice from the KindInfoBean is kept, as the BIAOBAO price in
        // Constant. A null data field or an error keeps the previous value.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.biaobaiMsgPirce(), mContext, this,object : HttpObserver<KindInfoBean>(mContext) {
            /**
             * 返回正常
             */
            override fun next(t: BaseResponse<KindInfoBean>) {
                t.data?.let {
                    Constant.setBIAOBAO_XIAOXI_PRICE(it.vindicateMasonryPrice)
                }
            }

            /**
             * 返回错误
             */
            override fun error(errorInfo: String) {}
        })
    }


    /**
     * Starts three independent requests. Nothing here orders their responses.
     */
    private fun requestUserInfo() {
        requestShijiexiaoxiprice()
        requestBiaobaixiaoxiprice()
        requestShijiexiaoxiList()
    }

    //请求最新一条世界消息
    private fun requestShijiexiaoxiList(){
        MyLogUtils.requestUrl(mTAG,"世界消息","app/api/worldChat/getWorldChatRecordList/v1_0_0")
        // Calls chatListShijie with the arguments 1 and 1, and uses only the first element of the
        // returned list.
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.chatListShijie(1,1), mContext, this,object : HttpObserver<ArrayList<ChatInfoBean>>(mContext) {

            override fun next(t: BaseResponse<ArrayList<ChatInfoBean>>) {
                MyLogUtils.requestScc(mTAG,"世界消息",t)
                t.data?.run {
                    // An empty list posts nothing and leaves the stored preference as it was.
                    if (isNotEmpty()) {
                        get(0).run {
                            // Copies the sender's display fields, the content and the sender id
                            // from the ChatInfoBean into a new JPushBean. The result is posted and
                            // stored under the same event type and key as the pushType 11 socket
                            // path.
                            val originalBean = this
                            val json = JPushBean()
                            json.details.sendUserInfo.headIcon = originalBean.sendUserHeadIcon
                            json.details.sendUserInfo.avatarFrameInfo = originalBean.avatarFrameInfo
                            json.details.sendUserInfo.titleNobilityIcoInfo = originalBean.titleNobilityIcoInfo
                            json.details.sendUserInfo.titleNameInfo = originalBean.titleNameInfo
                            json.details.sendUserInfo.vipInfo = originalBean.vipInfo
                            json.details.sendUserInfo.nickname = originalBean.sendUserNickname
                            json.details.sendUserInfo.userId = originalBean.sendUserId
                            json.content = originalBean.content
                            json.details.sendUserId = originalBean.sendUserId
                            //发送事件 在各个需要的地方显示世界消息
                            EventBus.getDefault().post(DataEvent(DataEvent.Type.SHI_JIE_XIAO_XI_MSG, json))
                            //记录当前收到的世界消息
                            SPUtils.getInstance().put("shi_jie_xiao_xi_content", Gson().toJson(json))
                        }
                    }
                }

            }

            // Only logged. The world message posted earlier, or the one already stored, stays in
            // place.
            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG,"世界消息",errorInfo)
            }
        })
    }
}
