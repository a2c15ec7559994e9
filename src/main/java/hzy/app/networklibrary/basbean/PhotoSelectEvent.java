/*
 * Carries a string event type and an integer request code as plain fields with getters and
 * setters; they stay null and 0 until set.
 */
package hzy.app.networklibrary.basbean;

public class PhotoSelectEvent {
    private String eventType;
    private int requestCode;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
