/*
 * Represents one skill entry, filled by Gson or built directly through its constructors. Three
 * JSON keys are renamed: "skillType" to type, "icoUrlPng" to icon and "grade" to level. level and
 * levelStar start as "0", so a response lacking those keys still yields that text.
 */
package hzy.app.networklibrary.basbean;

import com.google.gson.annotations.SerializedName;

/*

    技能信息

 */
public class JinengInfoBean2 extends BaseDataBean {

    @SerializedName("skillType")
    private int type;
    private String name;
    private String id;
    @SerializedName("icoUrlPng")
    private String icon;
    private String iconGif;
    /**
     * An int with no annotation, so it binds to an "iconRes" key if one is sent and otherwise
     * stays 0 unless a constructor sets it.
     */
    private int iconRes;

    @SerializedName("grade")
    private String level = "0";
    private String levelStar = "0";

    public JinengInfoBean2() {
    }

    public JinengInfoBean2(int type, String name, String id, String icon, String iconGif, int iconRes, String level, String levelStar) {
        this.type = type;
        this.name = name;
        this.id = id;
        this.icon = icon;
        this.iconGif = iconGif;
        this.iconRes = iconRes;
        this.level = level;
        this.levelStar = levelStar;
    }

    /**
     * Leaves type at 0, id, icon and iconGif null, and levelStar at "0"; for example, new
     * JinengInfoBean2("a", 5, "2") gives level "2" and levelStar "0".
     */
    public JinengInfoBean2(String name, int iconRes, String level) {
        this.name = name;
        this.iconRes = iconRes;
        this.level = level;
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

    public String getIconGif() {
        return iconGif;
    }

    public void setIconGif(String iconGif) {
        this.iconGif = iconGif;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelStar() {
        return levelStar;
    }

    public void setLevelStar(String levelStar) {
        this.levelStar = levelStar;
    }

    @Override
    public String toString() {
        return "JinengInfoBean2{" +
                "type = " + type +
                ", name = " + name +
                ", id = " + id +
                ", icon = " + icon +
                ", iconGif = " + iconGif +
                ", iconRes = " + iconRes +
                ", level = " + level +
                ", levelStar = " + levelStar +
                '}';
    }
}
