// Part of the stand-in backend (see StubServer): the company-name check and naming service: its city
// list, industry search, name combinations (generate), the name check (check_name, and check/name/valid-hint for an
// order's names), name suggestions (suggest), the search-log and user-info posts, and the difficult-name consultation
// (api-tel_log). A name is checked against the companies and trademarks in the store and the seeded word lists
// ("namingWords": industry, forbidden, organization and chars); replies carry errcode "0" on success and an errmsg
// otherwise, with status 200 as the screens read them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import stubserver.StubServer.HttpError;

import static stubserver.AccountRoutes.str;

class NamingRoutes {

    static void register(StubServer server) {
        Store store = server.store;

        server.route("GET", "api-mdd_city_list", false, r -> {
            JsonObject o = new JsonObject();
            o.add("list", Store.array(store.list("mddCities")));
            return o;
        });

        // q: a part of the industry name; count: at most that many names.
        server.route("GET", "namer/suggest/industry", false, r -> {
            String q = r.query.get("q") == null ? "" : r.query.get("q").trim();
            int count = r.query.get("count") == null ? 10 : Integer.parseInt(r.query.get("count"));
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject i : store.list("industries")) if (!q.isEmpty() && str(i, "name").contains(q)) names.add(str(i, "name"));
            for (String w : words(store, "industry")) if (!q.isEmpty() && w.contains(q)) names.add(w);
            JsonArray items = new JsonArray();
            for (String n : names) if (items.size() < count) items.add(n);
            JsonObject o = new JsonObject();
            o.add("items", items);
            return o;
        });

        // The full names a trade name makes in the district: {district}{brand}{industry}{organization} and its forms
        // with the district in brackets.
        server.route("POST", "generate", false, r -> {
            JsonObject body = r.json();
            String district = text(body, "district"), brand = text(body, "brand"), industry = text(body, "industry");
            String organization = text(body, "organization").isEmpty() ? "有限公司" : text(body, "organization");
            if (!brand.matches("\\p{IsHan}+")) return reply("1", "请输入中文企业字号", null);
            if (industry.isEmpty()) return reply("1", "请选择行业", null);
            JsonArray names = new JsonArray();
            for (String n : new String[] {district + brand + industry + organization, brand + "（" + district + "）" + industry + organization,
                    brand + industry + "（" + district + "）" + organization}) {
                JsonObject name = new JsonObject();
                name.addProperty("chosenOrNot", false);
                name.addProperty("name", n);
                names.add(name);
            }
            JsonObject data = new JsonObject();
            data.add("generatedNames", names);
            JsonObject o = reply("0", "成功", data);
            o.addProperty("spent_time", "0");
            o.addProperty("check_num", "0_" + UUID.randomUUID());
            return o;
        });

        // Each name of the list is checked in check_district.
        server.route("POST", "check_name", false, r -> {
            JsonObject body = r.json();
            String district = text(body, "check_district").replaceAll("市$", "");
            JsonArray responses = new JsonArray();
            if (body.get("name") != null && body.get("name").isJsonArray()) {
                for (JsonElement n : body.getAsJsonArray("name")) {
                    if (!n.isJsonNull() && !n.getAsString().trim().isEmpty()) responses.add(check(store, n.getAsString().trim(), district));
                }
            }
            if (responses.size() == 0) return reply("1", "请输入企业名称", null);
            JsonObject data = new JsonObject();
            data.add("responses", responses);
            return reply("0", "成功", data);
        });

        // One full name (the district at its front, as the order's names are): {score}.
        server.route("GET", "check/name/valid-hint", false, r -> {
            String name = r.query.get("name") == null ? "" : r.query.get("name").trim();
            if (name.isEmpty()) throw new HttpError(400, "请输入企业名称");
            String district = "";
            for (JsonObject c : store.list("mddCities")) {
                String city = str(c, "city_name").replaceAll("市$", "");
                if (name.startsWith(city) || name.contains("（" + city)) district = city;
            }
            JsonObject o = new JsonObject();
            o.addProperty("score", Integer.parseInt(str(check(store, name, district).getAsJsonObject("result"), "score")));
            return o;
        });

        // Trade names from the wanted chars and the seeded chars, free in the district and without forbidden words.
        server.route("POST", "suggest", false, r -> {
            JsonObject body = r.json();
            String district = text(body, "district").replaceAll("市$", ""), industry = text(body, "industry");
            String organization = text(body, "organization").isEmpty() ? "有限公司" : text(body, "organization");
            if (industry.isEmpty()) return reply("1", "请选择行业", null);
            List<String> chars = new ArrayList<>();
            if (body.get("chars") != null && body.get("chars").isJsonArray()) for (JsonElement c : body.getAsJsonArray("chars")) chars.add(c.getAsString());
            for (String c : chars) if (!c.matches("\\p{IsHan}+")) return reply("1", "请全部填写为中文", null);
            Set<String> brands = new LinkedHashSet<>();
            for (int i = 0; i < chars.size(); i++) for (int j = 0; j < chars.size(); j++) if (i != j) brands.add(chars.get(i) + chars.get(j));
            List<String> pool = words(store, "chars");
            for (String p : pool) {
                if (chars.isEmpty()) for (String q : pool) if (!q.equals(p)) brands.add(p + q);
                for (String c : chars) if (!c.equals(p)) {
                    brands.add(c + p);
                    brands.add(p + c);
                }
            }
            JsonArray suggests = new JsonArray();
            for (String brand : brands) {
                if (suggests.size() >= 10) break;
                if (taken(store, brand, district) || !found(brand, words(store, "forbidden")).isEmpty()) continue;
                suggests.add(district + brand + industry + organization);
            }
            if (suggests.size() == 0) return reply("1", "暂无可用名称，请更换关键字", null);
            JsonObject data = new JsonObject();
            data.add("suggests", suggests);
            return reply("0", "成功", data);
        });

        // The naming service's search log and user info, kept as sent.
        server.route("POST", "api-mdd_search_log", false, r -> keep(store, "mddSearchLogs", r));
        server.route("POST", "api-mdd_check_user_info", false, r -> keep(store, "mddUserInfos", r));

        // A difficult-name consultation: the adviser calls the phone back.
        server.route("POST", "api-tel_log&type={type}", true, r -> {
            JsonObject body = r.json();
            if (OrderRoutes.empty(body, "phone") || OrderRoutes.empty(body, "companyName")) throw new HttpError(400, "请填写公司名称和手机号");
            if (!text(body, "phone").matches("1\\d{10}")) throw new HttpError(400, "手机号码格式不正确");
            body.addProperty("type", r.params.get("type"));
            body.addProperty("userId", r.userId());
            body.addProperty("createTime", ChatRoutes.now());
            body.remove("id");
            store.add("telLogs", body);
            return AccountRoutes.message("您的资料已提交");
        });
    }

    /** One response of check_name: the parsed name and its sections of checks, each block scored out of 100. */
    static JsonObject check(Store store, String raw, String district) {
        String[] name = parse(store, raw, district);
        List<String> sameIndustry = new ArrayList<>(), otherIndustry = new ArrayList<>();
        for (JsonObject c : store.list("companies")) {
            String[] other = parse(store, str(c, "name"), str(c, "district"));
            if (name[2].isEmpty() || !other[2].equals(name[2]) || !district.equals(str(c, "district"))) continue;
            (other[3].equals(name[3]) ? sameIndustry : otherIndustry).add(str(c, "name"));
        }
        List<String> marks = new ArrayList<>();
        for (JsonObject m : store.list("trademarks")) {
            if (!name[2].isEmpty() && str(m, "name").contains(name[2])) marks.add(str(m, "name") + "（第" + str(m, "typeCode") + "类 " + str(m, "applicant") + "）");
        }
        List<String> forbidden = found(raw, words(store, "forbidden"));
        List<String> format = new ArrayList<>();
        if (name[2].length() < 2 || name[2].length() > 6) format.add("字号" + name[2] + "应为2到6个汉字");
        if (!name[2].matches("\\p{IsHan}*")) format.add("字号" + name[2] + "应全部为汉字");
        JsonArray sections = new JsonArray();
        sections.add(section("duplicate-name", "重名检查", block("同名同行业", sameIndustry, 10, "同一地区已有同字号同行业的企业"),
                block("同名不同行业", otherIndustry, 75, "同一地区已有同字号的企业")));
        sections.add(section("forbidden-words", "禁限用字词", block("禁用字词", forbidden, 0, "名称含有禁止使用的字词")));
        sections.add(section("trademark", "商标检查", block("近似商标", marks, 70, "字号与已有商标近似")));
        List<String> industry = new ArrayList<>();
        if (name[3].isEmpty()) industry.add("未识别出行业表述");
        sections.add(section("name-format", "格式检查", block("字号格式", format, 60, "字号格式不规范"), block("行业表述", industry, 60, "名称应含有行业表述")));
        int score = 100;
        for (JsonElement s : sections) {
            for (JsonElement b : s.getAsJsonObject().getAsJsonArray("blocks")) score = Math.min(score, Integer.parseInt(str(b.getAsJsonObject(), "score")));
        }
        JsonObject parsed = new JsonObject();
        parsed.addProperty("raw", raw);
        parsed.addProperty("district", name[1]);
        parsed.addProperty("brand", name[2]);
        parsed.addProperty("industry", name[3]);
        parsed.addProperty("organization", name[4]);
        JsonObject result = new JsonObject();
        result.addProperty("score", String.valueOf(score));
        result.add("sections", sections);
        JsonObject response = new JsonObject();
        response.add("parsed", parsed);
        response.add("result", result);
        return response;
    }

    /** {raw, district, brand, industry, organization}: the district in front or in brackets, the longest organization
     *  form at the end, and the longest industry word before it; the rest is the trade name. */
    static String[] parse(Store store, String raw, String district) {
        String rest = raw.replace("（" + district + "市）", "").replace("（" + district + "）", "").replace("(" + district + ")", "");
        String foundDistrict = "";
        for (String d : new String[] {district + "市", district}) {
            if (!district.isEmpty() && rest.startsWith(d)) {
                foundDistrict = d;
                rest = rest.substring(d.length());
                break;
            }
        }
        if (foundDistrict.isEmpty() && rest.length() < raw.length()) foundDistrict = district;
        String organization = longestEnd(rest, words(store, "organization"));
        rest = rest.substring(0, rest.length() - organization.length());
        List<String> industries = words(store, "industry");
        for (JsonObject i : store.list("industries")) industries.add(str(i, "name"));
        String industry = longestEnd(rest, industries);
        return new String[] {raw, foundDistrict, rest.substring(0, rest.length() - industry.length()), industry, organization};
    }

    static String longestEnd(String text, List<String> words) {
        String best = "";
        for (String w : words) if (text.endsWith(w) && w.length() > best.length() && w.length() < text.length()) best = w;
        return best;
    }

    /** Whether a company of the district already has the trade name. */
    static boolean taken(Store store, String brand, String district) {
        for (JsonObject c : store.list("companies")) {
            if (district.equals(str(c, "district")) && brand.equals(parse(store, str(c, "name"), district)[2])) return true;
        }
        return false;
    }

    static List<String> found(String text, List<String> words) {
        List<String> hits = new ArrayList<>();
        for (String w : words) if (text.contains(w)) hits.add(w);
        return hits;
    }

    static JsonObject section(String code, String name, JsonObject... blocks) {
        JsonObject s = new JsonObject();
        s.addProperty("code", code);
        s.addProperty("name", name);
        JsonArray a = new JsonArray();
        for (JsonObject b : blocks) a.add(b);
        s.add("blocks", a);
        return s;
    }

    /** A block scores 100 with no hits, else the given score. */
    static JsonObject block(String name, List<String> hits, int score, String message) {
        JsonObject b = new JsonObject();
        b.addProperty("name", name);
        b.addProperty("score", String.valueOf(hits.isEmpty() ? 100 : score));
        b.addProperty("message", hits.isEmpty() ? "未发现问题" : message);
        JsonArray contents = new JsonArray();
        for (String h : hits) contents.add(h);
        b.add("contents", contents);
        return b;
    }

    static List<String> words(Store store, String kind) {
        List<String> list = new ArrayList<>();
        JsonObject entry = store.find("namingWords", "id", kind);
        if (entry != null) for (JsonElement w : entry.getAsJsonArray("words")) list.add(w.getAsString());
        return list;
    }

    static JsonObject keep(Store store, String collection, StubServer.Request r) {
        JsonObject body = r.json();
        body.remove("id");
        body.addProperty("createTime", ChatRoutes.now());
        store.add(collection, body);
        return reply("0", "成功", null);
    }

    static JsonObject reply(String errcode, String errmsg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("errmsg", errmsg);
        if (data != null) o.add("data", data);
        return o;
    }

    static String text(JsonObject o, String name) {
        String s = str(o, name);
        return s == null ? "" : s.trim();
    }
}
