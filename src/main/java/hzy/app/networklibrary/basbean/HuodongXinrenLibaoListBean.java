/*
 * Holds one entry of a new-user package list. It records the activity id and type, whether the
 * condition is met, the prices, the masonryNum, rockNum and goldBar amounts, whether the entry was
 * claimed or paid for, and VIP details. Fields are filled through the fourteen-argument
 * constructor or individual setters and read back unchanged, and no method checks, parses or
 * combines them. Unlike HuodongDialogInfoBean, it has no @SerializedName annotations, so any Gson
 * mapping would use the field names themselves as JSON keys.
 */
package hzy.app.networklibrary.basbean;

public class HuodongXinrenLibaoListBean extends BaseDataBean{
    /**
     * The activity id is a String here, while HuodongDialogInfoBean keeps its id as an int, so
     * comparing the two needs a conversion.
     */
    private String activityId;	//活动ID
    private String activityType;//活动种类（0：新人礼包活动）
    private boolean complete;	//是否完成条件（true：是；false：否）
    /**
     * Only price is numeric; iosPrice and the counts below are Strings, so callers must parse them
     * and handle null or non-numeric text themselves.
     */
    private double price;		//人民币价格（1元，2元，3元，4元，5元，6元）
    private String iosPrice;	//ios价格
    private String iosId;		//ios id
    private String masonryNum;	//砖石数量
    private String rockNum;	//房卡数量
    private String goldBar;		//A币数量
    /**
     * drawDown, pay and complete are independent flags that nothing here ties together, so every
     * combination can be stored.
     */
    private boolean drawDown;	//是否领取（true：已领取；false：未领取）
    private boolean pay;	//是否购买（true：已购买；false：未购买）
    private String vipType;		//VIPID
    /**
     * Kept as a string rather than a date or number, so any countdown has to be computed by the
     * caller.
     */
    private String vipValidDays;	//几天后VIP将失效
    private String vipInfo;		//Vip总跟大奖信息


    /**
     * Leaves every field at its default (null strings, 0.0 price, false flags), so an unfilled
     * entry reads as incomplete, unclaimed and unpaid.
     */
    public HuodongXinrenLibaoListBean(){

    }

    /**
     * Arguments follow field order; adjacent String parameters such as masonryNum, rockNum and
     * goldBar can be swapped without a compile error.
     */
    public HuodongXinrenLibaoListBean(String activityId, String activityType, boolean complete, double price, String iosPrice, String iosId, String masonryNum, String rockNum, String goldBar, boolean drawDown, boolean pay, String vipType, String vipValidDays, String vipInfo) {
        this.activityId = activityId;
        this.activityType = activityType;
        this.complete = complete;
        this.price = price;
        this.iosPrice = iosPrice;
        this.iosId = iosId;
        this.masonryNum = masonryNum;
        this.rockNum = rockNum;
        this.goldBar = goldBar;
        this.drawDown = drawDown;
        this.pay = pay;
        this.vipType = vipType;
        this.vipValidDays = vipValidDays;
        this.vipInfo = vipInfo;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getIosPrice() {
        return iosPrice;
    }

    public void setIosPrice(String iosPrice) {
        this.iosPrice = iosPrice;
    }

    public String getIosId() {
        return iosId;
    }

    public void setIosId(String iosId) {
        this.iosId = iosId;
    }

    public String getMasonryNum() {
        return masonryNum;
    }

    public void setMasonryNum(String masonryNum) {
        this.masonryNum = masonryNum;
    }

    public String getRockNum() {
        return rockNum;
    }

    public void setRockNum(String rockNum) {
        this.rockNum = rockNum;
    }

    public String getGoldBar() {
        return goldBar;
    }

    public void setGoldBar(String goldBar) {
        this.goldBar = goldBar;
    }

    public boolean isDrawDown() {
        return drawDown;
    }

    public void setDrawDown(boolean drawDown) {
        this.drawDown = drawDown;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getVipValidDays() {
        return vipValidDays;
    }

    public void setVipValidDays(String vipValidDays) {
        this.vipValidDays = vipValidDays;
    }

    public String getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(String vipInfo) {
        this.vipInfo = vipInfo;
    }

    @Override
    public String toString() {
        // price prints in double form, so a price of 1 shows as 1.0, and null strings show as the
        // text null.
        return "HuodongXinrenLibaoListBean{" +
                "activityId = " + activityId +
                ", activityType = " + activityType +
                ", complete = " + complete +
                ", price = " + price +
                ", iosPrice = " + iosPrice +
                ", iosId = " + iosId +
                ", masonryNum = " + masonryNum +
                ", rockNum = " + rockNum +
                ", goldBar = " + goldBar +
                ", drawDown = " + drawDown +
                ", pay = " + pay +
                ", vipType = " + vipType +
                ", vipValidDays = " + vipValidDays +
                ", vipInfo = " + vipInfo +
                "}";
    }
}
