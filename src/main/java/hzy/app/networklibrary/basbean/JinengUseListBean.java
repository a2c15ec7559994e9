/*
 * Holds one entry of a skill list together with its associated item, parsed by Gson. Every server
 * key except selected is renamed onto a jineng or daoju field, so the annotations, not the field
 * names, define the JSON contract. selected has no annotation, so it binds to a "selected" key
 * when one is sent and is otherwise false.
 */
package hzy.app.networklibrary.basbean;

import com.google.gson.annotations.SerializedName;

/*

    技能分类列表

 */
public class JinengUseListBean extends BaseDataBean {

    @SerializedName("skillName")
    private String jinengName;

    @SerializedName("skillType")
    private int jinengType;

    @SerializedName("skillImg")
    private String jinengImg;

    @SerializedName("payName")
    private String daojuName;

    @SerializedName("payIcon")
    private String daojuIcon;

    /**
     * The price arrives as a String under "payAmount"; a JSON number is also accepted and kept as
     * text, and no arithmetic is done here.
     */
    @SerializedName("payAmount")
    private String daojuPrice;

    /**
     * The "cateId" value is stored in daojuType as a String, so comparing it with numeric ids
     * requires conversion by the caller.
     */
    @SerializedName("cateId")
    private String daojuType;
    private boolean selected;

    public JinengUseListBean() {
    }

    /**
     * Arguments follow declaration order, and six of the eight are Strings, so misordering them
     * compiles without error.
     */
    public JinengUseListBean(String jinengName, int jinengType, String jinengImg, String daojuName, String daojuIcon, String daojuPrice, String daojuType, boolean selected) {
        this.jinengName = jinengName;
        this.jinengType = jinengType;
        this.jinengImg = jinengImg;
        this.daojuName = daojuName;
        this.daojuIcon = daojuIcon;
        this.daojuPrice = daojuPrice;
        this.daojuType = daojuType;
        this.selected = selected;
    }

    public String getJinengName() {
        return jinengName;
    }

    public void setJinengName(String jinengName) {
        this.jinengName = jinengName;
    }

    public int getJinengType() {
        return jinengType;
    }

    public void setJinengType(int jinengType) {
        this.jinengType = jinengType;
    }

    public String getJinengImg() {
        return jinengImg;
    }

    public void setJinengImg(String jinengImg) {
        this.jinengImg = jinengImg;
    }

    public String getDaojuName() {
        return daojuName;
    }

    public void setDaojuName(String daojuName) {
        this.daojuName = daojuName;
    }

    public String getDaojuIcon() {
        return daojuIcon;
    }

    public void setDaojuIcon(String daojuIcon) {
        this.daojuIcon = daojuIcon;
    }

    public String getDaojuPrice() {
        return daojuPrice;
    }

    public void setDaojuPrice(String daojuPrice) {
        this.daojuPrice = daojuPrice;
    }

    public String getDaojuType() {
        return daojuType;
    }

    public void setDaojuType(String daojuType) {
        this.daojuType = daojuType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Prints the Java field names rather than the JSON keys, for example jinengName = x rather
     * than skillName.
     */
    @Override
    public String toString() {
        return "JinengUseListBean{" +
                "jinengName = " + jinengName +
                ", jinengType = " + jinengType +
                ", jinengImg = " + jinengImg +
                ", daojuName = " + daojuName +
                ", daojuIcon = " + daojuIcon +
                ", daojuPrice = " + daojuPrice +
                ", daojuType = " + daojuType +
                ", selected = " + selected +
                '}';
    }
}
