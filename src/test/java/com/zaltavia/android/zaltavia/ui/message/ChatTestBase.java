package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.engineio.client.Transport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base of the chat tests: a fresh chat database per test, the app's chat service, and other users as plain socket clients. */
public abstract class ChatTestBase extends JobTestBase {
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() % 100000));
    private final List<Socket> others = new ArrayList<>();

    @Before
    public void freshChatDatabase() {
        // The holder keeps the session of the first Application it saw; each test has its own database.
        ReflectionHelpers.setStaticField(DaoSessionHolder.class, "daoSession", null);
        // Screens of earlier tests are never destroyed and stay subscribed to the default bus.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    @After
    public void closeSockets() {
        for (Socket s : others) s.disconnect();
        Socket own = ReflectionHelpers.getStaticField(IMService.class, "socket");
        if (own != null) own.disconnect();
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    /** Starts the chat service the application asked for at its start, and waits until its socket is connected. */
    protected static void startChatService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(IMService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(IMService.class, started).create();
        waitFor("the chat socket", () -> ((Socket) ReflectionHelpers.getStaticField(IMService.class, "socket")).connected());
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
            options.transports = new String[]{"websocket"};
            options.forceNew = true;
            socket = IO.socket(ApiUrls.pPortUrl, options);
            socket.io().on(Manager.EVENT_TRANSPORT, args -> ((Transport) args[0]).on(Transport.EVENT_REQUEST_HEADERS, a -> {
                @SuppressWarnings("unchecked") Map<String, List<String>> headers = (Map<String, List<String>>) a[0];
                headers.put("Authorization", Arrays.asList("TOKEN " + token));
            }));
            for (String event : new String[]{"friend:chat", "room:chat", "friend:notify", "chat:ack"}) {
                socket.on(event, args -> {
                    try {
                        received.add(((JSONObject) args[0]).put("_event", event));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
            others.add(socket);
            socket.connect();
            waitFor("user " + userId + " connected", socket::connected);
        }

        public JSONObject waitForEvent(String event) {
            waitFor(event + " at user " + userId, () -> find(event) != null);
            return find(event);
        }

        private JSONObject find(String event) {
            synchronized (received) {
                for (JSONObject o : received) if (event.equals(o.optString("_event"))) return o;
            }
            return null;
        }
    }

    protected OtherUser connectAs(String userId) throws Exception {
        return new OtherUser(userId);
    }

    /** A new user in the server's store (name with a unique suffix), optionally a friend of user 1. */
    protected static JsonObject newUser(String name, boolean friendOfUser1) {
        int n = SEQ.incrementAndGet();
        JsonObject u = new JsonObject();
        String id = String.valueOf(500000 + n % 400000);
        u.addProperty("userId", id);
        u.addProperty("phone", String.format("1391%07d", n % 10000000));
        u.addProperty("password", "Passw0rd!");
        u.addProperty("username", name + n);
        u.addProperty("sex", "1");
        u.add("avatar", null);
        server.store.add("users", u);
        if (friendOfUser1) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", "1");
            f.addProperty("friendId", id);
            server.store.add("friends", f);
        }
        return u;
    }

    /** The main screen of a signed-in user, on its message tab. */
    protected static com.zaltavia.android.zaltavia.ui.main.MainHomeActivity openMessageTab() {
        com.zaltavia.android.zaltavia.ui.main.MainHomeActivity main = start(com.zaltavia.android.zaltavia.ui.main.MainHomeActivity.class);
        click(main, com.zaltavia.android.zaltavia.R.id.bottom_bar_linearlayout_message);
        return main;
    }

    /** Clicks the visible text view with this text under a view (a dialog's button, a menu item). */
    protected static void clickText(View root, String text) {
        View found = withText(root, text);
        if (found == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        found.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Clicks a button of the dialog shown last. */
    protected static void clickInDialog(String text) {
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of a row of a recycler view, laid out on a phone-sized screen. */
    protected static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of all text views under a view. */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView) found.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** The texts shown by each row of a list adapter. */
    protected static List<String> rowTexts(Adapter adapter, ViewGroup parent) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) found.addAll(texts(adapter.getView(i, null, parent)));
        return found;
    }
}
