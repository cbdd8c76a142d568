// Part of the stand-in backend (see StubServer): the company search (also for a trademark applicant's link) over
// the "companies" collection: name tips (api-tips-ajax), result pages (api-info-ajax) and the detail with its
// shareholders, staff, branches and changes (api-info-view6). Text shorter than two characters matches nothing.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class CompanyRoutes {
    static final int PAGE = 20;

    static void register(StubServer server) {
        Store store = server.store;

        // cname: a part of the company's name, or its person in charge; at most 10 tips.
        server.route("GET", "api-tips-ajax", false, r -> {
            JsonArray tips = new JsonArray();
            for (JsonObject c : match(store, r.query.get("cname"))) {
                if (tips.size() == 10) break;
                JsonObject tip = new JsonObject();
                tip.add("cid", c.get("id"));
                tip.add("name", c.get("name"));
                tips.add(tip);
            }
            return data(tips);
        });

        // pageno from 1, 20 a page.
        server.route("GET", "api-info-ajax", false, r -> {
            List<JsonObject> found = match(store, r.query.get("cname"));
            int page = r.query.get("pageno") == null ? 1 : Math.max(1, Integer.parseInt(r.query.get("pageno")));
            JsonArray items = new JsonArray();
            for (JsonObject c : found.subList(Math.min(found.size(), (page - 1) * PAGE), Math.min(found.size(), page * PAGE))) {
                JsonObject item = new JsonObject();
                item.add("no", c.get("id"));
                for (String f : new String[] {"name", "state", "fzr", "zczb", "clrq"}) item.add(f, c.get(f));
                items.add(item);
            }
            return data(items);
        });

        // errcode 1 with errmsg when there is no such company, as the detail screen reads it.
        server.route("POST", "api-info-view6", false, r -> {
            JsonObject c = store.find("companies", "id", AccountRoutes.str(r.json(), "id"));
            JsonObject o = new JsonObject();
            if (c == null) {
                o.addProperty("errcode", 1);
                o.addProperty("errmsg", "未找到该公司");
                return o;
            }
            JsonObject basic = new JsonObject();
            basic.add("企业名称", c.get("name"));
            basic.add("负责人", c.get("fzr"));
            basic.add("注册资本", c.get("zczb"));
            basic.add("成立日期", c.get("clrq"));
            basic.add("登记状态", c.get("state"));
            for (String f : new String[] {"统一社会信用代码", "注册号", "类型", "经营期限自", "经营期限至", "登记机关", "核准日期", "地址", "经营范围"}) basic.add(f, c.get(f));
            JsonObject data = new JsonObject();
            data.add("基本信息", basic);
            for (String f : new String[] {"股东信息", "主要人员", "分支机构", "变更记录"}) data.add(f, c.has(f) ? c.get(f) : new JsonArray());
            List<JsonObject> marks = store.filter("trademarks", "applicant", AccountRoutes.str(c, "name"));
            data.add("商标信息", ChatRoutes.pick(marks, "name", "typeCode", "dataId", "processName"));
            for (String f : new String[] {"抵押登记", "司法协助", "知识产权", "抽查信息"}) data.add(f, new JsonArray());
            o.addProperty("errcode", 0);
            o.addProperty("errmsg", "成功");
            o.add("id", c.get("id"));
            o.addProperty("update_time", ChatRoutes.now());
            o.addProperty("view", "0");
            o.addProperty("att", "0");
            o.add("data", data);
            return o;
        });
    }

    static List<JsonObject> match(Store store, String text) {
        List<JsonObject> found = new ArrayList<>();
        String q = text == null ? "" : text.trim();
        if (q.length() < 2) return found;
        for (JsonObject c : store.list("companies")) {
            if (AccountRoutes.str(c, "name").contains(q) || q.equals(AccountRoutes.str(c, "fzr"))) found.add(c);
        }
        return found;
    }

    static JsonObject data(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("data", items);
        return o;
    }
}
