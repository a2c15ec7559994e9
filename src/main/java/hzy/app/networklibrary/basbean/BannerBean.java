/*
 * Holds only an icon string, null until set.
 */
package hzy.app.networklibrary.basbean;

public class BannerBean extends BaseDataBean {
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
