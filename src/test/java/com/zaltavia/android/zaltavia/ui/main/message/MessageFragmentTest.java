/*
 * Tests the message tab of MainHomeActivity. A stored conversation is listed, opened and deleted,
 * and the tab's plus menu creates a group or joins one by its number against the server store.
 * Sessions and messages are written into the local stores reached through DaoSessionHolder before
 * the tab opens, since the list is checked against them. Group creation and joining are checked in
 * the server store and on the started screens, and the last test checks the toasts shown for blank
 * input.
 */
package com.zaltavia.android.zaltavia.ui.main.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.greendao.MessageRecord;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.ui.main.MainHomeActivity;
import com.zaltavia.android.zaltavia.ui.message.ChatTestBase;
import com.zaltavia.android.zaltavia.ui.message.CreateGroupActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.ChatActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.GroupChatActivity;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab's conversation list, and creating or joining a group from its "+" menu. */
public class MessageFragmentTest extends ChatTestBase {

    /**
     * Builds a session row for the local store; the unread count is a String like the other
     * fields.
     */
    private static SessionList session(String id, String name, String last, String unread) {
        SessionList s = new SessionList();
        s.setSession_id(id);
        s.setSession_name(name);
        s.setLast_message(last);
        s.setUnread_number(unread);
        return s;
    }

    private static View plusMenu(MainHomeActivity main) {
        click(main, R.id.add);
        MessageFragment tab = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("MessageFragment");
        // The popup is a private field of the fragment and its view a private field of the popup,
        // so both are read by reflection; the click above must have opened the menu first.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(tab, "addMenuPopup"), "mPopupView");
    }

    @Test
    public void conversationListOpensAndDeletesSessions() {
        signIn("13800000001", "Passw0rd!");
        // Inserted before the tab opens, so the list finds it when it loads.
        DaoSessionHolder.getSLS().getSessionListDao().insert(session("2", "李四", "明天见", "3"));
        MessageRecord sms = new MessageRecord();
        sms.setSession_id("2");
        sms.setSender("2");
        sms.setFriend_id("2");
        // The message belongs to session 2 and to user 1, the signed-in user, matching the session
        // inserted above.
        sms.setMe_id("1");
        sms.setKind("0");
        sms.setContent("明天见");
        sms.setSend_time(System.currentTimeMillis());
        DaoSessionHolder.getSMSS().getSmsDao().insert(sms);
        MainHomeActivity main = openMessageTab();

        RecyclerView list = main.findViewById(R.id.recycle_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = rowOf(list, 0);
        // containsAll checks that the name, last message and unread count are each shown somewhere
        // in the row, in any order.
        assertTrue(texts(row).containsAll(java.util.Arrays.asList("李四", "明天见", "3")));

        row.findViewById(R.id.click_place).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The session id 2 becomes the FriendBean's userId for the chat.
        assertEquals(2, ((FriendBean) chat.getSerializableExtra("FriendBean")).userId);
        // Opening the conversation resets its stored unread count to 0.
        assertEquals("0", DaoSessionHolder.getSLS().getSessionListDao().loadAll().get(0).getUnread_number());

        rowOf(list, 0).findViewById(R.id.click_place).performLongClick();
        clickInDialog("确定");
        // Idling the main looper runs the main-thread work queued by the confirm before the list
        // is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());
        // Deleting the session also deletes its stored messages.
        assertEquals(0, DaoSessionHolder.getSMSS().getSmsDao().loadAll().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aGroupIsCreatedFromThePlusMenu() {
        signIn("13800000001", "Passw0rd!");
        startChatService();
        MainHomeActivity main = openMessageTab();
        plusMenu(main).findViewById(R.id.start_group_chat).performClick();
        CreateGroupActivity create = next(main, CreateGroupActivity.class);
        // nanoTime % 100000 adds a suffix from 0 to 99999, so a lookup by name most likely finds
        // this run's room.
        String name = "创业群" + System.nanoTime() % 100000;
        type(create, R.id.edittext, name);
        click(create, R.id.buttonToSave);
        waitForToast("发起群聊成功");
        JsonObject room = server.store.find("rooms", "name", name);
        assertEquals("1", room.get("creatorId").getAsString());
        GroupChatActivity chat = next(create, GroupChatActivity.class);
        assertEquals(name, ((android.widget.TextView) chat.findViewById(R.id.activity_container_textview_title)).getText().toString());
        // Exactly one local session must carry the new room's id.
        List<SessionList> sessions = DaoSessionHolder.getSLS().getSessionListDao().queryRaw("where SESSION_ID = ?", room.get("id").getAsString());
        assertEquals(1, sessions.size());
    }

    @Test
    public void aGroupIsJoinedByItsNumber() {
        JsonObject room = newRoom("投资人俱乐部", "3");
        signIn("13800000001", "Passw0rd!");
        MainHomeActivity main = openMessageTab();

        plusMenu(main).findViewById(R.id.join_group_chat).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText(room.get("id").getAsString());
        clickInDialog("完成");
        waitForToast("申请成功！");
        // Joining adds user 1 to the room's members, found as a quoted id in the array's JSON
        // text.
        assertTrue(room.getAsJsonArray("members").toString().contains("\"1\""));
    }

    @Test
    public void emptyGroupNameAndNumberAreRefused() {
        signIn("13800000001", "Passw0rd!");
        MainHomeActivity main = openMessageTab();
        plusMenu(main).findViewById(R.id.join_group_chat).performClick();
        clickInDialog("完成");
        // Confirming with the number left empty must be refused with this toast.
        waitForToast("群聊号不可为空");

        plusMenu(main).findViewById(R.id.start_group_chat).performClick();
        CreateGroupActivity create = next(main, CreateGroupActivity.class);
        // Spaces alone count as empty, so the name is refused like a blank one.
        type(create, R.id.edittext, "   ");
        click(create, R.id.buttonToSave);
        waitForToast("群名不可为空或空格");
    }
}
