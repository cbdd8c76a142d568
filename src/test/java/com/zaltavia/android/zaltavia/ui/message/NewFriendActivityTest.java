/*
 * Tests the new-friend screens, signed in as user 1. The first test searches a user by name, opens
 * that user's card with its common-friend count and list, and sends a friend request that the
 * server records. Two tests recreate the common friends screen and the card, as on a rotation, and
 * check they load again from their intent extras. The last seeds a pending request to user 1 in
 * the server store, finds its row and accepts it on the card. The card's action then turns to
 * sending a message.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Friend requests, finding a user and asking them to be a friend, and another user's card. */
public class NewFriendActivityTest extends ChatTestBase {

    @Test
    public void aFoundUserIsAskedToBeAFriend() {
        signIn("13800000001", "Passw0rd!");
        NewFriendActivity newFriend = start(NewFriendActivity.class);
        click(newFriend, R.id.search);
        SearchActivity search = next(newFriend, SearchActivity.class);
        EditText words = search.findViewById(R.id.search_content);
        // An empty search is refused with a toast before the real search.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("搜索的文字不可为空！");

        words.setText("王五");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycle_view);
        // Exactly one user must match the name. The test data makes it user 3, the friendId
        // checked in friendApplies below.
        waitFor("the found user", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        rowOf(found, 0).findViewById(R.id.click_place).performClick();
        BeforeGetChatActivity card = next(search, BeforeGetChatActivity.class);
        // The card loads asynchronously, and all three fields must match in the same check.
        waitFor("the user's card", () -> "王五".equals(text(card, R.id.name)) && "共同好友 (1)".equals(text(card, R.id.tv_common_friend))
                && "加为好友".equals(text(card, R.id.btn_action)));

        // The common friends screen opens from the card, which stays open for the request below.
        click(card, R.id.rl_common_friend);
        CommonFriendActivity common = next(card, CommonFriendActivity.class);
        RecyclerView commonList = common.findViewById(R.id.recycle_view);
        waitFor("the common friend", () -> commonList != null && commonList.getAdapter() != null && commonList.getAdapter().getItemCount() == 1);
        assertTrue(texts(rowOf(commonList, 0)).contains("李四"));

        click(card, R.id.btn_action);
        waitForToast("好友申请已发送");
        boolean asked = false;
        // Any of user 1's requests with friendId 3 counts, so requests already in the store do not
        // break the check.
        for (JsonObject a : server.store.filter("friendApplies", "userId", "1")) asked |= "3".equals(a.get("friendId").getAsString());
        assertTrue(asked);
    }

    /** Recreated, as on a rotation, the common friends screen still lists the friends shared with that user. */
    @Test
    public void recreatedCommonFriendsStillListTheSharedFriend() {
        signIn("13800000001", "Passw0rd!");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFriendActivity.class).putExtra("FriendIdToHandOn", "3");
        ActivityController<CommonFriendActivity> screen = Robolectric.buildActivity(CommonFriendActivity.class, intent).setup();
        // recreate destroys the screen and builds a new one from the same intent, so get()
        // afterwards returns the new instance whose list is read.
        screen.recreate();
        RecyclerView commonList = screen.get().findViewById(R.id.recycle_view);
        waitFor("the common friend", () -> commonList.getAdapter() != null && commonList.getAdapter().getItemCount() == 1);
        assertTrue(texts(rowOf(commonList, 0)).contains("李四"));
    }

    /** Recreated, as on a rotation, another user's card still shows that user. */
    @Test
    public void recreatedCardStillShowsTheUser() {
        signIn("13800000001", "Passw0rd!");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeforeGetChatActivity.class).putExtra("friendId", "3");
        ActivityController<BeforeGetChatActivity> screen = Robolectric.buildActivity(BeforeGetChatActivity.class, intent).setup();
        screen.recreate();
        waitFor("the user's card", () -> "王五".equals(text(screen.get(), R.id.name)));
    }

    @Test
    public void aFriendRequestIsAccepted() {
        JsonObject applicant = newUser("申请人");
        String id = applicant.get("userId").getAsString();
        JsonObject apply = new JsonObject();
        apply.addProperty("userId", id);
        apply.addProperty("friendId", "1");
        apply.addProperty("status", "0");
        apply.addProperty("message", "我是申请人");
        // Added straight to the server store so the request exists before the screen loads.
        server.store.add("friendApplies", apply);
        signIn("13800000001", "Passw0rd!");

        NewFriendActivity newFriend = start(NewFriendActivity.class);
        RecyclerView applies = newFriend.findViewById(R.id.recycle_view);
        // At least one row is awaited because other requests to user 1 may exist. The applicant's
        // row is then searched by name, and position stays -1 if no row names the applicant.
        waitFor("the requests", () -> applies.getAdapter() != null && applies.getAdapter().getItemCount() >= 1);
        int position = -1;
        for (int i = 0; i < applies.getAdapter().getItemCount() && position < 0; i++) {
            if (texts(rowOf(applies, i)).contains(applicant.get("username").getAsString())) position = i;
        }
        rowOf(applies, position).findViewById(R.id.button).performClick();
        BeforeGetChatActivity card = next(newFriend, BeforeGetChatActivity.class);
        // The card opened from a request row must offer the accept label once it loads.
        waitFor("the accept button", () -> "通过验证".equals(text(card, R.id.btn_action)));
        click(card, R.id.btn_action);
        waitForToast("已添加为好友");
        assertNotNull(server.store.find("friends", "userId", id));
        // After accepting, the server holds a friendship with the applicant as userId, and the
        // card's action turns to the send-message label.
        waitFor("the chat button", () -> "发消息".equals(text(card, R.id.btn_action)));
    }
}
