/*
 * Shared setup for the chat tests on top of JobTestBase. OtherUser signs a server-side user in and
 * connects a separate socket.io client that records the chat events it receives. Small helpers
 * build the intent that opens a one-to-one chat, open the main screen's message tab and collect
 * the texts of list adapter rows. Every socket opened through OtherUser is kept in others. After
 * each test those sockets and the app's static IMService socket are disconnected, so no connection
 * outlives its test.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.engineio.client.Transport;

/** Base of the chat tests: other users as plain socket clients, the message tab, and what opens a chat. */
public abstract class ChatTestBase extends JobTestBase {
    /**
     * Filled by the OtherUser constructor and read by closeSockets.
     */
    private final List<Socket> others = new ArrayList<>();

    @After
    public void closeSockets() {
        for (Socket s : others) s.disconnect();
        // The service keeps its socket in a static field, so it is read by reflection. It is null
        // when a test never started the chat service.
        Socket own = ReflectionHelpers.getStaticField(IMService.class, "socket");
        if (own != null) own.disconnect();
    }

    /** Another user of the app: a socket.io client signed in with the user's token; what reaches it is kept in received. */
    protected final class OtherUser {
        public final String userId;
        public final Socket socket;
        public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());

        OtherUser(String userId) throws Exception {
            this.userId = userId;
            final String token = server.store.signIn(server.store.find("users", "userId", userId));
            IO.Options options = new IO.Options();
            // Websocket only. forceNew gives each OtherUser its own Manager instead of reusing a
            // cached one for the same URL.
            options.transports = new String[]{"websocket"};
            options.forceNew = true;
            socket = IO.socket(ApiUrls.pPortUrl, options);
            // The hook runs each time the manager creates a transport, so every transport,
            // including those of a reconnection, sends the token as an Authorization header.
            socket.io().on(Manager.EVENT_TRANSPORT, args -> ((Transport) args[0]).on(Transport.EVENT_REQUEST_HEADERS, a -> {
                @SuppressWarnings("unchecked") Map<String, List<String>> headers = (Map<String, List<String>>) a[0];
                headers.put("Authorization", Arrays.asList("TOKEN " + token));
            }));
            // Each listened event's payload is tagged with its name under _event before it is
            // kept, and find matches on that tag. Payloads of other events are not recorded.
            for (String event : new String[]{"friend:chat", "room:chat", "friend:notify", "chat:ack"}) {
                socket.on(event, args -> {
                    try {
                        // JSONObject.put throws the checked JSONException, which is rethrown
                        // unchecked because the listener cannot throw it.
                        received.add(((JSONObject) args[0]).put("_event", event));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
            // Registered before connecting, so closeSockets disconnects it even if the wait for
            // the connection fails.
            others.add(socket);
            socket.connect();
            waitFor("user " + userId + " connected", socket::connected);
        }

        /**
         * Returns the first received payload of that event. Nothing is removed, so a later call
         * returns the same earlier payload.
         */
        public JSONObject waitForEvent(String event) {
            waitFor(event + " at user " + userId, () -> find(event) != null);
            return find(event);
        }

        private JSONObject find(String event) {
            // Locked on the list because socket threads add to it while the test thread iterates.
            synchronized (received) {
                for (JSONObject o : received) if (event.equals(o.optString("_event"))) return o;
            }
            return null;
        }
    }

    protected OtherUser connectAs(String userId) throws Exception {
        return new OtherUser(userId);
    }

    /** What opens the one-to-one chat with this user. */
    protected static Intent chatWith(int userId, String name) {
        FriendBean friend = new FriendBean();
        friend.userId = userId;
        friend.username = name;
        // Only userId and username are set on the bean put under the FriendBean extra.
        return new Intent().putExtra("FriendBean", friend);
    }

    /** The main screen of a signed-in user, on its message tab. */
    protected static MainHomeActivity openMessageTab() {
        MainHomeActivity main = start(MainHomeActivity.class);
        click(main, R.id.bottom_bar_linearlayout_message);
        return main;
    }

    /** The texts shown by each row of a list adapter. */
    protected static List<String> rowTexts(Adapter adapter, ViewGroup parent) {
        List<String> found = new ArrayList<>();
        // Each row is built fresh with no recycled view, so the texts follow the adapter's data
        // rather than what the list has laid out. An empty adapter gives an empty list.
        for (int i = 0; i < adapter.getCount(); i++) found.addAll(texts(adapter.getView(i, null, parent)));
        return found;
    }
}
