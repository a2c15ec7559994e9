/*
 * Carries one incoming message: integer type codes, string and int identifiers, a title and
 * content, nested chat, room and user beans, several double amounts, and three whole BaseResponse
 * objects embedded as fields. Every member is a plain getter or setter except getDetails, which
 * creates an empty ChatInfoBean on first read so callers never get null from it. Which fields are
 * filled depends on the message, and unset ones stay 0 or null.
 */
package hzy.app.networklibrary.basbean;

import hzy.app.networklibrary.base.BaseResponse;
import java.util.ArrayList;

public class JPushBean extends BaseDataBean {
    /**
     * type, pushType and msgType are three separate codes with no link between them here; a
     * dispatcher has to check the one its sender sets.
     */
    private int type;
    private int pushType;
    private int msgType;
    /**
     * chatRoomId and familyId are strings while userId is an int, so compare them with equals and
     * parse them before any numeric use.
     */
    private String chatRoomId;
    private String familyId;
    private int userId;
    private String title;
    private String content;
    /**
     * Null until set; the setter keeps the caller's list, not a copy.
     */
    private ArrayList<Integer> list;
    private ChatInfoBean details;
    private DataInfoBean chatRoomInfo;
    private PersonInfoBean ateUserInfo;
    private ChatInfoExtBean chatInfoExtBean;
    /**
     * These five amounts are doubles that default to 0 when not sent, so a 0 cannot be told apart
     * from a value that never arrived.
     */
    private double drawDownAmount;
    private double drawDownGoldAmount;
    private double jinengshiCount;
    private double zuanshiCount;
    private double yuanbaoCount;
    /**
     * Each of these three fields holds a complete BaseResponse, wrapper and payload, nested inside
     * this message rather than just the payload.
     */
    private BaseResponse<Object> upgradesSkill;
    private BaseResponse<ArrayList<JinengShenjiYaoDeDaojuInfoBean>> getUpgradesRockValue;
    private BaseResponse<JinengInfoBean> getUserSkillInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public ArrayList<Integer> getList() {
        return list;
    }

    public void setList(ArrayList<Integer> list) {
        this.list = list;
    }

    public ChatInfoBean getDetails() {
        // The lazily created bean is stored in the field, so every later call returns the same
        // instance and edits to it persist; setDetails(null) makes the next call create a fresh
        // empty one.
        if (details == null) {
            details = new ChatInfoBean();
        }
        return details;
    }

    public void setDetails(ChatInfoBean details) {
        this.details = details;
    }

    public DataInfoBean getChatRoomInfo() {
        return chatRoomInfo;
    }

    public void setChatRoomInfo(DataInfoBean chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
    }

    public PersonInfoBean getAteUserInfo() {
        return ateUserInfo;
    }

    public void setAteUserInfo(PersonInfoBean ateUserInfo) {
        this.ateUserInfo = ateUserInfo;
    }

    public ChatInfoExtBean getChatInfoExtBean() {
        return chatInfoExtBean;
    }

    public void setChatInfoExtBean(ChatInfoExtBean chatInfoExtBean) {
        this.chatInfoExtBean = chatInfoExtBean;
    }

    public double getDrawDownAmount() {
        return drawDownAmount;
    }

    public void setDrawDownAmount(double drawDownAmount) {
        this.drawDownAmount = drawDownAmount;
    }

    public double getDrawDownGoldAmount() {
        return drawDownGoldAmount;
    }

    public void setDrawDownGoldAmount(double drawDownGoldAmount) {
        this.drawDownGoldAmount = drawDownGoldAmount;
    }

    public double getJinengshiCount() {
        return jinengshiCount;
    }

    public void setJinengshiCount(double jinengshiCount) {
        this.jinengshiCount = jinengshiCount;
    }

    public double getZuanshiCount() {
        return zuanshiCount;
    }

    public void setZuanshiCount(double zuanshiCount) {
        this.zuanshiCount = zuanshiCount;
    }

    public double getYuanbaoCount() {
        return yuanbaoCount;
    }

    public void setYuanbaoCount(double yuanbaoCount) {
        this.yuanbaoCount = yuanbaoCount;
    }

    public BaseResponse<Object> getUpgradesSkill() {
        return upgradesSkill;
    }

    public void setUpgradesSkill(BaseResponse<Object> upgradesSkill) {
        this.upgradesSkill = upgradesSkill;
    }

    public BaseResponse<ArrayList<JinengShenjiYaoDeDaojuInfoBean>> getGetUpgradesRockValue() {
        return getUpgradesRockValue;
    }

    public void setGetUpgradesRockValue(BaseResponse<ArrayList<JinengShenjiYaoDeDaojuInfoBean>> getUpgradesRockValue) {
        this.getUpgradesRockValue = getUpgradesRockValue;
    }

    public BaseResponse<JinengInfoBean> getGetUserSkillInfo() {
        return getUserSkillInfo;
    }

    public void setGetUserSkillInfo(BaseResponse<JinengInfoBean> getUserSkillInfo) {
        this.getUserSkillInfo = getUserSkillInfo;
    }
}
