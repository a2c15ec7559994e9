/*
 * Holds the CP state for two users. It has a type code read from the key type, a flag for whether
 * a CP exists, and a pay code. For each side it also holds a UserInfoBean and a RoomInfoBean, read
 * from userInfo, toUserInfo, userRoom and toUserRoom.
 */
package hzy.app.networklibrary.basbean;

import com.google.gson.annotations.SerializedName;

public class CPInfoBean extends BaseDataBean {

    @SerializedName("type")
    private int buyType;
    //是否已经有cp
    private boolean isHaveCp;
    private int isPay;
    //我这方的用户
    @SerializedName("userInfo")
    private UserInfoBean woFang;
    //cp对方用户
    @SerializedName("toUserInfo")
    private UserInfoBean duiFang;
    //我方用户的房间信息
    @SerializedName("userRoom")
    private RoomInfoBean woFangRoom;
    //cp对方用户的房间信息
    @SerializedName("toUserRoom")
    private RoomInfoBean duiFangRoom;



    /**
     * This six-argument constructor does not take buyType, which stays 0 until setBuyType is
     * called.
     */
    public CPInfoBean(boolean isHaveCp, int isPay, UserInfoBean woFang, UserInfoBean duiFang, RoomInfoBean woFangRoom, RoomInfoBean duiFangRoom) {
        this.isHaveCp = isHaveCp;
        this.isPay = isPay;
        this.woFang = woFang;
        this.duiFang = duiFang;
        this.woFangRoom = woFangRoom;
        this.duiFangRoom = duiFangRoom;
    }

    public CPInfoBean() {
        super();
    }




    /**
     * The isHaveCp/setHaveCp pair and the isIsHaveCp/setIsHaveCp pair both read and write the same
     * isHaveCp field, so each pair sees the other's changes.
     */
    public boolean isHaveCp() {
        return isHaveCp;
    }

    public void setHaveCp(boolean haveCp) {
        isHaveCp = haveCp;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public boolean isIsHaveCp() {
        return isHaveCp;
    }

    public void setIsHaveCp(boolean isHaveCp) {
        this.isHaveCp = isHaveCp;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public UserInfoBean getWoFang() {
        return woFang;
    }

    public void setWoFang(UserInfoBean woFang) {
        this.woFang = woFang;
    }

    public UserInfoBean getDuiFang() {
        return duiFang;
    }

    public void setDuiFang(UserInfoBean duiFang) {
        this.duiFang = duiFang;
    }

    public RoomInfoBean getWoFangRoom() {
        return woFangRoom;
    }

    public void setWoFangRoom(RoomInfoBean woFangRoom) {
        this.woFangRoom = woFangRoom;
    }

    public RoomInfoBean getDuiFangRoom() {
        return duiFangRoom;
    }

    public void setDuiFangRoom(RoomInfoBean duiFangRoom) {
        this.duiFangRoom = duiFangRoom;
    }

    /**
     * Prints the nested beans through their own toString and does not include buyType.
     */
    @Override
    public String toString() {
        return "CPInfoBean{" +
                "isHaveCp = " + isHaveCp +
                ", isPay = " + isPay +
                ", woFang = " + woFang +
                ", duiFang = " + duiFang +
                ", woFangRoom = " + woFangRoom +
                ", duiFangRoom = " + duiFangRoom +
                "}";
    }
}
