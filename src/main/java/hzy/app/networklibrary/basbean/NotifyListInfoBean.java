/*
 * Combines one notification record, with an id, a type code, a title, content, a related object id
 * and a creation time, with five separate unread or pending counters. The counters are independent
 * ints with no total field, so any badge sum has to be computed by the caller.
 */
package hzy.app.networklibrary.basbean;

public class NotifyListInfoBean extends BaseDataBean {
    private int msgId;
    private int msgType;
    private String title;
    private String content;
    /**
     * objectId is a bare int whose meaning depends on msgType; 0 is also what an unset value reads
     * as.
     */
    private int objectId;
    /**
     * Kept as the string it arrived as; nothing here parses or validates its format.
     */
    private String createTime;
    /**
     * Each counter defaults to 0 and is stored as given; nothing rejects negative values.
     */
    private int sysMsgNoReadCount;
    private int temporarilyPrivateLetterUnreadCount;
    private int toViewRecordsUnreadCount;
    private int noHandleFriendApplyCount;
    private int chatUnreadCount;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getSysMsgNoReadCount() {
        return sysMsgNoReadCount;
    }

    public void setSysMsgNoReadCount(int sysMsgNoReadCount) {
        this.sysMsgNoReadCount = sysMsgNoReadCount;
    }

    public int getTemporarilyPrivateLetterUnreadCount() {
        return temporarilyPrivateLetterUnreadCount;
    }

    public void setTemporarilyPrivateLetterUnreadCount(int temporarilyPrivateLetterUnreadCount) {
        this.temporarilyPrivateLetterUnreadCount = temporarilyPrivateLetterUnreadCount;
    }

    public int getToViewRecordsUnreadCount() {
        return toViewRecordsUnreadCount;
    }

    public void setToViewRecordsUnreadCount(int toViewRecordsUnreadCount) {
        this.toViewRecordsUnreadCount = toViewRecordsUnreadCount;
    }

    public int getNoHandleFriendApplyCount() {
        return noHandleFriendApplyCount;
    }

    public void setNoHandleFriendApplyCount(int noHandleFriendApplyCount) {
        this.noHandleFriendApplyCount = noHandleFriendApplyCount;
    }

    public int getChatUnreadCount() {
        return chatUnreadCount;
    }

    public void setChatUnreadCount(int chatUnreadCount) {
        this.chatUnreadCount = chatUnreadCount;
    }
}
