package com.zaltavia.android.zaltavia;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** Helpers of the activity, circle, mine and search job tests: a fresh user of their own, and the dialogs the screens show. */
public abstract class SocialTestBase extends JobTestBase {
    private static final AtomicInteger SERIAL = new AtomicInteger();

    /** Adds a new user with a complete profile to the server's store and signs them in; returns the user id. */
    protected static String signInNewUser(String name) {
        String phone = String.format("1391%03d%04d", (System.nanoTime() / 1000) % 1000, SERIAL.incrementAndGet());
        JsonObject user = new JsonObject();
        user.addProperty("userId", server.store.newId());
        user.addProperty("phone", phone);
        user.addProperty("password", "Passw0rd!");
        user.addProperty("username", name);
        user.addProperty("sex", "1");
        user.add("avatar", null);
        user.addProperty("birthday", "1991-03-03");
        user.addProperty("companyName", name + "的公司");
        user.addProperty("companyPosition", "产品经理");
        user.add("email", null);
        server.store.add("users", user);
        return signIn(phone, "Passw0rd!").userId;
    }

    /** All texts of the dialog shown last, joined by "|"; empty while none has been shown. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) return "";
        StringBuilder out = new StringBuilder();
        for (TextView t : texts(dialog.getWindow().getDecorView())) out.append(t.getText()).append('|');
        return out.toString();
    }

    /** Taps the view of the last dialog that shows this text. */
    protected static void clickDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        for (TextView t : texts(dialog.getWindow().getDecorView())) {
            if (label.contentEquals(t.getText())) {
                View v = t;
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no \"" + label + "\" in the dialog: " + dialogText());
    }

    protected static List<TextView> texts(View root) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView) found.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    /** Whether some shown text view under root holds this text. */
    protected static boolean shows(View root, String text) {
        for (TextView t : texts(root)) if (t.isShown() && t.getText().toString().contains(text)) return true;
        return false;
    }
}
