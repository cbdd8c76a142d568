// Part of the stand-in backend (see StubServer): the global search over the seeded catalogues, each kind's
// total and first hits in the shape of GlobalSearchBean; and the two lists only its "更多" pages read: investment
// institutions (invest/inst) and incubators (hatcherinfo).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.HttpError;

class SearchRoutes {
    static final int HITS = 3;

    static void register(StubServer server) {
        Store store = server.store;

        server.route("GET", "app/search", false, r -> {
            String q = r.query.get("query");
            if (q == null || q.trim().isEmpty()) throw new HttpError(400, "搜索的文字不可为空！");
            q = q.trim();
            JsonObject o = new JsonObject();
            o.add("productPage", hits(match(store.list("products"), q, "title", "slogan"), "id", "title", "slogan", "price", "bannerUrl"));
            o.add("packageInfo", hits(match(store.list("packages"), q, "name", "title", "slogan"), "id", "title", "slogan", "price", "banner"));
            o.add("activityPage", hits(match(store.list("activities"), q, "theme"), "id", "theme", "banner"));
            JsonObject investors = hits(match(store.list("investors"), q, "name", "companyName"), "id", "name", "avatar", "companyPosition", "stages", "domains");
            JsonObject insts = hits(match(store.list("investInsts"), q, "name"), "id", "name", "logo", "stages", "domains");
            for (JsonObject page : new JsonObject[] {investors, insts}) {
                for (JsonElement e : page.getAsJsonArray("content")) {
                    JsonObject hit = e.getAsJsonObject();
                    hit.add("stages", named(store, "investStages", hit.get("stages")));
                    hit.add("domains", named(store, "investDomains", hit.get("domains")));
                }
            }
            o.add("investorPage", investors);
            o.add("investInstPage", insts);
            JsonObject projects = hits(match(store.list("projects"), q, "name", "intro"), "id", "name", "logo", "intro", "stageId", "domains");
            for (JsonElement e : projects.getAsJsonArray("content")) {
                JsonObject hit = e.getAsJsonObject();
                JsonArray stage = named(store, "investStages", hit.remove("stageId"));
                hit.add("stage", stage.size() == 0 ? null : stage.get(0));
                hit.add("domains", named(store, "investDomains", hit.get("domains")));
            }
            o.add("projectPage", projects);
            o.add("hatcherPage", hits(match(store.list("hatchers"), q, "name"), "id", "name", "banner"));
            o.add("headlinePage", hits(match(store.list("headlines"), q, "title", "intro"), "id", "title", "banner", "browseCount", "tags"));
            return o;
        });

        // q: a part of the name.
        server.route("GET", "invest/inst", false, r -> HomeRoutes.page(match(store.list("investInsts"), r.query.get("q"), "name"), r.query));

        // name: a part of the name.
        server.route("GET", "hatcherinfo", false, r -> HomeRoutes.page(match(store.list("hatchers"), r.query.get("name"), "name"), r.query, "name"));
    }

    /** The items with q in one of the fields; all of them when q is empty. */
    static List<JsonObject> match(List<JsonObject> items, String q, String... fields) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : items) {
            boolean hit = q == null || q.isEmpty();
            for (String f : fields) hit = hit || AccountRoutes.str(o, f) != null && AccountRoutes.str(o, f).contains(q);
            if (hit) found.add(o);
        }
        return found;
    }

    /** {totalElements, content: the first hits with just the fields given}. */
    static JsonObject hits(List<JsonObject> found, String... fields) {
        JsonObject page = new JsonObject();
        page.addProperty("totalElements", String.valueOf(found.size()));
        page.add("content", ChatRoutes.pick(found.subList(0, Math.min(HITS, found.size())), fields));
        return page;
    }

    /** Ids as {id, name} with the name from the catalogue; entries that are objects already stay. */
    static JsonArray named(Store store, String catalogue, JsonElement ids) {
        JsonArray a = new JsonArray();
        if (ids != null && !ids.isJsonNull()) {
            for (JsonElement e : ids.isJsonArray() ? ids.getAsJsonArray() : singleton(ids)) {
                if (e.isJsonObject()) {
                    a.add(e);
                    continue;
                }
                JsonObject item = store.find(catalogue, "id", e.getAsString()), brief = new JsonObject();
                brief.add("id", e);
                brief.add("name", item == null ? e : item.get("name"));
                a.add(brief);
            }
        }
        return a;
    }

    static JsonArray singleton(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }
}
