package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.ui.message.chat.GroupChatActivity;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** K6: a group's details, reached from the group chat's header: name, members, quitting. */
public class GroupDetailActivityTest extends ChatTestBase {

    @Test
    public void aMemberSeesTheGroupAndQuitsIt() {
        JsonObject room = new JsonObject();
        room.addProperty("name", "天使投资群" + System.nanoTime() % 10000);
        room.addProperty("type", 0);
        room.addProperty("creatorId", "3");
        room.add("members", new JsonArray());
        room.getAsJsonArray("members").add("3");
        room.getAsJsonArray("members").add("1");
        server.store.add("rooms", room);
        String id = room.get("id").getAsString();
        signIn("13800000001", "Passw0rd!");
        startChatService();
        SessionList session = new SessionList();
        session.setSession_id(id);
        session.setIs_room(true);
        DaoSessionHolder.getSLS().getSessionListDao().insert(session);

        RoomInfoBean info = new RoomInfoBean();
        info.room = new RoomInfoBean.RoomBean();
        info.room.id = Integer.parseInt(id);
        GroupChatActivity chat = start(GroupChatActivity.class, new Intent().putExtra("房间信息", info));
        click(chat, R.id.backup_land_i_am_a_textview);
        GroupDetailActivity detail = next(chat, GroupDetailActivity.class);
        waitFor("the group's name and members", () -> room.get("name").getAsString().equals(((TextView) detail.findViewById(R.id.group_chat_name)).getText().toString())
                && "群成员(2)".equals(((TextView) detail.findViewById(R.id.member_number_to_show)).getText().toString()));

        click(detail, R.id.delete);
        waitForToast("已退出群聊");
        assertFalse(room.getAsJsonArray("members").toString().contains("\"1\""));
        assertEquals(0, DaoSessionHolder.getSLS().getSessionListDao().queryRaw("where SESSION_ID = ?", id).size());
        next(detail, GroupListActivity.class);
    }
}
