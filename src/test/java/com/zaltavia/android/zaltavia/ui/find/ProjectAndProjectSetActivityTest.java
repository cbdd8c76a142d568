/*
 * Opens the projects screen from the "have a look" button on the project tab of My Collections. It
 * checks that the screen's two web views load the project-list and project-set URLs, and that the
 * two radio buttons switch between them. It then calls the list page's window.Android bridge
 * directly. The calls tested open a detail page, open a chat, and bring the main screen forward on
 * its Find tab. The main screen stays below on its Mine tab, so the tab call can be checked
 * against its fragments.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.message.BeforeGetChatActivity;
import com.zaltavia.android.zaltavia.ui.mine.MyCollectionActivity;
import com.zaltavia.android.zaltavia.ui.mine.my_collection.ProjectFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My projects and project sets, two pages whose bridge opens the app's screens and the main screen's tabs. */
public class ProjectAndProjectSetActivityTest extends FindTestBase {

    /**
     * Clicks the Mine tab before collections, so the main screen is on Mine when the bridge later
     * asks for Find.
     */
    @Test
    public void projectPagesOpenFromMyCollectionsAndTheirBridgeOpensScreens() {
        String userId = signInNewUser("收藏人");
        MainHomeActivity main = findTab();
        click(main, R.id.bottom_bar_linearlayout_mine);
        click(main, R.id.collect);
        MyCollectionActivity collections = next(main, MyCollectionActivity.class);
        ((TabLayout) collections.findViewById(R.id.tabs)).getTabAt(2).select();
        ProjectFragment projectTab = null;
        // Finds the project tab's fragment among those the activity's support FragmentManager
        // holds; if several match, the last one is kept.
        for (Fragment f : collections.getSupportFragmentManager().getFragments()) if (f instanceof ProjectFragment) projectTab = (ProjectFragment) f;
        projectTab.getView().findViewById(R.id.haveALook).performClick();
        ProjectAndProjectSetActivity projects = next(collections, ProjectAndProjectSetActivity.class);

        WebView list = projects.findViewById(R.id.container).findViewById(R.id.webview);
        WebView sets = null;
        // The set list lives in an OrderWebFragment, a child fragment of MessageFragment2, so it
        // is found through getChildFragments.
        for (android.app.Fragment f : getChildFragments(projects)) if (f instanceof OrderWebFragment) sets = f.getView().findViewById(R.id.webview);
        assertEquals(ApiUrls.PROJECT_LIST_URL, shadowOf(list).getLastLoadedUrl());
        assertEquals(ApiUrls.PROJECT_SET_URL, shadowOf(sets).getLastLoadedUrl());
        // rb_friend shows the set list and hides the project list; rb_message switches back.
        click(projects, R.id.rb_friend);
        assertFalse(list.isShown());
        assertTrue(sets.isShown());
        click(projects, R.id.rb_message);
        assertTrue(list.isShown());

        // the project list page, as it calls window.Android
        HomeWebFragment bridge = (HomeWebFragment) shadowOf(list).getJavascriptInterface("Android");
        // getUserInfo returns a JSON string for the page, and its userId must be the signed-in
        // user.
        JsonObject info = new JsonParser().parse(bridge.getUserInfo()).getAsJsonObject();
        assertEquals(userId, info.get("userId").getAsString());
        bridge.loadNewWebView("项目详情", ApiUrls.projectDetailsUrl + "1");
        WebViewActivity detail = next(projects, WebViewActivity.class);
        // The detail page is opened with a source extra that marks it as coming from the project
        // library.
        assertEquals("项目库", detail.getIntent().getStringExtra("来源"));
        click(detail, R.id.icon_01_02_back1);
        // Backing out of the detail makes the list page run noticeUpdate(), so the page can
        // refresh itself.
        assertEquals("javascript:noticeUpdate()", shadowOf(list).getLastLoadedUrl());
        comeBack(projects);
        bridge.goToFriendDetail("2");
        assertEquals("2", next(projects, BeforeGetChatActivity.class).getIntent().getStringExtra("friendId"));

        // a tab call brings the main screen below forward on that tab
        bridge.goToFind();
        Intent tab = shadowOf(projects).getNextStartedActivity();
        assertEquals(MainHomeActivity.class.getName(), tab.getComponent().getClassName());
        assertTrue((tab.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Robolectric only records started intents, so the test delivers the recorded intent to
        // the existing main screen itself, as CLEAR_TOP would on a device.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tab);
        ShadowLooper.idleMainLooper();
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("FindFragment").isHidden());
        // The main screen was on Mine since the start, so Mine being hidden shows the tab really
        // changed.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MineFragment").isHidden());
    }

    /**
     * MessageFragment2 is held by the framework FragmentManager in R.id.activity_circle, and its
     * children are android.app fragments, not support ones.
     */
    private static java.util.List<android.app.Fragment> getChildFragments(ProjectAndProjectSetActivity projects) {
        MessageFragment2 host = (MessageFragment2) projects.getFragmentManager().findFragmentById(R.id.activity_circle);
        return host.getChildFragmentManager().getFragments();
    }
}
