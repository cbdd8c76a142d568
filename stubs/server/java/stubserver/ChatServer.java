// Part of the stand-in backend (see StubServer): the socket.io chat server (netty-socketio, protocol of the
// io.socket client 1.0.x). A connection is signed in by its "Authorization: TOKEN ..." header; friend:chat and
// room:chat are relayed between connected users and answered with chat:ack.
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatServer {
    private final Store store;
    private final SocketIOServer server;

    ChatServer(Store store, int port) {
        this.store = store;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setAuthorizationListener(data -> userOf(data.getHttpHeaders().get("Authorization")) != null);
        server = new SocketIOServer(config);
        server.addConnectListener(client -> {
            JsonObject user = userOf(client.getHandshakeData().getHttpHeaders().get("Authorization"));
            if (user == null) {
                client.disconnect();
                return;
            }
            client.set("userId", user.get("userId").getAsString());
            StubServer.log("chat: user " + user.get("userId").getAsString() + " connected");
        });
        server.addEventListener("friend:chat", Map.class, (client, data, ack) -> friendChat(client, data));
        server.addEventListener("room:chat", Map.class, (client, data, ack) -> roomChat(client, data));
        server.start();
    }

    private JsonObject userOf(String authorization) {
        String token = StubServer.token(authorization);
        return token == null ? null : store.userByToken(token);
    }

    private void friendChat(SocketIOClient client, Map<?, ?> data) {
        String from = client.get("userId");
        String to = String.valueOf(data.get("friendId"));
        Map<String, Object> message = message(data, from);
        Map<String, Object> ack = new LinkedHashMap<>();
        ack.put("sendTime", data.get("sendTime"));
        synchronized (store) {
            if (!areFriends(from, to)) {
                ack.put("message", "尚未成为好友");
                client.sendEvent("chat:ack", ack);
                return;
            }
        }
        send(to, "friend:chat", message);
        ack.put("message", "ok");
        client.sendEvent("chat:ack", ack);
    }

    private void roomChat(SocketIOClient client, Map<?, ?> data) {
        String from = client.get("userId");
        String roomId = String.valueOf(data.get("roomId"));
        Map<String, Object> message = message(data, from);
        List<String> members = new ArrayList<>();
        synchronized (store) {
            JsonObject room = store.find("rooms", "id", roomId);
            if (room != null && room.has("members")) {
                for (JsonElement m : room.getAsJsonArray("members")) members.add(m.getAsString());
            }
            Map<String, Object> ack = new LinkedHashMap<>();
            ack.put("sendTime", data.get("sendTime"));
            if (!members.contains(from)) {
                ack.put("message", "不在群聊中");
                client.sendEvent("chat:ack", ack);
                return;
            }
            ack.put("message", "ok");
            client.sendEvent("chat:ack", ack);
        }
        for (String member : members) send(member, "room:chat", message);
    }

    private static Map<String, Object> message(Map<?, ?> data, String from) {
        Map<String, Object> message = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : data.entrySet()) message.put(String.valueOf(e.getKey()), e.getValue());
        message.put("userId", Integer.valueOf(from));
        message.put("recvTime", System.currentTimeMillis());
        return message;
    }

    boolean areFriends(String a, String b) {
        for (JsonObject f : store.list("friends")) if (ChatRoutes.pair(f, a, b)) return true;
        return false;
    }

    /**
     * A sys:notify notice as IMService reads it: the user's message of that type (the assistant it shows under) and
     * data whose _et tells the kind.
     */
    void notice(String userId, String type, String content, Map<String, Object> data) {
        long now = System.currentTimeMillis();
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("type", type);
        payload.put("kind", 0);
        payload.put("content", content);
        payload.put("userId", Integer.valueOf(userId));
        payload.put("sendTime", now);
        payload.put("recvTime", now);
        payload.put("data", data);
        send(userId, "sys:notify", payload);
    }

    /** Sends an event (sys:notify, sys:info, friend:notify, ...) to every connection of a user. */
    public void send(String userId, String event, Object payload) {
        Object body = payload instanceof JsonObject ? StubServer.GSON.fromJson((JsonObject) payload, Map.class) : payload;
        for (SocketIOClient c : server.getAllClients()) {
            if (userId.equals(c.get("userId"))) c.sendEvent(event, body);
        }
    }
}
