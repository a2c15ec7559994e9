/*
 * Carries the data of one chat item as a mutable set of fields with getters and setters, plus
 * nested holder types for users seated on microphones. Most getters return the stored field
 * unchanged, but two behaviours differ. Six getters lazily create and keep an empty object or
 * list, so they never return null. Three name getters return the user remark instead of the stored
 * nickname whenever the remark is non-empty. Setters only assign, so a name getter can return
 * something other than the value last set.
 */
package hzy.app.networklibrary.basbean;

import android.text.TextUtils;

import java.util.ArrayList;

public class ChatInfoBean extends BaseDataBean {

    /**
     * These are static final int constants, so other classes compile their values 0, 1 and 2 in
     * directly. Changing a value here means recompiling every caller.
     */
    public static final int MESSAGE_STATSU_SUCCESS = 0;
    public static final int MESSAGE_STATSU_FAIL = 1;
    public static final int MESSAGE_STATSU_LOADING = 2;

    private int id;
    private int sendUserId;
    private String sendUserNickname;
    private String sendUserHeadIcon;
    private int privateLetterId;
    private int isRead;
    private int msgType;
    private String sendTime;
    private String content;
    private int receiveUserId;
    private String receiveUserNickname;
    private String receiveUserHeadIcon;
    private int unreadCount;
    /**
     * When this holds non-empty text, it replaces the sender, receiver and family sender nickname
     * in their getters. One remark therefore overrides all three names on the same bean.
     */
    private String userRemarkStr;

    private int imgResources;//背景
    private ChatInfoExtBean chatInfoExtBean;
    /**
     * The nested result is itself a ChatInfoBean, so it carries the same fields and lazy getters.
     * Its own getter has no default and returns null until set.
     */
    private ChatInfoBean playInteractGameResult;//游戏结果

    /**
     * These three are stored apart from msgType, content and sendTime, and no code here derives
     * one set from the other.
     */
    private int msgTypeNew;
    private String contentNew;
    private String sendTimeNew;

    private int fromType;// 来至那里 0 家族聊天 1 会话聊天
    /**
     * A bean whose status was never set reads 0, which equals MESSAGE_STATSU_SUCCESS. Nothing here
     * checks that a set value is one of the three constants.
     */
    private int messageStatus;

    //图片高宽
    private int widthImg;
    private int heightImg;

    //瀑布图高宽
    private int itemWidth;
    private int itemHeight;
    //瀑布图命中倍率
    private double hitTargetMasonry;
    //是否家族消息  0不是家族  1是家族玩法
    private int isFamily;
    //家族信息
    private int familyId;
    private String familyName;
    private String familyHeadIcon;
    //聊天室id
    private int chatRoomId;
    //是否免打扰  0否  1是
    private int isNotify;
    private int deliveryUserId;//大探小、小探大个人id
    private int searchVipStatus;
    private DataInfoBean attackFamilyBigDevilResult;
    private double hitTargetMultiple;
    private double kickOutMinutes;
    private String nextJoinRoomTime;
    private int recordId;
    /**
     * toUserId is a separate int, and nothing in this class keeps it in step with toUserInfo.
     */
    private PersonInfoBean toUserInfo;
    private int toUserId;

    private GiftListInfoBean.GiftListBean kefuInfo;//客服的气泡
    private GiftListInfoBean.GiftListBean daichongInfo;//代充的气泡
    private GiftListInfoBean.GiftListBean giftInfo;//礼物信息

    /**
     * These six getters return the field as stored, with no default object. Unlike getGiftInfo,
     * they can return null, so callers must check.
     */
    private GiftListInfoBean.GiftListBean bubbleInfo;
    private GiftListInfoBean.GiftListBean vfxInfo;
    private GiftListInfoBean.GiftListBean mountInfo;
    private GiftListInfoBean.GiftListBean memberOnlyInfo;
    private GiftListInfoBean.GiftListBean avatarFrameInfo;//聊天头像
    private GiftListInfoBean.GiftListBean propertyInfo;
    private int num;
    private KindInfoBean vipInfo;
    private JueweiInfoBean titleNobilityIcoInfo;
    private JueweiInfoBean titleNameInfo;
    private int isGoodNumber;
    private int resultNum;

    private int chatRoomType;

    /**
     * Returns the list exactly as stored, which is null until it is set. getWeddingPackList
     * creates an empty list instead.
     */
    public ArrayList<MicrophoneUserList> getMicrophoneUserList() {
        return microphoneUserList;
    }

    public void setMicrophoneUserList(ArrayList<MicrophoneUserList> microphoneUserList) {
        this.microphoneUserList = microphoneUserList;
    }

    //麦上的人数
    private ArrayList<MicrophoneUserList> microphoneUserList;

    //新婚礼包
    private ArrayList<KindInfoBean> weddingPackList;
    private int cpConfigId;
    private int cpId;

    /**
     * The explicit 0 matches the int default, so a bean built without this value still reads 0.
     */
    private int redPacketId = 0; //0  未中奖
    private JPushBean movieRoomInfo;
    private String name;
    private int gameType;
    //在线人数
    private int onlineUserCount;
    private PersonInfoBean userInfo;//通用用户信息
    private PersonInfoBean sendUserInfo;//超级巴巴特殊用户信息

    private PersonInfoBean authenticationIdentityInfo;

    public ArrayList<KindInfoBean> getWeddingPackList() {
        // On the first call with no list, an empty ArrayList is created and stored. Later calls
        // return that same instance, so adding to the returned list changes the bean.
        // setWeddingPackList(null) brings back the lazy path.
        if (weddingPackList == null) {
            weddingPackList = new ArrayList<>();
        }
        return weddingPackList;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    public void setWeddingPackList(ArrayList<KindInfoBean> weddingPackList) {
        this.weddingPackList = weddingPackList;
    }

    public int getCpConfigId() {
        return cpConfigId;
    }

    public void setCpConfigId(int cpConfigId) {
        this.cpConfigId = cpConfigId;
    }

    public int getCpId() {
        return cpId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public int getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
    }

    public JPushBean getMovieRoomInfo() {
        return movieRoomInfo;
    }

    public void setMovieRoomInfo(JPushBean movieRoomInfo) {
        this.movieRoomInfo = movieRoomInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getResultNum() {
        return resultNum;
    }

    public void setResultNum(int resultNum) {
        this.resultNum = resultNum;
    }

    public int getIsGoodNumber() {
        return isGoodNumber;
    }

    public void setIsGoodNumber(int isGoodNumber) {
        this.isGoodNumber = isGoodNumber;
    }

    public JueweiInfoBean getTitleNameInfo() {
        return titleNameInfo;
    }

    public void setTitleNameInfo(JueweiInfoBean titleNameInfo) {
        this.titleNameInfo = titleNameInfo;
    }

    public double getHitTargetMultiple() {
        return hitTargetMultiple;
    }

    public void setHitTargetMultiple(double hitTargetMultiple) {
        this.hitTargetMultiple = hitTargetMultiple;
    }


    public double getKickOutMinutes() {
        return kickOutMinutes;
    }

    public void setKickOutMinutes(double kickOutMinutes) {
        this.kickOutMinutes = kickOutMinutes;
    }

    public String getNextJoinRoomTime() {
        return nextJoinRoomTime;
    }

    public void setNextJoinRoomTime(String nextJoinRoomTime) {
        this.nextJoinRoomTime = nextJoinRoomTime;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public KindInfoBean getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(KindInfoBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    public JueweiInfoBean getTitleNobilityIcoInfo() {
        return titleNobilityIcoInfo;
    }

    public void setTitleNobilityIcoInfo(JueweiInfoBean titleNobilityIcoInfo) {
        this.titleNobilityIcoInfo = titleNobilityIcoInfo;
    }

    public int getIsFamily() {
        return isFamily;
    }

    public void setIsFamily(int isFamily) {
        this.isFamily = isFamily;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyHeadIcon() {
        return familyHeadIcon;
    }

    public void setFamilyHeadIcon(String familyHeadIcon) {
        this.familyHeadIcon = familyHeadIcon;
    }

    //家族 用户发言显示
    public String getFamilySendMsgUserNicknameNew() {
        // TextUtils.isEmpty treats both null and "" as empty. With remark "Ann" this returns "Ann"
        // whatever nickname was stored. With a null or empty remark it returns the stored
        // nickname, which may itself be null.
        if (!TextUtils.isEmpty(getUserRemarkStr())) {
            return getUserRemarkStr();
        } else {
            return familySendMsgUserNicknameNew;
        }
    }

    /**
     * Stores the raw nickname; the getter may still hide it behind the remark.
     */
    public void setFamilySendMsgUserNicknameNew(String familySendMsgUserNicknameNew) {
        this.familySendMsgUserNicknameNew = familySendMsgUserNicknameNew;
    }

    //家族 用户发言显示
    private String familySendMsgUserNicknameNew;

    //聊天接口的送礼礼物数量
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public GiftListInfoBean.GiftListBean getPropertyInfo() {
        return propertyInfo;
    }

    public void setPropertyInfo(GiftListInfoBean.GiftListBean propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    public GiftListInfoBean.GiftListBean getBubbleInfo() {
        return bubbleInfo;
    }

    public void setBubbleInfo(GiftListInfoBean.GiftListBean bubbleInfo) {
        this.bubbleInfo = bubbleInfo;
    }

    public GiftListInfoBean.GiftListBean getVfxInfo() {
        return vfxInfo;
    }

    public void setVfxInfo(GiftListInfoBean.GiftListBean vfxInfo) {
        this.vfxInfo = vfxInfo;
    }

    public GiftListInfoBean.GiftListBean getMountInfo() {
        return mountInfo;
    }

    public void setMountInfo(GiftListInfoBean.GiftListBean mountInfo) {
        this.mountInfo = mountInfo;
    }

    public GiftListInfoBean.GiftListBean getMemberOnlyInfo() {
        return memberOnlyInfo;
    }

    public void setMemberOnlyInfo(GiftListInfoBean.GiftListBean memberOnlyInfo) {
        this.memberOnlyInfo = memberOnlyInfo;
    }

    public GiftListInfoBean.GiftListBean getAvatarFrameInfo() {
        return avatarFrameInfo;
    }

    public void setAvatarFrameInfo(GiftListInfoBean.GiftListBean avatarFrameInfo) {
        this.avatarFrameInfo = avatarFrameInfo;
    }

    public PersonInfoBean getToUserInfo() {
        // If the field is null, an empty PersonInfoBean is created, kept in the field, and
        // returned on every later call. A read can therefore change the bean, and a non-null
        // result does not show that receiver data was ever set. The same holds for the send user,
        // user and authentication identity getters below.
        if (toUserInfo == null) {
            toUserInfo = new PersonInfoBean();
        }
        return toUserInfo;
    }

    public void setToUserInfo(PersonInfoBean toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public GiftListInfoBean.GiftListBean getGiftInfo() {
        // Same lazy default as getToUserInfo. getGiftInfo() != null is always true, so it cannot
        // tell whether gift data was provided; check the setter's input instead.
        if (giftInfo == null) {
            giftInfo = new GiftListInfoBean.GiftListBean();
        }
        return giftInfo;
    }

    public void setGiftInfo(GiftListInfoBean.GiftListBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public void setOnlineUserCount(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public DataInfoBean getAttackFamilyBigDevilResult() {
        return attackFamilyBigDevilResult;
    }

    public void setAttackFamilyBigDevilResult(DataInfoBean attackFamilyBigDevilResult) {
        this.attackFamilyBigDevilResult = attackFamilyBigDevilResult;
    }

    public PersonInfoBean getSendUserInfo() {
        // Lazy default object, as in getToUserInfo.
        if (sendUserInfo == null) {
            sendUserInfo = new PersonInfoBean();
        }
        return sendUserInfo;
    }

    public void setSendUserInfo(PersonInfoBean sendUserInfo) {
        this.sendUserInfo = sendUserInfo;
    }

    public int getDeliveryUserId() {
        return deliveryUserId;
    }

    public void setDeliveryUserId(int deliveryUserId) {
        this.deliveryUserId = deliveryUserId;
    }

    public int getIsNotify() {
        return isNotify;
    }

    public void setIsNotify(int isNotify) {
        this.isNotify = isNotify;
    }

    public int getImgResources() {
        return imgResources;
    }

    public void setImgResources(int imgResources) {
        this.imgResources = imgResources;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public PersonInfoBean getUserInfo() {
        // Lazy default object, as in getToUserInfo.
        if (userInfo == null) {
            userInfo = new PersonInfoBean();
        }
        return userInfo;
    }

    public void setUserInfo(PersonInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getSearchVipStatus() {
        return searchVipStatus;
    }

    public void setSearchVipStatus(int searchVipStatus) {
        this.searchVipStatus = searchVipStatus;
    }

    public PersonInfoBean getAuthenticationIdentityInfo() {
        // Lazy default object, as in getToUserInfo.
        if (authenticationIdentityInfo == null) {
            authenticationIdentityInfo = new PersonInfoBean();
        }
        return authenticationIdentityInfo;
    }

    public void setAuthenticationIdentityInfo(PersonInfoBean authenticationIdentityInfo) {
        this.authenticationIdentityInfo = authenticationIdentityInfo;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public double getHitTargetMasonry() {
        return hitTargetMasonry;
    }

    public void setHitTargetMasonry(double hitTargetMasonry) {
        this.hitTargetMasonry = hitTargetMasonry;
    }

    public int getWidthImg() {
        return widthImg;
    }

    public void setWidthImg(int widthImg) {
        this.widthImg = widthImg;
    }

    public int getHeightImg() {
        return heightImg;
    }

    public void setHeightImg(int heightImg) {
        this.heightImg = heightImg;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * No default: returns null until setChatInfoExtBean is called.
     */
    public ChatInfoExtBean getChatInfoExtBean() {
        return chatInfoExtBean;
    }

    public void setChatInfoExtBean(ChatInfoExtBean chatInfoExtBean) {
        this.chatInfoExtBean = chatInfoExtBean;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    //用户备注
    public String getUserRemarkStr() {
        return userRemarkStr;
    }

    public void setUserRemarkStr(String userRemarkStr) {
        this.userRemarkStr = userRemarkStr;
    }

    public String getSendUserNickname() {
        // The remark wins whenever it is non-empty. For example, remark "Ann" with stored nickname
        // "Bob" returns "Ann", and a remark of "" returns "Bob".
        if (!TextUtils.isEmpty(getUserRemarkStr())) {
            return getUserRemarkStr();
        } else {
            return sendUserNickname;
        }
    }

    /**
     * Stores the raw nickname; getSendUserNickname applies the remark on read.
     */
    public void setSendUserNickname(String sendUserNickname) {
        this.sendUserNickname = sendUserNickname;
    }

    public String getSendUserHeadIcon() {
        return sendUserHeadIcon;
    }

    public void setSendUserHeadIcon(String sendUserHeadIcon) {
        this.sendUserHeadIcon = sendUserHeadIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getPrivateLetterId() {
        return privateLetterId;
    }

    public void setPrivateLetterId(int privateLetterId) {
        this.privateLetterId = privateLetterId;
    }

    public int getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(int receiveUserId) {
        this.receiveUserId = receiveUserId;
    }


    //用户备注
    public String getReceiveUserNickname() {
        // Uses the same remark as the sender name getter, so a non-empty remark makes the sender
        // and receiver names read identically.
        if (!TextUtils.isEmpty(getUserRemarkStr())) {
            return getUserRemarkStr();
        } else {
            return receiveUserNickname;
        }
    }

    public void setReceiveUserNickname(String receiveUserNickname) {
        this.receiveUserNickname = receiveUserNickname;
    }

    public String getReceiveUserHeadIcon() {
        return receiveUserHeadIcon;
    }

    public void setReceiveUserHeadIcon(String receiveUserHeadIcon) {
        this.receiveUserHeadIcon = receiveUserHeadIcon;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }


    public String getContentNew() {
        return contentNew;
    }

    public void setContentNew(String contentNew) {
        this.contentNew = contentNew;
    }

    public int getMsgTypeNew() {
        return msgTypeNew;
    }

    public void setMsgTypeNew(int msgTypeNew) {
        this.msgTypeNew = msgTypeNew;
    }

    public String getSendTimeNew() {
        return sendTimeNew;
    }

    public void setSendTimeNew(String sendTimeNew) {
        this.sendTimeNew = sendTimeNew;
    }

    public ChatInfoBean getPlayInteractGameResult() {
        return playInteractGameResult;
    }

    public void setPlayInteractGameResult(ChatInfoBean playInteractGameResult) {
        this.playInteractGameResult = playInteractGameResult;
    }

    public static class ChatRoomUserBean {
    }

    /**
     * A static nested class, so it can be created without an enclosing ChatInfoBean. Each entry
     * pairs the seat position with the UserInfoBean nested below, not with PersonInfoBean.
     */
    public static class MicrophoneUserList {
        private int wheatBit;//麦的位置
        private UserInfoBean userInfo;

        public MicrophoneUserList() {
        }

        /**
         * Takes the seat position first, then the user holder.
         */
        public MicrophoneUserList(int wheatBit, UserInfoBean userInfo) {
            this.wheatBit = wheatBit;
            this.userInfo = userInfo;
        }

        public int getWheatBit() {
            return wheatBit;
        }

        public void setWheatBit(int wheatBit) {
            this.wheatBit = wheatBit;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * userInfo is printed through UserInfoBean.toString, or as null when unset.
         */
        @Override
        public String toString() {
            return "MicrophoneUserList{" +
                    "wheatBit = " + wheatBit +
                    ", userInfo = " + userInfo +
                    '}';
        }
    }

    /**
     * fromuid is a String, while sendUserId and the other user ids above are ints. These fields
     * are separate, and nothing here converts between them.
     */
    private String fromuid;
    private int type;//消息类型
    private String messageSecond;//语音秒数
    private String showTimeText;
    private boolean isConShowDialog;

    public String getFromuid() {
        return fromuid;
    }

    public void setFromuid(String fromuid) {
        this.fromuid = fromuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessageSecond() {
        return messageSecond;
    }

    public void setMessageSecond(String messageSecond) {
        this.messageSecond = messageSecond;
    }

    public String getShowTimeText() {
        return showTimeText;
    }

    public void setShowTimeText(String showTimeText) {
        this.showTimeText = showTimeText;
    }

    /**
     * Following the JavaBean boolean pattern, the property is exposed as isConShowDialog with
     * setter setConShowDialog.
     */
    public boolean isConShowDialog() {
        return isConShowDialog;
    }

    /**
     * The parameter name differs from the field, so the bare field name here refers to the field
     * without needing this.
     */
    public void setConShowDialog(boolean conShowDialog) {
        isConShowDialog = conShowDialog;
    }

    /**
     * A static nested class with all-String members; userId here is text, unlike the int ids on
     * the outer bean.
     */
    public static class UserInfoBean {
        private String userId;
        private String nickName;
        private String fishStatus;

        public UserInfoBean() {
        }

        public UserInfoBean(String userId, String nickName, String fishStatus) {
            this.userId = userId;
            this.nickName = nickName;
            this.fishStatus = fishStatus;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getFishStatus() {
            return fishStatus;
        }

        public void setFishStatus(String fishStatus) {
            this.fishStatus = fishStatus;
        }

        /**
         * Fields print in declaration order, and unset ones show as null.
         */
        @Override
        public String toString() {
            return "UserInfoBean{" +
                    "userId = " + userId +
                    ", nickName = " + nickName +
                    ", fishStatus = " + fishStatus +
                    '}';
        }
    }
}
