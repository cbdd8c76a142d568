package com.zaltavia.android.zaltavia;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowLooper;

import stubserver.OrderRoutes;
import stubserver.StubServer;

/** Fresh data on the stand-in server for the order, coupon and address tests, and the rows of a list. */
public final class OrderFixtures {
    private static int serial = 0;

    private OrderFixtures() {
    }

    /** A new user with its own phone number (13977xxxxxx), stored on the server; its password is Passw0rd!. */
    public static String newUser(StubServer server, String name) {
        JsonObject user = new JsonObject();
        String id = server.store.newId();
        String phone = String.format("139770%05d", ++serial);
        user.addProperty("userId", id);
        user.addProperty("phone", phone);
        user.addProperty("password", "Passw0rd!");
        user.addProperty("username", name);
        user.addProperty("sex", "1");
        user.addProperty("id", id);
        server.store.add("users", user);
        return phone;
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
                JsonObject section = new com.google.gson.JsonParser().parse(product.get("priceSection").getAsString()).getAsJsonObject();
                for (com.google.gson.JsonElement a : section.getAsJsonArray("attrs")) {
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
        return rowOf((RecyclerView) screen.findViewById(listId), position);
    }

    /** The row at this position of the list (laid out first). */
    public static View rowOf(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    /** The page the screen's web view loaded last (the stand-in's pages are the server's routes). */
    public static String loadedPage(com.tencent.smtt.sdk.WebView web) {
        return org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    /**
     * What the user's browser does on a stand-in page: posts its form and follows the address the answer
     * names, which the web view reports to its client as a page start.
     */
    public static JsonObject submitPage(com.tencent.smtt.sdk.WebView web, JsonObject form) {
        JsonObject answer = post(loadedPage(web), form);
        android.webkit.WebView inner = (android.webkit.WebView) web.getView();
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(inner).getWebViewClient();
        client.onPageStarted(inner, answer.get("url").getAsString(), null);
        ShadowLooper.idleMainLooper();
        return answer;
    }

    static JsonObject post(String url, JsonObject body) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Hands the result a finished screen set to the screen that started it for a result, which comes back to the
     * front as on a device: paused while the other was on top, then the result, then resumed.
     */
    public static void returnResult(Activity parent, Activity child) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(child);
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(parent);
        org.robolectric.Shadows.shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        instrumentation.callActivityOnResume(parent);
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view under root (a dialog's, say) that shows this text. */
    public static void clickText(View root, String text) {
        View found = find(root, text);
        if (found == null) throw new AssertionError("no view shows " + text);
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the button with this text in the dialog shown last. */
    public static void clickInDialog(String text) {
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static int rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
