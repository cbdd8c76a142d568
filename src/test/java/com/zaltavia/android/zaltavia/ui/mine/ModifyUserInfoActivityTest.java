/*
 * Edits the profile one field at a time through EditActivity, whose result returnResult hands back
 * to ModifyUserInfoActivity. Accepted values show at once in the profile but reach the server only
 * when the user leaves, while the avatar is uploaded as soon as it is picked. Refused values keep
 * the editor open with a toast, and leaving goes back without them. The first test seeds an
 * address on the server first; the second does not, and on leaving gets a dialog asking for the
 * missing details, where "暂时离开" still sends the profile as it is.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.SocialTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profile's fields are edited one by one (with their checks), the avatar is uploaded, and leaving saves them. */
public class ModifyUserInfoActivityTest extends SocialTestBase {

    private ActivityController<ModifyUserInfoActivity> screen;

    private ModifyUserInfoActivity openProfile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyUserInfoActivity.class).putExtra("Title", "个人信息");
        // setup runs the activity through its start-up lifecycle, so the profile begins loading at
        // once.
        screen = Robolectric.buildActivity(ModifyUserInfoActivity.class, intent).setup();
        ModifyUserInfoActivity profile = screen.get();
        // The name field fills only once the profile has loaded from the server.
        waitFor("the profile", () -> ((TextView) profile.findViewById(R.id.fragment_modify_user_info_textview_2)).getText().length() > 0);
        return profile;
    }

    /** Opens the field's editor from its row, types the text and saves; the profile comes back with the editor's result. */
    private EditActivity edit(ModifyUserInfoActivity profile, int row, String text) {
        click(profile, row);
        EditActivity editor = next(profile, EditActivity.class);
        type(editor, R.id.edittext, text);
        click(editor, R.id.buttonToSave);
        // The profile takes the saved text from the editor's result, not from the server.
        returnResult(profile, editor);
        return editor;
    }

    /** A refused value keeps the editor open with its toast; going back leaves the field as it was. */
    private void editRefused(ModifyUserInfoActivity profile, int row, String text, String toast) {
        click(profile, row);
        EditActivity editor = next(profile, EditActivity.class);
        type(editor, R.id.edittext, text);
        click(editor, R.id.buttonToSave);
        waitForToast(toast);
        assertFalse(editor.isFinishing());
        click(editor, R.id.icon_01_02_back);
        // Going back returns the editor's result without the refused value, leaving the field as
        // it was.
        returnResult(profile, editor);
    }

    @Test
    public void editedFieldsAndTheAvatarAreSaved() throws Exception {
        String me = signInNewUser("改资料");
        // Seeds a region on the server's record before the profile loads; the other test, without
        // one, gets the incomplete-profile dialog on leaving.
        JsonObject region = new JsonObject();
        region.addProperty("provId", "9");
        region.addProperty("provName", "上海市");
        server.store.find("users", "userId", me).add("address", region);
        ModifyUserInfoActivity profile = openProfile();
        edit(profile, R.id.fragment_modify_user_info_relativelayout_2, "改过的名字");
        edit(profile, R.id.fragment_modify_user_info_relativelayout_7, "me@example.com");
        assertEquals("改过的名字", text(profile, R.id.fragment_modify_user_info_textview_2));
        assertEquals("me@example.com", text(profile, R.id.fragment_modify_user_info_textview_7));

        // The avatar comes from the gallery and is uploaded at once.
        click(profile, R.id.fragment_modify_user_info_relativelayout_1);
        pickPicture(profile);
        // The avatar reaches the server before the profile is left, which shows that it is
        // uploaded straight away.
        waitFor("the uploaded avatar", () -> !server.store.find("users", "userId", me).get("avatar").isJsonNull());

        profile.onBackPressed();
        // The email is saved only when leaving, so the test waits for the server record after
        // onBackPressed.
        waitFor("the saved profile", () -> "me@example.com".equals(emailOf(me)));
        JsonObject user = server.store.find("users", "userId", me);
        assertEquals("改过的名字", user.get("username").getAsString());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void invalidValuesAreNotKeptAndLeavingIncompleteAsks() {
        String me = signInNewUser("错资料");
        ModifyUserInfoActivity profile = openProfile();
        editRefused(profile, R.id.fragment_modify_user_info_relativelayout_7, "not-an-email", "不是正确的Email,不予保存");
        editRefused(profile, R.id.fragment_modify_user_info_relativelayout_10, "no site", "不是正确的网址,不予保存");
        // The refused email leaves the profile's email field empty.
        assertEquals("", text(profile, R.id.fragment_modify_user_info_textview_7));

        profile.onBackPressed();
        assertTrue(dialogText().contains("为了完成你的订单，请填写个人信息!"));
        clickInDialog("暂时离开");
        assertTrue(profile.isFinishing());
        // Even after "暂时离开", the profile is sent: the server record gains an "address" key while
        // its email stays null.
        waitFor("the profile sent as it is", () -> server.store.find("users", "userId", me).has("address"));
        assertTrue(server.store.find("users", "userId", me).get("email").isJsonNull());
    }

    /**
     * Returns null when the stored email is JSON null, so the comparison above never calls
     * getAsString on it.
     */
    private static String emailOf(String userId) {
        JsonObject user = server.store.find("users", "userId", userId);
        return user.get("email").isJsonNull() ? null : user.get("email").getAsString();
    }
}
