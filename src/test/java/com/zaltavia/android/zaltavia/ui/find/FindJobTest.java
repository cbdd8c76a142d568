package com.zaltavia.android.zaltavia.ui.find;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.mine.EditActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the Find jobs' tests: the Find tab's pages, screens started for a result, pictures from the gallery. */
public abstract class FindJobTest extends JobTestBase {

    /** The main screen on its Find tab, for the signed-in user. */
    protected static MainHomeActivity findTab() {
        MainHomeActivity main = start(MainHomeActivity.class);
        click(main, R.id.bottom_bar_linearlayout_find);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started by itself (the permission request)
        }
        return main;
    }

    /** The page that a row of the Find tab opens (its bridge is the object the page calls as window.Android). */
    protected static WebViewActivity findPage(int row) {
        MainHomeActivity main = findTab();
        click(main, row);
        return next(main, WebViewActivity.class);
    }

    /** The user comes back to this screen from the one on top of it. */
    protected static void comeBack(Activity screen) {
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        ShadowLooper.idleMainLooper();
    }

    /** Hands the result that `child` finished with back to `from`, as the system does. */
    protected static void returnResult(Activity from, Activity child) {
        assertEquals("the screen did not close", true, child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Opens an EditActivity row of `from`, enters the text and saves it back. */
    protected static void edit(Activity from, int row, String text) {
        click(from, row);
        EditActivity edit = next(from, EditActivity.class);
        boolean multiLine = edit.findViewById(R.id.et_2).isShown();
        type(edit, multiLine ? R.id.et_2 : R.id.edittext, text);
        click(edit, R.id.backup_land_i_am_a_textview);
        returnResult(from, edit);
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

    /** Clicks the first view of the dialog shown last that has this text. */
    protected static void clickDialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** What the server answers to a GET on this path of the app's API, as a page reads it. */
    protected static String get(String path) throws IOException {
        try (java.io.InputStream in = new java.net.URL(ApiUrls.apiBaseUrl + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** A new user of the server, signed in. */
    protected static JsonObject newUser(String name) {
        String id = server.store.newId();
        JsonObject user = new JsonObject();
        user.addProperty("userId", id);
        user.addProperty("phone", String.format("1390%07d", Integer.parseInt(id)));
        user.addProperty("password", "Passw0rd!");
        user.addProperty("username", name + id);
        server.store.add("users", user);
        signIn(user.get("phone").getAsString(), "Passw0rd!");
        return user;
    }

    /** The list's item view at this position, after a layout pass. */
    protected static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks these items in the MultipleChoiceActivity that the row opens, and saves them back. */
    protected static MultipleChoiceActivity choose(Activity from, int row, int... positions) {
        click(from, row);
        MultipleChoiceActivity choice = next(from, MultipleChoiceActivity.class);
        RecyclerView list = choice.findViewById(R.id.recycle_view);
        waitFor("the choices", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int position : positions) item(list, position).performClick();
        click(choice, R.id.backup_land_i_am_a_textview);
        if (choice.isFinishing()) returnResult(from, choice);
        return choice;
    }

    /** A new project of the user on the server, with the fields the add screen sends. */
    protected static JsonObject project(String userId, String name, boolean financing) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("name", name);
        p.addProperty("intro", "一句话简介");
        p.addProperty("logo", "upload/project/1.png");
        p.addProperty("stageId", "2");
        p.addProperty("desc", "项目描述");
        p.addProperty("cityId", "75");
        p.add("domains", new com.google.gson.JsonArray());
        p.getAsJsonArray("domains").add("3");
        for (String f : new String[] {"pros", "comments", "interviewNum", "deliverNum", "notInterestNum"}) p.addProperty(f, "0");
        p.addProperty("isStartFinancing", financing ? "1" : "0");
        p.addProperty("isHideBp", "1");
        p.addProperty("status", "1");
        p.addProperty("createTime", "2024-05-01 10:00:00");
        server.store.add("projects", p);
        return p;
    }
}
