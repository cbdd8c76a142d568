package com.zaltavia.android.zaltavia;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebViewClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebView;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.OrderRoutes;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Fresh data on the stand-in server for the order, coupon and address tests, the rows of a list, and the stand-in's web pages. */
public final class OrderFixtures {
    private OrderFixtures() {
    }

    /** An order of the product (its first choice of each option) made through the server's own order code. */
    public static JsonObject newOrder(StubServer server, String userId, String productId, boolean paid) {
        try {
            JsonObject body = new JsonObject();
            body.addProperty("product", productId);
            body.addProperty("type", "0");
            JsonObject consignee = new JsonObject();
            consignee.addProperty("address", "上海市黄浦区人民路1号");
            consignee.addProperty("consignee", "测试");
            consignee.addProperty("consigneePhone", "13900000000");
            body.add("consignee", consignee);
            JsonObject product = server.store.find("products", "id", productId);
            if (product.has("priceSection") && !product.get("priceSection").isJsonNull()) {
                JsonArray selects = new JsonArray();
                JsonObject section = new JsonParser().parse(product.get("priceSection").getAsString()).getAsJsonObject();
                for (JsonElement a : section.getAsJsonArray("attrs")) {
                    JsonObject s = new JsonObject();
                    s.add("select", a.getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().get("name"));
                    selects.add(s);
                }
                body.add("priceSelects", selects);
            }
            JsonObject created = OrderRoutes.createOrder(server.store, server.store.find("users", "userId", userId), body, false);
            if (paid) OrderRoutes.markPaid(server, created.get("id").getAsString());
            return server.store.find("orders", "id", created.get("id").getAsString());
        } catch (StubServer.HttpError e) {
            throw new AssertionError(e);
        }
    }

    /** Marks the user's identity verified on the server, as a finished identity page would. */
    public static void verified(StubServer server, String userId, String name, String idNo) {
        JsonObject id = server.store.find("identities", "id", userId);
        if (id == null) {
            id = new JsonObject();
            id.addProperty("id", userId);
            server.store.add("identities", id);
        }
        id.addProperty("state", "00");
        id.addProperty("message", "认证成功");
        id.addProperty("name", name);
        id.addProperty("idNo", idNo);
        id.add("mobile", server.store.find("users", "userId", userId).get("phone"));
    }

    /** The row at this position of a list on the screen (laid out first). */
    public static View row(Activity screen, int listId, int position) {
        return JobTestBase.rowOf((RecyclerView) screen.findViewById(listId), position);
    }

    /** The page the screen's web view loaded last (the stand-in's pages are the server's routes). */
    public static String loadedPage(WebView web) {
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    /**
     * What the user's browser does on a stand-in page: posts its form and follows the address the answer
     * names, which the web view reports to its client as a page start.
     */
    public static JsonObject submitPage(WebView web, JsonObject form) {
        JsonObject answer = post(loadedPage(web), form);
        android.webkit.WebView inner = (android.webkit.WebView) web.getView();
        WebViewClient client = shadowOf(inner).getWebViewClient();
        client.onPageStarted(inner, answer.get("url").getAsString(), null);
        ShadowLooper.idleMainLooper();
        return answer;
    }

    static JsonObject post(String url, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static int rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
