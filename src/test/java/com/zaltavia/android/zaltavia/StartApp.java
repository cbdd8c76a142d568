/*
 * main starts StubServer, runs this class's single test under JUnitCore, prints any failure traces
 * and exits with 0 or 1. The test starts at the manifest's launcher intent and follows each
 * screen's next started activity, for up to five screens. It then prints the visible view tree of
 * the last screen and writes a PNG of its decor view to target/screenshots. The @Config qualifiers
 * fix the screen size and density for that screenshot.
 */
package com.zaltavia.android.zaltavia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the manifest's launcher under Robolectric with the stand-in server
 * running, lets its routing run, prints what the screen shows and saves a PNG screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) {
        boolean started = false;
        try {
            StubServer.start();
            // JUnitCore honours @RunWith, so the test gets a Robolectric environment even though
            // it is started from main.
            Result result = new JUnitCore().run(StartApp.class);
            for (Failure failure : result.getFailures()) {
                System.out.println(failure.getTrace());
            }
            // This stays false if starting the server throws or the test fails, so the exit code
            // is then 1.
            started = result.wasSuccessful();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The server's threads would keep the JVM alive.
            System.exit(started ? 0 : 1);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must declare a launcher; a null intent skips the loop and leaves activity
        // null.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Application: " + app.getClass().getName());
        Activity activity = null;
        // Follows the screens that each one starts, as the app routes from its launcher.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            // This needs an explicit component on the intent, because the screen class is loaded
            // from its name.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("Screen: " + screen.getName());
            // Advancing the main looper by 7 seconds runs delayed posts such as timed redirects.
            // The sleep gives background threads time to answer, and the second idle runs what
            // they posted back.
            ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            // A null result ends the walk. The five-screen cap stops screens that keep starting
            // each other.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        // The print starts at the content view, so only the app's own views are listed, while the
        // screenshot covers the whole decor view.
        print(activity.findViewById(android.R.id.content), "  ");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot (" + bitmap.getWidth() + "x" + bitmap.getHeight() + "): " + out.getPath());
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // Positive ids exclude View.NO_ID, which is -1.
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            // an id made at run time has no entry name
        }
        // The text is quoted so that an empty text view shows as "".
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level of nesting adds two spaces of indent.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
