/*
 * Stand-in for the app's own backend (see BackendStandin): community posts and comments, families,
 * CP and master/apprentice relations, backpack and market, skills, leaderboards, invitations, and
 * the catalogs the store starts with (gifts, VIP and top-up plans, red-packet kinds, mall goods,
 * agreements and other texts). Catalogs live in tables named after the endpoint that lists them.
 */
package standin.backend;

import static standin.backend.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

final class Features {
    private final BackendStandin s;
    private final Store st;
    private final Accounts acc;
    private final Random random = new Random();

    private final Rooms rooms;

    Features(BackendStandin s, Accounts acc, Rooms rooms) {
        this.s = s;
        this.st = s.st;
        this.acc = acc;
        this.rooms = rooms;
    }

    private static final String RECHARGE = "activity/secondPhase/getActivityTwoMidAutumnList";
    private static final String COMMON = "activity/common/getListByTypeAndMainId";
    private static final String SPENDING = "activity/secondPhase/getActivityTwoSkillCarnivalConfigList";

    /** Paid recharges (WeChat or Alipay orders marked paid) or diamonds spent, as a tier of that list counts them. */
    private double progress(String list, JsonObject me) {
        int id = i(me, "userId");
        if (list.equals(RECHARGE)) return st.rows("order", x -> i(x, "userId") == id && i(x, "status") == 1 && i(x, "payChannelType") <= 2)
                .stream().mapToDouble(x -> d(x, "price")).sum();
        return -st.rows("bill", x -> i(x, "userId") == id && s(x, "field").equals("masonryBalance") && d(x, "amount") < 0)
                .stream().mapToDouble(x -> d(x, "amount")).sum();
    }

    private boolean claimed(JsonObject tier, JsonObject me) {
        return st.first("activityClaim", x -> i(x, "userId") == i(me, "userId") && i(x, "activityId") == i(tier, "activityId")
                && i(x, "activityType") == i(tier, "activityType")) != null;
    }

    private void seed(String table, JsonObject... rows) {
        for (JsonObject row : rows) st.add(table, row);
    }

    private void seedCatalogs() {
        JsonArray gifts = arr(List.of(
                o("giftId", 1, "name", "玫瑰", "url", "", "gifUrl", "", "price", 1, "giftCategoryId", 1, "loveValue", 1),
                o("giftId", 2, "name", "爱心", "url", "", "gifUrl", "", "price", 10, "giftCategoryId", 1, "loveValue", 10),
                o("giftId", 3, "name", "火箭", "url", "", "gifUrl", "", "price", 100, "giftCategoryId", 1, "loveValue", 100)));
        seed("chatRoom/getGiftAndCategoryList", o("categoryId", 1, "categoryName", "礼物", "giftList", gifts));
        st.tables.put("message/getGiftAndCategoryList", st.t("chatRoom/getGiftAndCategoryList"));
        seed("buy/getVipConfigList",
                o("goodsId", 11, "vipId", 11, "vipType", 1, "name", "白银会员", "price", 30, "validDays", 30, "icoUrl", "", "isOpen", 1),
                o("goodsId", 12, "vipId", 12, "vipType", 2, "name", "黄金会员", "price", 98, "validDays", 30, "icoUrl", "", "isOpen", 1),
                o("goodsId", 13, "vipId", 13, "vipType", 3, "name", "黑卡会员", "price", 298, "validDays", 30, "icoUrl", "", "isOpen", 1));
        seed("buy/getGoldBarTopupConfigList", o("goodsId", 21, "price", 6, "goldBarNum", 60), o("goodsId", 22, "price", 30, "goldBarNum", 300),
                o("goodsId", 23, "price", 98, "goldBarNum", 980));
        seed("buy/getMasonryTopupConfigList", o("goodsId", 31, "price", 6, "masonryNum", 60), o("goodsId", 32, "price", 30, "masonryNum", 300));
        seed("buy/getZzExchangeMasonrySetMealConfig", o("oneZzExchangeMasonryNum", 10, "describe", "1紫钻可兑换10钻石",
                "setMealList", arr(List.of(o("zzPrice", 1, "masonryNum", 10), o("zzPrice", 10, "masonryNum", 100), o("zzPrice", 100, "masonryNum", 1000)))));
        seed("buy/getCashExchangeSetMeal", o("setMealList", arr(List.of(o("configId", 41, "cashPrice", 10, "objectNum", 100, "objectType", 1),
                o("configId", 42, "cashPrice", 10, "objectNum", 1000, "objectType", 2)))));
        seed("user/getConfigInfo", o("minWithdrawAmount", 10, "withdrawServiceChargeScale", 0.1));
        seed("worldChat/getSendWorldMsgMasonryPrice", o("value", 10));
        seed("cp/getVindicateConfigInfo", o("vindicateMasonryPrice", 52));
        seed("cp/getRelieveCpMasonryPrice", o("relieveCpMasonryPrice", 520));
        seed("cp/getBaiShiConfigInfo", o("baiShiMasonryPrice", 99));
        seed("cp/getAcceptStudentsConfigInfo", o("acceptStudentsMasonryPrice", 99));
        seed("cp/getCpConfigInfoList", o("cpConfigId", 1, "name", "情侣", "makeProposalMasonryPrice", 520, "titleNameLength", 6),
                o("cpConfigId", 2, "name", "闺蜜", "makeProposalMasonryPrice", 131, "titleNameLength", 6),
                o("cpConfigId", 3, "name", "兄弟", "makeProposalMasonryPrice", 131, "titleNameLength", 6));
        st.tables.put("cp/getCpConfigInfoDetails", st.t("cp/getCpConfigInfoList"));
        for (int c = 1; c <= 3; c++) {
            seed("cp/getWeddingPackByCpConfigId", o("cpConfigId", c, "objectType", 0, "objectNum", 520 / c),
                    o("cpConfigId", c, "objectType", 2, "objectNum", 7));
        }
        String[] weddings = {"", "浪漫婚礼", "豪华婚礼", "梦幻婚礼"};
        for (int t = 1; t <= 3; t++) {
            seed("cp/getCpCateInfoByWuKong", o("type", t, "icon", "", "pric", String.valueOf(520 * t), "list", arr(List.of(
                    o("goodsId", 80 + t, "name", weddings[t] + "头像框", "icon", "", "amount", 1, "days", 7 * t),
                    o("goodsId", 90 + t, "name", weddings[t] + "钻石", "icon", "", "amount", 52 * t, "days", -1)))));
        }
        seed("chatRoom/getRedPacketConfigInfo", o("redPacketConfigId", 13, "price", 499, "sumCount", 10, "redPacketType", 0, "name", "红包"),
                o("redPacketConfigId", 14, "price", 2999, "sumCount", 30, "redPacketType", 0, "name", "大红包"),
                o("redPacketConfigId", 15, "price", 4999, "sumCount", 50, "redPacketType", 0, "name", "超级红包"), o("redPacketConfigId", 51, "price", 100, "sumCount", 5, "redPacketType", 0, "name", "普通红包"),
                o("redPacketConfigId", 52, "price", 500, "sumCount", 20, "redPacketType", 1, "name", "红包雨"));
        seed("chatRoom/getChatRoomBackgroundList", o("value", s.ossUrl() + "/bg/1.jpg"), o("value", s.ossUrl() + "/bg/2.jpg"));
        // invite rewards: objecetType 3 gold, 4 diamonds; each item names the invitees it takes (invitUserAmount); once
        // reached, a tier's earnScale is the yuan its inviter earns for each diamond an invitee spends
        seed("invite/getInviteAwardList", o("invitType", 1, "invitName", "邀请1位好友", "invitNameVice", "好友注册并绑定你的邀请码", "earnScale", 0.01, "itme", arr(List.of(
                        o("id", "1", "invitType", "1", "invitUserAmount", "1", "objecetType", 4, "objecetName", "钻石", "objecetAmount", "20", "objecetDays", -1, "iconUrl", "")))),
                o("invitType", 2, "invitName", "邀请3位好友", "invitNameVice", "三位好友注册并绑定你的邀请码", "earnScale", 0.02, "itme", arr(List.of(
                        o("id", "2", "invitType", "2", "invitUserAmount", "3", "objecetType", 3, "objecetName", "金币", "objecetAmount", "500", "objecetDays", -1, "iconUrl", "")))));
        seed("common/getReportCategoryNameList", o("value", "色情低俗"), o("value", "政治敏感"), o("value", "诈骗"), o("value", "其他"));
        seed("common/getProblemTypeList", o("type", 1, "name", "账号问题"), o("type", 2, "name", "充值问题"));
        seed("common/getProblemListByType", o("type", 1, "title", "如何修改资料？", "content", "在我的-编辑资料中修改。"),
                o("type", 2, "title", "充值未到账？", "content", "请联系客服处理。"));
        seed("common/getHtmlContentByType", o("type", 1, "value", "<p>用户协议</p>"), o("type", 2, "value", "<p>隐私政策</p>"),
                o("type", 17, "value", s.apiUrl() + "download/#/pages/login/login"), o("type", 11, "value", "<p>靓号购买后永久有效，不可转让。</p>"));
        seed("common/getAPPNewVersions", o("type", 1, "versionCode", 0, "versionName", "", "downloadUrl", "", "state", 0, "content", ""));
        for (JsonObject c : List.of(o("categoryId", 1, "name", "头像框", "categoryName", "头像框"), o("categoryId", 2, "name", "座驾", "categoryName", "座驾"),
                o("categoryId", 3, "name", "气泡", "categoryName", "气泡"))) {
            seed("mall/getMallGoodsCategoryList", c);
            seed("mall/getBackpackCategoryList", c.deepCopy());
            seed("duobaoCourt/getDuoBaoCourtCategoryList", c.deepCopy());
        }
        seed("mall/getBackpackCategoryList", o("categoryId", 4, "name", "道具", "categoryName", "道具"));
        String[] names = {"", "星光头像框", "白马座驾", "彩虹气泡"};
        for (int c = 1; c <= 3; c++) {
            seed("mall/getMallGoodsByCategoryId", o("goodsId", 60 + c, "categoryId", c, "categoryName", names[c], "goodsName", names[c], "name", names[c],
                    "goodsImgUrl", "", "goodsGifImgUrl", "", "masonryPrice", 100 * c, "goldPrice", 1000 * c, "validDays", 7));
        }
        seed("mall/getGoodNumberList", o("goodsId", 71, "goodNumber", "888888", "name", "靓号888888", "masonryPrice", 8888, "status", 1),
                o("goodsId", 72, "goodNumber", "666666", "name", "靓号666666", "masonryPrice", 6666, "status", 0));
        seed("mall/getExchangeCentreList", o("goodsId", 91, "goodsName", "黄金会员7天", "shardName", "金卡碎片", "exchangeRequiresNum", 100, "isVirtual", true),
                o("goodsId", 92, "goodsName", "手机", "shardName", "手机碎片", "exchangeRequiresNum", 100, "isVirtual", false));
        seed("duobaoCourt/mysticalStoreList", o("id", 95, "name", "幻影座驾", "cateName", "座驾", "categoryId", 2, "imgUrl", "", "amount", 5),
                o("id", 96, "name", "星河头像框", "cateName", "头像框", "categoryId", 1, "imgUrl", "", "amount", 20));
        seed("duobaoCourt/getMarketPricingRule", o("value", "售价不得低于物品原价的一半，成交后收取10%手续费。"));
        seed("familyLev", o("id", 1, "expAmount", 0, "maxNumber", 50, "wageAmount", 100, "levIconUrl", ""),
                o("id", 2, "expAmount", 1000, "maxNumber", 80, "wageAmount", 200, "levIconUrl", ""),
                o("id", 3, "expAmount", 5000, "maxNumber", 120, "wageAmount", 500, "levIconUrl", ""),
                o("id", 4, "expAmount", 20000, "maxNumber", 200, "wageAmount", 1000, "levIconUrl", ""));
        seed("skill/getSkillList", o("skillType", 1, "name", "驱魔", "skillName", "驱魔"), o("skillType", 2, "name", "天眼", "skillName", "天眼"),
                o("skillType", 3, "name", "大魔王", "skillName", "大魔王"));
        seed("skill/getUpgradesRockValue", o("payId", 0, "payName", "技能石", "number", 100, "icon", "", "ismust", true),
                o("payId", 3, "payName", "钻石", "number", 10, "icon", ""),
                o("payId", 4, "payName", "元宝", "number", 100, "icon", "", "boostNum", 20, "remark", "用元宝升级，注入的技能石加成20%"));
        // each grade's effects: minutes kicked out (or muted), 战神值 the user gains, 魅力值 the target gains
        seed("skillGrade", o("gradeSize", 1, "rockValue", 100, "kickOutTargetMinutes", 5, "addTargetEvilValue", 10, "addTargetCharmValue", 10),
                o("gradeSize", 2, "rockValue", 300, "kickOutTargetMinutes", 10, "addTargetEvilValue", 20, "addTargetCharmValue", 20),
                o("gradeSize", 3, "rockValue", 600, "kickOutTargetMinutes", 15, "addTargetEvilValue", 30, "addTargetCharmValue", 30));
        seed("task", o("type", 1, "name", "每日签到", "remark", "每天签到领元宝", "iconUrl", "", "familyWageAmount", "+10"),
                o("type", 10, "name", "添加好友", "remark", "添加一位好友", "iconUrl", "", "familyWageAmount", "+10"));
        seed("skill/getUseSkillConfigInfo", o("useMasonryValueByQdjt", 10, "useGoldValueByQdjt", 100, "useMasonryValueByKwsh", 10, "useGoldValueByKwsh", 100));
    }

    // ---- community ----

    private JsonObject post(JsonObject p, int me) {
        JsonObject v = copy(p, "praised", "id");
        JsonObject author = st.user(i(p, "userId"));
        for (String k : new String[]{"nickname", "headIcon", "sex", "vipInfo", "isGoodNumber", "titleNobilityIcoInfo", "isUseYrw"}) {
            if (has(author, k)) v.add(k, author.get(k));
        }
        v.addProperty("userAge", i(author, "age"));
        v.addProperty("isPresentUser", i(p, "userId") == me ? 1 : 0);
        v.addProperty("isCare", Accounts.rel(st, "care", me, i(p, "userId")) ? 1 : 0);
        v.addProperty("isPraise", contains(p, "praised", me) ? 1 : 0);
        v.addProperty("praiseNum", a(p, "praised").size());
        v.addProperty("commentNum", st.rows("comment", c -> i(c, "postId") == i(p, "postId")).size());
        return v;
    }

    private JsonObject comment(JsonObject c) {
        JsonObject v = copy(c, "id");
        JsonObject author = st.user(i(c, "userId"));
        v.addProperty("nickname", s(author, "nickname"));
        v.addProperty("headIcon", s(author, "headIcon"));
        v.addProperty("sex", i(author, "sex"));
        List<JsonObject> replies = st.rows("comment", x -> i(x, "fatherCommentId") == i(c, "commentId"));
        v.addProperty("commentNum", replies.size());
        v.add("commentList", arr(replies.stream().limit(2).map(this::comment).collect(Collectors.toList())));
        return v;
    }

    private JsonObject postOf(Req r) {
        JsonObject p = st.byId("post", "postId", r.i("postId"));
        if (p == null) throw new Req.Fail("动态不存在");
        return p;
    }

    private List<JsonObject> posts(int userId, int me) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rows = st.rows("post", p -> userId == 0 || i(p, "userId") == userId);
        for (int n = rows.size() - 1; n >= 0; n--) out.add(post(rows.get(n), me));
        return out;
    }

    // ---- family ----

    private JsonObject family(Req r, String field) {
        JsonObject f = st.byId("family", "familyId", r.i(field));
        if (f == null) throw new Req.Fail("家族不存在");
        return f;
    }

    private JsonObject familyOf(int userId) {
        return st.first("family", f -> contains(f, "members", userId));
    }

    private boolean familyManager(JsonObject f, int userId) {
        return i(f, "shaikhUserId") == userId || contains(f, "vices", userId);
    }

    private JsonObject familyView(JsonObject f, int me) {
        JsonObject v = copy(f, "members", "vices", "id");
        boolean in = contains(f, "members", me);
        v.addProperty("peopleNum", a(f, "members").size());
        v.addProperty("isJoin", in ? 1 : 0);
        v.addProperty("isJoinFamily", in ? 1 : 0);
        v.addProperty("userId", i(f, "shaikhUserId"));
        v.addProperty("isShaikh", i(f, "shaikhUserId") == me ? 1 : 0);
        v.addProperty("isVice", contains(f, "vices", me) ? 1 : 0);
        v.addProperty("groupNumber", s(f, "familyId"));
        int girls = 0;
        for (JsonElement e : a(f, "members")) if (i(st.user(e.getAsInt()), "sex") == 1) girls++;
        v.addProperty("tagType", girls * 2 > a(f, "members").size() ? 1 : 0);
        v.addProperty("title", s(f, "familyName"));
        v.add("shaikhInfo", acc.card(i(f, "shaikhUserId")));
        v.addProperty("isApply", st.first("familyApply", x -> i(x, "familyId") == i(f, "familyId") && i(x, "userId") == me && i(x, "status") == 0) != null ? 1 : 0);
        JsonObject room = st.first("room", x -> i(x, "familyId") == i(f, "familyId"));
        v.addProperty("chatRoomId", room == null ? 0 : i(room, "chatRoomId"));
        return v;
    }

    private JsonObject member(JsonObject f, int userId) {
        JsonObject c = acc.card(userId);
        c.addProperty("isShaikh", i(f, "shaikhUserId") == userId ? 1 : 0);
        c.addProperty("isVice", contains(f, "vices", userId) ? 1 : 0);
        return c;
    }

    // ---- CP and master/apprentice ----

    private int cpOf(int userId) {
        JsonObject rel = st.first("rel", o -> s(o, "type").equals("cp") && i(o, "status") == 1 && i(o, "userId") == userId && !has(o, "apply"));
        return rel == null ? 0 : i(rel, "toUserId");
    }

    /** Each CP pair once, the one who proposed first. */
    private List<JsonObject> cpPairs() {
        return st.rows("rel", o -> s(o, "type").equals("cp") && i(o, "status") == 1 && !has(o, "apply") && i(o, "userId") < i(o, "toUserId"));
    }

    /** A CP pair's love value: the love value of the gifts the two gave each other since `since`. */
    private double love(JsonObject pair, String since) {
        int a = i(pair, "userId"), b = i(pair, "toUserId");
        return st.rows("giftRecv", g -> (i(g, "userId") == a && i(g, "sendUserId") == b || i(g, "userId") == b && i(g, "sendUserId") == a)
                && s(g, "createTime").compareTo(since) >= 0).stream().mapToDouble(g -> d(g, "loveValue")).sum();
    }

    private JsonObject cpUser(int userId) {
        JsonObject u = st.user(userId);
        return o("id", s(u, "userId"), "name", s(u, "nickname"), "icon", s(u, "headIcon"));
    }

    private JsonObject cpRoom(int owner, boolean open) {
        JsonObject room = st.first("room", x -> i(x, "houseUserId") == owner && i(x, "chatRoomType") == 5);
        if (room == null && !open) return null;
        if (room == null) room = rooms.newRoom(owner, 5, 0, s(st.user(owner), "nickname") + "的CP小窝");
        return o("id", s(room, "chatRoomId"), "name", s(room, "name"), "type", 5, "userId", owner, "roomStatus", has(room, "closed") ? 0 : 1);
    }

    /** On accepting toBaiShi (applicant wants me as master) or toAcceptStudents (applicant wants me as apprentice). */
    private JsonObject teach(Req r, String type) {
        int me = i(r.me(), "userId");
        JsonObject row = st.first("rel", o -> i(o, "id") == r.i("applyId") && s(o, "type").equals(type) && i(o, "toUserId") == me);
        JsonObject out = acc.answer(r, type);
        st.t("rel").removeIf(o -> o == row);
        if (r.i("status") == 1) {
            boolean baishi = type.equals("baishi");
            st.add("rel", o("type", "teacher", "userId", baishi ? me : i(row, "userId"), "toUserId", baishi ? i(row, "userId") : me, "status", 1));
        }
        return out;
    }

    private JsonObject viewed(Req r) {
        int id = r.i("viewUserId") != 0 ? r.i("viewUserId") : i(r.me(), "userId");
        JsonObject u = st.user(id);
        if (u == null) throw new Req.Fail("用户不存在");
        return u;
    }

    private List<JsonObject> incoming(Req r, String type) {
        int me = i(r.me(), "userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rel : st.rows("rel", o -> s(o, "type").equals(type) && i(o, "toUserId") == me && has(o, "apply"))) {
            JsonObject c = acc.card(i(rel, "userId"));
            c.addProperty("applyId", i(rel, "id"));
            c.addProperty("status", i(rel, "status"));
            c.addProperty("remarks", s(rel, "text"));
            c.addProperty("cpConfigId", i(rel, "cpConfigId"));
            out.add(0, c);
        }
        return out;
    }

    // ---- backpack ----

    private JsonObject backpackItem(Req r) {
        JsonObject item = st.first("backpack", b -> s(b, "backpackId").equals(r.s("backpackId")) && i(b, "userId") == i(r.me(), "userId"));
        if (item == null) throw new Req.Fail("物品不存在");
        return item;
    }

    /** How many of a stackable item (shards, mystery props) a user holds in the backpack. */
    private int held(int userId, String name) {
        return st.rows("backpack", b -> i(b, "userId") == userId && s(b, "goodsName").equals(name)).stream().mapToInt(b -> i(b, "sumNum")).sum();
    }

    private void takeHeld(int userId, String name, int n) {
        for (JsonObject b : st.rows("backpack", x -> i(x, "userId") == userId && s(x, "goodsName").equals(name))) {
            int used = Math.min(n, i(b, "sumNum"));
            b.addProperty("sumNum", i(b, "sumNum") - used);
            if (i(b, "sumNum") == 0) st.t("backpack").remove(b);
            n -= used;
        }
    }

    private void giveItem(int userId, String name, int categoryId) {
        st.add("backpack", o("userId", userId, "goodsName", name, "categoryId", categoryId, "sumNum", 1, "isUseIn", 0, "isExpired", 0,
                "backpackId", st.nextId(), "goodsImgUrl", ""));
    }

    private static final String[] WORN = {"", "avatarFrameInfo", "mountInfo", "bubbleInfo"};

    private void wear(JsonObject me, JsonObject item, boolean on) {
        int c = i(item, "categoryId");
        if (on) for (JsonObject b : st.rows("backpack", b -> i(b, "userId") == i(me, "userId") && i(b, "categoryId") == c)) b.addProperty("isUseIn", 0);
        item.addProperty("isUseIn", on ? 1 : 0);
        if (c >= 1 && c <= 3) {
            if (on) me.add(WORN[c], o("id", i(item, "goodsId"), "name", s(item, "goodsName"), "url", s(item, "goodsImgUrl"),
                    "icoUrl", s(item, "goodsImgUrl"), "gifUrl", s(item, "goodsGifImgUrl"), "icon", s(item, "goodsImgUrl")));
            else me.remove(WORN[c]);
        }
    }

    void register() {
        seedCatalogs();

        // community
        s.on("community/releasePost", r -> {
            JsonObject me = r.me();
            List<String> pics = new ArrayList<>();
            if (has(r.b, "pictureUrl") && r.b.get("pictureUrl").isJsonArray()) for (JsonElement e : r.b.getAsJsonArray("pictureUrl")) pics.add(e.getAsString());
            if (r.s("content").trim().isEmpty() && pics.isEmpty()) throw new Req.Fail("请输入内容");
            st.add("post", o("userId", i(me, "userId"), "content", r.s("content"), "postContent", r.s("content"),
                    "pictureUrl", String.join(",", pics), "postImage", arr(pics), "isTop", 0, "type", r.i("type"), "url", r.s("url")), "postId");
            r.msg = "发布成功";
            return "";
        });
        s.on("community/getCommunityPostList", r -> r.page(posts(0, r.myId())));
        s.on("community/getUserReleasePostList", r -> r.page(posts(i(viewed(r), "userId"), r.myId())));
        s.on("community/getCommunityPostDetails", r -> post(postOf(r), r.myId()));
        s.on("community/getUserNewCommunityPostImgList", r -> {
            List<JsonObject> withPics = posts(i(viewed(r), "userId"), r.myId()).stream()
                    .filter(p -> !s(p, "pictureUrl").isEmpty()).limit(10).collect(Collectors.toList());
            return o("list", arr(withPics));
        });
        s.on("community/delCircle", r -> {
            JsonObject p = postOf(r);
            if (i(p, "userId") != i(r.me(), "userId")) throw new Req.Fail("只能删除自己的动态");
            st.t("post").remove(p);
            st.t("comment").removeIf(c -> i(c, "postId") == i(p, "postId"));
            return "";
        });
        s.on("community/giveLikePost", r -> {
            JsonObject p = postOf(r);
            int me = i(r.me(), "userId");
            mark(p, "praised", me, !contains(p, "praised", me));
            return o("isPraise", contains(p, "praised", me) ? 1 : 0, "praiseNum", a(p, "praised").size());
        });
        s.on("community/submitPostComment", r -> {
            JsonObject p = postOf(r);
            if (r.s("content").trim().isEmpty()) throw new Req.Fail("请输入评论内容");
            JsonObject c = st.add("comment", o("postId", i(p, "postId"), "fatherCommentId", r.i("fatherCommentId"),
                    "fatherObjectId", r.i("fatherCommentId"), "userId", i(r.me(), "userId"), "content", r.s("content")), "commentId");
            r.msg = "评论成功";
            return comment(c);
        });
        s.on("community/getPostCommentList", r -> r.page(st.rows("comment", c -> i(c, "postId") == r.i("postId")
                && i(c, "fatherCommentId") == r.i("fatherCommentId")).stream().map(this::comment).collect(Collectors.toList())));
        s.on("community/delPostComment", r -> {
            JsonObject c = st.byId("comment", "commentId", r.i("commentId"));
            if (c == null) throw new Req.Fail("评论不存在");
            JsonObject p = st.byId("post", "postId", i(c, "postId"));
            int me = i(r.me(), "userId");
            if (i(c, "userId") != me && i(p, "userId") != me) throw new Req.Fail("没有权限");
            st.t("comment").removeIf(x -> x == c || i(x, "fatherCommentId") == i(c, "commentId"));
            return "";
        });

        // family
        s.on("family/createFamily", r -> {
            int me = i(r.me(), "userId");
            if (familyOf(me) != null) throw new Req.Fail("你已加入家族");
            if (r.s("familyName").trim().isEmpty()) throw new Req.Fail("请输入家族名称");
            JsonObject f = st.add("family", o("familyName", r.s("familyName"), "headIcon", r.s("headPortrait"), "remarks", r.s("remarks"),
                    "greetingText", r.s("greeting"), "shaikhUserId", me, "members", arr(List.of(me)), "vices", new JsonArray(),
                    "maxPeopleNum", 50, "levelGrade", 1, "expAmount", 0), "familyId");
            return i(f, "familyId");
        });
        s.on("family/updFamilyInfo", r -> {
            JsonObject f = family(r, "familyId");
            if (i(f, "shaikhUserId") != i(r.me(), "userId")) throw new Req.Fail("只有族长可以修改");
            if (has(r.b, "familyName")) f.addProperty("familyName", r.s("familyName"));
            if (has(r.b, "headPortrait")) f.addProperty("headIcon", r.s("headPortrait"));
            if (has(r.b, "remarks")) f.addProperty("remarks", r.s("remarks"));
            if (has(r.b, "greeting")) f.addProperty("greetingText", r.s("greeting"));
            return i(f, "familyId");
        });
        s.on("family/getFamilyDetails", r -> familyView(family(r, "familyId"), r.myId()));
        s.on("family/getHotFamilyList", r -> {
            List<JsonObject> fs = new ArrayList<>(st.t("family"));
            fs.sort(Comparator.comparingInt((JsonObject f) -> a(f, "members").size()).reversed());
            return r.page(fs.stream().map(f -> familyView(f, r.myId())).collect(Collectors.toList()));
        });
        s.on("family/getFamilyMemberList", r -> {
            JsonObject f = family(r, "familyId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : a(f, "members")) {
                JsonObject m = member(f, e.getAsInt());
                if (r.s("keyword").isEmpty() || s(m, "nickname").contains(r.s("keyword")) || s(m, "userId").equals(r.s("keyword"))) out.add(m);
            }
            return r.page(out);
        });
        s.on("family/applyJoinFamily", r -> {
            JsonObject f = family(r, "familyId");
            int me = i(r.me(), "userId");
            if (contains(f, "members", me)) throw new Req.Fail("你已是该家族成员");
            if (familyOf(me) != null) throw new Req.Fail("你已加入其他家族");
            if (a(f, "members").size() >= i(f, "maxPeopleNum")) throw new Req.Fail("家族人数已满");
            st.t("familyApply").removeIf(x -> i(x, "familyId") == i(f, "familyId") && i(x, "userId") == me);
            JsonObject apply = st.add("familyApply", o("familyId", i(f, "familyId"), "userId", me, "status", 0));
            acc.sysMsg(i(f, "shaikhUserId"), 0, "入族申请", s(r.me(), "nickname") + "申请加入家族", i(apply, "id"));
            r.msg = "申请已提交，请等待族长审核";
            return familyView(f, me);
        });
        s.on("family/getFamilyJoinApplyList", r -> {
            JsonObject f = family(r, "familyId");
            if (!familyManager(f, i(r.me(), "userId"))) throw new Req.Fail("没有权限");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.rows("familyApply", x -> i(x, "familyId") == i(f, "familyId") && i(x, "status") == 0)) {
                JsonObject c = acc.card(i(a, "userId"));
                c.addProperty("applyId", i(a, "id"));
                c.addProperty("status", 0);
                out.add(c);
            }
            return r.page(out);
        });
        s.on("family/handleFriendApply", r -> {
            JsonObject a = st.byId("familyApply", "id", r.i("applyId"));
            if (a == null || i(a, "status") != 0) throw new Req.Fail("申请不存在或已处理");
            JsonObject f = st.byId("family", "familyId", i(a, "familyId"));
            if (f == null || !familyManager(f, i(r.me(), "userId"))) throw new Req.Fail("没有权限");
            boolean ok = r.i("status") == 1 && familyOf(i(a, "userId")) == null;
            a.addProperty("status", ok ? 1 : 2);
            if (ok) mark(f, "members", i(a, "userId"), true);
            acc.sysMsg(i(a, "userId"), 0, "入族申请", ok ? "你已加入家族" + s(f, "familyName") : "家族" + s(f, "familyName") + "拒绝了你的申请", i(f, "familyId"));
            return familyView(f, r.myId());
        });
        s.on("family/quitFamily", r -> {
            JsonObject f = family(r, "familyId");
            int me = i(r.me(), "userId");
            if (!contains(f, "members", me)) throw new Req.Fail("你不是该家族成员");
            if (i(f, "shaikhUserId") == me) {
                st.t("family").remove(f);
                for (JsonObject room : st.rows("room", x -> i(x, "familyId") == i(f, "familyId"))) room.addProperty("closed", true);
                r.msg = "家族已解散";
            } else {
                mark(f, "members", me, false);
                mark(f, "vices", me, false);
                r.msg = "已退出家族";
            }
            return o("familyId", i(f, "familyId"));
        });
        s.on("family/delFamilyMember", r -> {
            JsonObject f = family(r, "familyId");
            int to = r.i("toUserId");
            int me = i(r.me(), "userId");
            if (!familyManager(f, me) || to == i(f, "shaikhUserId") || (me != i(f, "shaikhUserId") && contains(f, "vices", to))) throw new Req.Fail("没有权限");
            mark(f, "members", to, false);
            mark(f, "vices", to, false);
            r.msg = "已移出家族";
            return o("pushType", 0, "content", r.msg);
        });
        for (boolean on : new boolean[]{true, false}) {
            s.on(on ? "family/addVice" : "family/delVice", r -> {
                JsonObject f = family(r, "familyId");
                if (i(f, "shaikhUserId") != i(r.me(), "userId")) throw new Req.Fail("只有族长可以设置副族长");
                if (!contains(f, "members", r.i("toUserId"))) throw new Req.Fail("该用户不是家族成员");
                mark(f, "vices", r.i("toUserId"), on);
                r.msg = on ? "已设为副族长" : "已取消副族长";
                return o("pushType", 0, "content", r.msg);
            });
        }
        s.on("family/getPresentUserCreateFamilyId", r -> {
            JsonObject f = st.first("family", x -> i(x, "shaikhUserId") == i(r.me(), "userId"));
            return f == null ? 0 : i(f, "familyId");
        });
        s.on("family/getFamilyLev", r -> {
            JsonObject f = family(r, "familyId");
            List<JsonObject> levs = st.t("familyLev");
            int exp = i(f, "expAmount"), n = 0;
            while (n + 1 < levs.size() && i(levs.get(n + 1), "expAmount") <= exp) n++;
            JsonObject cur = levs.get(n), next = n + 1 < levs.size() ? levs.get(n + 1) : null;
            int from = i(cur, "expAmount");
            JsonObject out = o("name", s(f, "familyName"), "headPortrait", s(f, "headIcon"), "expAmount", String.valueOf(exp), "levelGrade", i(cur, "id"),
                    "thisLevIcon", s(cur, "levIconUrl"), "isNext", next != null,
                    "percentage", String.valueOf(next == null ? 100 : (exp - from) * 100 / (i(next, "expAmount") - from)),
                    "nextStr", next == null ? "已满级" : "距离升级还需" + (i(next, "expAmount") - exp) + "经验值",
                    "today1", s(f, "today1").isEmpty() ? "0" : s(f, "today1"), "today2", s(f, "today2").isEmpty() ? "0" : s(f, "today2"),
                    "levList", arr(levs));
            // the level dialog's rows: title, then what this level and the next one give (empty rows shown as such)
            JsonObject[] rows = {cur, next};
            for (int t = 0; t < 2; t++) {
                JsonObject l = rows[t];
                String[] texts = {"家族等级Lv." + (l == null ? "" : i(l, "id")), l == null ? "" : "成员上限" + i(l, "maxNumber") + "人",
                        l == null ? "" : "家族工资" + i(l, "wageAmount") + "钻石", l == null ? "" : "升级经验" + i(l, "expAmount"), "", ""};
                for (int k = 0; k < 6; k++) out.addProperty((t == 0 ? "this" : "next") + (k + 1), texts[k]);
            }
            return out;
        });
        s.on("family/openFamilyMysteryBox", r -> {
            JsonObject f = family(r, "familyId");
            if (!contains(f, "members", i(r.me(), "userId"))) throw new Req.Fail("你不是该家族成员");
            int gold = 1 + random.nextInt(10);
            acc.earn(r.me(), "goldBalance", gold, "家族盲盒");
            return o("goldNum", gold, "title", "获得" + gold + "金币");
        });

        // CP, master and apprentice
        for (String path : new String[]{"cp/applyAddFriend", "cp/wuKongToVindicate"}) {
            s.on(path, r -> {
                if (cpOf(i(r.me(), "userId")) != 0) throw new Req.Fail("你已有CP");
                if (cpOf(r.i("toUserId")) != 0) throw new Req.Fail("对方已有CP");
                // a proposal naming no kind (浪漫求婚) is for a couple (情侣)
                JsonObject kind = st.first("cp/getCpConfigInfoList", x -> i(x, "cpConfigId") == Math.max(1, r.i("cpConfigId")));
                JsonObject out = acc.apply(r, "cp", "你们已经是CP了", d(kind, "makeProposalMasonryPrice"));
                return path.endsWith("Vindicate") ? r.msg : out;
            });
        }
        s.on("cp/handleMakeProposal", r -> {
            if (r.i("status") == 1 && cpOf(i(r.me(), "userId")) != 0) throw new Req.Fail("你已有CP");
            JsonObject applied = st.first("rel", o -> has(o, "apply") && i(o, "id") == r.i("applyId"));
            JsonObject out = acc.answer(r, "cp");
            if (r.i("status") == 1) {
                JsonObject a = st.user(i(applied, "userId"));
                s.ws.toAll(Sockets.env(o("pushType", 18, "content", "恭喜" + s(a, "nickname") + "和" + s(r.me(), "nickname") + "组成CP~",
                        "details", o("userId", i(a, "userId"), "toUserId", i(r.me(), "userId"), "userInfo", acc.card(a), "toUserInfo", acc.card(r.me())))));
            }
            if (r.i("status") == 1 && applied != null && i(applied, "cpConfigId") != 0) {
                for (int u : new int[]{i(applied, "userId"), i(r.me(), "userId")}) {
                    acc.sysMsg(u, 13, "婚礼邀请函", "恭喜你们结为CP，点击领取婚礼礼包并预约婚礼", i(applied, "cpConfigId"));
                }
            }
            st.t("rel").removeIf(o -> has(o, "apply") && i(o, "id") == r.i("applyId"));
            return out;
        });
        // the wedding invitation's answer (isHold 1 books the wedding, 0 declines), kept for the user's CP
        s.on("cp/handleInvitationCulvert", r -> {
            int me = i(r.me(), "userId");
            if (cpOf(me) == 0) throw new Req.Fail("你还没有CP");
            st.add(r.key, o("userId", me, "toUserId", cpOf(me), "isHold", r.s("isHold")));
            if (r.i("isHold") == 0) r.msg = "已放弃举办婚礼";
            return new JsonObject();
        });
        s.on("cp/getMakeProposalApplyList", r -> r.page(incoming(r, "cp")));
        s.on("cp/toBaiShi", r -> acc.apply(r, "baishi", "你们已是师徒", d(st.first("cp/getBaiShiConfigInfo", x -> true), "baiShiMasonryPrice")));
        s.on("cp/toAcceptStudents", r -> acc.apply(r, "shoutu", "你们已是师徒",
                d(st.first("cp/getAcceptStudentsConfigInfo", x -> true), "acceptStudentsMasonryPrice")));
        s.on("cp/handleBaiShiApply", r -> teach(r, "baishi"));
        s.on("cp/handleAcceptStudentsApply", r -> teach(r, "shoutu"));
        s.on("cp/getBaiShiApplyList", r -> r.page(incoming(r, "baishi")));
        s.on("cp/getAcceptStudentsApplyList", r -> r.page(incoming(r, "shoutu")));
        s.on("cp/relieveCp", r -> {
            int me = i(r.me(), "userId"), cp = cpOf(me);
            if (cp == 0) throw new Req.Fail("你还没有CP");
            acc.spend(r.me(), "masonryBalance", d(st.first("cp/getRelieveCpMasonryPrice", x -> true), "relieveCpMasonryPrice"), "解除CP");
            acc.unlink("cp", me, cp);
            r.msg = "已解除CP";
            return o("pushType", 0, "content", r.msg);
        });
        s.on("cp/relieveMasterApprentice", r -> {
            int me = i(r.me(), "userId"), to = r.i("toUserId");
            st.t("rel").removeIf(o -> s(o, "type").equals("teacher") && (i(o, "userId") == me && i(o, "toUserId") == to || i(o, "userId") == to && i(o, "toUserId") == me));
            r.msg = "已解除师徒关系";
            return o("pushType", 0, "content", r.msg);
        });
        s.on("cp/getUserCpInfo", r -> {
            JsonObject u = viewed(r);
            JsonObject p = acc.profile(u, r.myId());
            int cp = cpOf(i(u, "userId"));
            p.addProperty("isHaveCp", cp != 0);
            p.add("userInfo", acc.card(u));
            if (cp != 0) p.add("cpUserInfo", acc.card(cp));
            JsonObject rel = cp == 0 ? null : st.first("rel", o -> s(o, "type").equals("cp") && i(o, "status") == 1 && i(o, "userId") == i(u, "userId") && !has(o, "apply"));
            if (rel != null) p.addProperty("cpCreateTime", s(rel, "createTime"));
            return p;
        });
        s.on("cp/getUserTeacherPupil", r -> {
            JsonObject u = viewed(r);
            int id = i(u, "userId");
            JsonObject p = acc.profile(u, r.myId());
            JsonObject master = st.first("rel", o -> s(o, "type").equals("teacher") && i(o, "toUserId") == id);
            if (master != null) p.add("masterUserInfo", acc.profile(st.user(i(master, "userId")), r.myId()));
            p.add("apprenticeUserList", arr(st.rows("rel", o -> s(o, "type").equals("teacher") && i(o, "userId") == id).stream()
                    .map(o -> acc.profile(st.user(i(o, "toUserId")), r.myId())).collect(Collectors.toList())));
            return p;
        });
        s.on("cp/getUserCpInfoByWuKong", r -> {
            int id = i(viewed(r), "userId"), cp = cpOf(id);
            JsonObject paid = cp == 0 ? null : st.first("order", x -> s(x, "orderType").equals("9") && i(x, "status") == 1
                    && (i(x, "userId") == id || i(x, "userId") == cp));
            return o("isHaveCp", cp != 0, "isPay", paid == null ? 0 : 1, "type", paid == null ? 0 : i(paid, "goodsId"), "userInfo", cpUser(id),
                    "toUserInfo", cp == 0 ? null : cpUser(cp), "userRoom", paid == null ? null : cpRoom(id, true),
                    "toUserRoom", paid == null ? null : cpRoom(cp, false));
        });
        s.on("cp/getSumCpCount", r -> cpPairs().size());
        s.on("cp/getCpList", r -> r.page(cpPairs().stream().map(o -> o("userInfo", acc.card(i(o, "userId")),
                "cpUserInfo", acc.card(i(o, "toUserId")), "cpCreateTime", s(o, "createTime"))).collect(Collectors.toList())));
        s.on("leaderboard/getCpBoardList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : cpPairs()) {
                if (i(o, "cpConfigId") != r.i("cpType")) continue;
                JsonObject a = st.user(i(o, "userId")), b = st.user(i(o, "toUserId"));
                long days = (System.currentTimeMillis() - java.sql.Timestamp.valueOf(s(o, "createTime")).getTime()) / 86400000 + 1;
                out.add(o("userId", s(a, "userId"), "headPortrait", s(a, "headIcon"), "nickName", s(a, "nickname"), "toUserId", s(b, "userId"),
                        "toHeadPortrait", s(b, "headIcon"), "toNickName", s(b, "nickname"),
                        "rankingValue", String.valueOf(r.i("queryType") == 2 ? days : r.i("queryType") == 1 ? (long) love(o, s(o, "createTime")) : i(o, "intimacy"))));
            }
            out.sort(Comparator.comparingLong((JsonObject x) -> Long.parseLong(s(x, "rankingValue"))).reversed());
            for (int n = 0; n < out.size(); n++) out.get(n).addProperty("ranking", String.valueOf(n + 1));
            return out;
        });
        s.on("cp/toVindicate", r -> {
            JsonObject me = r.me(), to = st.user(r.i("toUserId"));
            if (to == null) throw new Req.Fail("用户不存在");
            if (r.s("content").trim().isEmpty()) throw new Req.Fail("请输入表白内容");
            acc.spend(me, "masonryBalance", d(st.first("cp/getVindicateConfigInfo", x -> true), "vindicateMasonryPrice"), "表白");
            int count = st.rows("vindicate", x -> i(x, "userId") == i(me, "userId")).size() + 1;
            st.add("vindicate", o("userId", i(me, "userId"), "toUserId", i(to, "userId"), "content", r.s("content")));
            return o("toUserId", i(to, "userId"), "content", r.s("content"), "nickName", s(to, "nickname"), "vindicateCount", count);
        });

        // backpack, mall and market
        s.on("mall/getMallGoodsCategoryList", r -> st.t("mall/getMallGoodsCategoryList").stream().map(c -> {
            JsonObject v = c.deepCopy();
            if (r.s("queryGoods").equals("true")) v.add("goodsList", arr(st.rows("mall/getMallGoodsByCategoryId", g -> i(g, "categoryId") == i(c, "categoryId"))));
            return v;
        }).collect(Collectors.toList()));
        s.on("mall/getUserBackpackGoodsList", r -> r.page(st.rows("backpack", b -> i(b, "userId") == i(r.me(), "userId")
                && (r.i("categoryId") == 0 || i(b, "categoryId") == r.i("categoryId")))));
        s.on("user/useBackpackGoods", r -> {
            JsonObject item = backpackItem(r);
            if (i(item, "isExpired") != 0) throw new Req.Fail(s(item, "goodsName") + "已过期");
            wear(r.me(), item, true);
            r.msg = "使用成功";
            return item;
        });
        s.on("user/notUseBackpackGoods", r -> {
            JsonObject item = backpackItem(r);
            wear(r.me(), item, false);
            r.msg = "已取消使用";
            return item;
        });
        s.on("user/cancelUseYrw", r -> {
            r.me().addProperty("isUseYrw", 0);
            return o("isUseYrw", 0);
        });
        s.on("user/getUserMountList", r -> r.page(st.rows("backpack", b -> i(b, "userId") == i(viewed(r), "userId") && i(b, "categoryId") == 2)));
        s.on("user/getUserReceiveGiftList", r -> {
            int id = i(viewed(r), "userId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cat : st.t("chatRoom/getGiftAndCategoryList")) {
                for (JsonElement e : a(cat, "giftList")) {
                    JsonObject g = e.getAsJsonObject();
                    int n = st.rows("giftRecv", x -> i(x, "userId") == id && i(x, "giftId") == i(g, "giftId")).stream().mapToInt(x -> i(x, "num")).sum();
                    if (n > 0) {
                        JsonObject v = g.deepCopy();
                        v.addProperty("num", n);
                        v.addProperty("sumCount", n);
                        out.add(v);
                    }
                }
            }
            r.extra.add("appendData", o("receiveGiftSumCount", out.stream().mapToInt(x -> i(x, "num")).sum()));
            return r.page(out);
        });
        s.on("duobaoCourt/getDuoBaoCourtCategoryList", r -> st.t("duobaoCourt/getDuoBaoCourtCategoryList").stream().map(c -> {
            JsonObject v = c.deepCopy();
            v.add("goodsList", arr(st.rows(Accounts.MARKET, m -> i(m, "status") == 0 && i(m, "categoryId") == i(c, "categoryId"))));
            return v;
        }).collect(Collectors.toList()));
        s.on("mall/getExchangeCentreList", r -> st.t("mall/getExchangeCentreList").stream().map(g -> {
            JsonObject v = g.deepCopy();
            v.addProperty("haveNum", held(i(r.me(), "userId"), s(g, "shardName")));
            return v;
        }).collect(Collectors.toList()));
        s.on("mall/toExchangeShard", r -> {
            int me = i(r.me(), "userId");
            JsonObject g = st.first("mall/getExchangeCentreList", x -> s(x, "goodsId").equals(r.s("goodsId")));
            if (g == null) throw new Req.Fail("商品不存在");
            if (held(me, s(g, "shardName")) < i(g, "exchangeRequiresNum")) throw new Req.Fail(s(g, "shardName") + "不足" + s(g, "exchangeRequiresNum") + "个");
            boolean virtual = g.get("isVirtual").getAsBoolean();
            if (!virtual && (r.s("taskName").isEmpty() || r.s("taskPhone").isEmpty() || r.s("taskAddress").isEmpty())) throw new Req.Fail("请填写收货信息");
            takeHeld(me, s(g, "shardName"), i(g, "exchangeRequiresNum"));
            if (virtual) giveItem(me, s(g, "goodsName"), 0);
            else st.add("exchangeOrder", o("userId", me, "goodsId", i(g, "goodsId"), "taskName", r.s("taskName"), "taskPhone", r.s("taskPhone"),
                    "taskAddress", r.s("taskAddress")));
            return virtual ? s(g, "goodsName") + "已放入背包" : s(g, "goodsName") + "将寄往" + r.s("taskAddress");
        });
        s.on("duobaoCourt/mysticalStoreList", r -> {
            int me = i(r.me(), "userId");
            return r.page(st.t("duobaoCourt/mysticalStoreList").stream().map(g -> {
                JsonObject v = g.deepCopy();
                v.addProperty("status", held(me, s(g, "name")) > 0 ? 2 : held(me, "神秘道具") >= i(g, "amount") ? 1 : 0);
                return v;
            }).collect(Collectors.toList()));
        });
        s.on("duobaoCourt/getMysticalStoreCount", r -> held(i(r.me(), "userId"), "神秘道具"));
        s.on("duobaoCourt/mysticalStoreToDo", r -> {
            int me = i(r.me(), "userId");
            JsonObject g = st.first("duobaoCourt/mysticalStoreList", x -> s(x, "id").equals(r.s("id")));
            if (g == null) throw new Req.Fail("物品不存在");
            if (held(me, s(g, "name")) > 0) throw new Req.Fail("已拥有该物品");
            if (held(me, "神秘道具") < i(g, "amount")) throw new Req.Fail("神秘道具不足");
            takeHeld(me, "神秘道具", i(g, "amount"));
            giveItem(me, s(g, "name"), i(g, "categoryId"));
            r.msg = "兑换成功";
            return held(me, "神秘道具");
        });
        s.on("duobaoCourt/getUserBackpackCategoryList", r -> st.t("mall/getBackpackCategoryList").stream().map(c -> {
            JsonObject v = c.deepCopy();
            v.add("giftList", arr(st.rows("backpack", b -> i(b, "userId") == i(r.me(), "userId") && i(b, "categoryId") == i(c, "categoryId"))));
            return v;
        }).collect(Collectors.toList()));
        s.on("duobaoCourt/listingGoods", r -> {
            JsonObject item = backpackItem(r);
            if (r.d("price") <= 0) throw new Req.Fail("请输入价格");
            if (i(item, "isUseIn") != 0) throw new Req.Fail("使用中的物品不能上架");
            st.t("backpack").remove(item);
            JsonObject m = copy(item, "id", "createTime");
            m.addProperty("sellPrice", r.d("price"));
            m.addProperty("price", r.d("price"));
            m.addProperty("sumNum", i(item, "num"));
            m.addProperty("status", 0);
            st.add("duobaoCourt/getDuobaoCourtMarketList", m, "duobaoCourtId", "goodsId");
            r.msg = "上架成功";
            return o("pushType", 0, "content", "上架成功");
        });
        s.on("duobaoCourt/delistGoods", r -> {
            JsonObject m = st.first("duobaoCourt/getDuobaoCourtMarketList", x -> s(x, "duobaoCourtId").equals(r.s("duobaoCourtId"))
                    && i(x, "userId") == i(r.me(), "userId") && i(x, "status") == 0);
            if (m == null) throw new Req.Fail("商品不存在");
            st.t("duobaoCourt/getDuobaoCourtMarketList").remove(m);
            JsonObject item = copy(m, "id", "duobaoCourtId", "sellPrice", "sumNum", "status");
            st.add("backpack", item);
            r.msg = "下架成功";
            return o("pushType", 0, "content", "下架成功");
        });
        s.on("duobaoCourt/getDuobaoCourtMarketList", r -> r.page(st.rows("duobaoCourt/getDuobaoCourtMarketList", m -> i(m, "status") == 0
                && (r.i("categoryId") == 0 || i(m, "categoryId") == r.i("categoryId")))));
        s.on("duobaoCourt/getUserIsListingDuobaoCourtMarketList", r -> r.page(st.rows("duobaoCourt/getDuobaoCourtMarketList",
                m -> i(m, "status") == 0 && i(m, "userId") == i(r.me(), "userId"))));
        s.on("duobaoCourt/getUserSellDuobaoCourtMarketList", r -> r.page(st.rows("duobaoCourt/getDuobaoCourtMarketList",
                m -> i(m, "userId") == i(r.me(), "userId")).stream().map(m -> {
                    JsonObject v = m.deepCopy();
                    v.addProperty("isSell", i(m, "status"));
                    return v;
                }).collect(Collectors.toList())));
        s.on("duobaoCourt/getUserBuyDuobaoCourtMarketList", r -> r.page(st.rows("duobaoCourt/getDuobaoCourtMarketList",
                m -> i(m, "status") == 1 && i(m, "buyerId") == i(r.me(), "userId"))));

        // balances shown with their configs
        s.on("buy/getZzExchangeMasonrySetMealConfig", r -> withBalance(r, "buy/getZzExchangeMasonrySetMealConfig"));
        s.on("user/getConfigInfo", r -> withBalance(r, "user/getConfigInfo"));
        s.on("skill/getUseSkillConfigInfo", r -> withBalance(r, "skill/getUseSkillConfigInfo"));

        // skills
        s.on("skill/getUserSkillInfo", r -> {
            int id = r.i("viewUserId") != 0 ? r.i("viewUserId") : i(r.me(), "userId");
            return skillInfo(id, r.i("skillType"));
        });
        s.on("skill/openSkill", r -> {
            int me = i(r.me(), "userId");
            if (st.first("skill", x -> i(x, "userId") == me && i(x, "skillType") == r.i("skillType")) != null) throw new Req.Fail("技能已开通");
            st.add("skill", o("userId", me, "skillType", r.i("skillType"), "isOpen", 1, "skillLev", 1));
            r.msg = "开通成功";
            return "";
        });
        s.on("skill/getUserIsOpenSkillName", r -> {
            List<String> names = new ArrayList<>();
            for (JsonObject sk : st.rows("skill", x -> i(x, "userId") == i(r.me(), "userId"))) {
                JsonObject conf = st.first("skill/getSkillList", c -> i(c, "skillType") == i(sk, "skillType"));
                names.add(s(conf, "name"));
            }
            return String.join("、", names);
        });
        s.on("skill/getAppUseSkillConfigList", r -> {
            JsonObject conf = st.first("skill/getUseSkillConfigInfo", x -> true);
            boolean gold = r.i("cateId") == 2;
            return st.t("skill/getSkillList").stream().map(c -> o("skillType", i(c, "skillType"), "skillName", s(c, "skillName"), "skillImg", "",
                    "payName", gold ? "元宝" : "钻石", "payAmount", d(conf, gold ? "useGoldValueByQdjt" : "useMasonryValueByQdjt"),
                    "cateId", gold ? 2 : 1)).collect(Collectors.toList());
        });
        s.on("skill/useSkill", r -> {
            JsonObject me = r.me();
            JsonObject to = st.user(r.i("toUserId"));
            if (to == null) throw new Req.Fail("用户不存在");
            JsonObject mine = st.first("skill", x -> i(x, "userId") == i(me, "userId") && i(x, "skillType") == r.i("skillType"));
            if (mine == null) throw new Req.Fail("请先开通该技能");
            JsonObject theirs = st.first("skill", x -> i(x, "userId") == i(to, "userId") && i(x, "skillType") == r.i("skillType"));
            JsonObject conf = st.first("skill/getUseSkillConfigInfo", x -> true);
            boolean gold = r.i("payType") == 2;
            acc.spend(me, gold ? "goldBalance" : "masonryBalance", d(conf, gold ? "useGoldValueByQdjt" : "useMasonryValueByQdjt"), "使用技能");
            boolean hit = theirs == null || i(mine, "skillLev") >= i(theirs, "skillLev");
            if (hit && r.i("skillType") == 1) me.addProperty("marsValue", d(me, "marsValue") + d(grade(i(mine, "skillLev")), "addTargetEvilValue"));
            return o("isSuccess", hit, "msg", hit ? "技能使用成功" : "技能等级比对方低，使用失败", "skillType", r.i("skillType"),
                    "skillLev", i(mine, "skillLev"));
        });
        s.on("skill/getUserSkillRockCount", r -> i(r.me(), "rockNum"));
        s.on("skill/upgradesSkill", r -> {
            JsonObject me = r.me();
            JsonObject sk = st.first("skill", x -> i(x, "userId") == i(me, "userId") && i(x, "skillType") == r.i("skillType"));
            JsonObject must = st.first("skill/getUpgradesRockValue", x -> has(x, "ismust"));
            JsonObject pay = st.first("skill/getUpgradesRockValue", x -> !has(x, "ismust") && i(x, "payId") == r.i("payType"));
            String field = r.i("payType") == 3 ? "masonryBalance" : "goldBalance";
            String msg;
            if (sk == null) msg = "请先开通技能";
            else if (pay == null) msg = "请选择升级道具";
            else if (grade(i(sk, "skillLev") + 1) == null) msg = "技能已满级";
            else if (d(me, "rockNum") < d(must, "number")) msg = "技能石不足，升级失败";
            else if (d(me, field) < d(pay, "number")) msg = s(pay, "payName") + "不足，升级失败";
            else {
                acc.spend(me, "rockNum", d(must, "number"), "技能升级");
                acc.spend(me, field, d(pay, "number"), "技能升级");
                double have = d(sk, "haveRock") + d(must, "number") * (100 + d(pay, "boostNum")) / 100;
                int lev = i(sk, "skillLev");
                while (grade(lev + 1) != null && have >= d(grade(lev), "rockValue")) have -= d(grade(lev++), "rockValue");
                msg = lev > i(sk, "skillLev") ? "升级成功" : "技能石已注入";
                sk.addProperty("skillLev", lev);
                sk.addProperty("haveRock", have);
            }
            s.ws.toUser(i(me, "userId"), Sockets.env(o("pushType", 22, "userId", i(me, "userId"), "upgradesSkill", o("msg", msg),
                    "jinengshiCount", d(me, "rockNum"), "zuanshiCount", d(me, "masonryBalance"), "yuanbaoCount", d(me, "goldBalance"),
                    "getUpgradesRockValue", o("status", 200, "data", arr(st.t("skill/getUpgradesRockValue"))),
                    "getUserSkillInfo", o("status", 200, "data", skillInfo(i(me, "userId"), r.i("skillType"))))));
            r.msg = msg;
            return msg;
        });

        // titles: a user's rows in the title table, one of them worn (isUseIn 1) at a time
        s.on("user/getTitleList", r -> {
            int id = r.i("viewUserId") != 0 ? r.i("viewUserId") : i(r.me(), "userId");
            return st.rows("user/getTitleList", x -> r.i("isQueryAll") == 1 || i(x, "userId") == id);
        });
        s.on("user/useTitle", r -> {
            JsonObject t = st.first("user/getTitleList", x -> i(x, "userId") == i(r.me(), "userId") && i(x, "userTitleId") == r.i("userTitleId"));
            if (t == null) throw new Req.Fail("称号不存在");
            for (JsonObject x : st.rows("user/getTitleList", x -> i(x, "userId") == i(r.me(), "userId"))) x.addProperty("isUseIn", 0);
            t.addProperty("isUseIn", 1);
            r.msg = "佩戴成功";
            return t;
        });
        s.on("user/setTitleNoUse", r -> {
            for (JsonObject x : st.rows("user/getTitleList", x -> i(x, "userId") == i(r.me(), "userId"))) x.addProperty("isUseIn", 0);
            r.msg = "已取消佩戴";
            return new JsonObject();
        });

        // leaderboards and invitations
        s.on("leaderboard/getLeaderboardList", r -> ranking(r, new String[]{"richValue", "marsValue", "charmValue"}[r.i("queryType")]));
        // CP pairs by their love value since they became a CP (queryType 0: this week's only)
        s.on("leaderboard/getLoveLeaderboardList", r -> {
            String week = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY) + " 00:00:00";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : cpPairs()) {
                int a = i(o, "userId"), b = i(o, "toUserId");
                double love = love(o, r.i("queryType") == 0 && week.compareTo(s(o, "createTime")) > 0 ? week : s(o, "createTime"));
                if (love <= 0) continue;
                JsonObject c = acc.card(a), to = st.user(b);
                c.addProperty("toUserId", b);
                c.addProperty("toNickName", s(to, "nickname"));
                c.addProperty("toHeadPortrait", s(to, "headIcon"));
                c.addProperty("rankingValue", love);
                out.add(c);
            }
            out.sort(Comparator.comparingDouble((JsonObject x) -> d(x, "rankingValue")).reversed());
            for (int n = 0; n < out.size(); n++) out.get(n).addProperty("ranking", n + 1);
            return r.page(out);
        });
        s.on("invite/bindReCode", r -> {
            JsonObject me = r.me();
            if (has(me, "inviterId")) throw new Req.Fail("你已绑定过邀请码");
            JsonObject inviter = st.first("user", u -> s(u, "recodeCode").equalsIgnoreCase(r.s("recodeCode")));
            if (inviter == null || inviter == me) throw new Req.Fail("邀请码无效");
            me.addProperty("inviterId", i(inviter, "userId"));
            r.msg = "绑定成功";
            return o("inviterId", i(inviter, "userId"));
        });
        // a tier is reached once the users who bound my code reach its items' invitUserAmount; it is claimed once (status 2)
        s.on("invite/getInviteAwardList", r -> st.t("invite/getInviteAwardList").stream().map(t -> {
            JsonObject row = t.deepCopy();
            row.addProperty("status", inviteClaimed(r, t) ? "2" : invitees(r) >= inviteNeeds(t) ? "1" : "0");
            return row;
        }).collect(Collectors.toList()));
        s.on("invite/getInviteAwardToDo", r -> {
            JsonObject t = st.first("invite/getInviteAwardList", x -> i(x, "invitType") == r.i("invitType"));
            if (t == null) throw new Req.Fail("奖励不存在");
            if (inviteClaimed(r, t)) throw new Req.Fail("已经领取过了");
            if (invitees(r) < inviteNeeds(t)) throw new Req.Fail("邀请人数不足，还差" + (inviteNeeds(t) - invitees(r)) + "人");
            st.add("inviteClaim", o("userId", r.myId(), "invitType", i(t, "invitType")));
            for (JsonElement e : a(t, "itme")) {
                JsonObject item = e.getAsJsonObject();
                acc.earn(r.me(), i(item, "objecetType") == 3 ? "goldBalance" : "masonryBalance", d(item, "objecetAmount"), s(t, "invitName"));
            }
            r.msg = "领取成功";
            JsonObject out = t.deepCopy();
            out.addProperty("status", "2");
            return out;
        });
        s.on("invite/getInviteUserList", r -> r.page(st.rows("user", u -> i(u, "inviterId") == i(r.me(), "userId")).stream()
                .map(Accounts::card).collect(Collectors.toList())));

        // events: started and expired by their time (startTime / endTime, "yyyy-MM-dd HH:mm:ss")
        s.on("common/getActivityList", r -> r.page(st.t("common/getActivityList").stream().map(x -> {
            JsonObject row = x.deepCopy();
            String now = now();
            row.addProperty("start", !has(x, "startTime") || now.compareTo(s(x, "startTime")) >= 0);
            row.addProperty("expired", has(x, "endTime") && now.compareTo(s(x, "endTime")) > 0);
            return row;
        }).collect(Collectors.toList())));
        s.on("common/getNewPopActivityInfo", r -> st.first("common/getNewPopActivityInfo", x -> true));

        // recharge and spending rewards: tiers from their tables, done once the user's paid recharges or spent
        // diamonds reach objectNum; each tier is claimed once, while its event runs
        for (String list : new String[]{RECHARGE, SPENDING}) s.on(list, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.t(list)) {
                JsonObject row = t.deepCopy();
                row.addProperty("completeBoolean", progress(list, r.me()) >= d(t, "objectNum"));
                row.addProperty("drawDown", claimed(t, r.me()));
                out.add(row);
            }
            return r.page(out);
        });
        // the events of activity/common: a row of getListByTypeAndMainId is a reward of event mainId; status 1
        // (reached, see status()) may be taken once, then it reads 2
        s.on("activity/common/getListByTypeAndMainId", r -> r.page(st.rows(COMMON, x -> s(x, "mainId").equals(r.s("mainId"))
                && (r.s("type").isEmpty() || s(x, "type").equals(r.s("type")))).stream().map(x -> {
            JsonObject row = x.deepCopy();
            row.addProperty("status", status(x, r.myId()));
            return row;
        }).collect(Collectors.toList())));
        // rankings of an event: gifts given in its time, by who received them (gifType 1) or who sent them
        s.on("activity/common/getGiftRankingList", r -> {
            List<JsonObject> board = giftBoard(r.s("mainId"), r.i("gifType") == 1 ? "userId" : "sendUserId");
            JsonObject me = r.me(), mine = board.stream().filter(x -> i(x, "userId") == i(me, "userId")).findFirst().orElse(null);
            JsonArray list = new JsonArray();
            for (JsonObject x : board) list.add(o("id", s(x, "userId"), "name", s(x, "nickname"), "headPortrait", s(x, "headIcon"),
                    "rang", i(x, "ranking"), "giftPrice", i(x, "value")));
            return o("rang", mine == null ? -1 : i(mine, "ranking"), "name", s(me, "nickname"), "headPortrait", s(me, "headIcon"),
                    "giftPrice", mine == null ? 0 : i(mine, "value"), "list", list);
        });
        s.on("activity/common/getFortuneRankingList", r -> giftBoard(r.s("mainId"), "sendUserId").stream().map(x -> o("ranking", s(x, "ranking"),
                "headPortrait", s(x, "headIcon"), "nickName", s(x, "nickname"), "rankingValue", i(x, "value"))).collect(Collectors.toList()));
        s.on("activity/common/todoGoodsById", r -> {
            JsonObject g = st.first(COMMON, x -> s(x, "id").equals(r.s("id")) && s(x, "mainId").equals(r.s("mainId")));
            if (g == null) throw new Req.Fail("奖励不存在");
            running(r.s("mainId"));
            if (st.first("activityClaim", c -> i(c, "userId") == r.myId() && i(c, "goodsId") == i(g, "id")) != null) throw new Req.Fail("已经领过了，不能重复领取");
            if (status(g, r.myId()) != 1) throw new Req.Fail("未达到领取条件");
            st.add("activityClaim", o("userId", r.myId(), "goodsId", i(g, "id")));
            if (d(g, "masonryNum") > 0) acc.earn(r.me(), "masonryBalance", d(g, "masonryNum"), s(g, "sonName"));
            if (d(g, "goldNum") > 0) acc.earn(r.me(), "goldBalance", d(g, "goldNum"), s(g, "sonName"));
            r.msg = "领取成功";
            return o("status", 2);
        });

        // the nation-wide Big Demon King: the boss row of "bigDemonlord", attacked for gold; whoever hit it takes
        // its reward once it is beaten
        s.on("bigDemonlord/getBigDemonlordConfigInfo", r -> {
            JsonObject boss = st.first("bigDemonlord", x -> true);
            if (boss == null) throw new Req.Fail("大魔王还未出现");
            JsonObject out = boss.deepCopy();
            out.addProperty("goldBalance", d(r.me(), "goldBalance"));
            out.addProperty("userApkSumHp", st.rows("demonHit", x -> i(x, "userId") == r.myId()).stream().mapToInt(x -> i(x, "hp")).sum());
            return out;
        });
        s.on("bigDemonlord/toAttack", r -> {
            JsonObject me = r.me(), boss = st.first("bigDemonlord", x -> true);
            if (boss == null) throw new Req.Fail("大魔王还未出现");
            if (i(boss, "currentHp") <= 0) throw new Req.Fail("大魔王已被打败");
            acc.spend(me, "goldBalance", d(boss, "attackGoldPrice"), "攻击大魔王");
            int hp = Math.min(i(boss, "currentAtk"), i(boss, "currentHp"));
            boss.addProperty("currentHp", i(boss, "currentHp") - hp);
            st.add("demonHit", o("userId", r.myId(), "hp", hp));
            return new JsonObject();
        });
        s.on("bigDemonlord/getSettleInfo", r -> {
            JsonObject boss = st.first("bigDemonlord", x -> true);
            if (boss == null || i(boss, "currentHp") > 0 || st.first("demonHit", x -> i(x, "userId") == r.myId()) == null
                    || st.first("demonReward", x -> i(x, "userId") == r.myId()) != null) return null;
            st.add("demonReward", o("userId", r.myId()));
            acc.earn(r.me(), "masonryBalance", d(boss, "rewardMasonryNum"), "击败大魔王");
            return o("masonryNum", d(boss, "rewardMasonryNum"));
        });

        // key collection: chests from their table, opened with the keys the user holds (keyNum)
        s.on("KeyCollect/getUserSkillRockCount", r -> (int) d(r.me(), "keyNum"));
        s.on("KeyCollect/openTreasureChest", r -> {
            JsonObject me = r.me();
            JsonObject c = st.first("KeyCollect/getKeyCollectConfigList", x -> s(x, "activityId").equals(r.s("activityId"))
                    && s(x, "activityType").equals(r.s("activityType")));
            if (c == null) throw new Req.Fail("宝箱不存在");
            if (d(me, "keyNum") < d(c, "keyCount")) throw new Req.Fail("钥匙不足");
            acc.earn(me, "keyNum", -d(c, "keyCount"), "打开宝箱");
            if (d(c, "masonryNum") > 0) acc.earn(me, "masonryBalance", d(c, "masonryNum"), "打开宝箱");
            if (d(c, "rockNum") > 0) acc.earn(me, "rockNum", d(c, "rockNum"), "打开宝箱");
            r.msg = "兑换成功";
            return c;
        });
        s.on("activity/secondPhase/drawDownActivityRewards", r -> {
            JsonObject me = r.me();
            for (String list : new String[]{RECHARGE, SPENDING}) {
                JsonObject t = st.first(list, x -> s(x, "activityId").equals(r.s("activityId")) && s(x, "activityType").equals(r.s("activityType")));
                if (t == null) continue;
                running(s(t, "activityId"));
                if (progress(list, me) < d(t, "objectNum")) throw new Req.Fail("活动还未完成");
                if (claimed(t, me)) throw new Req.Fail("已领取过奖励了");
                st.add("activityClaim", o("userId", i(me, "userId"), "activityId", i(t, "activityId"), "activityType", i(t, "activityType")));
                // a spending tier shows (and gives) its giveGoldNum 元宝, a recharge tier its diamonds and skill stones
                if (list.equals(SPENDING) && d(t, "giveGoldNum") > 0) acc.earn(me, "goldBalance", d(t, "giveGoldNum"), s(t, "title"));
                if (list.equals(RECHARGE) && d(t, "giveMasonryNum") > 0) acc.earn(me, "masonryBalance", d(t, "giveMasonryNum"), s(t, "title"));
                if (list.equals(RECHARGE) && d(t, "rockNum") > 0) acc.earn(me, "rockNum", d(t, "rockNum"), s(t, "title"));
                r.msg = "领取成功";
                return t;
            }
            throw new Req.Fail("活动不存在");
        });
        // the Double-Ninth event's seven stars: each activated once, for the stargazers (stargazerNum) it costs, while its event runs
        String stars = "activity/fourPhase/getActivityFourSevenStarsList";
        s.on(stars, r -> st.t(stars).stream().map(x -> {
            JsonObject row = x.deepCopy();
            row.addProperty("drawDown", claimed(x, r.me()));
            return row;
        }).collect(Collectors.toList()));
        s.on("activity/fourPhase/getUserStargazerCount", r -> (int) d(r.me(), "stargazerNum"));
        s.on("activity/fourPhase/activateSevenStars", r -> {
            JsonObject me = r.me();
            JsonObject star = st.first(stars, x -> s(x, "activityId").equals(r.s("activityId")) && s(x, "activityType").equals(r.s("activityType")));
            if (star == null) throw new Req.Fail("星宿不存在");
            running(s(star, "activityId"));
            if (claimed(star, me)) throw new Req.Fail("每个号只能激活一次");
            if (d(me, "stargazerNum") < d(star, "stargazerNum")) throw new Req.Fail("观星仪不足");
            acc.earn(me, "stargazerNum", -d(star, "stargazerNum"), s(star, "sevenStarsName"));
            st.add("activityClaim", o("userId", i(me, "userId"), "activityId", i(star, "activityId"), "activityType", i(star, "activityType")));
            for (String k : new String[]{"masonryNum:masonryBalance", "goldNum:goldBalance", "rockNum:rockNum"}) {
                String[] kv = k.split(":");
                if (d(star, kv[0]) > 0) acc.earn(me, kv[1], d(star, kv[0]), s(star, "sevenStarsName"));
            }
            r.msg = "激活成功";
            return star;
        });
        s.on("common/submitLog", r -> {
            JsonObject row = r.b.deepCopy();
            st.add("common/submitLog", row);
            return "";
        });

        // activity rooms: an application waits until its status is set to 1 (approved) in the store
        s.on("chatRoom/submitActivityRoomApply", r -> {
            int me = i(r.me(), "userId");
            if (r.s("applyMsg").trim().isEmpty()) throw new Req.Fail("请填写申请理由");
            st.t("activityApply").removeIf(x -> i(x, "userId") == me);
            st.add("activityApply", o("userId", me, "applyMsg", r.s("applyMsg"), "applyVoice", r.s("applyVoice"), "status", 0, "refuseMsg", ""));
            r.msg = "申请已提交";
            return "";
        });
        s.on("chatRoom/getUserApplyActivityRoomInfo", r -> {
            return st.first("activityApply", x -> i(x, "userId") == i(r.me(), "userId"));
        });
        s.on("chatRoom/openTheActivityRoom", r -> {
            int me = i(r.me(), "userId");
            JsonObject a = st.first("activityApply", x -> i(x, "userId") == me);
            if (a == null || i(a, "status") != 1) throw new Req.Fail("活动房申请尚未通过");
            JsonObject room = st.first("room", x -> i(x, "houseUserId") == me && i(x, "chatRoomType") == 2 && !has(x, "closed"));
            if (room == null) room = rooms.newRoom(me, 2, 0, s(r.me(), "nickname") + "的活动房");
            return i(room, "chatRoomId");
        });
        s.on("home/getFriendAtPlayList", r -> {
            int me = i(r.me(), "userId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject room : st.rows("room", x -> !has(x, "closed"))) {
                for (JsonElement e : a(room, "online")) {
                    if (!Accounts.rel(st, "friend", me, e.getAsInt())) continue;
                    JsonObject c = acc.card(e.getAsInt());
                    c.addProperty("chatRoomId", i(room, "chatRoomId"));
                    c.addProperty("chatRoomType", i(room, "chatRoomType"));
                    c.addProperty("familyId", i(room, "familyId"));
                    c.addProperty("name", s(room, "name"));
                    c.addProperty("onlineUserCount", a(room, "online").size());
                    out.add(c);
                }
            }
            return r.page(out);
        });
    }

    /** A user's skill as the skill page reads it: its grade, the stones put into that grade, and the next grade (0 at the top), each with its effects. */
    private JsonObject skillInfo(int userId, int type) {
        JsonObject sk = st.first("skill", x -> i(x, "userId") == userId && i(x, "skillType") == type);
        JsonObject c = sk != null ? sk.deepCopy() : o("userId", userId, "skillType", type, "isOpen", 0, "skillLev", 0);
        int lev = i(c, "skillLev");
        long have = Math.round(d(c, "haveRock"));
        JsonObject cur = grade(lev) == null ? o("gradeSize", lev) : grade(lev).deepCopy();
        cur.addProperty("haveRockValue", String.valueOf(have));
        cur.addProperty("nextDifferRockValue", String.valueOf(grade(lev) == null ? 0 : Math.round(d(grade(lev), "rockValue")) - have));
        c.add("currentSkillGradeInfo", cur);
        c.add("nextSkillGradeInfo", grade(lev + 1) == null ? o("gradeSize", 0) : grade(lev + 1).deepCopy());
        return c;
    }

    private JsonObject grade(int n) {
        return st.first("skillGrade", x -> i(x, "gradeSize") == n);
    }

    /** The event row of common/getActivityList; refused while it has not started or once it has ended. */
    private JsonObject running(String eventId) {
        JsonObject event = st.first("common/getActivityList", x -> s(x, "id").equals(eventId));
        if (event == null) throw new Req.Fail("活动不存在");
        if (has(event, "startTime") && now().compareTo(s(event, "startTime")) < 0) throw new Req.Fail("活动未开始");
        if (has(event, "endTime") && now().compareTo(s(event, "endTime")) > 0) throw new Req.Fail("活动已结束");
        return event;
    }

    /** Whether a row (a gift, a paid order) was made in the event's time. */
    private static boolean during(JsonObject event, JsonObject x) {
        return (!has(event, "startTime") || s(x, "createTime").compareTo(s(event, "startTime")) >= 0)
                && (!has(event, "endTime") || s(x, "createTime").compareTo(s(event, "endTime")) <= 0);
    }

    /**
     * A reward row's status for a user (0 not reached, 1 reached, 2 taken). A weekly event's gift task (template 20,
     * type 1) is reached once the gifts the user sent in the event's time come to its sonNumber; an event 21 recharge
     * tier (template 21, type 5 today's, type 2 in the event's time) once the user's paid recharges, in yuan, do.
     * Other rows keep the status they are stored with.
     */
    private int status(JsonObject row, int me) {
        if (st.first("activityClaim", c -> i(c, "userId") == me && i(c, "goodsId") == i(row, "id")) != null) return 2;
        JsonObject event = st.first("common/getActivityList", x -> s(x, "id").equals(s(row, "mainId")));
        int template = i(event, "templateId"), type = i(row, "type");
        double done;
        if (template == 20 && type == 1) done = st.rows("giftRecv", x -> i(x, "sendUserId") == me && during(event, x)).stream()
                .mapToInt(x -> Math.max(1, i(x, "num"))).sum();
        else if (template == 21 && (type == 5 || type == 2)) done = st.rows("order", x -> i(x, "userId") == me && i(x, "status") == 1
                && i(x, "payChannelType") <= 2 && during(event, x) && (type == 2 || s(x, "createTime").startsWith(today())))
                .stream().mapToDouble(x -> d(x, "price")).sum();
        else return i(row, "status");
        return done >= d(row, "sonNumber") ? 1 : 0;
    }

    /** Users by the diamonds of the gifts they received or sent (by: userId or sendUserId) in the event's time, highest first. */
    private List<JsonObject> giftBoard(String eventId, String by) {
        JsonObject event = st.first("common/getActivityList", x -> s(x, "id").equals(eventId));
        if (event == null) throw new Req.Fail("活动不存在");
        java.util.Map<Integer, Double> sums = new java.util.LinkedHashMap<>();
        for (JsonObject g : st.rows("giftRecv", x -> during(event, x))) {
            sums.merge(i(g, by), d(g, "price") * Math.max(1, i(g, "num")), Double::sum);
        }
        List<JsonObject> out = new ArrayList<>();
        sums.entrySet().stream().sorted((a, b) -> Double.compare(b.getValue(), a.getValue())).forEach(e -> {
            JsonObject c = Accounts.card(st.user(e.getKey()));
            c.addProperty("ranking", out.size() + 1);
            c.addProperty("value", e.getValue());
            out.add(c);
        });
        return out;
    }

    private JsonObject withBalance(Req r, String table) {
        JsonObject c = st.first(table, x -> true).deepCopy();
        if (r.me != null) for (String k : new String[]{"goldBalance", "goldBarBalance", "masonryBalance", "cashBalance"}) c.add(k, r.me.get(k));
        return c;
    }

    private int invitees(Req r) {
        return st.rows("user", u -> i(u, "inviterId") == r.myId()).size();
    }

    private int inviteNeeds(JsonObject tier) {
        return a(tier, "itme").asList().stream().mapToInt(e -> i(e.getAsJsonObject(), "invitUserAmount")).max().orElse(0);
    }

    private boolean inviteClaimed(Req r, JsonObject tier) {
        return st.first("inviteClaim", x -> i(x, "userId") == r.myId() && i(x, "invitType") == i(tier, "invitType")) != null;
    }

    private Object ranking(Req r, String field) {
        List<JsonObject> users = st.rows("user", u -> d(u, field) > 0);
        users.sort(Comparator.comparingDouble((JsonObject u) -> d(u, field)).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users) {
            JsonObject c = Accounts.card(u);
            c.addProperty("ranking", out.size() + 1);
            c.addProperty("rankingValue", d(u, field));
            c.addProperty("RankingValue", d(u, field));
            out.add(c);
        }
        return r.page(out);
    }
}
