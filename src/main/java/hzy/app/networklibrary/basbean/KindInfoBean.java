/*
 * Holds one flat record that Gson can fill from many differently shaped JSON responses, with each
 * JSON key landing in the field of the same name or in one listed as an alternate through
 * @SerializedName. Nearly every member is a plain getter and setter pair over a private field,
 * with no logic between fields. A few getters normalise what they return and write the result back
 * into the field: null lists become new empty lists, empty strings become "" or "-1", and a
 * negative HP becomes 0. Several list fields hold this same type, so one response can build a tree
 * of nested records. It also implements IPickerViewData, so a picker can show the name text.
 */
package hzy.app.networklibrary.basbean;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import hzy.app.pickerview.model.IPickerViewData;

import java.util.ArrayList;

/**
 * 数组item
 */
public class KindInfoBean extends BaseDataBean implements IPickerViewData {

    /**
     * Plain flag, false by default and not annotated, so Gson would still fill it from a JSON key
     * named "selected" if one ever arrives; otherwise it changes only through setSelected.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the raw name field, not getName(). It therefore yields null when no "name",
     * "cateName" or "vipName" key arrived and no setter ran, whereas getName() would have returned
     * "" and stored it.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Int code with no meaning enforced here; 0 when the response omits it.
     */
    private int chatRoomType;

    public int getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    /**
     * Kept as a double so a value such as 2.5 keeps its fraction. Its accessors, getNum and
     * setNum, sit much lower in the class.
     */
    private double num;//数量

    /**
     * A long, so values above int's limit of 2,147,483,647 still fit; 0 when absent.
     */
    private long sortTime;

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    private double shovelNum;//我有铲子数量

    public double getShovelNum() {
        return shovelNum;
    }

    public void setShovelNum(double shovelNum) {
        this.shovelNum = shovelNum;
    }

    /**
     * Holds whatever the response or setCurrentHp supplied, negatives included, until getCurrentHp
     * clamps it.
     */
    private int currentHp;//当前hp
    private double usePillValue;//香火袋丸子（丸子）
    private double useChewingGumValue;//香火袋口香糖（口香糖）
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Clamps below zero and stores the clamp, so reading it is not free of side effects. With a
     * stored -7, the first call sets the field to 0 and returns 0, and every later call returns 0
     * until setCurrentHp writes again. A stored 0 also passes through the branch and stays 0.
     */
    public int getCurrentHp() {
        if (currentHp <= 0) {
            currentHp = 0;
        }
        return currentHp;
    }

    /**
     * Stores the value unchecked, so a negative here survives only until the next getCurrentHp
     * call.
     */
    public void setCurrentHp(int currentHp) {
        this.currentHp = currentHp;
    }

    private int userApkSumHp;//用户总共buy了多少个dk卡
    private int sumHp;//1张hp值
    private int currentAtk;//攻击能力
    /**
     * An int flag rather than a boolean, so callers compare it against 1; a missing key leaves 0.
     * Its accessors, getIsFamily and setIsFamily, are declared near the end of the class.
     */
    private int isFamily;//当前用户是否加入族群0:未加入 1:已加入
    private int familyId;//族群id

    public int getUserApkSumHp() {
        return userApkSumHp;
    }

    public void setUserApkSumHp(int userApkSumHp) {
        this.userApkSumHp = userApkSumHp;
    }

    public int getSumHp() {
        return sumHp;
    }

    public void setSumHp(int sumHp) {
        this.sumHp = sumHp;
    }

    public int getCurrentAtk() {
        return currentAtk;
    }

    public void setCurrentAtk(int currentAtk) {
        this.currentAtk = currentAtk;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public int getToDayResidueFreeCount() {
        return toDayResidueFreeCount;
    }

    public void setToDayResidueFreeCount(int toDayResidueFreeCount) {
        this.toDayResidueFreeCount = toDayResidueFreeCount;
    }

    private int toDayResidueFreeCount;//今天剩下免费的次数
    private int familyBigDevilFreeCount;//族群大魔王今日免费次数

    public int getFamilyBigDevilFreeCount() {
        return familyBigDevilFreeCount;
    }

    public void setFamilyBigDevilFreeCount(int familyBigDevilFreeCount) {
        this.familyBigDevilFreeCount = familyBigDevilFreeCount;
    }

    private int toDayUseFreeCount;//今天用了几个免费的

    public int getToDayUseFreeCount() {
        return toDayUseFreeCount;
    }

    public void setToDayUseFreeCount(int toDayUseFreeCount) {
        this.toDayUseFreeCount = toDayUseFreeCount;
    }

    /**
     * This and the other price and cost fields below are doubles, so fractional costs keep their
     * value; each is 0.0 when the key is missing.
     */
    private double attackGoldPrice;//每次消耗金币

    public double getAttackGoldPrice() {
        return attackGoldPrice;
    }

    public void setAttackGoldPrice(double attackGoldPrice) {
        this.attackGoldPrice = attackGoldPrice;
    }

    private double familyBigDevilMasonryPrice;//家族大魔王每次消耗砖石

    public double getFamilyBigDevilMasonryPrice() {
        return familyBigDevilMasonryPrice;
    }

    public void setFamilyBigDevilMasonryPrice(double familyBigDevilMasonryPrice) {
        this.familyBigDevilMasonryPrice = familyBigDevilMasonryPrice;
    }

    /**
     * Four independent doubles. Nothing here ties a masonry cost to its gold counterpart, so a
     * response may fill one and leave the other at 0.0.
     */
    private double useMasonryValueByJy;//奖杯消耗砖石
    private double useGoldValueByJy;//奖杯消耗金币
    private double useMasonryValueByZt;//送铲消耗砖石
    private double useGoldValueByZt;//送铲消耗金币

    public double getUseMasonryValueByJy() {
        return useMasonryValueByJy;
    }

    public void setUseMasonryValueByJy(double useMasonryValueByJy) {
        this.useMasonryValueByJy = useMasonryValueByJy;
    }

    public double getUseGoldValueByJy() {
        return useGoldValueByJy;
    }

    public void setUseGoldValueByJy(double useGoldValueByJy) {
        this.useGoldValueByJy = useGoldValueByJy;
    }

    public double getUseMasonryValueByZt() {
        return useMasonryValueByZt;
    }

    public void setUseMasonryValueByZt(double useMasonryValueByZt) {
        this.useMasonryValueByZt = useMasonryValueByZt;
    }

    public double getUseGoldValueByZt() {
        return useGoldValueByZt;
    }

    public void setUseGoldValueByZt(double useGoldValueByZt) {
        this.useGoldValueByZt = useGoldValueByZt;
    }

    /**
     * Stored only; nothing here converts. As an example of the ratio its comment describes, radio
     * = 100 would make 5 RMB match 5 × 100 = 500 gold for whatever code does the arithmetic.
     */
    private double radio;//现金提现和金币兑换比例（1RMB = ?金币）
    /**
     * Both bounds stay raw strings with no parsing or ordering check here, and each is null when
     * absent.
     */
    private String startTime;//满减开始时间
    private String endTime;//满减结束时间
    /**
     * Int flag; only the value 1 carries the meaning in its comment, and 0 is the default for a
     * missing key.
     */
    private int isGet;//1超值红包已领取
    /**
     * Gson maps by field name, so the JSON key must be "isSuccess", not "success". The accessor
     * pair is still named isSuccess() and setSuccess(...).
     */
    private boolean isSuccess;//是否成功
    private String msg;//提示信息
    /**
     * Declared int while the neighbouring costs are doubles, so Gson can read it only when the
     * JSON number is whole.
     */
    private int vindicateMasonryPrice;//为他辩护最大消耗值
    private String chatRoomName;//聊天室名称
    private double relieveCpMasonryPrice;//一键解除cp最大消耗值
    private double addTargetEvilValue;//感动他的恶魔值
    /**
     * Read from the JSON key "isKickOut", named after the field; accessed through isKickOut() and
     * setKickOut(...).
     */
    private boolean isKickOut;//是否踢出房间
    /**
     * A double, so partial minutes fit; for example, 1.5 stands for 90 seconds.
     */
    private double kickOutTargetMinutes;//踢出房间禁止时长（分）
    private double addTargetCharmValue;//感动他的值
    private double masonryBalance;//砖石余额
    private double goldBalance;//金币余额
    private double userPillCount;//香火袋丸子（丸子）
    private double chewingGumCount;//香火袋口香糖（口香糖）
    private double rockNum;//石头数

    private double everyoneMasonryPrice;//礼物：全体成员消耗
    private int redPacketCount;//0元红包一天只能抢几个

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsGet() {
        return isGet;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getVindicateMasonryPrice() {
        return vindicateMasonryPrice;
    }

    public void setVindicateMasonryPrice(int vindicateMasonryPrice) {
        this.vindicateMasonryPrice = vindicateMasonryPrice;
    }

    public String getChatRoomName() {
        return chatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }

    public double getRelieveCpMasonryPrice() {
        return relieveCpMasonryPrice;
    }

    public void setRelieveCpMasonryPrice(double relieveCpMasonryPrice) {
        this.relieveCpMasonryPrice = relieveCpMasonryPrice;
    }

    public double getAddTargetEvilValue() {
        return addTargetEvilValue;
    }

    public void setAddTargetEvilValue(double addTargetEvilValue) {
        this.addTargetEvilValue = addTargetEvilValue;
    }

    public boolean isKickOut() {
        return isKickOut;
    }

    public void setKickOut(boolean isKickOut) {
        this.isKickOut = isKickOut;
    }

    public double getKickOutTargetMinutes() {
        return kickOutTargetMinutes;
    }

    public void setKickOutTargetMinutes(double kickOutTargetMinutes) {
        this.kickOutTargetMinutes = kickOutTargetMinutes;
    }

    public double getAddTargetCharmValue() {
        return addTargetCharmValue;
    }

    public void setAddTargetCharmValue(double addTargetCharmValue) {
        this.addTargetCharmValue = addTargetCharmValue;
    }

    public double getMasonryBalance() {
        return masonryBalance;
    }

    public void setMasonryBalance(double masonryBalance) {
        this.masonryBalance = masonryBalance;
    }

    public double getGoldBalance() {
        return goldBalance;
    }

    public void setGoldBalance(double goldBalance) {
        this.goldBalance = goldBalance;
    }

    public double getUserPillCount() {
        return userPillCount;
    }

    public void setUserPillCount(double userPillCount) {
        this.userPillCount = userPillCount;
    }

    public double getChewingGumCount() {
        return chewingGumCount;
    }

    public void setChewingGumCount(double chewingGumCount) {
        this.chewingGumCount = chewingGumCount;
    }

    public double getEveryoneMasonryPrice() {
        return everyoneMasonryPrice;
    }

    public void setEveryoneMasonryPrice(double everyoneMasonryPrice) {
        this.everyoneMasonryPrice = everyoneMasonryPrice;
    }

    public int getRedPacketCount() {
        return redPacketCount;
    }

    public void setRedPacketCount(int redPacketCount) {
        this.redPacketCount = redPacketCount;
    }

    public double getUsePillValue() {
        return usePillValue;
    }

    public void setUsePillValue(double usePillValue) {
        this.usePillValue = usePillValue;
    }

    public double getUseChewingGumValue() {
        return useChewingGumValue;
    }

    public void setUseChewingGumValue(double useChewingGumValue) {
        this.useChewingGumValue = useChewingGumValue;
    }

    private double useMasonryValueByQdjt;//抢地缴铁消耗砖石
    private double useMasonryValueByKwsh;//口误伤害消耗砖石
    private double useGoldValueByQdjt;//抢地缴铁消耗金币
    private double useGoldValueByKwsh;//口误伤害消耗金币

    public double getUseMasonryValueByQdjt() {
        return useMasonryValueByQdjt;
    }

    public void setUseMasonryValueByQdjt(double useMasonryValueByQdjt) {
        this.useMasonryValueByQdjt = useMasonryValueByQdjt;
    }

    public double getUseMasonryValueByKwsh() {
        return useMasonryValueByKwsh;
    }

    public void setUseMasonryValueByKwsh(double useMasonryValueByKwsh) {
        this.useMasonryValueByKwsh = useMasonryValueByKwsh;
    }

    public double getUseGoldValueByQdjt() {
        return useGoldValueByQdjt;
    }

    public void setUseGoldValueByQdjt(double useGoldValueByQdjt) {
        this.useGoldValueByQdjt = useGoldValueByQdjt;
    }

    public double getUseGoldValueByKwsh() {
        return useGoldValueByKwsh;
    }

    public void setUseGoldValueByKwsh(double useGoldValueByKwsh) {
        this.useGoldValueByKwsh = useGoldValueByKwsh;
    }

    private int todaySignInSumCount;//今日累计签到人数
    private int isSignIn;//	否签到；1已签到；
    private String time;//当前时间

    private double makeProposalMasonryPrice;//发起求婚消耗砖石
    /**
     * Nested gift object, null when absent. Unlike getSendUserInfo, its getter does not create a
     * default.
     */
    private GiftListInfoBean.GiftListBean makeProposalGiftInfo;
    private double acceptStudentsMasonryPrice;//接受弟子消耗砖石
    private double baiShiMasonryPrice;//接受拜师消耗砖石

    private int skillType;//	int	技能类型： 1驱魔，2天眼，3大魔王
    private String title;
    private String content;

    private int goldBarNum;
    private double goldBarBalance;
    private double oneZzExchangeMasonryNum;
    private double zzPrice;

    private int dropGoodsType;//掉落的物品种类 1金（-1碎金） 2银（-1碎银）
    private double sumMasonryPrice;//累计充值砖石
    private String gifUrl;//礼物gif链接

    private int maleTitleId;//公开头衔（男）
    /**
     * Nested title objects for each gender; both getters return null when the response omits them,
     * so callers must check before reading.
     */
    private JueweiInfoBean maleTitleNameInfo;
    private int femaleTitleId;//公开头衔（女）
    private JueweiInfoBean femaleTitleNameInfo;
    private int titleNameLength;//爵位名字长度
    private String maleTitleEndingText;//爵位尾缀名
    private String femaleTitleEndingText;//爵位尾缀名

    private int cpConfigId;//Integer	配置ID
    /**
     * Because the field name starts with "get", its accessors are getGetMasonryPrice and
     * setGetMasonryPrice. Gson still reads the JSON key "getMasonryPrice".
     */
    private double getMasonryPrice;//查看CP对方及关系消耗砖石
    private int sendUserId;//红包发送人
    /**
     * The nested sender object and the flat sendUserNickName and sendUserHeadPortrait fields are
     * filled independently; nothing here copies values between them.
     */
    private PersonInfoBean sendUserInfo;
    private String sendUserNickName;
    private String sendUserHeadPortrait;
    private int catId;//文章

    private int redPacketId;//Integer	红包id
    private int chatRoomId;//Integer	聊天室id

    /**
     * Totals and remainders come straight from the response or setters; this class keeps no
     * relation between them, such as residueCount staying at or below sumCount.
     */
    private int sumCount;//共分成()份
    private int residueCount;//剩余()份
    private double sumPrice;//sumPrice":0.3,
    private double residuePrice;//剩余领取HP金额
    private int isDrawDown;//是否领取HP金额

    private double drawDownPrice;//领取HP金额
    private int isCanDrawDown;//是否领取HP金额
    private int redPacketConfigId;//红包配置ID
    private int redPacketType;//暗宫红包类型： 0.普通红包，1.豆豆

    private String code;//分类编码

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getRadio() {
        return radio;
    }

    public void setRadio(double radio) {
        this.radio = radio;
    }

    /**
     * Raw string with no checks; its accessors sit much lower in the class, beside getDescription.
     */
    private String skipHtml;

    private double goldNum;//金币

    public double getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(double goldNum) {
        this.goldNum = goldNum;
    }

    private int slideshowId;//主键

    public int getSlideshowId() {
        return slideshowId;
    }

    public void setSlideshowId(int slideshowId) {
        this.slideshowId = slideshowId;
    }

    /**
     * Separate from skipType further down, even though both carry similar codes; neither is
     * derived from the other, so code must read whichever one the response filled.
     */
    private int jumpType;//	Number	跳转类型，0:无跳转，1：跳分类，2：跳商品，3：聊天室，4：普通跳转，5：打开微信公众号扫码页

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    private String jumpContent;//跳转内容

    public String getJumpContent() {
        return jumpContent;
    }

    public void setJumpContent(String jumpContent) {
        this.jumpContent = jumpContent;
    }

    private String icoUrl;//图标URL

    public String getIcoUrl() {
        return icoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
    }


    /**
     * Stays null until JSON or a setter fills it; getGoodsList hides that null from callers.
     */
    private ArrayList<DataInfoBean> goodsList;//商品列表

    public ArrayList<DataInfoBean> getGoodsList() {
        // Creates and stores an empty list on first call when the field is null. The caller then
        // gets the same stored instance, so items it adds stay in this bean. setGoodsList(null)
        // followed by this getter yields a new empty list.
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        return goodsList;
    }

    public void setGoodsList(ArrayList<DataInfoBean> goodsList) {
        this.goodsList = goodsList;
    }

    private int goodsId;//	Integer	商品id

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    private double masonryNum;//	必填	Number	砖石数量

    public double getMasonryNum() {
        return masonryNum;
    }

    public void setMasonryNum(double masonryNum) {
        this.masonryNum = masonryNum;
    }

    private int textColor;//	非必填	Number	字体颜色

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    private int vipType;// 	必填	Number	vip种类

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    /**
     * Gson fills this int from "validDays", "vipValidDays" or "days", and writes it back out as
     * "validDays". When a payload carries more than one of these keys, the one read last wins.
     */
    @SerializedName(value = "validDays", alternate = {"vipValidDays", "days"})
    private int validDays;//	必填	Number	VIP天数

    public int getValidDays() {
        return validDays;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    private int isOpen;//	0：不开放1：开放

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }


    /**
     * Filled from "expireTime" or "vipExpireTime" and kept as an unparsed string, null when both
     * are missing.
     */
    @SerializedName(value = "expireTime", alternate = {"vipExpireTime"})
    private String expireTime;// 	VIP过期时间

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    private int vipId;//Vip等级

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    private int userCount;//用户数  个人信息-今日还可修改昵称次数

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    private int sendMsg;//是否禁止发言

    public int getSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(int sendMsg) {
        this.sendMsg = sendMsg;
    }

    /**
     * Transient, so Gson neither reads nor writes it and Java serialization skips it; it holds a
     * value only after setBitmap runs on this instance.
     */
    private transient Bitmap bitmap;

    public int getTodaySignInSumCount() {
        return todaySignInSumCount;
    }

    public void setTodaySignInSumCount(int todaySignInSumCount) {
        this.todaySignInSumCount = todaySignInSumCount;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getRockNum() {
        return rockNum;
    }

    public void setRockNum(double rockNum) {
        this.rockNum = rockNum;
    }

    public double getBaiShiMasonryPrice() {
        return baiShiMasonryPrice;
    }

    public void setBaiShiMasonryPrice(double baiShiMasonryPrice) {
        this.baiShiMasonryPrice = baiShiMasonryPrice;
    }

    public double getAcceptStudentsMasonryPrice() {
        return acceptStudentsMasonryPrice;
    }

    public void setAcceptStudentsMasonryPrice(double acceptStudentsMasonryPrice) {
        this.acceptStudentsMasonryPrice = acceptStudentsMasonryPrice;
    }

    public double getMakeProposalMasonryPrice() {
        return makeProposalMasonryPrice;
    }

    public void setMakeProposalMasonryPrice(double makeProposalMasonryPrice) {
        this.makeProposalMasonryPrice = makeProposalMasonryPrice;
    }

    public GiftListInfoBean.GiftListBean getMakeProposalGiftInfo() {
        return makeProposalGiftInfo;
    }

    public void setMakeProposalGiftInfo(GiftListInfoBean.GiftListBean makeProposalGiftInfo) {
        this.makeProposalGiftInfo = makeProposalGiftInfo;
    }

    public int getSkillType() {
        return skillType;
    }

    public void setSkillType(int skillType) {
        this.skillType = skillType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGoldBarNum() {
        return goldBarNum;
    }

    public void setGoldBarNum(int goldBarNum) {
        this.goldBarNum = goldBarNum;
    }

    public double getGoldBarBalance() {
        return goldBarBalance;
    }

    public void setGoldBarBalance(double goldBarBalance) {
        this.goldBarBalance = goldBarBalance;
    }

    public double getOneZzExchangeMasonryNum() {
        return oneZzExchangeMasonryNum;
    }

    public void setOneZzExchangeMasonryNum(double oneZzExchangeMasonryNum) {
        this.oneZzExchangeMasonryNum = oneZzExchangeMasonryNum;
    }

    public double getZzPrice() {
        return zzPrice;
    }

    public void setZzPrice(double zzPrice) {
        this.zzPrice = zzPrice;
    }

    public int getDropGoodsType() {
        return dropGoodsType;
    }

    public void setDropGoodsType(int dropGoodsType) {
        this.dropGoodsType = dropGoodsType;
    }

    public double getSumMasonryPrice() {
        return sumMasonryPrice;
    }

    public void setSumMasonryPrice(double sumMasonryPrice) {
        this.sumMasonryPrice = sumMasonryPrice;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public int getMaleTitleId() {
        return maleTitleId;
    }

    public void setMaleTitleId(int maleTitleId) {
        this.maleTitleId = maleTitleId;
    }

    public JueweiInfoBean getMaleTitleNameInfo() {
        return maleTitleNameInfo;
    }

    public void setMaleTitleNameInfo(JueweiInfoBean maleTitleNameInfo) {
        this.maleTitleNameInfo = maleTitleNameInfo;
    }

    public int getFemaleTitleId() {
        return femaleTitleId;
    }

    public void setFemaleTitleId(int femaleTitleId) {
        this.femaleTitleId = femaleTitleId;
    }

    public int getTitleNameLength() {
        return titleNameLength;
    }

    public void setTitleNameLength(int titleNameLength) {
        this.titleNameLength = titleNameLength;
    }

    public JueweiInfoBean getFemaleTitleNameInfo() {
        return femaleTitleNameInfo;
    }

    public void setFemaleTitleNameInfo(JueweiInfoBean femaleTitleNameInfo) {
        this.femaleTitleNameInfo = femaleTitleNameInfo;
    }

    public String getMaleTitleEndingText() {
        return maleTitleEndingText;
    }

    public void setMaleTitleEndingText(String maleTitleEndingText) {
        this.maleTitleEndingText = maleTitleEndingText;
    }

    public String getFemaleTitleEndingText() {
        return femaleTitleEndingText;
    }

    public void setFemaleTitleEndingText(String femaleTitleEndingText) {
        this.femaleTitleEndingText = femaleTitleEndingText;
    }

    public int getCpConfigId() {
        return cpConfigId;
    }

    public void setCpConfigId(int cpConfigId) {
        this.cpConfigId = cpConfigId;
    }

    public double getGetMasonryPrice() {
        return getMasonryPrice;
    }

    public void setGetMasonryPrice(double getMasonryPrice) {
        this.getMasonryPrice = getMasonryPrice;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserNickName() {
        return sendUserNickName;
    }

    public void setSendUserNickName(String sendUserNickName) {
        this.sendUserNickName = sendUserNickName;
    }

    public String getSendUserHeadPortrait() {
        return sendUserHeadPortrait;
    }

    public void setSendUserHeadPortrait(String sendUserHeadPortrait) {
        this.sendUserHeadPortrait = sendUserHeadPortrait;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public int getResidueCount() {
        return residueCount;
    }

    public void setResidueCount(int residueCount) {
        this.residueCount = residueCount;
    }

    public double getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(double sumPrice) {
        this.sumPrice = sumPrice;
    }

    public double getResiduePrice() {
        return residuePrice;
    }

    public void setResiduePrice(double residuePrice) {
        this.residuePrice = residuePrice;
    }

    public int getIsDrawDown() {
        return isDrawDown;
    }

    public void setIsDrawDown(int isDrawDown) {
        this.isDrawDown = isDrawDown;
    }

    public double getDrawDownPrice() {
        return drawDownPrice;
    }

    public void setDrawDownPrice(double drawDownPrice) {
        this.drawDownPrice = drawDownPrice;
    }

    public int getIsCanDrawDown() {
        return isCanDrawDown;
    }

    public void setIsCanDrawDown(int isCanDrawDown) {
        this.isCanDrawDown = isCanDrawDown;
    }

    public PersonInfoBean getSendUserInfo() {
        if (sendUserInfo == null) {
            sendUserInfo = new PersonInfoBean();
        }
        return sendUserInfo;
    }

    public void setSendUserInfo(PersonInfoBean sendUserInfo) {
        this.sendUserInfo = sendUserInfo;
    }

    public int getRedPacketConfigId() {
        return redPacketConfigId;
    }

    public void setRedPacketConfigId(int redPacketConfigId) {
        this.redPacketConfigId = redPacketConfigId;
    }

    public int getRedPacketType() {
        return redPacketType;
    }

    public void setRedPacketType(int redPacketType) {
        this.redPacketType = redPacketType;
    }

    private int selectType;//选择商品为0，批量添加为1
    private int skipType;//跳转方式。0无跳转，1：跳分类，2：跳商品，3：住聊天，4：普通跳转，5：打开微信公众号扫码页面

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    private int skipId;//跳转ID

    public int getSkipId() {
        return skipId;
    }

    public void setSkipId(int skipId) {
        this.skipId = skipId;
    }

    /**
     * Int field whose accessors, getMmb and setMmb, are declared further down; 0 when absent.
     */
    private int mmb;//秒回包邮

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    /**
     * Declared after its accessors, which Java allows. This int is separate from the boolean isVod
     * below, and nothing keeps the two in step.
     */
    private int isLive;//是否是直播标记  0为点播

    public int getMmb() {
        return mmb;
    }

    public void setMmb(int mmb) {
        this.mmb = mmb;
    }

    private String blackUrl;
    private int enterpriseId;
    /**
     * Filled from either "url" or "imgUrl" and serialised as "url"; null when neither key is
     * present.
     */
    @SerializedName(value = "url", alternate = {"imgUrl"})
    private String url;
    /**
     * Read from the JSON key "isVideo", named after the field; accessed through isVideo() and
     * setVideo(...).
     */
    private boolean isVideo;//是否是视频
    private int imgResourcesBg;//图片背景

    /**
     * One double receives "price", "vipPrice" or "masonryPrice", so the same getter serves
     * differently shaped responses; output uses "price". It is 0.0 when none is present.
     */
    @SerializedName(value = "price", alternate = {"vipPrice", "masonryPrice"})
    private double price;
    private double sellPrice;
    private double lon;//经度
    private double lat;//纬度

    public String getBlackUrl() {
        return blackUrl;
    }

    public void setBlackUrl(String blackUrl) {
        this.blackUrl = blackUrl;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public int getImgResourcesBg() {
        return imgResourcesBg;
    }

    public void setImgResourcesBg(int imgResourcesBg) {
        this.imgResourcesBg = imgResourcesBg;
    }

    private boolean isClickSelectAll;////为了解决全选和非全选的逻辑，防止循环
    private String asc;
    private String desc;
    private int sortType;

    public boolean isClickSelectAll() {
        return isClickSelectAll;
    }

    /**
     * No "this." is needed: the parameter name clickSelectAll differs from the field name
     * isClickSelectAll, so nothing is shadowed.
     */
    public void setClickSelectAll(boolean clickSelectAll) {
        isClickSelectAll = clickSelectAll;
    }

    public String getAsc() {
        return asc;
    }

    public void setAsc(String asc) {
        this.asc = asc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    private String categoryName;

    /**
     * Replaces both null and "" with "" and stores it, so callers never get null. As a side
     * effect, a bean serialised after this call carries categoryName as "" where Gson would have
     * left a null out.
     */
    public String getCategoryName() {
        if (TextUtils.isEmpty(categoryName)) {
            categoryName = "";
        }
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    private int option;

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    private int isFirstVip;

    private String idStr;

    public int getIsFirstVip() {
        return isFirstVip;
    }

    public void setIsFirstVip(int isFirstVip) {
        this.isFirstVip = isFirstVip;
    }

    private int categoryId;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    private int urlType;//左上角Icon类型（0无icon，1热，2new,）

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    private int spanCount;

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    private int collectNum;//收藏数量

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    private int isCollect;//是否收藏

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    private String parentName;//父级名称

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * Separate from goodsNum further down, even though both carry the same comment; each is filled
     * only from its own key.
     */
    private int amount;//商品数量
    /**
     * Both bounds are strings; their getters swap a null or empty value for the sentinel "-1".
     */
    private String min;//最小属性值
    private String max;//最大属性值
    /**
     * Filled from "value" or "val" and serialised as "value".
     */
    @SerializedName(value = "value", alternate = {"val"})
    private String value;


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Read from the JSON key "isVod"; accessed through isVod() and setVod(...).
     */
    private boolean isVod;//是否是点播

    public boolean isVod() {
        return isVod;
    }

    public void setVod(boolean isVod) {
        this.isVod = isVod;
    }

    private int isContainVod;//是否展示点播

    public int getIsContainVod() {
        return isContainVod;
    }

    public void setIsContainVod(int isContainVod) {
        this.isContainVod = isContainVod;
    }

    private double priceOld;//过去的价格

    public double getPriceOld() {
        return priceOld;
    }

    public void setPriceOld(double priceOld) {
        this.priceOld = priceOld;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * For a null or empty min, stores and returns "-1", so a caller parsing it gets -1 rather than
     * a NumberFormatException on "". A stored "0" is not empty and comes back unchanged.
     */
    public String getMin() {
        if (TextUtils.isEmpty(min)) {
            min = "-1";
        }
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    /**
     * Same rule as getMin: null or "" becomes the stored sentinel "-1"; any other text, even "-1"
     * itself, passes through untouched.
     */
    public String getMax() {
        if (TextUtils.isEmpty(max)) {
            max = "-1";
        }
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    private int imgResources;

    public int getImgResources() {
        return imgResources;
    }

    public void setImgResources(int imgResources) {
        this.imgResources = imgResources;
    }

    /**
     * Int id, 0 when the key is missing, so 0 cannot be told apart from an absent id.
     */
    private int id;
    /**
     * Gson reads "name", "cateName" or "vipName" into this one field, and writes "name" back out.
     */
    @SerializedName(alternate = {"cateName", "vipName"}, value = "name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Normalises null or "" to "" and writes that back, so later reads, including
     * getPickerViewText, then see "" rather than null.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private int parentId;//父ID

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    private int goodsNum;//商品数量

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    private int type;//类目或轮播位置

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSkipHtml() {
        return skipHtml;
    }

    public void setSkipHtml(String skipHtml) {
        this.skipHtml = skipHtml;
    }

    private int isAdvert;

    public int getIsAdvert() {
        return isAdvert;
    }

    public void setIsAdvert(int isAdvert) {
        this.isAdvert = isAdvert;
    }

    /**
     * One list filled from "categoryList", "items" or "list". Its elements are this same type, so
     * each element can carry its own items, which gives a tree of any depth.
     */
    @SerializedName(alternate = {"items", "list"}, value = "categoryList")
    private ArrayList<KindInfoBean> items;

    public ArrayList<KindInfoBean> getItems() {
        // Creates and stores an empty list when the field is null, so callers can iterate or
        // append without a null check; additions land in this bean's stored list.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(ArrayList<KindInfoBean> items) {
        this.items = items;
    }

    private String createTime;//创建时间（成功失败时用到）
    private String describe;//聊天室描述

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private int isAlreadyJoin;//话题是否已加入

    public int getIsAlreadyJoin() {
        return isAlreadyJoin;
    }

    public void setIsAlreadyJoin(int isAlreadyJoin) {
        this.isAlreadyJoin = isAlreadyJoin;
    }

    private int imgResourcesLeft;//防止文字让图挤没了，所以左边拆出来了

    public int getImgResourcesLeft() {
        return imgResourcesLeft;
    }

    public void setImgResourcesLeft(int imgResourcesLeft) {
        this.imgResourcesLeft = imgResourcesLeft;
    }

    private String nameTitle;//和#一起加到name前面

    /**
     * Same normalisation as getName: null or "" comes back as a stored "", so string concatenation
     * never inserts the text "null".
     */
    public String getNameTitle() {
        if (TextUtils.isEmpty(nameTitle)) {
            nameTitle = "";
        }
        return nameTitle;
    }

    public void setNameTitle(String nameTitle) {
        this.nameTitle = nameTitle;
    }

    /**
     * Null until filled; getPhotoList swaps that null for a stored empty list.
     */
    private ArrayList<PhotoListBean> photoList;//地址集合

    public ArrayList<PhotoListBean> getPhotoList() {
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        return photoList;
    }

    public void setPhotoList(ArrayList<PhotoListBean> photoList) {
        this.photoList = photoList;
    }

    private String titleIcoUrl;//爵位图标
    private String ranking;//排行
    private int position;//第几个点击

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Unlike the other three leaderboard getters, returns the field as is, so it is null when the
     * response lacks the key and no setter ran.
     */
    public ArrayList<KindInfoBean> getEnaiLeaderboardList() {
        return enaiLeaderboardList;
    }

    public void setEnaiLeaderboardList(ArrayList<KindInfoBean> enaiLeaderboardList) {
        this.enaiLeaderboardList = enaiLeaderboardList;
    }

    /**
     * Each leaderboard list holds this same type, so every ranked entry can carry any of the
     * fields above.
     */
    private int upLeaderboardSumCount;//点击量
    private ArrayList<KindInfoBean> richpowerfulLeaderboardList;//财富
    private ArrayList<KindInfoBean> charmLeaderboardList;//魅力
    private ArrayList<KindInfoBean> fanaticLeaderboardList;//狂粉
    private ArrayList<KindInfoBean> enaiLeaderboardList;//恩爱

    /**
     * Read from the JSON key "toDayShare"; the getter is isToDayShare().
     */
    private boolean toDayShare;
    private String shareImgUrl;
    private int shareStargazerCount;

    public boolean isToDayShare() {
        return toDayShare;
    }

    public void setToDayShare(boolean toDayShare) {
        this.toDayShare = toDayShare;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public int getShareStargazerCount() {
        return shareStargazerCount;
    }

    public void setShareStargazerCount(int shareStargazerCount) {
        this.shareStargazerCount = shareStargazerCount;
    }

    public String getTitleIcoUrl() {
        return titleIcoUrl;
    }

    public void setTitleIcoUrl(String titleIcoUrl) {
        this.titleIcoUrl = titleIcoUrl;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public int getUpLeaderboardSumCount() {
        return upLeaderboardSumCount;
    }

    public void setUpLeaderboardSumCount(int upLeaderboardSumCount) {
        this.upLeaderboardSumCount = upLeaderboardSumCount;
    }

    /**
     * Lazy default: a null field becomes a stored empty list on first read. The charm and fanatic
     * getters below follow the same pattern.
     */
    public ArrayList<KindInfoBean> getRichpowerfulLeaderboardList() {
        if (richpowerfulLeaderboardList == null) {
            richpowerfulLeaderboardList = new ArrayList<>();
        }
        return richpowerfulLeaderboardList;
    }

    public void setRichpowerfulLeaderboardList(ArrayList<KindInfoBean> richpowerfulLeaderboardList) {
        this.richpowerfulLeaderboardList = richpowerfulLeaderboardList;
    }

    public ArrayList<KindInfoBean> getCharmLeaderboardList() {
        if (charmLeaderboardList == null) {
            charmLeaderboardList = new ArrayList<>();
        }
        return charmLeaderboardList;
    }

    public void setCharmLeaderboardList(ArrayList<KindInfoBean> charmLeaderboardList) {
        this.charmLeaderboardList = charmLeaderboardList;
    }

    public ArrayList<KindInfoBean> getFanaticLeaderboardList() {
        if (fanaticLeaderboardList == null) {
            fanaticLeaderboardList = new ArrayList<>();
        }
        return fanaticLeaderboardList;
    }

    public void setFanaticLeaderboardList(ArrayList<KindInfoBean> fanaticLeaderboardList) {
        this.fanaticLeaderboardList = fanaticLeaderboardList;
    }

    private double cashBalance;//现金余额

    public double getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(double cashBalance) {
        this.cashBalance = cashBalance;
    }

    /**
     * A double like the other prices; 0.0 when absent.
     */
    private double cashPrice;//	Long	配置价格，现金
    /**
     * Nested packages of this same type; null until filled, and getSetMealList replaces that null
     * with a stored empty list.
     */
    private ArrayList<KindInfoBean> setMealList;
    private int objectType;//充值1，返现2
    private int objectNum;

    public int getIsFamily() {
        return isFamily;
    }

    public void setIsFamily(int isFamily) {
        this.isFamily = isFamily;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public int getObjectNum() {
        return objectNum;
    }

    public void setObjectNum(int objectNum) {
        this.objectNum = objectNum;
    }

    public ArrayList<KindInfoBean> getSetMealList() {
        // Creates and stores an empty list on a null field, so repeated calls return the same
        // instance and appends made through it persist.
        if (setMealList == null) {
            setMealList = new ArrayList<>();
        }
        return setMealList;
    }

    public void setSetMealList(ArrayList<KindInfoBean> setMealList) {
        this.setMealList = setMealList;
    }

    /**
     * Distinct from cpConfigId and redPacketConfigId; each is filled only from its own JSON key.
     */
    private int configId;//配置ID

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public double getCashPrice() {
        return cashPrice;
    }

    public void setCashPrice(double cashPrice) {
        this.cashPrice = cashPrice;
    }
}
