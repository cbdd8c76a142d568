/*
 * Each test signs in, starts the chat service and has the server push events over the chat socket.
 * It then polls the greenDAO session list through session() until the service has written it, and
 * checks the stored rows, notifications and screens. The first test sends a sys:notify event to
 * user 1. The second connects as user 2 and marks the app's process as cached before sending a
 * friend chat and then a room chat.
 */
package com.zaltavia.android.zaltavia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.ui.message.ChatTestBase;
import com.zaltavia.android.zaltavia.ui.message.chat.AssistantActivity;
import com.zaltavia.android.zaltavia.ui.message.chat.ChatActivity;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the background chat service does with what the server sends while no chat is open. */
public class IMServiceTest extends ChatTestBase {

    /**
     * This returns every row with the id, so checking size() == 1 also rules out a duplicated
     * session.
     */
    private static List<SessionList> session(String id) {
        return DaoSessionHolder.getSLS().getSessionListDao().queryRaw("where SESSION_ID = ?", id);
    }

    @Test
    public void aSystemNoticeFillsItsAssistantThread() {
        signIn("13800000001", "Passw0rd!");
        startChatService();
        JsonObject notice = new JsonObject();
        notice.addProperty("content", "您报名的活动已通过审核");
        notice.addProperty("kind", 0);
        // The notice's data._et names the event, and activityId ties it to activity 1.
        notice.addProperty("userId", 1);
        notice.addProperty("sendTime", System.currentTimeMillis());
        JsonObject data = new JsonObject();
        data.addProperty("_et", "ACTIVITY_APPLY_PASSED");
        data.addProperty("activityId", "1");
        notice.add("data", data);
        // The notice is addressed to user id 1, the same id the second test's friend message
        // targets.
        server.chat.send("1", "sys:notify", notice);

        // The wait requires exactly one row, so a duplicated session row would keep it failing
        // until the timeout.
        waitFor("the activity assistant's session", () -> session("999999999999993").size() == 1);
        SessionList assistant = session("999999999999993").get(0);
        assertEquals("活动小助手", assistant.getSession_name());
        assertEquals("您报名的活动已通过审核", assistant.getLast_message());
        // The unread count is stored as a string; one notice gives "1".
        assertEquals("1", assistant.getUnread_number());

        // The extra's value selects which assistant thread the screen shows.
        AssistantActivity thread = start(AssistantActivity.class, new Intent().putExtra("小助手", "活动小助手"));
        ListView list = thread.findViewById(R.id.message_chat_listview);
        assertTrue(rowTexts(list.getAdapter(), list).contains("您报名的活动已通过审核"));
    }

    @Test
    public void aMessageInTheBackgroundIsStoredAndNotified() throws Exception {
        signIn("13800000001", "Passw0rd!");
        startChatService();
        // A second socket connects as user 2, who is the sender in this test.
        OtherUser lisi = connectAs("2");
        // The user has left the app: its process is no longer in the foreground.
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // After this, the activity manager reports only this one process.
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
        // friendId 1 addresses the message to the signed-in user.
        lisi.socket.emit("friend:chat", new JSONObject().put("friendId", 1).put("content", "今晚有空吗").put("sendTime", System.currentTimeMillis()));

        // The wait checks the last message as well as the row, so it passes only once this chat
        // has been written into the session.
        waitFor("the session of 李四", () -> session("2").size() == 1 && "今晚有空吗".equals(session("2").get(0).getLast_message()));
        assertEquals("李四", session("2").get(0).getSession_name());
        // The friend chat must be stored as exactly one message record under session "2".
        assertEquals(1, DaoSessionHolder.getSMSS().getSmsDao().queryRaw("where SESSION_ID = ?", "2").size());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification must exist at this point: the one for the chat from user 2.
        assertEquals(1, shown.size());
        assertEquals("李四", shadowOf(shown.get(0)).getContentTitle().toString());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // The notification opens the chat with the sender, user 2, passed as a serialized
        // FriendBean.
        assertEquals(2, ((FriendBean) open.getSerializableExtra("FriendBean")).userId);

        // A group's first message counts one.
        lisi.socket.emit("room:chat", new JSONObject().put("roomId", 601).put("content", "欢迎张三").put("sendTime", System.currentTimeMillis()));
        // The room's session is keyed by room id 601, and its unread count is kept as a string.
        waitFor("the room's session with one unread", () -> session("601").size() == 1 && "1".equals(session("601").get(0).getUnread_number()));
    }
}
