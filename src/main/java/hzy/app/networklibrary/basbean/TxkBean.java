/*
 * Holds one item with an id, a name, two pairs of image references (icon/iconRes and
 * iconSvga/iconSvgaRes) and an optional owning userId. None of the fields carries a serialization
 * annotation, so any name-based JSON binding uses the Java field names as keys.
 */
package hzy.app.networklibrary.basbean;

public class TxkBean extends BaseDataBean {
    private String id;
    private String name;
    private String icon;
    private String iconRes;
    private String iconSvga;
    private String iconSvgaRes;
    private String userId;

    public TxkBean() {
    }

    /**
     * Leaves userId null; use the seven-argument constructor below when the owner is known.
     */
    public TxkBean(String id, String name, String icon, String iconRes, String iconSvga, String iconSvgaRes) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.iconRes = iconRes;
        this.iconSvga = iconSvga;
        this.iconSvgaRes = iconSvgaRes;
    }

    /**
     * Works like the six-argument constructor but also sets userId, which is passed last.
     */
    public TxkBean(String id, String name, String icon, String iconRes, String iconSvga, String iconSvgaRes, String userId) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.iconRes = iconRes;
        this.iconSvga = iconSvga;
        this.iconSvgaRes = iconSvgaRes;
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconRes() {
        return iconRes;
    }

    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }

    public String getIconSvga() {
        return iconSvga;
    }

    public void setIconSvga(String iconSvga) {
        this.iconSvga = iconSvga;
    }

    public String getIconSvgaRes() {
        return iconSvgaRes;
    }

    public void setIconSvgaRes(String iconSvgaRes) {
        this.iconSvgaRes = iconSvgaRes;
    }

    /**
     * userId is left out of this text, so two beans that differ only by owner print the same.
     */
    @Override
    public String toString() {
        return "TxkBean{" +
                "id = " + id +
                ", name = " + name +
                ", icon = " + icon +
                ", iconRes = " + iconRes +
                ", iconSvga = " + iconSvga +
                ", iconSvgaRes = " + iconSvgaRes +
                '}';
    }

    /**
     * This accessor pair is declared after toString but is as plain as the others. The field stays
     * null unless the seven-argument constructor or setUserId supplied it.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
