/*
 * Wraps the shared TRTC voice-room client as one app-wide object. Callers run initTRTCCloud to
 * attach a listener and volume reporting, then use enterRoom, switchRole, the mute and volume
 * calls, and exitRoom. ChatRoomListener receives SDK callbacks, wraps each one it handles in a
 * ChatRoomCloudEvent tagged with an EVENT_TYPE_* constant, and posts it on the event bus for
 * screens to react to. Two fields carry state between calls. lastRoomId tracks the room that is
 * joined or being joined. switchRoleTarget remembers the requested role, so the role callback
 * knows whether to start or stop the microphone.
 */
package prilenix.hzy.wukong.chatroom

import android.os.Bundle

import com.tencent.liteav.device.TXDeviceManager
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics

import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getHttpUrlLocal
import hzy.app.networklibrary.util.getUserId

/**
 *    des   : TRTC语音房单例
 */
object ChatRoomInstance {


    // 语音房回调事件
    const val EVENT_TYPE_ERROR_TIP = 1

    const val EVENT_TYPE_ENTER_ROOM = 2

    const val EVENT_TYPE_EXIT_ROOM = 3

    const val EVENT_TYPE_SWITCH_ROLE = 4

    const val EVENT_TYPE_ENTER_ROOM_ZHUBO = 5

    const val EVENT_TYPE_EXIT_ROOM_ZHUBO = 6

    /**
     * Posted by enterRoom just before it leaves a different room it was still in, so listeners can
     * tear down the old room before the new one starts.
     */
    const val EVENT_TYPE_EXIT_ROOM_LAST = 8

    /**
     * Carries totalVolume and userVolumes from onUserVoiceVolume, which only fires once
     * initTRTCCloud has turned on volume evaluation.
     */
    const val EVENT_TYPE_YINLIANG_BIANHUA = 7


    // 主动退出房间
    const val REASON_TYPE_ZHUDONG_TUICHU = 0

    // 其他主播主动退出房间
    const val REASON_TYPE_ZHUDONG_TUICHU_ZHUBO = 0

    // 被踢出房间
    const val REASON_TYPE_TICHU_FANGJIAN = 1

    // 其他主播被踢出房间
    const val REASON_TYPE_TICHU_FANGJIAN_ZHUBO = 2

    // 其他主播超时退出房间
    const val REASON_TYPE_CHAOSHI_TUICHU_ZHUBO = 1

    // 其他主播切换成观众
    const val REASON_TYPE_QIEHUAN_GUANZHONG_ZHUBO = 3

    // 房间解散 退出房间
    const val REASON_TYPE_FANGJIAN_JIESAN = 2


    /**
     * Room id of the current or pending room, where 0 means none. enterRoom sets it before the
     * signature request and exitRoom clears it, so a signature that arrives after leaving or
     * switching rooms is dropped.
     */
    private var lastRoomId: Int = 0

    /**
     * Role last requested through switchRole. onSwitchRole reads it after a successful switch to
     * decide whether to start or stop local audio. It starts as audience.
     */
    private var switchRoleTarget: Int = TRTCCloudDef.TRTCRoleAudience

    // 获取 TRTCCloud 实例
    val tRTCCloud: TRTCCloud
        get() = TRTCCloud.sharedInstance(App.instance())

    // 销毁 TRTCCloud 实例
    fun destroyTRTCCloud() {
        // tRTCCloud calls sharedInstance on every read, so later calls here act on whatever
        // instance the SDK returns after this. The listener and volume setting from initTRTCCloud
        // were applied to the destroyed instance.
        TRTCCloud.destroySharedInstance()
    }

    // 设置 TRTCCloud 回调
    fun setTRTCCloudListener(listener: TRTCCloudListener) = tRTCCloud.setListener(listener)

    /**
     * 初始化TRTCCloud：设置监听器并开启音量回调（间隔 100ms）
     */
    fun initTRTCCloud(listener: TRTCCloudListener = ChatRoomListener()) {
        setTRTCCloudListener(listener)
        // The argument is the reporting interval in milliseconds. Without this call no volume
        // events are posted.
        tRTCCloud.enableAudioVolumeEvaluation(100)
    }

    /**
     * 加入房间
     * 若还在上一个语音房中，先退出上一个房间；房主或已上麦用户以主播身份进入，其余以观众身份进入
     */
    fun enterRoom(mContext: BaseActivity, roomId: Int, ownerId: Int, isHasShangmai: Int) {
        // Both guards return silently when the user is not logged in or has id 0, because the user
        // id becomes the TRTC userId below.
        if (!mContext.isLoginOnly()) return
        if (getUserId(mContext) == 0) return

        // Only a different, non-zero previous room triggers the leave. Re-entering the same id
        // skips it. Example: lastRoomId 12 and roomId 15 posts EVENT_TYPE_EXIT_ROOM_LAST, exits,
        // and resets lastRoomId to 0; 15 is stored further down.
        if (lastRoomId != 0 && roomId != lastRoomId) {
            val cloudEvent = ChatRoomCloudEvent()
            cloudEvent.eventType = EVENT_TYPE_EXIT_ROOM_LAST
            EventBusUtil.post(cloudEvent)

            exitRoom(mContext)

            LogUtil.show("======-> 请求腾讯云：enterRoom 退出上一个语音房" + " lastRoomId:" + lastRoomId, ChatRoomInstance::class.java.simpleName)

        }


        val param = TRTCCloudDef.TRTCParams()
        // && binds tighter than ||. The user is an anchor when they own the room (ownerId non-zero
        // and equal to their own id) or already hold a mic seat (isHasShangmai non-zero). Example:
        // ownerId 0 with isHasShangmai 1 gives anchor. ownerId 7 for user 9 with isHasShangmai 0
        // gives audience.
        param.role = if (ownerId != 0 && ownerId == getUserId(mContext) || isHasShangmai != 0) {
            TRTCCloudDef.TRTCRoleAnchor
        } else {
            TRTCCloudDef.TRTCRoleAudience
        }
        // Audio capture is set to match the role before entering. An anchor switches to media
        // volume and starts the mic at music quality. An audience member stops any capture left
        // over from an earlier room.
        if (param.role == TRTCCloudDef.TRTCRoleAnchor) {
            ChatRoomInstance.tRTCCloud.deviceManager?.setSystemVolumeType(TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeMedia)
            ChatRoomInstance.tRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC)
        } else {
            ChatRoomInstance.tRTCCloud.stopLocalAudio()
        }

        // In debug builds pointed at the local server, the room is joined by string id; otherwise
        // it is joined by numeric id. Both use the same number.
        if (LogUtil.DEBUG) {
            if (getHttpUrlLocal(App.instance())) {
                param.strRoomId = roomId.toString()
            } else {
                param.roomId = roomId
            }
        } else {
            param.roomId = roomId
        }
        // Stored before the asynchronous signature request so its callback can check that this is
        // still the wanted room.
        lastRoomId = roomId
        // 腾讯云应用的 SDKAppID
        param.sdkAppId = 0
        param.userId = getUserId(mContext).toString()
        // 进房签名由服务端签发，客户端不持有签名密钥；签名到达前已退出该房间则不再进房
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().getUserSig(), mContext, mContext, object : HttpObserver<String>(mContext, false) {
            override fun next(t: BaseResponse<String>) {
                if (lastRoomId != roomId) return
                // A null data field becomes an empty signature, which is still passed to
                // enterRoom.
                param.userSig = t.data ?: ""
                tRTCCloud.enterRoom(param, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM)
            }

            // On failure nothing is entered, but lastRoomId stays equal to roomId. A later
            // enterRoom with the same id therefore skips the leave-previous-room branch.
            override fun error(errorInfo: String) {
                LogUtil.show("======-> 获取进房签名失败：$errorInfo", ChatRoomInstance::class.java.simpleName)
            }
        }, false)
    }

    /**
     * Clears lastRoomId first so any signature still in flight is discarded, then asks the SDK to
     * leave. The outcome arrives through onExitRoom.
     */
    fun exitRoom(mContext: BaseActivity? = null) {

        LogUtil.show("======-> 请求腾讯云：exitRoom 退出语音房" + "   lastRoomId:" + lastRoomId, ChatRoomInstance::class.java.simpleName)

        lastRoomId = 0

        tRTCCloud.exitRoom()
    }

    fun switchRole(mContext: BaseActivity, role: Int) {
        if (!mContext.isLoginOnly()) return
        if (getUserId(mContext) == 0) return


        // Recorded before the SDK call because onSwitchRole only receives an error code and needs
        // the target to decide on local audio.
        switchRoleTarget = role
        tRTCCloud.switchRole(role)
    }

    fun muteLocalAudio(mContext: BaseActivity, mute: Boolean) {
        if (!mContext.isLoginOnly()) return
        if (getUserId(mContext) == 0) return


        // Only affects whether the local mic is sent. Capture started by enterRoom or onSwitchRole
        // keeps running.
        tRTCCloud.muteLocalAudio(mute)
    }

    fun muteRemoteAudio(mContext: BaseActivity, userId: String, mute: Boolean) {
        if (!mContext.isLoginOnly()) return
        if (getUserId(mContext) == 0) return


        // userId is the TRTC user id string, in the same form enterRoom builds from the numeric
        // user id.
        tRTCCloud.muteRemoteAudio(userId, mute)

    }

    fun getRoneState(mContext: BaseActivity, userId: String, mute: Boolean) {
        if (!mContext.isLoginOnly()) return
        if (getUserId(mContext) == 0) return


    }

    fun setRemoteAudioVolume(mContext: BaseActivity, userId: String, volume: Int) {
        if (!mContext.isLoginOnly()) return
        if (getUserId(mContext) == 0) return


        tRTCCloud.setRemoteAudioVolume(userId, volume)
    }

    /**
     * Turns SDK callbacks into ChatRoomCloudEvent posts. Callbacks this room does not need are
     * overridden with empty bodies.
     */
    class ChatRoomListener : TRTCCloudListener() {
        // 所有用户的音量回调
        override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int) {
            val event = ChatRoomCloudEvent()
            event.eventType = EVENT_TYPE_YINLIANG_BIANHUA
            event.totalVolume = totalVolume
            // The SDK's list is stored by reference in the event.
            event.userVolumes = userVolumes
            EventBusUtil.post(event)
        }

        // 错误事件
        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            LogUtil.show("======-> 请求腾讯云：onError errCode:" + errCode + "   errMsg:" + errMsg, ChatRoomInstance::class.java.simpleName)

            val event = ChatRoomCloudEvent()
            event.eventType = EVENT_TYPE_ERROR_TIP
            event.code = errCode
            // A null message becomes an empty string because the event's msg field is non-null.
            event.msg = errMsg ?: ""
            EventBusUtil.post(event)
        }

        // 混音事件
        override fun onAudioEffectFinished(effectId: Int, code: Int) {}

        // 进入/退出房间事件
        override fun onEnterRoom(result: Long) {

            LogUtil.show("======-> 请求腾讯云：onEnterRoom result:" + result, ChatRoomInstance::class.java.simpleName)


            // result is forwarded unchanged for listeners to judge success or failure. No local
            // state changes here.
            val event = ChatRoomCloudEvent()
            event.eventType = EVENT_TYPE_ENTER_ROOM
            event.result = result
            EventBusUtil.post(event)
        }

        override fun onExitRoom(reason: Int) {

            LogUtil.show("======-> 请求腾讯云：onExitRoom reason:" + reason, ChatRoomInstance::class.java.simpleName)

            val event = ChatRoomCloudEvent()
            // lastRoomId is left alone here. Only exitRoom resets it.
            event.eventType = EVENT_TYPE_EXIT_ROOM
            event.reason = reason
            EventBusUtil.post(event)
        }

        // 角色切换事件
        override fun onSwitchRole(errCode: Int, errMsg: String?) {

            LogUtil.show("======-> 请求腾讯云：onSwitchRole errCode:" + errCode + "  errMsg:" + errMsg, ChatRoomInstance::class.java.simpleName)

            val event = ChatRoomCloudEvent()
            event.eventType = EVENT_TYPE_SWITCH_ROLE
            event.code = errCode
            event.msg = errMsg ?: ""
            EventBusUtil.post(event)


            // 切换成功后：切成主播则开启本地音频，否则关闭
            if (errCode == 0) {
                if (switchRoleTarget == TRTCCloudDef.TRTCRoleAnchor) {
                    tRTCCloud.deviceManager?.setSystemVolumeType(TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeMedia)

                    tRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC)
                } else {
                    tRTCCloud.stopLocalAudio()
                }
            }
        }

        // 远端用户进入/退出房间事件
        override fun onRemoteUserEnterRoom(userId: String?) {
            LogUtil.show("======-> 请求腾讯云：onRemoteUserEnterRoom userId:" + userId, ChatRoomInstance::class.java.simpleName)

            val event = ChatRoomCloudEvent()
            event.eventType = EVENT_TYPE_ENTER_ROOM_ZHUBO
            // A null id from the SDK becomes an empty string.
            event.userId = userId ?: ""
            EventBusUtil.post(event)
        }

        override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {

            LogUtil.show("======-> 请求腾讯云：onRemoteUserLeaveRoom userId:" + userId + "  reason:" + reason, ChatRoomInstance::class.java.simpleName)

            val event = ChatRoomCloudEvent()
            event.eventType = EVENT_TYPE_EXIT_ROOM_ZHUBO
            event.userId = userId ?: ""
            // The SDK's reason code is forwarded raw, alongside the leaving user's id.
            event.reason = reason
            EventBusUtil.post(event)
        }

        override fun onConnectOtherRoom(userId: String?, errCode: Int, errMsg: String?) {}

        override fun onDisConnectOtherRoom(errCode: Int, errMsg: String?) {}

        override fun onSwitchRoom(errCode: Int, errMsg: String?) {}

        override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {}

        override fun onConnectionLost() {}

        override fun onTryToReconnect() {}

        override fun onConnectionRecovery() {}

        override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>) {}

        override fun onAudioRouteChanged(newRoute: Int, oldRoute: Int) {}

        override fun onRecvCustomCmdMsg(userId: String?, cmdID: Int, seq: Int, message: ByteArray?) {}

        override fun onMissCustomCmdMsg(userId: String?, cmdID: Int, errCode: Int, missed: Int) {}

        override fun onRecvSEIMsg(userId: String?, data: ByteArray?) {}

        override fun onUserEnter(userId: String?) {}

        override fun onUserExit(userId: String?, reason: Int) {}

        override fun onUserVideoAvailable(userId: String?, available: Boolean) {}

        override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {}

        override fun onUserAudioAvailable(userId: String?, available: Boolean) {}

        override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {}

        override fun onFirstAudioFrame(userId: String?) {}

        override fun onSendFirstLocalVideoFrame(streamType: Int) {}

        override fun onSendFirstLocalAudioFrame() {}

        override fun onCameraDidReady() {}

        override fun onMicDidReady() {}

        override fun onSpeedTest(currentResult: TRTCCloudDef.TRTCSpeedTestResult, finishedCount: Int, totalCount: Int) {}

        override fun onSpeedTestResult(result: TRTCCloudDef.TRTCSpeedTestResult) {}

        override fun onScreenCaptureStarted() {}

        override fun onScreenCapturePaused() {}

        override fun onScreenCaptureResumed() {}

        override fun onScreenCaptureStopped(reason: Int) {}

        override fun onLocalRecordBegin(errCode: Int, storagePath: String?) {}

        override fun onLocalRecording(duration: Long, storagePath: String?) {}

        override fun onLocalRecordComplete(errCode: Int, storagePath: String?) {}

        override fun onStatistics(statistics: TRTCStatistics) {}

        override fun onRemoteVideoStatusUpdated(userId: String?, streamType: Int, status: Int, reason: Int, extraInfo: Bundle?) {}

        override fun onStartPublishing(err: Int, errMsg: String?) {}

        override fun onStopPublishing(err: Int, errMsg: String?) {}

        override fun onStartPublishCDNStream(err: Int, errMsg: String?) {}

        override fun onStopPublishCDNStream(err: Int, errMsg: String?) {}

        override fun onSetMixTranscodingConfig(err: Int, errMsg: String?) {}

    }

    /**
     * One event shape serves every eventType. Only the fields that type needs are filled; the rest
     * keep their defaults of 0, empty string or null userVolumes.
     */
    class ChatRoomCloudEvent {
        var eventType = 0
        var code = 0
        var msg = ""
        var result = 0L
        var reason = 0
        var userId = ""
        var totalVolume = 0
        var userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>? = null

    }

}
