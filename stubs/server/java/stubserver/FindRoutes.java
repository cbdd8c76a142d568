// Part of the stand-in backend (see StubServer): investors and projects on the Find tab. Investors
// ("investors": domains, stages and citys as ids; status 0 under review, 1 approved) apply and edit their
// application; projects ("projects", owned by userId) are created and edited with their team ("projectMembers"),
// milestones ("projectEvents"), finance history ("projectFinancings"), financing round (projFinancing), business
// plans ("projectBps", files uploaded through POST file) and comments ("projectComments"), and are sent to approved
// investors ("deliveries"). Only a project's owner changes it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;

import static stubserver.AccountRoutes.str;
import static stubserver.OrderRoutes.empty;

class FindRoutes {
    static final int FINANCING_DAYS = 90;

    static void register(StubServer server) {
        Store store = server.store;

        server.route("GET", "invest/domain", false, r -> Store.array(store.list("investDomains")));
        server.route("GET", "invest/stage", false, r -> Store.array(store.list("investStages")));

        // ---- investors ----

        server.route("POST", "invest/investor/verify", true, r -> {
            if (store.find("investors", "userId", r.userId()) != null) throw new HttpError(400, "已提交过投资人申请");
            JsonObject investor = new JsonObject();
            investor.addProperty("userId", r.userId());
            investor.add("name", r.user.get("username"));
            for (String f : new String[] {"avatar", "companyName", "companyPosition"}) investor.add(f, r.user.get(f));
            investor.add("instId", null);
            application(investor, r.json());
            store.add("investors", investor);
            return ok("提交成功，请等待审核", str(investor, "id"));
        });

        server.route("GET", "invest/investor/verify/{id}", true, r -> investorView(store, ownInvestor(store, r)));

        server.route("PUT", "invest/investor/verify/{id}", true, r -> {
            JsonObject investor = ownInvestor(store, r);
            application(investor, r.json());
            return ok("修改成功，请等待审核", str(investor, "id"));
        });

        server.route("GET", "invest/investor/by-user/{user-id}", true, r -> {
            JsonObject investor = HomeRoutes.found(store.find("investors", "userId", r.params.get("user-id")));
            JsonObject o = new JsonObject();
            o.add("investorId", investor.get("id"));
            o.add("userId", investor.get("userId"));
            o.add("status", investor.get("status"));
            return o;
        });

        // Approved investors; q: a part of the name, company or intro.
        server.route("GET", "invest/investor", false, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject i : SearchRoutes.match(store.list("investors"), r.query.getOrDefault("q", ""), "name", "companyName", "intro")) {
                if (approved(i)) found.add(i);
            }
            return views(store, HomeRoutes.page(found, r.query), null);
        });

        server.route("GET", "invest/investor/{id}", false, r -> investorView(store, approvedInvestor(store, r.params.get("id"))));

        // {projects: [ids]}: the user's projects that are raising money, each sent once.
        server.route("POST", "invest/investor/{id}/recv/proj", true, r -> {
            JsonObject investor = approvedInvestor(store, r.params.get("id"));
            JsonElement ids = r.json().get("projects");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw new HttpError(400, "请选择项目");
            List<JsonObject> projects = new ArrayList<>();
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject p = ownProject(store, r, id.getAsString());
                if (!"1".equals(str(p, "isStartFinancing"))) throw new HttpError(400, "项目未启动融资，不能投递");
                for (JsonObject d : store.filter("deliveries", "projectId", str(p, "id"))) {
                    if (str(investor, "id").equals(str(d, "investorId"))) throw new HttpError(400, "该项目已投递给此投资人");
                }
                projects.add(p);
            }
            for (JsonObject p : projects) {
                JsonObject d = new JsonObject();
                d.add("investorId", investor.get("id"));
                d.add("projectId", p.get("id"));
                d.addProperty("userId", r.userId());
                d.addProperty("createTime", ChatRoutes.now());
                store.add("deliveries", d);
                p.addProperty("deliverNum", String.valueOf(store.filter("deliveries", "projectId", str(p, "id")).size()));
            }
            return ok("投递成功", str(investor, "id"));
        });

        // ---- projects ----

        // q: a part of the name or intro; domainId, investStageId; isCollect 1: the user's collected ones; the other
        // params (userId, cityId, stageId, isStartFinancing) keep the projects with that value. Newest first.
        server.route("GET", "v1/project", false, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : SearchRoutes.match(store.list("projects"), r.query.getOrDefault("q", ""), "name", "intro")) {
                String domain = r.query.get("domainId"), stage = r.query.get("investStageId");
                if (domain != null && !p.getAsJsonArray("domains").contains(new JsonPrimitive(domain))) continue;
                if (stage != null && !stage.equals(str(p, "investStageId"))) continue;
                if ("1".equals(r.query.get("isCollect")) && !collected(store, r, p)) continue;
                found.add(p);
            }
            Collections.reverse(found);
            return views(store, HomeRoutes.page(found, r.query, "investStageId"), r);
        });

        server.route("POST", "v1/project", true, r -> {
            JsonObject p = new JsonObject();
            p.addProperty("userId", r.userId());
            details(p, r.json(), true);
            for (String f : new String[] {"pros", "comments", "interviewNum", "deliverNum", "notInterestNum", "isStartFinancing"}) p.addProperty(f, "0");
            p.addProperty("status", "1");
            p.addProperty("isHideBp", "1");
            p.add("investStageId", null);
            p.add("projFinancing", null);
            p.addProperty("createTime", ChatRoutes.now());
            store.add("projects", p);
            JsonObject o = AccountRoutes.message("添加成功");
            o.add("projectId", p.get("id"));
            return o;
        });

        server.route("GET", "v1/project/{id}", false, r -> projectView(store, HomeRoutes.found(store.find("projects", "id", r.params.get("id"))), r));

        server.route("PATCH", "v1/project/{id}", true, r -> {
            JsonObject p = ownProject(store, r, r.params.get("id"));
            details(p, r.json(), false);
            return ok("修改成功", str(p, "id"));
        });

        // ---- team: members are users, named by their userId ----

        server.route("GET", "project/{id}/member", false, r -> members(store, r.params.get("id")));

        server.route("POST", "project/{id}/member", true, r -> {
            JsonObject p = ownProject(store, r, r.params.get("id"));
            JsonObject body = r.json();
            ChatRoutes.user(store, str(body, "userId"));
            if (member(store, str(p, "id"), str(body, "userId")) != null) throw new HttpError(400, "该成员已在团队中");
            JsonObject m = new JsonObject();
            m.add("projectId", p.get("id"));
            m.add("userId", body.get("userId"));
            m.add("intro", body.get("intro"));
            store.add("projectMembers", m);
            return ok("添加成功", str(body, "userId"));
        });

        server.route("PATCH", "project/{id}/member/{member-id}", true, r -> {
            JsonObject p = ownProject(store, r, r.params.get("id"));
            JsonObject m = HomeRoutes.found(member(store, str(p, "id"), r.params.get("member-id")));
            if (r.json().has("intro")) m.add("intro", r.json().get("intro"));
            return ok("修改成功", r.params.get("member-id"));
        });

        // ---- milestones ----

        server.route("GET", "project/{id}/event", false, r -> {
            List<JsonObject> events = store.filter("projectEvents", "projectId", r.params.get("id"));
            events.sort((a, b) -> str(a, "date").compareTo(str(b, "date")));
            return Store.array(events);
        });

        server.route("POST", "project/{id}/event", true, r -> {
            JsonObject p = ownProject(store, r, r.params.get("id"));
            JsonObject e = new JsonObject();
            e.add("projectId", p.get("id"));
            event(e, r.json());
            store.add("projectEvents", e);
            return ok("添加成功", str(e, "id"));
        });

        server.route("PUT", "project/{id}/event/{event-id}", true, r -> {
            JsonObject p = ownProject(store, r, r.params.get("id"));
            JsonObject e = HomeRoutes.found(store.find("projectEvents", "id", r.params.get("event-id")));
            if (!str(p, "id").equals(str(e, "projectId"))) throw new HttpError(404, "不存在");
            event(e, r.json());
            return ok("修改成功", str(e, "id"));
        });

        // ---- finance history: the rounds raised before ("projectFinancings") ----

        server.route("GET", "project/{id}/financing", false, r -> Store.array(store.filter("projectFinancings", "projectId", r.params.get("id"))));

        server.route("POST", "project/{id}/financing", true, r -> {
            JsonObject p = ownProject(store, r, r.params.get("id"));
            JsonObject f = new JsonObject();
            f.add("projectId", p.get("id"));
            history(store, f, r.json());
            store.add("projectFinancings", f);
            return ok("添加成功", str(f, "id"));
        });

        // ---- financing round ----

        server.route("POST", "project/{id}/start-financing", true, r -> {
            JsonObject p = ownProject(store, r, r.params.get("id"));
            JsonObject body = r.json();
            if (empty(body, "financingNum")) throw new HttpError(400, "请选择融资金额");
            if (empty(body, "investStageId") || "0".equals(str(body, "investStageId"))) throw new HttpError(400, "请选择投资阶段");
            int share;
            try {
                share = Integer.parseInt(str(body, "sellShare"));
            } catch (NumberFormatException e) {
                share = 0;
            }
            if (share <= 0 || share > 100) throw new HttpError(400, "请输入有效的出让股份");
            JsonObject stage = store.find("investStages", "id", str(body, "investStageId"));
            JsonObject f = p.get("projFinancing") != null && p.get("projFinancing").isJsonObject() ? p.getAsJsonObject("projFinancing") : new JsonObject();
            if (!f.has("id")) {
                f.addProperty("id", store.newId());
                f.addProperty("createTime", ChatRoutes.now());
            }
            f.add("investStageId", body.get("investStageId"));
            f.addProperty("investStageName", stage != null ? str(stage, "name") : str(body, "investStageName"));
            f.add("financingNum", body.get("financingNum"));
            f.addProperty("sellShare", String.valueOf(share));
            p.add("projFinancing", f);
            p.addProperty("isStartFinancing", "1");
            p.add("investStageId", body.get("investStageId"));
            p.addProperty("isHideBp", "1".equals(str(body, "isShowBp")) ? "0" : "1");
            return ok("操作成功", str(f, "id"));
        });

        server.route("GET", "project/{id}/start-financing/{financing-id}", false, r ->
                financing(HomeRoutes.found(store.find("projects", "id", r.params.get("id"))), r.params.get("financing-id")));

        server.route("DELETE", "project/{id}/start-financing/{financing-id}", true, r -> {
            JsonObject p = ownProject(store, r, r.params.get("id"));
            financing(p, r.params.get("financing-id"));
            p.add("projFinancing", null);
            p.addProperty("isStartFinancing", "0");
            return ok("操作成功", r.params.get("financing-id"));
        });

        // ---- business plans ----

        server.route("GET", "project/{id}/bp", true, r -> {
            JsonObject p = HomeRoutes.found(store.find("projects", "id", r.params.get("id")));
            if (!r.userId().equals(str(p, "userId")) && !"0".equals(str(p, "isHideBp"))) throw new HttpError(403, "该项目未公开BP");
            return Store.array(store.filter("projectBps", "projectId", str(p, "id")));
        });

        // {active, fileId, name, url}: a file the user uploaded; an active plan makes the others inactive.
        server.route("POST", "project/{id}/bp", true, r -> {
            JsonObject p = ownProject(store, r, r.params.get("id"));
            JsonObject body = r.json();
            JsonObject file = store.find("files", "id", str(body, "fileId"));
            if (file == null || !r.userId().equals(str(file, "userId"))) throw new HttpError(400, "请先上传BP文件");
            boolean active = !body.has("active") || body.get("active").getAsBoolean();
            if (active) for (JsonObject b : store.filter("projectBps", "projectId", str(p, "id"))) b.addProperty("active", false);
            JsonObject bp = new JsonObject();
            bp.addProperty("id", Integer.parseInt(store.newId()));
            bp.add("projectId", p.get("id"));
            bp.add("fileId", file.get("id"));
            bp.addProperty("name", empty(body, "name") ? str(file, "url").replaceAll(".*/", "") : str(body, "name"));
            bp.add("url", file.get("url"));
            bp.addProperty("active", active);
            store.add("projectBps", bp);
            return ok("上传BP成功", str(bp, "id"));
        });

        // ---- comments ----

        server.route("GET", "project/{id}/comment", false, r -> {
            List<JsonObject> comments = store.filter("projectComments", "projectId", r.params.get("id"));
            Collections.reverse(comments);
            return HomeRoutes.page(comments, r.query);
        });

        // {content, parentId}: a comment, or a reply to a comment of the same project.
        server.route("POST", "project/{id}/comment", true, r -> {
            JsonObject p = HomeRoutes.found(store.find("projects", "id", r.params.get("id")));
            JsonObject body = r.json();
            if (empty(body, "content")) throw new HttpError(400, "评论不可为空");
            JsonObject c = new JsonObject();
            c.add("projectId", p.get("id"));
            c.addProperty("userId", r.userId());
            c.add("username", str(r.user, "username") == null ? r.user.get("phone") : r.user.get("username"));
            c.add("avatar", r.user.get("avatar"));
            c.addProperty("content", str(body, "content").trim());
            c.addProperty("parentId", 0);
            if (!empty(body, "parentId") && !"0".equals(str(body, "parentId"))) {
                JsonObject parent = store.find("projectComments", "id", str(body, "parentId"));
                if (parent == null || !str(p, "id").equals(str(parent, "projectId"))) throw new HttpError(400, "回复的评论不存在");
                c.add("parentId", parent.get("id"));
                c.add("parentUserId", parent.get("userId"));
                c.add("parentUserName", parent.get("username"));
            }
            c.addProperty("createTime", ChatRoutes.now());
            store.add("projectComments", c);
            p.addProperty("comments", String.valueOf(store.filter("projectComments", "projectId", str(p, "id")).size()));
            return ok("评论成功", str(c, "id"));
        });

        // Removes a member (by userId) or a milestone.
        server.route("DELETE", "project/{id}/{act}/{item-id}", true, r -> {
            JsonObject p = ownProject(store, r, r.params.get("id"));
            String id = r.params.get("item-id");
            JsonObject item = "member".equals(r.params.get("act")) ? member(store, str(p, "id"), id)
                    : "event".equals(r.params.get("act")) ? store.find("projectEvents", "id", id) : null;
            if (item == null || !str(p, "id").equals(str(item, "projectId"))) throw new HttpError(404, "不存在");
            store.list("member".equals(r.params.get("act")) ? "projectMembers" : "projectEvents").remove(item);
            return ok("删除成功", id);
        });
    }

    /** Fills an application from the form, checked as the screen checks it; it then waits for review. */
    static void application(JsonObject investor, JsonObject body) throws HttpError {
        String[][] required = {{"vcard", "请上传名片"}, {"email", "请填写邮箱"}, {"intro", "请填写个人简介"}, {"domains", "请选择投资领域"},
                {"stages", "请选择投资阶段"}, {"singleInvest", "请填写单笔投资"}, {"citys", "请选择关注地区"}, {"cases", "请添加投资案例"}};
        for (String[] f : required) {
            JsonElement v = body.get(f[0]);
            if (v == null || v.isJsonNull() || (v.isJsonArray() ? v.getAsJsonArray().size() == 0 : v.getAsString().trim().isEmpty())) throw new HttpError(400, f[1]);
        }
        for (String f : new String[] {"vcard", "email", "intro", "singleInvest"}) investor.add(f, body.get(f));
        for (String f : new String[] {"domains", "stages", "citys"}) {
            JsonArray ids = new JsonArray();
            for (JsonElement id : body.getAsJsonArray(f)) ids.add(id.getAsString());
            investor.add(f, ids);
        }
        JsonArray cases = new JsonArray();
        int n = 1;
        for (JsonElement e : body.getAsJsonArray("cases")) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(n++));
            c.add("name", e.getAsJsonObject().get("name"));
            c.add("logo", e.getAsJsonObject().get("logo"));
            c.add("projectId", e.getAsJsonObject().get("projectId"));
            cases.add(c);
        }
        investor.add("cases", cases);
        investor.addProperty("status", "0");
    }

    /** An investor as the list, detail and application beans read it. */
    static JsonObject investorView(Store store, JsonObject investor) {
        JsonObject o = investor.deepCopy();
        JsonArray cities = new JsonArray();
        if (o.get("citys") != null && o.get("citys").isJsonArray()) {
            for (JsonElement id : o.getAsJsonArray("citys")) {
                JsonObject city = store.find("cities", "id", id.getAsString());
                if (city != null) cities.add(city);
            }
        }
        o.add("cityInfos", cities);
        o.add("cityId", cities.size() == 0 ? null : cities.get(0).getAsJsonObject().get("id"));
        o.add("cityName", cities.size() == 0 ? null : cities.get(0).getAsJsonObject().get("name"));
        JsonObject user = store.find("users", "userId", str(investor, "userId"));
        JsonObject info = user != null ? ChatRoutes.profile(store, user) : new JsonObject();
        if (user == null) for (String f : new String[] {"name", "avatar", "companyName", "companyPosition", "cityId", "cityName"}) info.add(f, o.get(f));
        info.add("id", investor.get("userId"));
        info.add("investorId", investor.get("id"));
        o.add("userInfo", info);
        JsonObject detail = o.get("detail") != null && o.get("detail").isJsonObject() ? o.getAsJsonObject("detail") : new JsonObject();
        detail.addProperty("projectCount", String.valueOf(store.filter("deliveries", "investorId", str(investor, "id")).size()));
        if (!detail.has("interviewRate")) detail.addProperty("interviewRate", "0");
        if (!detail.has("feedbackRate")) detail.addProperty("feedbackRate", "0");
        o.add("detail", detail);
        o.addProperty("instInstinvestorCount", str(investor, "instId") == null ? "0" : String.valueOf(store.filter("investors", "instId", str(investor, "instId")).size()));
        return o;
    }

    /** A project as the list and detail beans read it, seen by the request's user. */
    static JsonObject projectView(Store store, JsonObject p, Request r) {
        JsonObject o = p.deepCopy();
        o.add("domains", SearchRoutes.named(store, "investDomains", p.get("domains")));
        JsonObject city = store.find("cities", "id", str(p, "cityId"));
        o.add("cityName", city == null ? null : city.get("name"));
        if (o.get("projFinancing") != null && o.get("projFinancing").isJsonObject()) o.add("projFinancing", round(o.getAsJsonObject("projFinancing")));
        o.add("members", members(store, str(p, "id")));
        o.add("events", Store.array(store.filter("projectEvents", "projectId", str(p, "id"))));
        if (o.get("pictures") == null || o.get("pictures").isJsonNull()) o.add("pictures", new JsonArray());
        o.add("financings", Store.array(store.filter("projectFinancings", "projectId", str(p, "id"))));
        o.add("operationData", null);
        o.addProperty("isCollect", collected(store, r, p) ? "1" : "0");
        return o;
    }

    /** The page's items as views: projects seen by the request's user, or investors when there is no request. */
    static JsonObject views(Store store, JsonObject page, Request r) {
        JsonArray content = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("content")) content.add(r != null ? projectView(store, e.getAsJsonObject(), r) : investorView(store, e.getAsJsonObject()));
        page.add("content", content);
        return page;
    }

    static JsonArray members(Store store, String projectId) {
        JsonArray a = new JsonArray();
        for (JsonObject m : store.filter("projectMembers", "projectId", projectId)) {
            JsonObject user = store.find("users", "userId", str(m, "userId"));
            if (user == null) continue;
            JsonObject profile = ChatRoutes.profile(store, user);
            profile.add("intro", m.get("intro"));
            a.add(profile);
        }
        return a;
    }

    static JsonObject member(Store store, String projectId, String userId) {
        for (JsonObject m : store.filter("projectMembers", "projectId", projectId)) if (m.get("userId").getAsString().equals(userId)) return m;
        return null;
    }

    /** Sets a project's fields from the form; on creation each is required with the screen's message. */
    static void details(JsonObject p, JsonObject body, boolean create) throws HttpError {
        String[][] fields = {{"name", "请填写项目名称"}, {"intro", "请填写一句话简介"}, {"logo", "请上传项目logo"}, {"stageId", "请选择项目阶段"},
                {"domains", "请选择项目领域"}, {"cityId", "请选择所在城市"}, {"desc", "请填写项目描述"}, {"site", null}, {"pictures", null}};
        for (String[] f : fields) {
            JsonElement v = body.get(f[0]);
            boolean missing = v == null || v.isJsonNull() || (v.isJsonArray() ? v.getAsJsonArray().size() == 0 : v.isJsonPrimitive() && v.getAsString().trim().isEmpty());
            if (missing && f[1] != null && (create || v != null)) throw new HttpError(400, f[1]);
            if (v == null) continue;
            if (f[0].equals("domains")) {
                JsonArray ids = new JsonArray();
                for (JsonElement id : v.getAsJsonArray()) ids.add(id.getAsString());
                v = ids;
            }
            p.add(f[0], v);
        }
    }

    static void event(JsonObject e, JsonObject body) throws HttpError {
        if (empty(body, "event")) throw new HttpError(400, "请填写事件");
        if (empty(body, "date")) throw new HttpError(400, "请选择日期");
        e.add("event", body.get("event"));
        e.add("date", body.get("date"));
    }

    /** Sets a finance history entry from the form, each field required with the screen's message; an institution that
     *  the store knows by name gets its id. */
    static void history(Store store, JsonObject f, JsonObject body) throws HttpError {
        JsonElement insts = body.get("insts");
        if (insts == null || !insts.isJsonArray() || insts.getAsJsonArray().size() == 0) throw new HttpError(400, "请填写投资机构");
        if (empty(body, "amount")) throw new HttpError(400, "请选择融资金额");
        if (empty(body, "investStageId") || "0".equals(str(body, "investStageId"))) throw new HttpError(400, "请选择投资阶段");
        if (empty(body, "date")) throw new HttpError(400, "请选择日期");
        JsonArray named = new JsonArray();
        for (JsonElement e : insts.getAsJsonArray()) {
            JsonObject inst = e.getAsJsonObject();
            if (empty(inst, "name")) throw new HttpError(400, "请填写投资机构");
            JsonObject known = store.find("investInsts", "name", str(inst, "name"));
            JsonObject o = new JsonObject();
            o.add("investInstId", known != null ? known.get("id") : inst.get("investInstId"));
            o.add("name", inst.get("name"));
            named.add(o);
        }
        f.add("insts", named);
        for (String field : new String[] {"amount", "investStageId", "date"}) f.add(field, body.get(field));
    }

    /** FinancingDetailBean: the project's round of that id, with the days left. */
    static JsonObject financing(JsonObject p, String id) throws HttpError {
        JsonElement f = p.get("projFinancing");
        if (f == null || !f.isJsonObject() || !id.equals(str(f.getAsJsonObject(), "id"))) throw new HttpError(404, "融资不存在");
        return round(f.getAsJsonObject());
    }

    /** A copy of the round with the days it has left. */
    static JsonObject round(JsonObject f) {
        JsonObject o = f.deepCopy();
        long days;
        try {
            days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(f, "createTime")).getTime()) / 86400000L;
        } catch (ParseException | NullPointerException e) {
            days = 0;
        }
        o.addProperty("surplusDateNum", String.valueOf(Math.max(0, FINANCING_DAYS - days)));
        return o;
    }

    static boolean collected(Store store, Request r, JsonObject p) {
        if (r == null || r.user == null) return false;
        for (JsonObject f : store.filter("favs", "userId", r.userId())) if ("project".equals(str(f, "kind")) && str(p, "id").equals(str(f, "refId"))) return true;
        return false;
    }

    static JsonObject ownProject(Store store, Request r, String id) throws HttpError {
        JsonObject p = HomeRoutes.found(store.find("projects", "id", id));
        if (!r.userId().equals(str(p, "userId"))) throw new HttpError(403, "无权操作该项目");
        return p;
    }

    static JsonObject ownInvestor(Store store, Request r) throws HttpError {
        JsonObject i = HomeRoutes.found(store.find("investors", "id", r.params.get("id")));
        if (!r.userId().equals(str(i, "userId"))) throw new HttpError(403, "无权访问");
        return i;
    }

    static JsonObject approvedInvestor(Store store, String id) throws HttpError {
        JsonObject i = store.find("investors", "id", id);
        if (i == null || !approved(i)) throw new HttpError(404, "投资人不存在");
        return i;
    }

    static boolean approved(JsonObject investor) {
        return "1".equals(str(investor, "status")) || "3".equals(str(investor, "status"));
    }

    /** NormalResponseBean. */
    static JsonObject ok(String message, String id) {
        JsonObject o = ChatRoutes.ok(message);
        o.addProperty("id", id);
        return o;
    }
}
