/*
 * Tests the Mine tab of MainHomeActivity against the server store. A new user is given activity
 * sign-ups and an investor entry, and the tab must show the activity count, profile lines and
 * investor badge, then open the activities page. A second test checks that the hotline is dialled
 * after a confirm dialog, using the phone number from the server's common config.
 */
package com.zaltavia.android.zaltavia.ui.main.mine;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.SocialTestBase;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.view.ProgressWebView;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab shows the user's card, counts and investor badge, and dials the hotline. */
public class MineFragmentTest extends SocialTestBase {

    /**
     * Adds a sign-up of the user to an activity with the given status; its ticket is made of 7,
     * the user id and the activity id.
     */
    private static void joined(String userId, String activityId, String status) {
        JsonObject entry = new JsonObject();
        entry.addProperty("activityId", activityId);
        entry.addProperty("userId", userId);
        entry.addProperty("status", status);
        entry.addProperty("ticket", "7" + userId + activityId);
        server.store.add("activityUsers", entry);
    }

    private static View mineTab(MainHomeActivity main) {
        click(main, R.id.bottom_bar_linearlayout_mine);
        // The view is read after the click, so the fragment tagged MineFragment has been shown and
        // has a view.
        return main.getSupportFragmentManager().findFragmentByTag("MineFragment").getView();
    }

    @Test
    public void overviewShowsCardCountsAndInvestorBadge() {
        String me = signInNewUser("我的页");
        // Two sign-ups, with status 1 and status 0; the count waited for below is 2, so both are
        // counted whatever their status.
        joined(me, "701", "1");
        joined(me, "702", "0");
        JsonObject investor = new JsonObject();
        investor.addProperty("userId", me);
        investor.addProperty("status", "1");
        investor.addProperty("name", "我的页");
        server.store.add("investors", investor);

        MainHomeActivity main = start(MainHomeActivity.class);
        View mine = mineTab(main);
        TextView activities = mine.findViewById(R.id.activity_count);
        // contentEquals compares with the CharSequence directly, without toString.
        waitFor("the activity count", () -> "2".contentEquals(activities.getText()));
        waitFor("the investor badge", () -> mine.findViewById(R.id.investor_sign).getVisibility() == View.VISIBLE);
        assertEquals("我的页", ((TextView) mine.findViewById(R.id.fragment_mine_user_name)).getText().toString());
        assertEquals("产品经理  我的页的公司", ((TextView) mine.findViewById(R.id.fragment_mine_job)).getText().toString());
        assertEquals("50%", ((TextView) mine.findViewById(R.id.percentShow)).getText().toString());

        // The count opens the user's activities page.
        mine.findViewById(R.id.activity_click_place).performClick();
        WebViewActivity page = next(main, WebViewActivity.class);
        // ProgressWebView holds the WebView; getView gives the inner one, whose last loaded URL
        // its shadow records.
        WebView web = (WebView) ((ProgressWebView) page.findViewById(R.id.webview)).getView();
        assertEquals(ApiUrls.myActivityUrl, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void hotlineIsDialledAfterConfirming() {
        signInNewUser("打热线");
        MainHomeActivity main = start(MainHomeActivity.class);
        View mine = mineTab(main);
        // The click needs the tel value, which is in prefs only after the common config has
        // loaded.
        waitFor("the app's common config", () -> AppPrefs.getInstance().getUserDetail("CommonConfigBean-tel") != null);
        // CALL_PHONE is granted so the ACTION_CALL start goes through without a permission
        // request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        mine.findViewById(R.id.fragment_mine_relative_layout_kefu).performClick();
        // dialogText joins the dialog's texts with | after each: the title, the message, then both
        // buttons.
        assertEquals("提示|确定要拨打客服热线吗？|取消|确定|", dialogText());
        clickInDialog("确定");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number expected is read from the store's common config at v1.param.tel, the same
        // place the app loads it from.
        assertEquals("tel:" + server.store.find("config", "id", "common").getAsJsonObject("v1").getAsJsonObject("param").get("tel").getAsString(), call.getDataString());
    }
}
