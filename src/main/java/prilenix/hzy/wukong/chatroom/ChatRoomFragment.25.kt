package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.View
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.showToastCenterText
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.float_.FloatUtil
import prilenix.hzy.wukong.hongbao.giftrain.RedPacketViewHelper
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.websocket.WebSocketChatRoomUtil
import prilenix.hzy.wukong.websocket.event.WebSocketChatRoomEvent

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    companion object {
        /**
         * objectId and entryType are passed through the arguments Bundle so they are kept when the
         * fragment is recreated.
         */
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
            val fragment = ChatRoomFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 进入方式
     */
    var entryType = 0

    var mChatRoomId = 0

    /**
     * Stored as Int flags, and any nonzero value grants the owner or admin branch for mic
     * requests.
     */
    var isOwner = 0//是否是房主
    var isAdmin = 0//是否是管理

    private var yaoqingShangmaiDialog: AppTipDialogFragment? = null
    private var shenqingShangmaiDialog: AppTipDialogFragment? = null

    /**
     * Seat entries whose per-seat game effect state is changed in place by push type 32.
     */
    private val mListRoom = ArrayList<PersonInfoBean>()

    var mRedPacketViewHelper: RedPacketViewHelper? = null
    /**
     * Set back to false when a type 37 push ends the rain.
     */
    var mHongBaoYuIsRuning = false//是否正在执行
    var hongbaoNum = 0
    var hongbaoPrice = 0.0


    /**
     * Runs on the main thread because almost every branch touches views, dialogs or the fragment
     * manager. Subscribing on a background thread would need every such call moved back to the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketChatRoomEvent) {
        // Any exception thrown while handling one push is logged and swallowed, so the event is
        // dropped and the fragment keeps running. Many branches read pushData.details without a
        // null check and rely on this catch.
        try {
            // Stops quietly when the message cannot be parsed or carries no data.
            val pushData = AppUtil.getWebSocketBean(event.message)?.data ?: return
            // chatRoomId arrives as a string and mChatRoomId is an Int, so the Int is stringified
            // before comparing. Pushes for any other room are ignored before anything is logged or
            // changed.
            if (pushData.chatRoomId != mChatRoomId.toString()) return
            MyLogUtils.socketAny(mTAG, pushData)

            MyLogUtils.socket(mTAG, "pushType = ${pushData.pushType}   content = ${pushData.content}   title = ${pushData.title}")
            when (pushData.pushType) {
                1 -> {
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    loadJinchangAnim(pushData)
                    startMountAnim(pushData)
                    // The online count is updated only when details is present. Otherwise the
                    // previous number stays.
                    getPerson_num_text()?.let { textView ->
                        pushData.details?.let { textView.setText(it.onlineUserCount.toString()) }
                    }
                    return
                }
                2 -> {
                    getPerson_num_text()?.let { textView ->
                        pushData.details?.let { textView.setText(it.onlineUserCount.toString()) }
                    }
                    return
                }
                3 -> {
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    return
                }
                4 -> {
                    // This logging has its own try so that a failure here cannot skip the refresh
                    // and role switch below.
                    try {
                        MyLogUtils.eventBusAny(mTAG, "有人上麦了", pushData)
                        MyLogUtils.eventBus(mTAG, "有人上麦了 ${pushData.details.sendUserId == getUserId(mContext)}")
                    } catch (e: Exception) {
                        LogUtils.exception(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                    }
                    LogUtils.requestUrl(mTAG, "房间详情", "有人上麦")
                    requestData(pushData.pushType)
                    // If the current user is the one who went on the mic, the local role is
                    // switched with 20. Otherwise, when the shengyin pingbi toggle is selected,
                    // the newcomer's mic is handled at once so the toggle also covers people who
                    // join later.
                    if (pushData.details.sendUserId == getUserId(mContext)) {
                        ChatRoomInstance.switchRole(mContext, 20)
                    } else {
                        if (getShengyin_pingpi_tip_text().isSelected) {
                            guanBiZhuBoMaiKeFeng(pushData.details.sendUserId.toString(), getShengyin_pingpi_tip_text().isSelected)
                        }
                    }
                    return
                }
                5 -> {
                    LogUtils.requestUrl(mTAG, "房间详情", "有人下麦")
                    requestData(pushData.pushType)
                    // Types 5, 6 and 7 act locally only when toUserId, the affected user, is the
                    // current user. Everyone else just reloads the room details.
                    if (pushData.details.toUserId == getUserId(mContext)) {
                        ChatRoomInstance.switchRole(mContext, 21)
                    }
                    return
                }
                6 -> {
                    LogUtils.requestUrl(mTAG, "房间详情", "有人闭麦")
                    requestData(pushData.pushType)
                    if (pushData.details.toUserId == getUserId(mContext)) {
                        ChatRoomInstance.muteLocalAudio(mContext, true)
                    }
                    return
                }
                7 -> {
                    LogUtils.requestUrl(mTAG, "房间详情", "有人开麦")
                    requestData(pushData.pushType)
                    if (pushData.details.toUserId == getUserId(mContext)) {
                        ChatRoomInstance.muteLocalAudio(mContext, false)
                    }
                    return
                }
                8 -> {
                    //禁言
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    LogUtils.requestUrl(mTAG, "房间详情", "禁言")
                    requestData(pushData.pushType)
                    return
                }
                9 -> {
                    //解除禁言
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    LogUtils.requestUrl(mTAG, "房间详情", "解除禁言")
                    requestData(pushData.pushType)
                    return
                }
                10 -> {
                    //设置管理员
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    LogUtils.requestUrl(mTAG, "房间详情", "设置管理员")
                    requestData(pushData.pushType)
                    return
                }
                11 -> {
                    //取消管理员
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    LogUtils.requestUrl(mTAG, "房间详情", "取消管理员")
                    requestData(pushData.pushType)
                    return
                }
                12 -> {
                    // A kicked current user leaves without the push being added to the comment
                    // list or the room being reloaded. Other members log it and refresh.
                    if (pushData.details.toUserId == getUserId(mContext)) {
                        showToastCenterText(mContext, "你被踢出房间了")

                        finishAct()
                    } else {
                        updateRecyclerView()
                        FloatUtil.getCommentList().add(pushData)
                        notifyCommentData()
                        LogUtils.requestUrl(mTAG, "房间详情", "踢出房间")
                        requestData(pushData.pushType)
                    }
                    return
                }
                14 -> {
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    requestHongbaoList()
                    return
                }
                15 -> {
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    LogUtils.requestUrl(mTAG, "房间详情", "公告消息")
                    requestData(pushData.pushType)
                    return
                }
                16 -> {
                    //送礼
                    FloatGiftMsgUtil.setChatInfo(pushData.details)
                    // The floating gift view attaches to the topmost activity when there is one,
                    // so it is visible even when this screen is covered. It falls back to mContext
                    // otherwise.
                    val findTopActivity = AppManager.findTopActivity()
                    FloatGiftMsgUtil.startFloatView(findTopActivity ?: mContext)
                    loadGiftAnim(pushData.details.giftInfo)

                    // Only the gift receiver posts PaySuccessEvent and refreshes the unread count.
                    if (pushData.details.toUserId == getUserId(mContext)) {
                        EventBusUtil.post(PaySuccessEvent())
                        LogUtils.requestUrl(mTAG, "未读消息", "礼物消息")
                        requestUnreadNumChat()
                    }
                    return
                }
                17 -> {
                    //邀请上麦
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()


                    // The push is still added to the comments even when the fragment is detached
                    // or an invite dialog is already open. In both cases no second dialog is
                    // created.
                    if (!isAttach()) return
                    if (yaoqingShangmaiDialog != null && yaoqingShangmaiDialog?.dialog != null && yaoqingShangmaiDialog?.dialog!!.isShowing) {
                        return
                    }
                    //创建对话框
                    yaoqingShangmaiDialog = AppTipDialogFragment.newInstance(pushData.content ?: "", "邀请上麦", R.color.gray_3, true, false, "同意", "拒绝")
                    yaoqingShangmaiDialog?.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick() {

                            requestShangmaiTongyiJujue(1)
                        }

                        override fun onDismissClick() {

                            requestShangmaiTongyiJujue(0)
                        }

                        // Clearing the reference lets the next invite build a fresh dialog. The
                        // isShowing check above only guards while this one is alive.
                        override fun onDestroy() {
                            yaoqingShangmaiDialog = null
                        }
                    }
                    yaoqingShangmaiDialog?.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                    return
                }
                18 -> {
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    return
                }
                19 -> {
                    //申请上麦
                    if (pushData.details.sendUserId != getUserId(mContext) && (isOwner != 0 || isAdmin != 0)) {
                        updateRecyclerView()
                        FloatUtil.getCommentList().add(pushData)
                        notifyCommentData()

                        if (!isAttach()) return;
                        if (shenqingShangmaiDialog != null && shenqingShangmaiDialog?.dialog != null && shenqingShangmaiDialog?.dialog!!.isShowing) {
                            return
                        }
                        shenqingShangmaiDialog = AppTipDialogFragment.newInstance(pushData.content ?: "", "申请上麦", R.color.gray_3, true, false, "同意", "拒绝")
                        shenqingShangmaiDialog?.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                            override fun onConfirmClick() {

                                // The applicant's id is captured from this push, so the answer
                                // applies to the user who sent this request even if later requests
                                // arrive.
                                requestShangmaiShenhe(1, pushData.details.sendUserId)
                            }

                            override fun onDismissClick() {

                                requestShangmaiShenhe(0, pushData.details.sendUserId)
                            }

                            override fun onDestroy() {
                                shenqingShangmaiDialog = null
                            }
                        }
                        shenqingShangmaiDialog?.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                    }
                    return
                }
                20 -> {
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    // The list is refreshed both before and after the push is appended to the
                    // comments.
                    updateRecyclerView()
                    return
                }
                21 -> {
                    startTimeFinishUtil()
                    return
                }
                22 -> {
                    //变更上麦模式
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    updateRecyclerView()
                    LogUtils.requestUrl(mTAG, "房间详情", "上麦模式变更")
                    requestData(pushData.pushType)
                    return
                }
                23 -> {
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()
                    return
                }
                24 -> {
                    //修改房间信息
                    LogUtils.requestUrl(mTAG, "房间详情", "修改房间信息")
                    requestData(pushData.pushType)
                    return
                }
                25 -> {
                    requestShenmaoBeishuData(pushData)
                    updateRecyclerView()
                    FloatUtil.getCommentList().add(pushData)
                    notifyCommentData()

                    updateRecyclerView()
                    return
                }
                26 -> {//切换麦位
                    LogUtils.requestUrl(mTAG, "房间详情", "切换麦位")
                    requestData(pushData.pushType)
                    return
                }
                27 -> {
                    //添加主播
                    LogUtils.requestUrl(mTAG, "房间详情", "添加主播")
                    requestData(pushData.pushType)
                    return
                }
                28 -> {
                    //移除主播
                    LogUtils.requestUrl(mTAG, "房间详情", "移除主播")
                    requestData(pushData.pushType)
                    return
                }
                29 -> {
                    // For the removed user, leave the voice room and close the chat room websocket
                    // before the dialog is shown. Both dialog buttons then finish the screen, and
                    // confirming first opens the sender's profile.
                    if (pushData.details.toUserId == getUserId(mContext)) {
                        //退出语音房间
                        ChatRoomInstance.exitRoom(mContext)
                        //退出websocket房间
                        setCloseWebSocketChatRoomFromMainAct(mContext, true)
                        val instance = WebSocketChatRoomUtil.getInstance()
                        instance?.closeConnect()

                        val info = pushData.details.sendUserInfo
                        val name = info.nickname ?: ""
                        // kickOutMinutes goes through formatPrice before it is placed in the
                        // message, and nextJoinRoomTime is inserted as received.
                        val formatNumberZero = AppUtil.formatPrice(pushData.details.kickOutMinutes)
                        val content = "你被$name" + "的拳打脚踢击中，持续$formatNumberZero" + "分钟，请${pushData.details.nextJoinRoomTime}后再进入。"
                        val wenxinDialog = AppTipDialogFragment.newInstance(
                                AppUtil.putStrSearch(mContext, name, content, R.color.main_color),
                                "温馨提示",
                                R.color.gray_3,
                                true, false, "报仇", "忍了",
                                R.color.gray_9, R.color.green_a8c593,
                                0, 0, false
                        )
                        wenxinDialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                            override fun onConfirmClick() {
                                UserInfoActivity.newInstance(mContext, pushData.details.sendUserId, 1)
                                finishAct()
                            }

                            override fun onDismissClick() {
                                finishAct()

                            }
                        }
                        wenxinDialog.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
                        return
                    } else {
                        updateRecyclerView()
                        FloatUtil.getCommentList().add(pushData)
                        notifyCommentData()

                        LogUtils.requestUrl(mTAG, "房间详情", "别人被踢出房间")
                        requestData(pushData.pushType)
                        return
                    }
                }
                32 -> {
                    // An interactive game push without a result is ignored.
                    if (pushData.details.playInteractGameResult == null) return
                    //设置 mListRoom 里的对象
                    val daojuType = pushData.details.playInteractGameResult.gameType//互动游戏类型
                    val daojuResult = pushData.details.playInteractGameResult.resultNum
                    val daojuResult2 = pushData.details.playInteractGameResult.name ?: ""
                    val sendUserId = pushData.details.sendUserId//操作人id
                    // Only seats whose user matches the sender, and whose effect is not already
                    // showing, are updated. A result that arrives while isShowDaojuGif is 1 is
                    // dropped for that seat.
                    for (i in mListRoom) {
                        if (i.userInfo.userId == sendUserId) {
                            if (i.isShowDaojuGif == 0) {
                                i.isShowDaojuGif = 1//1=显示、0=隐藏
                                // isForceRefreshDaojuGif is 1 only when the game type differs from
                                // the seat's previous daojuShowType. Types 1 and 2 store
                                // resultNum, type 3 stores nothing extra, and type 4 stores the
                                // name. Any other type is treated as type 1, for example gameType
                                // 7 sets daojuShowType to 1.
                                when (daojuType) {
                                    1 -> {
                                        if (1 == i.daojuShowType) {
                                            i.isForceRefreshDaojuGif = 0//是否强制刷新gif=0=否、1=是
                                        } else {
                                            i.isForceRefreshDaojuGif = 1//是否强制刷新gif=0=否、1=是
                                        }

                                        i.daojuShowType = 1
                                        i.daojuResult = daojuResult

                                    }
                                    2 -> {
                                        if (2 == i.daojuShowType) {
                                            i.isForceRefreshDaojuGif = 0//是否强制刷新gif=0=否、1=是
                                        } else {
                                            i.isForceRefreshDaojuGif = 1//是否强制刷新gif=0=否、1=是
                                        }

                                        i.daojuShowType = 2
                                        i.daojuResult = daojuResult
                                    }
                                    3 -> {
                                        if (3 == i.daojuShowType) {
                                            i.isForceRefreshDaojuGif = 0//是否强制刷新gif=0=否、1=是
                                        } else {
                                            i.isForceRefreshDaojuGif = 1//是否强制刷新gif=0=否、1=是
                                        }

                                        i.daojuShowType = 3
                                    }
                                    4 -> {
                                        if (4 == i.daojuShowType) {
                                            i.isForceRefreshDaojuGif = 0//是否强制刷新gif=0=否、1=是
                                        } else {
                                            i.isForceRefreshDaojuGif = 1//是否强制刷新gif=0=否、1=是
                                        }

                                        i.daojuShowType = 4
                                        i.name = daojuResult2
                                    }
                                    else -> {
                                        if (1 == i.daojuShowType) {
                                            i.isForceRefreshDaojuGif = 0//是否强制刷新gif=0=否、1=是
                                        } else {
                                            i.isForceRefreshDaojuGif = 1//是否强制刷新gif=0=否、1=是
                                        }

                                        i.daojuShowType = 1
                                        i.daojuResult = daojuResult
                                    }
                                }
                            }
                        }
                    }

                    // The layout depends on entryType. 101 has 2 seats, 102 has 5, 103 has 8 and
                    // 104 has 9. A wheatBit outside the layout's range, or any other entryType,
                    // draws nothing. Every listed seat is redrawn, not only the sender's.
                    when (entryType) {
                        101 -> {
                            for (i in mListRoom) {
                                when (i.wheatBit) {
                                    1 -> getMaiwei_id_2_cp_xiao_wo_fang().showDaoju(i)
                                    2 -> getMaiwei_id_2_cp_xiao_dui_fang().showDaoju(i)
                                }
                            }
                        }
                        102 -> {
                            for (i in mListRoom) {
                                when (i.wheatBit) {
                                    1 -> getMaiwei_id_5_xian_liao_1().showDaoju(i)
                                    2 -> getMaiwei_id_5_xian_liao_2().showDaoju(i)
                                    3 -> getMaiwei_id_5_xian_liao_3().showDaoju(i)
                                    4 -> getMaiwei_id_5_xian_liao_4().showDaoju(i)
                                    5 -> getMaiwei_id_5_xian_liao_5().showDaoju(i)
                                }
                            }
                        }
                        103 -> {
                            for (i in mListRoom) {
                                when (i.wheatBit) {
                                    1 -> getMaiwei_id_8_jia_zu_1().showDaoju(i)
                                    2 -> getMaiwei_id_8_jia_zu_2().showDaoju(i)
                                    3 -> getMaiwei_id_8_jia_zu_3().showDaoju(i)
                                    4 -> getMaiwei_id_8_jia_zu_4().showDaoju(i)
                                    5 -> getMaiwei_id_8_jia_zu_5().showDaoju(i)
                                    6 -> getMaiwei_id_8_jia_zu_6().showDaoju(i)
                                    7 -> getMaiwei_id_8_jia_zu_7().showDaoju(i)
                                    8 -> getMaiwei_id_8_jia_zu_8().showDaoju(i)
                                }
                            }
                        }
                        104 -> {
                            for (i in mListRoom) {
                                when (i.wheatBit) {
                                    1 -> getMaiwei_id_9_huo_dong_1().showDaoju(i)
                                    2 -> getMaiwei_id_9_huo_dong_2().showDaoju(i)
                                    3 -> getMaiwei_id_9_huo_dong_3().showDaoju(i)
                                    4 -> getMaiwei_id_9_huo_dong_4().showDaoju(i)
                                    5 -> getMaiwei_id_9_huo_dong_5().showDaoju(i)
                                    6 -> getMaiwei_id_9_huo_dong_6().showDaoju(i)
                                    7 -> getMaiwei_id_9_huo_dong_7().showDaoju(i)
                                    8 -> getMaiwei_id_9_huo_dong_8().showDaoju(i)
                                    9 -> getMaiwei_id_9_huo_dong_9().showDaoju(i)
                                }
                            }
                        }
                    }
                    return
                }
                34 -> {//开启电影房
                    LogUtils.requestUrl(mTAG, "房间详情", "开启电影房")
                    requestData(pushData.pushType)
                    return
                }
                35 -> {//电影房信息更新
                    LogUtils.requestUrl(mTAG, "房间详情", "电影房信息更新")
                    requestData(pushData.pushType)
                    return
                }
                36 -> {
                    // Type 36 starts the red packet rain for the given redPacketId, and type 37
                    // ends it.
                    startHongbaoyu(pushData.details.redPacketId)

                    return
                }
                37 -> {
                    requestHongbaoList()
                    // When the red packet rain ends, the counters and the running flag are reset
                    // and the rain view is hidden before the claim dialog opens.
                    hongbaoNum = 0
                    hongbaoPrice = 0.0
                    mHongBaoYuIsRuning = false
                    getView_temp_hongbaoyu().visibility = View.GONE
                    mRedPacketViewHelper?.endGiftRain()

                    openHongbaoLingquDialog()
                    return
                }
                38 -> {//切换闲聊房间
                    LogUtils.requestUrl(mTAG, "房间详情", "切换闲聊房间")
                    requestData(pushData.pushType)
                    return
                }
                39 -> {
                    getMFudaiAnim().start()
                    return
                }
                40 -> {
                    getMFudaiAnim().stop()
                    return
                }
                41 -> {
                    getPerson_num_text()?.let { textView ->
                        pushData.details?.let { textView.setText(it.onlineUserCount.toString()) }
                    }
                    return
                }
                else -> {
                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }


}
