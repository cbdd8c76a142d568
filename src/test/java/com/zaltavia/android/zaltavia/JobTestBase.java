package com.zaltavia.android.zaltavia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.data.bean.sign_in_and_sign_up.sign_in.InfoAfterSignInBean;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;
import com.zaltavia.android.zaltavia.zxing.act.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import io.socket.client.Socket;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the stand-in server runs (the setting points the app at it), each test starts with
 * the app's own preferences empty, and helpers run the main looper while the app's requests are answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected static StubServer server;
    private static int serial;
    private static ServiceController<IMService> chatService;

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

    @After
    public void stopChatService() {
        if (chatService != null) {
            IMService.disconnectSocket();
            chatService.destroy();
            chatService = null;
        }
        // The chat database's holder keeps its session in a static; the next test's application opens its own.
        ReflectionHelpers.setStaticField(DaoSessionHolder.class, "daoSession", null);
        // MainHomeActivity stores the launch ad's picture on a thread of its own, which reads the display of this
        // test's application and is answered on its main looper; it ends before the application goes.
        waitFor("the launch ad's picture", () -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(MainHomeActivity.class.getName() + "$") && f.getMethodName().equals("run")));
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

    /** A new user on the server with a complete profile, this name, a phone number of its own (1391xxxxxxx) and the password Passw0rd!. */
    protected static JsonObject newUser(String name) {
        String phone;
        do {
            phone = String.format("1391%07d", ++serial);
        } while (server.store.find("users", "phone", phone) != null);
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
        return server.store.add("users", user);
    }

    /** A new user (see newUser), signed in; returns the user id. */
    protected static String signInNewUser(String name) {
        return signIn(newUser(name).get("phone").getAsString(), "Passw0rd!").userId;
    }

    /** The main screen of the signed-in user on its Home tab, once Home has the module config. */
    protected static MainHomeActivity openHome() {
        MainHomeActivity main = start(MainHomeActivity.class);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        waitFor("module config", () -> ReflectionHelpers.getField(home, "homeConfig") != null);
        return main;
    }

    /** Makes b a friend of a on the server. */
    protected static void befriend(JsonObject a, JsonObject b) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", a.get("userId").getAsString());
        f.addProperty("friendId", b.get("userId").getAsString());
        server.store.add("friends", f);
    }

    /** A group chat room on the server, made by the first of its members. */
    protected static JsonObject newRoom(String name, String... members) {
        JsonObject room = new JsonObject();
        room.addProperty("name", name);
        room.addProperty("type", 0);
        room.addProperty("creatorId", members[0]);
        JsonArray list = new JsonArray();
        for (String m : members) list.add(m);
        room.add("members", list);
        return server.store.add("rooms", room);
    }

    /**
     * Creates the chat service that the application started at its start (the host records the start but creates
     * no service) and waits until its socket is connected with the stored session's token; stopped after the test.
     */
    protected static Socket startChatService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(IMService.class.getName(), started.getComponent().getClassName());
        chatService = Robolectric.buildService(IMService.class, started).create();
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

    /** The user comes back to this screen from the one on top of it: it is paused and resumed. */
    protected static void comeBack(Activity screen) {
        pause(screen);
        resume(screen);
    }

    /**
     * Hands the result a finished screen set to the screen that started it for a result, which comes back to the
     * front as on a device: paused while the other was on top, then the result, then resumed.
     */
    protected static void returnResult(Activity parent, Activity child) {
        assertTrue("the screen did not close", child.isFinishing());
        ShadowActivity shadow = shadowOf(child);
        pause(parent);
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        resume(parent);
    }

    // The system's own pause and resume (as ActivityController runs them): unlike Instrumentation's
    // callActivityOnPause/OnResume they also pause and resume the screen's framework fragments.
    private static void pause(Activity screen) {
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performPause");
    }

    private static void resume(Activity screen) {
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the screen that `from` started for a result, lets `act` finish it, and hands its result back. */
    protected static <T extends Activity> void pick(Activity from, Class<T> screen, Consumer<T> act) {
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        T picker = next(from, screen);
        act.accept(picker);
        ShadowActivity shadow = shadowOf(picker);
        shadowOf(from).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The list laid out on a phone-sized screen, so that its rows are bound. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ShadowLooper.idleMainLooper();
        return list;
    }

    /** The row at this position of the list (laid out first). */
    protected static View rowOf(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    /** Clicks the view of a list item once the list shows it. */
    protected static void clickItem(Activity screen, int listId, int position, int viewId) {
        RecyclerView list = screen.findViewById(listId);
        waitFor("list item " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    /** The text of a view of a list item once the list shows it. */
    protected static String itemText(Activity screen, int listId, int position, int viewId) {
        return itemText((RecyclerView) screen.findViewById(listId), position, viewId);
    }

    protected static String itemText(RecyclerView list, int position, int viewId) {
        waitFor("list item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    /** The first shown view under root whose text is exactly this, or null. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the shown text views under root. */
    protected static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return found;
        if (root instanceof TextView) found.add(String.valueOf(((TextView) root).getText()));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    /** The texts of the dialog shown last, each followed by "|"; empty while none is showing. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        StringBuilder out = new StringBuilder();
        for (String t : texts(dialog.getWindow().getDecorView())) out.append(t).append('|');
        return out.toString();
    }

    /** Clicks the view of the dialog shown last that shows this text (or the clickable view that holds it). */
    protected static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        View view = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog: " + dialogText(), view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks a fresh picture from the gallery in the photo dialog that `from` shows; its upload follows. */
    protected static void pickPicture(Activity from) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.openPhones).performClick();
        Intent chooser = shadowOf(from).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("picture", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(from).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** The host's back camera, mounted a quarter turn against the screen as on most phones, and the scanner's permissions. */
    protected static void hostCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
    }

    /** The scanner's preview surface comes up, as the host reports it; the scanner opens the camera and starts decoding. */
    protected static CaptureActivity surfaceReady(CaptureActivity capture) {
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertNotNull("camera not running", capture.getHandler());
        return capture;
    }
}
