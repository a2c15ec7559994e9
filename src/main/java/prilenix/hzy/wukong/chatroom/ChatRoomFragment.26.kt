package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.View
import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.showToast
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.util.MyLogUtils

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    /** 
     * 进入房间入口 类型值
     * 101 -> CP小窝
     * 102 -> 闲聊
     * 103 -> 家族
     * 104 -> 活动
     */
    var entryType = 0

    var mChatRoomId = 0
    // 0-普通用户 or 1-管理员
    var isAdmin = 0
    // 0-普通用户 or 1-房主
    var isOwner = 0
    // 房主ID
    var ownerId = 0
    /**
     * Set by event 8 and cleared by the next exit event (3).
     */
    private var isExitingLastRoom = false
    /**
     * 1 means this user has been on the mic. It is passed to enterRoom on re-entry and decides
     * whether a tap on an empty seat switches seats or applies.
     */
    private var isHasShangmai = 0

    private var mFangzhuInfo: PersonInfoBean? = null
    private var mZuzhangInfo: PersonInfoBean? = null    // 族长
    var chatRoomInfo: DataInfoBean? = null
    private val mListRoom = ArrayList<PersonInfoBean>()

    private var pinglunContent: String? = null
    private var backgroundUrl: String = "" // 房间背景
    
    companion object {
        /**
         * The argument keys "entryType" and "objectId" must match the keys used when the fragment
         * reads its arguments.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomInstance.ChatRoomCloudEvent) {
        // Exceptions are caught here so that a bad event is only logged and does not escape the
        // subscriber.
        try {
            when (event.eventType) {
                1 -> {
                    if (event.code != 0) {
                        mContext.showToast("${event.code}  ${event.msg}")
                    }
                }
                2 -> {
                    // A positive result is logged as the time taken in ms. Zero or below is logged
                    // as a failure. The foreground service starts only after a successful entry.
                    if (event.result > 0L) { //进房成功
                        LogUtil.show("进入房间成功，耗时：" + event.result + "ms", "请求腾讯云")
                        startForegroundService()
                    } else {
                        LogUtil.show("进入房间失败，result：" + event.result, "请求腾讯云")
                    }
                }
                // Event 8 sets the flag first, so this exit belongs to the previous room. The flag
                // is cleared before enterRoom, so the next exit event is handled as a kick, a
                // dismissal or a voluntary exit.
                3 -> {
                    if (isExitingLastRoom) { // 退出上一次的房间
                        isExitingLastRoom = false
                        ChatRoomInstance.enterRoom(mContext, mChatRoomId, ownerId, isHasShangmai)
                    } else {
                        when {
                            // Reason 1 (kicked) and reason 2 (room dismissed) close the screen.
                            // Any other reason is logged as a voluntary exit.
                            event.reason == 1 -> {
                                mContext.showToast("被服务器踢出当前房间")
                                finishAct()
                            }
                            event.reason == 2 -> {
                                mContext.showToast("当前房间被解散")
                                finishAct()
                            }
                            else -> {
                                LogUtil.show("主动退出房间成功", "请求腾讯云")
                            }
                        }
                    }
                }
                4 -> {
                    if (event.code != 0) {
                        mContext.showToast("切换角色失败 " + event.code + "  " + event.msg)
                    }
                }
                5 -> {
                    LogUtil.show("主播进入房间 userId:" + event.userId, "请求腾讯云")
                    //主播进入房间
                }
                6 -> {
                    when {
                        event.reason == 1 -> {
                            LogUtil.show("主播超时退出房间 userId:" + event.userId, "请求腾讯云")
                        }
                        event.reason == 2 -> {
                            LogUtil.show("主播被踢出房间 userId:" + event.userId, "请求腾讯云")
                        }
                        event.reason == 3 -> {
                            LogUtil.show("主播下麦 userId:" + event.userId, "请求腾讯云")
                        }
                        else -> {
                            LogUtil.show("主播主动退出房间 userId:" + event.userId, "请求腾讯云")
                        }
                    }
                }
                7 -> {
                    event.userVolumes?.let {
                        val speakingList = ArrayList<String>()
                        for (userVolumeInfo in it) {
                            val volumeValue = userVolumeInfo.volume
                            // Only volumes above 10 count as speaking. A volume of exactly 10 is
                            // treated as silent.
                            if (volumeValue > 10) {
                                MyLogUtils.msg(mTAG, "正在说话", "主播" + userVolumeInfo.userId + "正在说话" + userVolumeInfo.volume)
                                speakingList.add(userVolumeInfo.userId)
                            }
                        }
                        if (speakingList.isNotEmpty()) {
                            for (info in mListRoom) {
                                for (anchor in speakingList) {
                                    // Volume entries carry string user ids, so the numeric id is
                                    // converted before comparing.
                                    if (info.userInfo.userId.toString() == anchor) {
                                        // Only matching entries are set to 1. Entries that are not
                                        // speaking keep whatever value they already had.
                                        info.isVoiceing = 1
                                    }
                                }
                            }
                            // Every seat is refreshed, not just the speakers. This runs only when
                            // at least one user is above the threshold.
                            for (eachInfo in mListRoom) {
                                showMaiWeiSpeakingAnim(eachInfo)
                            }
                        }
                    }
                }
                8 -> {
                    // 标记正在退出上一次的房间，退出完成后再进入当前房间
                    isExitingLastRoom = true
                }
            }
        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    class AteUserInfoEvent {
        var userInfo: PersonInfoBean? = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AteUserInfoEvent) {
        // 回复
        MyLogUtils.eventBus(mTAG, "fun eventInfo(event: AteUserInfoEvent)")
        // The draft is cleared so the reply dialog opens empty.
        pinglunContent = ""
        val hint = getString(R.string.canyu_pinglun_str)
        initPinglunDialog(0, hint, event.userInfo)
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MessageEvent) {
        MyLogUtils.eventBus(mTAG, "fun eventInfo(event: MessageEvent)")
        // Events that arrive before the root view is ready are dropped, because the unread request
        // may touch the views.
        if (!isInitRoot) return
        LogUtils.requestUrl(mTAG, "未读消息", " @Subscribe(threadMode = ThreadMode.MAIN)")
        requestUnreadNumChat()
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomBgListFragment.SelectBgInfoEvent) {
        try {
            MyLogUtils.imageAny(mTAG, "更换房间背景 -> event接收 - 对象", event)
            event.info?.let {
                // headIcon may be null, but backgroundUrl is a non-null String, so null becomes ""
                // before it is logged and sent.
                backgroundUrl = if (it.headIcon == null) {
                    ""
                } else {
                    it.headIcon
                }
                MyLogUtils.image(mTAG, "更换房间背景 -> event接收 - 图片", "backgroundUrl = $backgroundUrl")
                requestUpdateRoom(backgroundUrl)
                // After a background is chosen, the more-info panel is hidden. INVISIBLE keeps its
                // layout space.
                hideOrShowMoreInfoLayout(View.INVISIBLE)
            }
        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
        
    }
    
    val isShowMoreInfoLayout: Boolean
        get() {
            // Before the root view exists this reports false instead of reading the view.
            if (!isInitRoot) return false
            return chatroom_more_info_layout.visibility == View.VISIBLE
        }

    fun hideOrShowMoreInfoLayout(visibility: Int) {
        chatroom_more_info_layout.visibility = visibility
    }

    /**
     * Seats per entry type: 101 has 2, 102 has 5, 103 has 8 and 104 has 9. An unknown type or a
     * wheatBit outside that range does nothing.
     */
    fun showMaiWeiSpeakingAnim(info: PersonInfoBean) {
        // 根据房间入口类型找到对应的麦位
        when (entryType) {
            101 -> {
                when (info.wheatBit) {
                    1 -> maiwei_id_2_cp_xiao_wo_fang.isSpeaking(info)
                    2 -> maiwei_id_2_cp_xiao_dui_fang.isSpeaking(info)
                }
            }
            102 -> {
                when (info.wheatBit) {
                    1 -> maiwei_id_5_xian_liao_1.isSpeaking(info)
                    2 -> maiwei_id_5_xian_liao_2.isSpeaking(info)
                    3 -> maiwei_id_5_xian_liao_3.isSpeaking(info)
                    4 -> maiwei_id_5_xian_liao_4.isSpeaking(info)
                    5 -> maiwei_id_5_xian_liao_5.isSpeaking(info)
                }
            }
            103 -> {
                when (info.wheatBit) {
                    1 -> maiwei_id_8_jia_zu_1.isSpeaking(info)
                    2 -> maiwei_id_8_jia_zu_2.isSpeaking(info)
                    3 -> maiwei_id_8_jia_zu_3.isSpeaking(info)
                    4 -> maiwei_id_8_jia_zu_4.isSpeaking(info)
                    5 -> maiwei_id_8_jia_zu_5.isSpeaking(info)
                    6 -> maiwei_id_8_jia_zu_6.isSpeaking(info)
                    7 -> maiwei_id_8_jia_zu_7.isSpeaking(info)
                    8 -> maiwei_id_8_jia_zu_8.isSpeaking(info)
                }
            }
            104 -> {
                when (info.wheatBit) {
                    1 -> maiwei_id_9_huo_dong_1.isSpeaking(info)
                    2 -> maiwei_id_9_huo_dong_2.isSpeaking(info)
                    3 -> maiwei_id_9_huo_dong_3.isSpeaking(info)
                    4 -> maiwei_id_9_huo_dong_4.isSpeaking(info)
                    5 -> maiwei_id_9_huo_dong_5.isSpeaking(info)
                    6 -> maiwei_id_9_huo_dong_6.isSpeaking(info)
                    7 -> maiwei_id_9_huo_dong_7.isSpeaking(info)
                    8 -> maiwei_id_9_huo_dong_8.isSpeaking(info)
                    9 -> maiwei_id_9_huo_dong_9.isSpeaking(info)
                }
            }
        }
    }
    
    private fun initMaiwei2cpXiaowoClickListener() {
        initMaiweiClickListener(maiwei_id_2_cp_xiao_wo_fang, 1)
        initMaiweiClickListener(maiwei_id_2_cp_xiao_dui_fang, 2)
    }
    
    private fun initMaiwei4JiazuClickListener() {
        initMaiweiClickListener(maiwei_id_4_jia_zu_1, 1)
        initMaiweiClickListener(maiwei_id_4_jia_zu_2, 2)
        initMaiweiClickListener(maiwei_id_4_jia_zu_3, 3)
        initMaiweiClickListener(maiwei_id_4_jia_zu_4, 4)
    }
    
    private fun initMaiwei8JiazuClickListener() {
        initMaiweiClickListener(maiwei_id_8_jia_zu_1, 1)
        initMaiweiClickListener(maiwei_id_8_jia_zu_2, 2)
        initMaiweiClickListener(maiwei_id_8_jia_zu_3, 3)
        initMaiweiClickListener(maiwei_id_8_jia_zu_4, 4)
        initMaiweiClickListener(maiwei_id_8_jia_zu_5, 5)
        initMaiweiClickListener(maiwei_id_8_jia_zu_6, 6)
        initMaiweiClickListener(maiwei_id_8_jia_zu_7, 7)
        initMaiweiClickListener(maiwei_id_8_jia_zu_8, 8)
    }
    
    private fun initMaiwei5XianliaoFangClickListener() {
        initMaiweiClickListener(maiwei_id_5_xian_liao_1, 1)
        initMaiweiClickListener(maiwei_id_5_xian_liao_2, 2)
        initMaiweiClickListener(maiwei_id_5_xian_liao_3, 3)
        initMaiweiClickListener(maiwei_id_5_xian_liao_4, 4)
        initMaiweiClickListener(maiwei_id_5_xian_liao_5, 5)
    }
    
    private fun initMaiwei9HuodongFangClickListener() {
        initMaiweiClickListener(maiwei_id_9_huo_dong_1, 1)
        initMaiweiClickListener(maiwei_id_9_huo_dong_2, 2)
        initMaiweiClickListener(maiwei_id_9_huo_dong_3, 3)
        initMaiweiClickListener(maiwei_id_9_huo_dong_4, 4)
        initMaiweiClickListener(maiwei_id_9_huo_dong_5, 5)
        initMaiweiClickListener(maiwei_id_9_huo_dong_6, 6)
        initMaiweiClickListener(maiwei_id_9_huo_dong_7, 7)
        initMaiweiClickListener(maiwei_id_9_huo_dong_8, 8)
        initMaiweiClickListener(maiwei_id_9_huo_dong_9, 9)
    }
    
    private fun initMaiweiClickListener(maiweiView: MaiweiView, maiweiNum: Int) {
        try {
            maiweiView.avatar?.setOnClickListener {
                // Repeated fast taps are dropped, so one tap cannot send duplicate seat requests.
                if (AppUtil.isFastClick()) return@setOnClickListener
                
                // With an empty seat list, a click on an avatar does nothing.
                if (mListRoom.isNotEmpty()) {
                    try {
                        // maiweiNum is 1-based and mListRoom is read by position, so the list must
                        // be in seat order. An index past the end throws, which is caught below
                        // and shown as "no such seat".
                        val info_other = mListRoom[maiweiNum - 1].userInfo
                        if (info_other != null) {
                            // userId 0 marks an empty seat. A user who has already been on the mic
                            // switches to this seat; anyone else applies for it.
                            if (info_other.userId == 0) { // 空麦
                                if (isHasShangmai == 1) { // 上过麦
                                    requestQiehuanMaiwei(maiweiNum)
                                } else { // 没上过麦
                                    requestShenqingShangmai(maiweiNum)
                                }
                            } else { // 有人
                                // In a family room (103) the dialog gets the clan leader's id as
                                // the owner, and the room owner's id in other rooms. The id is 0
                                // when that info is not loaded.
                                val info_owner = if (entryType == 103) { // 家族
                                    mZuzhangInfo?.userId ?: 0
                                } else {
                                    mFangzhuInfo?.userId ?: 0
                                }
                                MyLogUtils.msg(mTAG, "5 -> ChatRoomUserInfoDialogFragment.newInstance")
                                val fragment: ChatRoomUserInfoDialogFragment = ChatRoomUserInfoDialogFragment.newInstance(isOwner, isAdmin, info_other.userId, mChatRoomId, info_owner, chatRoomInfo)
                                fragment.show(mContext.getSupportFragmentManager(), "dialog")
                            }
                        } else {
                            // A seat with no userInfo is treated like an empty seat, but it always
                            // sends an application, never a seat switch.
                            requestShenqingShangmai(maiweiNum)
                        }
                    } catch (e: java.lang.Exception) {
                        LogUtils.exception(mTAG, "发生异常", e.message)
                        e.printStackTrace()
                        mContext.showToast("没有这个麦位")
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.exception(mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }
    

}
