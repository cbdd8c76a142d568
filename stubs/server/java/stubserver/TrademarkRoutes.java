// Part of the stand-in backend (see StubServer): trademark search and detail over the "trademarks"
// collection, and the categories for a trademark registration: domains and industries ("brandIndustries", each
// with its recommended items), and the Nice classes, groups and items ("brandCategories", linked by pid).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.HttpError;

import static stubserver.AccountRoutes.str;

/**
 * Registers GET routes that answer from the Store: a trademark search that filters the
 * "trademarks" list by name or applicant and pages the hits, a detail view that adds copies of the
 * goods plus the notices and flows, and category lookups over "brandIndustries" and
 * "brandCategories", where an item's pid names its group and a group's pid names its class. The
 * item, category and objects helpers shape the stored objects into the replies, and the routes
 * exist only after register has been called with the server.
 */
class TrademarkRoutes {

    static void register(StubServer server) {
        Store store = server.store;

        // field 0: names like the query (holding it, or at least half of its characters); 1: the exact
        // name; 2: the applicant's name contains it. page from 0.
        server.route("GET", "quanDaShi/brandSearch", false, r -> {
            String q = r.query.get("query") == null ? "" : r.query.get("query").trim();
            if (q.isEmpty()) throw new HttpError(400, "搜索词不可为空");
            String field = r.query.get("field") == null ? "0" : r.query.get("field");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : store.list("trademarks")) {
                String name = str(m, "name");
                boolean hit;
                if ("1".equals(field)) hit = name.equals(q);
                else if ("2".equals(field)) hit = str(m, "applicant") != null && str(m, "applicant").contains(q);
                else hit = name.contains(q) || 2 * shared(name, q) >= q.chars().distinct().count();
                if (hit) found.add(item(m));
            }
            int size = r.query.get("size") == null ? 10 : Math.max(1, Integer.parseInt(r.query.get("size")));
            int page = r.query.get("page") == null ? 0 : Integer.parseInt(r.query.get("page"));
            int from = Math.min(found.size(), page * size);
            JsonObject o = new JsonObject();
            o.addProperty("queryTime", ChatRoutes.now());
            o.addProperty("totalResults", String.valueOf(found.size()));
            o.addProperty("pages", String.valueOf((found.size() + size - 1) / size));
            o.add("items", Store.array(found.subList(from, Math.min(found.size(), from + size))));
            o.add("facets", new JsonArray());
            return o;
        });

        server.route("GET", "quanDaShi/brandSearchDetail", false, r -> {
            JsonObject m = HomeRoutes.found(store.find("trademarks", "id", r.query.get("id")));
            JsonObject o = new JsonObject();
            o.add("brand", item(m));
            JsonArray goods = new JsonArray();
            for (JsonObject g : objects(m, "goods")) {
                JsonObject good = g.deepCopy();
                good.add("dataId", m.get("dataId"));
                good.addProperty("flag", "1");
                good.addProperty("isdelete", "0");
                goods.add(good);
            }
            o.add("goodsList", goods);
            o.add("noticeList", Store.array(objects(m, "notices")));
            o.add("flowList", Store.array(objects(m, "flows")));
            o.add("graphList", new JsonArray());
            return o;
        });

        server.route("GET", "brand-category/domain", false, r -> {
            JsonArray domains = new JsonArray();
            for (JsonObject i : store.list("brandIndustries")) if (!domains.contains(i.get("domain"))) domains.add(i.get("domain"));
            return domains;
        });

        server.route("GET", "brand-category/industry", false, r -> {
            JsonArray industries = new JsonArray();
            for (JsonObject i : store.filter("brandIndustries", "domain", r.query.get("domain"))) industries.add(i.get("industry"));
            return industries;
        });

        // The industry's recommended items grouped by their class: [{id, code, name, children: [items]}].
        server.route("GET", "brand-category/recommend", false, r -> {
            Map<String, JsonObject> classes = new LinkedHashMap<>();
            for (JsonObject i : store.filter("brandIndustries", "domain", r.query.get("domain"))) {
                if (!str(i, "industry").equals(r.query.get("industry"))) continue;
                for (JsonElement id : i.getAsJsonArray("items")) {
                    JsonObject item = store.find("brandCategories", "id", id.getAsString());
                    JsonObject group = item == null ? null : store.find("brandCategories", "id", str(item, "pid"));
                    JsonObject top = group == null ? null : store.find("brandCategories", "id", str(group, "pid"));
                    if (top == null) continue;
                    JsonObject c = classes.computeIfAbsent(str(top, "id"), k -> category(top, new JsonArray()));
                    JsonObject child = category(item, null);
                    child.add("pid", item.get("pid"));
                    c.getAsJsonArray("children").add(child);
                }
            }
            JsonArray a = new JsonArray();
            for (JsonObject c : classes.values()) a.add(c);
            return a;
        });

        // pid absent: the classes with their groups; pid of a class: its groups with their items.
        server.route("GET", "brand-category/category-all", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : store.list("brandCategories")) {
                if (r.query.get("pid") == null ? str(c, "pid") != null : !r.query.get("pid").equals(str(c, "pid"))) continue;
                JsonArray children = new JsonArray();
                for (JsonObject child : store.filter("brandCategories", "pid", str(c, "id"))) {
                    JsonObject brief = category(child, null);
                    brief.add("pid", child.get("pid"));
                    children.add(brief);
                }
                a.add(category(c, children));
            }
            return a;
        });
    }

    /** The trademark without its goods, notices and flows: the list item and the detail's brand. */
    static JsonObject item(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("goods");
        o.remove("notices");
        o.remove("flows");
        String date = str(m, "createDate");
        o.addProperty("createYear", date == null ? null : date.substring(0, 4));
        return o;
    }

    static JsonObject category(JsonObject c, JsonArray children) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("code", c.get("code"));
        o.add("name", c.get("name"));
        if (children != null) o.add("children", children);
        return o;
    }

    static List<JsonObject> objects(JsonObject o, String field) {
        List<JsonObject> list = new ArrayList<>();
        if (o.get(field) != null && o.get(field).isJsonArray()) for (JsonElement e : o.getAsJsonArray(field)) list.add(e.getAsJsonObject());
        return list;
    }

    /** How many distinct characters of q the name has. */
    static int shared(String name, String q) {
        int n = 0;
        for (int i = 0; i < q.length(); i++) if (q.indexOf(q.charAt(i)) == i && name.indexOf(q.charAt(i)) >= 0) n++;
        return n;
    }
}
