package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.View
import com.github.florent37.viewanimator.ViewAnimator
import com.tencent.bugly.crashreport.CrashReport
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import java.util.ArrayList
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.float_.FloatUtil
import prilenix.hzy.wukong.hongbao.giftrain.RedPacketViewHelper
import prilenix.hzy.wukong.websocket.WebSocketChatRoomUtil

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    private var shenqingShangmaiDialog: AppTipDialogFragment? = null
    private var yaoqingShangmaiDialog: AppTipDialogFragment? = null

    private var ownerId = 0
    private var isAdmin: Int = 0
    private var isOwner: Int = 0

    private var chatRoomInfo: DataInfoBean? = null
    private var entryType: Int = 0
    private var mChatRoomId: Int = 0
    private var isHasShangmai: Int = 0
    private var isHuodongfang = false
    private var isJiazu = false
    private var isTouch = false
    private var isKeepBot = false
    private var lastVisiblePosRoom: Int = 0
    private var mIsFangzhu = false
    private var mIsZuzhang = false
    private var mFangzhuInfo: PersonInfoBean? = null
    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null
    private var mAdapterRoom: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var mRedPacketViewHelper: RedPacketViewHelper? = null
    private var executorObjInstanceHongbaoTip: ExecutorObjInstance? = null
    private var executorObjInstanceJinchangtexiao: ExecutorObjInstance? = null
    private var executorObjInstanceQianghongbao: ExecutorObjInstance? = null
    private var executorObjInstanceShenmaoContent: ExecutorObjInstance? = null
    private var executorObjInstanceSvgaRoom: ExecutorObjInstance? = null
    private var executorObjInstanceWeiguan: ExecutorObjInstance? = null
    private var viewAnimatorRedPacket: ViewAnimator? = null
    private var viewAnimatorXitongGonggao: ViewAnimator? = null
    private var mListAnimator: ArrayList<ViewAnimator?> = ArrayList()

    override fun getEmptyLayout(): View {
        return getRoot_layout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tags crash reports raised while this screen is active with a scene id, so they can be
        // told apart from other screens.
        CrashReport.setUserSceneTag(getMContext()!!, 9528)

        // With no arguments, or a missing key, entryType and objectId stay 0.
        arguments?.apply {
            entryType = getInt("entryType")
            objectId = getInt("objectId")
        }

        mMyuserID = getMContext()!!.getUserId().toString()
    }

    /**
     * Entry types 3, 4 and 103 are the ones counted as coming from a jiazu room.
     */
    private fun isFromJiazuRoom(): Boolean {
        return entryType == 4 || entryType == 3 || entryType == 103
    }

    private val mListRoom: ArrayList<PersonInfoBean> = arrayListOf()



    private var objectId: Int = 0
    private var activityChatRoomType: Int = 0

    private var houseUserInfo: PersonInfoBean? = null
    private var mZuzhangInfo: PersonInfoBean? = null
    private var isRequestDaojuHudong = false


    /**
     * 是否是加载过，设置第一次加载
     */
    private var isFirstLoadSvgaRoom = false

    /**
     * 是否发送红包领取指令
     */
    private var isOpenHongbaoLingqu = false

    private var mMyuserID: String? = null

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
        }
    }

    /**
     * The hint can arrive before the view exists, so nothing runs until isInitView(). The first
     * visible pass builds the root layout; later passes only schedule the svga load.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot()) {
                initRootLayout()
            } else {
                delayLoadSvga()
            }
        }
    }


    /**
     * Leaves the room, marks the chat-room socket close as requested from the main activity,
     * closes it, then clears the float window. isDestroyAct is reset so onDestroyAct does not send
     * the exit steps again.
     */
    fun finishCurrentToNext() {

        ChatRoomInstance.exitRoom(getMContext())

        getMContext()!!.setCloseWebSocketChatRoomFromMainAct(true)
        WebSocketChatRoomUtil.getInstance()?.closeConnect()

        FloatUtil.requestTuichuRoom(getMContext(), mChatRoomId)
        FloatUtil.setChatRoomInfo(null)
        FloatUtil.stopFloatView()
        stopForegroundService()
        isDestroyAct = false
    }


    private var isDestroyAct = false

    /**
     * Always stops the gift rain, the timers, each seat's executors and the animators; leaving the
     * room depends on isDestroyAct.
     */
    override fun onDestroyAct() {
        mRedPacketViewHelper?.endGiftRain()

        cancelTimer()
        cancelTimeFinishUtil()

        houseUserInfo?.executorObjInstanceGifFangzhu?.destroy()
        houseUserInfo?.executorObjInstanceDaojuFangzhu?.destroy()
        houseUserInfo?.executorObjInstanceVoiceFangzhu?.destroy()

        mListRoom.forEach {
            it.executorObjInstanceGif?.destroy()
            it.executorObjInstanceVoice?.destroy()
            it.executorObjInstanceDaoju?.destroy()
        }
        executorObjInstanceHongbaoTip?.destroy()
        executorObjInstanceSvgaRoom?.destroy()
        executorObjInstanceWeiguan?.destroy()
        executorObjInstanceShenmaoContent?.destroy()
        executorObjInstanceQianghongbao?.destroy()
        executorObjInstanceJinchangtexiao?.destroy()

        // Set to null after cancelling so no stale animator is kept once the activity goes away.
        viewAnimatorRedPacket?.cancel()
        viewAnimatorRedPacket = null
        viewAnimatorXitongGonggao?.cancel()
        viewAnimatorXitongGonggao = null
        mAnimatorJinru?.cancel();
        mAnimatorTuichu?.cancel();

        // Runs the same exit steps as finishCurrentToNext, plus requestExitRoom, only when the
        // flag is still set.
        if (isDestroyAct) {
            FloatUtil.setChatRoomInfo(null)
            FloatUtil.stopFloatView()
            stopForegroundService()
            requestExitRoom()
            getMContext()!!.setCloseWebSocketChatRoomFromMainAct(true)
            getWebSocketUtil()?.closeConnect()
            requestTuichuRoom()
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Animators collected in mListAnimator are cancelled here, not in onDestroyAct, and the
        // list is cleared to drop their references.
        mListAnimator.forEach {
            it?.cancel()
        }
        mListAnimator.clear()
    }


    private var pinglunContent: String? = null
    private var mAnimatorJinru: ViewAnimator? = null
    private var mAnimatorTuichu: ViewAnimator? = null

}
