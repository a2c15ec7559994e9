/*
 * Holds an event type string and a user id; eventType starts null and userId starts at 0.
 */
package hzy.app.networklibrary.basbean;

public class ClickLinkTextViewEvent {
    private String eventType;
    private int userId;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
