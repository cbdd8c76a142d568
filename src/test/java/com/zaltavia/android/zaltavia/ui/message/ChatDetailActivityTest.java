package com.zaltavia.android.zaltavia.ui.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.ui.message.chat.ChatActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** K9: a friend's chat settings, reached from the chat's header: profile, mute and pin, history search, complaint, deletion. */
public class ChatDetailActivityTest extends ChatTestBase {

    private org.robolectric.android.controller.ActivityController<ChatDetailActivity> openSettingsOf(JsonObject friendUser, String said) {
        signIn("13800000001", "Passw0rd!");
        startChatService();
        FriendBean friend = new FriendBean();
        friend.userId = friendUser.get("userId").getAsInt();
        friend.username = friendUser.get("username").getAsString();
        ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("FriendBean", friend));
        type(chat, R.id.input_sms, said);
        click(chat, R.id.tvSend);
        click(chat, R.id.backup_land_i_am_a_textview);
        Intent settings = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), settings.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(ChatDetailActivity.class, settings).setup();
    }

    @Test
    public void settingsShowSaveSearchAndComplain() {
        JsonObject wang = newUser("王", true);
        String id = wang.get("userId").getAsString();
        org.robolectric.android.controller.ActivityController<ChatDetailActivity> controller = openSettingsOf(wang, "下周一开会");
        ChatDetailActivity detail = controller.get();
        waitFor("the friend's profile", () -> wang.get("username").getAsString().equals(((TextView) detail.findViewById(R.id.name)).getText().toString()));

        ((android.widget.CompoundButton) detail.findViewById(R.id.SwitchNewMessageReminder)).setChecked(false);
        ((android.widget.CompoundButton) detail.findViewById(R.id.SwitchTopping)).setChecked(true);
        click(detail, R.id.seek);
        controller.pause();
        SearchChatDataActivity search = next(detail, SearchChatDataActivity.class);
        assertTrue(AppPrefs.getInstance().get不接收消息的用户与房间的ID的List().contains("U" + id));
        assertTrue(AppPrefs.getInstance().get置顶的用户与房间的ID的List().contains("U" + id));

        EditText words = search.findViewById(R.id.editText);
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("搜索的文字不可为空！");
        words.setText("开会");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycleView);
        assertEquals(1, found.getAdapter().getItemCount());

        click(detail, R.id.suit);
        waitForToast("投诉成功");
        assertNotNull(server.store.find("reports", "refId", id));
    }

    @Test
    public void deletingTheFriendRemovesTheChat() {
        JsonObject zhou = newUser("周", true);
        String id = zhou.get("userId").getAsString();
        ChatDetailActivity detail = openSettingsOf(zhou, "再见").get();
        assertEquals(1, DaoSessionHolder.getSLS().getSessionListDao().queryRaw("where SESSION_ID = ?", id).size());

        click(detail, R.id.delete);
        clickInDialog("确认删除");
        waitForToast("删除好友成功");
        assertTrue(server.store.filter("friends", "friendId", id).isEmpty());
        assertEquals(0, DaoSessionHolder.getSLS().getSessionListDao().queryRaw("where SESSION_ID = ?", id).size());
        assertEquals(0, DaoSessionHolder.getSMSS().getSmsDao().queryRaw("where SESSION_ID = ?", id).size());
    }
}
