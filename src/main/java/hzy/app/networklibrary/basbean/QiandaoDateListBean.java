/*
 * Pairs an integer total with a list of items; each item stores a name, icon, count, state and
 * time as plain fields. The nested item class extends the same base bean as the outer class, and
 * neither class checks or derives any value.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

public class QiandaoDateListBean extends BaseDataBean {
    private int todaySignInSumCount;//今日累计签到人数
    /**
     * The list starts as null and setList stores the reference it is given, so callers must check
     * for null before iterating.
     */
    private ArrayList<ItemBean> list;

    public int getTodaySignInSumCount() {
        return todaySignInSumCount;
    }

    public void setTodaySignInSumCount(int todaySignInSumCount) {
        this.todaySignInSumCount = todaySignInSumCount;
    }

    public ArrayList<ItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<ItemBean> list) {
        this.list = list;
    }

    public static class ItemBean extends BaseDataBean {
        private String name;
        /**
         * Unlike the other string fields, icon starts as an empty string, so it is non-null unless
         * setIcon is passed null.
         */
        private String icon = "";
        private String count;
        private int state;//0未签到 1已签到
        private String time;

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

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
