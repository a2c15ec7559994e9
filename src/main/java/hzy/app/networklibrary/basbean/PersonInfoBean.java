/*
 * Gathers one person's data into a single mutable object: identity and profile strings, wallet
 * balances and score values, leaderboard counts, relationship and role flags, decoration items
 * typed as GiftListBean, nested PersonInfoBean links for partner, master and apprentices, and seat
 * state in a room. Nearly every member is a plain getter and setter; the exceptions are pendant,
 * which has only a getter, and fangZhu and zuZhang, which each have two getters reading the same
 * field. Six transient ExecutorObjInstance references ride along as runtime-only state. Fields not
 * sent for a given use stay 0, false or null.
 */
package hzy.app.networklibrary.basbean;

import hzy.app.networklibrary.util.ExecutorObjInstance;
import java.util.ArrayList;

public class PersonInfoBean extends BaseDataBean {
    /**
     * id and userId are separate ints; nothing copies one into the other, so code must know which
     * one its source fills.
     */
    private int id;
    private int userId;
    /**
     * username, nickname and name are three unrelated strings; a display label has to choose one
     * and fall back on its own when it is null.
     */
    private String username;
    private String nickname;
    private String name;
    private String headIcon;
    private int sex;//-1未知 0男 1女
    /**
     * age and birthday are both stored as sent; age is not computed from birthday, so the two can
     * disagree.
     */
    private int age;
    private String birthday;
    private String constellation;
    private String phone;
    private String recodeCode;
    /**
     * isGoodNumber and status are int codes stored as sent, with no range check.
     */
    private int isGoodNumber;
    private int status;
    private String remarks;
    /**
     * letter is a plain string kept as given; nothing here derives it from the name fields.
     */
    private String letter;
    private String personalSignature;
    private String userRemarkStr;
    private String createTime;
    /**
     * cardName, cardNo and isRealName are set independently; a nonzero isRealName does not imply
     * the card strings are filled.
     */
    private String cardName;
    private String cardNo;
    private int isRealName;
    /**
     * Starts as an empty list so callers can loop over it without a null check, until
     * setPhotoAlbum or a parser replaces it, possibly with null.
     */
    private ArrayList<String> photoAlbum = new ArrayList<>();
    /**
     * Balances and score values are doubles, so amounts like 0.1 are approximate; round before
     * display and compare with a tolerance rather than ==.
     */
    private double goldBalance;
    private double goldBarBalance;
    private double masonryBalance;
    private double cashBalance;
    /**
     * charmValue, marsValue and loveValue are separate doubles with no shared total.
     */
    private double charmValue;
    private double marsValue;
    private double loveValue;
    private double rankingValue;
    /**
     * ranking is an int position and rankingValue a separate double score; neither is derived from
     * the other here.
     */
    private int ranking;
    private int expAmount;
    private int fansNum;
    /**
     * Three leaderboard totals kept as ints, each 0 when not sent.
     */
    private int richpowerfulLeaderboardSumCount;
    private int charmLeaderboardSumCount;
    private int fanaticLeaderboardSumCount;
    private int isUseYrw;
    /**
     * These relationship flags are ints that accept any value, unlike isGroupMember and isHaveCp
     * below, which are booleans limited to true and false.
     */
    private int isCare;
    private int isFriend;
    private int isShield;
    /**
     * With accessors named isGroupMember and setGroupMember, bean-style tools see a property
     * called groupMember, while field-based mapping uses the name isGroupMember; the same split
     * applies to isHaveCp and isAppSkillType1.
     */
    private boolean isGroupMember;
    private boolean isHaveCp;
    /**
     * applyId, cpConfigId, cpCreateTime and the three toUser fields describe a partner link as
     * flat values; cpUserInfo below holds a full nested person instead, and nothing keeps the two
     * in step.
     */
    private int applyId;
    private int cpConfigId;
    private String cpCreateTime;
    private int toUserId;
    private String toNickName;
    private String toHeadPortrait;
    /**
     * vipInfo, titleNameInfo and titleNobilityIcoInfo are null when not sent; the last two share
     * the JueweiInfoBean type but are separate objects.
     */
    private KindInfoBean vipInfo;
    private JueweiInfoBean titleNameInfo;
    private JueweiInfoBean titleNobilityIcoInfo;
    /**
     * Seven decoration slots reuse GiftListBean, so each carries every gift field although only
     * some are filled; an unsent slot is null and must be checked before use.
     */
    private GiftListInfoBean.GiftListBean avatarFrameInfo;
    /**
     * pendant uses its own type and has a getter but no setter, so only direct field access fills
     * it.
     */
    private AppUserUseInBackpackVo pendant;
    private GiftListInfoBean.GiftListBean kefuInfo;
    private GiftListInfoBean.GiftListBean daichongInfo;
    private GiftListInfoBean.GiftListBean petInfoVo;
    private GiftListInfoBean.GiftListBean bubbleInfo;
    private GiftListInfoBean.GiftListBean vfxInfo;
    private GiftListInfoBean.GiftListBean mountInfo;
    private boolean isAppSkillType1;
    /**
     * viewTime is kept as a string; nothing here parses it.
     */
    private String viewTime;
    /**
     * Three DataInfoBean slots, each null unless sent or set.
     */
    private DataInfoBean joinFamilyVo;
    private DataInfoBean joinCharRoom;
    private DataInfoBean subjoinParameter;
    /**
     * These link to other PersonInfoBean objects, so one bean can hold a tree of people; nothing
     * stops a cycle, and any walk over the links should guard against one.
     */
    private PersonInfoBean userInfo;
    private PersonInfoBean cpUserInfo;
    private PersonInfoBean masterUserInfo;
    /**
     * Starts empty like photoAlbum, so it can be iterated without a null check until it is
     * replaced.
     */
    private ArrayList<PersonInfoBean> apprenticeUserList = new ArrayList<>();
    /**
     * wheatBit and chatRoomLocationIndex are two independent ints; neither is derived from the
     * other.
     */
    private int wheatBit;
    private int isEmpty;//麦位是否空
    private boolean fangZhu;//是否房主
    private boolean zuZhang;//是否族长
    /**
     * isWheatServing is an int flag that reads 0 when not sent.
     */
    private int isWheatServing;
    private int chatRoomLocationIndex;
    /**
     * isHouseUser, isAdmin, isVice, isShaikh and isAnchor are independent ints, so more than one
     * can be nonzero at once; nothing here enforces a single role.
     */
    private int isHouseUser;
    private int isAdmin;
    private int isVice;
    private int isShaikh;
    private int isAnchor;
    private int isJoin;
    /**
     * isBlanking, isBannedToPost and isVoiceing are separate int states with no link between them.
     */
    private int isBlanking;
    private int isBannedToPost;
    private int isVoiceing;
    private int isShowGif;
    private int isShowDaojuGif;//1=显示、0=隐藏
    private int isForceRefreshDaojuGif;//是否强制刷新gif=0=否、1=是
    /**
     * daojuShowType and daojuResult are raw ints with no range check.
     */
    private int daojuShowType;
    private int daojuResult;
    /**
     * The six transient executor references are runtime state only: Java serialization, and Gson
     * by default, skip them, so any copy made that way comes back with them null and they must be
     * set again.
     */
    private transient ExecutorObjInstance executorObjInstanceVoice;
    private transient ExecutorObjInstance executorObjInstanceVoiceFangzhu;
    private transient ExecutorObjInstance executorObjInstanceGif;
    private transient ExecutorObjInstance executorObjInstanceGifFangzhu;
    private transient ExecutorObjInstance executorObjInstanceDaoju;
    private transient ExecutorObjInstance executorObjInstanceDaojuFangzhu;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRecodeCode() {
        return recodeCode;
    }

    public void setRecodeCode(String recodeCode) {
        this.recodeCode = recodeCode;
    }

    public int getIsGoodNumber() {
        return isGoodNumber;
    }

    public void setIsGoodNumber(int isGoodNumber) {
        this.isGoodNumber = isGoodNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public String getUserRemarkStr() {
        return userRemarkStr;
    }

    public void setUserRemarkStr(String userRemarkStr) {
        this.userRemarkStr = userRemarkStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    /**
     * Returns the live list, not a copy, so edits made through it change this bean.
     */
    public ArrayList<String> getPhotoAlbum() {
        return photoAlbum;
    }

    /**
     * Stores the given reference; passing null undoes the empty-list default, and later
     * getPhotoAlbum calls return null.
     */
    public void setPhotoAlbum(ArrayList<String> photoAlbum) {
        this.photoAlbum = photoAlbum;
    }

    public double getGoldBalance() {
        return goldBalance;
    }

    public void setGoldBalance(double goldBalance) {
        this.goldBalance = goldBalance;
    }

    public double getGoldBarBalance() {
        return goldBarBalance;
    }

    public void setGoldBarBalance(double goldBarBalance) {
        this.goldBarBalance = goldBarBalance;
    }

    public double getMasonryBalance() {
        return masonryBalance;
    }

    public void setMasonryBalance(double masonryBalance) {
        this.masonryBalance = masonryBalance;
    }

    public double getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(double cashBalance) {
        this.cashBalance = cashBalance;
    }

    public double getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(double charmValue) {
        this.charmValue = charmValue;
    }

    public double getMarsValue() {
        return marsValue;
    }

    public void setMarsValue(double marsValue) {
        this.marsValue = marsValue;
    }

    public double getLoveValue() {
        return loveValue;
    }

    public void setLoveValue(double loveValue) {
        this.loveValue = loveValue;
    }

    public double getRankingValue() {
        return rankingValue;
    }

    public void setRankingValue(double rankingValue) {
        this.rankingValue = rankingValue;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getExpAmount() {
        return expAmount;
    }

    public void setExpAmount(int expAmount) {
        this.expAmount = expAmount;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getRichpowerfulLeaderboardSumCount() {
        return richpowerfulLeaderboardSumCount;
    }

    public void setRichpowerfulLeaderboardSumCount(int richpowerfulLeaderboardSumCount) {
        this.richpowerfulLeaderboardSumCount = richpowerfulLeaderboardSumCount;
    }

    public int getCharmLeaderboardSumCount() {
        return charmLeaderboardSumCount;
    }

    public void setCharmLeaderboardSumCount(int charmLeaderboardSumCount) {
        this.charmLeaderboardSumCount = charmLeaderboardSumCount;
    }

    public int getFanaticLeaderboardSumCount() {
        return fanaticLeaderboardSumCount;
    }

    public void setFanaticLeaderboardSumCount(int fanaticLeaderboardSumCount) {
        this.fanaticLeaderboardSumCount = fanaticLeaderboardSumCount;
    }

    public int getIsUseYrw() {
        return isUseYrw;
    }

    public void setIsUseYrw(int isUseYrw) {
        this.isUseYrw = isUseYrw;
    }

    public int getIsCare() {
        return isCare;
    }

    public void setIsCare(int isCare) {
        this.isCare = isCare;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    /**
     * Reads isGroupMember, which is false when it was never set.
     */
    public boolean isGroupMember() {
        return isGroupMember;
    }

    public void setGroupMember(boolean isGroupMember) {
        this.isGroupMember = isGroupMember;
    }

    public boolean isHaveCp() {
        return isHaveCp;
    }

    public void setHaveCp(boolean isHaveCp) {
        this.isHaveCp = isHaveCp;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public int getCpConfigId() {
        return cpConfigId;
    }

    public void setCpConfigId(int cpConfigId) {
        this.cpConfigId = cpConfigId;
    }

    public String getCpCreateTime() {
        return cpCreateTime;
    }

    public void setCpCreateTime(String cpCreateTime) {
        this.cpCreateTime = cpCreateTime;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getToHeadPortrait() {
        return toHeadPortrait;
    }

    public void setToHeadPortrait(String toHeadPortrait) {
        this.toHeadPortrait = toHeadPortrait;
    }

    public KindInfoBean getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(KindInfoBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    public JueweiInfoBean getTitleNameInfo() {
        return titleNameInfo;
    }

    public void setTitleNameInfo(JueweiInfoBean titleNameInfo) {
        this.titleNameInfo = titleNameInfo;
    }

    public JueweiInfoBean getTitleNobilityIcoInfo() {
        return titleNobilityIcoInfo;
    }

    public void setTitleNobilityIcoInfo(JueweiInfoBean titleNobilityIcoInfo) {
        this.titleNobilityIcoInfo = titleNobilityIcoInfo;
    }

    /**
     * Returns null until the field is filled, since no setter exists for it.
     */
    public AppUserUseInBackpackVo getPendant() {
        return pendant;
    }

    public GiftListInfoBean.GiftListBean getAvatarFrameInfo() {
        return avatarFrameInfo;
    }

    public void setAvatarFrameInfo(GiftListInfoBean.GiftListBean avatarFrameInfo) {
        this.avatarFrameInfo = avatarFrameInfo;
    }

    public GiftListInfoBean.GiftListBean getKefuInfo() {
        return kefuInfo;
    }

    public void setKefuInfo(GiftListInfoBean.GiftListBean kefuInfo) {
        this.kefuInfo = kefuInfo;
    }

    public GiftListInfoBean.GiftListBean getDaichongInfo() {
        return daichongInfo;
    }

    public void setDaichongInfo(GiftListInfoBean.GiftListBean daichongInfo) {
        this.daichongInfo = daichongInfo;
    }

    public GiftListInfoBean.GiftListBean getPetInfoVo() {
        return petInfoVo;
    }

    public void setPetInfoVo(GiftListInfoBean.GiftListBean petInfoVo) {
        this.petInfoVo = petInfoVo;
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

    public boolean isAppSkillType1() {
        return isAppSkillType1;
    }

    public void setAppSkillType1(boolean isAppSkillType1) {
        this.isAppSkillType1 = isAppSkillType1;
    }

    public String getViewTime() {
        return viewTime;
    }

    public void setViewTime(String viewTime) {
        this.viewTime = viewTime;
    }

    public DataInfoBean getJoinFamilyVo() {
        return joinFamilyVo;
    }

    public void setJoinFamilyVo(DataInfoBean joinFamilyVo) {
        this.joinFamilyVo = joinFamilyVo;
    }

    public DataInfoBean getJoinCharRoom() {
        return joinCharRoom;
    }

    public void setJoinCharRoom(DataInfoBean joinCharRoom) {
        this.joinCharRoom = joinCharRoom;
    }

    public DataInfoBean getSubjoinParameter() {
        return subjoinParameter;
    }

    public void setSubjoinParameter(DataInfoBean subjoinParameter) {
        this.subjoinParameter = subjoinParameter;
    }

    public PersonInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * Accepts this same object too, which would make the link point back to itself.
     */
    public void setUserInfo(PersonInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public PersonInfoBean getCpUserInfo() {
        return cpUserInfo;
    }

    public void setCpUserInfo(PersonInfoBean cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public PersonInfoBean getMasterUserInfo() {
        return masterUserInfo;
    }

    public void setMasterUserInfo(PersonInfoBean masterUserInfo) {
        this.masterUserInfo = masterUserInfo;
    }

    /**
     * Returns the live list, so additions made through it change this bean.
     */
    public ArrayList<PersonInfoBean> getApprenticeUserList() {
        return apprenticeUserList;
    }

    /**
     * Like setPhotoAlbum, keeps the caller's list and allows null.
     */
    public void setApprenticeUserList(ArrayList<PersonInfoBean> apprenticeUserList) {
        this.apprenticeUserList = apprenticeUserList;
    }

    public int getWheatBit() {
        return wheatBit;
    }

    public void setWheatBit(int wheatBit) {
        this.wheatBit = wheatBit;
    }

    public int getIsEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(int isEmpty) {
        this.isEmpty = isEmpty;
    }

    /**
     * Returns the same field as isFangZhu, so the two always agree.
     */
    public boolean getFangZhu() {
        return fangZhu;
    }

    public void setFangZhu(boolean fangZhu) {
        this.fangZhu = fangZhu;
    }

    /**
     * Returns the same field as isZuZhang, so the two always agree.
     */
    public boolean getZuZhang() {
        return zuZhang;
    }

    public void setZuZhang(boolean zuZhang) {
        this.zuZhang = zuZhang;
    }

    public int getIsWheatServing() {
        return isWheatServing;
    }

    public void setIsWheatServing(int isWheatServing) {
        this.isWheatServing = isWheatServing;
    }

    public int getChatRoomLocationIndex() {
        return chatRoomLocationIndex;
    }

    public void setChatRoomLocationIndex(int chatRoomLocationIndex) {
        this.chatRoomLocationIndex = chatRoomLocationIndex;
    }

    public int getIsHouseUser() {
        return isHouseUser;
    }

    public void setIsHouseUser(int isHouseUser) {
        this.isHouseUser = isHouseUser;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsVice() {
        return isVice;
    }

    public void setIsVice(int isVice) {
        this.isVice = isVice;
    }

    public int getIsShaikh() {
        return isShaikh;
    }

    public void setIsShaikh(int isShaikh) {
        this.isShaikh = isShaikh;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(int isAnchor) {
        this.isAnchor = isAnchor;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getIsBlanking() {
        return isBlanking;
    }

    public void setIsBlanking(int isBlanking) {
        this.isBlanking = isBlanking;
    }

    public int getIsBannedToPost() {
        return isBannedToPost;
    }

    public void setIsBannedToPost(int isBannedToPost) {
        this.isBannedToPost = isBannedToPost;
    }

    public int getIsVoiceing() {
        return isVoiceing;
    }

    public void setIsVoiceing(int isVoiceing) {
        this.isVoiceing = isVoiceing;
    }

    public int getIsShowGif() {
        return isShowGif;
    }

    public void setIsShowGif(int isShowGif) {
        this.isShowGif = isShowGif;
    }

    public int getIsShowDaojuGif() {
        return isShowDaojuGif;
    }

    public void setIsShowDaojuGif(int isShowDaojuGif) {
        this.isShowDaojuGif = isShowDaojuGif;
    }

    public int getIsForceRefreshDaojuGif() {
        return isForceRefreshDaojuGif;
    }

    public void setIsForceRefreshDaojuGif(int isForceRefreshDaojuGif) {
        this.isForceRefreshDaojuGif = isForceRefreshDaojuGif;
    }

    public int getDaojuShowType() {
        return daojuShowType;
    }

    public void setDaojuShowType(int daojuShowType) {
        this.daojuShowType = daojuShowType;
    }

    public int getDaojuResult() {
        return daojuResult;
    }

    public void setDaojuResult(int daojuResult) {
        this.daojuResult = daojuResult;
    }

    /**
     * Each executor getter returns null until its setter is called on this object.
     */
    public ExecutorObjInstance getExecutorObjInstanceVoice() {
        return executorObjInstanceVoice;
    }

    /**
     * Passing null clears the reference; nothing here stops or releases an executor that gets
     * replaced.
     */
    public void setExecutorObjInstanceVoice(ExecutorObjInstance executorObjInstanceVoice) {
        this.executorObjInstanceVoice = executorObjInstanceVoice;
    }

    public ExecutorObjInstance getExecutorObjInstanceVoiceFangzhu() {
        return executorObjInstanceVoiceFangzhu;
    }

    public void setExecutorObjInstanceVoiceFangzhu(ExecutorObjInstance executorObjInstanceVoiceFangzhu) {
        this.executorObjInstanceVoiceFangzhu = executorObjInstanceVoiceFangzhu;
    }

    public ExecutorObjInstance getExecutorObjInstanceGif() {
        return executorObjInstanceGif;
    }

    public void setExecutorObjInstanceGif(ExecutorObjInstance executorObjInstanceGif) {
        this.executorObjInstanceGif = executorObjInstanceGif;
    }

    public ExecutorObjInstance getExecutorObjInstanceGifFangzhu() {
        return executorObjInstanceGifFangzhu;
    }

    public void setExecutorObjInstanceGifFangzhu(ExecutorObjInstance executorObjInstanceGifFangzhu) {
        this.executorObjInstanceGifFangzhu = executorObjInstanceGifFangzhu;
    }

    public ExecutorObjInstance getExecutorObjInstanceDaoju() {
        return executorObjInstanceDaoju;
    }

    public void setExecutorObjInstanceDaoju(ExecutorObjInstance executorObjInstanceDaoju) {
        this.executorObjInstanceDaoju = executorObjInstanceDaoju;
    }

    public ExecutorObjInstance getExecutorObjInstanceDaojuFangzhu() {
        return executorObjInstanceDaojuFangzhu;
    }

    public void setExecutorObjInstanceDaojuFangzhu(ExecutorObjInstance executorObjInstanceDaojuFangzhu) {
        this.executorObjInstanceDaojuFangzhu = executorObjInstanceDaojuFangzhu;
    }

    public boolean isFangZhu() {
        return fangZhu;
    }

    /**
     * Reads the same field as getZuZhang.
     */
    public boolean isZuZhang() {
        return zuZhang;
    }
}
