/*
 * Holds the raw text of one socket message inside a room; set only in the constructor, with no
 * setter.
 */
package prilenix.hzy.wukong.websocket.event;

/**
 * 房间内 socket 消息
 */
public class WebSocketChatRoomEvent {
    private String message;

    public WebSocketChatRoomEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
