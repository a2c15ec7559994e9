/*
 * Holds one row of a ranked pair list as Gson maps it. It has three text fields for the user (JSON
 * keys userId, headPortrait and nickName), three matching fields for the other user (the
 * to-prefixed keys), and a ranking with its value. Every field is a String with a plain getter and
 * setter, and toString prints them all.
 */
package hzy.app.networklibrary.basbean;

import com.google.gson.annotations.SerializedName;

/**
 * cp 强榜列表
 */

public class CPqiangBangDanBean extends BaseDataBean {

    /**
     * Gson reads and writes this field under the JSON key userId rather than its Java name.
     * Renaming the field leaves the wire format unchanged, but editing the annotation changes it.
     */
    @SerializedName(value = "userId")
    private String                  wofangID;
    @SerializedName(value = "headPortrait")
    private String                  wofangIcon;
    @SerializedName(value = "nickName")
    private String                  wofangName;
    /**
     * The three to-prefixed keys fill the second person of the pair and mirror the three fields
     * above.
     */
    @SerializedName(value = "toUserId")
    private String                  duifangID;
    @SerializedName(value = "toHeadPortrait")
    private String                  duifangIcon;
    @SerializedName(value = "toNickName")
    private String                  duifangName;
    /**
     * These two fields have no annotation, so Gson uses the names ranking and rankingValue as
     * keys. Both are text, so string comparison puts "10" before "9"; parse them before ordering
     * rows.
     */
    private String                  ranking;
    private String                  rankingValue;

    /**
     * This no-argument constructor lets Gson create the object before it fills the fields.
     */
    public CPqiangBangDanBean() {
    }

    /**
     * Parameters follow field order: three for the user, three for the other user, then ranking
     * and rankingValue.
     */
    public CPqiangBangDanBean(String wofangID, String wofangIcon, String wofangName,
                              String duifangID, String duifangIcon, String duifangName,
                              String ranking, String rankingValue) {
        this.wofangID = wofangID;
        this.wofangIcon = wofangIcon;
        this.wofangName = wofangName;
        this.duifangID = duifangID;
        this.duifangIcon = duifangIcon;
        this.duifangName = duifangName;
        this.ranking = ranking;
        this.rankingValue = rankingValue;
    }

    public String getWofangID() {
        return wofangID;
    }

    public void setWofangID(String wofangID) {
        this.wofangID = wofangID;
    }

    public String getWofangIcon() {
        return wofangIcon;
    }

    public void setWofangIcon(String wofangIcon) {
        this.wofangIcon = wofangIcon;
    }

    public String getWofangName() {
        return wofangName;
    }

    public void setWofangName(String wofangName) {
        this.wofangName = wofangName;
    }

    public String getDuifangID() {
        return duifangID;
    }

    public void setDuifangID(String duifangID) {
        this.duifangID = duifangID;
    }

    public String getDuifangIcon() {
        return duifangIcon;
    }

    public void setDuifangIcon(String duifangIcon) {
        this.duifangIcon = duifangIcon;
    }

    public String getDuifangName() {
        return duifangName;
    }

    public void setDuifangName(String duifangName) {
        this.duifangName = duifangName;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getRankingValue() {
        return rankingValue;
    }

    public void setRankingValue(String rankingValue) {
        this.rankingValue = rankingValue;
    }

    /**
     * Each field is printed with " = " between its name and value, and unset fields show as null.
     */
    @Override
    public String toString() {
        return "CPqiangBangDanBean{" +
                "wofangID = " + wofangID +
                ", wofangIcon = " + wofangIcon +
                ", wofangName = " + wofangName +
                ", duifangID = " + duifangID +
                ", duifangIcon = " + duifangIcon +
                ", duifangName = " + duifangName +
                ", ranking = " + ranking +
                ", rankingValue = " + rankingValue +
                "}";
    }
}
