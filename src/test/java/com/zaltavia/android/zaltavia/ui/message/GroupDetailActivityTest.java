/*
 * Tests a group's detail screen and the screens it leads to, signed in as user 1 against rooms
 * created on the test server. openDetailOf stores a local session row for the room and opens the
 * group chat with only the room id. It follows the chat header to the detail screen and waits
 * until the name and member count load. The tests cover quitting as a plain member, renaming and a
 * new avatar saved on leaving, and the group card with QR save and link copy. They also cover the
 * member list, the mute and pin prefs, the icon saved once storage is granted, and dissolving.
 */
package com.zaltavia.android.zaltavia.ui.message;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.chat.RoomInfoBean;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;
import com.zaltavia.android.zaltavia.greendao.SessionList;
import com.zaltavia.android.zaltavia.ui.message.chat.GroupChatActivity;
import com.zaltavia.android.zaltavia.ui.mine.EditActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group's details, reached from the group chat's header: name, avatar, card, members, switches, quitting, dissolving. */
public class GroupDetailActivityTest extends ChatTestBase {
    /**
     * Set by openDetailOf and read by the dissolve test to check that the chat also finishes.
     */
    private GroupChatActivity chat;

    /** Signs user 1 in, keeps the room's session, and opens its details from the group chat's header. */
    private ActivityController<GroupDetailActivity> openDetailOf(JsonObject room) {
        String id = room.get("id").getAsString();
        signIn("13800000001", "Passw0rd!");
        startChatService();
        SessionList session = new SessionList();
        session.setSession_id(id);
        session.setSession_name(room.get("name").getAsString());
        session.setIs_room(true);
        // The session row is inserted by hand so tests can check afterwards that quitting,
        // dissolving or renaming removes or updates it.
        DaoSessionHolder.getSLS().getSessionListDao().insert(session);

        RoomInfoBean info = new RoomInfoBean();
        info.room = new RoomInfoBean.RoomBean();
        // Only the room id is set in the bean passed to the chat.
        info.room.id = Integer.parseInt(id);
        chat = start(GroupChatActivity.class, new Intent().putExtra("房间信息", info));
        click(chat, R.id.backup_land_i_am_a_textview);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<GroupDetailActivity> controller = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup();
        GroupDetailActivity detail = controller.get();
        // The member label is built from the server room's members array; two members give 群成员(2).
        waitFor("the group's name and members", () -> room.get("name").getAsString().equals(text(detail, R.id.group_chat_name))
                && ("群成员(" + room.getAsJsonArray("members").size() + ")").equals(text(detail, R.id.member_number_to_show)));
        return controller;
    }

    @Test
    public void aMemberSeesTheGroupAndQuitsIt() {
        // User 3 is listed first and user 1 second, so here delete means quitting. The other tests
        // list user 1 first and get the dissolve label.
        JsonObject room = newRoom("天使投资群" + server.store.newId(), "3", "1");
        String id = room.get("id").getAsString();
        GroupDetailActivity detail = openDetailOf(room).get();

        click(detail, R.id.delete);
        waitForToast("已退出群聊");
        // Members are compared as quoted JSON strings, so "1" matches only id 1 and not, say, 13.
        assertFalse(room.getAsJsonArray("members").toString().contains("\"1\""));
        assertEquals(0, DaoSessionHolder.getSLS().getSessionListDao().queryRaw("where SESSION_ID = ?", id).size());
        // After quitting, the next screen started is the group list.
        next(detail, GroupListActivity.class);
    }

    @Test
    public void newNameAndAvatarAreSavedOnLeaving() throws Exception {
        JsonObject room = newRoom("天使投资群" + server.store.newId(), "1", "2");
        String id = room.get("id").getAsString();
        GroupDetailActivity detail = openDetailOf(room).get();

        click(detail, R.id.group_chat_name);
        EditActivity edit = next(detail, EditActivity.class);
        type(edit, R.id.edittext, "新群名");
        click(edit, R.id.buttonToSave);
        // The edit screen's result goes back to the detail screen, which shows the new name at
        // once. The server room is checked only after leaving.
        returnResult(detail, edit);
        assertEquals("新群名", text(detail, R.id.group_chat_name));

        click(detail, R.id.avatar);
        pickPicture(detail);
        // newRoomIcon is read by reflection as the sign that the picked picture has been uploaded.
        waitFor("the uploaded picture", () -> ReflectionHelpers.getField(detail, "newRoomIcon") != null);

        // Leaving through the back button comes before the server check. The wait needs both the
        // new name and an icon path under upload/file/ on the server room.
        click(detail, R.id.icon_01_02_back);
        waitFor("the saved room", () -> "新群名".equals(room.get("name").getAsString()) && room.get("icon").getAsString().startsWith("upload/file/"));
        // The local session row must follow, with exactly one row carrying the same name and icon
        // as the server room.
        List<SessionList> session = DaoSessionHolder.getSLS().getSessionListDao().queryRaw("where SESSION_ID = ?", id);
        assertEquals(1, session.size());
        assertEquals("新群名", session.get(0).getSession_name());
        assertEquals(room.get("icon").getAsString(), session.get(0).getSession_icon());
    }

    @Test
    public void cardMembersAndSwitchesOfTheGroup() {
        JsonObject other = newUser("成员");
        // The second member is a new user, so its name in the member list is known. Row 0 must
        // show the name user 1 has in the test data.
        JsonObject room = newRoom("天使投资群" + server.store.newId(), "1", other.get("userId").getAsString());
        String id = room.get("id").getAsString();
        ActivityController<GroupDetailActivity> controller = openDetailOf(room);
        GroupDetailActivity detail = controller.get();

        click(detail, R.id.group_card);
        GroupBusinessCardActivity card = next(detail, GroupBusinessCardActivity.class);
        assertEquals("群聊号：" + id, text(card, R.id.group_number));
        assertTrue(((ImageView) card.findViewById(R.id.qr_code)).getDrawable() instanceof BitmapDrawable);
        click(card, R.id.save_it);
        // Saving asks for storage first, and the toast and file are checked only after the grant.
        grantAskedStorage(card);
        waitForToast("二维码已保存");
        // The QR image is written under the save path's card folder, named with the room id.
        assertTrue(new File(org.kymjs.kjframe.utils.FileUtils.getSavePath("DemoApp") + "/DemoApp群名片/群—" + id + ".png").isFile());
        // the shared link names the group and carries no session token
        click(card, R.id.share_it);
        clickInDialog("复制链接");
        waitForToast("已复制链接");
        assertEquals(String.format(ApiUrls.roomCardUrl, id), ((ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        click(detail, R.id.group_member);
        GroupMemberListActivity members = next(detail, GroupMemberListActivity.class);
        RecyclerView list = members.findViewById(R.id.recycle_view);
        waitFor("the members", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(texts(rowOf(list, 0)).contains("张三"));
        assertTrue(texts(rowOf(list, 1)).contains(other.get("username").getAsString()));

        ((CompoundButton) detail.findViewById(R.id.SwitchNewMessageReminder)).setChecked(false);
        ((CompoundButton) detail.findViewById(R.id.SwitchTopping)).setChecked(true);
        // The switch choices are checked after the pause and keyed as R plus the room id, where a
        // friend's chat uses U.
        controller.pause();
        assertTrue(AppPrefs.getInstance().get不接收消息的用户与房间的ID的List().contains("R" + id));
        assertTrue(AppPrefs.getInstance().get置顶的用户与房间的ID的List().contains("R" + id));
    }

    /** The screen has asked for storage; the user grants it. */
    private static void grantAskedStorage(Activity screen) {
        // Checks that the last permission request was for storage, grants it in the shadow, then
        // replays the result with that request's own code so the screen matches it to its request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
    }

    /** The group icon's save asks for storage first, and saves the icon once it is granted. */
    @Test
    public void theIconIsSavedOnceStorageIsGranted() {
        JsonObject room = newRoom("天使投资群" + server.store.newId(), "1", "2");
        // A known upload path is set so the icon screen has a picture to load.
        room.addProperty("icon", "upload/headline/501.png");
        String id = room.get("id").getAsString();
        signIn("13800000001", "Passw0rd!");
        GroupImageActivity icon = start(GroupImageActivity.class, new Intent().putExtra("RoomId", id));
        // selectedBitmap is read by reflection until the icon has loaded, before the save menu is
        // opened.
        waitFor("the icon", () -> ReflectionHelpers.getField(icon, "selectedBitmap") != null);
        click(icon, R.id.backup_land_i_am_a_textview);
        // The save entry is in the dialog the header button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_save).performClick();
        grantAskedStorage(icon);
        waitForToast("图片已保存");
        assertTrue(new File(org.kymjs.kjframe.utils.FileUtils.getSavePath("DemoApp") + "/演示应用群图标—" + id + ".png").isFile());
    }

    @Test
    public void dissolvingIsRefusedWhileOthersRemain() {
        JsonObject room = newRoom("天使投资群" + server.store.newId(), "1", "2");
        String id = room.get("id").getAsString();
        GroupDetailActivity detail = openDetailOf(room).get();
        // With user 1 listed first, the delete button offers to quit and dissolve.
        assertEquals("退出并解散群聊", text(detail, R.id.delete));

        click(detail, R.id.delete);
        // While user 2 is still a member the dissolve is refused, and the server room stays.
        waitForToast("群中还有成员,不能解散。");
        assertTrue(server.store.find("rooms", "id", id) != null);

        // Removing user 2 straight from the stored room leaves user 1 alone. The second attempt
        // then dissolves the room and removes both the server room and the local session.
        room.getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive("2"));
        click(detail, R.id.delete);
        waitForToast("群聊已解散");
        assertNull(server.store.find("rooms", "id", id));
        assertEquals(0, DaoSessionHolder.getSLS().getSessionListDao().queryRaw("where SESSION_ID = ?", id).size());
        next(detail, GroupListActivity.class);
        // Both the detail screen and the group chat it was opened from must be finishing.
        assertTrue(detail.isFinishing() && chat.isFinishing());
    }
}
