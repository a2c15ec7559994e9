/*
 * Describes one item offered for a skill upgrade, parsed by Gson. The keys payId, payName, number,
 * icon and remark map onto the daoju fields and boostNumDes. ismust, selected and boostNum bind to
 * same-named keys, and selected also has a setter so callers can toggle it after parsing.
 */
package hzy.app.networklibrary.basbean;

import com.google.gson.annotations.SerializedName;

public class JinengShenjiYaoDeDaojuInfoBean extends BaseDataBean {

    @SerializedName("payId")
    private int daojuId;
    @SerializedName("payName")
    private String daojuName;
    @SerializedName("number")
    private int daojuCount;
    @SerializedName("icon")
    private String daojuIcon;
    /**
     * Booleans bind to same-named keys, and a missing key leaves false. The accessor isIsmust
     * keeps the field's lower-case spelling.
     */
    private boolean ismust;
    private boolean selected;


    /**
     * The explicit 0 equals the int default. It is an int here but a double in JinengInfoBean, so
     * a value like 1.5 fails to parse into this field.
     */
    private int boostNum = 0;
    /**
     * Text from "remark" sits beside boostNum, but nothing in this class links the two.
     */
    @SerializedName("remark")
    private String boostNumDes;

    public JinengShenjiYaoDeDaojuInfoBean() {
    }

    /**
     * Takes all eight fields in declaration order, so the argument order must match it exactly.
     */
    public JinengShenjiYaoDeDaojuInfoBean(int daojuId, String daojuName, int daojuCount, String daojuIcon, boolean ismust, boolean selected, int boostNum, String boostNumDes) {
        this.daojuId = daojuId;
        this.daojuName = daojuName;
        this.daojuCount = daojuCount;
        this.daojuIcon = daojuIcon;
        this.ismust = ismust;
        this.selected = selected;
        this.boostNum = boostNum;
        this.boostNumDes = boostNumDes;
    }

    public int getDaojuId() {
        return daojuId;
    }

    public void setDaojuId(int daojuId) {
        this.daojuId = daojuId;
    }

    public String getDaojuName() {
        return daojuName;
    }

    public void setDaojuName(String daojuName) {
        this.daojuName = daojuName;
    }

    public int getDaojuCount() {
        return daojuCount;
    }

    public void setDaojuCount(int daojuCount) {
        this.daojuCount = daojuCount;
    }

    public String getDaojuIcon() {
        return daojuIcon;
    }

    public void setDaojuIcon(String daojuIcon) {
        this.daojuIcon = daojuIcon;
    }

    public boolean isIsmust() {
        return ismust;
    }

    public void setIsmust(boolean ismust) {
        this.ismust = ismust;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getBoostNum() {
        return boostNum;
    }

    public void setBoostNum(int boostNum) {
        this.boostNum = boostNum;
    }

    public String getBoostNumDes() {
        return boostNumDes;
    }

    public void setBoostNumDes(String boostNumDes) {
        this.boostNumDes = boostNumDes;
    }

    /**
     * Lists every field for logging; null strings print as "null".
     */
    @Override
    public String toString() {
        return "JinengShenjiYaoDeDaojuInfoBean{" +
                "daojuId = " + daojuId +
                ", daojuName = " + daojuName +
                ", daojuCount = " + daojuCount +
                ", daojuIcon = " + daojuIcon +
                ", ismust = " + ismust +
                ", selected = " + selected +
                ", boostNum = " + boostNum +
                ", boostNumDes = " + boostNumDes +
                '}';
    }
}
