/*
 * Stand-in for the app's own backend (see BackendStandin): voice chat rooms. A room keeps its seats,
 * online users, admins, muted and kicked users; each action changes that state and pushes the
 * pushType frame it causes to the room's socket (1 enter, 2 leave, 3 chat, 4/5 seat up/down, 6/7 mic
 * closed/opened, 8/9 mute chat, 10/11 admin, 12 kick, 14 red packet, 15 notice, 16 gift, 17 invite,
 * 18 invite refused, 19 seat application, 20 application refused, 21 owner left, 22 seat mode,
 * 23 red packet drawn, 24 room info, 26 seat switched, 32 prop game, 34 movie room, 36/37 red-packet
 * rain, 38 chat room).
 */
package standin.backend;

import static standin.backend.Store.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

final class Rooms {
    private final BackendStandin s;
    private final Store st;
    private final Accounts acc;
    private final Random random = new Random();

    Rooms(BackendStandin s, Accounts acc) {
        this.s = s;
        this.st = s.st;
        this.acc = acc;
    }

    private static final String[] INTERNAL = {"seats", "online", "admins", "banned", "kicked", "applies", "invites", "houseUserId", "closed", "flow", "id"};

    private static int seatCount(int type) {
        return type == 5 ? 2 : type == 3 ? 8 : type == 2 ? 9 : 5;
    }

    JsonObject newRoom(int owner, int type, int familyId, String name) {
        JsonObject room = st.add("room", o("chatRoomType", type, "chatRoomTypeName", type == 3 ? "家族房" : type == 5 ? "CP小窝" : type == 2 ? "活动房" : "闲聊房",
                "activityChatRoomType", 0, "name", name, "avatarUrl", "", "backgroundUrl", "", "greetingText", "", "noticeText", "",
                "isBlanking", 0, "familyId", familyId, "wheatServingType", 2, "houseUserId", owner, "kicked", new JsonObject()), "chatRoomId", "thirdId");
        seats(room, seatCount(type));
        return room;
    }

    private void seats(JsonObject room, int n) {
        JsonArray seats = a(room, "seats");
        while (seats.size() > n) seats.remove(seats.size() - 1);
        for (int b = seats.size() + 1; b <= n; b++) seats.add(o("wheatBit", b, "userId", 0, "isBlanking", 0));
    }

    JsonObject room(Req r) {
        JsonObject room = st.byId("room", "chatRoomId", r.i("chatRoomId"));
        if (room == null || has(room, "closed")) throw new Req.Fail("房间已关闭");
        return room;
    }

    private int id(JsonObject room) {
        return i(room, "chatRoomId");
    }

    private JsonObject seatOf(JsonObject room, int userId) {
        for (JsonElement e : a(room, "seats")) if (i(e.getAsJsonObject(), "userId") == userId && userId != 0) return e.getAsJsonObject();
        return null;
    }

    private boolean manager(JsonObject room, int userId) {
        JsonObject fam = st.byId("family", "familyId", i(room, "familyId"));
        return i(room, "houseUserId") == userId || contains(room, "admins", userId)
                || fam != null && (i(fam, "shaikhUserId") == userId || contains(fam, "vices", userId));
    }

    private void requireManager(JsonObject room, Req r) {
        if (!manager(room, i(r.me(), "userId"))) throw new Req.Fail("没有权限");
    }

    JsonObject flat(JsonObject room) {
        JsonObject f = copy(room, INTERNAL);
        f.addProperty("onlineUserCount", a(room, "online").size());
        f.add("houseUserInfo", member(room, i(room, "houseUserId")));
        return f;
    }

    private JsonObject records(JsonObject room, int userId) {
        JsonObject seat = seatOf(room, userId);
        JsonObject fam = st.byId("family", "familyId", i(room, "familyId"));
        return o("userId", userId, "chatRoomId", id(room), "isAdmin", contains(room, "admins", userId) ? 1 : 0,
                "isVice", fam != null && contains(fam, "vices", userId) ? 1 : 0,
                "isBlanking", seat != null ? i(seat, "isBlanking") : i(room, "houseUserId") == userId ? i(room, "isBlanking") : 0,
                "isBannedToPost", contains(room, "banned", userId) ? 1 : 0, "isJoin", contains(room, "online", userId) ? 1 : 0,
                "isWheatServing", seat != null ? 1 : 0);
    }

    /** A user as seen in a room: the card plus the room flags. */
    private JsonObject member(JsonObject room, int userId) {
        JsonObject c = acc.card(userId);
        JsonObject rec = records(room, userId);
        c.addProperty("isHouseUser", i(room, "houseUserId") == userId ? 1 : 0);
        c.addProperty("isAdmin", i(rec, "isAdmin"));
        c.addProperty("isVice", i(rec, "isVice"));
        c.addProperty("isBannedToPost", i(rec, "isBannedToPost"));
        c.add("subjoinParameter", o("isHouseUser", i(c, "isHouseUser"), "isAdmin", i(rec, "isAdmin"), "chatRoomUserCurrentRecordsInfo", rec));
        return c;
    }

    private JsonObject details(JsonObject room, int me) {
        JsonObject d = flat(room);
        JsonObject fam = st.byId("family", "familyId", i(room, "familyId"));
        d.add("shaikhInfo", fam == null ? o("userId", 0) : acc.card(i(fam, "shaikhUserId")));
        d.addProperty("isCare", Accounts.rel(st, "care", me, i(room, "houseUserId")) ? 1 : 0);
        d.addProperty("isJoinFamily", fam != null && contains(fam, "members", me) ? 1 : 0);
        List<JsonObject> seats = new ArrayList<>();
        for (JsonElement e : a(room, "seats")) {
            JsonObject seat = e.getAsJsonObject();
            int u = i(seat, "userId");
            seats.add(o("wheatBit", i(seat, "wheatBit"), "isHouseUser", u != 0 && u == i(room, "houseUserId") ? 1 : 0,
                    "isAdmin", contains(room, "admins", u) ? 1 : 0, "isShaikh", fam != null && u != 0 && u == i(fam, "shaikhUserId") ? 1 : 0,
                    "isBlanking", i(seat, "isBlanking"), "isBannedToPost", contains(room, "banned", u) ? 1 : 0, "isAnchor", u != 0 ? 1 : 0,
                    "userInfo", u == 0 ? o("userId", 0, "nickname", "", "headIcon", "") : acc.card(u)));
        }
        d.add("microphoneUserList", arr(seats));
        List<JsonObject> online = new ArrayList<>();
        for (JsonElement e : a(room, "online")) online.add(acc.card(e.getAsInt()));
        d.add("onlineUserList", arr(online));
        JsonObject blank = o("chatRoomId", "0", "content", "", "details", o("sendUserId", 0, "toUserId", 0));
        JsonArray applies = a(room, "applies");
        int applicant = applies.size() == 0 ? 0 : applies.get(applies.size() - 1).getAsInt();
        return o("chatRoomId", id(room), "chatRoomType", i(room, "chatRoomType"), "familyId", i(room, "familyId"), "chatRoomDetails", d,
                "chatRoomUserCurrentRecordsInfo", records(room, me),
                "applyWheatServingRecords", applicant == 0 ? blank : o("chatRoomId", "" + id(room), "content", nick(applicant) + "申请上麦",
                        "details", o("sendUserId", applicant, "toUserId", 0)),
                "inviteWheatServingRecords", contains(room, "invites", me) ? o("chatRoomId", "" + id(room), "content", "邀请你上麦",
                        "details", o("sendUserId", i(room, "houseUserId"), "toUserId", me)) : blank);
    }

    private String nick(int userId) {
        return s(st.user(userId), "nickname");
    }

    /** Pushes one frame to the room: sendUserId is who acted, toUserId whom it concerns. */
    void push(JsonObject room, int type, int from, int to, String content, Object... extra) {
        JsonObject details = o("sendUserId", from, "toUserId", to, "sendUserInfo", acc.card(from), "toUserInfo", acc.card(to),
                "chatRoomId", id(room), "chatRoomType", i(room, "chatRoomType"), "familyId", i(room, "familyId"),
                "onlineUserCount", a(room, "online").size(), "content", content, "sendTime", now());
        JsonObject more = o(extra);
        for (String k : more.keySet()) details.add(k, more.get(k));
        s.ws.toRoom(id(room), Sockets.env(o("pushType", type, "chatRoomId", "" + id(room), "familyId", "" + i(room, "familyId"),
                "userId", from, "title", nick(from), "content", content, "details", details)));
    }

    private void enter(JsonObject room, int me) {
        JsonObject k = room.getAsJsonObject("kicked");
        if (has(k, "" + me) && k.get("" + me).getAsLong() > System.currentTimeMillis()) {
            throw new Req.Fail("您已被踢出房间，请稍后再进入");
        }
        if (!contains(room, "online", me)) {
            mark(room, "online", me, true);
            push(room, 1, me, 0, "进入了房间");
        }
    }

    void leave(JsonObject room, int me) {
        JsonObject seat = seatOf(room, me);
        if (seat != null) {
            seat.addProperty("userId", 0);
            push(room, 5, me, me, "下麦了");
        }
        mark(room, "applies", me, false);
        mark(room, "invites", me, false);
        if (contains(room, "online", me)) {
            mark(room, "online", me, false);
            push(room, 2, me, 0, "离开了房间");
        }
        if (me == i(room, "houseUserId") && i(room, "chatRoomType") != 3) push(room, 21, me, 0, "房主已退出，房间即将关闭");
    }

    private void sit(JsonObject room, int userId, int wheatBit) {
        if (seatOf(room, userId) != null) throw new Req.Fail("已在麦上");
        JsonObject free = null;
        for (JsonElement e : a(room, "seats")) {
            JsonObject seat = e.getAsJsonObject();
            if (i(seat, "userId") == 0 && (wheatBit == 0 || i(seat, "wheatBit") == wheatBit) && free == null) free = seat;
        }
        if (free == null) throw new Req.Fail(wheatBit == 0 ? "麦位已满" : "该麦位已有人");
        free.addProperty("userId", userId);
        free.addProperty("isBlanking", 0);
        mark(room, "applies", userId, false);
        mark(room, "invites", userId, false);
        push(room, 4, userId, userId, "上麦了", "wheatBit", i(free, "wheatBit"));
    }

    void register() {
        s.on("chatRoom/createChatRoom", r -> {
            int me = i(r.me(), "userId");
            if (r.s("name").trim().isEmpty()) throw new Req.Fail("请输入房间名称");
            JsonObject room = st.first("room", x -> i(x, "houseUserId") == me && i(x, "familyId") == 0 && !has(x, "closed"));
            if (room == null) room = newRoom(me, 1, 0, r.s("name"));
            for (String k : new String[]{"name", "avatarUrl", "backgroundUrl", "greetingText", "noticeText"}) if (has(r.b, k)) room.addProperty(k, r.s(k));
            r.msg = "创建成功";
            return "" + id(room);
        });
        s.on("chatRoom/getUserLastCreateChatRoomInfo", r -> {
            int me = i(r.me(), "userId");
            List<JsonObject> mine = st.rows("room", x -> i(x, "houseUserId") == me && i(x, "familyId") == 0);
            return mine.isEmpty() ? null : flat(mine.get(mine.size() - 1));
        });
        s.on("chatRoom/getChatRoomList", r -> {
            String k = r.s("keyWord");
            // queryType of the home tabs: 2 activity rooms, 4 chat rooms, others every room
            int type = r.i("queryType") == 2 ? 2 : r.i("queryType") == 4 ? 1 : 0;
            List<JsonObject> rooms = st.rows("room", x -> !has(x, "closed") && i(x, "familyId") == 0
                    && (type == 0 || i(x, "chatRoomType") == type)
                    && (k.isEmpty() || s(x, "name").contains(k) || s(x, "chatRoomId").equals(k)));
            rooms.sort(Comparator.comparingInt((JsonObject x) -> a(x, "online").size()).thenComparingInt(x -> i(x, "chatRoomId")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : rooms) out.add(flat(x));
            return r.page(out);
        });
        s.on("chatRoom/getChatRoomDetails", r -> {
            JsonObject room;
            if (r.s("isFamily").equals("true")) {
                JsonObject fam = st.byId("family", "familyId", r.i("chatRoomId"));
                if (fam == null) throw new Req.Fail("家族不存在");
                room = st.first("room", x -> i(x, "familyId") == i(fam, "familyId"));
                if (room == null) room = newRoom(i(fam, "shaikhUserId"), 3, i(fam, "familyId"), s(fam, "familyName"));
            } else room = room(r);
            if (r.myId() != 0) enter(room, r.myId());
            return details(room, r.myId());
        });
        s.on("chatRoom/quitChatRoom", r -> {
            JsonObject room = st.byId("room", "chatRoomId", r.i("chatRoomId"));
            if (room != null) leave(room, i(r.me(), "userId"));
            return o("pushType", 2, "chatRoomId", r.s("chatRoomId"));
        });
        s.on("chatRoom/closeChatRoom", r -> {
            JsonObject room = room(r);
            if (i(room, "houseUserId") != i(r.me(), "userId")) throw new Req.Fail("只有房主可以关闭房间");
            push(room, 21, r.myId(), 0, "房主已关闭房间");
            room.addProperty("closed", true);
            room.add("online", new JsonArray());
            return o("pushType", 21, "chatRoomId", r.s("chatRoomId"));
        });
        s.on("chatRoom/updateChatRoomInfo", this::update);
        s.on("chatRoom/updateFamilyChatRoomInfo", this::update);
        s.on("chatRoom/updNotice", r -> {
            JsonObject room = room(r);
            requireManager(room, r);
            room.addProperty("noticeText", r.s("noticeText"));
            push(room, 15, r.myId(), 0, r.s("noticeText"));
            return o("pushType", 15, "content", r.s("noticeText"));
        });
        s.on("chatRoom/updWheatServingType", r -> {
            JsonObject room = room(r);
            requireManager(room, r);
            room.addProperty("wheatServingType", r.i("wheatServingType"));
            push(room, 22, r.myId(), 0, r.i("wheatServingType") == 1 ? "上麦模式已改为房主抱麦" : "上麦模式已改为自由上麦");
            return o("pushType", 22);
        });
        s.on("chatRoom/chatRoomSendMsg", r -> {
            JsonObject room = room(r);
            int me = i(r.me(), "userId");
            if (contains(room, "banned", me)) throw new Req.Fail("你已被禁言");
            if (r.s("content").trim().isEmpty()) throw new Req.Fail("请输入内容");
            push(room, 3, me, 0, r.s("content"), "text", r.s("text"));
            return o("pushType", 3, "chatRoomId", "" + id(room), "content", r.s("content"));
        });

        // seats
        s.on("chatRoom/oneselfWheatServing", r -> {
            JsonObject room = room(r);
            int me = i(r.me(), "userId");
            enter(room, me);
            if (i(room, "wheatServingType") == 1 && !manager(room, me)) {
                mark(room, "applies", me, true);
                push(room, 19, me, i(room, "houseUserId"), nick(me) + "申请上麦");
                r.msg = "已申请上麦，请等待房主同意";
                return o("pushType", 19);
            }
            sit(room, me, r.i("wheatBit"));
            return o("pushType", 4);
        });
        s.on("chatRoom/agreeOrRefuseUserWheatServingApply", r -> {
            JsonObject room = room(r);
            requireManager(room, r);
            int applicant = r.i("applyUserId");
            if (!contains(room, "applies", applicant)) throw new Req.Fail("申请已失效");
            mark(room, "applies", applicant, false);
            if (r.i("isAgree") == 1) sit(room, applicant, 0);
            else push(room, 20, r.myId(), applicant, "拒绝了" + nick(applicant) + "的上麦申请");
            return o("pushType", r.i("isAgree") == 1 ? 4 : 20);
        });
        s.on("chatRoom/inviteWheatServing", r -> {
            JsonObject room = room(r);
            requireManager(room, r);
            int to = r.i("toUserId");
            if (!contains(room, "online", to)) throw new Req.Fail("该用户不在房间内");
            mark(room, "invites", to, true);
            push(room, 17, r.myId(), to, nick(r.myId()) + "邀请你上麦");
            return o("pushType", 17);
        });
        s.on("chatRoom/userAgreeOrRefuseWheatServing", r -> {
            JsonObject room = room(r);
            int me = i(r.me(), "userId");
            if (!contains(room, "invites", me)) throw new Req.Fail("邀请已失效");
            mark(room, "invites", me, false);
            if (r.i("isAgree") == 1) sit(room, me, 0);
            else push(room, 18, me, i(room, "houseUserId"), nick(me) + "拒绝了上麦邀请");
            return o("pushType", r.i("isAgree") == 1 ? 4 : 18);
        });
        s.on("chatRoom/oneselfThreshing", r -> {
            JsonObject room = room(r);
            int me = i(r.me(), "userId"), to = r.i("toUserId") == 0 ? me : r.i("toUserId");
            if (to != me) requireManager(room, r);
            JsonObject seat = seatOf(room, to);
            if (seat == null) throw new Req.Fail("该用户不在麦上");
            seat.addProperty("userId", 0);
            push(room, 5, me, to, nick(to) + "下麦了");
            return o("pushType", 5);
        });
        s.on("chatRoom/oneselfOpenMicOrBlanking", r -> {
            JsonObject room = room(r);
            int me = i(r.me(), "userId"), to = r.i("toUserId") == 0 ? me : r.i("toUserId");
            if (to != me) requireManager(room, r);
            JsonObject seat = seatOf(room, to);
            JsonObject target = seat != null ? seat : to == i(room, "houseUserId") ? room : null;
            if (target == null) throw new Req.Fail("该用户不在麦上");
            boolean close = i(target, "isBlanking") == 0;
            target.addProperty("isBlanking", close ? 1 : 0);
            push(room, close ? 6 : 7, me, to, nick(to) + (close ? "闭麦了" : "开麦了"));
            return close ? "闭麦成功" : "开麦成功";
        });
        s.on("chatRoom/switchoverWheatBit", r -> {
            JsonObject room = room(r);
            int me = i(r.me(), "userId");
            JsonObject from = seatOf(room, me);
            JsonObject to = null;
            for (JsonElement e : a(room, "seats")) if (i(e.getAsJsonObject(), "wheatBit") == r.i("wheatBit")) to = e.getAsJsonObject();
            if (from == null) throw new Req.Fail("请先上麦");
            if (to == null || i(to, "userId") != 0) throw new Req.Fail("该麦位已有人");
            to.addProperty("userId", me);
            to.addProperty("isBlanking", i(from, "isBlanking"));
            from.addProperty("userId", 0);
            push(room, 26, me, me, nick(me) + "切换了麦位", "wheatBit", r.i("wheatBit"));
            return "切换成功";
        });

        // moderation
        s.on("chatRoom/bannedToPostUser", flag("banned", true, 8, "被禁言"));
        s.on("chatRoom/relieveBannedToPostUser", flag("banned", false, 9, "被解除禁言"));
        s.on("chatRoom/addAdmin", r -> {
            if (i(room(r), "houseUserId") != i(r.me(), "userId")) throw new Req.Fail("只有房主可以设置管理员");
            return flag("admins", true, 10, "被设为管理员").handle(r);
        });
        s.on("chatRoom/delAdmin", r -> {
            if (i(room(r), "houseUserId") != i(r.me(), "userId")) throw new Req.Fail("只有房主可以移除管理员");
            return flag("admins", false, 11, "被移除管理员").handle(r);
        });
        s.on("chatRoom/kickOutChatRoom", r -> {
            JsonObject room = room(r);
            requireManager(room, r);
            int to = r.i("toUserId");
            if (to == i(room, "houseUserId")) throw new Req.Fail("不能对房主操作");
            int minutes = Math.max(1, r.i("kickOutMinutes"));
            push(room, 12, r.myId(), to, nick(to) + "被踢出房间", "kickOutMinutes", minutes, "nextJoinRoomTime", later(minutes));
            JsonObject seat = seatOf(room, to);
            if (seat != null) seat.addProperty("userId", 0);
            mark(room, "online", to, false);
            room.getAsJsonObject("kicked").addProperty("" + to, System.currentTimeMillis() + minutes * 60_000L);
            return o("pushType", 12);
        });
        s.on("chatRoom/getChatRoomOnlineUserList", r -> {
            JsonObject room = room(r);
            List<JsonObject> out = new ArrayList<>();
            JsonArray ids = r.i("queryAdmin") == 1 ? a(room, "admins") : a(room, "online");
            for (JsonElement e : ids) out.add(member(room, e.getAsInt()));
            return r.page(out);
        });
        s.on("chatRoom/getChatRoomHavePetInfoList", r -> {
            List<JsonObject> pets = new ArrayList<>();
            for (JsonElement e : a(room(r), "online")) {
                JsonObject u = st.user(e.getAsInt());
                if (u != null && u.has("petInfoVo")) pets.add(u.getAsJsonObject("petInfoVo"));
            }
            return arr(pets);
        });
        s.on("chatRoom/getUserLuckyCatSummonRecordsList", r -> r.page(st.rows(r.key, x -> i(x, "userId") == r.myId())));
        s.on("chatRoom/getChatRoomUserDetails", r -> {
            JsonObject room = room(r);
            if (st.user(r.i("toUserId")) == null) throw new Req.Fail("用户不存在");
            JsonObject m = member(room, r.i("toUserId"));
            JsonObject p = acc.profile(st.user(r.i("toUserId")), r.myId());
            for (String k : m.keySet()) p.add(k, m.get(k));
            return p;
        });

        // gifts
        s.on("chatRoom/giveGifts", r -> {
            JsonObject room = room(r);
            return give(r, room);
        });
        s.on("message/giveGifts", r -> give(r, null));
        s.on("chatRoom/getStatistics", r -> String.valueOf(d(room(r), "flow")));

        // red packets
        s.on("chatRoom/sendRedPacket", r -> {
            JsonObject room = room(r), me = r.me();
            JsonObject conf = st.first("chatRoom/getRedPacketConfigInfo", x -> s(x, "redPacketConfigId").equals(r.s("redPacketConfigId")));
            if (conf == null) throw new Req.Fail("红包不存在");
            // paid in 紫钻 (gold bars), the balance the send screens show
            acc.spend(me, "goldBarBalance", d(conf, "price"), "发红包");
            boolean rain = i(conf, "redPacketType") == 1;
            JsonObject rp = st.add("redPacket", o("chatRoomId", id(room), "chatRoomName", s(room, "name"), "sendUserId", i(me, "userId"),
                    "sendUserInfo", acc.card(me), "sendUserNickName", s(me, "nickname"), "sendUserHeadPortrait", s(me, "headIcon"),
                    "redPacketConfigId", i(conf, "redPacketConfigId"), "redPacketType", i(conf, "redPacketType"), "sumCount", i(conf, "sumCount"),
                    "residueCount", i(conf, "sumCount"), "sumPrice", d(conf, "price"), "residuePrice", d(conf, "price"),
                    "sumMasonryPrice", d(conf, "price"), "chatRoomType", i(room, "chatRoomType"), "familyId", i(room, "familyId"),
                    "startTime", now(), "endTime", later(rain ? 5 : 1440)), "redPacketId");
            if (rain) push(room, 36, i(me, "userId"), 0, nick(i(me, "userId")) + "发起了红包雨", "redPacketId", i(rp, "redPacketId"));
            else {
                push(room, 14, i(me, "userId"), 0, nick(i(me, "userId")) + "发了一个红包", "redPacketId", i(rp, "redPacketId"));
                s.ws.toAll(Sockets.env(o("pushType", 12, "chatRoomId", "" + id(room), "familyId", "" + i(room, "familyId"),
                        "content", nick(i(me, "userId")) + "在" + s(room, "name") + "发了一个红包", "details",
                        o("chatRoomId", id(room), "chatRoomType", i(room, "chatRoomType"), "familyId", i(room, "familyId"), "redPacketId", i(rp, "redPacketId")))));
            }
            return o("pushType", rain ? 36 : 14, "details", rp);
        });
        s.on("chatRoom/getChatRoomRedPacketList", r -> r.page(packets(r, 0)));
        s.on("chatRoom/getChatRoomRedPacketRainList", r -> r.page(packets(r, 1)));
        s.on("chatRoom/getRedPacketDetails", r -> {
            JsonObject rp = st.byId("redPacket", "redPacketId", r.i("redPacketId"));
            if (rp == null) throw new Req.Fail("红包不存在");
            return view(rp, r.myId());
        });
        s.on("chatRoom/drawDownRedPacket", r -> {
            JsonObject me = r.me();
            JsonObject rp = st.byId("redPacket", "redPacketId", r.i("redPacketId"));
            if (rp == null) throw new Req.Fail("红包不存在");
            if (contains(rp, "drawn", i(me, "userId"))) throw new Req.Fail("你已经领取过这个红包了");
            if (s(rp, "endTime").compareTo(now()) < 0) throw new Req.Fail("红包已失效");
            int left = i(rp, "residueCount");
            if (left <= 0) throw new Req.Fail("红包已抢完");
            double rest = d(rp, "residuePrice");
            double got = left == 1 ? rest : Math.max(0.01, Math.round(random.nextDouble() * (rest / left * 2 - 0.01) * 100) / 100.0);
            got = Math.min(got, rest - 0.01 * (left - 1));
            rp.addProperty("residueCount", left - 1);
            rp.addProperty("residuePrice", Math.round((rest - got) * 100) / 100.0);
            mark(rp, "drawn", i(me, "userId"), true);
            acc.earn(me, "masonryBalance", got, "领取红包");
            JsonObject room = st.byId("room", "chatRoomId", i(rp, "chatRoomId"));
            if (room != null) {
                push(room, 23, i(me, "userId"), i(rp, "sendUserId"), nick(i(me, "userId")) + "领取了" + nick(i(rp, "sendUserId")) + "的红包",
                        "redPacketId", i(rp, "redPacketId"), "drawDownAmount", got);
                if (left == 1 && i(rp, "redPacketType") == 1) push(room, 37, i(rp, "sendUserId"), 0, "红包雨结束了", "redPacketId", i(rp, "redPacketId"));
            }
            JsonObject out = view(rp, i(me, "userId"));
            out.addProperty("drawDownAmount", got);
            out.addProperty("drawDownPrice", got);
            out.addProperty("drawDownGoldAmount", 0);
            out.add("details", view(rp, i(me, "userId")));
            return out;
        });

        // room modes and games
        s.on("chatRoom/switchoverCpRoom", r -> {
            // the app names no room here: the owner switches the room he keeps
            JsonObject room = r.i("chatRoomId") != 0 ? room(r) : st.first("room", x -> i(x, "houseUserId") == i(r.me(), "userId") && i(x, "familyId") == 0 && !has(x, "closed"));
            if (room == null) throw new Req.Fail("房间已关闭");
            requireManager(room, r);
            int type = r.i("roomType") == 0 ? 5 : r.i("roomType");
            room.addProperty("chatRoomType", type);
            seats(room, seatCount(type));
            push(room, type == 5 ? 24 : 38, r.myId(), 0, type == 5 ? "房间已切换为CP小窝" : "房间已切换为闲聊房");
            return o("pushType", type == 5 ? 24 : 38);
        });
        s.on("chatRoom/switchoverMovieRoom", r -> {
            JsonObject room = room(r);
            requireManager(room, r);
            room.addProperty("movieName", r.s("movieName"));
            room.addProperty("movieUrl", r.s("movieUrl"));
            room.addProperty("movieCoverUrl", r.s("movieCoverUrl"));
            push(room, 34, r.myId(), 0, "房间已切换为电影房");
            return o("pushType", 34);
        });
        s.on("chatRoom/playInteractGame", r -> {
            JsonObject room = room(r);
            int me = i(r.me(), "userId");
            if (seatOf(room, me) == null && i(room, "houseUserId") != me) throw new Req.Fail("请先上麦");
            JsonObject result = o("gameType", r.i("gameType"), "resultNum", 1 + random.nextInt(6), "name", r.s("name"));
            push(room, 32, me, me, nick(me) + "玩了" + r.s("name"), "playInteractGameResult", result);
            return result;
        });
    }

    private List<JsonObject> packets(Req r, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rp : st.rows("redPacket", x -> (r.i("chatRoomId") == 0 || i(x, "chatRoomId") == r.i("chatRoomId")) && i(x, "redPacketType") == type
                && s(x, "endTime").compareTo(now()) >= 0)) out.add(view(rp, r.myId()));
        return out;
    }

    private JsonObject view(JsonObject rp, int me) {
        JsonObject v = copy(rp, "drawn");
        boolean got = contains(rp, "drawn", me);
        v.addProperty("isDrawDown", got ? 1 : 0);
        v.addProperty("isGet", got ? 1 : 0);
        v.addProperty("isCanDrawDown", !got && i(rp, "residueCount") > 0 ? 1 : 0);
        return v;
    }

    /** A gift in a room (room != null) or straight to a user: paid in diamonds, received as charm. */
    private Object give(Req r, JsonObject room) {
        JsonObject me = r.me();
        JsonObject gift = null;
        for (JsonObject cat : st.t("chatRoom/getGiftAndCategoryList")) {
            for (JsonElement g : a(cat, "giftList")) if (s(g.getAsJsonObject(), "giftId").equals(r.s("giftId"))) gift = g.getAsJsonObject();
        }
        if (gift == null) throw new Req.Fail("礼物不存在");
        int num = Math.max(1, r.i("num"));
        List<JsonObject> to = new ArrayList<>();
        for (String id : r.s("toUserId").split(",")) {
            JsonObject u = st.user(id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : 0);
            if (u == null) throw new Req.Fail("请选择收礼人");
            to.add(u);
        }
        double each = d(gift, "price") * num;
        acc.spend(me, "masonryBalance", each * to.size(), "送礼物");
        me.addProperty("richValue", d(me, "richValue") + each * to.size());
        for (JsonObject u : to) {
            u.addProperty("charmValue", d(u, "charmValue") + each);
            st.add("giftRecv", o("userId", i(u, "userId"), "sendUserId", i(me, "userId"), "giftId", i(gift, "giftId"), "num", num, "price", d(gift, "price"),
                    "chatRoomId", room == null ? 0 : id(room), "loveValue", d(gift, "loveValue") * num));
            if (room != null) {
                room.addProperty("flow", d(room, "flow") + each);
                push(room, 16, i(me, "userId"), i(u, "userId"), "送给" + s(u, "nickname") + "：" + s(gift, "name"), "giftInfo", gift, "num", num);
            }
        }
        JsonObject out = copy(gift);
        out.addProperty("chatRoomId", room == null ? 0 : id(room));
        out.addProperty("num", num);
        out.addProperty("toUserId", r.s("toUserId"));
        out.addProperty("toUserGetPrice", each);
        return out;
    }

    private Object update(Req r) {
        // a request without chatRoomId (the room's background) changes the requester's own room
        boolean family = r.key.contains("Family");
        JsonObject room = r.i("chatRoomId") != 0 ? room(r) : st.first("room", x -> !has(x, "closed")
                && (family ? manager(x, r.myId()) && i(x, "familyId") != 0 : i(x, "houseUserId") == r.myId() && i(x, "familyId") == 0));
        if (room == null) throw new Req.Fail("房间已关闭");
        requireManager(room, r);
        for (String k : new String[]{"name", "avatarUrl", "backgroundUrl", "greetingText"}) if (has(r.b, k)) room.addProperty(k, r.s(k));
        push(room, 24, r.myId(), 0, "修改了房间信息");
        r.msg = "修改成功";
        return "";
    }

    /** Sets or clears a user in a room list (muted, admins) and pushes what it causes. */
    private BackendStandin.Handler flag(String field, boolean on, int type, String text) {
        return r -> {
            JsonObject room = room(r);
            requireManager(room, r);
            int to = r.i("toUserId");
            if (to == i(room, "houseUserId")) throw new Req.Fail("不能对房主操作");
            mark(room, field, to, on);
            push(room, type, r.myId(), to, nick(to) + text);
            return o("pushType", type);
        };
    }
}
