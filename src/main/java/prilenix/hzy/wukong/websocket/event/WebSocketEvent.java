/*
 * Defines the integer type codes that websocket message handling compares against, plus a small
 * holder whose message text can be read and replaced. The constants are compile-time ints, so code
 * that uses them gets the values inlined. The holder part does no checks, so a null message is
 * stored and returned as given. Codes are not unique across the table: 1, 2, 3 and 10 through 22
 * each sit on two constants, so a number alone does not tell which constant was meant, and a Java
 * switch cannot list two equal constants as separate case labels.
 */
package prilenix.hzy.wukong.websocket.event;

public class WebSocketEvent {
    /**接受心消息*/
    public static final int WEB_SOCKET_TYPE_XINXIAOXI=1;
    /**
     * Shares the value 2 with WEB_SOCKET_TYPE_LIKAI_ROOM further down.
     */
    public static final int WEB_SOCKET_TYPE_YIDU_XIAOXI = 2;
    /** 家族消息
     */
    public static final int WEB_SOCKET_TYPE_XINXIAOXI_JIAZU = 3;
    /** 普通消息
     */
    public static final int WEB_SOCKET_TYPE_PUTONGXIAOXI_ROOM = 3;
    /** 上麦申请
     */
    public static final int WEB_SOCKET_TYPE_SHANGMAI_ROOM = 4;
    /** 下麦申请
     */
    public static final int WEB_SOCKET_TYPE_XIAMAI_ROOM = 5;
    /**
     * Values 4 through 9 and 23 through 41 each belong to one constant only.
     */
    public static final int WEB_SOCKET_TYPE_BIMAI_ROOM = 6;
    public static final int WEB_SOCKET_TYPE_KAIMAI_ROOM = 7;
    /** 禁言
     */
    public static final int WEB_SOCKET_TYPE_JINYAN_ROOM = 8;
    /** 解除禁言
     */
    public static final int WEB_SOCKET_TYPE_JIECHUJINYAN_ROOM = 9;
    /** 设置管理员
     */
    public static final int WEB_SOCKET_TYPE_SHEZHI_GUANLIYUAN_ROOM = 10;
    /** 取消管理员
     */
    public static final int WEB_SOCKET_TYPE_QUXIAO_GUANLIYUAN_ROOM = 11;
    /** 踢出房间
     */
    public static final int WEB_SOCKET_TYPE_TICHUFANGJIAN_ROOM = 12;
    /** 心好友提醒
     */
    public static final int WEB_SOCKET_TYPE_XINHAOYOU = 13;
    /**
     * Equal to WEB_SOCKET_TYPE_XINHAOYOU just above, so the two cannot be told apart by value.
     */
    public static final int WEB_SOCKET_TYPE_SHIJIEXIAOXI_ROOM = 13;
    /** 红包消息
     */
    public static final int WEB_SOCKET_TYPE_HONGBAOXIAOXI_ROOM = 14;
    /** 公告，警告，禁封
     */
    public static final int WEB_SOCKET_TYPE_GONGGAOXIAOXI_ROOM = 15;
    /** 礼物消息
     */
    public static final int WEB_SOCKET_TYPE_LIWUXIAOXI_ROOM = 16;
    /** 邀请上麦邀请
     */
    public static final int WEB_SOCKET_TYPE_YAOQINGSHANGMAI_ROOM = 17;
    public static final int WEB_SOCKET_TYPE_YONGHU_JUJUE_SHANGMAI_ROOM = 18;
    /**
     * Repeats 14 from WEB_SOCKET_TYPE_HONGBAOXIAOXI_ROOM, and the next constant repeats 18 from
     * WEB_SOCKET_TYPE_YONGHU_JUJUE_SHANGMAI_ROOM.
     */
    public static final int WEB_SOCKET_TYPE_CP_QINGQIU = 14;
    /** 竞拍开始，到计时，出成绩
     */
    public static final int WEB_SOCKET_TYPE_CP_ALL = 18;
    /**
     * 上麦模式更新
     */
    public static final int WEB_SOCKET_TYPE_SHANGMAI_MOSHI_UPDATE_ROOM = 22;
    /**
     * 红包领取
     */
    public static final int WEB_SOCKET_TYPE_LINQUHONGBAO_ROOM = 23;
    /**
     * 房间资料更新 用户禁言解封设置管理员取消管理员踢人
     */
    public static final int WEB_SOCKET_TYPE_UPDATE_ROOM = 24;
    /**
     * 招财猫 固定房间
     */
    public static final int WEB_SOCKET_TYPE_ZHAOCAIMAO_ROOM = 25;
    /**
     * 切换麦位
     */
    public static final int WEB_SOCKET_TYPE_QIEHUAN_MAIWEI = 26;
    /**
     * 添加主播
     */
    public static final int WEB_SOCKET_TYPE_TIANJIA_ZHUBO = 27;
    /**
     * 移除主播
     */
    public static final int WEB_SOCKET_TYPE_YICHU_ZHUBO = 28;
    /**
     * 踢出房间技能
     */
    public static final int WEB_SOCKET_TYPE_TICHUFANGJIAN_ROOM_JINENG = 29;
    /**
     * 大魔王攻击，boss你知多少
     */
    public static final int WEB_SOCKET_TYPE_DAMOWANG_GONGJI = 30;
    /**
     * 打魔贡献
     */
    public static final int WEB_SOCKET_TYPE_DAMAO_TIP = 31;
    /**
     * 道具使用
     */
    public static final int WEB_SOCKET_TYPE_DAOJU_SHIYONG_TIP = 32;
    /**
     * 开始婚礼
     */
    public static final int WEB_SOCKET_TYPE_KAISHI_HUNLI = 33;

    /**
     * 开启点播
     */
    public static final int WEB_SOCKET_TYPE_KAIQI_VOD_ROOM = 34;

    /**
     * 更新点播
     */
    public static final int WEB_SOCKET_TYPE_UPDATE_VOD_ROOM = 35;
    /**
     * 红包开抢
     */
    public static final int WEB_SOCKET_TYPE_HONGBAO_KAIQIANG = 36;
    /**
     * 红包过期
     */
    public static final int WEB_SOCKET_TYPE_HONGBAO_GUOQI = 37;
    /**
     * 切换 语音 视频
     */
    public static final int WEB_SOCKET_TYPE_QIE_HUAN_XIAN_LIAO_ROOM = 38;
    /**
     * 富豪启动
     */
    public static final int WEB_SOCKET_TYPE_39_FU_DAI_START = 39;
    /**
     * 富豪到期
     */
    public static final int WEB_SOCKET_TYPE_40_FU_DAI_END = 40;

    /**
     * 在线人数
     */
    public static final int WEB_SOCKET_TYPE_ON_LING_USER_COUNT = 41;
    /**
     * 进入房间
     */
    public static final int WEB_SOCKET_TYPE_JIARU_ROOM = 1;
    /**
     * The only negative code; every other constant lies between 1 and 41.
     */
    public static final int WEB_SOCKET_TYPE_JIARU_ROOM_TIP = -1;

    public static final int WEB_SOCKET_TYPE_JUJUE_SHANGMAI_SHENQING_ROOM = 20;
    /**
     * 19 and 20 fill the gap between 18 and 21 in the room group, and both values are used again
     * by later constants.
     */
    public static final int WEB_SOCKET_TYPE_YONGHU_SHENQING_SHANGMAI_ROOM = 19;
    /**
     * 结束聊天室
     */
    public static final int WEB_SOCKET_TYPE_LIAOTIANSHI_JIESHU_ROOM = 21;

    /**抢红包信息*/
    public static final int WEB_SOCKET_TYPE_QIANGHONGBAO_XIAOXI = 12;
    /**
     * Repeats 19 from WEB_SOCKET_TYPE_YONGHU_SHENQING_SHANGMAI_ROOM.
     */
    public static final int WEB_SOCKET_TYPE_YAOQINGHAN_ALL = 19;
    /**进入世界信息*/
    public static final int WEB_SOCKET_TYPE_SHIJIE_XIAOXI = 11;
    /**
     * Repeats 10 from WEB_SOCKET_TYPE_SHEZHI_GUANLIYUAN_ROOM.
     */
    public static final int WEB_SOCKET_TYPE_ZHAOCAIMAO_QUANFU = 10;
    /**离开房间通知*/
    public static final int WEB_SOCKET_TYPE_LIKAI_ROOM = 2;
    /**
     * Repeats 17 from WEB_SOCKET_TYPE_YAOQINGSHANGMAI_ROOM.
     */
    public static final int WEB_SOCKET_TYPE_JIARU_JIAZU = 17;
    /**收到魏图*/
    public static final int WEB_SOCKET_TYPE_SHOUWOWEITU = 16;
    /**百万巍世*/
    public static final int WEB_SOCKET_TYPE_BAIWOWEISHI = 15;
    /**
     * 大魔王升级和礼物排行
     */
    public static final int WEB_SOCKET_TYPE_DAMOWANG_ALL = 20;
    /**
     * 大魔王奖励
     */
    public static final int WEB_SOCKET_TYPE_DAMOWANG_JIANGLI_ALL = 21;
    /**
     * Named after its own value, 22, which WEB_SOCKET_TYPE_SHANGMAI_MOSHI_UPDATE_ROOM also holds.
     */
    public static final int WEB_SOCKET_TYPE_ALL_SERVER_22 = 22;
    /**
     * The only instance state; set by the constructor and replaceable through setMessage, so every
     * holder of the same event object sees a change.
     */
    private String message;

    public WebSocketEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
