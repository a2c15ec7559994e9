/*
 * Declares three empty nested types that TRTCVoiceRoomDelegate callbacks take as parameters.
 */
package prilenix.hzy.wukong.chatroom.trtcvoiceroom.model;

/**
 * 语音房回调里的房间、麦位、用户信息
 */
public class TRTCVoiceRoomDef {

    public static class RoomInfo {
    }

    public static class SeatInfo {
    }

    public static class UserInfo {
    }
}
