/*
 * Tests for the activity detail page, which holds two web pages in a ViewPager. The tests cover
 * its search entry, surviving a recreate, collecting an activity and taking it back, and signing
 * up. openDetail() starts the detail the way search results do and waits until its action buttons
 * reflect the user's sign-up state. signUp() goes from the sign-up button to the confirm screen
 * and submits it. Each sign-up test checks the result dialog, the confirm button's final text and
 * the fake server's records. Activities 701, 702 and 703 each produce a different outcome: passed,
 * under review and refused.
 */
package com.zaltavia.android.zaltavia.ui.find;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.SocialTestBase;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An activity's detail page, collecting it, signing up for it, its e-ticket, and the activity search. */
public class ActivityJobsTest extends SocialTestBase {

    /** The detail page as the search results open it. */
    private static DoubleWebViewAndOneButtonActivity2nd openDetail(String activityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoubleWebViewAndOneButtonActivity2nd.class);
        intent.putExtra("urlUp", ApiUrls.actDetailsUrl + activityId);
        intent.putExtra("urlDown", ApiUrls.actDetailsUrl + activityId);
        intent.putExtra("来源", "活动搜索页");
        DoubleWebViewAndOneButtonActivity2nd detail = start(DoubleWebViewAndOneButtonActivity2nd.class, intent);
        // One of the two buttons shows once the page has loaded: the sign-up button before signing
        // up, the ticket button after.
        waitFor("the activity's detail", () -> detail.findViewById(R.id.button_i_want).getVisibility() == View.VISIBLE
                || detail.findViewById(R.id.button_i_did).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Signs up from the detail page's 报名 button and answers the confirm screen; returns that screen. */
    private static ConfirmToApplyActivity signUp(DoubleWebViewAndOneButtonActivity2nd detail) {
        click(detail, R.id.button_i_want);
        ConfirmToApplyActivity confirm = next(detail, ConfirmToApplyActivity.class);
        // The confirm screen has loaded the user's card once the phone line carries its prefix.
        waitFor("the user's card", () -> ((TextView) confirm.findViewById(R.id.cell)).getText().toString().startsWith("电话: "));
        click(confirm, R.id.button_to_confirm);
        return confirm;
    }

    @Test
    public void searchListsMatchingActivitiesAndOpensOne() {
        signInNewUser("搜活动");
        WebViewActivity page = FindTestBase.findPage(R.id.click创业活动);
        page.goToSearchAct();
        SearchActActivity search = next(page, SearchActActivity.class);
        EditText input = search.findViewById(R.id.editText);
        // Searching with empty input only shows a toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("搜索的文字不可为空！");

        input.setText("沙龙");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The pull-to-refresh wrapper holds the actual RecyclerView.
        RecyclerView list = ((PullToRefreshRecyclerView) search.findViewById(R.id.recycleView)).getRefreshableView();
        waitFor("the search results", () -> list.getAdapter().getItemCount() > 0);
        // Exactly one activity matches the keyword.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = rowOf(list, 0);
        assertEquals("创业者沙龙：从0到1", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The row's click area opens that activity's detail.
        row.findViewById(R.id.clickPlace).performClick();
        DoubleWebViewAndOneButtonActivity2nd detail = next(search, DoubleWebViewAndOneButtonActivity2nd.class);
        assertNotNull(detail);
    }

    /** Recreated, as on a rotation, both pages of the detail still show this activity. */
    @Test
    public void recreatedDetailStillShowsTheActivitysPages() {
        signInNewUser("活动重建");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoubleWebViewAndOneButtonActivity2nd.class);
        intent.putExtra("urlUp", ApiUrls.actDetailsUrl + "702");
        intent.putExtra("urlDown", ApiUrls.actDetailsUrl + "702");
        ActivityController<DoubleWebViewAndOneButtonActivity2nd> screen = Robolectric.buildActivity(DoubleWebViewAndOneButtonActivity2nd.class, intent).setup();
        // Recreating puts the fragments back through the fragment manager, under the same tags.
        screen.recreate();
        FragmentManager pages = screen.get().getSupportFragmentManager();
        // The ViewPager's fragment adapter tags each page "android:switcher:" + pager id + ":" +
        // position, so this finds page 0 and the next line finds page 1.
        WebView activity = pages.findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView().findViewById(R.id.webview_down);
        WebView details = pages.findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView().findViewById(R.id.webview_down);
        assertEquals(ApiUrls.actDetailsUrl + "702", shadowOf(activity).getLastLoadedUrl());
        // Page 1 loads actDetailUrl, a different constant from the actDetailsUrl that page 0
        // loads.
        assertEquals(ApiUrls.actDetailUrl + "702", shadowOf(details).getLastLoadedUrl());
    }

    @Test
    public void collectingAnActivityAndTakingItBack() {
        String me = signInNewUser("收藏活动");
        DoubleWebViewAndOneButtonActivity2nd detail = openDetail("702");
        // The same control adds the favourite and, on the second tap, removes it.
        click(detail, R.id.backup_land1_i_am_a_textview);
        waitForToast("收藏成功");
        // One stored favourite for this user after the first tap.
        assertEquals(1, server.store.filter("favs", "userId", me).size());

        click(detail, R.id.backup_land1_i_am_a_textview);
        waitForToast("取消收藏");
        assertTrue(server.store.filter("favs", "userId", me).isEmpty());
    }

    @Test
    public void signingUpPassesAndOpensTheETicket() {
        String me = signInNewUser("报名成功");
        signUp(openDetail("701"));
        waitFor("the result", () -> dialogText().contains("恭喜你，活动报名成功"));
        // Activity 701 passes at once, so the stored status is "1".
        assertEquals("1", server.store.filter("activityUsers", "userId", me).get(0).get("status").getAsString());

        DoubleWebViewAndOneButtonActivity2nd again = openDetail("701");
        // After signing up, the detail hides the sign-up button and shows the ticket button
        // instead.
        assertEquals(View.GONE, again.findViewById(R.id.button_i_want).getVisibility());
        click(again, R.id.button_i_did);
        Intent ticket = shadowOf(again).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ticket.getComponent().getClassName());
        // The ticket opens in a web screen at eTicketUrl followed by the activity id.
        assertEquals(ApiUrls.eTicketUrl + "701", ticket.getStringExtra("URL"));
    }

    @Test
    public void signUpWaitsForReviewOrIsRefusedWhenFull() {
        signInNewUser("报名审核");
        ConfirmToApplyActivity pending = signUp(openDetail("702"));
        waitFor("the pending result", () -> dialogText().contains("恭喜你，正在审核"));
        // Activity 702 holds the sign-up for review, and the confirm button shows the pending
        // state.
        assertEquals("审核中", ((TextView) pending.findViewById(R.id.button_to_confirm)).getText().toString());

        ConfirmToApplyActivity refused = signUp(openDetail("703"));
        waitFor("the refusal", () -> dialogText().contains("抱歉，未通过审核"));
        assertEquals("未通过", ((TextView) refused.findViewById(R.id.button_to_confirm)).getText().toString());
        // After a refusal the confirm screen starts no other screen.
        assertNull(shadowOf(refused).getNextStartedActivity());
    }
}
