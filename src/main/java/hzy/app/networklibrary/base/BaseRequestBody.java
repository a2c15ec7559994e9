/*
 * Groups request payloads as static nested classes that hold only public fields and string code
 * constants, with no methods or checks. A caller fills the fields it needs and passes the object
 * on to the network layer. In this code only ErrorInfo is built, by CrashHandler, which also logs
 * it as JSON through Gson. Unset reference fields stay null and unset int fields stay 0. Gson's
 * default settings leave static constants and null fields out of that JSON.
 */
package hzy.app.networklibrary.base;

import java.util.ArrayList;

public class BaseRequestBody {

    /**
     * Login payload; loginType is meant to hold one of the six LOGIN_TYPE codes, which run from
     * "0" to "5" and are strings, so comparisons need equals rather than ==.
     */
    public static class LoginBody {
        public static final String LOGIN_TYPE_YIJIANDENGLU = "0";
        public static final String LOGIN_TYPE_CODE = "1";
        public static final String LOGIN_TYPE_PWD = "2";
        public static final String LOGIN_TYPE_WEIXIN = "3";
        public static final String LOGIN_TYPE_QQ = "4";
        public static final String LOGIN_TYPE_IOS = "5";
        public String phone;
        public String loginType;
        public String loginCode;
        public String thirdOpenId;
        public String aliYunToken;
    }

    public static class RegisterBody {
        public String phone;
        public String password;
        public String code;
        public String confirmPassword;
        /**
         * The only field with an initializer, so a new RegisterBody sends login as true unless the
         * caller clears it; as a primitive it is never null.
         */
        public boolean login = true;
    }

    public static class SendCodeBody {
        /**
         * smsType codes start at "1", unlike the LoginBody codes that start at "0", so the two
         * sets cannot be swapped.
         */
        public static final String SEND_CODE_TYPE_LOGIN = "1";
        public static final String SEND_CODE_TYPE_UPDATE_PWD = "2";
        public static final String SEND_CODE_TYPE_BIND_PHONE = "3";
        public static final String SEND_CODE_TYPE_REGISTER = "4";
        public String phone;
        public String smsType;
    }

    /**
     * Holds both the current and the new phone with a code for each, plus a single code field; any
     * field a caller leaves unset stays null.
     */
    public static class BindPhoneBody {
        public String phone;
        public String phoneNew;
        public String codeOld;
        public String codeNew;
        public String code;
    }

    public static class UpdateUserInfo {
        public String nickName;
        public String headPortrait;
        public String sex;
        public String personalSignature;
        public String birthday;
        public String certifyId;
        public String activityId;
        public String activityType;
        public String locationAddress;
        /**
         * Coordinates are carried as strings, so no numeric range or format is checked here.
         */
        public String longitude;
        public String latitude;
        public ArrayList<String> photoAlbum;
    }

    public static class JubaoBody {
        public String beReportUserId;
        public String cause;
        public String content;
        /**
         * Images can go as one imgUrl string or as the imgList list; nothing here ties the two
         * together.
         */
        public String imgUrl;
        public ArrayList<String> imgList;
        public String typeContent;
    }

    public static class DeleteChatInfo {
        public String id;
        public String msgType;
        public String isFamily;
        public String targetId;
        public String privateLetterId;
        public String receiveUserId;
        public String content;
        public String familyId;
        public String text;
    }

    public static class FabuShequInfo {
        public String content;
        public String postId;
        public String commentId;
        public String fatherCommentId;
        public ArrayList<String> pictureUrl;
        /**
         * Primitive int, so an unset type is 0 rather than null like the string fields beside it.
         */
        public int type;
        public String url;
    }

    public static class ChongzhiVipInfo {

        /**
         * Codes "1" to "9" for orderType; being static, they are not part of any single order
         * payload.
         */
        public static final String ORDER_TYPE_CHONGZHI_ZUANSHI = "1";
        public static final String ORDER_TYPE_CHONGZHI_VIP = "2";
        public static final String ORDER_TYPE_BUY_GOOD = "3";
        public static final String ORDER_TYPE_BUY_JISHI_GOOD = "4";
        public static final String ORDER_TYPE_JINTIAO = "5";
        public static final String ORDER_TYPE_XINRENLIBAO = "6";
        public static final String ORDER_TYPE_HUODONGCHONGZHI = "7";
        public static final String ORDER_TYPE_LIANGHAO = "8";
        public static final String ORDER_TYPE_CP_QIANG_BUY_HUN_LI = "9";

        public String payChannelType;
        public String orderType;
        public String goodsId;
        public String zzNum;
        public String toUserId;
        public String buyNum;
        public String configId;
        public String activityType;
        public String taskAddress;
        public String taskName;
        public String taskPhone;
    }

    public static class JinengInfo {
        public String skillType;
        public String messageType;
        public String toUserId;
        /**
         * Although declared among the instance fields, these static payType codes "1" to "4"
         * belong to the class and are not part of each payload.
         */
        public static final String PAY_TYPE_YAOWAN = "1";
        public static final String PAY_TYPE_KOUXIANGTANG = "2";
        public static final String PAY_TYPE_ZUANSHI = "3";
        public static final String PAY_TYPE_JINBI = "4";
        public String userId;
        public String payType;
    }

    public static class GuanzhuInfo {
        public String recodeCode;
        public String toUserId;
    }

    public static class JiazuInfo {
        public String headPortrait;
        public String familyName;
        public String remarks;
        public String applyId;
        public String familyId;
        public String status;
        public String toUserId;
        public String greeting;
    }

    public static class ChatRoomInfo {
        public String chatRoomId;
        /**
         * roomType is an int that defaults to 0, while the many string fields below default to
         * null, so only those the caller sets carry values.
         */
        public int roomType;
        public String status;
        public String content;
        public String applyUserId;
        public String name;
        public String avatarUrl;
        public String backgroundUrl;
        public String type;
        public String price;
        public String remarks;


        public String applyId;
        public String applyMsg;
        public String applyVoice;
        public String isAgree;

        public String toUserId;

        public String text;
        public String noticeText;
        public String isHold;
        public String isPush;
        public String kickOutMinutes;
        public String playScheduleDuration;
        public String sumDuration;
        public String num;
        public String backpackId;
        public String catId;
        public String wheatServingType;
        public String cpConfigId;
        public String giftId;
        public String gameType;
        public String wheatBit;
        public String userTitleId;
        public String movieUrl;
        public String movieName;
        public String movieCoverUrl;
        public String duobaoCourtId;
        public String greetingText;
        public String url;
        public String payStatus;
        public String redPacketConfigId;
        public String redPacketId;
        public String chooseUserId;
        public String locationIndex;
    }

    public static class GetWeekActiveInfoUrlParams {
        public String mainId;
        public String id;
        public String type;
    }

    public static class HuoDong {
        /**
         * Like invitType below, an int that reads 0 until set.
         */
        public int gifType;
        public String mainId;
    }

    public static class Yaoqing {
        public int invitType;
    }

    public static class TixianInfo {
        public String withdrawAmount;
        public String alipayName;
        public String alipayAccount;
    }

    public static class BiaobaiInfo {
        public String toUserId;
        public String content;
        public String nickName;
    }

    public static class ErrorInfo {
        public String content;
        /**
         * CrashHandler.uploadError fills all three fields, setting isIos to "0" and userId to the
         * string form of the current user id.
         */
        public String isIos;
        public String userId;
    }

}
