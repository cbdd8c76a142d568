package com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.service.IMService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import io.socket.client.Socket;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account tests: fresh users on the server, the screens the app starts, dialog texts. */
public abstract class AccountTestBase extends JobTestBase {
    private static int numbers;

    /** A mobile number that no user on the server has. */
    protected static String freshPhone() {
        String phone;
        do {
            phone = String.format("1371234%04d", numbers++);
        } while (server.store.find("users", "phone", phone) != null);
        return phone;
    }

    /** Adds a user with a name and sex to the server's store, as a sign-up with the profile step leaves it. */
    protected static JsonObject newUser(String password) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", server.store.newId());
        user.addProperty("phone", freshPhone());
        user.addProperty("password", password);
        user.addProperty("username", "测试" + user.get("userId").getAsString());
        user.addProperty("sex", "1");
        for (String f : new String[] {"avatar", "birthday", "companyName", "companyPosition", "email"}) user.add(f, null);
        return server.store.add("users", user);
    }

    /**
     * Creates the chat service that MyApplication starts (the host records the start but creates no service) and
     * waits until its socket is connected with the stored session's token; sign-out disconnects this socket.
     */
    protected static Socket startChatService() {
        Robolectric.buildService(IMService.class).create();
        Socket socket = ReflectionHelpers.getStaticField(IMService.class, "socket");
        waitFor("the chat connection", socket::connected);
        return socket;
    }

    /** Waits until the app has started this screen (other started screens are passed over) and returns its intent. */
    protected static Intent waitForScreen(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to start", () -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the screen that the app has started (see waitForScreen). */
    protected static <T extends Activity> T open(Class<T> screen) {
        return start(screen, waitForScreen(screen));
    }

    /** Taps "get code" and waits until the server has answered with a token (the button's countdown runs). */
    protected static void requestCode(Activity screen, int buttonId) {
        View button = screen.findViewById(buttonId);
        click(screen, buttonId);
        waitFor("the code's countdown", () -> !button.isClickable());
    }

    /** The view of the latest dialog that shows this text, or null. */
    protected static View inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the view of the latest dialog that shows this text. */
    protected static void tapInDialog(String text) {
        View view = inDialog(text);
        assertNotNull("no dialog showing " + text, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
