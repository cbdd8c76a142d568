package com.zaltavia.android.zaltavia.ui.find;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.mine.EditActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the Find jobs' tests: the Find tab's pages, screens started for a result, projects on the server. */
public abstract class FindTestBase extends JobTestBase {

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

    /** Opens an EditActivity row of `from`, enters the text and saves it back. */
    protected static void edit(Activity from, int row, String text) {
        click(from, row);
        EditActivity edit = next(from, EditActivity.class);
        boolean multiLine = edit.findViewById(R.id.et_2).isShown();
        type(edit, multiLine ? R.id.et_2 : R.id.edittext, text);
        click(edit, R.id.backup_land_i_am_a_textview);
        returnResult(from, edit);
    }

    /** What the server answers to a GET on this path of the app's API, as a page reads it. */
    protected static String get(String path) throws IOException {
        try (InputStream in = new URL(ApiUrls.apiBaseUrl + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Picks these items in the MultipleChoiceActivity that the row opens, and saves them back. */
    protected static MultipleChoiceActivity choose(Activity from, int row, int... positions) {
        click(from, row);
        MultipleChoiceActivity choice = next(from, MultipleChoiceActivity.class);
        RecyclerView list = choice.findViewById(R.id.recycle_view);
        waitFor("the choices", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int position : positions) rowOf(list, position).performClick();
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
        p.add("domains", new JsonArray());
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
