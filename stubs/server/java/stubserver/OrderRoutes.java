// Part of the stand-in backend (see StubServer): products, coupons, shipping addresses, orders, order items and
// their registration details, order progress, one-click business requests and ID-card reading.
// Billing, the ID-card reader, the identity check and the e-contract service can't be had, so they are plain
// stand-ins: a unified order stays unpaid until markPaid (no route reaches it); a card is read only when the store
// holds a record for that picture ("idCards": {hash (SHA-1 of the picture), side, name, num, ...}); the identity and
// contract pages are routes here whose form posts run the states on the store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;

import static stubserver.AccountRoutes.message;
import static stubserver.AccountRoutes.own;
import static stubserver.AccountRoutes.str;
import static stubserver.ChatRoutes.now;
import static stubserver.ChatRoutes.time;
import static stubserver.HomeRoutes.found;
import static stubserver.HomeRoutes.page;

public class OrderRoutes {

    static void register(StubServer server) {
        Store store = server.store;

        // ---- products and coupons ----

        server.route("GET", "product/type", false, r -> page(store.list("productTypes"), r.query));

        server.route("GET", "product/{product-id}", false, r -> found(store.find("products", "id", r.params.get("product-id"))));

        // A code gives its coupon once, to whoever redeems it first.
        server.route("POST", "promo/code/{code}/user/{user-id}", true, r -> {
            own(r);
            JsonObject code = store.find("promoCodes", "id", r.params.get("code"));
            if (code == null || code.has("usedBy")) throw new HttpError(400, "优惠券已兑换或不存在");
            JsonObject template = found(store.find("couponTemplates", "id", str(code, "templateId")));
            code.addProperty("usedBy", r.userId());
            JsonObject ticket = new JsonObject();
            ticket.addProperty("userId", r.userId());
            ticket.addProperty("status", "0");
            ticket.addProperty("clicked", "0");
            long now = System.currentTimeMillis();
            ticket.addProperty("createTime", time(now));
            ticket.addProperty("startTime", time(now));
            ticket.addProperty("endTime", time(now + Long.parseLong(str(template, "limitDay")) * 86400000L));
            ticket.add("template", template.deepCopy());
            store.add("tickets", ticket);
            return result("兑换成功", str(ticket, "id"));
        });

        // My coupons; status 0 usable, 1 used or expired; prodId: coupons for that product; orderId: coupons used on
        // that order; orderToTicket: coupons that order gave.
        server.route("GET", "user/{user-id}/promo/ticket", true, r -> {
            String prodId = r.query.get("prodId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : store.filter("tickets", "userId", ChatRoutes.own(r))) {
                if ("0".equals(str(t, "status")) && now().compareTo(str(t, "endTime")) > 0) t.addProperty("status", "1");
                if (prodId != null && !isFor(t.getAsJsonObject("template"), prodId)) continue;
                if (matches(t, "orderId", r.query.get("orderId")) && matches(t, "fromOrderId", r.query.get("orderToTicket"))) found.add(t);
            }
            return page(found, r.query, "orderId");
        });

        // The coupons a product offers.
        server.route("GET", "promo/ticket", false, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : store.list("couponTemplates")) {
                if (r.query.get("prodId") == null || isFor(t, r.query.get("prodId"))) found.add(t);
            }
            return page(found, r.query);
        });

        // ---- shipping addresses ----

        server.route("GET", "user/{user-id}/address", true, r -> Store.array(store.filter("addresses", "userId", ChatRoutes.own(r))));

        server.route("POST", "user/{user-id}/address", true, r -> {
            own(r);
            JsonObject a = address(store, r.userId(), r.json());
            a.addProperty("userId", r.userId());
            store.add("addresses", a);
            return MineRoutes.saved(a, "添加成功");
        });

        server.route("GET", "user/{user-id}/address/{address-id}", true, r -> ownAddress(store, r));

        server.route("PUT", "user/{user-id}/address/{address-id}", true, r -> {
            JsonObject a = ownAddress(store, r);
            for (Map.Entry<String, JsonElement> e : address(store, r.userId(), r.json()).entrySet()) a.add(e.getKey(), e.getValue());
            return MineRoutes.saved(a, "修改成功");
        });

        server.route("DELETE", "user/{user-id}/address/{address-id}", true, r -> {
            store.remove("addresses", str(ownAddress(store, r), "id"));
            JsonObject ok = message("删除成功");
            ok.addProperty("status", "200");
            return ok;
        });

        // ---- orders ----

        server.route("GET", "order-new/needSignCount", true, r -> {
            int count = 0;
            for (JsonObject o : store.filter("orders", "userId", r.userId())) if (o.get("needSign").getAsBoolean()) count++;
            JsonObject result = new JsonObject();
            result.addProperty("count", String.valueOf(count));
            return code("00", "成功", result);
        });

        server.route("POST", "order-new", true, r -> createOrder(store, r.user, r.json(), false));

        // My orders; the user param can name only the signed-in user.
        server.route("GET", "order-new", true, r -> {
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject o : store.filter("orders", "userId", r.userId())) views.add(view(store, o));
            return page(views, r.query, "user");
        });

        server.route("GET", "order-new/{order-id}", true, r -> view(store, ownOrder(store, r, "id", r.params.get("order-id"))));

        server.route("POST", "order-new/{order-id}/cancel", true, r -> {
            JsonObject o = ownOrder(store, r, "id", r.params.get("order-id"));
            if (!"0".equals(str(o, "status"))) throw new HttpError(400, "订单无法取消");
            o.addProperty("status", "2");
            for (JsonObject t : store.filter("tickets", "orderId", str(o, "id"))) {
                t.addProperty("status", "0");
                t.remove("orderId");
            }
            notify(server, o, "ORDER_CANCELED", "您的订单" + str(o, "orderNo") + "已取消");
            return MineRoutes.saved(o, "取消成功");
        });

        // Billing stand-in: a prepay order for an unpaid order. The order stays unpaid; markPaid pays it.
        server.route("GET", "order-new/{order-id}/pay/unified-order/{pay-platform}/{pay-code}", true, r -> {
            JsonObject o = ownOrder(store, r, "id", r.params.get("order-id"));
            if (!"0".equals(str(o, "status"))) throw new HttpError(400, "订单状态不可支付");
            JsonObject payment = new JsonObject();
            payment.addProperty("id", "wx" + UUID.randomUUID().toString().replace("-", ""));
            payment.add("orderId", o.get("id"));
            payment.addProperty("platform", r.params.get("pay-platform") + "/" + r.params.get("pay-code"));
            payment.addProperty("status", "NOTPAY");
            store.add("payments", payment);
            JsonObject pay = new JsonObject();
            pay.add("prepayid", payment.get("id"));
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", digest("MD5", "noncestr=" + str(pay, "noncestr") + "&package=Sign=WXPay&prepayid="
                    + str(pay, "prepayid") + "&timestamp=" + str(pay, "timestamp")).toUpperCase());
            return pay;
        });

        // The older list shape; only the count and flat fields.
        server.route("GET", "user/{user-id}/order", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : store.filter("orders", "userId", ChatRoutes.own(r))) {
                JsonObject row = new JsonObject(), first = o.getAsJsonArray("items").get(0).getAsJsonObject();
                for (String f : new String[] {"id", "orderNo", "status", "isPay", "price", "orderTime", "payTime", "type", "isGainTicket", "isUseTicket"}) row.add(f, o.get(f));
                row.add("prodId", first.getAsJsonObject("product").get("id"));
                row.add("typeName", first.getAsJsonObject("product").get("title"));
                row.add("slogan", first.getAsJsonObject("product").get("slogan"));
                row.add("selectInfo", first.get("selectInfo"));
                row.add("address", o.getAsJsonObject("consignee").get("address"));
                rows.add(row);
            }
            return page(rows, r.query);
        });

        // An order item (the screens pass an item id here), or else an order: {id, selectInfo}.
        server.route("GET", "user/{user-id}/order/{order-id}", true, r -> {
            own(r);
            String id = r.params.get("order-id");
            JsonObject item = item(store, r, id, false), d = new JsonObject();
            if (item == null) item = ownOrder(store, r, "id", id).getAsJsonArray("items").get(0).getAsJsonObject();
            d.addProperty("id", id);
            d.add("selectInfo", item.get("selectInfo"));
            return d;
        });

        server.route("GET", "order-item/{id}", true, r -> {
            JsonObject item = item(store, r, r.params.get("id"), true), d = new JsonObject();
            for (String f : new String[] {"id", "itemNo", "price", "selectInfo"}) d.add(f, item.get(f));
            JsonObject product = item.getAsJsonObject("product");
            d.add("typeName", product.get("typeName"));
            d.add("bannerUrl", product.get("bannerUrl"));
            JsonObject consignee = new JsonObject();
            consignee.add("address", orderOf(store, str(item, "id")).getAsJsonObject("consignee").get("address"));
            d.add("consignee", consignee);
            return d;
        });

        server.route("GET", "order-item/{item-id}/comp", true, r -> comp(store, item(store, r, r.params.get("item-id"), true)));

        StubServer.Handler saveComp = r -> {
            JsonObject item = item(store, r, r.params.get("item-id"), true);
            JsonObject stored = comp(store, item), comp = stored.deepCopy(), body = r.json();
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                String k = e.getKey();
                JsonElement v = e.getValue();
                if (v.isJsonNull()) continue;
                if (k.equals("areaId")) comp.add("area", store.find("districts", "id", v.getAsString()));
                else if (k.equals("tradeId") || k.equals("tradeName")) {
                    JsonObject trade = store.find("industries", k.equals("tradeId") ? "id" : "name", v.getAsString());
                    comp.add("trade", trade);
                    comp.add("tradeName", trade == null ? v : trade.get("name"));
                } else if (k.equals("businessScopes")) {
                    List<JsonObject> scopes = new ArrayList<>();
                    for (JsonElement id : v.getAsJsonArray()) scopes.add(found(store.find("businessScopes", "id", id.getAsString())));
                    comp.add("businessScopes", ChatRoutes.pick(scopes, "id", "name"));
                    comp.addProperty("businessScopeDescribe", HomeRoutes.describe(scopes));
                } else if (k.equals("brands") || k.equals("holders")) {
                    comp.add(k, members(store, k, v.getAsJsonArray()));
                } else if (v.isJsonPrimitive() && !k.equals("id") && !k.equals("status")) {
                    comp.add(k, v);
                }
            }
            // Names and members together hand the details in: they wait for review, and the first node is done.
            boolean handedIn = body.has("holders") && comp.getAsJsonArray("brands").size() > 0 && "0".equals(str(comp, "status"));
            if (handedIn) comp.addProperty("status", "1");
            for (Map.Entry<String, JsonElement> e : comp.entrySet()) stored.add(e.getKey(), e.getValue());
            if (handedIn) completeNode(server, str(item, "id"));
            return MineRoutes.saved(item, "保存成功");
        };
        server.route("PATCH", "order-item/{item-id}/comp", true, saveComp);
        server.route("POST", "order-item/{item-id}/comp", true, saveComp);

        server.route("GET", "progress/order/{item-id}/node/base", true, r -> {
            item(store, r, r.params.get("item-id"), true);
            return store.find("progress", "id", r.params.get("item-id"));
        });

        server.route("POST", "user/onekeybusinessinfo", true, r -> {
            JsonObject body = r.json();
            if (str(body, "contact") == null || str(body, "contact").isEmpty() || str(body, "phone") == null) throw new HttpError(400, "姓名与手机号码不可为空！");
            if (!str(body, "phone").matches("1\\d{10}")) throw new HttpError(400, "手机号输入错误");
            body.addProperty("userId", r.userId());
            body.remove("id");
            body.addProperty("createTime", now());
            store.add("businessRequests", body);
            JsonObject ok = message("提交成功");
            ok.addProperty("status", "200");
            return ok;
        });

        // ---- ID cards ----

        server.route("POST", "ocr-idcard", true, r -> {
            JsonObject body = r.json();
            String side = str(body, "side");
            String hash;
            try {
                hash = digest("SHA-1", Base64.getMimeDecoder().decode(String.valueOf(str(body, "imgBase64"))));
            } catch (IllegalArgumentException e) {
                throw new HttpError(400, "图片无法读取");
            }
            JsonObject card = new JsonObject();
            for (JsonObject c : store.filter("idCards", "hash", hash)) if (c.get("side").getAsString().equals(side)) card = c.deepCopy();
            card.addProperty("success", card.has("hash"));
            card.addProperty("request_id", UUID.randomUUID().toString());
            card.addProperty("config_str", "{\"side\":\"" + side + "\"}");
            return card;
        });

        // ---- identity check stand-in: verify gives the page; its form post sets the state ----

        server.route("POST", "identityVerify/verify", true, r -> {
            JsonObject id = store.find("identities", "id", r.userId());
            if (id != null && "00".equals(str(id, "state"))) return code("00", "已认证", null);
            return verifyPage(server, r);
        });

        server.route("POST", "identityVerify/verify/reset", true, r -> {
            store.remove("identities", r.userId());
            return verifyPage(server, r);
        });

        // 00 verified, 01 started, 02 never started, 03 failed.
        server.route("GET", "identityVerify/query", true, r -> {
            JsonObject id = store.find("identities", "id", r.userId());
            if (id == null) return code("02", "未认证", null);
            JsonObject result = new JsonObject();
            for (String f : new String[] {"name", "idNo", "mobile"}) result.add(f, id.get(f));
            return code(str(id, "state"), str(id, "message"), "00".equals(str(id, "state")) ? result : null);
        });

        server.route("GET", "identityVerify/h5/{token}", false, r -> {
            JsonObject page = new JsonObject();
            page.addProperty("title", "实名认证");
            page.add("mobile", found(store.find("identities", "token", r.params.get("token"))).get("mobile"));
            return page;
        });

        // The page's form: {name, idNo}; an ID number passes when its check digit is right.
        server.route("POST", "identityVerify/h5/{token}", false, r -> {
            JsonObject id = found(store.find("identities", "token", r.params.get("token"))), body = r.json();
            boolean ok = str(body, "name") != null && !str(body, "name").trim().isEmpty() && validIdNo(str(body, "idNo"));
            id.addProperty("state", ok ? "00" : "03");
            id.addProperty("message", ok ? "认证成功" : "认证失败");
            id.add("name", ok ? body.get("name") : null);
            id.add("idNo", ok ? body.get("idNo") : null);
            return back(server, r, code(str(id, "state"), str(id, "message"), null), "identityVerify/callback/return");
        });

        // ---- e-contract stand-in: sign gives the page; its form post signs ----

        server.route("POST", "signContract/{orderNo}/sign", true, r -> {
            JsonObject o = ownOrder(store, r, "orderNo", r.params.get("orderNo"));
            JsonObject id = store.find("identities", "id", r.userId());
            if (!"1".equals(str(o, "status"))) return code("17", "订单未付款", null);
            if (id == null || !"00".equals(str(id, "state"))) return code("17", "请先完成实名认证", null);
            JsonObject c = contract(store, o);
            if ("1".equals(str(c, "status"))) return code("17", "合同已签署", null);
            return urlResult(server, r, "signContract/h5/" + str(c, "token"));
        });

        // 00 signed, 01 not yet.
        server.route("POST", "signContract/{orderNo}/query", true, r -> {
            JsonObject c = store.find("contracts", "id", str(ownOrder(store, r, "orderNo", r.params.get("orderNo")), "orderNo"));
            return c != null && "1".equals(str(c, "status")) ? code("00", "已签署", null) : code("01", "未签署", null);
        });

        server.route("POST", "signContract/{orderNo}/view", true, r -> {
            JsonObject c = store.find("contracts", "id", str(ownOrder(store, r, "orderNo", r.params.get("orderNo")), "orderNo"));
            if (c == null || !"1".equals(str(c, "status"))) return code("18", "合同未签署", null);
            return urlResult(server, r, "signContract/document/" + str(c, "token"));
        });

        server.route("GET", "signContract/h5/{token}", false, r -> found(store.find("contracts", "token", r.params.get("token"))));
        server.route("GET", "signContract/document/{token}", false, r -> found(store.find("contracts", "token", r.params.get("token"))));

        server.route("POST", "signContract/h5/{token}", false, r -> {
            JsonObject c = found(store.find("contracts", "token", r.params.get("token")));
            c.addProperty("status", "1");
            c.addProperty("signTime", now());
            found(store.find("orders", "orderNo", str(c, "id"))).addProperty("needSign", false);
            return back(server, r, code("00", "签署成功", null), "signContract/callback/return?orderNo=" + str(c, "id"));
        });

        // Where both pages send the browser when done.
        server.route("GET", "callback/return", false, r -> message("已完成，请返回"));
    }

    // ---- orders ----

    /**
     * Creates an order from the body the app posts: type "0" a product with its services as items and its price
     * from the chosen options (priceSelects, or the items' selectInfo "a|b"); type "1" the package whose item prices
     * are the posted ones. A usable coupon in tickets gives its discount as promoPrice and is used up. custom marks
     * an order the service staff made for the user (the "一键创业" follow-up), which the app offers to pay for.
     */
    public static JsonObject createOrder(Store store, JsonObject user, JsonObject body, boolean custom) throws HttpError {
        String userId = str(user, "userId");
        JsonObject order = new JsonObject();
        JsonArray items = new JsonArray();
        JsonArray posted = body.has("items") ? body.getAsJsonArray("items") : new JsonArray();
        List<String> productIds = new ArrayList<>();
        double price = 0, cost = 0;
        String addrType = "1";
        if ("1".equals(str(body, "type"))) {
            JsonObject pkg = null;
            for (JsonObject p : store.list("packages")) {
                JsonArray pi = p.getAsJsonArray("items");
                boolean same = pi.size() == posted.size();
                for (int i = 0; same && i < pi.size(); i++) {
                    same = HomeRoutes.compare(str(pi.get(i).getAsJsonObject(), "price"), str(posted.get(i).getAsJsonObject(), "price")) == 0;
                }
                if (same) pkg = p;
            }
            if (pkg == null) throw new HttpError(400, "套餐不存在");
            for (int i = 0; i < posted.size(); i++) {
                JsonObject product = found(store.find("products", "id", str(pkg.getAsJsonArray("items").get(i).getAsJsonObject(), "product")));
                String itemPrice = str(posted.get(i).getAsJsonObject(), "price");
                items.add(item(store, product, product.getAsJsonArray("services").get(0).getAsJsonObject(), itemPrice, itemPrice,
                        str(posted.get(i).getAsJsonObject(), "selectInfo")));
                productIds.add(str(product, "id"));
                price += Double.parseDouble(itemPrice);
                if ("2".equals(str(product, "addrType"))) addrType = "2";
            }
            cost = price;
        } else {
            JsonObject product = found(store.find("products", "id", str(body, "product")));
            productIds.add(str(product, "id"));
            addrType = str(product, "addrType");
            order.add("product", product(store, product));
            List<String> chosen = new ArrayList<>();
            if (body.has("priceSelects") && !body.get("priceSelects").isJsonNull()) {
                for (JsonElement s : body.getAsJsonArray("priceSelects")) chosen.add(str(s.getAsJsonObject(), "select"));
            } else if (posted.size() > 0 && str(posted.get(0).getAsJsonObject(), "selectInfo") != null) {
                for (String s : str(posted.get(0).getAsJsonObject(), "selectInfo").split("\\|")) chosen.add(s);
            }
            List<String> names = new ArrayList<>();
            if (str(product, "priceSection") == null) {
                price = Double.parseDouble(str(product, "price"));
                cost = Double.parseDouble(str(product, "costPrice"));
            } else {
                for (JsonElement a : new JsonParser().parse(str(product, "priceSection")).getAsJsonObject().getAsJsonArray("attrs")) {
                    JsonObject pick = null;
                    for (JsonElement i : a.getAsJsonObject().getAsJsonArray("items")) if (chosen.contains(str(i.getAsJsonObject(), "name"))) pick = i.getAsJsonObject();
                    if (pick == null) throw new HttpError(400, "请选择" + str(a.getAsJsonObject(), "name"));
                    names.add(str(pick, "name"));
                    price += Double.parseDouble(str(pick, "price"));
                    cost += Double.parseDouble(str(pick, "originalPrice") == null ? str(pick, "price") : str(pick, "originalPrice"));
                }
            }
            JsonArray services = product.getAsJsonArray("services");
            for (JsonElement s : services) {
                boolean wanted = posted.size() == 0;
                for (JsonElement p : posted) wanted |= str(s.getAsJsonObject(), "id").equals(str(p.getAsJsonObject(), "service"));
                if (wanted) items.add(item(store, product, s.getAsJsonObject(), money(price / services.size()), money(cost / services.size()), String.join("|", names)));
            }
            if (items.size() == 0) throw new HttpError(400, "服务不存在");
        }
        JsonObject consignee = body.has("consignee") && body.get("consignee").isJsonObject() ? body.getAsJsonObject("consignee") : new JsonObject();
        if ("2".equals(addrType) && (empty(consignee, "address") || empty(consignee, "consignee") || empty(consignee, "consigneePhone"))) {
            throw new HttpError(400, "请先完善收货地址后再下单");
        }
        consignee.addProperty("id", store.newId());
        consignee.add("courierType", null);
        consignee.add("courierNo", null);
        double promo = 0;
        List<JsonObject> used = new ArrayList<>();
        if (body.has("tickets") && !body.get("tickets").isJsonNull()) {
            for (JsonElement t : body.getAsJsonArray("tickets")) {
                JsonObject ticket = store.find("tickets", "id", t.getAsString());
                JsonObject template = ticket == null ? null : ticket.getAsJsonObject("template");
                boolean fits = false;
                if (template != null) for (String p : productIds) fits |= isFor(template, p);
                if (!fits || !userId.equals(str(ticket, "userId")) || !"0".equals(str(ticket, "status"))
                        || now().compareTo(str(ticket, "endTime")) > 0 || price < Double.parseDouble(str(template, "limitAmount"))) {
                    throw new HttpError(400, "优惠券不可用");
                }
                promo += Double.parseDouble(str(template, "discount"));
                used.add(ticket);
            }
        }
        String id = store.newId();
        long now = System.currentTimeMillis();
        order.addProperty("id", id);
        order.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + id);
        order.addProperty("orderCode", "DD" + id);
        order.addProperty("userId", userId);
        order.addProperty("type", "1".equals(str(body, "type")) ? "1" : "0");
        order.addProperty("price", money(price));
        order.addProperty("costPrice", money(cost));
        order.addProperty("promoPrice", money(promo));
        order.addProperty("platform", str(body, "platform") == null ? "2" : str(body, "platform"));
        order.addProperty("status", "0");
        order.addProperty("isPay", "0");
        order.addProperty("isCustom", custom ? "1" : "0");
        order.addProperty("isGainTicket", "0");
        order.addProperty("isUseTicket", used.isEmpty() ? "0" : "1");
        order.addProperty("needSign", false);
        order.addProperty("orderTime", time(now));
        order.add("payTime", null);
        order.add("consignee", consignee);
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            item.addProperty("itemNo", str(order, "orderNo") + "-" + (i + 1));
            item.add("orderTime", order.get("orderTime"));
            JsonObject progress = new JsonObject();
            progress.add("id", item.get("id"));
            progress.add("nodes", item.remove("nodes"));
            store.add("progress", progress);
        }
        order.add("items", items);
        if (!order.has("product")) order.add("product", null);
        store.add("orders", order);
        for (JsonObject t : used) {
            t.addProperty("status", "1");
            t.addProperty("orderId", id);
        }
        JsonObject created = new JsonObject();
        for (String f : new String[] {"id", "orderNo", "orderCode"}) created.add(f, order.get(f));
        return created;
    }

    /** Billing stand-in: the payment of an order comes in. Tests call this; no route reaches it. */
    public static void markPaid(StubServer server, String orderId) {
        synchronized (server.store) {
            JsonObject o = server.store.find("orders", "id", orderId);
            if (o == null || !"0".equals(str(o, "status"))) throw new IllegalStateException("no unpaid order " + orderId);
            o.addProperty("status", "1");
            o.addProperty("isPay", "1");
            o.addProperty("payTime", now());
            o.addProperty("needSign", true);
            for (JsonObject p : server.store.filter("payments", "orderId", orderId)) p.addProperty("status", "SUCCESS");
            notify(server, o, "ORDER_PAYED", "您的订单" + str(o, "orderNo") + "已付款成功，请完善注册资料");
        }
    }

    /** The service staff finish the next progress node of an order item (tests call this too); false when all are done. */
    public static boolean completeNode(StubServer server, String itemId) {
        synchronized (server.store) {
            JsonObject progress = server.store.find("progress", "id", itemId);
            for (JsonElement e : progress.getAsJsonArray("nodes")) {
                JsonObject node = e.getAsJsonObject();
                if (!"2".equals(str(node, "status"))) {
                    node.addProperty("status", "2");
                    node.addProperty("finishTime", now());
                    JsonObject o = orderOf(server.store, itemId);
                    notify(server, o, "THIRD_ORDER_NODE_COMPLETE", "您的订单" + str(o, "orderNo") + "「" + str(node, "progressName") + "」已完成");
                    return true;
                }
            }
            return false;
        }
    }

    /** An order item for one of a product's services, with its progress nodes (moved out when the order is stored). */
    static JsonObject item(Store store, JsonObject product, JsonObject service, String price, String cost, String selectInfo) {
        JsonObject item = new JsonObject();
        item.addProperty("id", store.newId());
        JsonObject s = new JsonObject();
        s.add("id", service.get("id"));
        s.add("name", service.get("name"));
        item.add("service", s);
        item.add("product", product(store, product));
        item.addProperty("price", price);
        item.addProperty("costPrice", cost);
        item.addProperty("selectInfo", selectInfo);
        item.addProperty("showOrHide", false);
        item.add("comp", null);
        JsonArray nodes = new JsonArray();
        JsonArray names = product.has("progressNodes") ? product.getAsJsonArray("progressNodes") : new JsonParser().parse("[\"资料确认\",\"服务办理\",\"服务完成\"]").getAsJsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject node = new JsonObject();
            node.addProperty("progressId", String.valueOf(i + 1));
            node.add("progressName", names.get(i));
            node.addProperty("priority", String.valueOf(i + 1));
            node.addProperty("status", "0");
            node.add("finishTime", null);
            nodes.add(node);
        }
        item.add("nodes", nodes);
        return item;
    }

    static JsonObject product(Store store, JsonObject p) {
        JsonObject brief = new JsonObject();
        for (String f : new String[] {"id", "title", "slogan", "price", "costPrice", "bannerUrl", "pcBanner", "status"}) brief.add(f, p.get(f));
        JsonObject type = store.find("productTypes", "id", str(p, "type"));
        brief.add("typeName", type == null ? p.get("title") : type.get("name"));
        return brief;
    }

    /** An order as the app reads it: the stored order with its user (on the order and each item). */
    static JsonObject view(Store store, JsonObject order) {
        JsonObject v = order.deepCopy(), u = store.find("users", "userId", str(order, "userId")), user = new JsonObject();
        for (String f : new String[] {"userId", "username", "phone", "sex", "avatar"}) user.add(f, u.get(f));
        v.remove("userId");
        v.add("user", user);
        for (JsonElement i : v.getAsJsonArray("items")) i.getAsJsonObject().add("user", user);
        return v;
    }

    static JsonObject ownOrder(Store store, Request r, String field, String value) throws HttpError {
        JsonObject o = found(store.find("orders", field, value));
        if (!r.userId().equals(str(o, "userId"))) throw new HttpError(403, "无权访问");
        return o;
    }

    static JsonObject orderOf(Store store, String itemId) {
        for (JsonObject o : store.list("orders")) for (JsonElement i : o.getAsJsonArray("items")) if (itemId.equals(str(i.getAsJsonObject(), "id"))) return o;
        return null;
    }

    /** An item of one of the user's orders; null (or 404 when required) if there is none. */
    static JsonObject item(Store store, Request r, String itemId, boolean required) throws HttpError {
        JsonObject o = orderOf(store, itemId);
        if (o == null && !required) return null;
        ownOrder(store, r, "id", str(found(o), "id"));
        for (JsonElement i : o.getAsJsonArray("items")) if (itemId.equals(str(i.getAsJsonObject(), "id"))) return i.getAsJsonObject();
        return null;
    }

    /** The registration details of an item, made on first use with the district chosen when ordering. */
    static JsonObject comp(Store store, JsonObject item) {
        JsonObject comp = store.find("comps", "id", str(item, "id"));
        if (comp == null) {
            comp = new JsonObject();
            comp.add("id", item.get("id"));
            comp.addProperty("status", "0");
            for (String f : new String[] {"name", "currencyType", "regCapital", "tradeName", "business", "businessScopeDescribe", "trade"}) comp.add(f, null);
            comp.add("area", store.find("districts", "name", str(item, "selectInfo")));
            for (String f : new String[] {"brands", "holders", "businessScopes"}) comp.add(f, new JsonArray());
            store.add("comps", comp);
        }
        return comp;
    }

    /** Candidate names or members as posted, each with an id; the members' shares must make 100 with a legal person and a supervisor. */
    static JsonArray members(Store store, String kind, JsonArray posted) throws HttpError {
        double shares = 0;
        boolean legal = false, supervisor = false;
        for (JsonElement e : posted) {
            JsonObject m = e.getAsJsonObject();
            if (!m.has("id")) m.addProperty("id", store.newId());
            if (kind.equals("brands")) {
                if (!m.has("status")) m.addProperty("status", "0");
                if (!m.has("createTime")) m.addProperty("createTime", now());
                continue;
            }
            shares += str(m, "stakeRatio") == null ? 0 : Double.parseDouble(str(m, "stakeRatio"));
            legal |= "0".equals(str(m, "holderType"));
            supervisor |= "1".equals(str(m, "holderType"));
        }
        if (kind.equals("holders") && posted.size() > 0 && !(legal && supervisor)) throw new HttpError(400, "缺少法人代表或监事");
        if (kind.equals("holders") && posted.size() > 0 && Math.abs(shares - 100) > 0.001) throw new HttpError(400, "请调整股份");
        return posted;
    }

    /** sys:notify to the order's user, as the order assistant shows it. */
    static void notify(StubServer server, JsonObject order, String event, String content) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("_et", event);
        data.put("orderId", str(order, "id"));
        server.chat.notice(str(order, "userId"), "订单小助手", content, data);
    }

    // ---- identity and contract pages ----

    static JsonObject verifyPage(StubServer server, Request r) {
        JsonObject id = server.store.find("identities", "id", r.userId());
        if (id == null) {
            id = new JsonObject();
            id.addProperty("id", r.userId());
            server.store.add("identities", id);
        }
        // One page per user until it is reset: a page the app fetched earlier stays good.
        if (!id.has("token")) id.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        id.addProperty("state", "01");
        id.addProperty("message", "认证中");
        id.add("mobile", r.user.get("phone"));
        return urlResult(server, r, "identityVerify/h5/" + str(id, "token"));
    }

    static JsonObject contract(Store store, JsonObject order) {
        JsonObject c = store.find("contracts", "id", str(order, "orderNo"));
        if (c == null) {
            c = new JsonObject();
            c.add("id", order.get("orderNo"));
            c.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            c.addProperty("title", "服务协议");
            JsonObject first = order.getAsJsonArray("items").get(0).getAsJsonObject();
            c.add("product", first.getAsJsonObject("product").get("title"));
            c.add("price", order.get("price"));
            c.add("partyA", store.find("identities", "id", str(order, "userId")).get("name"));
            c.addProperty("status", "0");
            c.add("signTime", null);
            store.add("contracts", c);
        }
        return c;
    }

    /** The server's address up to the API's base path (the part before the route's first word). */
    static String base(StubServer server, Request r) {
        String first = r.path.contains("/identityVerify/") ? "/identityVerify/" : "/signContract/";
        return server.url() + r.path.substring(0, r.path.indexOf(first) + 1);
    }

    static JsonObject urlResult(StubServer server, Request r, String path) {
        JsonObject result = new JsonObject();
        result.addProperty("url", base(server, r) + path);
        return code("00", "成功", result);
    }

    static JsonObject back(StubServer server, Request r, JsonObject answer, String path) {
        answer.addProperty("url", base(server, r) + path);
        return answer;
    }

    /** An 18-character ID number whose last character is its check digit. */
    static boolean validIdNo(String no) {
        if (no == null || !no.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
    }

    // ---- small helpers ----

    /** An address from the posted form: name, mobile and detail are needed; region ids are numbers. */
    static JsonObject address(Store store, String userId, JsonObject body) throws HttpError {
        JsonObject where = body.has("address") && body.get("address").isJsonObject() ? body.getAsJsonObject("address") : new JsonObject();
        if (empty(body, "name") || empty(body, "mobile") || empty(where, "detail")) throw new HttpError(400, "收货人、手机号码与详细地址不可为空");
        if (!str(body, "mobile").matches("1\\d{10}")) throw new HttpError(400, "手机号码格式不正确");
        for (String f : new String[] {"provId", "cityId", "areaId"}) {
            if (str(where, f) != null && str(where, f).matches("\\d+")) where.addProperty(f, Integer.parseInt(str(where, f)));
            else where.remove(f);
        }
        where.addProperty("id", Integer.parseInt(store.newId()));
        JsonObject a = new JsonObject();
        for (String f : new String[] {"name", "mobile", "zipCode"}) a.add(f, body.get(f));
        a.addProperty("def", "1".equals(str(body, "def")) ? "1" : "0");
        a.add("address", where);
        if ("1".equals(str(a, "def"))) for (JsonObject other : store.filter("addresses", "userId", userId)) other.addProperty("def", "0");
        return a;
    }

    static JsonObject ownAddress(Store store, Request r) throws HttpError {
        own(r);
        JsonObject a = found(store.find("addresses", "id", r.params.get("address-id")));
        if (!r.userId().equals(str(a, "userId"))) throw new HttpError(403, "无权访问");
        return a;
    }

    static JsonObject result(String text, String id) {
        JsonObject o = message(text);
        o.addProperty("id", Integer.parseInt(id));
        o.addProperty("result", true);
        return o;
    }

    static JsonObject code(String respCode, String text, JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("respCode", respCode);
        o.addProperty("message", text);
        o.add("result", result);
        return o;
    }

    static boolean matches(JsonObject o, String field, String value) {
        return value == null || value.equals(str(o, field));
    }

    /** Whether a coupon template is for the product. */
    static boolean isFor(JsonObject template, String productId) {
        return template.getAsJsonArray("refIds").contains(new JsonPrimitive(productId));
    }

    static boolean empty(JsonObject o, String field) {
        return str(o, field) == null || str(o, field).trim().isEmpty();
    }

    static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format("%.2f", amount);
    }

    static String digest(String algorithm, String text) {
        return digest(algorithm, text.getBytes(StandardCharsets.UTF_8));
    }

    static String digest(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
