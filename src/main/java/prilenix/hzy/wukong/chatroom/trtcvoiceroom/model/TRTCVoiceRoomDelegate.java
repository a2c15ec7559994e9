/*
 * Lists the callbacks a voice-room listener implements: errors and warnings, room and seat-list
 * changes, per-seat events keyed by an int index, audience entry and exit, volume levels, text and
 * custom messages, invitation events, and a login flag. No method has a default body, so an
 * implementer must supply every one.
 */
package prilenix.hzy.wukong.chatroom.trtcvoiceroom.model;

import com.tencent.trtc.TRTCCloudDef;

import java.util.List;

/**
 * 语音房事件回调
 */
public interface TRTCVoiceRoomDelegate {
    void onError(int code, String message);

    void onWarning(int code, String message);

    void onDebugLog(String message);

    void onRoomDestroy(String roomId);

    void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo);

    void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList);

    /**
     * The enter and leave callbacks pair a seat index with a user, so a listener can update that
     * one seat without waiting for a full list from onSeatListChange.
     */
    void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user);

    void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user);

    void onSeatMute(int index, boolean isMute);

    void onUserMicrophoneMute(String userId, boolean mute);

    void onSeatClose(int index, boolean isClose);

    void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo);

    void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo);

    /**
     * Volume arrives both per user, as TRTCCloudDef.TRTCVolumeInfo entries, and as one overall
     * int.
     */
    void onUserVolumeUpdate(List<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);

    void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo);

    /**
     * Custom messages add a cmd string next to the message, unlike plain text messages.
     */
    void onRecvRoomCustomMsg(String cmd, String message, TRTCVoiceRoomDef.UserInfo userInfo);

    void onReceiveNewInvitation(String id, String inviter, String cmd, String content);

    void onInviteeAccepted(String id, String invitee);

    void onInviteeRejected(String id, String invitee);

    void onInvitationCancelled(String id, String inviter);

    void isTRTCUserLoginListener(boolean isTrue);
}
