/*
 * Checks two lists reached from the card of user 2, opened by a newly signed-in user: the circles
 * that user joined and that user's posts. In each list the first row opens a web page whose URL is
 * read from the intent the screen starts. Both lists fill asynchronously, so each test waits for
 * items and lays the list out before reading its first child.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.SocialTestBase;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From another user's card, the circles that user joined and that user's posts, each opening its page. */
public class CircleThatIJoinedActivityTest extends SocialTestBase {

    /**
     * Opens the card with friendId 2 and the flag value given, without a FriendBean extra.
     */
    private static BeforeGetChatActivity cardOfUser2() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeforeGetChatActivity.class);
        intent.putExtra("friendId", "2");
        intent.putExtra("flag", "单独带有friendId");
        return start(BeforeGetChatActivity.class, intent);
    }

    @Test
    public void circlesOfAUserOpenTheirPosts() {
        signInNewUser("看圈子");
        BeforeGetChatActivity card = cardOfUser2();
        click(card, R.id.rl_circle);
        CircleThatIJoinedActivity circles = next(card, CircleThatIJoinedActivity.class);
        RecyclerView list = circles.findViewById(R.id.recyclerView);
        waitFor("the circles", () -> list.getAdapter().getItemCount() == 2);
        // getChildAt returns only laid-out rows, so the list is laid out first; otherwise child 0
        // would be null.
        laidOut(list);
        assertEquals("创业者联盟", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.clickPlace).performClick();
        Intent page = shadowOf(circles).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL is the circle dynamics base followed by the circle id, so the first circle is
        // expected to be 801.
        assertEquals(ApiUrls.circleDynamicsUrl + "801", page.getStringExtra("URL"));
    }

    @Test
    public void postsOfAUserOpenTheirDetail() {
        signInNewUser("看动态");
        BeforeGetChatActivity card = cardOfUser2();
        click(card, R.id.rl_dynamic);
        DynamicActivity posts = next(card, DynamicActivity.class);
        RecyclerView list = ((PullToRefreshRecyclerView) posts.findViewById(R.id.recyclerViewHomeNewFragment)).getRefreshableView();
        waitFor("the posts", () -> list.getAdapter().getItemCount() > 0);
        laidOut(list);
        assertTrue(shows(list.getChildAt(0), "周末一起去徒步吗？"));
        list.getChildAt(0).findViewById(R.id.clickPlace).performClick();
        Intent page = shadowOf(posts).getNextStartedActivity();
        // dynamicsDetailUrl is a format with two slots, filled here with post id 851 and 1.
        assertEquals(String.format(ApiUrls.dynamicsDetailUrl, "851", "1"), page.getStringExtra("URL"));
    }
}
