/*
 * Holds the extra fields attached to a chat message or chat room as a mutable bean. Every field is
 * private, starts at 0 or null until its setter runs, and is read back by the matching getter with
 * no checks and no copying. One instance can carry a list of AteInfoBean entries, a gift, an
 * address, a BiaobaiInfoBean or JinengInfoBean, and a nested ChatInfoExtBean under chatRoomInfo,
 * so a single object can describe both a message and the room it belongs to.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

public class ChatInfoExtBean {

    private int familyId;
    /**
     * 俱乐部聊天室type
     */
    private int chatRoomType;

    /**
     * The same list reference is stored and handed back, so changes a caller makes to the list it
     * passed in or got back show up in this bean; it is null until set.
     */
    private ArrayList<AteInfoBean> ateInfo;

    /**
     * Null unless set, like every object field here, so readers must check it before use.
     */
    private BiaobaiInfoBean biaobaiInfo;
    private int chatRoomId;
    private String avatarUrl;
    private String name;
    private JinengInfoBean jinengInfo;
    /**
     * Has the enclosing class's own type, so room details nest inside message details; null ends
     * the chain, and readers must check for it before descending.
     */
    private ChatInfoExtBean chatRoomInfo;
    /**
     * Reads 0 when never set, which can't be told apart from an explicit zero.
     */
    private int seconds;
    /**
     * hisWxNo and wxNo are separate strings with nothing linking them; either may be null
     * independently.
     */
    private String hisWxNo;

    private String wxNo;

    //消息类型
    private int msgType;

    //消息内容
    private String content;

    /**
     * Refers to the nested GiftListBean type of GiftListInfoBean, so that class must keep exposing
     * it for this field to compile.
     */
    private GiftListInfoBean.GiftListBean giftInfo;

    private SearchAddressEvent addressInfo;

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    public ArrayList<AteInfoBean> getAteInfo() {
        return ateInfo;
    }

    /**
     * Replaces the whole list, including with null; there is no method to add a single entry.
     */
    public void setAteInfo(ArrayList<AteInfoBean> ateInfo) {
        this.ateInfo = ateInfo;
    }

    public BiaobaiInfoBean getBiaobaiInfo() {
        return biaobaiInfo;
    }

    public void setBiaobaiInfo(BiaobaiInfoBean biaobaiInfo) {
        this.biaobaiInfo = biaobaiInfo;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JinengInfoBean getJinengInfo() {
        return jinengInfo;
    }

    public void setJinengInfo(JinengInfoBean jinengInfo) {
        this.jinengInfo = jinengInfo;
    }

    public ChatInfoExtBean getChatRoomInfo() {
        return chatRoomInfo;
    }

    /**
     * Passing this same instance would make the nesting point back to itself, and code that walks
     * chatRoomInfo repeatedly would then never reach null.
     */
    public void setChatRoomInfo(ChatInfoExtBean chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public String getHisWxNo() {
        return hisWxNo;
    }

    public void setHisWxNo(String hisWxNo) {
        this.hisWxNo = hisWxNo;
    }

    public String getWxNo() {
        return wxNo;
    }

    public void setWxNo(String wxNo) {
        this.wxNo = wxNo;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public GiftListInfoBean.GiftListBean getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftListInfoBean.GiftListBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public SearchAddressEvent getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(SearchAddressEvent addressInfo) {
        this.addressInfo = addressInfo;
    }

    /**
     * A static nested class, so it can be built without an enclosing ChatInfoExtBean; each entry
     * pairs a userId, which reads 0 when unset, with a nickName.
     */
    public static class AteInfoBean {
        private int userId;
        private String nickName;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
