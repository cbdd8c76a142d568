package com.zaltavia.android.zaltavia.ui.message.chat;

import android.content.Intent;
import android.widget.ListView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.ui.message.ChatTestBase;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** K2: one-to-one chat between the app (user 1) and user 2 through the chat server. */
public class ChatActivityTest extends ChatTestBase {

    private static Intent chatWith(int userId, String name) {
        FriendBean friend = new FriendBean();
        friend.userId = userId;
        friend.username = name;
        return new Intent().putExtra("FriendBean", friend);
    }

    @Test
    public void textGoesBothWaysThroughTheServer() throws Exception {
        signIn("13800000001", "Passw0rd!");
        startChatService();
        OtherUser lisi = connectAs("2");
        ChatActivity chat = start(ChatActivity.class, chatWith(2, "李四"));
        ListView list = chat.findViewById(R.id.message_chat_listview);

        type(chat, R.id.input_sms, "你好，李四");
        click(chat, R.id.tvSend);
        JSONObject got = lisi.waitForEvent("friend:chat");
        assertEquals("你好，李四", got.getString("content"));
        assertEquals(1, got.getInt("userId"));

        long now = System.currentTimeMillis();
        lisi.socket.emit("friend:chat", new JSONObject().put("friendId", 1).put("content", "收到，张三").put("sendTime", now));
        waitFor("the reply in the chat", () -> rowTexts(list.getAdapter(), list).contains("收到，张三"));
        assertTrue(rowTexts(list.getAdapter(), list).contains("你好，李四"));
        waitFor("the session of 李四", () -> {
            List<SessionList> s = DaoSessionHolder.getSLS().getSessionListDao().queryRaw("where SESSION_ID = ?", "2");
            return s.size() == 1 && "收到，张三".equals(s.get(0).getLast_message());
        });
    }
}
