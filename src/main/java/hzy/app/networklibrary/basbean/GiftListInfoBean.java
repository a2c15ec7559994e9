/*
 * Holds one category of gifts as an id, a name and a list of GiftListBean entries, with
 * GiftListBean a static nested type so it can be built and passed around without an outer
 * instance. Each entry carries identifiers, image addresses, counts and prices as plain fields
 * behind getters and setters, with no checks or derived values. The same GiftListBean shape is
 * reused elsewhere for single items, so in any one use most of its fields may be left at 0 or
 * null.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

public class GiftListInfoBean extends BaseDataBean {
    private int categoryId;
    private String categoryName;
    /**
     * Stays null until setGiftList is called; the setter stores the given list itself, so later
     * changes made through that list show up here too.
     */
    private ArrayList<GiftListBean> giftList;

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

    public ArrayList<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(ArrayList<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    /**
     * No field of an entry is tied to the outer object: its categoryId is set separately from
     * GiftListInfoBean.categoryId, and nothing keeps the two equal.
     */
    public static class GiftListBean extends BaseDataBean {
        private int id;
        private int giftId;
        /**
         * categoryId and giftCategoryId are two separate fields; setting one leaves the other at
         * its old value, 0 by default.
         */
        private int categoryId;
        private int chatRoomId;
        /**
         * gifIcon, url, gifUrl, icon and icoUrl are five independent strings; none is derived from
         * another, so a reader must pick the one its data source fills.
         */
        private String gifIcon;
        private String suit;
        /**
         * sumNum, sumCount and num are stored as given; nothing computes a total from the others,
         * and int arithmetic on them wraps past 2147483647.
         */
        private int sumNum;
        private int sumCount;
        /**
         * Prices and loveValue are doubles, so decimal amounts such as 0.1 are held only
         * approximately; compare them with a tolerance or round them before showing.
         */
        private double minPrice;
        private double presentMasonryPrice;
        private String name;
        private String url;
        private String gifUrl;
        private String icon;
        private String icoUrl;
        private int num;
        private int validDays;
        private int giftCategoryId;
        private int backpackId;
        private int toUserId;
        /**
         * price, minPrice, presentMasonryPrice and toUserGetPrice are independent; none is
         * computed from another here.
         */
        private double price;
        private double loveValue;
        private double toUserGetPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getChatRoomId() {
            return chatRoomId;
        }

        public void setChatRoomId(int chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public String getGifIcon() {
            return gifIcon;
        }

        public void setGifIcon(String gifIcon) {
            this.gifIcon = gifIcon;
        }

        public String getSuit() {
            return suit;
        }

        public void setSuit(String suit) {
            this.suit = suit;
        }

        public int getSumNum() {
            return sumNum;
        }

        public void setSumNum(int sumNum) {
            this.sumNum = sumNum;
        }

        public int getSumCount() {
            return sumCount;
        }

        public void setSumCount(int sumCount) {
            this.sumCount = sumCount;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public double getPresentMasonryPrice() {
            return presentMasonryPrice;
        }

        public void setPresentMasonryPrice(double presentMasonryPrice) {
            this.presentMasonryPrice = presentMasonryPrice;
        }

        public String getName() {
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

        public String getGifUrl() {
            return gifUrl;
        }

        public void setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcoUrl() {
            return icoUrl;
        }

        public void setIcoUrl(String icoUrl) {
            this.icoUrl = icoUrl;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getValidDays() {
            return validDays;
        }

        public void setValidDays(int validDays) {
            this.validDays = validDays;
        }

        public int getGiftCategoryId() {
            return giftCategoryId;
        }

        public void setGiftCategoryId(int giftCategoryId) {
            this.giftCategoryId = giftCategoryId;
        }

        public int getBackpackId() {
            return backpackId;
        }

        public void setBackpackId(int backpackId) {
            this.backpackId = backpackId;
        }

        public int getToUserId() {
            return toUserId;
        }

        public void setToUserId(int toUserId) {
            this.toUserId = toUserId;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getLoveValue() {
            return loveValue;
        }

        public void setLoveValue(double loveValue) {
            this.loveValue = loveValue;
        }

        public double getToUserGetPrice() {
            return toUserGetPrice;
        }

        public void setToUserGetPrice(double toUserGetPrice) {
            this.toUserGetPrice = toUserGetPrice;
        }
    }
}
