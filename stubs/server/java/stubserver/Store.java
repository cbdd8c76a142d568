// Part of the stand-in backend (see StubServer): its in-memory store, seeded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class Store {
    /** Collections by name (users, orders, ...); each element has an "id". */
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** Sent SMS codes by verify token: {number, action, code, verified}. */
    private final Map<String, JsonObject> codes = new HashMap<>();
    private int nextId = 1000;

    static Store seeded() {
        Store store = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> list = store.list(e.getKey());
                for (JsonElement item : e.getValue().getAsJsonArray()) list.add(item.getAsJsonObject());
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("stub server: can't read seed.json", e);
        }
        return store;
    }

    public synchronized List<JsonObject> list(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Adds the item under a new id, or keeps the id it has. */
    public synchronized JsonObject add(String name, JsonObject item) {
        if (!item.has("id")) item.addProperty("id", newId());
        list(name).add(item);
        return item;
    }

    public synchronized JsonObject find(String name, String field, String value) {
        for (JsonObject o : list(name)) {
            if (o.has(field) && !o.get(field).isJsonNull() && value != null && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    public synchronized List<JsonObject> filter(String name, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list(name)) {
            if (o.has(field) && !o.get(field).isJsonNull() && value != null && value.equals(o.get(field).getAsString())) found.add(o);
        }
        return found;
    }

    public synchronized boolean remove(String name, String id) {
        return list(name).removeIf(o -> id.equals(o.get("id").getAsString()));
    }

    public static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    // ---- accounts ----

    public synchronized JsonObject userByToken(String token) {
        String userId = tokens.get(token);
        return userId == null ? null : find("users", "userId", userId);
    }

    public synchronized String signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("userId").getAsString());
        return token;
    }

    public synchronized void signOut(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    /** Makes a 6-digit code for the number and prints it to the log instead of sending an SMS. */
    public synchronized JsonObject sendCode(String number, String action) {
        String code = String.valueOf(100000 + ThreadLocalRandom.current().nextInt(900000));
        String verifyToken = UUID.randomUUID().toString();
        JsonObject sent = new JsonObject();
        sent.addProperty("number", number);
        sent.addProperty("action", action);
        sent.addProperty("code", code);
        sent.addProperty("verified", false);
        codes.put(verifyToken, sent);
        StubServer.log("SMS to " + number + " (" + action + "): code " + code);
        sent = sent.deepCopy();
        sent.addProperty("verifyToken", verifyToken);
        return sent;
    }

    /** The last code sent to a number, as the SMS would show it (for the log reader and tests). */
    public synchronized String lastCode(String number) {
        String code = null;
        for (JsonObject sent : codes.values()) {
            if (number.equals(sent.get("number").getAsString())) code = sent.get("code").getAsString();
        }
        return code;
    }

    /** Checks a code; on success the verify token counts as proof of the number. */
    public synchronized boolean verifyCode(String verifyToken, String number, String code) {
        JsonObject sent = codes.get(verifyToken);
        if (sent == null || !sent.get("number").getAsString().equals(number) || !sent.get("code").getAsString().equals(code)) return false;
        sent.addProperty("verified", true);
        return true;
    }

    /** The number a verified token proves, or null. */
    public synchronized String verifiedNumber(String verifyToken) {
        JsonObject sent = verifyToken == null ? null : codes.get(verifyToken);
        return sent != null && sent.get("verified").getAsBoolean() ? sent.get("number").getAsString() : null;
    }
}
