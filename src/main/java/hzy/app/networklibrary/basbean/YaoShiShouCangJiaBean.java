/*
 * Gathers many values for one response: balances of several item kinds, each a double paired with
 * an icon URL, a title id with nested title details, pet and ring data, activity identifiers,
 * order and pet rankings, and lists of further instances of the same class for comments and two
 * ranking lists. The three list getters create an empty list on first use when the field is null,
 * so they never return null. The other reference getters may return null. The boolean order flag
 * and the int order counter share the setter name setByOneGoodNumber and are told apart only by
 * argument type.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

public class YaoShiShouCangJiaBean extends BaseDataBean {
    private String yrwIcoUrl;
    private double yrwNum;
    /**
     * Starts as an empty string, unlike the other String fields, which start null;
     * setYrwName(null) still stores null.
     */
    private String yrwName = "";

    /**
     * Counts in this class are doubles, so they can hold fractions and read 0.0 when unset.
     * String.valueOf on a count of 3 gives "3.0", not "3".
     */
    private double masonryNum;
    private String masonryIcoUrl;

    private double goldBar;
    private String goldBarIcoUrl;

    private double rockNum;
    private String rockIcoUrl;

    private double shovelNum;
    private String shovelIcoUrl;

    private String titleId;//爵位

    private double pillNum;//钻知丸数量
    private String pillIcoUrl;//钻知丸图标

    private String petId;//宠物ID
    private double ringNum;//戒指数量
    private String ringName;//戒指名称
    private String ringIcoUrl;//戒指图标

    /**
     * This is kept as a String while keyCount below is a double, so the two cannot be compared
     * without parsing limitCount.
     */
    private String limitCount;

    private double keyCount;

    private String activityType;
    /**
     * activityId is an int while activityType is a String, so an absent id reads 0.
     */
    private int activityId;

    /**
     * Entries are instances of this same class, so each entry can itself hold further lists. Read
     * this field through getCommentList, which never returns null.
     */
    private ArrayList<YaoShiShouCangJiaBean> commentList;//互动评论

    private int byOneGoodNumber;//第几次下单
    /**
     * This boolean is separate from the int above. Both are written through overloads of
     * setByOneGoodNumber, so the argument type decides which one changes.
     */
    private boolean isByOneGoodNumber;//true:下过单

    /**
     * Read through either getGetPet or isGetPet; both return this same field.
     */
    private boolean getPet;//true:已经获取宠物
    private boolean drawDown; //抽奖按钮是否可点击

    private ArrayList<YaoShiShouCangJiaBean> huodongListTop;//排行榜（上）
    private ArrayList<YaoShiShouCangJiaBean> huodongListBottom;//排行榜（下）
    private int ranking;//排名的名次
    private int getPetRanking;//宠物名次
    private int getByOneGoodNumberRanking;//下单名次

    /**
     * This may be null, and getTitleNameInfo returns it as stored with no default object.
     */
    private TitleNameInfoDao titleNameInfo;//爵位信息
    /**
     * Holds the nested details of a title. Every field is a String, including validDays, so a day
     * count must be parsed before arithmetic.
     */
    public static class  TitleNameInfoDao{
        private String text;// 描述
        private  String name;//  封号名称
        private String icoUrl;// 封号图标链接
        private String gifUrl;// 封号动画链接
        private String validDays;// 持续天数

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getValidDays() {
            return validDays;
        }

        public void setValidDays(String validDays) {
            this.validDays = validDays;
        }
    }

    /**
     * No default is created, so getPetInfo returns null until setPetInfo is called or the value is
     * bound.
     */
    private GiftListInfoBean.GiftListBean petInfo;//宠物信息

    public GiftListInfoBean.GiftListBean getPetInfo() {
        return petInfo;
    }

    public void setPetInfo(GiftListInfoBean.GiftListBean petInfo) {
        this.petInfo = petInfo;
    }

    public int getGetPetRanking() {
        return getPetRanking;
    }

    public void setGetPetRanking(int getPetRanking) {
        this.getPetRanking = getPetRanking;
    }

    public int getGetByOneGoodNumberRanking() {
        return getByOneGoodNumberRanking;
    }

    public void setGetByOneGoodNumberRanking(int getByOneGoodNumberRanking) {
        this.getByOneGoodNumberRanking = getByOneGoodNumberRanking;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public boolean getGetPet() {
        return getPet;
    }

    public void setGetPet(boolean getPet) {
        this.getPet = getPet;
    }

    public boolean isDrawDown() {
        return drawDown;
    }

    public void setDrawDown(boolean drawDown) {
        this.drawDown = drawDown;
    }

    /**
     * Creates and stores an empty list when the field is null, so the caller always gets a list
     * and items added to it stay in this bean. After setHuodongListTop(null), the next call
     * creates a fresh empty list.
     */
    public ArrayList<YaoShiShouCangJiaBean> getHuodongListTop() {
        if (huodongListTop == null) {
            huodongListTop = new ArrayList<>();
        }
        return huodongListTop;
    }

    public void setHuodongListTop(ArrayList<YaoShiShouCangJiaBean> huodongListTop) {
        this.huodongListTop = huodongListTop;
    }

    /**
     * Uses the same lazy creation as getHuodongListTop, for the lower list.
     */
    public ArrayList<YaoShiShouCangJiaBean> getHuodongListBottom() {
        if (huodongListBottom == null) {
            huodongListBottom = new ArrayList<>();
        }
        return huodongListBottom;
    }

    public void setHuodongListBottom(ArrayList<YaoShiShouCangJiaBean> huodongListBottom) {
        this.huodongListBottom = huodongListBottom;
    }

    public boolean isGetPet() {
        return getPet;
    }

    public boolean isByOneGoodNumber() {
        return isByOneGoodNumber;
    }

    /**
     * Sets the boolean flag, not the counter: setByOneGoodNumber(true) changes isByOneGoodNumber
     * and leaves byOneGoodNumber as it was.
     */
    public void setByOneGoodNumber(boolean byOneGoodNumber) {
        isByOneGoodNumber = byOneGoodNumber;
    }

    public int getByOneGoodNumber() {
        return byOneGoodNumber;
    }

    /**
     * Sets the int counter: setByOneGoodNumber(2) stores 2 in byOneGoodNumber and leaves the
     * boolean flag unchanged. Java picks this overload because the argument is an int.
     */
    public void setByOneGoodNumber(int byOneGoodNumber) {
        this.byOneGoodNumber = byOneGoodNumber;
    }

    /**
     * Creates an empty list on first use, like the ranking-list getters, so callers can add
     * comments without a null check.
     */
    public ArrayList<YaoShiShouCangJiaBean> getCommentList() {
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        return commentList;
    }

    public void setCommentList(ArrayList<YaoShiShouCangJiaBean> commentList) {
        this.commentList = commentList;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public double getKeyCount() {
        return keyCount;
    }

    public void setKeyCount(double keyCount) {
        this.keyCount = keyCount;
    }

    public String getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(String limitCount) {
        this.limitCount = limitCount;
    }

    public String getYrwName() {
        return yrwName;
    }

    public void setYrwName(String yrwName) {
        this.yrwName = yrwName;
    }

    public double getYrwNum() {
        return yrwNum;
    }

    public void setYrwNum(double yrwNum) {
        this.yrwNum = yrwNum;
    }

    public String getYrwIcoUrl() {
        return yrwIcoUrl;
    }

    public void setYrwIcoUrl(String yrwIcoUrl) {
        this.yrwIcoUrl = yrwIcoUrl;
    }

    public double getMasonryNum() {
        return masonryNum;
    }

    public void setMasonryNum(double masonryNum) {
        this.masonryNum = masonryNum;
    }

    public String getMasonryIcoUrl() {
        return masonryIcoUrl;
    }

    public void setMasonryIcoUrl(String masonryIcoUrl) {
        this.masonryIcoUrl = masonryIcoUrl;
    }

    public double getGoldBar() {
        return goldBar;
    }

    public void setGoldBar(double goldBar) {
        this.goldBar = goldBar;
    }

    public String getGoldBarIcoUrl() {
        return goldBarIcoUrl;
    }

    public void setGoldBarIcoUrl(String goldBarIcoUrl) {
        this.goldBarIcoUrl = goldBarIcoUrl;
    }

    public double getRockNum() {
        return rockNum;
    }

    public void setRockNum(double rockNum) {
        this.rockNum = rockNum;
    }

    public String getRockIcoUrl() {
        return rockIcoUrl;
    }

    public void setRockIcoUrl(String rockIcoUrl) {
        this.rockIcoUrl = rockIcoUrl;
    }

    public double getShovelNum() {
        return shovelNum;
    }

    public void setShovelNum(double shovelNum) {
        this.shovelNum = shovelNum;
    }

    public String getShovelIcoUrl() {
        return shovelIcoUrl;
    }

    public void setShovelIcoUrl(String shovelIcoUrl) {
        this.shovelIcoUrl = shovelIcoUrl;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public double getPillNum() {
        return pillNum;
    }

    public void setPillNum(double pillNum) {
        this.pillNum = pillNum;
    }

    public String getPillIcoUrl() {
        return pillIcoUrl;
    }

    public void setPillIcoUrl(String pillIcoUrl) {
        this.pillIcoUrl = pillIcoUrl;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public double getRingNum() {
        return ringNum;
    }

    public void setRingNum(double ringNum) {
        this.ringNum = ringNum;
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public String getRingIcoUrl() {
        return ringIcoUrl;
    }

    public void setRingIcoUrl(String ringIcoUrl) {
        this.ringIcoUrl = ringIcoUrl;
    }

    public TitleNameInfoDao getTitleNameInfo() {
        return titleNameInfo;
    }

    public void setTitleNameInfo(TitleNameInfoDao titleNameInfo) {
        this.titleNameInfo = titleNameInfo;
    }
}
