package hzy.app.networklibrary.basbean;

public class ClickLinkTextViewEvent {
    private String eventType;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
