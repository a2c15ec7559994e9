/*
 * Exposes only DaojuInfoBean's local-icon constructor, so its network icon stays null.
 */
package hzy.app.networklibrary.basbean;

public class ActiveDaojuGridListBean extends DaojuInfoBean {

    public ActiveDaojuGridListBean(String name, String count, int iconRes) {
        super(name, count, iconRes);
    }
}
