/*
 * Holds a ChatInfoBean through a getter and setter, plus a deletion flag that has only a getter
 * and starts false.
 */
package hzy.app.chatlibrary.chat;

import hzy.app.networklibrary.basbean.ChatInfoBean;

/**
 * 私聊消息事件:新消息,或 isDelete 时关闭聊天页
 */
public class MessageEvent {

    private ChatInfoBean chatInfo;
    private boolean isDelete;

    public ChatInfoBean getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(ChatInfoBean chatInfo) {
        this.chatInfo = chatInfo;
    }

    public boolean isDelete() {
        return isDelete;
    }
}
