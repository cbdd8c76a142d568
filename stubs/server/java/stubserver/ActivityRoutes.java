// Part of the stand-in backend (see StubServer): activities: list and search, detail, sign-up, e-ticket
// check-in and my activities. A sign-up passes at once, waits for review when the activity has needAudit "1", and is
// refused once numberLimit is reached; each result and each check-in reaches the attendee as a sys:notify notice.
// The organiser, or a helper who entered the activity's authCode, checks tickets in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;

import static stubserver.AccountRoutes.str;

class ActivityRoutes {
    /** Sign-up status "0", "1", "2" as the app names them. */
    static final String[] STATUS = {"审核中", "报名成功", "未通过"};

    static void register(StubServer server) {
        Store store = server.store;

        // status: one or more, comma separated; theme: a part of the theme; cityId; userId: activities that user joined.
        server.route("GET", "activity", false, r -> {
            List<String> status = r.query.get("status") == null ? null : Arrays.asList(r.query.get("status").split(","));
            String theme = r.query.get("theme"), cityId = r.query.get("cityId"), userId = r.query.get("userId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : SearchRoutes.match(store.list("activities"), theme, "theme")) {
                if (status != null && !status.contains(str(a, "status"))) continue;
                if (cityId != null && !cityId.equals(str(a.getAsJsonObject("address"), "cityId"))) continue;
                if (userId != null && entry(store, str(a, "id"), userId) == null) continue;
                found.add(view(store, a, r.userId()));
            }
            return HomeRoutes.page(found, r.query, "status", "theme", "userId");
        });

        // With the approved attendees in users, and isJion "1" once the signed-in user's sign-up passed.
        server.route("GET", "activity/{activity-id}", false, r -> {
            JsonObject a = view(store, activity(store, r), r.userId());
            JsonArray users = new JsonArray();
            for (JsonObject e : store.filter("activityUsers", "activityId", str(a, "id"))) {
                if ("1".equals(str(e, "status"))) users.add(ChatRoutes.profile(store, ChatRoutes.user(store, str(e, "userId"))));
            }
            a.add("users", users);
            return a;
        });

        server.route("PUT", "activity/{activity-id}/user/{user-id}", true, r -> {
            String me = ChatRoutes.own(r);
            JsonObject a = activity(store, r);
            JsonObject e = entry(store, str(a, "id"), me);
            if (e == null) {
                int limit = a.has("numberLimit") ? a.get("numberLimit").getAsInt() : 0;
                String status = limit > 0 && approved(store, str(a, "id")) >= limit ? "2" : "1".equals(str(a, "needAudit")) ? "0" : "1";
                e = new JsonObject();
                e.add("activityId", a.get("id"));
                e.addProperty("userId", me);
                e.addProperty("status", status);
                e.addProperty("ticket", String.valueOf(10000000 + ThreadLocalRandom.current().nextInt(90000000)));
                e.addProperty("createTime", ChatRoutes.now());
                e.add("signInTime", null);
                store.add("activityUsers", e);
                String[] text = {"您报名的活动「%s」正在审核", "恭喜您，活动「%s」报名成功", "很抱歉，您报名的活动「%s」未通过审核"};
                notice(server, me, "ACTIVITY_USER_APPLY", String.format(text[Integer.parseInt(status)], str(a, "theme")), e);
            }
            JsonObject res = new JsonObject();
            res.add("status", e.get("status"));
            res.addProperty("activityId", a.get("id").getAsInt());
            return res;
        });

        server.route("GET", "user/{user-id}/my/participated-activity", true, r -> {
            JsonArray ids = new JsonArray();
            for (JsonObject e : store.filter("activityUsers", "userId", ChatRoutes.own(r))) if (!"2".equals(str(e, "status"))) ids.add(e.get("activityId"));
            return ids;
        });

        // A helper with the activity's auth code may check its tickets in from now on.
        server.route("POST", "activity/{activity-id}/auth-user", true, r -> {
            JsonObject a = activity(store, r);
            if (str(a, "authCode") == null || !str(a, "authCode").equals(str(r.json(), "code"))) throw new HttpError(400, "授权码不正确");
            if (!a.has("checkers")) a.add("checkers", new JsonArray());
            a.getAsJsonArray("checkers").add(r.userId());
            return MineRoutes.saved(a, "授权成功");
        });

        server.route("GET", "activity/{activity-id}/user/{user-id}/ticket/{ticket-no}", true, r -> {
            JsonObject e = ticket(store, r);
            if (!e.get("ticket").getAsString().equals(r.params.get("ticket-no"))) throw new HttpError(404, "未找到这张电子票");
            return checkout(store, activity(store, r), e);
        });

        server.route("PATCH", "activity/{activity-id}/user/{user-id}/signin", true, r -> {
            JsonObject e = ticket(store, r);
            JsonObject a = activity(store, r);
            if (str(e, "signInTime") == null) {
                e.addProperty("signInTime", ChatRoutes.now());
                notice(server, str(e, "userId"), "ACTIVITY_USER_SIGNIN", String.format("您已在活动「%s」签到", str(a, "theme")), e);
            }
            return checkout(store, a, e);
        });
    }

    static JsonObject activity(Store store, Request r) throws HttpError {
        return HomeRoutes.found(store.find("activities", "id", r.params.get("activity-id")));
    }

    /** The passed sign-up named in the path, if the signed-in user may check its tickets in. */
    static JsonObject ticket(Store store, Request r) throws HttpError {
        JsonObject a = activity(store, r);
        boolean checker = r.userId().equals(str(a, "userId"));
        if (a.has("checkers")) for (JsonElement c : a.getAsJsonArray("checkers")) checker |= c.getAsString().equals(r.userId());
        if (!checker) throw new HttpError(403, "无权检票");
        JsonObject e = entry(store, str(a, "id"), r.params.get("user-id"));
        if (e == null || !"1".equals(str(e, "status"))) throw new HttpError(404, "未找到这张电子票");
        return e;
    }

    static JsonObject entry(Store store, String activityId, String userId) {
        for (JsonObject e : store.filter("activityUsers", "activityId", activityId)) if (userId.equals(str(e, "userId"))) return e;
        return null;
    }

    static int approved(Store store, String activityId) {
        int n = 0;
        for (JsonObject e : store.filter("activityUsers", "activityId", activityId)) if ("1".equals(str(e, "status"))) n++;
        return n;
    }

    /** The activity as the list and detail beans read it, without the organiser's auth code. */
    static JsonObject view(Store store, JsonObject a, String me) {
        JsonObject v = a.deepCopy();
        v.remove("authCode");
        v.remove("checkers");
        v.addProperty("userCount", String.valueOf(approved(store, str(a, "id"))));
        JsonObject e = me == null ? null : entry(store, str(a, "id"), me);
        v.addProperty("isJion", e != null && "1".equals(str(e, "status")) ? "1" : "0");
        return v;
    }

    /** ActCheckoutBean: the sign-up with the activity's theme and the attendee's card. */
    static JsonObject checkout(Store store, JsonObject a, JsonObject e) throws HttpError {
        JsonObject c = e.deepCopy();
        JsonObject u = ChatRoutes.user(store, str(e, "userId"));
        c.add("theme", a.get("theme"));
        c.addProperty("statusDesc", STATUS[Integer.parseInt(str(e, "status"))]);
        c.addProperty("isSignIn", str(e, "signInTime") == null ? "0" : "1");
        c.add("username", u.get("username"));
        for (String f : new String[] {"avatar", "phone", "companyName", "companyPosition"}) c.add(f, u.get(f));
        return c;
    }

    /** A sys:notify notice as IMService reads it; the activity assistant keeps those whose _et starts ACTIVITY_. */
    static void notice(StubServer server, String userId, String et, String content, JsonObject entry) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("_et", et);
        data.put("activityId", str(entry, "activityId"));
        data.put("activityUserId", str(entry, "id"));
        data.put("status", str(entry, "status"));
        server.chat.notice(userId, "活动通知", content, data);
    }
}
