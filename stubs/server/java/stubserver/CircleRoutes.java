// Part of the stand-in backend (see StubServer): circles: the circles a user joined,
// a circle's posts ("circleDynamics" {circleId, userId, type, content, pictures, pros: [userIds], comments}) and one
// post's detail, and publishing a post. Circle "1" is everyone's 朋友圈; other circles take posts from members only.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;

class CircleRoutes {

    static void register(StubServer server) {
        Store store = server.store;

        // joinUserId: the circles that user is a member of.
        server.route("GET", "circle", true, r -> {
            String joined = r.query.get("joinUserId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : store.list("circles")) if (joined == null || ChatRoutes.isMember(c, joined)) found.add(view(c));
            return HomeRoutes.page(found, r.query);
        });

        // userId: that user's posts only. Newest first unless sort says otherwise.
        server.route("GET", "circle/{circle-id}/dynamic", true, r -> {
            JsonObject c = circle(store, r);
            String userId = r.query.get("userId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : store.filter("circleDynamics", "circleId", AccountRoutes.str(c, "id"))) {
                if (userId == null || userId.equals(AccountRoutes.str(d, "userId"))) found.add(0, post(store, c, d, r.userId()));
            }
            return HomeRoutes.page(found, r.query, "userId", "circleId", "id");
        });

        server.route("GET", "circle/{circle-id}/dynamic/{dynamic-id}", true, r -> {
            JsonObject c = circle(store, r);
            JsonObject d = store.find("circleDynamics", "id", r.params.get("dynamic-id"));
            if (d == null || !AccountRoutes.str(c, "id").equals(AccountRoutes.str(d, "circleId"))) throw new HttpError(404, "动态不存在");
            return post(store, c, d, r.userId());
        });

        // content is the text, or for a shared activity the share card as a JSON string; type "1" marks a share.
        server.route("POST", "circle/{circle-id}/dynamic", true, r -> {
            JsonObject c = circle(store, r);
            if (c.has("members") && !ChatRoutes.isMember(c, r.userId())) throw new HttpError(403, "请先加入圈子");
            JsonObject body = r.json();
            String content = AccountRoutes.str(body, "content");
            if (content == null || content.trim().isEmpty()) throw new HttpError(400, "内容不可为空");
            JsonObject d = new JsonObject();
            d.add("circleId", c.get("id"));
            d.addProperty("userId", r.userId());
            d.addProperty("type", body.has("type") ? AccountRoutes.str(body, "type") : "0");
            d.addProperty("content", content);
            d.add("pictures", body.has("pictures") ? body.get("pictures") : new JsonArray());
            d.addProperty("createTime", ChatRoutes.now());
            d.add("pros", new JsonArray());
            d.add("comments", new JsonArray());
            return post(store, c, store.add("circleDynamics", d), r.userId());
        });
    }

    static JsonObject circle(Store store, Request r) throws HttpError {
        JsonObject c = store.find("circles", "id", r.params.get("circle-id"));
        if (c == null) throw new HttpError(404, "圈子不存在");
        return c;
    }

    static JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("members");
        v.addProperty("userCount", String.valueOf(c.has("members") ? c.getAsJsonArray("members").size() : 0));
        return v;
    }

    /** A post with its circle's name, its author, the likers (pross) and the comments with their authors. */
    static JsonObject post(Store store, JsonObject c, JsonObject d, String me) throws HttpError {
        JsonObject p = d.deepCopy();
        p.remove("pros");
        p.add("circleName", c.get("name"));
        p.add("user", ChatRoutes.profile(store, ChatRoutes.user(store, AccountRoutes.str(d, "userId"))));
        JsonArray pross = new JsonArray();
        boolean liked = false;
        for (JsonElement id : d.getAsJsonArray("pros")) {
            JsonObject u = ChatRoutes.user(store, id.getAsString()), pro = new JsonObject();
            pro.add("userId", u.get("userId"));
            pro.add("username", u.get("username"));
            pro.add("avatar", u.get("avatar"));
            pross.add(pro);
            liked |= id.getAsString().equals(me);
        }
        p.add("pross", pross);
        p.addProperty("prosCount", String.valueOf(pross.size()));
        p.addProperty("isPros", liked);
        for (JsonElement e : p.getAsJsonArray("comments")) {
            JsonObject comment = e.getAsJsonObject(), u = ChatRoutes.user(store, AccountRoutes.str(comment, "userId"));
            comment.add("username", u.get("username"));
            comment.add("avatar", u.get("avatar"));
            comment.add("circleDynamicId", d.get("id"));
            JsonObject reply = comment.has("replyUserId") ? store.find("users", "userId", AccountRoutes.str(comment, "replyUserId")) : null;
            comment.add("replyUserName", reply == null ? null : reply.get("username"));
        }
        p.addProperty("commentCount", String.valueOf(p.getAsJsonArray("comments").size()));
        return p;
    }
}
