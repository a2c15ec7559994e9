/*
 * Describes one invitation rule: a main name, a secondary name, an integer invitType, a status
 * string and a list of reward entries of the nested ItmeBean type. The outer class extends
 * BaseDataBean while ItmeBean does not. ItmeBean is a static nested class, so it can be created
 * without an outer instance. Each ItmeBean keeps its own invitType as a String, so comparing it
 * with the outer int needs a conversion, for example Integer.parseInt("2") == 2.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

public class YaoQingRuleListBean extends BaseDataBean{
    private String invitName;
    private String invitNameVice;
    private int invitType;
    /**
     * This may be null when no list was supplied. Unlike the lazy list getters in
     * YaoShiShouCangJiaBean, getItme does not create an empty list, so check for null before
     * iterating.
     */
    private ArrayList<ItmeBean> itme;
    private String status;

    public YaoQingRuleListBean() {
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getItme.
     */
    public YaoQingRuleListBean(String invitName, String invitNameVice, int invitType, ArrayList<ItmeBean> itme, String status) {
        this.invitName = invitName;
        this.invitNameVice = invitNameVice;
        this.invitType = invitType;
        this.itme = itme;
        this.status = status;
    }

    public String getInvitName() {
        return invitName;
    }

    public void setInvitName(String invitName) {
        this.invitName = invitName;
    }

    public String getInvitNameVice() {
        return invitNameVice;
    }

    public void setInvitNameVice(String invitNameVice) {
        this.invitNameVice = invitNameVice;
    }

    public int getInvitType() {
        return invitType;
    }

    public void setInvitType(int invitType) {
        this.invitType = invitType;
    }

    /**
     * Returns the stored list directly, so adding to or removing from the result changes this
     * bean.
     */
    public ArrayList<ItmeBean> getItme() {
        return itme;
    }

    public void setItme(ArrayList<ItmeBean> itme) {
        this.itme = itme;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The itme part is printed through ArrayList.toString, which calls ItmeBean.toString on each
     * entry and gives text like "[ItmeBean{id = 1, ...}]". A null list prints as "null".
     */
    @Override
    public String toString() {
        return "YaoQingRuleListBean{" +
                "invitName = " + invitName +
                ", invitNameVice = " + invitNameVice +
                ", invitType = " + invitType +
                ", itme = " + itme +
                ", status = " + status +
                '}';
    }

    /**
     * One reward entry of a rule. Amounts are kept as Strings and must be parsed before
     * arithmetic. objecetType and objecetDays are ints and read 0 when not set.
     */
    public static class ItmeBean {
        private String id;
        /**
         * This is a String here, whereas the outer rule keeps invitType as an int.
         */
        private String invitType;
        private String invitUserAmount;
        private String userAutoAmount;
        private int objecetType;
        private String objecetName;
        private String objecetId;
        private String objecetAmount;
        private int objecetDays;
        private String iconUrl;
        private String remark;

        public ItmeBean() {
        }

        /**
         * Takes eleven values positionally, most of them Strings. Swapping two String arguments,
         * such as objecetName and objecetId, compiles but stores each in the other's field.
         */
        public ItmeBean(String id, String invitType, String invitUserAmount, String userAutoAmount, int objecetType, String objecetName, String objecetId, String objecetAmount, int objecetDays, String iconUrl, String remark) {
            this.id = id;
            this.invitType = invitType;
            this.invitUserAmount = invitUserAmount;
            this.userAutoAmount = userAutoAmount;
            this.objecetType = objecetType;
            this.objecetName = objecetName;
            this.objecetId = objecetId;
            this.objecetAmount = objecetAmount;
            this.objecetDays = objecetDays;
            this.iconUrl = iconUrl;
            this.remark = remark;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInvitType() {
            return invitType;
        }

        public void setInvitType(String invitType) {
            this.invitType = invitType;
        }

        public String getInvitUserAmount() {
            return invitUserAmount;
        }

        public void setInvitUserAmount(String invitUserAmount) {
            this.invitUserAmount = invitUserAmount;
        }

        public String getUserAutoAmount() {
            return userAutoAmount;
        }

        public void setUserAutoAmount(String userAutoAmount) {
            this.userAutoAmount = userAutoAmount;
        }

        public int getObjecetType() {
            return objecetType;
        }

        public void setObjecetType(int objecetType) {
            this.objecetType = objecetType;
        }

        public String getObjecetName() {
            return objecetName;
        }

        public void setObjecetName(String objecetName) {
            this.objecetName = objecetName;
        }

        public String getObjecetId() {
            return objecetId;
        }

        public void setObjecetId(String objecetId) {
            this.objecetId = objecetId;
        }

        public String getObjecetAmount() {
            return objecetAmount;
        }

        public void setObjecetAmount(String objecetAmount) {
            this.objecetAmount = objecetAmount;
        }

        public int getObjecetDays() {
            return objecetDays;
        }

        public void setObjecetDays(int objecetDays) {
            this.objecetDays = objecetDays;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Prints every field of the entry in declaration order.
         */
        @Override
        public String toString() {
            return "ItmeBean{" +
                    "id = " + id +
                    ", invitType = " + invitType +
                    ", invitUserAmount = " + invitUserAmount +
                    ", userAutoAmount = " + userAutoAmount +
                    ", objecetType = " + objecetType +
                    ", objecetName = " + objecetName +
                    ", objecetId = " + objecetId +
                    ", objecetAmount = " + objecetAmount +
                    ", objecetDays = " + objecetDays +
                    ", iconUrl = " + iconUrl +
                    ", remark = " + remark +
                    '}';
        }
    }
}
