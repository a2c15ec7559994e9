/*
 * Models an activity response in two parts. The main field is a MainBean built from the keys
 * activityName, activityContent, startTime, endTime, activityRule and three URL keys. The list
 * field holds ListBean sections. Each section has a type code, its name, content text and an array
 * of ArrayDTO rows, whose three values are all Strings. Gson builds the tree by reflection,
 * matching JSON keys to field names unless @SerializedName remaps them in MainBean. Only MainBean
 * defines toString, so printing the outer bean or a section shows the default object form.
 */
package hzy.app.networklibrary.basbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveInfoBean extends BaseDataBean {

    /**
     * This stays null if the JSON has no main object, and getMain then returns null.
     */
    private MainBean main;
    /**
     * Gson fills this with an ArrayList that keeps the order of the JSON array; it is null when
     * the key is absent.
     */
    private List<ListBean> list;

    public void setMain(MainBean main) {
        this.main = main;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public MainBean getMain() {
        return main;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class MainBean {

        private int id;
        @SerializedName("activityName")
        private String activeTitle;
        /**
         * The activityContent key lands in activeDateDes. ListBean has its own activityContent
         * field, which is read from its own section object.
         */
        @SerializedName("activityContent")
        private String activeDateDes;
        /**
         * Start and end times stay as raw Strings. Nothing here parses them or checks that start
         * comes before end, so callers must parse them and handle null.
         */
        @SerializedName("startTime")
        private String activeDateStart;
        @SerializedName("endTime")
        private String activeDateEnd;
        @SerializedName("activityRule")
        private String activeRule;
        /**
         * The three URL fields come from listCoverUrl, opoCoverUrl and backUrl in that order. Each
         * is null if its key is absent.
         */
        @SerializedName("listCoverUrl")
        private String activeListItemBg;
        @SerializedName("opoCoverUrl")
        private String activeDialogBg;
        @SerializedName("backUrl")
        private String activeInfoBg;


        /**
         * The nine values are stored in this order: id, title, date text, start, end, rule, list
         * background, dialog background, info background. Eight of them are Strings, so swapping
         * two arguments still compiles and fails silently.
         */
        public MainBean(int id, String activeTitle, String activeDateDes, String activeDateStart, String activeDateEnd, String activeRule, String activeListItemBg, String activeDialogBg, String activeInfoBg) {
            this.id = id;
            this.activeTitle = activeTitle;
            this.activeDateDes = activeDateDes;
            this.activeDateStart = activeDateStart;
            this.activeDateEnd = activeDateEnd;
            this.activeRule = activeRule;
            this.activeListItemBg = activeListItemBg;
            this.activeDialogBg = activeDialogBg;
            this.activeInfoBg = activeInfoBg;
        }

        public MainBean() {
            super();
        }

        @Override
        public String toString() {
            return "MainBean{" +
                    "id = " + id +
                    ", activeTitle = " + activeTitle +
                    ", activeDateDes = " + activeDateDes +
                    ", activeDateStart = " + activeDateStart +
                    ", activeDateEnd = " + activeDateEnd +
                    ", activeRule = " + activeRule +
                    ", activeListItemBg = " + activeListItemBg +
                    ", activeDialogBg = " + activeDialogBg +
                    ", activeInfoBg = " + activeInfoBg +
                    "}";
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getActiveTitle() {
            return activeTitle;
        }

        public void setActiveTitle(String activeTitle) {
            this.activeTitle = activeTitle;
        }

        public String getActiveDateDes() {
            return activeDateDes;
        }

        public void setActiveDateDes(String activeDateDes) {
            this.activeDateDes = activeDateDes;
        }

        public String getActiveDateStart() {
            return activeDateStart;
        }

        public void setActiveDateStart(String activeDateStart) {
            this.activeDateStart = activeDateStart;
        }

        public String getActiveDateEnd() {
            return activeDateEnd;
        }

        public void setActiveDateEnd(String activeDateEnd) {
            this.activeDateEnd = activeDateEnd;
        }

        public String getActiveRule() {
            return activeRule;
        }

        public void setActiveRule(String activeRule) {
            this.activeRule = activeRule;
        }

        public String getActiveListItemBg() {
            return activeListItemBg;
        }

        public void setActiveListItemBg(String activeListItemBg) {
            this.activeListItemBg = activeListItemBg;
        }

        public String getActiveDialogBg() {
            return activeDialogBg;
        }

        public void setActiveDialogBg(String activeDialogBg) {
            this.activeDialogBg = activeDialogBg;
        }

        public String getActiveInfoBg() {
            return activeInfoBg;
        }

        public void setActiveInfoBg(String activeInfoBg) {
            this.activeInfoBg = activeInfoBg;
        }
    }

    public static class ListBean {

        /**
         * This numeric section code is read from the key type and is 0 when absent.
         */
        private int type;
        private String typeName;
        private String activityContent;
        private List<ArrayDTO> array;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getActivityContent() {
            return activityContent;
        }

        public void setActivityContent(String activityContent) {
            this.activityContent = activityContent;
        }

        public List<ArrayDTO> getArray() {
            return array;
        }

        public void setArray(List<ArrayDTO> array) {
            this.array = array;
        }

        /**
         * One row of values. giftNumber, masonryBill and goldBarBill are Strings, so any
         * arithmetic needs parsing first and must handle null or non-numeric text.
         */
        public static class ArrayDTO {

            private String giftNumber;
            private String masonryBill;
            private String goldBarBill;

            public String getGiftNumber() {
                return giftNumber;
            }

            public void setGiftNumber(String giftNumber) {
                this.giftNumber = giftNumber;
            }

            public String getMasonryBill() {
                return masonryBill;
            }

            public void setMasonryBill(String masonryBill) {
                this.masonryBill = masonryBill;
            }

            public String getGoldBarBill() {
                return goldBarBill;
            }

            public void setGoldBarBill(String goldBarBill) {
                this.goldBarBill = goldBarBill;
            }

        }
    }
}
