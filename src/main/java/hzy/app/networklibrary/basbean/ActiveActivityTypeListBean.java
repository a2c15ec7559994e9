/*
 * A mutable record of an id, a type, a sub-name and a claim status, with a getter and setter for
 * each; the int fields start at 0, which for status is the not-yet-eligible value named in its
 * note.
 */
package hzy.app.networklibrary.basbean;

public class ActiveActivityTypeListBean extends BaseDataBean {
    private int id;
    private int type;
    private String sonName;
    private int status;//0未达到领取条件、1领取 2已领取

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSonName() {
        return sonName;
    }

    public void setSonName(String sonName) {
        this.sonName = sonName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
