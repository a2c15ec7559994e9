/*
 * Holds one task entry from a server response: its type, name, a rockNum count, a completion flag,
 * a description, an icon and a family wage amount. Gson maps the JSON keys "remark" and "iconUrl"
 * onto des and icon, and the other fields bind by their own names. Instances are Comparable by
 * type, so a list of them can be sorted with Collections.sort.
 */
package hzy.app.networklibrary.basbean;

import com.google.gson.annotations.SerializedName;

public class RenwuListBean extends BaseDataBean implements Comparable<RenwuListBean> {
    private int type;
    private String name;
    private int rockNum;
    private int isComplete;//1:完成，0:未完成
    /**
     * Gson reads and writes this field under the key "remark", so a JSON key named "des" is not
     * bound to it.
     */
    @SerializedName(value = "remark")
    private String des;
    @SerializedName(value = "iconUrl")
    private String icon;
    //家族任务的收益
    private String familyWageAmount;

    public RenwuListBean() {
    }

    public RenwuListBean(int type, String name, int rockNum, int isComplete, String des, String icon, String familyWageAmount) {
        this.type = type;
        this.name = name;
        this.rockNum = rockNum;
        this.isComplete = isComplete;
        this.des = des;
        this.icon = icon;
        this.familyWageAmount = familyWageAmount;
    }

    /**
     * Orders ascending by type only. Type 1 against type 3 gives a negative result, so 1 sorts
     * first. Two tasks with equal type compare as 0 whatever their other fields hold, and a null
     * argument throws NullPointerException on bean.type.
     */
    @Override
    public int compareTo(RenwuListBean bean) {
        return Integer.compare(this.type, bean.type);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRockNum() {
        return rockNum;
    }

    public void setRockNum(int rockNum) {
        this.rockNum = rockNum;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFamilyWageAmount() {
        return familyWageAmount;
    }

    public void setFamilyWageAmount(String familyWageAmount) {
        this.familyWageAmount = familyWageAmount;
    }

    @Override
    public String toString() {
        return "RenwuListBean{" +
                "type = " + type +
                ", name = " + name +
                ", rockNum = " + rockNum +
                ", isComplete = " + isComplete +
                ", des = " + des +
                ", icon = " + icon +
                ", familyWageAmount = " + familyWageAmount +
                '}';
    }
}
