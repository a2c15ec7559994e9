/*
 * Pairs a string id with a title, both set only in the constructor and read through getters, with
 * no setters.
 */
package hzy.app.networklibrary.basbean;

public class HuodongChengzhangLibaoListBean extends BaseDataBean {
    private String id;
    private String title;

    public HuodongChengzhangLibaoListBean(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
