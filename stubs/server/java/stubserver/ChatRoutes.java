// Part of the stand-in backend (see StubServer): friends, friend requests, group rooms and user profiles.
// Friendships are the "friends" collection {userId, friendId} and rooms {id, name, icon, type, creatorId,
// members} that ChatServer relays by; requests, acceptance and deletion reach the other user as friend:notify.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;

import static stubserver.AccountRoutes.str;

class ChatRoutes {

    static void register(StubServer server) {
        Store store = server.store;

        server.route("GET", "users/search", true, r -> {
            String condition = r.query.get("condition");
            if (condition == null || condition.trim().isEmpty()) throw new HttpError(400, "搜索的文字不可为空！");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : store.list("users")) {
                if (u.get("userId").getAsString().equals(r.userId())) continue;
                if (condition.equals(str(u, "phone")) || (str(u, "username") != null && str(u, "username").contains(condition.trim()))) found.add(profile(store, u));
            }
            JsonObject page = HomeRoutes.page(found, r.query);
            page.add("sort", new JsonObject());
            return page;
        });

        server.route("GET", "users/{id}/detail", true, r -> profile(store, user(store, r.params.get("id"))));

        server.route("GET", "chat/{user-id}/friend", true, r -> Store.array(friends(store, own(r))));

        // Requests to the user; status "0" open, "1" accepted. name and avatar are the applicant's.
        server.route("GET", "chat/{user-id}/friend/apply", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject apply : store.filter("friendApplies", "friendId", own(r))) {
                JsonObject from = user(store, str(apply, "userId")), a = apply.deepCopy();
                a.add("name", from.get("username"));
                a.add("avatar", from.get("avatar"));
                list.add(a);
            }
            return list;
        });

        server.route("POST", "chat/{user-id}/friend/apply", true, r -> {
            String me = own(r), to = str(r.json(), "friendId");
            user(store, to);
            if (to.equals(me)) throw new HttpError(400, "不能添加自己为好友");
            if (server.chat.areFriends(me, to)) return result(0, 1, "你们已经是好友了");
            JsonObject apply = null;
            for (JsonObject a : store.filter("friendApplies", "userId", me)) if (to.equals(str(a, "friendId"))) apply = a;
            if (apply == null) {
                apply = new JsonObject();
                apply.addProperty("userId", me);
                apply.addProperty("friendId", to);
                store.add("friendApplies", apply);
            }
            apply.addProperty("status", "0");
            apply.addProperty("message", str(r.json(), "message"));
            apply.addProperty("createTime", now());
            notifyFriend(server, to, "CHAT_FRIEND_APPLY", me, "请求添加你为好友");
            return result(Integer.parseInt(str(apply, "id")), 0, "好友申请已发送");
        });

        server.route("POST", "chat/{user-id}/friend/apply/{apply-id}", true, r -> {
            String me = own(r);
            JsonObject apply = HomeRoutes.found(store.find("friendApplies", "id", r.params.get("apply-id")));
            if (!me.equals(str(apply, "friendId"))) throw new HttpError(403, "无权操作");
            String from = str(apply, "userId");
            apply.addProperty("status", "1");
            if (!server.chat.areFriends(me, from)) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", from);
                f.addProperty("friendId", me);
                store.add("friends", f);
            }
            notifyFriend(server, from, "CHAT_FRIEND_APPLY_ACCEPTED", me, "已同意你的好友申请");
            return result(Integer.parseInt(str(apply, "id")), 1, "添加好友成功");
        });

        // Contacts with an account, and whether each is a friend already; the others with user null.
        server.route("POST", "chat/{user-id}/friend/find-by-phones", true, r -> {
            String me = own(r);
            JsonArray answer = new JsonArray();
            for (JsonElement e : new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject contact = e.getAsJsonObject().deepCopy();
                JsonObject u = store.find("users", "phone", str(contact, "phone"));
                contact.add("user", u == null ? null : profile(store, u));
                contact.addProperty("friend", u != null && server.chat.areFriends(me, str(u, "userId")));
                answer.add(contact);
            }
            return answer;
        });

        // Friends of friends who are neither the user nor a friend, with the friends they come from.
        server.route("GET", "chat/{user-id}/friend/recommend-friend", true, r -> {
            String me = own(r);
            Map<String, JsonObject> found = new LinkedHashMap<>();
            for (JsonObject friend : friends(store, me)) {
                for (JsonObject other : friends(store, str(friend, "userId"))) {
                    String id = str(other, "userId");
                    if (id.equals(me) || server.chat.areFriends(me, id)) continue;
                    JsonObject rec = found.get(id);
                    if (rec == null) {
                        rec = new JsonObject();
                        rec.addProperty("friend", false);
                        rec.add("user", other);
                        rec.add("from", new JsonArray());
                        found.put(id, rec);
                    }
                    rec.getAsJsonArray("from").add(friend);
                }
            }
            return Store.array(new ArrayList<>(found.values()));
        });

        server.route("GET", "chat/{user-id}/friend/{friend-id}/common-friend", true, r -> {
            String other = r.params.get("friend-id");
            List<JsonObject> common = new ArrayList<>();
            for (JsonObject f : friends(store, own(r))) if (server.chat.areFriends(other, str(f, "userId"))) common.add(f);
            return Store.array(common);
        });

        // Mute and pin are kept on the device, so every friend reads receivable and not pinned.
        server.route("GET", "chat/{user-id}/friend/{friend-id}", true, r -> {
            if (!server.chat.areFriends(own(r), r.params.get("friend-id"))) throw new HttpError(404, "尚未成为好友");
            JsonObject d = profile(store, user(store, r.params.get("friend-id")));
            d.add("remark", null);
            d.addProperty("receivable", true);
            d.addProperty("topmost", false);
            return d;
        });

        server.route("DELETE", "chat/{user-id}/friend/{friend-id}", true, r -> {
            String me = own(r), other = r.params.get("friend-id");
            if (!server.chat.areFriends(me, other)) throw new HttpError(404, "尚未成为好友");
            store.list("friends").removeIf(f -> pair(f, me, other));
            store.list("friendApplies").removeIf(a -> pair(a, me, other));
            notifyFriend(server, other, "CHAT_DELETE_FRIEND", me, "已将你从好友中删除");
            return ok("删除好友成功");
        });

        // ---- rooms ----

        server.route("POST", "chat/room", true, r -> {
            JsonObject body = r.json();
            String name = str(body, "name");
            if (name == null || name.trim().isEmpty()) throw new HttpError(400, "群名不可为空或空格");
            JsonObject room = new JsonObject();
            room.addProperty("name", name.trim());
            room.add("icon", body.get("icon"));
            room.addProperty("type", body.has("type") ? body.get("type").getAsInt() : 0);
            room.addProperty("creatorId", r.userId());
            room.add("members", new JsonArray());
            room.getAsJsonArray("members").add(r.userId());
            store.add("rooms", room);
            JsonObject ok = ok("创建成功");
            ok.addProperty("id", Integer.parseInt(str(room, "id")));
            return ok;
        });

        server.route("POST", "chat/room/{room-id}/join", true, r -> {
            JsonObject room = room(store, r.params.get("room-id"));
            if (isMember(room, r.userId())) throw new HttpError(400, "您已经加入此群聊！");
            room.getAsJsonArray("members").add(r.userId());
            JsonObject ok = ok("加入成功");
            ok.addProperty("id", Integer.parseInt(str(room, "id")));
            return ok;
        });

        server.route("PATCH", "chat/room/{room-id}", true, r -> {
            JsonObject room = member(store, r);
            JsonObject body = r.json();
            if (body.has("name") && (str(body, "name") == null || str(body, "name").trim().isEmpty())) throw new HttpError(400, "群名不可为空或空格");
            for (String f : new String[] {"name", "icon", "type"}) if (body.has(f)) room.add(f, body.get(f));
            return ok("修改成功");
        });

        server.route("GET", "chat/room/{room-id}/user", true, r -> {
            JsonObject room = room(store, r.params.get("room-id"));
            JsonArray list = new JsonArray();
            for (JsonElement m : room.getAsJsonArray("members")) {
                JsonObject p = profile(store, user(store, m.getAsString()));
                p.addProperty("role", m.getAsString().equals(str(room, "creatorId")) ? "OWNER" : "NONE");
                list.add(p);
            }
            return list;
        });

        server.route("DELETE", "chat/{user-id}/room/{room-id}", true, r -> {
            String me = own(r);
            JsonObject room = member(store, r);
            room.getAsJsonArray("members").remove(new JsonPrimitive(me));
            return ok("已退出群聊");
        });

        // Only the creator dissolves a room, and only once the others have left.
        server.route("DELETE", "chat/room/{room-id}", true, r -> {
            JsonObject room = room(store, r.params.get("room-id"));
            if (!r.userId().equals(str(room, "creatorId"))) throw new HttpError(403, "只有群主可以解散群聊");
            if (room.getAsJsonArray("members").size() > 1) throw new HttpError(400, "群中还有成员,不能解散。");
            store.remove("rooms", str(room, "id"));
            return ok("群聊已解散");
        });

        server.route("GET", "chat/{user-id}/room", true, r -> {
            String me = own(r);
            JsonArray list = new JsonArray();
            for (JsonObject room : store.list("rooms")) if (isMember(room, me)) list.add(roomInfo(room));
            return list;
        });

        server.route("GET", "chat/{user-id}/room/{room-id}", true, r -> {
            own(r);
            return roomInfo(room(store, r.params.get("room-id")));
        });

        server.route("GET", "chat/room/{room-id}", true, r -> roomBean(room(store, r.params.get("room-id"))));

        // Complaints about a user (type 0) or anything else, kept for the operators.
        server.route("POST", "app/report", true, r -> {
            JsonObject report = r.json();
            report.addProperty("userId", r.userId());
            report.addProperty("createTime", now());
            store.add("reports", report);
            JsonObject ok = AccountRoutes.message("投诉成功");
            ok.addProperty("status", "200");
            return ok;
        });
    }

    /** What others see of a user: the fields of OtherUserDetailBean, FriendBean and the member beans. */
    static JsonObject profile(Store store, JsonObject u) {
        String id = str(u, "userId");
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("userId", id);
        p.add("name", u.get("username"));
        p.add("username", u.get("username"));
        p.add("avatar", u.get("avatar"));
        p.add("companyName", u.get("companyName"));
        p.add("companyPosition", u.get("companyPosition"));
        JsonObject address = u.has("address") && u.get("address").isJsonObject() ? u.getAsJsonObject("address") : new JsonObject();
        p.add("cityId", address.get("cityId"));
        p.add("cityName", address.get("cityName"));
        JsonObject investor = store.find("investors", "userId", id);
        p.add("investorId", investor == null ? null : investor.get("id"));
        p.add("workHistory", pick(store.filter("works", "userId", id), "company", "position", "startTime", "endTime"));
        p.add("educationHistory", pick(store.filter("edus", "userId", id), "schoolName", "major", "startTime", "endTime"));
        p.add("projects", pick(store.filter("projects", "userId", id), "id", "name", "intro"));
        return p;
    }

    static JsonArray pick(List<JsonObject> items, String... fields) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            JsonObject brief = new JsonObject();
            for (String f : fields) brief.add(f, o.get(f));
            a.add(brief);
        }
        return a;
    }

    static JsonObject user(Store store, String userId) throws HttpError {
        JsonObject u = store.find("users", "userId", userId);
        if (u == null) throw new HttpError(404, "用户不存在");
        return u;
    }

    static List<JsonObject> friends(Store store, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : store.list("friends")) {
            String other = userId.equals(str(f, "userId")) ? str(f, "friendId") : userId.equals(str(f, "friendId")) ? str(f, "userId") : null;
            JsonObject u = other == null ? null : store.find("users", "userId", other);
            if (u != null) list.add(profile(store, u));
        }
        return list;
    }

    static boolean pair(JsonObject o, String a, String b) {
        String x = str(o, "userId"), y = str(o, "friendId");
        return (a.equals(x) && b.equals(y)) || (a.equals(y) && b.equals(x));
    }

    /** friend:notify as IMService reads it: data._et tells the kind. */
    static void notifyFriend(StubServer server, String to, String et, String from, String text) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("_et", et);
        data.put("userId", from);
        data.put("friendId", to);
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("_et", et);
        payload.put("content", text);
        payload.put("userId", Integer.valueOf(from));
        payload.put("friendId", Integer.valueOf(to));
        payload.put("sendTime", System.currentTimeMillis());
        payload.put("data", data);
        server.chat.send(to, "friend:notify", payload);
    }

    static JsonObject room(Store store, String id) throws HttpError {
        JsonObject room = store.find("rooms", "id", id);
        if (room == null) throw new HttpError(404, "无此群聊！");
        return room;
    }

    static JsonObject member(Store store, Request r) throws HttpError {
        JsonObject room = room(store, r.params.get("room-id"));
        if (!isMember(room, r.userId())) throw new HttpError(403, "不在群聊中");
        return room;
    }

    static boolean isMember(JsonObject room, String userId) {
        if (!room.has("members")) return false;
        for (JsonElement m : room.getAsJsonArray("members")) if (m.getAsString().equals(userId)) return true;
        return false;
    }

    static JsonObject roomBean(JsonObject room) {
        JsonObject b = new JsonObject();
        for (String f : new String[] {"id", "name", "icon", "type", "creatorId"}) b.add(f, room.get(f));
        b.addProperty("userCount", room.getAsJsonArray("members").size());
        return b;
    }

    /** A room as RoomInfoBean / RoomDetailBean read it; mute and pin are kept on the device. */
    static JsonObject roomInfo(JsonObject room) {
        JsonObject info = new JsonObject();
        info.add("room", roomBean(room));
        info.addProperty("topmost", false);
        info.addProperty("receivable", true);
        info.add("remark", null);
        return info;
    }

    static JsonObject result(int id, int status, String message) {
        JsonObject o = AccountRoutes.message(message);
        o.addProperty("id", id);
        o.addProperty("status", status);
        o.addProperty("result", true);
        return o;
    }

    /** NormalResponseBean: status 200 is what the screens check. */
    static JsonObject ok(String message) {
        JsonObject o = AccountRoutes.message(message);
        o.addProperty("status", 200);
        o.addProperty("result", true);
        return o;
    }

    static String own(Request r) throws HttpError {
        return AccountRoutes.own(r).get("userId").getAsString();
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
