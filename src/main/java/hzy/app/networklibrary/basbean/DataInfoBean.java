/*
 * Holds one flat, mutable record used for many kinds of server data: users, chat rooms, posts and
 * comments, goods and prices, currency balances, activities and withdrawals. Every field has a
 * plain getter and setter, and no method computes or checks anything. Related values such as
 * prices, counts and withdrawal amounts stay consistent only if whoever fills them keeps them so.
 * List fields except postImage start as empty ArrayLists, object and String fields start null, and
 * numbers start at zero. Several fields are typed DataInfoBean, so records nest inside one
 * another.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

public class DataInfoBean extends BaseDataBean {
    /**
     * id is a String while every other id here is an int, so compare it with equals, not ==, and
     * not with an int id directly.
     */
    private String id;
    /**
     * type and status are raw ints with no constants in this class; 0 is both the default and a
     * possible value, so an unfilled record reads as type 0 and status 0.
     */
    private int type;
    private int status;
    private String name;
    private String title;
    private String text;
    private String content;
    private String remarks;
    private String photo;
    private String url;
    private String icoUrl;
    /**
     * Image addresses live in separate fields, with no fallback between them; a record may fill
     * one and leave the others null.
     */
    private String gifUrl;
    private String headIcon;
    private String nickname;
    private String avatarUrl;
    private String backgroundUrl;
    /**
     * The creation time is kept as text, so sorting or date maths needs parsing first.
     */
    private String createTime;
    /**
     * A local resource id; it stays 0 when unset, and 0 is not a valid Android resource id.
     */
    private int imgResources;
    private int imgWidth;
    /**
     * Sex and age are ints with no range check here; both read 0 until set.
     */
    private int sex;
    private int userAge;
    private int userId;
    /**
     * The nested user object is null until set, so code reading through it needs a null check.
     */
    private PersonInfoBean userInfo;
    /**
     * Like isCare, isFriend and the other "is" fields typed int below, this flag is a number
     * rather than a boolean, so tests compare it against int values.
     */
    private int isUseYrw;
    private int chatRoomId;
    private int chatRoomType;
    private String chatRoomTypeName;
    /**
     * activityChatRoomType is a separate int from chatRoomType; setting one does not change the
     * other.
     */
    private int activityChatRoomType;
    private String thirdId;
    private int wheatServingType;
    /**
     * Both user lists start empty, so a fresh record can be iterated without a null check; a
     * setter call with null undoes that.
     */
    private ArrayList<PersonInfoBean> microphoneUserList = new ArrayList<>();
    private ArrayList<PersonInfoBean> onlineUserList = new ArrayList<>();
    /**
     * Another DataInfoBean nested inside this one, null until set; its own nested fields follow
     * the same defaults.
     */
    private DataInfoBean chatRoomDetails;
    private PersonInfoBean chatRoomUserCurrentRecordsInfo;
    private PersonInfoBean houseUserInfo;
    private PersonInfoBean shaikhInfo;
    /**
     * Starts empty like the other list fields; setCurrentMaiweiPersonList stores the caller's list
     * object itself.
     */
    private ArrayList<PersonInfoBean> currentMaiweiPersonList = new ArrayList<>();
    /**
     * The two JPushBean records are null until set and independent of each other.
     */
    private JPushBean applyWheatServingRecords;
    private JPushBean inviteWheatServingRecords;
    private String noticeText;
    private String greetingText;
    private String applyMsg;
    private String applyVoice;
    private String refuseMsg;
    /**
     * A stored count, not derived from onlineUserList, so the two can differ; e.g. a count of 50
     * may come with only 20 users in the list.
     */
    private int onlineUserCount;
    private int isCare;
    private int isFriend;
    private int isHouseUser;
    /**
     * Unlike the int "is" fields around it this one is a boolean, so its accessors are isHouse()
     * and setHouse().
     */
    private boolean isHouse;
    private int isAdmin;
    private int isBlanking;
    private int isJoinFamily;
    /**
     * The charm value is a double, so it can hold fractions and shows binary rounding in sums.
     */
    private double charm;
    private int familyId;
    private String familyName;
    private String groupNumber;
    /**
     * peopleNum and maxPeopleNum are stored independently; nothing stops peopleNum from exceeding
     * maxPeopleNum.
     */
    private int peopleNum;
    private int maxPeopleNum;
    private int tagType;//0男生多 1女生多
    private int isTop;
    private int isJoin;
    private int isShaikh;
    private int isVice;
    private int postId;
    private int huatiId;
    private String postContent;
    private String pictureUrl;
    private int praiseNum;
    private int isPresentUser;
    private int isGoodNumber;
    private JueweiInfoBean titleNobilityIcoInfo;
    /**
     * The only list field left uninitialised, so getPostImage returns null until set and needs a
     * null check before iterating.
     */
    private ArrayList<String> postImage;
    private int commentId;
    private int fatherObjectId;
    /**
     * commentNum and childCount are stored counts, not the size of commentList, so a count of 12
     * can sit beside a list of 3 loaded comments.
     */
    private int commentNum;
    private int childCount;
    private int isPraise;
    /**
     * pageNum, commentLoadingType and isHasMore are ints while isLoading and isExpand are
     * booleans; all start at 0 or false.
     */
    private int pageNum;
    private int commentLoadingType;
    private int isHasMore;
    private boolean isLoading;
    private boolean isExpand;
    /**
     * These lists hold DataInfoBean records again, so each element carries every field of this
     * class.
     */
    private ArrayList<DataInfoBean> atInfo = new ArrayList<>();
    private ArrayList<DataInfoBean> list = new ArrayList<>();
    private ArrayList<DataInfoBean> commentList = new ArrayList<>();
    private ArrayList<DataInfoBean> huodongListTop = new ArrayList<>();
    private ArrayList<DataInfoBean> huodongListBottom = new ArrayList<>();
    /**
     * Holds KindInfoBean entries, unlike the self-typed lists above.
     */
    private ArrayList<KindInfoBean> weddingPackList = new ArrayList<>();
    private int cpConfigId;
    private int cpId;
    /**
     * vipInfo and vipType are separate; nothing here derives one from the other.
     */
    private KindInfoBean vipInfo;
    private int vipType;
    /**
     * Title details come both as a nested JueweiInfoBean and as flat fields below, each set on its
     * own.
     */
    private JueweiInfoBean titleNameInfo;
    private int titleId;
    private int userTitleId;
    private String titleName;
    private String titleImgCompress;
    private String levelGrade;
    private String getWay;
    private String ringName;
    private String ringImg;
    /**
     * Nine GiftListBean fields from ringInfo through mountInfoByBroom; each is null until set and
     * independent of the others, so each read needs its own null check.
     */
    private GiftListInfoBean.GiftListBean ringInfo;
    private GiftListInfoBean.GiftListBean avatarFrameInfo;
    private GiftListInfoBean.GiftListBean mountInfo;
    private GiftListInfoBean.GiftListBean bubbleInfo;
    private GiftListInfoBean.GiftListBean vfxInfo;
    private GiftListInfoBean.GiftListBean avatarFrameInfoByBride;
    private GiftListInfoBean.GiftListBean avatarFrameInfoByBroom;
    private GiftListInfoBean.GiftListBean mountInfoByBride;
    private GiftListInfoBean.GiftListBean mountInfoByBroom;
    /**
     * The day count and expiry time are stored separately; the expiry text is not computed from
     * validDays.
     */
    private int validDays;
    private String expiredTime;
    private int isUseIn;
    private int goodsId;
    private String goodsName;
    private String goodsImgUrl;
    /**
     * goodNumber is a String while isGoodNumber is an int flag; they are set separately.
     */
    private String goodNumber;
    private int categoryId;
    private String categoryName;
    private int duobaoCourtId;
    private int sumNum;
    private int isSell;
    /**
     * Prices and amounts are doubles, so sums can show binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004; round or format before display.
     */
    private double price;
    private double sellPrice;
    private double masonryPrice;
    private double goldPrice;
    private double amount;
    /**
     * num is an int while objectNum is a double, so they are not interchangeable.
     */
    private int num;
    private int objectType;
    private double objectNum;
    /**
     * haveNum and exchangeRequiresNum are plain ints; nothing in this class compares them, so any
     * have-enough check belongs to the caller.
     */
    private int haveNum;
    private int exchangeRequiresNum;
    /**
     * Boolean fields named isVirtual and isPay use isX() and setX() accessors, while drawDown and
     * completeBoolean use getX().
     */
    private boolean isVirtual;
    private int activityId;
    private int activityType;
    private int paymentType;
    private String payDetail;
    private boolean isPay;
    /**
     * Readable through both getDrawDown and isDrawDown, which return the same field.
     */
    private boolean drawDown;//是否已领取
    private boolean completeBoolean;
    /**
     * The daily limit and the daily purchase count are stored separately; no check here stops the
     * count from exceeding the limit.
     */
    private int toDayLimitNum;
    private int toDayBuyCount;
    /**
     * Balances and granted amounts are doubles starting at 0, with no rounding applied.
     */
    private double masonryNum;
    private double giveMasonryNum;
    private double goldNum;
    private double giveGoldNum;
    private double goldBar;
    private double goldBarNum;
    private double rockNum;
    private double yrwNum;
    private double pillNum;
    private double shovelNum;
    private double keyNum;
    private double stargazerNum;
    private double chewingGumNum;
    private double phoneShardNum;
    private double ringShardNum;
    private double blackCardShardNum;
    /**
     * Icon and image URLs for the currencies above, null until set; each pairs with its amount
     * only by name.
     */
    private String masonryIcoUrl;
    private String masonryUrl;
    private String goldIcoUrl;
    private String goldBarIcoUrl;
    private String rockIcoUrl;
    private String rockUrl;
    private String yrwIcoUrl;
    private String yrwName;
    private String pillIcoUrl;
    private String shovelIcoUrl;
    private String keyIcoUrl;
    private String stargazerIcoUrl;
    private String sevenStarsName;
    private int skillType;
    /**
     * A nested KindInfoBean, null until set.
     */
    private KindInfoBean attackBigDevilDropVo;
    private int reduceHpNum;
    private String billTypeName;
    /**
     * The withdrawal figures are stored independently: actualAmount is not computed here from
     * withdrawAmount and serviceCharge, and minWithdrawAmount is not checked, so the values must
     * agree before display.
     */
    private double withdrawAmount;
    private double serviceCharge;
    private double actualAmount;
    private double withdrawServiceChargeScale;
    private double minWithdrawAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getImgResources() {
        return imgResources;
    }

    public void setImgResources(int imgResources) {
        this.imgResources = imgResources;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public PersonInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(PersonInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getIsUseYrw() {
        return isUseYrw;
    }

    public void setIsUseYrw(int isUseYrw) {
        this.isUseYrw = isUseYrw;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    public String getChatRoomTypeName() {
        return chatRoomTypeName;
    }

    public void setChatRoomTypeName(String chatRoomTypeName) {
        this.chatRoomTypeName = chatRoomTypeName;
    }

    public int getActivityChatRoomType() {
        return activityChatRoomType;
    }

    public void setActivityChatRoomType(int activityChatRoomType) {
        this.activityChatRoomType = activityChatRoomType;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public int getWheatServingType() {
        return wheatServingType;
    }

    public void setWheatServingType(int wheatServingType) {
        this.wheatServingType = wheatServingType;
    }

    public ArrayList<PersonInfoBean> getMicrophoneUserList() {
        return microphoneUserList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to it show through
     * getMicrophoneUserList.
     */
    public void setMicrophoneUserList(ArrayList<PersonInfoBean> microphoneUserList) {
        this.microphoneUserList = microphoneUserList;
    }

    public ArrayList<PersonInfoBean> getOnlineUserList() {
        return onlineUserList;
    }

    public void setOnlineUserList(ArrayList<PersonInfoBean> onlineUserList) {
        this.onlineUserList = onlineUserList;
    }

    /**
     * Returns the nested record or null; its list fields keep their own empty-list defaults.
     */
    public DataInfoBean getChatRoomDetails() {
        return chatRoomDetails;
    }

    public void setChatRoomDetails(DataInfoBean chatRoomDetails) {
        this.chatRoomDetails = chatRoomDetails;
    }

    public PersonInfoBean getChatRoomUserCurrentRecordsInfo() {
        return chatRoomUserCurrentRecordsInfo;
    }

    public void setChatRoomUserCurrentRecordsInfo(PersonInfoBean chatRoomUserCurrentRecordsInfo) {
        this.chatRoomUserCurrentRecordsInfo = chatRoomUserCurrentRecordsInfo;
    }

    public PersonInfoBean getHouseUserInfo() {
        return houseUserInfo;
    }

    public void setHouseUserInfo(PersonInfoBean houseUserInfo) {
        this.houseUserInfo = houseUserInfo;
    }

    public PersonInfoBean getShaikhInfo() {
        return shaikhInfo;
    }

    public void setShaikhInfo(PersonInfoBean shaikhInfo) {
        this.shaikhInfo = shaikhInfo;
    }

    public ArrayList<PersonInfoBean> getCurrentMaiweiPersonList() {
        return currentMaiweiPersonList;
    }

    public void setCurrentMaiweiPersonList(ArrayList<PersonInfoBean> currentMaiweiPersonList) {
        this.currentMaiweiPersonList = currentMaiweiPersonList;
    }

    public JPushBean getApplyWheatServingRecords() {
        return applyWheatServingRecords;
    }

    public void setApplyWheatServingRecords(JPushBean applyWheatServingRecords) {
        this.applyWheatServingRecords = applyWheatServingRecords;
    }

    public JPushBean getInviteWheatServingRecords() {
        return inviteWheatServingRecords;
    }

    public void setInviteWheatServingRecords(JPushBean inviteWheatServingRecords) {
        this.inviteWheatServingRecords = inviteWheatServingRecords;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public String getGreetingText() {
        return greetingText;
    }

    public void setGreetingText(String greetingText) {
        this.greetingText = greetingText;
    }

    public String getApplyMsg() {
        return applyMsg;
    }

    public void setApplyMsg(String applyMsg) {
        this.applyMsg = applyMsg;
    }

    public String getApplyVoice() {
        return applyVoice;
    }

    public void setApplyVoice(String applyVoice) {
        this.applyVoice = applyVoice;
    }

    public String getRefuseMsg() {
        return refuseMsg;
    }

    public void setRefuseMsg(String refuseMsg) {
        this.refuseMsg = refuseMsg;
    }

    /**
     * Returns the stored count as set, not a live size.
     */
    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public void setOnlineUserCount(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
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

    public int getIsHouseUser() {
        return isHouseUser;
    }

    public void setIsHouseUser(int isHouseUser) {
        this.isHouseUser = isHouseUser;
    }

    /**
     * The is-prefixed boolean getter; the setter drops the prefix.
     */
    public boolean isHouse() {
        return isHouse;
    }

    public void setHouse(boolean isHouse) {
        this.isHouse = isHouse;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsBlanking() {
        return isBlanking;
    }

    public void setIsBlanking(int isBlanking) {
        this.isBlanking = isBlanking;
    }

    public int getIsJoinFamily() {
        return isJoinFamily;
    }

    public void setIsJoinFamily(int isJoinFamily) {
        this.isJoinFamily = isJoinFamily;
    }

    public double getCharm() {
        return charm;
    }

    public void setCharm(double charm) {
        this.charm = charm;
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

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getMaxPeopleNum() {
        return maxPeopleNum;
    }

    public void setMaxPeopleNum(int maxPeopleNum) {
        this.maxPeopleNum = maxPeopleNum;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getIsShaikh() {
        return isShaikh;
    }

    public void setIsShaikh(int isShaikh) {
        this.isShaikh = isShaikh;
    }

    public int getIsVice() {
        return isVice;
    }

    public void setIsVice(int isVice) {
        this.isVice = isVice;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getHuatiId() {
        return huatiId;
    }

    public void setHuatiId(int huatiId) {
        this.huatiId = huatiId;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsPresentUser() {
        return isPresentUser;
    }

    public void setIsPresentUser(int isPresentUser) {
        this.isPresentUser = isPresentUser;
    }

    public int getIsGoodNumber() {
        return isGoodNumber;
    }

    public void setIsGoodNumber(int isGoodNumber) {
        this.isGoodNumber = isGoodNumber;
    }

    public JueweiInfoBean getTitleNobilityIcoInfo() {
        return titleNobilityIcoInfo;
    }

    public void setTitleNobilityIcoInfo(JueweiInfoBean titleNobilityIcoInfo) {
        this.titleNobilityIcoInfo = titleNobilityIcoInfo;
    }

    /**
     * May return null, unlike the other list getters, until setPostImage is called.
     */
    public ArrayList<String> getPostImage() {
        return postImage;
    }

    /**
     * Stores the caller's list object; passing null makes the getter return null again.
     */
    public void setPostImage(ArrayList<String> postImage) {
        this.postImage = postImage;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getFatherObjectId() {
        return fatherObjectId;
    }

    public void setFatherObjectId(int fatherObjectId) {
        this.fatherObjectId = fatherObjectId;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getCommentLoadingType() {
        return commentLoadingType;
    }

    public void setCommentLoadingType(int commentLoadingType) {
        this.commentLoadingType = commentLoadingType;
    }

    public int getIsHasMore() {
        return isHasMore;
    }

    public void setIsHasMore(int isHasMore) {
        this.isHasMore = isHasMore;
    }

    /**
     * isLoading and isExpand use the isX() form because they are booleans.
     */
    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public ArrayList<DataInfoBean> getAtInfo() {
        return atInfo;
    }

    public void setAtInfo(ArrayList<DataInfoBean> atInfo) {
        this.atInfo = atInfo;
    }

    /**
     * The nested list starts empty; its elements are full DataInfoBean records.
     */
    public ArrayList<DataInfoBean> getList() {
        return list;
    }

    /**
     * Replaces the list object outright; passing null makes getList return null.
     */
    public void setList(ArrayList<DataInfoBean> list) {
        this.list = list;
    }

    public ArrayList<DataInfoBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<DataInfoBean> commentList) {
        this.commentList = commentList;
    }

    public ArrayList<DataInfoBean> getHuodongListTop() {
        return huodongListTop;
    }

    public void setHuodongListTop(ArrayList<DataInfoBean> huodongListTop) {
        this.huodongListTop = huodongListTop;
    }

    public ArrayList<DataInfoBean> getHuodongListBottom() {
        return huodongListBottom;
    }

    public void setHuodongListBottom(ArrayList<DataInfoBean> huodongListBottom) {
        this.huodongListBottom = huodongListBottom;
    }

    public ArrayList<KindInfoBean> getWeddingPackList() {
        return weddingPackList;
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

    public KindInfoBean getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(KindInfoBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public JueweiInfoBean getTitleNameInfo() {
        return titleNameInfo;
    }

    public void setTitleNameInfo(JueweiInfoBean titleNameInfo) {
        this.titleNameInfo = titleNameInfo;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getUserTitleId() {
        return userTitleId;
    }

    public void setUserTitleId(int userTitleId) {
        this.userTitleId = userTitleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleImgCompress() {
        return titleImgCompress;
    }

    public void setTitleImgCompress(String titleImgCompress) {
        this.titleImgCompress = titleImgCompress;
    }

    public String getLevelGrade() {
        return levelGrade;
    }

    public void setLevelGrade(String levelGrade) {
        this.levelGrade = levelGrade;
    }

    public String getGetWay() {
        return getWay;
    }

    public void setGetWay(String getWay) {
        this.getWay = getWay;
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public String getRingImg() {
        return ringImg;
    }

    public void setRingImg(String ringImg) {
        this.ringImg = ringImg;
    }

    /**
     * Each GiftListBean getter returns the nested object or null.
     */
    public GiftListInfoBean.GiftListBean getRingInfo() {
        return ringInfo;
    }

    public void setRingInfo(GiftListInfoBean.GiftListBean ringInfo) {
        this.ringInfo = ringInfo;
    }

    public GiftListInfoBean.GiftListBean getAvatarFrameInfo() {
        return avatarFrameInfo;
    }

    public void setAvatarFrameInfo(GiftListInfoBean.GiftListBean avatarFrameInfo) {
        this.avatarFrameInfo = avatarFrameInfo;
    }

    public GiftListInfoBean.GiftListBean getMountInfo() {
        return mountInfo;
    }

    public void setMountInfo(GiftListInfoBean.GiftListBean mountInfo) {
        this.mountInfo = mountInfo;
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

    public GiftListInfoBean.GiftListBean getAvatarFrameInfoByBride() {
        return avatarFrameInfoByBride;
    }

    public void setAvatarFrameInfoByBride(GiftListInfoBean.GiftListBean avatarFrameInfoByBride) {
        this.avatarFrameInfoByBride = avatarFrameInfoByBride;
    }

    public GiftListInfoBean.GiftListBean getAvatarFrameInfoByBroom() {
        return avatarFrameInfoByBroom;
    }

    public void setAvatarFrameInfoByBroom(GiftListInfoBean.GiftListBean avatarFrameInfoByBroom) {
        this.avatarFrameInfoByBroom = avatarFrameInfoByBroom;
    }

    public GiftListInfoBean.GiftListBean getMountInfoByBride() {
        return mountInfoByBride;
    }

    public void setMountInfoByBride(GiftListInfoBean.GiftListBean mountInfoByBride) {
        this.mountInfoByBride = mountInfoByBride;
    }

    public GiftListInfoBean.GiftListBean getMountInfoByBroom() {
        return mountInfoByBroom;
    }

    public void setMountInfoByBroom(GiftListInfoBean.GiftListBean mountInfoByBroom) {
        this.mountInfoByBroom = mountInfoByBroom;
    }

    public int getValidDays() {
        return validDays;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public int getIsUseIn() {
        return isUseIn;
    }

    public void setIsUseIn(int isUseIn) {
        this.isUseIn = isUseIn;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public String getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(String goodNumber) {
        this.goodNumber = goodNumber;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getDuobaoCourtId() {
        return duobaoCourtId;
    }

    public void setDuobaoCourtId(int duobaoCourtId) {
        this.duobaoCourtId = duobaoCourtId;
    }

    public int getSumNum() {
        return sumNum;
    }

    public void setSumNum(int sumNum) {
        this.sumNum = sumNum;
    }

    public int getIsSell() {
        return isSell;
    }

    public void setIsSell(int isSell) {
        this.isSell = isSell;
    }

    /**
     * Returns the raw double; format it for display to hide binary fractions.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public double getMasonryPrice() {
        return masonryPrice;
    }

    public void setMasonryPrice(double masonryPrice) {
        this.masonryPrice = masonryPrice;
    }

    public double getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(double goldPrice) {
        this.goldPrice = goldPrice;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public double getObjectNum() {
        return objectNum;
    }

    public void setObjectNum(double objectNum) {
        this.objectNum = objectNum;
    }

    public int getHaveNum() {
        return haveNum;
    }

    public void setHaveNum(int haveNum) {
        this.haveNum = haveNum;
    }

    public int getExchangeRequiresNum() {
        return exchangeRequiresNum;
    }

    public void setExchangeRequiresNum(int exchangeRequiresNum) {
        this.exchangeRequiresNum = exchangeRequiresNum;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getPayDetail() {
        return payDetail;
    }

    public void setPayDetail(String payDetail) {
        this.payDetail = payDetail;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean isPay) {
        this.isPay = isPay;
    }

    /**
     * Same value as isDrawDown below; either accessor may be used.
     */
    public boolean getDrawDown() {
        return drawDown;
    }

    public void setDrawDown(boolean drawDown) {
        this.drawDown = drawDown;
    }

    public boolean getCompleteBoolean() {
        return completeBoolean;
    }

    public void setCompleteBoolean(boolean completeBoolean) {
        this.completeBoolean = completeBoolean;
    }

    public int getToDayLimitNum() {
        return toDayLimitNum;
    }

    public void setToDayLimitNum(int toDayLimitNum) {
        this.toDayLimitNum = toDayLimitNum;
    }

    public int getToDayBuyCount() {
        return toDayBuyCount;
    }

    public void setToDayBuyCount(int toDayBuyCount) {
        this.toDayBuyCount = toDayBuyCount;
    }

    public double getMasonryNum() {
        return masonryNum;
    }

    public void setMasonryNum(double masonryNum) {
        this.masonryNum = masonryNum;
    }

    public double getGiveMasonryNum() {
        return giveMasonryNum;
    }

    public void setGiveMasonryNum(double giveMasonryNum) {
        this.giveMasonryNum = giveMasonryNum;
    }

    public double getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(double goldNum) {
        this.goldNum = goldNum;
    }

    public double getGiveGoldNum() {
        return giveGoldNum;
    }

    public void setGiveGoldNum(double giveGoldNum) {
        this.giveGoldNum = giveGoldNum;
    }

    public double getGoldBar() {
        return goldBar;
    }

    public void setGoldBar(double goldBar) {
        this.goldBar = goldBar;
    }

    public double getGoldBarNum() {
        return goldBarNum;
    }

    public void setGoldBarNum(double goldBarNum) {
        this.goldBarNum = goldBarNum;
    }

    public double getRockNum() {
        return rockNum;
    }

    public void setRockNum(double rockNum) {
        this.rockNum = rockNum;
    }

    public double getYrwNum() {
        return yrwNum;
    }

    public void setYrwNum(double yrwNum) {
        this.yrwNum = yrwNum;
    }

    public double getPillNum() {
        return pillNum;
    }

    public void setPillNum(double pillNum) {
        this.pillNum = pillNum;
    }

    public double getShovelNum() {
        return shovelNum;
    }

    public void setShovelNum(double shovelNum) {
        this.shovelNum = shovelNum;
    }

    public double getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(double keyNum) {
        this.keyNum = keyNum;
    }

    public double getStargazerNum() {
        return stargazerNum;
    }

    public void setStargazerNum(double stargazerNum) {
        this.stargazerNum = stargazerNum;
    }

    public double getChewingGumNum() {
        return chewingGumNum;
    }

    public void setChewingGumNum(double chewingGumNum) {
        this.chewingGumNum = chewingGumNum;
    }

    public double getPhoneShardNum() {
        return phoneShardNum;
    }

    public void setPhoneShardNum(double phoneShardNum) {
        this.phoneShardNum = phoneShardNum;
    }

    public double getRingShardNum() {
        return ringShardNum;
    }

    public void setRingShardNum(double ringShardNum) {
        this.ringShardNum = ringShardNum;
    }

    public double getBlackCardShardNum() {
        return blackCardShardNum;
    }

    public void setBlackCardShardNum(double blackCardShardNum) {
        this.blackCardShardNum = blackCardShardNum;
    }

    public String getMasonryIcoUrl() {
        return masonryIcoUrl;
    }

    public void setMasonryIcoUrl(String masonryIcoUrl) {
        this.masonryIcoUrl = masonryIcoUrl;
    }

    public String getMasonryUrl() {
        return masonryUrl;
    }

    public void setMasonryUrl(String masonryUrl) {
        this.masonryUrl = masonryUrl;
    }

    public String getGoldIcoUrl() {
        return goldIcoUrl;
    }

    public void setGoldIcoUrl(String goldIcoUrl) {
        this.goldIcoUrl = goldIcoUrl;
    }

    public String getGoldBarIcoUrl() {
        return goldBarIcoUrl;
    }

    public void setGoldBarIcoUrl(String goldBarIcoUrl) {
        this.goldBarIcoUrl = goldBarIcoUrl;
    }

    public String getRockIcoUrl() {
        return rockIcoUrl;
    }

    public void setRockIcoUrl(String rockIcoUrl) {
        this.rockIcoUrl = rockIcoUrl;
    }

    public String getRockUrl() {
        return rockUrl;
    }

    public void setRockUrl(String rockUrl) {
        this.rockUrl = rockUrl;
    }

    public String getYrwIcoUrl() {
        return yrwIcoUrl;
    }

    public void setYrwIcoUrl(String yrwIcoUrl) {
        this.yrwIcoUrl = yrwIcoUrl;
    }

    public String getYrwName() {
        return yrwName;
    }

    public void setYrwName(String yrwName) {
        this.yrwName = yrwName;
    }

    public String getPillIcoUrl() {
        return pillIcoUrl;
    }

    public void setPillIcoUrl(String pillIcoUrl) {
        this.pillIcoUrl = pillIcoUrl;
    }

    public String getShovelIcoUrl() {
        return shovelIcoUrl;
    }

    public void setShovelIcoUrl(String shovelIcoUrl) {
        this.shovelIcoUrl = shovelIcoUrl;
    }

    public String getKeyIcoUrl() {
        return keyIcoUrl;
    }

    public void setKeyIcoUrl(String keyIcoUrl) {
        this.keyIcoUrl = keyIcoUrl;
    }

    public String getStargazerIcoUrl() {
        return stargazerIcoUrl;
    }

    public void setStargazerIcoUrl(String stargazerIcoUrl) {
        this.stargazerIcoUrl = stargazerIcoUrl;
    }

    public String getSevenStarsName() {
        return sevenStarsName;
    }

    public void setSevenStarsName(String sevenStarsName) {
        this.sevenStarsName = sevenStarsName;
    }

    public int getSkillType() {
        return skillType;
    }

    public void setSkillType(int skillType) {
        this.skillType = skillType;
    }

    public KindInfoBean getAttackBigDevilDropVo() {
        return attackBigDevilDropVo;
    }

    public void setAttackBigDevilDropVo(KindInfoBean attackBigDevilDropVo) {
        this.attackBigDevilDropVo = attackBigDevilDropVo;
    }

    public int getReduceHpNum() {
        return reduceHpNum;
    }

    public void setReduceHpNum(int reduceHpNum) {
        this.reduceHpNum = reduceHpNum;
    }

    public String getBillTypeName() {
        return billTypeName;
    }

    public void setBillTypeName(String billTypeName) {
        this.billTypeName = billTypeName;
    }

    /**
     * Returns the stored amount; it is not recomputed from the other withdrawal fields.
     */
    public double getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(double withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    /**
     * Returns the stored value, which may not equal withdrawAmount minus serviceCharge unless the
     * source filled it that way.
     */
    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public double getWithdrawServiceChargeScale() {
        return withdrawServiceChargeScale;
    }

    public void setWithdrawServiceChargeScale(double withdrawServiceChargeScale) {
        this.withdrawServiceChargeScale = withdrawServiceChargeScale;
    }

    public double getMinWithdrawAmount() {
        return minWithdrawAmount;
    }

    public void setMinWithdrawAmount(double minWithdrawAmount) {
        this.minWithdrawAmount = minWithdrawAmount;
    }

    /**
     * A second reader of drawDown, returning the same value as getDrawDown.
     */
    public boolean isDrawDown() {
        return drawDown;
    }

    /**
     * Returns the same value as isSelectBase(), giving it a get-prefixed name.
     */
    public boolean getSelectBase() {
        return isSelectBase();
    }
}
