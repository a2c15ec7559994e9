/*
 * Holds an integer type, an integer image resource id and a text label, each with a plain getter
 * and setter and no checks on the values.
 */
package hzy.app.networklibrary.basbean;

public class ShareBean {
    private int type;
    private int imgResource;
    private String text;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
