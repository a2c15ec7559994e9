/*
 * Carries one activity's data in the shape Gson reads from JSON. The @SerializedName annotations
 * bind ten JSON keys (id, activityName, activityRule, activityContent, startTime, endTime,
 * listCoverUrl, opoCoverUrl, backUrl and h5Url) to differently named fields, and the other six
 * fields match by their own names. An instance can also be filled in one call through the
 * sixteen-argument constructor or field by field through setters, and toString prints every field.
 * No method validates or derives anything, so times, flags and the template id stay exactly as
 * received.
 */
package hzy.app.networklibrary.basbean;

import com.google.gson.annotations.SerializedName;

public class HuodongDialogInfoBean extends BaseDataBean{

    /**
     * Java callers use the field name, but the JSON key is the annotation value; changing that
     * value breaks matching with the payload, while renaming the field does not.
     */
    @SerializedName("id")
    private int activeId;//活动id
    @SerializedName("activityName")
    private String activeTitle;//活动标题
    @SerializedName("activityRule")
    private String activeRule;//活动角标
    @SerializedName("activityContent")
    private String activeDateDes;//活动描述（活动时间：*）
    /**
     * Both times are raw strings that nothing here parses or compares, so start and expired are
     * the only ready-made status flags.
     */
    @SerializedName("startTime")
    private String activeDateStart;//活动开始时间
    @SerializedName("endTime")
    private String activeDateEnd;//活动结束时间
    @SerializedName("listCoverUrl")
    private String activeIconList;//列表页封面
    @SerializedName("opoCoverUrl")
    private String activeIconDialog;//弹窗页封面
    @SerializedName("backUrl")
    private String activeIconInfo;//详情页封面
    @SerializedName("h5Url")
    private String url;//详情h5
    /**
     * isDel and isOpo are ints rather than booleans, so callers compare them against numbers; when
     * Gson finds no matching key, they stay at 0.
     */
    private int isDel;//是否删除
    private int isOpo;//是否弹框
    private boolean activityIsOpen;//是否开启活动
    /**
     * Values outside the ones listed pass through unchanged, since nothing here checks them.
     */
    private int templateId;//模板ID：模板ID（1：可领取房卡砖石模板；2：可领取A币模板）
    /**
     * The accessor for this boolean is isStart, but Gson matches on the field name start, not on
     * the accessor.
     */
    private boolean start;//活动是否开始
    private boolean expired;//活动是否结束


    /**
     * Gives Gson a real constructor to call, so every field begins at its Java default (0, false
     * or null) before JSON values are written in.
     */
    public HuodongDialogInfoBean(){

    }

    /**
     * Parameters follow field declaration order, and the nine Strings from activeTitle to url sit
     * side by side, so swapping two of them still compiles and silently misplaces data.
     */
    public HuodongDialogInfoBean(int activeId, String activeTitle, String activeRule, String activeDateDes, String activeDateStart, String activeDateEnd, String activeIconList, String activeIconDialog, String activeIconInfo, String url, int isDel, int isOpo, boolean activityIsOpen, int templateId, boolean start, boolean expired) {
        this.activeId = activeId;
        this.activeTitle = activeTitle;
        this.activeRule = activeRule;
        this.activeDateDes = activeDateDes;
        this.activeDateStart = activeDateStart;
        this.activeDateEnd = activeDateEnd;
        this.activeIconList = activeIconList;
        this.activeIconDialog = activeIconDialog;
        this.activeIconInfo = activeIconInfo;
        this.url = url;
        this.isDel = isDel;
        this.isOpo = isOpo;
        this.activityIsOpen = activityIsOpen;
        this.templateId = templateId;
        this.start = start;
        this.expired = expired;
    }

    public int getActiveId() {
        return activeId;
    }

    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }

    public String getActiveTitle() {
        return activeTitle;
    }

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    public String getActiveRule() {
        return activeRule;
    }

    public void setActiveRule(String activeRule) {
        this.activeRule = activeRule;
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

    public String getActiveIconList() {
        return activeIconList;
    }

    public void setActiveIconList(String activeIconList) {
        this.activeIconList = activeIconList;
    }

    public String getActiveIconDialog() {
        return activeIconDialog;
    }

    public void setActiveIconDialog(String activeIconDialog) {
        this.activeIconDialog = activeIconDialog;
    }

    public String getActiveIconInfo() {
        return activeIconInfo;
    }

    public void setActiveIconInfo(String activeIconInfo) {
        this.activeIconInfo = activeIconInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsOpo() {
        return isOpo;
    }

    public void setIsOpo(int isOpo) {
        this.isOpo = isOpo;
    }

    /**
     * The name repeats "is" because the field itself is activityIsOpen and the bean prefix is
     * added on top.
     */
    public boolean isActivityIsOpen() {
        return activityIsOpen;
    }

    public void setActivityIsOpen(boolean activityIsOpen) {
        this.activityIsOpen = activityIsOpen;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    @Override
    public String toString() {
        // Null strings appear as the text null, and values are not quoted, so a title containing
        // ", " makes the output impossible to split reliably back into fields.
        return "HuodongDialogInfoBean{" +
                "activeId = " + activeId +
                ", activeTitle = " + activeTitle +
                ", activeRule = " + activeRule +
                ", activeDateDes = " + activeDateDes +
                ", activeDateStart = " + activeDateStart +
                ", activeDateEnd = " + activeDateEnd +
                ", activeIconList = " + activeIconList +
                ", activeIconDialog = " + activeIconDialog +
                ", activeIconInfo = " + activeIconInfo +
                ", url = " + url +
                ", isDel = " + isDel +
                ", isOpo = " + isOpo +
                ", activityIsOpen = " + activityIsOpen +
                ", templateId = " + templateId +
                ", start = " + start +
                ", expired = " + expired +
                "}";
    }
}
