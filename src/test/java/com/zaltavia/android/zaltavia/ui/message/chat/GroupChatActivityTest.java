/*
 * Sends and receives room messages in a room the test builds itself and passes to
 * GroupChatActivity under the "房间信息" extra. Outgoing text is read from user 2's socket as a
 * "room:chat" event and also shows in the app's own list. An incoming "room:chat" carrying roomId
 * 601 shows in the list and updates the local session with id "601", flagged as a room.
 */
package com.zaltavia.android.zaltavia.ui.message.chat;

import android.content.Intent;
import android.widget.ListView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.ui.message.ChatTestBase;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Group chat in room 601 between the app (user 1) and user 2 through the chat server. */
public class GroupChatActivityTest extends ChatTestBase {

    @Test
    public void roomMessagesReachEveryMember() throws Exception {
        signIn("13800000001", "Passw0rd!");
        startChatService();
        OtherUser lisi = connectAs("2");
        // Only the nested room's id and name are set, and they are all this chat is given.
        RoomInfoBean room = new RoomInfoBean();
        room.room = new RoomInfoBean.RoomBean();
        room.room.id = 601;
        room.room.name = "创业交流群";
        GroupChatActivity chat = start(GroupChatActivity.class, new Intent().putExtra("房间信息", room));
        ListView list = chat.findViewById(R.id.message_chat_listview);

        type(chat, R.id.input_sms, "大家好");
        click(chat, R.id.tvSend);
        JSONObject got = lisi.waitForEvent("room:chat");
        assertEquals("大家好", got.getString("content"));
        assertEquals(1, got.getInt("userId"));
        // The sender's own message is shown in the list as well as delivered.
        waitFor("the own message in the room", () -> rowTexts(list.getAdapter(), list).contains("大家好"));

        // The roomId in the emitted event is what places the message in room 601.
        lisi.socket.emit("room:chat", new JSONObject().put("roomId", 601).put("content", "欢迎张三").put("sendTime", System.currentTimeMillis()));
        waitFor("the member's message in the room", () -> rowTexts(list.getAdapter(), list).contains("欢迎张三"));
        waitFor("the room's session", () -> {
            List<SessionList> s = DaoSessionHolder.getSLS().getSessionListDao().queryRaw("where SESSION_ID = ?", "601");
            // The room's session is told apart from a friend's by getIs_room being true.
            return s.size() == 1 && "欢迎张三".equals(s.get(0).getLast_message()) && s.get(0).getIs_room();
        });
    }
}
