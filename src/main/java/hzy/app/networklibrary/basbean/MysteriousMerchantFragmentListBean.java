/*
 * Describes one exchangeable item: an id, a name, a category name, an image address, an int amount
 * and an int status code, all behind plain getters and setters.
 */
package hzy.app.networklibrary.basbean;

public class MysteriousMerchantFragmentListBean extends BaseDataBean {
    private int id;
    private String name;
    private String cateName;
    private String imgUrl;
    private int amount;
    /**
     * status is a raw int; nothing here restricts it to the four listed codes or changes it when
     * amount changes.
     */
    private int status;//0：未达到兑换条件 1：符合条件 2：已经兑换 3：已兑完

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

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
