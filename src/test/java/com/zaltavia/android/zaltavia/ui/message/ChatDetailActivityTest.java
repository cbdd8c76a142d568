/*
 * Drives a friend's chat settings screen with Robolectric. Each test makes a fresh friend of user
 * 1 on the test server, signs user 1 in, and sends one message in the chat with that friend. It
 * then follows the chat header to the settings screen, built from the intent the chat started. The
 * first test checks mute and pin prefs, history search and a stored complaint. The second checks
 * that deleting the friend clears the server friendship and the local session and messages.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.message.chat.ChatActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A friend's chat settings, reached from the chat's header: profile, mute and pin, history search, complaint, deletion. */
public class ChatDetailActivityTest extends ChatTestBase {

    /** A new friend of user 1. */
    private static JsonObject newFriend(String name) {
        // Looked up by userId 1, the account openSettingsOf signs in, so the new user is on the
        // list of the user who opens the chat.
        JsonObject user = newUser(name);
        befriend(server.store.find("users", "userId", "1"), user);
        return user;
    }

    /**
     * Sending said before leaving the chat gives the search test a message to find and the
     * deletion test a local session row. The settings intent is checked to name
     * ChatDetailActivity, then rebuilt through a controller so a test can drive its lifecycle, for
     * example pause it.
     */
    private ActivityController<ChatDetailActivity> openSettingsOf(JsonObject friendUser, String said) {
        signIn("13800000001", "Passw0rd!");
        startChatService();
        ChatActivity chat = start(ChatActivity.class, chatWith(friendUser.get("userId").getAsInt(), friendUser.get("username").getAsString()));
        type(chat, R.id.input_sms, said);
        click(chat, R.id.tvSend);
        click(chat, R.id.backup_land_i_am_a_textview);
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(ChatDetailActivity.class, settings).setup();
    }

    @Test
    public void settingsShowSaveSearchAndComplain() {
        JsonObject wang = newFriend("王");
        String id = wang.get("userId").getAsString();
        ActivityController<ChatDetailActivity> controller = openSettingsOf(wang, "下周一开会");
        ChatDetailActivity detail = controller.get();
        // The profile fills in asynchronously, so the test waits until the name view shows the
        // friend's username before touching the switches.
        waitFor("the friend's profile", () -> wang.get("username").getAsString().equals(((TextView) detail.findViewById(R.id.name)).getText().toString()));

        ((CompoundButton) detail.findViewById(R.id.SwitchNewMessageReminder)).setChecked(false);
        ((CompoundButton) detail.findViewById(R.id.SwitchTopping)).setChecked(true);
        click(detail, R.id.seek);
        // The AppPrefs checks come after the pause, so the mute and pin choices are expected to be
        // stored by then, keyed as U plus the user id.
        controller.pause();
        SearchChatDataActivity search = next(detail, SearchChatDataActivity.class);
        assertTrue(AppPrefs.getInstance().get不接收消息的用户与房间的ID的List().contains("U" + id));
        assertTrue(AppPrefs.getInstance().get置顶的用户与房间的ID的List().contains("U" + id));

        EditText words = search.findViewById(R.id.editText);
        // An empty search comes first to check the refusal toast. A search for a word of the one
        // sent message must then give exactly one row.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("搜索的文字不可为空！");
        words.setText("开会");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycleView);
        assertEquals(1, found.getAdapter().getItemCount());

        // The complaint is made on the settings screen the test still holds after opening search,
        // and is checked by a reports entry whose refId is the friend's id.
        click(detail, R.id.suit);
        waitForToast("投诉成功");
        assertNotNull(server.store.find("reports", "refId", id));
    }

    @Test
    public void deletingTheFriendRemovesTheChat() {
        JsonObject zhou = newFriend("周");
        String id = zhou.get("userId").getAsString();
        ChatDetailActivity detail = openSettingsOf(zhou, "再见").get();
        // Before deletion the friend's id has exactly one local session row, made by the message
        // sent in openSettingsOf. The zero counts after deletion therefore show a removal, not an
        // absence.
        assertEquals(1, DaoSessionHolder.getSLS().getSessionListDao().queryRaw("where SESSION_ID = ?", id).size());

        click(detail, R.id.delete);
        // Deletion goes through a confirmation dialog. Afterwards the server friendship, the
        // session row and the stored messages for that session id must all be gone.
        clickInDialog("确认删除");
        waitForToast("删除好友成功");
        assertTrue(server.store.filter("friends", "friendId", id).isEmpty());
        assertEquals(0, DaoSessionHolder.getSLS().getSessionListDao().queryRaw("where SESSION_ID = ?", id).size());
        assertEquals(0, DaoSessionHolder.getSMSS().getSmsDao().queryRaw("where SESSION_ID = ?", id).size());
    }
}
