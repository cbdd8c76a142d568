package com.zaltavia.android.zaltavia;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the stand-in server runs (the setting points the app at it), each test starts with
 * the app's own preferences empty, and helpers run the main looper while the app's requests are answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @Before
    public void freshPreferences() {
        // AppPrefs keeps the preferences of the Application it first saw; each test has a new one.
        ReflectionHelpers.setStaticField(AppPrefs.class, "INSTANCE", ReflectionHelpers.callConstructor(AppPrefs.class));
        // The screens of earlier tests stay registered on the default bus; each test has a new one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a toast with this text has been shown. */
    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        try {
            // A screen the manifest doesn't declare could not be started on a device.
            RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(screen.getName() + " is not in the manifest");
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** The screen that `from` started last, which must be `screen`, started in turn. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Signs the seeded user in on the server and keeps the session as the app's sign-in screen does. */
    protected static InfoAfterSignInBean signIn(String phone, String password) {
        JsonObject user = server.store.find("users", "phone", phone);
        assertEquals(password, user.get("password").getAsString());
        InfoAfterSignInBean info = new InfoAfterSignInBean();
        info.userId = user.get("userId").getAsString();
        info.username = user.get("username").isJsonNull() ? null : user.get("username").getAsString();
        info.accessToken = server.store.signIn(user);
        AppPrefs.getInstance().saveSignInInfo(info);
        AppPrefs.getInstance().saveIsFirstUse();
        return info;
    }
}
