/*
 * Exercises the friends page of the main screen's message tab against the test server. The first
 * test builds a chain in which me and theirs are both friends of friend. It checks that the page
 * lists the one friend and that the header counts one friend of a friend. It then follows the
 * friend row to a card, and the header to the friends-of-friends list and on to an add card. The
 * second test starts with no friends and sends a request over HTTP as another user, then waits for
 * the header badge to show 1.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends page of the message tab: the friends, friends of friends and a friend request each way. */
public class FriendChildFragmentTest extends ChatTestBase {

    /**
     * Relies on the password these tests give every user, so only the phone differs.
     */
    private static void signInAs(JsonObject user) {
        signIn(user.get("phone").getAsString(), "Passw0rd!");
    }

    /** The friends page of the main screen's message tab. */
    private static FriendChildFragment openFriendsPage(MainHomeActivity main) {
        click(main, R.id.rightFriendList);
        // The fragment may sit inside another fragment, so it is searched for recursively through
        // child managers.
        FriendChildFragment page = find(main.getSupportFragmentManager());
        assertNotNull(page);
        assertTrue(page.isVisible());
        return page;
    }

    private static FriendChildFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof FriendChildFragment) return (FriendChildFragment) f;
            // Fragments that are not added are skipped, because their child manager is not
            // available before attachment.
            FriendChildFragment inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The page's list; its first row is the header with the new-friend badge, groups and friends of friends. */
    private static ListView list(FriendChildFragment page) {
        return page.getView().findViewById(R.id.contact_list);
    }

    private static View header(FriendChildFragment page) {
        // Built from the adapter on each call with no recycled view, so every read reflects the
        // adapter's current data.
        return list(page).getAdapter().getView(0, null, list(page));
    }

    @Test
    public void aFriendOfAFriendIsAskedToBeAFriend() throws Exception {
        JsonObject me = newUser("我"), friend = newUser("好友"), theirs = newUser("朋友的朋友");
        befriend(me, friend);
        befriend(theirs, friend);
        signInAs(me);
        MainHomeActivity main = openMessageTab();
        FriendChildFragment page = openFriendsPage(main);
        // A count of 2 is the header row plus the one friend. Theirs is not a direct friend, so it
        // shows only in the header's friends-of-friends count.
        waitFor("the friend and the friends of friends", () -> list(page).getAdapter().getCount() == 2
                && texts(header(page)).contains("好友的好友 (1)"));
        assertTrue(rowTexts(list(page).getAdapter(), list(page)).contains(friend.get("username").getAsString()));

        // A friend opens the friend's card.
        list(page).getAdapter().getView(1, null, list(page)).performClick();
        // The started card is read from the application's shadow and must carry the friend as a
        // FriendBean with the friend's userId.
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BeforeGetChatActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(friend.get("userId").getAsInt(), ((FriendBean) card.getSerializableExtra("FriendBean")).userId);

        header(page).findViewById(R.id.friend_of_friend).performClick();
        FriendOfFriendActivity friendsOfFriends = next(main, FriendOfFriendActivity.class);
        RecyclerView found = friendsOfFriends.findViewById(R.id.recycle_view);
        assertEquals(1, found.getAdapter().getItemCount());
        View row = rowOf(found, 0);
        assertTrue(texts(row).contains(theirs.get("username").getAsString()));
        // The row names the shared friend as the one who can introduce them.
        assertTrue(texts(row).contains(friend.get("username").getAsString() + " 可为您引荐"));

        row.findViewById(R.id.click_place).performClick();
        BeforeGetChatActivity theirCard = next(friendsOfFriends, BeforeGetChatActivity.class);
        // Theirs is not yet a friend, so once the card loads its action button must show the add
        // label.
        waitFor("the add button", () -> "加为好友".equals(((TextView) theirCard.findViewById(R.id.btn_action)).getText().toString()));
    }

    @Test
    public void aReceivedRequestShowsOnTheBadge() throws Exception {
        JsonObject me = newUser("新人"), applicant = newUser("申请者");
        signInAs(me);
        startChatService();
        MainHomeActivity main = openMessageTab();
        FriendChildFragment page = openFriendsPage(main);
        // The zero-friends count text appears among the rows once the adapter is set, which marks
        // the page as loaded.
        waitFor("the empty friend list", () -> list(page).getAdapter() != null && rowTexts(list(page).getAdapter(), list(page)).contains("0位好友"));
        assertEquals(View.GONE, header(page).findViewById(R.id.unreadNumber).getVisibility());

        header(page).findViewById(R.id.friend_of_friend).performClick();
        // With no friends there are no friends of friends, so tapping the header entry shows a
        // toast instead of opening the list.
        waitForToast("您没有“好友的好友”！");

        // The applicant asks through the server, which tells the signed-in user over the chat socket.
        String token = server.store.signIn(applicant);
        // The request is made as the applicant with the applicant's own token, so the app sends
        // nothing. The badge change has to arrive from the server, which is why the chat service
        // was started above.
        Request ask = new Request.Builder()
                .url(ApiUrls.apiBaseUrl + "chat/" + applicant.get("userId").getAsString() + "/friend/apply")
                .header("Authorization", "TOKEN " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), new JSONObject().put("friendId", me.get("userId").getAsString()).toString()))
                .build();
        // try-with-resources closes the response, and only a 200 lets the test go on to wait for
        // the badge.
        try (Response answer = new OkHttpClient().newCall(ask).execute()) {
            assertEquals(200, answer.code());
        }
        waitFor("the badge", () -> {
            TextView badge = header(page).findViewById(R.id.unreadNumber);
            return badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString());
        });
    }
}
