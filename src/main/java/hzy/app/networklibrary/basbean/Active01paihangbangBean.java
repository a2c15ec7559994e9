/*
 * Holds one ranking entry decoded from JSON, plus a list of further entries of the same shape in
 * the nested ListBean. Gson fills the fields by reflection. @SerializedName maps the JSON keys
 * rang, headPortrait and giftPrice to paiMing, icon and liwuCount. The fields name and list use
 * their own names as keys. The outer bean inherits BaseDataBean's ban and selection fields;
 * ListBean does not, and it adds a String id.
 */
package hzy.app.networklibrary.basbean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Active01paihangbangBean extends BaseDataBean {

    /**
     * The key is rang, not paiMing. A missing key leaves the int at 0, so a rank of 0 looks the
     * same as an absent one.
     */
    @SerializedName("rang")
    private int paiMing;
    private String name;
    @SerializedName("headPortrait")
    private String icon;
    @SerializedName("giftPrice")
    private int liwuCount;
    /**
     * This is null when the JSON has no list key, so callers must check it before iterating.
     */
    private ArrayList<ListBean> list;

    public Active01paihangbangBean(int paiMing, String name, String icon, int liwuCount, ArrayList<ListBean> list) {
        this.paiMing = paiMing;
        this.name = name;
        this.icon = icon;
        this.liwuCount = liwuCount;
        this.list = list;
    }

    /**
     * Gson can call this no-arg constructor when it builds the bean from JSON. The fields then
     * keep their defaults until the JSON or a setter fills them.
     */
    public Active01paihangbangBean() {
        super();
    }


    public static class ListBean {
        private String id;
        @SerializedName("headPortrait")
        private String icon;
        private String name;
        /**
         * ListBean uses the same three key mappings as the outer class, so an item and the outer
         * entry decode the same way apart from id.
         */
        @SerializedName("rang")
        private int paiMing;
        @SerializedName("giftPrice")
        private int liwuCount;

        public ListBean(String id, String icon, String name, int paiMing, int liwuCount) {
            this.id = id;
            this.icon = icon;
            this.name = name;
            this.paiMing = paiMing;
            this.liwuCount = liwuCount;
        }

        public ListBean() {
            super();
        }


        @Override
        public String toString() {
            return "ListBean{" +
                    "id = " + id +
                    ", icon = " + icon +
                    ", name = " + name +
                    ", paiMing = " + paiMing +
                    ", liwuCount = " + liwuCount +
                    "}";
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public int getPaiMing() {
            return paiMing;
        }

        public void setPaiMing(int paiMing) {
            this.paiMing = paiMing;
        }

        public int getLiwuCount() {
            return liwuCount;
        }

        public void setLiwuCount(int liwuCount) {
            this.liwuCount = liwuCount;
        }
    }

    @Override
    public String toString() {
        // The list field prints through ArrayList.toString, which calls ListBean.toString on each
        // element. One log line therefore shows the whole ranking.
        return "Active01paihangbangBean{" +
                "paiMing = " + paiMing +
                ", name = " + name +
                ", icon = " + icon +
                ", liwuCount = " + liwuCount +
                ", list = " + list +
                "}";
    }

    public int getPaiMing() {
        return paiMing;
    }

    public void setPaiMing(int paiMing) {
        this.paiMing = paiMing;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getLiwuCount() {
        return liwuCount;
    }

    public void setLiwuCount(int liwuCount) {
        this.liwuCount = liwuCount;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

}
