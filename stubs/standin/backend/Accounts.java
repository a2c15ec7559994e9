/*
 * Stand-in for the app's own backend (see BackendStandin): sign-in, users and profiles, friends and
 * blacklist, private and family messages, world chat, system messages, wallet and bills, withdrawal,
 * real-name check, sign-in calendar and orders.
 */
package standin.backend;

import static standin.backend.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

final class Accounts {
    private final BackendStandin s;
    private final Store st;
    private final Random random = new Random();
    static final String MARKET = "duobaoCourt/getDuobaoCourtMarketList";

    Accounts(BackendStandin s) {
        this.s = s;
        this.st = s.st;
    }

    // ---- users ----

    JsonObject newUser(String phone, String openId) {
        int id = st.nextId();
        return st.add("user", o("id", id, "userId", id, "thirdId", id, "phone", phone, "openId", openId,
                "nickname", "", "headIcon", "", "sex", 0, "age", 0, "birthday", "", "personalSignature", "",
                "photoAlbum", new JsonArray(), "recodeCode", "R" + id, "goldBalance", 0, "goldBarBalance", 0,
                "masonryBalance", 0, "cashBalance", 0, "charmValue", 0, "isGoodNumber", 0, "isRealName", 0,
                "isAppSkillType1", false, "isUseYrw", 0));
    }

    /** What other users and lists see of a user. */
    static JsonObject card(JsonObject u) {
        if (u == null) return o("userId", 0, "nickname", "", "headIcon", "");
        JsonObject c = copy(u, "password", "openId", "id", "phone", "goldBalance",
                "goldBarBalance", "masonryBalance", "cashBalance", "rockNum", "cardName", "cardNo", "inviterId", "bannedEndTime", "bannedCause");
        c.add("subjoinParameter", o("charm", d(u, "charmValue")));
        return c;
    }

    JsonObject card(int userId) {
        return card(st.user(userId));
    }

    static boolean rel(Store st, String type, int from, int to) {
        return st.first("rel", o -> s(o, "type").equals(type) && i(o, "userId") == from && i(o, "toUserId") == to && i(o, "status") == 1) != null;
    }

    JsonObject profile(JsonObject u, int viewer) {
        int id = i(u, "userId");
        JsonObject p = id == viewer ? copy(u, "password", "openId", "id") : card(u);
        p.addProperty("isFriend", rel(st, "friend", viewer, id) ? 1 : 0);
        p.addProperty("isCare", rel(st, "care", viewer, id) ? 1 : 0);
        p.addProperty("isShield", rel(st, "black", viewer, id) ? 1 : 0);
        p.add("subjoinParameter", o("isFriend", i(p, "isFriend"), "isCare", i(p, "isCare")));
        p.addProperty("fansNum", st.rows("rel", o -> s(o, "type").equals("care") && i(o, "toUserId") == id).size());
        JsonObject remark = st.first("rel", o -> s(o, "type").equals("remark") && i(o, "userId") == viewer && i(o, "toUserId") == id);
        p.addProperty("userRemarkStr", remark == null ? "" : s(remark, "text"));
        JsonObject fam = st.first("family", f -> contains(f, "members", id));
        if (fam != null) p.add("joinFamilyVo", o("familyId", i(fam, "familyId"), "familyName", s(fam, "familyName"), "headIcon", s(fam, "headIcon")));
        return p;
    }

    /** What one user's gifts to another were worth (a fan's contribution). */
    double given(int from, int to) {
        double sum = 0;
        for (JsonObject g : st.rows("giftRecv", x -> i(x, "sendUserId") == from && i(x, "userId") == to)) {
            for (JsonObject cat : st.t("chatRoom/getGiftAndCategoryList")) {
                for (JsonElement e : a(cat, "giftList")) if (i(e.getAsJsonObject(), "giftId") == i(g, "giftId")) sum += d(e.getAsJsonObject(), "price") * i(g, "num");
            }
        }
        return sum;
    }

    /** Takes amount off a balance field (masonryBalance, goldBalance, goldBarBalance, cashBalance) and books it. */
    void spend(JsonObject u, String field, double amount, String title) {
        if (d(u, field) < amount) throw new Req.Fail("余额不足");
        earn(u, field, -amount, title);
        if (field.equals("masonryBalance")) inviteEarning(u, amount);
    }

    JsonObject earn(JsonObject u, String field, double amount, String title) {
        u.addProperty(field, d(u, field) + amount);
        return st.add("bill", o("userId", i(u, "userId"), "field", field, "amount", amount, "billTypeName", title, "title", title));
    }

    /**
     * Diamonds an invitee spends earn the inviter cash (yuan per diamond: the earnScale of the highest invite tier of
     * invite/getInviteAwardList the inviter reached), booked as a cash bill naming the invitee.
     */
    private void inviteEarning(JsonObject u, double diamonds) {
        JsonObject inviter = st.user(i(u, "inviterId"));
        if (inviter == null) return;
        int invitees = st.rows("user", x -> i(x, "inviterId") == i(inviter, "userId")).size();
        double scale = st.rows("invite/getInviteAwardList", t -> a(t, "itme").asList().stream()
                .allMatch(e -> i(e.getAsJsonObject(), "invitUserAmount") <= invitees)).stream().mapToDouble(t -> d(t, "earnScale")).max().orElse(0);
        if (scale > 0) earn(inviter, "cashBalance", diamonds * scale, "好友" + s(u, "nickname") + "消费").addProperty("inviteeId", i(u, "userId"));
    }

    /** The fee of a withdrawal: withdrawServiceChargeScale is a percent, rounded to cents. */
    private static double withdrawFee(JsonObject config, double amount) {
        return Math.round(amount * d(config, "withdrawServiceChargeScale")) / 100.0;
    }

    void sysMsg(int userId, int msgType, String title, String content, int objectId) {
        st.add("sys", o("userId", userId, "msgType", msgType, "title", title, "content", content, "objectId", objectId, "isRead", 0), "msgId");
    }

    private JsonObject login(JsonObject u) {
        if (has(u, "bannedEndTime")) throw new Req.Fail("账号已被封禁至" + s(u, "bannedEndTime") + "：" + s(u, "bannedCause"));
        String token = s.issueToken(i(u, "userId"));
        return loginInfo(u, token);
    }

    private static JsonObject loginInfo(JsonObject u, String token) {
        return o("token", token, "userId", i(u, "userId"), "phone", s(u, "phone"), "nickname", s(u, "nickname"),
                "headIcon", s(u, "headIcon"), "sex", i(u, "sex"), "isBindingPhone", s(u, "phone").isEmpty() ? 0 : 1,
                "hasBaseInfo", s(u, "nickname").isEmpty() ? 0 : 1, "isRealName", i(u, "isRealName"));
    }

    private JsonObject byPhone(String phone) {
        return phone.isEmpty() ? null : st.first("user", u -> s(u, "phone").equals(phone));
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(st.smsCodes.get(phone))) throw new Req.Fail("验证码错误");
        st.smsCodes.remove(phone);
    }

    private JsonObject other(Req r, String field) {
        JsonObject u = st.user(r.i(field));
        if (u == null) throw new Req.Fail("用户不存在");
        return u;
    }

    private List<JsonObject> relRows(String type, int userId, boolean incoming) {
        List<JsonObject> rows = st.rows("rel", o -> s(o, "type").equals(type) && i(o, incoming ? "toUserId" : "userId") == userId);
        rows.sort(Comparator.comparingInt((JsonObject o) -> i(o, "id")).reversed());
        return rows;
    }

    private List<JsonObject> cards(List<JsonObject> rels, boolean incoming) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rel : rels) {
            JsonObject c = card(i(rel, incoming ? "userId" : "toUserId"));
            c.addProperty("applyId", i(rel, "id"));
            c.addProperty("status", i(rel, "status"));
            c.addProperty("remarks", s(rel, "text"));
            c.addProperty("createTime", s(rel, "createTime"));
            out.add(c);
        }
        return out;
    }

    /** A pending application from me to someone (friend, CP, master, apprentice), paid with price diamonds. */
    JsonObject apply(Req r, String type, String done, double price) {
        int me = i(r.me(), "userId");
        JsonObject to = other(r, "toUserId");
        int toId = i(to, "userId");
        if (toId == me) throw new Req.Fail("不能对自己操作");
        if (rel(st, type, me, toId)) throw new Req.Fail(done);
        if (rel(st, "black", toId, me)) throw new Req.Fail("对方已将你拉黑");
        int notice = List.of("friend", "cp", "baishi", "shoutu").indexOf(type);
        List<String> titles = List.of("好友申请", "求婚", "拜师申请", "收徒申请");
        if (price > 0) spend(r.me(), "masonryBalance", price, titles.get(notice));
        st.t("rel").removeIf(o -> s(o, "type").equals(type) && i(o, "userId") == me && i(o, "toUserId") == toId);
        JsonObject row = st.add("rel", o("type", type, "userId", me, "toUserId", toId, "status", 0, "text", r.s("text"),
                "cpConfigId", r.i("cpConfigId"), "apply", true));
        r.msg = "申请已发送";
        if (notice >= 0) sysMsg(toId, 7 + notice, titles.get(notice),
                s(r.me(), "nickname") + List.of("申请添加你为好友", "向你求婚", "想拜你为师", "想收你为徒").get(notice), i(row, "id"));
        return o("pushType", 0, "userId", toId, "content", r.msg, "details", o("id", i(row, "id"), "sendUserId", me, "toUserId", toId));
    }

    /** Answers an application addressed to me; on status 1 the relation holds both ways. */
    JsonObject answer(Req r, String type) {
        int me = i(r.me(), "userId");
        JsonObject row = st.first("rel", o -> i(o, "id") == r.i("applyId") && s(o, "type").equals(type) && i(o, "toUserId") == me);
        if (row == null || i(row, "status") != 0) throw new Req.Fail("申请不存在或已处理");
        int status = r.i("status") == 1 ? 1 : 2;
        row.addProperty("status", status);
        if (status == 1) link(type, i(row, "userId"), me, row);
        sysMsg(i(row, "userId"), 0, status == 1 ? "申请已通过" : "申请被拒绝", s(r.me(), "nickname") + (status == 1 ? "同意了你的申请" : "拒绝了你的申请"), i(row, "id"));
        r.msg = status == 1 ? "已同意" : "已拒绝";
        return o("pushType", 0, "content", r.msg, "details", o("id", i(row, "id")));
    }

    void link(String type, int a, int b, JsonObject from) {
        unlink(type, a, b);
        st.add("rel", o("type", type, "userId", a, "toUserId", b, "status", 1, "cpConfigId", i(from, "cpConfigId")));
        st.add("rel", o("type", type, "userId", b, "toUserId", a, "status", 1, "cpConfigId", i(from, "cpConfigId")));
    }

    void unlink(String type, int a, int b) {
        st.t("rel").removeIf(o -> s(o, "type").equals(type) && i(o, "status") == 1
                && (i(o, "userId") == a && i(o, "toUserId") == b || i(o, "userId") == b && i(o, "toUserId") == a));
    }

    private void toggle(String type, int me, int to, boolean on) {
        st.t("rel").removeIf(o -> s(o, "type").equals(type) && i(o, "userId") == me && i(o, "toUserId") == to);
        if (on) st.add("rel", o("type", type, "userId", me, "toUserId", to, "status", 1));
    }

    private JsonObject message(JsonObject from, JsonObject to, Req r) {
        return o("sendUserId", i(from, "userId"), "sendUserNickname", s(from, "nickname"), "sendUserHeadIcon", s(from, "headIcon"),
                "receiveUserId", i(to, "userId"), "receiveUserNickname", s(to, "nickname"), "receiveUserHeadIcon", s(to, "headIcon"),
                "msgType", r.i("msgType") == 0 ? 1 : r.i("msgType"), "content", r.s("content"), "sendTime", now(), "isRead", 0,
                "sendUserInfo", card(from), "toUserId", i(to, "userId"));
    }

    private List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt((JsonObject o) -> i(o, "id")).reversed());
        return rows;
    }

    /** One row per counterpart: the last message, that user's name and icon as receiver fields, the unread count. */
    private List<JsonObject> conversations(int me, boolean strangersOnly) {
        Map<Integer, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject m : newestFirst(st.rows("msg", m -> !has(m, "del" + me) && (i(m, "sendUserId") == me || i(m, "receiveUserId") == me)))) {
            int other = i(m, "sendUserId") == me ? i(m, "receiveUserId") : i(m, "sendUserId");
            if (last.containsKey(other) || strangersOnly && rel(st, "friend", me, other)) continue;
            JsonObject u = st.user(other);
            JsonObject c = m.deepCopy();
            c.addProperty("privateLetterId", other);
            c.addProperty("receiveUserId", other);
            c.addProperty("receiveUserNickname", s(u, "nickname"));
            c.addProperty("receiveUserHeadIcon", s(u, "headIcon"));
            c.addProperty("contentNew", s(m, "content"));
            c.addProperty("msgTypeNew", i(m, "msgType"));
            c.addProperty("sendTimeNew", s(m, "sendTime"));
            c.addProperty("isGoodNumber", i(u, "isGoodNumber"));
            c.addProperty("unreadCount", unread(me, other));
            c.add("userInfo", card(u));
            last.put(other, c);
        }
        return new ArrayList<>(last.values());
    }

    private int unread(int me, int from) {
        return st.rows("msg", m -> i(m, "receiveUserId") == me && i(m, "isRead") == 0 && (from == 0 || i(m, "sendUserId") == from)
                && !has(m, "del" + me)).size();
    }

    private List<JsonObject> bills(Req r, String field) {
        return newestFirst(st.rows("bill", b -> i(b, "userId") == i(r.me(), "userId") && s(b, "field").equals(field)));
    }

    /** A catalog row (any seeded table) whose goodsId or id is the given one. */
    JsonObject goods(String id) {
        for (Map.Entry<String, List<JsonObject>> t : st.tables.entrySet()) {
            if (!t.getKey().contains("/") || t.getKey().equals(MARKET)) continue;
            for (JsonObject o : t.getValue()) if (s(o, "goodsId").equals(id) || s(o, "configId").equals(id)) return o;
        }
        return null;
    }

    /** An event's pack as its screen names it: by activityId and activityType, or (events 01 and 02) by the event's id, its 钜惠 pack (type 9). */
    private JsonObject pack(String id, String activityType) {
        for (Map.Entry<String, List<JsonObject>> t : st.tables.entrySet()) {
            if (!t.getKey().contains("/")) continue;
            for (JsonObject o : t.getValue()) if (s(o, "activityId").equals(id) && s(o, "activityType").equals(activityType)) return o;
        }
        return st.first("activity/common/getListByTypeAndMainId", x -> s(x, "mainId").equals(id) && s(x, "type").equals("9"));
    }

    void register() {
        st.add("user", o("id", 1, "userId", 1, "thirdId", 1, "phone", "", "nickname", "官方客服", "headIcon", "", "sex", 0,
                "isAppSkillType1", false, "photoAlbum", new JsonArray()));

        s.on("common/sendSmsCode", r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) throw new Req.Fail("请输入正确的手机号");
            if (r.s("smsType").equals("3") && byPhone(phone) != null) throw new Req.Fail("该手机号已被绑定");
            String code = String.format("%06d", random.nextInt(1_000_000));
            st.smsCodes.put(phone, code);
            // The code is only printed to standard output here and no SMS goes out, so a sign-in
            // or registration by code needs that printed value.
            System.out.println("[standin] SMS code for " + phone + ": " + code);
            r.msg = "验证码已发送";
            return "";
        });
        s.on("auth/toLogin", r -> {
            String phone = r.s("phone"), type = r.s("loginType");
            JsonObject u;
            if (type.equals("3") || type.equals("4")) {
                if (r.s("thirdOpenId").isEmpty()) throw new Req.Fail("授权失败");
                String openId = type + ":" + r.s("thirdOpenId");
                u = st.first("user", x -> s(x, "openId").equals(openId));
                if (u == null) u = newUser("", openId);
            } else {
                if (!phone.matches("1\\d{10}")) throw new Req.Fail("请输入正确的手机号");
                if (type.equals("1")) checkCode(phone, r.s("loginCode"));
                u = byPhone(phone);
                if (type.equals("2")) {
                    if (r.s("loginCode").isEmpty()) throw new Req.Fail("请输入密码");
                    if (u != null && has(u, "password") && !s(u, "password").equals(r.s("loginCode"))) throw new Req.Fail("密码错误");
                }
                if (u == null) u = newUser(phone, "");
                if (type.equals("2") && !has(u, "password")) u.addProperty("password", r.s("loginCode"));
            }
            return login(u);
        });
        s.on("auth/toRegister", r -> {
            if (byPhone(r.s("phone")) != null) throw new Req.Fail("该手机号已注册");
            checkCode(r.s("phone"), r.s("code"));
            JsonObject u = newUser(r.s("phone"), "");
            u.addProperty("password", r.s("password"));
            return login(u);
        });
        s.on("auth/toUpdPassword", r -> {
            JsonObject u = byPhone(r.s("phone"));
            if (u == null) throw new Req.Fail("该手机号未注册");
            checkCode(r.s("phone"), r.s("code"));
            u.addProperty("password", r.s("password"));
            return login(u);
        });
        s.on("user/bindingPhone", r -> {
            JsonObject me = r.me();
            JsonObject holder = byPhone(r.s("phone"));
            if (holder != null && holder != me) throw new Req.Fail("该手机号已被绑定");
            checkCode(r.s("phone"), r.s("code"));
            me.addProperty("phone", r.s("phone"));
            // the device that rebinds keeps its token: a new one would log it out as "异地登录"
            return loginInfo(me, st.tokens.entrySet().stream().filter(e -> e.getValue() == i(me, "userId")).findFirst().get().getKey());
        });
        s.on("logout/toLogout", r -> {
            s.dropTokens(i(r.me(), "userId"));
            return "";
        });
        s.on("user/cancelAccount", r -> {
            int me = i(r.me(), "userId");
            s.dropTokens(me);
            st.t("user").remove(r.me());
            r.msg = "账号已注销";
            return "";
        });

        s.on("user/getPresentUserInfo", r -> profile(r.me(), i(r.me(), "userId")));
        s.on("user/viewUserInformation", r -> {
            JsonObject u = other(r, "viewUserId");
            int me = r.myId();
            if (r.i("isAddViewRecords") == 1 && me != 0 && me != i(u, "userId")) {
                st.t("view").removeIf(v -> i(v, "userId") == i(u, "userId") && i(v, "viewerId") == me);
                st.add("view", o("userId", i(u, "userId"), "viewerId", me, "isRead", 0));
            }
            return profile(u, me);
        });
        s.on("user/updUserInfo", r -> {
            JsonObject me = r.me();
            String[][] map = {{"nickName", "nickname"}, {"headPortrait", "headIcon"}, {"sex", "sex"}, {"personalSignature", "personalSignature"},
                    {"birthday", "birthday"}, {"photoAlbum", "photoAlbum"}, {"locationAddress", "locationAddress"}};
            if (r.b.has("nickName") && r.s("nickName").trim().isEmpty()) throw new Req.Fail("请输入昵称");
            for (String[] m : map) if (has(r.b, m[0])) me.add(m[1], r.b.get(m[0]).deepCopy());
            if (has(r.b, "sex")) me.addProperty("sex", r.i("sex"));
            if (s(me, "birthday").matches("\\d{4}.*")) {
                me.addProperty("age", Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(s(me, "birthday").substring(0, 4)));
            }
            r.msg = "保存成功";
            return "";
        });
        s.on("user/getUserListByKeyword", r -> {
            String k = r.s("keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : st.t("user")) {
                if (r.i("isQueryIsomerism") == 1 && i(u, "sex") == i(r.me(), "sex")) continue;
                if (!k.isEmpty() && (s(u, "nickname").contains(k) || s(u, "thirdId").equals(k))) out.add(profile(u, r.myId()));
            }
            return r.page(out);
        });
        s.on("user/followOrCancelFollow", r -> {
            int me = i(r.me(), "userId"), to = i(other(r, "toUserId"), "userId");
            boolean on = !rel(st, "care", me, to);
            toggle("care", me, to, on);
            r.msg = on ? "关注成功" : "已取消关注";
            return o("isCare", on ? 1 : 0);
        });
        s.on("user/getUserVermicelliList", r -> {
            int id = r.i("viewUserId") != 0 ? r.i("viewUserId") : i(r.me(), "userId");
            List<JsonObject> fans = cards(relRows("care", id, true), true);
            for (JsonObject f : fans) f.add("subjoinParameter", o("charm", given(i(f, "userId"), id)));
            return r.page(fans);
        });
        s.on("user/setUserRemark", r -> {
            int me = i(r.me(), "userId"), to = i(other(r, "toUserId"), "userId");
            toggle("remark", me, to, true);
            st.first("rel", o -> s(o, "type").equals("remark") && i(o, "userId") == me && i(o, "toUserId") == to).addProperty("text", r.s("content").isEmpty() ? r.s("nickName") : r.s("content"));
            return null; // read as empty by both of the app's calls: the chat's (a String) and the profile's (an object)
        });

        // friends and blacklist
        s.on("message/applyAddFriend", r -> apply(r, "friend", "你们已经是好友了", 0));
        s.on("message/getFriendApplyList", r -> r.page(cards(relRows("friend", i(r.me(), "userId"), true).stream()
                .filter(o -> has(o, "apply")).collect(Collectors.toList()), true)));
        s.on("message/handleFriendApply", r -> answer(r, "friend"));
        s.on("message/getMyFriendList", r -> r.page(cards(st.rows("rel", o -> s(o, "type").equals("friend") && i(o, "status") == 1
                && i(o, "userId") == i(r.me(), "userId")), false)));
        s.on("message/delFriend", r -> {
            unlink("friend", i(r.me(), "userId"), r.i("toUserId"));
            return o("pushType", 0, "content", "已删除");
        });
        s.on("message/shieldUser", r -> {
            toggle("black", i(r.me(), "userId"), i(other(r, "toUserId"), "userId"), true);
            return o("pushType", 0, "content", "已拉黑");
        });
        s.on("message/relieveShield", r -> {
            toggle("black", i(r.me(), "userId"), r.i("toUserId"), false);
            return o("pushType", 0, "content", "已解除拉黑");
        });
        // the profile menu's one call: type 1 lifts the block, 2 blocks, 3 deletes the friend
        s.on("message/shieldOperation", r -> {
            int me = i(r.me(), "userId"), to = i(other(r, "userId"), "userId");
            if (r.i("type") == 3) unlink("friend", me, to);
            else toggle("black", me, to, r.i("type") == 2);
            return o("pushType", 0, "content", r.i("type") == 3 ? "已删除" : r.i("type") == 2 ? "已拉黑" : "已解除拉黑");
        });
        s.on("user/getUserBlackList", r -> r.page(cards(st.rows("rel", o -> s(o, "type").equals("black") && i(o, "userId") == i(r.me(), "userId")), false)));

        // messages
        s.on("message/sendMsg", r -> {
            JsonObject me = r.me();
            int myId = i(me, "userId");
            if (r.i("isFamily") == 1) {
                JsonObject fam = st.byId("family", "familyId", r.i("familyId"));
                if (fam == null || !contains(fam, "members", myId)) throw new Req.Fail("你不是该家族成员");
                JsonObject m = message(me, me, r);
                m.addProperty("isFamily", 1);
                m.addProperty("familyId", i(fam, "familyId"));
                m.addProperty("familyName", s(fam, "familyName"));
                m.addProperty("familyHeadIcon", s(fam, "headIcon"));
                m.addProperty("familySendMsgUserNicknameNew", s(me, "nickname"));
                st.add("fmsg", m);
                for (JsonElement member : a(fam, "members")) {
                    if (member.getAsInt() != myId) s.ws.toUser(member.getAsInt(), Sockets.env(o("pushType", 3, "userId", member.getAsInt(),
                            "familyId", s(fam, "familyId"), "content", s(m, "content"), "details", m)));
                }
                return m;
            }
            JsonObject to = other(r, "receiveUserId");
            if (rel(st, "black", i(to, "userId"), myId)) throw new Req.Fail("对方已将你拉黑，无法发送消息");
            JsonObject m = st.add("msg", message(me, to, r));
            s.ws.toUser(i(to, "userId"), Sockets.env(o("pushType", 1, "userId", i(to, "userId"), "content", s(m, "content"), "details", m)));
            return m;
        });
        s.on("message/getChattingRecordsList", r -> {
            int me = i(r.me(), "userId"), other = r.i("receiveUserId");
            List<Integer> read = new ArrayList<>();
            for (JsonObject m : st.rows("msg", m -> i(m, "sendUserId") == other && i(m, "receiveUserId") == me && i(m, "isRead") == 0)) {
                m.addProperty("isRead", 1);
                read.add(i(m, "id"));
            }
            if (!read.isEmpty()) s.ws.toUser(other, Sockets.env(o("pushType", 2, "userId", other, "list", arr(read))));
            return r.page(newestFirst(st.rows("msg", m -> !has(m, "del" + me) && (i(m, "sendUserId") == me && i(m, "receiveUserId") == other
                    || i(m, "sendUserId") == other && i(m, "receiveUserId") == me))));
        });
        s.on("message/getFamilyChattingRecordsList", r -> {
            int me = i(r.me(), "userId");
            return r.page(newestFirst(st.rows("fmsg", m -> i(m, "familyId") == r.i("familyId") && !has(m, "del" + me))));
        });
        s.on("message/getPrivateLetterList", r -> r.page(conversations(i(r.me(), "userId"), false)));
        s.on("message/getTemporarilyPrivateLetterList", r -> r.page(conversations(i(r.me(), "userId"), true)));
        s.on("message/setMsgRead", r -> {
            JsonObject m = st.byId("msg", "id", r.i("id"));
            if (m != null && i(m, "receiveUserId") == i(r.me(), "userId") && i(m, "isRead") == 0) {
                m.addProperty("isRead", 1);
                s.ws.toUser(i(m, "sendUserId"), Sockets.env(o("pushType", 2, "userId", i(m, "sendUserId"), "list", arr(List.of(i(m, "id"))))));
            }
            return "";
        });
        s.on("privateLetter/setAllMsgRead", r -> {
            for (JsonObject m : st.rows("msg", m -> i(m, "receiveUserId") == i(r.me(), "userId"))) m.addProperty("isRead", 1);
            return "";
        });
        s.on("message/deleteChattingRecords", r -> hide(r, r.i("receiveUserId")));
        s.on("message/deletePrivateLetterByTargetId", r -> hide(r, r.i("targetId")));
        s.on("message/deletePrivateLetter", r -> hide(r, r.i("privateLetterId")));
        s.on("message/deleteFamilyMsgRecords", r -> {
            for (JsonObject m : st.rows("fmsg", m -> i(m, "familyId") == r.i("familyId"))) m.addProperty("del" + i(r.me(), "userId"), true);
            return "";
        });
        s.on("message/getSysMsgNoReadCount", r -> {
            int me = i(r.me(), "userId");
            int strangers = conversations(me, true).stream().mapToInt(c -> i(c, "unreadCount")).sum();
            return o("sysMsgNoReadCount", st.rows("sys", m -> i(m, "userId") == me && i(m, "isRead") == 0).size(),
                    "temporarilyPrivateLetterUnreadCount", strangers,
                    "toViewRecordsUnreadCount", st.rows("view", v -> i(v, "userId") == me && i(v, "isRead") == 0).size(),
                    "noHandleFriendApplyCount", st.rows("rel", o -> s(o, "type").equals("friend") && i(o, "toUserId") == me && i(o, "status") == 0).size(),
                    "chatUnreadCount", unread(me, 0) - strangers);
        });
        s.on("message/getAppSysMsgList", r -> {
            JsonArray page = r.page(newestFirst(st.rows("sys", m -> i(m, "userId") == i(r.me(), "userId"))));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : page) {
                out.add(e.getAsJsonObject().deepCopy());
                e.getAsJsonObject().addProperty("isRead", 1);
            }
            return out;
        });
        // the mail box (getEmilMsgList, whose path API leaves as "aaaaaa") lists the same notices
        s.on("aaaaaa", r -> r.page(newestFirst(st.rows("sys", m -> i(m, "userId") == i(r.me(), "userId")))));
        s.on("message/getAppSysMsgDetails", r -> {
            JsonObject m = st.first("sys", x -> i(x, "msgId") == r.i("msgId") && i(x, "userId") == i(r.me(), "userId"));
            if (m == null) throw new Req.Fail("消息不存在");
            m.addProperty("isRead", 1);
            return m;
        });
        s.on("message/getUserBeViewRecordsList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : newestFirst(st.rows("view", v -> i(v, "userId") == i(r.me(), "userId")))) {
                JsonObject c = card(i(v, "viewerId"));
                c.addProperty("viewTime", s(v, "createTime"));
                out.add(c);
                v.addProperty("isRead", 1);
            }
            return r.page(out);
        });
        s.on("message/clearUserBeViewRecords", r -> {
            st.t("view").removeIf(v -> i(v, "userId") == i(r.me(), "userId"));
            return "";
        });
        s.on("message/getServiceUserId", r -> "1");

        // world chat
        s.on("worldChat/sendWorldMsg", r -> {
            JsonObject me = r.me();
            if (r.s("content").trim().isEmpty()) throw new Req.Fail("请输入内容");
            JsonObject price = st.first("worldChat/getSendWorldMsgMasonryPrice", x -> true);
            spend(me, "masonryBalance", d(price, "value"), "世界喊话");
            JsonObject m = st.add("world", o("sendUserId", i(me, "userId"), "sendUserNickname", s(me, "nickname"),
                    "sendUserHeadIcon", s(me, "headIcon"), "msgType", 1, "content", r.s("content"), "sendTime", now(), "sendUserInfo", card(me)));
            s.ws.toAll(Sockets.env(o("pushType", 11, "title", s(me, "nickname"), "content", r.s("text").isEmpty() ? r.s("content") : r.s("text"), "details", m)));
            return m;
        });
        s.on("worldChat/getWorldChatRecordList", r -> r.page(newestFirst(new ArrayList<>(st.t("world")))));

        // wallet
        s.on("user/getUserGoldBillList", r -> r.page(bills(r, "goldBalance")));
        s.on("user/getUserCashBillList", r -> r.page(bills(r, "cashBalance")));
        // what my invitees' spending earned me (the cash bills of inviteEarning), with their sum
        s.on("invite/getUserCashBillList", r -> {
            List<JsonObject> rows = newestFirst(st.rows("bill", b -> i(b, "userId") == i(r.me(), "userId") && has(b, "inviteeId")));
            r.extra.add("appendData", o("sumEarnings", rows.stream().mapToDouble(b -> d(b, "amount")).sum()));
            return r.page(rows);
        });
        s.on("user/getUserMasonryBillList", r -> r.page(bills(r, "masonryBalance")));
        s.on("user/getUserGoldBarBillList", r -> r.page(bills(r, "goldBarBalance")));
        s.on("user/isWithdrawCash", r -> {
            boolean ok = i(r.me(), "isRealName") != 0;
            r.extra.addProperty("isWithdrawCash", ok);
            r.msg = ok ? "" : "请先完成实名认证后再提现";
            return ok;
        });
        s.on("user/getWithdrawExpenseInfo", r -> {
            JsonObject c = st.first("user/getConfigInfo", x -> true);
            double amount = r.d("withdrawAmount"), fee = withdrawFee(c, amount);
            return o("withdrawAmount", amount, "serviceCharge", fee, "actualAmount", amount - fee,
                    "withdrawServiceChargeScale", d(c, "withdrawServiceChargeScale"));
        });
        s.on("user/toWithdraw", r -> {
            JsonObject me = r.me(), c = st.first("user/getConfigInfo", x -> true);
            double amount = r.d("withdrawAmount");
            if (i(me, "isRealName") == 0) throw new Req.Fail(504, "请先完成实名认证", null);
            if (amount < d(c, "minWithdrawAmount")) throw new Req.Fail("提现金额不能低于" + s(c, "minWithdrawAmount"));
            if (r.s("alipayAccount").isEmpty()) throw new Req.Fail("请填写提现账号");
            spend(me, "cashBalance", amount, "提现");
            double fee = withdrawFee(c, amount);
            JsonObject w = st.add("withdraw", o("userId", i(me, "userId"), "withdrawAmount", amount, "serviceCharge", fee,
                    "actualAmount", amount - fee, "alipayName", r.s("alipayName"), "alipayAccount", r.s("alipayAccount"), "status", 0));
            r.msg = "提现申请已提交";
            return w;
        });
        s.on("user/getCertifyId", r -> {
            r.me();
            // Only the form of the ID number (17 digits, then a digit or X) and a non-empty name
            // are checked; no identity service is asked.
            if (r.s("cretName").isEmpty() || !r.s("cretNo").matches("\\d{17}[\\dXx]")) throw new Req.Fail("请填写正确的姓名和身份证号");
            JsonObject c = st.add("certify", o("userId", r.myId(), "certifyId", "C" + st.nextId(), "cardName", r.s("cretName"), "cardNo", r.s("cretNo")));
            return o("certifyId", s(c, "certifyId"));
        });
        s.on("user/realNameAuthCallback", r -> {
            JsonObject c = st.first("certify", x -> s(x, "certifyId").equals(r.s("certifyId")) && i(x, "userId") == i(r.me(), "userId"));
            if (c == null) throw new Req.Fail("实名认证失败");
            r.me().addProperty("isRealName", 1);
            r.me().addProperty("cardName", s(c, "cardName"));
            r.me().addProperty("cardNo", s(c, "cardNo"));
            return o("certifyId", s(c, "certifyId"));
        });
        s.on("user/setAuth", r -> {
            r.me().addProperty("isRealName", 0);
            return o("isSuccess", true);
        });
        s.on("user/toSignIn", r -> {
            int me = i(r.me(), "userId");
            if (st.first("signIn", x -> i(x, "userId") == me && s(x, "time").equals(today())) != null) throw new Req.Fail("今日已签到");
            st.add("signIn", o("userId", me, "time", today()));
            earn(r.me(), "goldBalance", 10, "签到奖励");
            r.msg = "签到成功";
            return 10;
        });
        // the task centre: tasks from the "task" table, the sign-in task (type 1) done once signed in today, the friend task (type 10) once I have a friend
        s.on("user/getTaskCentreList", r -> {
            int me = i(r.me(), "userId");
            boolean signed = st.first("signIn", x -> i(x, "userId") == me && s(x, "time").equals(today())) != null;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.t("task")) {
                JsonObject row = t.deepCopy();
                if (i(t, "type") == 1) row.addProperty("isComplete", signed ? 1 : 0);
                if (i(t, "type") == 10) row.addProperty("isComplete", st.first("rel", x -> s(x, "type").equals("friend") && i(x, "status") == 1 && i(x, "userId") == me) != null ? 1 : 0);
                out.add(row);
            }
            return r.page(out);
        });
        s.on("user/getSignInMonthCalendarList", r -> {
            int me = i(r.me(), "userId");
            Calendar cal = Calendar.getInstance();
            String month = today().substring(0, 8);
            List<JsonObject> days = new ArrayList<>();
            for (int day = 1; day <= cal.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                String date = month + String.format("%02d", day);
                boolean signed = st.first("signIn", x -> i(x, "userId") == me && s(x, "time").equals(date)) != null;
                days.add(o("time", date, "state", signed ? 1 : 0, "count", 10, "icon", ""));
            }
            return o("todaySignInSumCount", st.rows("signIn", x -> s(x, "time").equals(today())).size(), "list", arr(days));
        });
        s.on("buy/toZzExchangeMasonry", r -> {
            JsonObject c = st.first("buy/getZzExchangeMasonrySetMealConfig", x -> true);
            int n = r.i("zzNum");
            if (n <= 0) throw new Req.Fail("请输入兑换数量");
            spend(r.me(), "goldBarBalance", n, "兑换钻石");
            earn(r.me(), "masonryBalance", n * d(c, "oneZzExchangeMasonryNum"), "兑换钻石");
            r.msg = "兑换成功";
            return "";
        });
        s.on("buy/toCashExchange", r -> {
            JsonObject meal = null;
            for (JsonElement e : a(st.first("buy/getCashExchangeSetMeal", x -> true), "setMealList")) {
                if (s(e.getAsJsonObject(), "configId").equals(r.s("configId"))) meal = e.getAsJsonObject();
            }
            if (meal == null) throw new Req.Fail("套餐不存在");
            spend(r.me(), "cashBalance", d(meal, "cashPrice"), "现金兑换");
            // objectType as the cash page reads it: 0 diamonds, 1 silver, 2 gold, 3 black-diamond VIP for objectNum days
            int type = i(meal, "objectType");
            if (type == 0) {
                earn(r.me(), "goldBarBalance", d(meal, "objectNum"), "现金兑换");
            } else {
                JsonObject vip = st.first("buy/getVipConfigList", v -> i(v, "vipType") == type).deepCopy();
                vip.addProperty("validDays", i(meal, "objectNum"));
                deliver(r.me(), vip, "2", 1);
            }
            r.msg = "兑换成功";
            return "";
        });
        s.on("buy/submitOrder", r -> {
            JsonObject me = r.me();
            int channel = r.i("payChannelType");
            String gid = r.s("goodsId").isEmpty() ? r.s("configId") : r.s("goodsId");
            String type = r.s("orderType");
            JsonObject g = type.equals("4") ? st.first(MARKET, x -> s(x, "duobaoCourtId").equals(gid))
                    : type.equals("9") ? st.first("cp/getCpCateInfoByWuKong", x -> s(x, "type").equals(gid))
                    : type.equals("6") || type.equals("7") ? pack(gid, r.s("activityType")) : goods(gid);
            int num = Math.max(1, r.i("buyNum"));
            if (g != null && i(g, "status") == 1 && has(g, "duobaoCourtId")) throw new Req.Fail("商品已售出");
            String priceField = g == null ? "price" : has(g, "pric") ? "pric" : has(g, "sonNumber") ? "sonNumber"
                    : channel == 4 && has(g, "goldPrice") ? "goldPrice" : has(g, "sellPrice") ? "sellPrice"
                    : has(g, "masonryPrice") && channel != 1 && channel != 2 ? "masonryPrice" : "price";
            double price = g == null ? 0 : d(g, priceField) * num;
            JsonObject order = st.add("order", o("userId", i(me, "userId"), "orderType", r.s("orderType"), "goodsId", r.s("goodsId"),
                    "buyNum", num, "price", price, "payChannelType", channel, "status", 0, "orderNo", "NO" + st.nextId()));
            // For WeChat Pay the payInfo is made up here: the sign is a Java hash of the order
            // text, not a signature WeChat Pay would accept, and the order stays at status 0 with
            // nothing delivered.
            if (channel == 1) {
                return o("orderNo", s(order, "orderNo"), "payInfo", o("partnerId", "1900000109", "prepayId", "wx" + s(order, "orderNo"),
                        "nonceStr", Integer.toHexString(random.nextInt()), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "packageValue", "Sign=WXPay", "sign", Integer.toHexString(order.toString().hashCode())));
            }
            // For Alipay the order string carries no signature, so the Alipay SDK would not pay
            // it; the order stays at status 0 and nothing is delivered.
            if (channel == 2) {
                return o("orderNo", s(order, "orderNo"), "payInfo", o("key", "app_id=2021000000000000&biz_content=" + o("out_trade_no",
                        s(order, "orderNo"), "total_amount", price, "subject", g == null ? "订单" : s(g, "name")) + "&method=alipay.trade.app.pay"));
            }
            if (g == null) throw new Req.Fail("商品不存在");
            String field = channel == 4 ? "goldBalance" : "masonryBalance";
            spend(me, field, price, "购买" + s(g, "name"));
            order.addProperty("status", 1);
            deliver(me, g, r.s("orderType"), num);
            r.msg = "购买成功";
            return o("orderNo", s(order, "orderNo"), "payInfo", null);
        });
    }

    /** What a paid order hands over: VIP days, a backpack item, or a balance. */
    void deliver(JsonObject me, JsonObject g, String orderType, int num) {
        if (orderType.equals("2")) {
            me.add("vipInfo", o("vipType", i(g, "vipType"), "currentName", s(g, "name"), "icoUrl", s(g, "icoUrl"), "isOpen", 1,
                    "expireTime", later(Math.max(1, i(g, "validDays")) * 1440L)));
        } else if (orderType.equals("4")) {
            g.addProperty("status", 1);
            g.addProperty("buyerId", i(me, "userId"));
            JsonObject seller = st.user(i(g, "userId"));
            if (seller != null) earn(seller, "masonryBalance", d(g, "sellPrice"), "集市出售");
            JsonObject item = copy(g, "id", "duobaoCourtId", "sellPrice", "sumNum", "status", "buyerId", "createTime");
            item.addProperty("userId", i(me, "userId"));
            st.add("backpack", item);
        } else if (orderType.equals("8")) {
            me.addProperty("isGoodNumber", 1);
            me.addProperty("recodeCode", s(g, "goodNumber"));
            g.addProperty("status", 0);
        } else if (has(g, "goldBarNum")) {
            earn(me, "goldBarBalance", d(g, "goldBarNum") * num, "充值");
        } else {
            JsonObject item = copy(g);
            item.addProperty("userId", i(me, "userId"));
            item.addProperty("num", num);
            item.addProperty("sumNum", num);
            item.addProperty("isUseIn", 0);
            item.addProperty("isExpired", 0);
            item.addProperty("backpackId", st.nextId());
            item.remove("id");
            item.remove("createTime");
            st.add("backpack", item);
        }
    }

    /** Clears a conversation for me only; the other side keeps it. */
    private Object hide(Req r, int other) {
        int me = i(r.me(), "userId");
        for (JsonObject m : st.rows("msg", m -> i(m, "sendUserId") == me && i(m, "receiveUserId") == other
                || i(m, "sendUserId") == other && i(m, "receiveUserId") == me)) m.addProperty("del" + me, true);
        return "";
    }
}
