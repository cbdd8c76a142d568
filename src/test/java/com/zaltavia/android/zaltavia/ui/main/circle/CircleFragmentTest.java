/*
 * Checks how the circle tab's two web-page fragments connect to the app. Each fragment registers
 * itself as its page's Android JavaScript interface, which reports the signed-in user and opens
 * app screens. The tab's plus popup opens WebViewActivity for creating a circle or posting.
 * Tapping the tab again reloads its page, and WebViewActivity hands its user info only to the page
 * it loaded.
 */
package com.zaltavia.android.zaltavia.ui.main.circle;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.SocialTestBase;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.circle.FindCircleChildFragment;
import com.zaltavia.android.zaltavia.ui.circle.MyCircleChildFragment;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The circle tab's two pages with the bridge they call as window.Android, and its post and create-circle pages. */
public class CircleFragmentTest extends SocialTestBase {

    private static WebView webViewOf(Fragment page) {
        // Needs the fragment's view to exist, so it is called only after the tab has been shown.
        return page.getView().findViewById(R.id.webview);
    }

    @Test
    public void circleTabJoinsItsPagesToTheApp() throws Exception {
        String me = signInNewUser("圈主");
        MainHomeActivity main = start(MainHomeActivity.class);
        click(main, R.id.bottom_bar_linearlayout_order);
        // The circle fragment lives under the OrderFragment tag, and its children are told apart
        // by type.
        CircleFragment circles = (CircleFragment) main.getSupportFragmentManager().findFragmentByTag("OrderFragment");
        MyCircleChildFragment mine = null;
        FindCircleChildFragment find = null;
        for (Fragment f : circles.getChildFragmentManager().getFragments()) {
            if (f instanceof MyCircleChildFragment) mine = (MyCircleChildFragment) f;
            if (f instanceof FindCircleChildFragment) find = (FindCircleChildFragment) f;
        }
        // Both pages load their own base URL as soon as the tab is shown.
        assertEquals(ApiUrls.quanBaseUrl, shadowOf(webViewOf(mine)).getLastLoadedUrl());
        assertEquals(ApiUrls.findCircleUrl, shadowOf(webViewOf(find)).getLastLoadedUrl());

        // The page asks the bridge who is signed in, opens a circle and a member's chat.
        MyCircleChildFragment bridge = (MyCircleChildFragment) shadowOf(webViewOf(mine)).getJavascriptInterface("Android");
        // The interface object is the fragment itself; getUserInfo returns JSON holding the
        // signed-in user's id.
        JsonObject user = new JsonParser().parse(bridge.getUserInfo()).getAsJsonObject();
        assertEquals(me, user.get("userId").getAsString());
        // loadNewWebView opens the URL in a new WebViewActivity rather than inside the tab's own
        // page.
        bridge.loadNewWebView("创业者联盟", ApiUrls.quanBaseUrl + "circle.html?id=801");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiUrls.quanBaseUrl + "circle.html?id=801", page.getStringExtra("URL"));
        ((FindCircleChildFragment) shadowOf(webViewOf(find)).getJavascriptInterface("Android")).goToFriendDetail("2");
        // goToFriendDetail opens BeforeGetChatActivity with the given id in the friendId extra.
        assertEquals("2", next(main, BeforeGetChatActivity.class).getIntent().getStringExtra("friendId"));

        // Tapping the tab again reloads the page shown.
        webViewOf(mine).loadUrl("about:blank");
        // Tapping the tab loads the base URL again, replacing the blank page loaded just before.
        click(main, R.id.bottom_bar_linearlayout_order);
        assertEquals(ApiUrls.quanBaseUrl, shadowOf(webViewOf(mine)).getLastLoadedUrl());

        // "+" (the circle tab's own; the message tab has one too) offers creating a circle and posting; their pages get
        // the signed-in user's token from the bridge.
        circles.getView().findViewById(R.id.add).performClick();
        // The popup is read as the application shadow's latest popup window, which is why the
        // tab's own + is clicked just before.
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.create_circle).performClick();
        WebViewActivity create = next(main, WebViewActivity.class);
        assertEquals(ApiUrls.addCircleUrl, create.getIntent().getStringExtra("URL"));
        // The access token in the new page's user info belongs to the signed-in user.
        String token = new JsonParser().parse(create.getUserInfo()).getAsJsonObject().get("accessToken").getAsString();
        assertEquals(me, server.store.userByToken(token).get("userId").getAsString());

        circles.getView().findViewById(R.id.add).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.create_act).performClick();
        WebViewActivity post = next(main, WebViewActivity.class);
        assertEquals(ApiUrls.addMessageUrl, post.getIntent().getStringExtra("URL"));
        // The posting page gets the same token.
        assertEquals(token, new JsonParser().parse(post.getUserInfo()).getAsJsonObject().get("accessToken").getAsString());

        // A link on the page leads to another site: that page reads no user.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) post.findViewById(R.id.webview)).getView();
        // The SDK WebView wraps a platform WebView, whose client receives the page-start callback
        // for a page on another host.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.example.com/", null);
        // An empty JSON object means that page gets no user data.
        assertEquals("{}", post.getUserInfo());
    }
}
