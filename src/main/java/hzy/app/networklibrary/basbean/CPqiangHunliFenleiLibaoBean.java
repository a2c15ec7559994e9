/*
 * Models a gift-pack category. It holds an icon, a price string, a profile with a price and an
 * icon, and two separate lists of the same pack-item type. Every field has a plain getter and
 * setter, and nothing here fills one list from the other or checks the price. Fields start null
 * until set, including both lists, so each needs a null check before iterating.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

public class CPqiangHunliFenleiLibaoBean extends BaseDataBean {
    private String icon;
    /**
     * The price is kept as a string under this spelling, and Profile has its own price string;
     * nothing here keeps the two in step.
     */
    private String pric;
    private Profile profile;
    /**
     * Starts null, so a null check is needed before iterating, unlike lists created when their
     * object is built.
     */
    private ArrayList<HunliLibaoListBean> list;
    /**
     * Same element type as list but a separate field, so setting one leaves the other unchanged.
     */
    private ArrayList<HunliLibaoListBean> hunliLibaoList;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPric() {
        return pric;
    }

    public void setPric(String pric) {
        this.pric = pric;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public ArrayList<HunliLibaoListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list object, not a copy, so later changes to it appear through getList.
     */
    public void setList(ArrayList<HunliLibaoListBean> list) {
        this.list = list;
    }

    public ArrayList<HunliLibaoListBean> getHunliLibaoList() {
        return hunliLibaoList;
    }

    public void setHunliLibaoList(ArrayList<HunliLibaoListBean> hunliLibaoList) {
        this.hunliLibaoList = hunliLibaoList;
    }

    /**
     * A static nested class that, unlike HunliLibaoListBean, does not extend BaseDataBean.
     */
    public static class Profile {
        private String price;
        private String reputationIcon;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getReputationIcon() {
            return reputationIcon;
        }

        public void setReputationIcon(String reputationIcon) {
            this.reputationIcon = reputationIcon;
        }
    }

    /**
     * Each pack item extends BaseDataBean and carries goods id and name, icon, display name,
     * amount and day count.
     */
    public static class HunliLibaoListBean extends BaseDataBean {
        private int goodsId;
        private String goodsName;
        private String icon;
        private String name;
        /**
         * The amount is an int, so a fractional amount cannot be stored here.
         */
        private int amount;
        /**
         * days is 0 until set, a value distinct from the -1 marker.
         */
        private int days;//-1 不限天数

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        /**
         * Callers showing the day count test for -1 before doing date or count arithmetic, since
         * adding -1 days would move a date backwards.
         */
        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }
}
