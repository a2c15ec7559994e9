/*
 * Holds one backpack entry as sent by the server. It includes goods and category ids and names, a
 * static and an animated image URL, a count, an expiry time, three int codes and a price stored as
 * a double. It has no constructors, so Gson builds it through the implicit no-arg one and fills
 * each field from the JSON key with the same name. toString lists only these fields, not the ones
 * inherited from BaseDataBean.
 */
package hzy.app.networklibrary.basbean;

public class BeibaoListBean extends BaseDataBean {
    /**
     * All ids here are Strings, including backpackId, which AppUserUseInBackpackVo reads as an
     * int. Comparing ids across the two beans needs conversion.
     */
    private String backpackId;
    private String goodsId;
    private String goodsName;
    private String categoryId;
    private String categoryName;
    private String goodsImgUrl;
    private String goodsGifImgUrl;
    /**
     * sumNum is a String, so counts must be parsed, and it is null when the key is absent.
     */
    private String sumNum;
    /**
     * isUseIn, isExpired and isUseYrw are int codes rather than booleans, and an absent key reads
     * as 0.
     */
    private int isUseIn;
    /**
     * This double reads 0.0 when the key is missing.
     */
    private double presentMasonryPrice;
    /**
     * expiredTime is kept as raw text, and isExpired is a separate code. Nothing here keeps the
     * two consistent.
     */
    private String expiredTime;
    private int isExpired;
    private int isUseYrw;

    public String getBackpackId() {
        return backpackId;
    }

    public void setBackpackId(String backpackId) {
        this.backpackId = backpackId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public String getGoodsGifImgUrl() {
        return goodsGifImgUrl;
    }

    public void setGoodsGifImgUrl(String goodsGifImgUrl) {
        this.goodsGifImgUrl = goodsGifImgUrl;
    }

    public String getSumNum() {
        return sumNum;
    }

    public void setSumNum(String sumNum) {
        this.sumNum = sumNum;
    }

    public int getIsUseIn() {
        return isUseIn;
    }

    public void setIsUseIn(int isUseIn) {
        this.isUseIn = isUseIn;
    }

    public double getPresentMasonryPrice() {
        return presentMasonryPrice;
    }

    public void setPresentMasonryPrice(double presentMasonryPrice) {
        this.presentMasonryPrice = presentMasonryPrice;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    public int getIsUseYrw() {
        return isUseYrw;
    }

    public void setIsUseYrw(int isUseYrw) {
        this.isUseYrw = isUseYrw;
    }


    @Override
    public String toString() {
        return "BeibaoListBean{" +
                "backpackId = " + backpackId +
                ", goodsId = " + goodsId +
                ", goodsName = " + goodsName +
                ", categoryId = " + categoryId +
                ", categoryName = " + categoryName +
                ", goodsImgUrl = " + goodsImgUrl +
                ", goodsGifImgUrl = " + goodsGifImgUrl +
                ", sumNum = " + sumNum +
                ", isUseIn = " + isUseIn +
                ", presentMasonryPrice = " + presentMasonryPrice +
                ", expiredTime = " + expiredTime +
                ", isExpired = " + isExpired +
                ", isUseYrw = " + isUseYrw +
                "}";
    }
}
