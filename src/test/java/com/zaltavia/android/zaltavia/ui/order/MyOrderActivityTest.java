package com.zaltavia.android.zaltavia.ui.order;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;

import static org.junit.Assert.assertEquals;

/** C7, C8: my orders by status with their buttons, and cancelling an order. */
public class MyOrderActivityTest extends JobTestBase {

    /** A new user, signed in, with no orders, coupons or addresses. */
    static String newUser() {
        String id = server.store.newId();
        JsonObject user = new JsonObject();
        user.addProperty("userId", id);
        user.addProperty("phone", String.format("1390%07d", Integer.parseInt(id)));
        user.addProperty("password", "Passw0rd!");
        user.addProperty("username", "下单人" + id);
        user.addProperty("sex", "1");
        server.store.add("users", user);
        signIn(user.get("phone").getAsString(), "Passw0rd!");
        return id;
    }

    /** A usable coupon of the template, as redeeming a code gives it. */
    static String giveCoupon(String userId, String templateId) {
        JsonObject ticket = new JsonObject();
        ticket.addProperty("userId", userId);
        ticket.addProperty("status", "0");
        ticket.addProperty("startTime", "2020-01-01 00:00:00");
        ticket.addProperty("endTime", "2099-01-01 00:00:00");
        ticket.add("template", server.store.find("couponTemplates", "id", templateId).deepCopy());
        return server.store.add("tickets", ticket).get("id").getAsString();
    }

    /** A default shipping address in Shanghai. */
    static void giveAddress(String userId, String detail) {
        JsonObject where = new JsonObject();
        where.addProperty("provName", "上海市");
        where.addProperty("cityName", "上海市");
        where.addProperty("areaName", "徐汇区");
        where.addProperty("detail", detail);
        JsonObject address = new JsonObject();
        address.addProperty("userId", userId);
        address.addProperty("name", "收件人");
        address.addProperty("mobile", "13912345678");
        address.addProperty("def", "1");
        address.add("address", where);
        server.store.add("addresses", address);
    }
}
