/*
 * Holds family-level data that Gson fills from server JSON. Several fields take other JSON keys
 * through @SerializedName, and the rest bind to keys equal to their field names. A nested list of
 * LevListBean entries holds an id, amounts, a max number and an icon for each entry. No method
 * computes anything: each getter returns the stored value and each setter overwrites it, so
 * percentages, experience figures and progress text reach callers exactly as parsed. The
 * no-argument constructor gives Gson an instance to fill, and the long constructor builds one
 * directly in code.
 */
package hzy.app.networklibrary.basbean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/*

    家族等级

 */
public class JiazuDengjiInfoBean extends BaseDataBean {

    /**
     * name : 家族名字
     * headPortrait : 头像
     * jiazuLevelIcon : 等级图标
     * percentage : 百分比
     */

    @SerializedName("name")
    private String jiazuName;
    /**
     * Read from the JSON key "headPortrait", so the field can be renamed freely, but changing the
     * annotation breaks parsing of the avatar value.
     */
    @SerializedName("headPortrait")
    private String jiazuIcon;
    /**
     * Bound to the JSON key "isNext" because Gson reads fields, not the isIsNext/setIsNext
     * accessor pair; an absent key leaves it false.
     */
    private boolean isNext;
    /**
     * Filled from the JSON key "thisLevIcon".
     */
    @SerializedName("thisLevIcon")
    private String jiazuLevelIcon;
    /**
     * Kept as a String and never parsed here, so a caller needing a number must convert it and
     * handle null when the key is missing.
     */
    private String percentage;
    private String nextStr;
    /**
     * The keys "today1" and "today2" feed renwuExp and chongZhiExp. Gson's string adapter also
     * accepts a JSON number for these and stores its text, so 12 arrives as "12".
     */
    @SerializedName("today1")
    private String renwuExp;
    @SerializedName("today2")
    private String chongZhiExp;
    /**
     * Mapped from "expAmount" as a String, while LevListBean maps the same key name to an int, so
     * the two levels of the JSON are parsed with different types.
     */
    @SerializedName("expAmount")
    private String currentExp;
    /**
     * this1 through this6 and next1 through next6 are plain pass-through strings keyed by their
     * own names; no code here reads them as a group or relates the two sets.
     */
    private String this1;
    private String this2;
    private String this3;
    private String this4;
    private String this5;
    private String this6;
    private String next1;
    private String next2;
    private String next3;
    private String next4;
    private String next5;
    private String next6;
    /**
     * Left null when the JSON has no "levList". The getter hands out this same list object, so
     * changes made through it alter the bean.
     */
    private ArrayList<LevListBean> levList;

    /**
     * Gson uses this no-argument constructor to create the instance before assigning fields.
     */
    public JiazuDengjiInfoBean() {
    }

    /**
     * Arguments are positional and mostly Strings, following the field declaration order, so
     * swapping two of them compiles without error.
     */
    public JiazuDengjiInfoBean(String jiazuName, String jiazuIcon, boolean isNext, String jiazuLevelIcon, String percentage, String nextStr, String renwuExp, String chongZhiExp, String currentExp, String this1, String this2, String this3, String this4, String this5, String this6, String next1, String next2, String next3, String next4, String next5, String next6, ArrayList<LevListBean> levList) {
        this.jiazuName = jiazuName;
        this.jiazuIcon = jiazuIcon;
        this.isNext = isNext;
        this.jiazuLevelIcon = jiazuLevelIcon;
        this.percentage = percentage;
        this.nextStr = nextStr;
        this.renwuExp = renwuExp;
        this.chongZhiExp = chongZhiExp;
        this.currentExp = currentExp;
        this.this1 = this1;
        this.this2 = this2;
        this.this3 = this3;
        this.this4 = this4;
        this.this5 = this5;
        this.this6 = this6;
        this.next1 = next1;
        this.next2 = next2;
        this.next3 = next3;
        this.next4 = next4;
        this.next5 = next5;
        this.next6 = next6;
        this.levList = levList;
    }

    public String getJiazuName() {
        return jiazuName;
    }

    public void setJiazuName(String jiazuName) {
        this.jiazuName = jiazuName;
    }

    public String getJiazuIcon() {
        return jiazuIcon;
    }

    public void setJiazuIcon(String jiazuIcon) {
        this.jiazuIcon = jiazuIcon;
    }

    /**
     * The doubled "Is" comes from naming the accessor after the field isNext; callers must use
     * isIsNext and setIsNext.
     */
    public boolean isIsNext() {
        return isNext;
    }

    public void setIsNext(boolean next) {
        isNext = next;
    }

    public String getJiazuLevelIcon() {
        return jiazuLevelIcon;
    }

    public void setJiazuLevelIcon(String jiazuLevelIcon) {
        this.jiazuLevelIcon = jiazuLevelIcon;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getNextStr() {
        return nextStr;
    }

    public void setNextStr(String nextStr) {
        this.nextStr = nextStr;
    }

    public String getRenwuExp() {
        return renwuExp;
    }

    public void setRenwuExp(String renwuExp) {
        this.renwuExp = renwuExp;
    }

    public String getChongZhiExp() {
        return chongZhiExp;
    }

    public void setChongZhiExp(String chongZhiExp) {
        this.chongZhiExp = chongZhiExp;
    }

    public String getCurrentExp() {
        return currentExp;
    }

    public void setCurrentExp(String currentExp) {
        this.currentExp = currentExp;
    }

    public String getThis1() {
        return this1;
    }

    public void setThis1(String this1) {
        this.this1 = this1;
    }

    public String getThis2() {
        return this2;
    }

    public void setThis2(String this2) {
        this.this2 = this2;
    }

    public String getThis3() {
        return this3;
    }

    public void setThis3(String this3) {
        this.this3 = this3;
    }

    public String getThis4() {
        return this4;
    }

    public void setThis4(String this4) {
        this.this4 = this4;
    }

    public String getThis5() {
        return this5;
    }

    public void setThis5(String this5) {
        this.this5 = this5;
    }

    public String getThis6() {
        return this6;
    }

    public void setThis6(String this6) {
        this.this6 = this6;
    }

    public String getNext1() {
        return next1;
    }

    public void setNext1(String next1) {
        this.next1 = next1;
    }

    public String getNext2() {
        return next2;
    }

    public void setNext2(String next2) {
        this.next2 = next2;
    }

    public String getNext3() {
        return next3;
    }

    public void setNext3(String next3) {
        this.next3 = next3;
    }

    public String getNext4() {
        return next4;
    }

    public void setNext4(String next4) {
        this.next4 = next4;
    }

    public String getNext5() {
        return next5;
    }

    public void setNext5(String next5) {
        this.next5 = next5;
    }

    public String getNext6() {
        return next6;
    }

    public void setNext6(String next6) {
        this.next6 = next6;
    }

    public ArrayList<LevListBean> getLevList() {
        return levList;
    }

    public void setLevList(ArrayList<LevListBean> levList) {
        this.levList = levList;
    }

    /**
     * Static, so Gson can create entries without an outer instance. Unlike the outer class, it
     * does not extend BaseDataBean.
     */
    public static class LevListBean {

        private int id;//等级id
        /**
         * The numeric fields here are ints: missing keys leave 0, and a fractional JSON number
         * such as 1.5 makes Gson's parse fail.
         */
        private int wageAmount;
        private int expAmount;
        private int maxNumber;
        /**
         * Read from the JSON key "levIconUrl".
         */
        @SerializedName("levIconUrl")
        private String icon;

        public LevListBean() {
        }

        /**
         * Argument order matches the field declarations, so the four ints can be transposed
         * without any compile error.
         */
        public LevListBean(int id, int wageAmount, int expAmount, int maxNumber, String icon) {
            this.id = id;
            this.wageAmount = wageAmount;
            this.expAmount = expAmount;
            this.maxNumber = maxNumber;
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getWageAmount() {
            return wageAmount;
        }

        public void setWageAmount(int wageAmount) {
            this.wageAmount = wageAmount;
        }

        public int getExpAmount() {
            return expAmount;
        }

        public void setExpAmount(int expAmount) {
            this.expAmount = expAmount;
        }

        public int getMaxNumber() {
            return maxNumber;
        }

        public void setMaxNumber(int maxNumber) {
            this.maxNumber = maxNumber;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }


        /**
         * Produces text like LevListBean{id = 3, wageAmount = 0, ...} for logging; a null icon
         * prints as "null".
         */
        @Override
        public String toString() {
            return "LevListBean{" +
                    "id = " + id +
                    ", wageAmount = " + wageAmount +
                    ", expAmount = " + expAmount +
                    ", maxNumber = " + maxNumber +
                    ", icon = " + icon +
                    '}';
        }
    }
}
