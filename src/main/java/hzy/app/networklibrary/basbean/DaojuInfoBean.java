/*
 * Describes a prop with a name, a count string and either a local drawable id or a network icon
 * URL. The two constructors each set only one of the two icon fields. There are no setters, so the
 * values are fixed once built. The class is Serializable, so objects can be passed in a Bundle or
 * Intent.
 */
package hzy.app.networklibrary.basbean;

import java.io.Serializable;

public class DaojuInfoBean extends BaseDataBean implements Serializable {
    private String name;
    /**
     * The count is a String, so arithmetic needs parsing first.
     */
    private String count;
    private int iconRes;//本地图标
    private String icon;//网络图标

    /**
     * Sets the local icon only; icon stays null.
     */
    public DaojuInfoBean(String name, String count, int iconRes) {
        this.name = name;
        this.count = count;
        this.iconRes = iconRes;
    }

    /**
     * Sets the network icon only; iconRes stays 0, and 0 is not a valid Android resource id, so
     * callers choose the icon source by checking it.
     */
    public DaojuInfoBean(String name, String count, String icon) {
        this.name = name;
        this.count = count;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIcon() {
        return icon;
    }
}
