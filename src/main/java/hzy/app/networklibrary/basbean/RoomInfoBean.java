/*
 * Describes one room as returned by the server: owner id, name, id, mode, cover and background
 * image addresses, greeting, notice, status and online count. Gson binds each annotated field to
 * the JSON key in its @SerializedName, and that key differs from the Java name for all of them
 * except userId. A Java field can therefore be renamed without changing the JSON, but changing an
 * annotation value changes which key is read. onlineUserCount has no annotation and binds by its
 * own name.
 */
package hzy.app.networklibrary.basbean;

import com.google.gson.annotations.SerializedName;

public class RoomInfoBean extends BaseDataBean {

    @SerializedName(value = "userId")
    private String userId;                    //所属用户

    @SerializedName(value = "name")
    private String roomName;                    //房间名字

    /**
     * The JSON key is "id" and the field is a String, so room ids must be compared as text with
     * equals, not with ==.
     */
    @SerializedName(value = "id")
    private String roomId;                    //房间id

    @SerializedName(value = "type")
    private String roomType;                    //房间模式

    @SerializedName(value = "avatarUrl")
    private String roomIcon;                    //房间封面地址

    @SerializedName(value = "backgroundUrl")
    private String roomBg;                    //房间背景地址

    @SerializedName(value = "greetingText")
    private String roomGreeting;                    //房间问候语

    @SerializedName(value = "noticeText")
    private String roomNotice;                    //房间公告

    /**
     * This is a primitive int, so when the "status" key is absent it stays 0 and cannot be told
     * apart from an explicit 0.
     */
    @SerializedName(value = "status")
    private int roomStatus;                    //房间状态

    /**
     * This is kept as a String rather than a number, so arithmetic on it needs parsing first, and
     * it stays null when the key is absent.
     */
    private String onlineUserCount;                //在线人数

    public RoomInfoBean() {
    }

    /**
     * Takes ten values in a fixed positional order, nine of them Strings. Swapping two String
     * arguments, for example roomName and roomId, still compiles but stores each value in the
     * wrong field.
     */
    public RoomInfoBean(String userId, String roomName, String roomId, String roomType, String roomIcon, String roomBg, String roomGreeting, String roomNotice, int roomStatus, String onlineUserCount) {
        this.userId = userId;
        this.roomName = roomName;
        this.roomId = roomId;
        this.roomType = roomType;
        this.roomIcon = roomIcon;
        this.roomBg = roomBg;
        this.roomGreeting = roomGreeting;
        this.roomNotice = roomNotice;
        this.roomStatus = roomStatus;
        this.onlineUserCount = onlineUserCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public String getRoomBg() {
        return roomBg;
    }

    public void setRoomBg(String roomBg) {
        this.roomBg = roomBg;
    }

    public String getRoomGreeting() {
        return roomGreeting;
    }

    public void setRoomGreeting(String roomGreeting) {
        this.roomGreeting = roomGreeting;
    }

    public String getRoomNotice() {
        return roomNotice;
    }

    public void setRoomNotice(String roomNotice) {
        this.roomNotice = roomNotice;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getOnlineUserCount() {
        return onlineUserCount;
    }

    public void setOnlineUserCount(String onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    @Override
    public String toString() {
        return "RoomInfoBean{" +
                "userId = " + userId +
                ", roomName = " + roomName +
                ", roomId = " + roomId +
                ", roomType = " + roomType +
                ", roomIcon = " + roomIcon +
                ", roomBg = " + roomBg +
                ", roomGreeting = " + roomGreeting +
                ", roomNotice = " + roomNotice +
                ", roomStatus = " + roomStatus +
                ", onlineUserCount = " + onlineUserCount +
                '}';
    }
}
