/*
 * Holds the raw text of one server-wide socket message; set only in the constructor, with no
 * setter.
 */
package prilenix.hzy.wukong.websocket.event;

/**
 * 全服 socket 消息
 */
public class WebSocketAllEvent {
    private String message;

    public WebSocketAllEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
