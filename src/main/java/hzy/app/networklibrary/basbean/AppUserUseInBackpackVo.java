/*
 * Holds a backpack item record that Gson decodes through four remapped keys. backpackId goes into
 * the int id, goodsName into name, goodsImgUrl into iconPngUrl, and goodsGifImgUrl into
 * iconSvgaUrl. The class stands alone and lacks BaseDataBean's inherited fields.
 */
package hzy.app.networklibrary.basbean;

import com.google.gson.annotations.SerializedName;

public class AppUserUseInBackpackVo{

    /**
     * backpackId is an int here, while BeibaoListBean keeps the same key as a String. Values can
     * move between the two only through conversion.
     */
    @SerializedName("backpackId")
    private int id;
    @SerializedName("goodsName")
    private String name;
    @SerializedName("goodsImgUrl")
    private String iconPngUrl;
    @SerializedName("goodsGifImgUrl")
    private String iconSvgaUrl;

    public AppUserUseInBackpackVo(int id, String name, String iconPngUrl, String iconSvgaUrl) {
        this.id = id;
        this.name = name;
        this.iconPngUrl = iconPngUrl;
        this.iconSvgaUrl = iconSvgaUrl;
    }

    public AppUserUseInBackpackVo() {
        super();
    }

    @Override
    public String toString() {
        return "AppUserUseInBackpackVo{" +
                "id = " + id +
                ", name = " + name +
                ", iconPngUrl = " + iconPngUrl +
                ", iconSvgaUrl = " + iconSvgaUrl +
                "}";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getIconPngUrl() {
        return iconPngUrl;
    }

    public void setIconPngUrl(String iconPngUrl) {
        this.iconPngUrl = iconPngUrl;
    }

    public String getIconSvgaUrl() {
        return iconSvgaUrl;
    }

    public void setIconSvgaUrl(String iconSvgaUrl) {
        this.iconSvgaUrl = iconSvgaUrl;
    }
}
