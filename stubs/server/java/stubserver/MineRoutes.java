// Part of the stand-in backend (see StubServer): the Mine tab: work and education history,
// collections (favs {userId, kind, refId} of products, projects, activities, investors and headlines; their summaries
// list the collected items from those catalogues, newest first) and feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;

import static stubserver.AccountRoutes.str;

class MineRoutes {
    /** The catalogue each kind of favourite refers to. */
    static final List<String> KINDS = Arrays.asList("product", "project", "activity", "investor", "headline");
    static final String[] CATALOGUES = {"products", "projects", "activities", "investors", "headlines"};

    static void register(StubServer server) {
        Store store = server.store;

        history(store, server, "work", "works", "company", "公司名称不可为空!", "position", "职位不可为空!", "startTime", "入职时间不可为空!");
        history(store, server, "edu", "edus", "schoolName", "院校名称不可为空!", "major", "专业不可为空!", "startTime", "入学时间不可为空!");

        server.route("GET", "user/{user-id}/fav/{kind}/summary", true, r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject fav : favs(store, r)) {
                JsonObject item = store.find(CATALOGUES[KINDS.indexOf(r.params.get("kind"))], "id", str(fav, "refId"));
                if (item == null) continue;
                // Each in the shape its own list route gives it.
                switch (str(fav, "kind")) {
                    case "activity": item = ActivityRoutes.view(store, item, r.userId()); break;
                    case "project": item = FindRoutes.projectView(store, item, r); break;
                    case "investor": item = FindRoutes.investorView(store, item); break;
                }
                items.add(item);
            }
            Collections.reverse(items);
            return HomeRoutes.page(items, r.query);
        });

        server.route("GET", "user/{user-id}/fav/{kind}", true, r -> {
            JsonArray ids = new JsonArray();
            for (JsonObject fav : favs(store, r)) ids.add(fav.get("refId"));
            return ids;
        });

        server.route("POST", "user/{user-id}/fav/{kind}", true, r -> {
            String refId = str(r.json(), "id");
            if (refId == null || "0".equals(refId)) throw new HttpError(400, "收藏失败");
            JsonObject fav = null;
            for (JsonObject f : favs(store, r)) if (refId.equals(str(f, "refId"))) fav = f;
            if (fav == null) {
                fav = new JsonObject();
                fav.addProperty("userId", r.userId());
                fav.addProperty("kind", r.params.get("kind"));
                fav.addProperty("refId", refId);
                fav.addProperty("createTime", ChatRoutes.now());
                store.add("favs", fav);
            }
            JsonObject ok = ChatRoutes.ok("收藏成功");
            ok.addProperty("id", Integer.parseInt(refId));
            return ok;
        });

        // One id or several, comma separated.
        server.route("DELETE", "user/{user-id}/fav/{kind}/{ids}", true, r -> {
            List<String> ids = Arrays.asList(r.params.get("ids").split(","));
            store.list("favs").removeAll(favsOf(store, r, ids));
            return ChatRoutes.ok("取消成功");
        });

        server.route("POST", "app/feedback", true, r -> {
            String content = str(r.json(), "content");
            if (content == null || content.trim().isEmpty()) throw new HttpError(400, "不能仅输入空格");
            if (content.length() > 500) throw new HttpError(400, "已到最多字数");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userId", r.userId());
            feedback.addProperty("content", content);
            feedback.addProperty("createTime", ChatRoutes.now());
            store.add("feedbacks", feedback);
            return AccountRoutes.message("意见反馈成功");
        });
    }

    /** GET and POST user/{id}/my/{kind}, PUT and DELETE user/{id}/my/{kind}/{id}, each field of the pairs required with its message. */
    static void history(Store store, StubServer server, String kind, String name, String... required) {
        String base = "user/{user-id}/my/" + kind;
        server.route("GET", base, true, r -> Store.array(store.filter(name, "userId", ChatRoutes.own(r))));
        server.route("POST", base, true, r -> {
            JsonObject item = new JsonObject();
            item.addProperty("userId", ChatRoutes.own(r));
            fill(item, r.json(), required);
            store.add(name, item);
            return saved(item, "添加成功");
        });
        server.route("PUT", base + "/{id}", true, r -> saved(fill(item(store, name, r), r.json(), required), "修改成功"));
        server.route("DELETE", base + "/{id}", true, r -> {
            JsonObject item = item(store, name, r);
            store.remove(name, str(item, "id"));
            return saved(item, "删除成功");
        });
    }

    static JsonObject item(Store store, String name, Request r) throws HttpError {
        JsonObject item = HomeRoutes.found(store.find(name, "id", r.params.get("id")));
        if (!ChatRoutes.own(r).equals(str(item, "userId"))) throw new HttpError(404, "不存在");
        return item;
    }

    static JsonObject fill(JsonObject item, JsonObject body, String... required) throws HttpError {
        for (int i = 0; i < required.length; i += 2) {
            String v = str(body, required[i]);
            if (v == null || v.trim().isEmpty()) throw new HttpError(400, required[i + 1]);
        }
        for (int i = 0; i < required.length; i += 2) item.add(required[i], body.get(required[i]));
        item.add("endTime", body.get("endTime"));
        return item;
    }

    /** The reply to a saved item (NormalResponseBean, AddedAndModifiedAddressInfoBean): status 200 and its id. */
    static JsonObject saved(JsonObject item, String message) {
        JsonObject ok = ChatRoutes.ok(message);
        ok.addProperty("id", Integer.parseInt(str(item, "id")));
        return ok;
    }

    static List<JsonObject> favs(Store store, Request r) throws HttpError {
        return favsOf(store, r, null);
    }

    /** The signed-in user's favourites of the kind in the path, all or those with the given ids. */
    static List<JsonObject> favsOf(Store store, Request r, List<String> ids) throws HttpError {
        String me = ChatRoutes.own(r), kind = r.params.get("kind");
        if (!KINDS.contains(kind)) throw new HttpError(404, "no such collection " + kind);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : store.filter("favs", "userId", me)) {
            if (kind.equals(str(f, "kind")) && (ids == null || ids.contains(str(f, "refId")))) found.add(f);
        }
        return found;
    }
}
