/*
 * Covers changing the phone number, which takes two ChangeCellActivity screens: the first proves
 * the old number, and only then does the second bind a new one. profileOf signs in and waits for
 * the profile to show the number. enterCode requests a code and types the one the server store
 * last issued for that phone, so the request must come first. The second test opens the bind
 * screen directly and checks the client-side checks, the refusal of a registered number, and the
 * server refusing a change whose old number was never proven.
 */
package com.zaltavia.android.zaltavia.ui.mine;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.ui.sign_in_and_sign_up.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Changing the phone number from the profile, first proving the old number, then the new one. */
public class ChangeCellActivityTest extends AccountTestBase {

    /** The profile screen of a signed-in user, once it shows the user's number. */
    static ModifyUserInfoActivity profileOf(JsonObject user) {
        // The user object holds both the phone and the password used to sign in.
        signIn(user.get("phone").getAsString(), user.get("password").getAsString());
        ModifyUserInfoActivity profile = start(ModifyUserInfoActivity.class, new Intent().putExtra("Title", "个人信息"));
        TextView cell = profile.findViewById(R.id.fragment_modify_user_info_textview_5);
        waitFor("the number", () -> user.get("phone").getAsString().equals(cell.getText().toString()));
        return profile;
    }

    private static void enterCode(ChangeCellActivity screen, String phone) {
        requestCode(screen, R.id.activity_sign_up_button_get_security_code);
        // lastCode returns the code just requested for this phone, so requestCode has to run
        // first.
        type(screen, R.id.activity_sign_up_edit_text_input_security_code, server.store.lastCode(phone));
        click(screen, R.id.activity_sign_up_button_commit);
    }

    private static ChangeCellActivity newNumberScreen() {
        // Setting "修改手机or绑定手机" to "绑定手机" opens the screen at the bind step, skipping the proof of
        // the old number.
        return start(ChangeCellActivity.class, new Intent().putExtra("Title", "修改手机号码").putExtra("修改手机or绑定手机", "绑定手机"));
    }

    @Test
    public void userProvesTheOldNumberAndBindsANewOne() {
        JsonObject user = newUserWithPassword("Str0ng!pass");
        String oldPhone = user.get("phone").getAsString();
        ModifyUserInfoActivity profile = profileOf(user);
        click(profile, R.id.fragment_modify_user_info_relativelayout_5);

        // open returns the ChangeCellActivity that the profile row started, here in its verify-old
        // mode.
        ChangeCellActivity verifyOld = open(ChangeCellActivity.class);
        assertEquals(oldPhone, ((TextView) verifyOld.findViewById(R.id.old_cell)).getText().toString());
        enterCode(verifyOld, oldPhone);

        ChangeCellActivity bindNew = open(ChangeCellActivity.class);
        // A proven old number opens the bind screen and finishes the verify screen.
        assertTrue(verifyOld.isFinishing());
        String newPhone = freshPhone();
        type(bindNew, R.id.activity_sign_up_edit_text_input_cell_number, newPhone);
        enterCode(bindNew, newPhone);

        waitForToast("手机号已更换");
        assertTrue(bindNew.isFinishing());
        // Afterwards the user object holds the new number.
        assertEquals(newPhone, user.get("phone").getAsString());
    }

    @Test
    public void newNumberIsCheckedAndAnUnprovenChangeIsRefused() {
        signIn(newUserWithPassword("Str0ng!pass").get("phone").getAsString(), "Str0ng!pass");
        ChangeCellActivity screen = newNumberScreen();
        click(screen, R.id.activity_sign_up_button_get_security_code);
        // These toasts begin with a space, and the test compares them exactly.
        assertEquals(" 请输入手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits are too few, so the number is refused as malformed.
        type(screen, R.id.activity_sign_up_edit_text_input_cell_number, "1380000");
        click(screen, R.id.activity_sign_up_button_get_security_code);
        assertEquals(" 输入的手机号码不正确", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.activity_sign_up_button_commit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.activity_sign_up_edit_text_input_security_code, "123456");
        click(screen, R.id.activity_sign_up_button_commit);
        // A typed code is refused before any code has been requested.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        // A number that has an account gets no code.
        type(screen, R.id.activity_sign_up_edit_text_input_cell_number, "13800000003");
        click(screen, R.id.activity_sign_up_button_get_security_code);
        waitForToast("该手机号已注册");
        // Without the old number proven first, the server refuses the change.
        String newPhone = freshPhone();
        type(screen, R.id.activity_sign_up_edit_text_input_cell_number, newPhone);
        enterCode(screen, newPhone);
        waitForToast("更换失败");
        // The screen finishes even when the server refuses the change.
        assertTrue(screen.isFinishing());
    }
}
