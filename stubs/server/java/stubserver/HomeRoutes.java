// Part of the stand-in backend (see StubServer): the main shell and Home tab: common config,
// version, banners, the A1 module config, headline tags and headlines, product and package lists,
// package details, regions, industries and business scopes, all read from the seeded catalogues.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.HttpError;

import static stubserver.AccountRoutes.str;

class HomeRoutes {

    static void register(StubServer server) {
        Store store = server.store;

        server.route("GET", "app/config/common", false, r -> store.find("config", "id", "common"));

        server.route("GET", "app/version/android", false, r -> store.find("appVersions", "id", "android"));

        server.route("GET", "app/home-banner", false, r -> page(store.list("homeBanners"), r.query).get("content"));

        server.route("GET", "app/settingv2/{key}", false, r -> found(store.find("settings", "id", r.params.get("key"))));

        server.route("GET", "headline/tag", false, r -> page(store.list("headlineTags"), r.query));

        // tagIds: a headline with any of the listed tags; title: a part of the title.
        server.route("GET", "headline", false, r -> {
            List<String> tags = r.query.get("tagIds") == null ? null : Arrays.asList(r.query.get("tagIds").split(","));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject h : SearchRoutes.match(store.list("headlines"), r.query.get("title"), "title")) {
                boolean tagged = tags == null;
                for (JsonElement t : h.getAsJsonArray("tags")) tagged |= tags != null && tags.contains(str(t.getAsJsonObject(), "id"));
                if (tagged) found.add(h);
            }
            return page(found, r.query, "title");
        });

        // category: a product listed under that category; slogan: a part of the slogan or the title.
        server.route("GET", "product", false, r -> {
            String category = r.query.get("category");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : SearchRoutes.match(store.list("products"), r.query.get("slogan"), "slogan", "title")) {
                if (category == null || has(p.getAsJsonArray("categories"), "id", category)) found.add(p);
            }
            return page(found, r.query, "slogan");
        });

        // productId: packages holding that product; query: a part of the name.
        server.route("GET", "package", false, r -> {
            String productId = r.query.get("productId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : SearchRoutes.match(store.list("packages"), r.query.get("query"), "name")) {
                if (productId == null || has(p.getAsJsonArray("items"), "product", productId)) found.add(p);
            }
            return page(found, r.query);
        });

        server.route("GET", "package/{id}", false, r -> packageDetail(store, r.params.get("id")));

        // Each item's product price section, in the package's item order.
        server.route("GET", "package/{id}/price-section", false, r -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : packageDetail(store, r.params.get("id")).getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject(), section = new JsonObject();
                section.add("id", item.get("id"));
                section.add("priceSection", store.find("products", "id", str(item.getAsJsonObject("product"), "id")).get("priceSection"));
                items.add(section);
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            return o;
        });

        server.route("GET", "area/prov", false, r -> Store.array(store.list("provinces")));
        server.route("GET", "area/city", false, r -> Store.array(store.filter("cities", "provId", r.query.get("prov"))));
        server.route("GET", "area/district", false, r -> Store.array(store.filter("districts", "cityId", r.query.get("city"))));

        server.route("GET", "app/industry/categories", false, r -> categories(store));

        // name: a part of the industry name.
        server.route("GET", "app/industry", false, r -> page(SearchRoutes.match(store.list("industries"), r.query.get("name"), "name"), r.query, "name"));

        // The industries grouped by category: [{name, industries: [{id, name}]}].
        server.route("GET", "industry/category/all", false, r -> {
            JsonArray groups = new JsonArray();
            for (JsonElement category : categories(store)) {
                JsonObject group = new JsonObject();
                group.add("name", category);
                group.add("industries", ChatRoutes.pick(store.filter("industries", "category", category.getAsString()), "id", "name"));
                groups.add(group);
            }
            return groups;
        });

        // The scopes grouped by industry; id: one industry only. Scopes are the same in every area.
        server.route("GET", "industry/business-scope", false, r -> {
            JsonArray types = new JsonArray();
            for (JsonObject i : store.list("industries")) {
                if (r.query.get("id") != null && !r.query.get("id").equals(str(i, "id"))) continue;
                JsonObject type = new JsonObject();
                type.add("id", i.get("id"));
                type.add("name", i.get("name"));
                type.add("businessScopes", ChatRoutes.pick(store.filter("businessScopes", "industry", str(i, "id")), "id", "name"));
                types.add(type);
            }
            JsonObject o = new JsonObject();
            o.add("businessScopeDescribe", null);
            o.add("industryTypes", types);
            return o;
        });

        // The scopes of the named industry, listed flat in industryTypes, and their description.
        server.route("GET", "industry/business-scope/recommend", false, r -> {
            JsonObject industry = store.find("industries", "name", r.query.get("industryName"));
            List<JsonObject> scopes = industry == null ? new ArrayList<>() : store.filter("businessScopes", "industry", str(industry, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("businessScopeDescribe", scopes.isEmpty() ? null : describe(scopes));
            o.add("industryTypes", ChatRoutes.pick(scopes, "id", "name"));
            return o;
        });
    }

    static JsonArray categories(Store store) {
        JsonArray names = new JsonArray();
        for (JsonObject i : store.list("industries")) if (!names.contains(i.get("category"))) names.add(i.get("category"));
        return names;
    }

    /** The package with each item's product as {id, typeName, price (the package's price for it), bannerUrl}. */
    static JsonObject packageDetail(Store store, String id) throws HttpError {
        JsonObject p = found(store.find("packages", "id", id)).deepCopy();
        for (JsonElement e : p.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject product = found(store.find("products", "id", str(item, "product")));
            JsonObject brief = new JsonObject();
            brief.add("id", product.get("id"));
            JsonObject type = store.find("productTypes", "id", str(product, "type"));
            brief.add("typeName", type == null ? product.get("title") : type.get("name"));
            brief.add("price", item.get("price"));
            brief.add("bannerUrl", product.get("bannerUrl"));
            item.add("product", brief);
        }
        return p;
    }

    static String describe(List<JsonObject> scopes) {
        StringBuilder s = new StringBuilder();
        for (JsonObject scope : scopes) s.append(s.length() == 0 ? "" : "；").append(str(scope, "name"));
        return s.toString();
    }

    /**
     * A page as the app's list beans read it. It honours page (from 0), size and sort ("field" or "field,desc");
     * every other query param, except those in skip, keeps the items whose field of that name has that value.
     */
    static JsonObject page(List<JsonObject> items, Map<String, String> query, String... skip) {
        List<String> skipped = new ArrayList<>(Arrays.asList(skip));
        skipped.addAll(Arrays.asList("page", "size", "sort"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : items) {
            boolean keep = true;
            for (Map.Entry<String, String> q : query.entrySet()) {
                if (!skipped.contains(q.getKey()) && o.has(q.getKey()) && !q.getValue().equals(str(o, q.getKey()))) keep = false;
            }
            if (keep) found.add(o);
        }
        String sort = query.get("sort");
        if (sort != null) {
            String[] s = sort.split(",");
            Comparator<JsonObject> order = (a, b) -> compare(str(a, s[0]), str(b, s[0]));
            found.sort(s.length > 1 && s[1].equalsIgnoreCase("desc") ? order.reversed() : order);
        }
        int size = query.get("size") == null ? 20 : Math.max(1, Integer.parseInt(query.get("size")));
        int number = query.get("page") == null ? 0 : Integer.parseInt(query.get("page"));
        int from = Math.min(found.size(), number * size), to = Math.min(found.size(), from + size);
        JsonObject page = new JsonObject();
        page.add("content", Store.array(found.subList(from, to)));
        page.addProperty("totalElements", found.size());
        page.addProperty("totalPages", (found.size() + size - 1) / size);
        page.addProperty("number", number);
        page.addProperty("size", size);
        page.addProperty("numberOfElements", to - from);
        page.addProperty("first", number == 0);
        page.addProperty("last", to >= found.size());
        JsonArray sorts = new JsonArray();
        if (sort != null) {
            JsonObject s = new JsonObject();
            boolean desc = sort.toLowerCase().endsWith(",desc");
            s.addProperty("property", sort.split(",")[0]);
            s.addProperty("direction", desc ? "DESC" : "ASC");
            s.addProperty("ascending", !desc);
            s.addProperty("descending", desc);
            s.addProperty("ignoreCase", false);
            s.addProperty("nullHandling", "NATIVE");
            sorts.add(s);
        }
        page.add("sort", sorts);
        return page;
    }

    /** Numbers by value, other text as text; a missing value sorts first. */
    static int compare(String a, String b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    static boolean has(JsonArray items, String field, String value) {
        if (items != null) for (JsonElement e : items) if (value.equals(str(e.getAsJsonObject(), field))) return true;
        return false;
    }

    static JsonObject found(JsonObject o) throws HttpError {
        if (o == null) throw new HttpError(404, "不存在");
        return o;
    }
}
