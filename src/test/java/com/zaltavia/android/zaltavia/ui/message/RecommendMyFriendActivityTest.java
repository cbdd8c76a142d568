/*
 * Runs the share-a-friend's-card flow against the test chat server, with a second socket connected
 * as the friend who receives the card. Every test calls newFriends first, because it sets the
 * three user fields that the other helpers read. recommendCard then walks from a one-to-one chat,
 * through its settings, to the recommend screen. Each test picks a different target: a friend from
 * the contact list, a group from the group list, or a recent group session. assertCard then checks
 * the message that arrived on the receiver's socket, and each test adds checks for what the app
 * does next.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.greendao.MessageRecord;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.ui.message.chat.ChatActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.GroupChatActivity;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A friend's card, from the chat settings' "recommend", shared with another friend, a group, or a recent chat, over the chat socket. */
public class RecommendMyFriendActivityTest extends ChatTestBase {
    /**
     * Null until newFriends runs, then shared by recommendCard, assertCard and the tests.
     */
    private JsonObject me, card, receiver;

    /** Three new users: me, a friend without an avatar whose card is shared, and a friend who receives it. */
    private OtherUser newFriends() throws Exception {
        me = newUser("推荐人");
        card = newUser("被推荐");
        receiver = newUser("收名片");
        befriend(me, card);
        befriend(me, receiver);
        // The receiver's socket is the one whose received events the tests later wait on, so it
        // connects before the app signs in and sends anything.
        OtherUser other = connectAs(receiver.get("userId").getAsString());
        signIn(me.get("phone").getAsString(), "Passw0rd!");
        startChatService();
        return other;
    }

    /** The friend's chat settings, from the chat's header, and their "recommend" entry. */
    private RecommendMyFriendActivity recommendCard() {
        String name = card.get("username").getAsString();
        // The chat is opened with the card user's id and name, so the settings screen that follows
        // belongs to that friend.
        ChatActivity chat = start(ChatActivity.class, chatWith(card.get("userId").getAsInt(), name));
        click(chat, R.id.backup_land_i_am_a_textview);
        ChatDetailActivity detail = next(chat, ChatDetailActivity.class);
        // Waits until the profile shows the friend's name, which means the detail screen has
        // loaded, before tapping recommend.
        waitFor("the friend's profile", () -> name.equals(((TextView) detail.findViewById(R.id.name)).getText().toString()));
        click(detail, R.id.recommend);
        return next(detail, RecommendMyFriendActivity.class);
    }

    /**
     * A card message must have kind "5", carry the shared user's id as itId and their name in
     * data.name, and name the sender as userId.
     */
    private void assertCard(JSONObject message) throws Exception {
        assertEquals("5", message.getString("kind"));
        assertEquals(card.get("userId").getAsString(), message.getString("itId"));
        assertEquals(card.get("username").getAsString(), message.getJSONObject("data").getString("name"));
        assertEquals(me.get("userId").getAsInt(), message.getInt("userId"));
    }

    @Test
    public void aCardReachesAFriend() throws Exception {
        OtherUser other = newFriends();
        RecommendMyFriendActivity recommend = recommendCard();
        // The card user was created without an avatar, so the recommend screen gets no "Avatar"
        // extra.
        assertNull(recommend.getIntent().getStringExtra("Avatar"));

        click(recommend, R.id.friend);
        RecommendToFriendActivity friends = next(recommend, RecommendToFriendActivity.class);
        ListView list = friends.findViewById(R.id.contact_list);
        // Two rows are expected because "me" has exactly two friends, the card user and the
        // receiver.
        waitFor("the friends", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row order is not fixed, so the receiver's row is found by name: if row 0 shows the
        // receiver's name it is used, and otherwise row 1.
        int position = texts(list.getAdapter().getView(0, null, list)).contains(receiver.get("username").getAsString()) ? 0 : 1;
        list.getAdapter().getView(position, null, list).performClick();

        // A card sent to a friend arrives as a "friend:chat" event.
        assertCard(other.waitForEvent("friend:chat"));
        // After sending, the friend list opens a ChatActivity whose FriendBean is the receiver.
        Intent opened = org.robolectric.Shadows.shadowOf(friends).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(receiver.get("userId").getAsInt(), ((FriendBean) opened.getSerializableExtra("FriendBean")).userId);
        // The sent card is also stored locally under the receiver's id as session id, as exactly
        // one record of kind "5".
        List<MessageRecord> kept = DaoSessionHolder.getSMSS().getSmsDao().queryRaw("where SESSION_ID = ?", receiver.get("userId").getAsString());
        assertEquals(1, kept.size());
        assertEquals("5", kept.get(0).getKind());
    }

    @Test
    public void aCardReachesAGroupFromTheGroupList() throws Exception {
        OtherUser other = newFriends();
        // The server's new id makes the room name unique, and the room's members are "me" and the
        // receiver.
        JsonObject room = newRoom("名片群" + server.store.newId(), me.get("userId").getAsString(), receiver.get("userId").getAsString());
        RecommendMyFriendActivity recommend = recommendCard();

        click(recommend, R.id.groupChat);
        GroupListActivity groups = next(recommend, GroupListActivity.class);
        RecyclerView list = groups.findViewById(R.id.recycle_view);
        // Exactly one row is expected because these new users belong only to this room.
        waitFor("my groups", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(texts(rowOf(list, 0)).contains(room.get("name").getAsString()));
        // The row also shows "2", matching the room's two members.
        assertTrue(texts(rowOf(list, 0)).contains("2"));
        rowOf(list, 0).findViewById(R.id.root_view).performClick();

        // A card sent to a group arrives as "room:chat" and carries the room's id as roomId.
        JSONObject got = other.waitForEvent("room:chat");
        assertCard(got);
        assertEquals(room.get("id").getAsInt(), got.getInt("roomId"));
        next(groups, GroupChatActivity.class);
    }

    @Test
    public void aCardReachesARecentGroupChat() throws Exception {
        OtherUser other = newFriends();
        JsonObject room = newRoom("名片群" + server.store.newId(), me.get("userId").getAsString(), receiver.get("userId").getAsString());
        // Seeds a recent session flagged as a room, so that the recommend screen's recent list has
        // this group to offer.
        SessionList session = new SessionList();
        session.setSession_id(room.get("id").getAsString());
        session.setSession_name(room.get("name").getAsString());
        session.setIs_room(true);
        session.setLast_message("你好");
        session.setLast_time(System.currentTimeMillis());
        DaoSessionHolder.getSLS().getSessionListDao().insert(session);
        openMessageTab();
        RecommendMyFriendActivity recommend = recommendCard();

        RecyclerView recent = recommend.findViewById(R.id.recyclerView);
        // Stays -1 if no row shows the room's name; the loop stops at the first match.
        int position = -1;
        for (int i = 0; i < recent.getAdapter().getItemCount() && position < 0; i++) {
            if (texts(rowOf(recent, i)).contains(room.get("name").getAsString())) position = i;
        }
        rowOf(recent, position).findViewById(R.id.clickPlace).performClick();

        JSONObject got = other.waitForEvent("room:chat");
        assertCard(got);
        assertEquals(room.get("id").getAsInt(), got.getInt("roomId"));
        next(recommend, GroupChatActivity.class);
        // After opening the group chat, the recommend screen finishes itself.
        assertTrue(recommend.isFinishing());
    }
}
