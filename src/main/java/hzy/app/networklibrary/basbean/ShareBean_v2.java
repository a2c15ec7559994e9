/*
 * All four fields are set once in the constructor and only getters follow, so an instance cannot
 * change after creation; no getter exposes the id.
 */
package hzy.app.networklibrary.basbean;

public class ShareBean_v2 {
    private String id;
    private int iconRes;
    private String name;
    private String pkg;//分享目标应用的包名

    public ShareBean_v2(String id, int iconRes, String name, String pkg) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
        this.pkg = pkg;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }
}
