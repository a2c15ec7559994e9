/*
 * Describes a list-refresh event with a free-form event type, three int codes and a ResultBean.
 * Ints start at 0 and eventType starts null, so a listener matching on eventType must allow for
 * null.
 */
package hzy.app.networklibrary.basbean;

public class AdapterRefreshEvent {
    private String eventType;
    private int operateType;
    /**
     * operateId and objectId are separate ints; nothing here links either one to operateType.
     */
    private int operateId;
    private int objectId;
    /**
     * Created with the event, so getResultBean returns a usable object unless setResultBean(null)
     * has been called.
     */
    private ResultBean resultBean = new ResultBean();

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public ResultBean getResultBean() {
        return resultBean;
    }

    /**
     * Replaces the object created above; later changes to the object passed in show through the
     * getter because it is not copied.
     */
    public void setResultBean(ResultBean resultBean) {
        this.resultBean = resultBean;
    }
}
