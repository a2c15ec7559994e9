/*
 * Passes a name, a count string and an int icon straight to DaojuInfoBean, adding nothing.
 */
package hzy.app.networklibrary.basbean;

public class HuodongChengzhangLibaoListItemGridBean extends DaojuInfoBean {

    public HuodongChengzhangLibaoListItemGridBean(String name, String count, int iconRes) {
        super(name, count, iconRes);
    }
}
